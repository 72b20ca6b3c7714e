/*
 * Defines a protocol-buffers message, Event, and its Builder. An Event has a required 64-bit
 * timestamp, a required string field, seven optional string fields and a repeated list of nested
 * Prop messages. Bytes come in through PARSER into the private stream constructor, which fills the
 * fields and records which are present in a bit word. writeTo and getSerializedSize walk the
 * present fields back out in field-number order. The Builder keeps mutable copies under its own
 * bit layout, and buildPartial copies them into a new Event, remapping the bits. EventProto's
 * static initializer fills the shared descriptor statics that getDescriptor and the accessor-table
 * methods read.
 */
package app.event;

import app.event.PropProto.Props.Prop;
import app.event.PropProto.Props.PropOrBuilder;
import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the file descriptor, the message descriptor and the reflection accessor table shared by
 * Event and its Builder. The three statics stay null until the static initializer's assigner runs,
 * so anything reading them triggers EventProto's class initialization first.
 */
public final class EventProto {
    /**
     * Message descriptor for Event, taken as the first message type of the file descriptor.
     * Event.getDescriptor, Builder.getDescriptor and Builder.getDescriptorForType all return this
     * same object.
     */
    private static Descriptors.Descriptor descriptor;
    /**
     * Accessor table built from the nine field names listed in field-number order 1 to 9. The
     * library matches those names to the descriptor's fields for reflection-based get, set and
     * merge.
     */
    private static GeneratedMessage.FieldAccessorTable fieldAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;

    /**
     * Never instantiated; only the static members and nested types are used.
     */
    private EventProto() {
    }

    /**
     * The file declares no extensions, so this adds nothing to the registry.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Field values are assigned only while the message is constructed, either by stream parsing or
     * by Builder.buildPartial. The exception is the string getters, which swap a cached String for
     * a ByteString or back. The props list is always the shared empty list or an unmodifiable
     * wrapper.
     */
    public static final class Event extends GeneratedMessage implements EventOrBuilder {
        /**
         * Wire field numbers. A tag is (number << 3) | wire type, so field 2 with length-delimited
         * type 2 gives 18, and field 1 with varint type 0 gives 8. These are the values the
         * parsing switch matches.
         */
        public static final int APP_ID_FIELD_NUMBER = 2;
        public static final int CURRENT_TIME_FIELD_NUMBER = 1;
        public static final int EVENT_ID_FIELD_NUMBER = 3;
        public static final int HARDWARE_TYPE_FIELD_NUMBER = 9;
        public static final int PROPS_FIELD_NUMBER = 5;
        public static final int PUSH_ID_FIELD_NUMBER = 4;
        public static final int RESULT_FIELD_NUMBER = 8;
        public static final int START_ID_FIELD_NUMBER = 6;
        public static final int WIDGET_ID_FIELD_NUMBER = 7;
        /**
         * Every parseFrom and parseDelimitedFrom overload delegates here. parsePartialFrom does
         * not check required fields, while the AbstractParser parseFrom variants check
         * isInitialized afterwards and throw if currentTime or appId is missing.
         */
        public static Parser<Event> PARSER = new AbstractParser<Event>() {
            @Override
            public Event parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                // All decoding happens in the private stream constructor; this only forwards the
                // stream and registry.
                return new Event(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        /**
         * Built with the constructor that skips field setup, then given default values by the
         * static block below. mergeEvent compares against it by identity, so merging the default
         * instance returns at once.
         */
        private static final Event defaultInstance = new Event(true);
        /**
         * Cache for isInitialized: -1 means not yet computed, 0 means false and 1 means true.
         */
        private byte memoizedIsInitialized;
        /**
         * Stays -1 until getSerializedSize first runs, then holds the byte count for the rest of
         * the instance's life.
         */
        private int memoizedSerializedSize;
        /**
         * Presence bits in the message layout: 1 currentTime, 2 appId, 4 eventId, 8 pushId, 16
         * startId, 32 widgetId, 64 result, 128 hardwareType. props has no bit; its presence is
         * simply its size.
         */
        private int bitField0_;
        private long currentTime_;
        /**
         * Each string field is typed Object and holds either a String or a ByteString; the getters
         * convert between the two and cache the result here.
         */
        private Object eventId_;
        private Object hardwareType_;
        private Object appId_;
        /**
         * After construction this is either the immutable empty list or an unmodifiable wrapper,
         * so nothing obtained from a built message can change it.
         */
        private List<Prop> props_;
        private Object pushId_;
        private Object result_;
        private Object startId_;
        /**
         * Fields whose tags the parsing switch does not know. They are counted by
         * getSerializedSize and written again by writeTo after the known fields, so they survive a
         * parse and re-write.
         */
        private final UnknownFieldSet unknownFields;
        private Object widgetId_;

        static {
            // The no-init constructor leaves the Object fields and props_ null. Without this call,
            // getters on the default instance would return null or throw instead of returning ""
            // and an empty list.
            defaultInstance.initFields();
        }

        /**
         * Called only from buildPartial, which assigns every field and the bit word right after
         * this returns.
         */
        private Event(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance. The boolean parameter is ignored, and the field
         * values come from initFields in the static block.
         */
        private Event(boolean noInit) {
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Shared instance whose getters return "" and 0L, whose props list is empty and whose
         * has-methods all return false.
         */
        public static Event getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Reading EventProto.descriptor forces EventProto's static initializer to run on first
         * access.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return EventProto.descriptor;
        }

        /**
         * Like every overload below, this throws InvalidProtocolBufferException when the bytes are
         * malformed or either required field is absent.
         */
        public static Event parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Event parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Event parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Event parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Event parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Event parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes. Returns null when the
         * stream is already at its end before the prefix.
         */
        public static Event parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static Event parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Parses until end of input or an end-group tag, leaving the stream positioned after the
         * consumed bytes.
         */
        public static Event parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Event parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Returns a fresh builder with every field unset; nothing is shared with the default
         * instance.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Copies the prototype's present fields through mergeEvent. The new builder may share the
         * prototype's props list until it first changes it.
         */
        public static Builder newBuilder(Event prototype) {
            return newBuilder().mergeEvent(prototype);
        }

        @Override
        public Parser<Event> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads tags until readTag returns 0 (end of input) or parseUnknownField reports an
         * end-group tag. Each known tag sets its presence bit and stores the raw value; a field
         * number seen twice keeps the later value, so two tag-18 entries leave the second appId.
         * props entries are appended in wire order. String payloads are kept as ByteString, and
         * decoding is left to the getters.
         */
        private Event(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            // Sets the defaults first so fields absent from the input read as 0, "" or an empty
            // list rather than null.
            initFields();
            boolean done = false;
            // Local flag whose bit 16 records that props_ now points at a fresh ArrayList that
            // must be wrapped unmodifiable at the end. It is separate from bitField0_, where bit
            // 16 means startId.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Field 1 with varint wire type 0 gives 1 << 3 | 0 = 8.
                            case 8:
                                this.bitField0_ |= 1;
                                this.currentTime_ = input.readInt64();
                                break;
                            case 18:
                                this.bitField0_ |= 2;
                                this.appId_ = input.readBytes();
                                break;
                            case 26:
                                this.bitField0_ |= 4;
                                this.eventId_ = input.readBytes();
                                break;
                            case 34:
                                this.bitField0_ |= 8;
                                this.pushId_ = input.readBytes();
                                break;
                            case 42:
                                // The first props element replaces the shared immutable empty list
                                // with an ArrayList, since the empty list cannot accept additions.
                                if ((mutable_bitField0_ & 16) != 16) {
                                    this.props_ = new ArrayList();
                                    mutable_bitField0_ |= 16;
                                }
                                // Reads a length-prefixed nested Prop. Its own required fields are
                                // not enforced here, only later through isInitialized.
                                this.props_.add(input.readMessage(Prop.PARSER, extensionRegistry));
                                break;
                            case 50:
                                this.bitField0_ |= 16;
                                this.startId_ = input.readBytes();
                                break;
                            case 58:
                                this.bitField0_ |= 32;
                                this.widgetId_ = input.readBytes();
                                break;
                            case 66:
                                this.bitField0_ |= 64;
                                this.result_ = input.readBytes();
                                break;
                            case 74:
                                this.bitField0_ |= 128;
                                this.hardwareType_ = input.readBytes();
                                break;
                            // Any unrecognized tag is stored in unknownFieldsBuilder, and parsing
                            // continues when parseUnknownField returns true. A false result means
                            // an end-group tag, which ends this message.
                            default:
                                if (parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled message so a caller such as Builder.mergeFrom
                        // can keep what was read before the error.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        // Other I/O failures are rewrapped so callers see a single exception type
                        // that carries the same partial message.
                        throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    // Runs on any failure before rethrowing. It freezes props and builds the
                    // unknown-field set so the partial message attached to the exception is in the
                    // same state as a finished one.
                    if ((mutable_bitField0_ & 16) == 16) {
                        this.props_ = Collections.unmodifiableList(this.props_);
                    }
                    this.unknownFields = unknownFieldsBuilder.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            // Normal completion: the same finishing steps as the failure path, freezing props and
            // building unknown fields.
            if ((mutable_bitField0_ & 16) == 16) {
                this.props_ = Collections.unmodifiableList(this.props_);
            }
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }

        @Override
        public Event getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            // Binds the accessor table to Event and Builder on first use. The library's
            // reflection-based access goes through here, so EventProto's static initializer must
            // already have filled fieldAccessorTable.
            return EventProto.fieldAccessorTable.ensureFieldAccessorsInitialized(Event.class, Builder.class);
        }

        /**
         * Presence means the field appeared on the wire or was set in the builder. A field
         * explicitly set to 0 still reports true, while a default 0 reports false.
         */
        @Override
        public boolean hasCurrentTime() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public long getCurrentTime() {
            // Returns 0 when the field is absent; use hasCurrentTime to tell an unset field from a
            // real zero.
            return this.currentTime_;
        }

        @Override
        public boolean hasAppId() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public String getAppId() {
            // Returns a cached String when one is present; otherwise it decodes the ByteString as
            // UTF-8. The decoded text replaces the bytes only when they are valid UTF-8, so
            // invalid bytes stay raw for getAppIdBytes and are decoded again on each call.
            Object ref = this.appId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.appId_ = s;
            }
            return s;
        }

        @Override
        public ByteString getAppIdBytes() {
            // The inverse cache: a String is encoded once and replaced by its ByteString. writeTo
            // and getSerializedSize both call this, so encoding happens at most once; for example,
            // "ab" becomes a 2-byte ByteString. A later getAppId then decodes again.
            Object ref = this.appId_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.appId_ = b;
            return b;
        }

        @Override
        public boolean hasEventId() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public String getEventId() {
            // Same lazy decode and conditional caching as getAppId, applied to eventId_.
            Object ref = this.eventId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.eventId_ = s;
            }
            return s;
        }

        @Override
        public ByteString getEventIdBytes() {
            // Same one-time encode and cache as getAppIdBytes, applied to eventId_.
            Object ref = this.eventId_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.eventId_ = b;
            return b;
        }

        @Override
        public boolean hasPushId() {
            return (this.bitField0_ & 8) == 8;
        }

        @Override
        public String getPushId() {
            // Same lazy decode as getAppId; an absent pushId decodes from the default "" and
            // returns "".
            Object ref = this.pushId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.pushId_ = s;
            }
            return s;
        }

        @Override
        public ByteString getPushIdBytes() {
            Object ref = this.pushId_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.pushId_ = b;
            return b;
        }

        @Override
        public List<Prop> getPropsList() {
            // Returns the internal list itself; it is unmodifiable or the empty list, so callers
            // cannot change the message through it.
            return this.props_;
        }

        @Override
        public List<? extends PropOrBuilder> getPropsOrBuilderList() {
            return this.props_;
        }

        @Override
        public int getPropsCount() {
            // 0 for a message that never received props, since props_ defaults to the empty list.
            return this.props_.size();
        }

        @Override
        public Prop getProps(int index) {
            // Throws IndexOutOfBoundsException for an index outside 0 to getPropsCount() - 1.
            return this.props_.get(index);
        }

        @Override
        public PropOrBuilder getPropsOrBuilder(int index) {
            // Returns the same Prop object as getProps, because a built Prop also serves as its
            // own read-only view.
            return this.props_.get(index);
        }

        @Override
        public boolean hasStartId() {
            // startId uses bit 16 here, while the builder keeps it at bit 32 because its bit 16
            // tracks props ownership; buildPartial maps one to the other.
            return (this.bitField0_ & 16) == 16;
        }

        @Override
        public String getStartId() {
            Object ref = this.startId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.startId_ = s;
            }
            return s;
        }

        @Override
        public ByteString getStartIdBytes() {
            Object ref = this.startId_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.startId_ = b;
            return b;
        }

        @Override
        public boolean hasWidgetId() {
            // widgetId is bit 32 in the message but bit 64 in the builder.
            return (this.bitField0_ & 32) == 32;
        }

        @Override
        public String getWidgetId() {
            Object ref = this.widgetId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.widgetId_ = s;
            }
            return s;
        }

        @Override
        public ByteString getWidgetIdBytes() {
            Object ref = this.widgetId_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.widgetId_ = b;
            return b;
        }

        @Override
        public boolean hasResult() {
            // result is bit 64 in the message but bit 128 in the builder.
            return (this.bitField0_ & 64) == 64;
        }

        @Override
        public String getResult() {
            Object ref = this.result_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.result_ = s;
            }
            return s;
        }

        @Override
        public ByteString getResultBytes() {
            Object ref = this.result_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.result_ = b;
            return b;
        }

        @Override
        public boolean hasHardwareType() {
            // hardwareType is bit 128 in the message but bit 256 in the builder.
            return (this.bitField0_ & 128) == 128;
        }

        @Override
        public String getHardwareType() {
            Object ref = this.hardwareType_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.hardwareType_ = s;
            }
            return s;
        }

        @Override
        public ByteString getHardwareTypeBytes() {
            Object ref = this.hardwareType_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.hardwareType_ = b;
            return b;
        }

        /**
         * Assigns only default values and leaves bitField0_ untouched, so every has-method still
         * returns false after this call.
         */
        private void initFields() {
            this.currentTime_ = 0L;
            this.appId_ = "";
            this.eventId_ = "";
            this.pushId_ = "";
            this.props_ = Collections.emptyList();
            this.startId_ = "";
            this.widgetId_ = "";
            this.result_ = "";
            this.hardwareType_ = "";
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            if (!hasCurrentTime()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else if (!hasAppId()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else {
                for (int i = 0; i < getPropsCount(); i++) {
                    if (!getProps(i).isInitialized()) {
                        this.memoizedIsInitialized = (byte) 0;
                        return false;
                    }
                }
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Computing the total size first also computes and caches each nested Prop's size,
            // which writeMessage needs for the length prefixes.
            getSerializedSize();
            // Fields go out in ascending field number, with props written between fields 4 and 6,
            // and unknown fields come last. An absent optional field writes nothing, so an unset
            // field and one holding "" differ only through the presence bits.
            if ((this.bitField0_ & 1) == 1) {
                output.writeInt64(1, this.currentTime_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, getAppIdBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, getEventIdBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeBytes(4, getPushIdBytes());
            }
            // Each Prop is written as its own length-delimited field 5 entry, in list order; an
            // empty list writes nothing.
            for (int i = 0; i < this.props_.size(); i++) {
                output.writeMessage(5, this.props_.get(i));
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeBytes(6, getStartIdBytes());
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeBytes(7, getWidgetIdBytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                output.writeBytes(8, getResultBytes());
            }
            if ((this.bitField0_ & 128) == 128) {
                output.writeBytes(9, getHardwareTypeBytes());
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Sums tag size plus payload size for each present field and each Prop, then adds the
            // unknown fields. Example: with only currentTime = 5 and appId = "ab", field 1 costs 1
            // tag byte plus 1 varint byte = 2, and field 2 costs 1 tag, 1 length and 2 data bytes
            // = 4, for a total of 6. The cache is never reset, which holds because the fields are
            // set only during construction.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0_ & 1) == 1) {
                // size2 is still 0 at this point, so adding it is just an assignment.
                size2 = 0 + CodedOutputStream.computeInt64Size(1, this.currentTime_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size2 += CodedOutputStream.computeBytesSize(2, getAppIdBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                size2 += CodedOutputStream.computeBytesSize(3, getEventIdBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                size2 += CodedOutputStream.computeBytesSize(4, getPushIdBytes());
            }
            for (int i = 0; i < this.props_.size(); i++) {
                size2 += CodedOutputStream.computeMessageSize(5, this.props_.get(i));
            }
            if ((this.bitField0_ & 16) == 16) {
                size2 += CodedOutputStream.computeBytesSize(6, getStartIdBytes());
            }
            if ((this.bitField0_ & 32) == 32) {
                size2 += CodedOutputStream.computeBytesSize(7, getWidgetIdBytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                size2 += CodedOutputStream.computeBytesSize(8, getResultBytes());
            }
            if ((this.bitField0_ & 128) == 128) {
                size2 += CodedOutputStream.computeBytesSize(9, getHardwareTypeBytes());
            }
            // Unknown fields are counted so the total matches exactly what writeTo emits.
            int size3 = size2 + getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size3;
            return size3;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // Returns a builder preloaded with this message's present fields, so changes to it
            // leave this message untouched.
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Mutable counterpart of Event. Presence bits in the builder: 1 currentTime, 2 appId, 4
         * eventId, 8 pushId, 16 "props_ is a private ArrayList", 32 startId, 64 widgetId, 128
         * result, 256 hardwareType. props live in exactly one place, props_ or propsBuilder_, and
         * getPropsFieldBuilder moves them from the first to the second.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements EventOrBuilder {
            private int bitField0_;
            private long currentTime_;
            private Object eventId_;
            private Object hardwareType_;
            private Object appId_;
            private List<Prop> props_;
            /**
             * Null until a nested-builder method is called or the library's alwaysUseFieldBuilders
             * flag is set. Once it exists, every props method routes through it and props_ stays
             * null.
             */
            private RepeatedFieldBuilder<Prop, Prop.Builder, PropOrBuilder> propsBuilder_;
            private Object pushId_;
            private Object result_;
            private Object startId_;
            private Object widgetId_;

            public static final Descriptors.Descriptor getDescriptor() {
                return EventProto.descriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return EventProto.fieldAccessorTable.ensureFieldAccessorsInitialized(Event.class, Builder.class);
            }

            /**
             * The strings start as "" with no presence bit, and currentTime_ starts at Java's
             * default 0.
             */
            private Builder() {
                this.appId_ = "";
                this.eventId_ = "";
                this.pushId_ = "";
                this.props_ = Collections.emptyList();
                this.startId_ = "";
                this.widgetId_ = "";
                this.result_ = "";
                this.hardwareType_ = "";
                maybeForceBuilderInitialization();
            }

            /**
             * Same defaults as the no-argument constructor, plus a parent that receives change
             * notifications.
             */
            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.appId_ = "";
                this.eventId_ = "";
                this.pushId_ = "";
                this.props_ = Collections.emptyList();
                this.startId_ = "";
                this.widgetId_ = "";
                this.result_ = "";
                this.hardwareType_ = "";
                maybeForceBuilderInitialization();
            }

            /**
             * When alwaysUseFieldBuilders is on, props switch to propsBuilder_ immediately instead
             * of on first nested-builder use.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    getPropsFieldBuilder();
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets every field to its default and clears its bit; -2, -3 and -5 are ~1, ~2 and
             * ~4. An existing propsBuilder_ is kept and emptied rather than discarded.
             */
            public Builder clear() {
                super.clear();
                this.currentTime_ = 0L;
                this.bitField0_ &= -2;
                this.appId_ = "";
                this.bitField0_ &= -3;
                this.eventId_ = "";
                this.bitField0_ &= -5;
                this.pushId_ = "";
                this.bitField0_ &= -9;
                if (this.propsBuilder_ == null) {
                    this.props_ = Collections.emptyList();
                    this.bitField0_ &= -17;
                } else {
                    this.propsBuilder_.clear();
                }
                this.startId_ = "";
                this.bitField0_ &= -33;
                this.widgetId_ = "";
                this.bitField0_ &= -65;
                this.result_ = "";
                this.bitField0_ &= -129;
                this.hardwareType_ = "";
                // -257 is ~256, which clears the builder's hardwareType bit.
                this.bitField0_ &= -257;
                return this;
            }

            public Builder clone() {
                // Copies through buildPartial, so required fields need not be set. The clone and
                // this builder may then share an unmodifiable props list until either changes it.
                return create().mergeEvent(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return EventProto.descriptor;
            }

            @Override
            public Event getDefaultInstanceForType() {
                return Event.getDefaultInstance();
            }

            /**
             * Throws the exception from newUninitializedMessageException when currentTime or appId
             * is unset or any Prop is incomplete. buildPartial has already run by then, so this
             * builder's props list was frozen even when build fails.
             */
            public Event build() {
                Event result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public Event buildPartial() {
                // Copies every value regardless of presence, then remaps presence bits to the
                // message layout. Example: builder bits 1|2|32 (currentTime, appId, startId) = 35
                // become message bits 1|2|16 = 19.
                int to_bitField0_ = 0;
                Event result = new Event(this);
                int from_bitField0_ = this.bitField0_;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.currentTime_ = this.currentTime_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.appId_ = this.appId_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.eventId_ = this.eventId_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.pushId_ = this.pushId_;
                // Without a nested builder, an owned ArrayList is wrapped unmodifiable and bit 16
                // is cleared. The message and this builder then share the list, and the next
                // builder change copies it first through ensurePropsIsMutable.
                if (this.propsBuilder_ == null) {
                    if ((this.bitField0_ & 16) == 16) {
                        this.props_ = Collections.unmodifiableList(this.props_);
                        this.bitField0_ &= -17;
                    }
                    result.props_ = this.props_;
                } else {
                    // In nested-builder mode, the list comes from the nested builder's own build.
                    result.props_ = this.propsBuilder_.build();
                }
                if ((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 16;
                }
                result.startId_ = this.startId_;
                if ((from_bitField0_ & 64) == 64) {
                    to_bitField0_ |= 32;
                }
                result.widgetId_ = this.widgetId_;
                if ((from_bitField0_ & 128) == 128) {
                    to_bitField0_ |= 64;
                }
                result.result_ = this.result_;
                if ((from_bitField0_ & 256) == 256) {
                    to_bitField0_ |= 128;
                }
                result.hardwareType_ = this.hardwareType_;
                // Values of absent fields, such as "" defaults, are still copied, but only these
                // remapped bits decide what the has-methods report and what writeTo emits.
                result.bitField0_ = to_bitField0_;
                // Library hook called after building, so that a parent builder is notified on this
                // builder's next change.
                onBuilt();
                return result;
            }

            /**
             * An Event goes through the field-by-field mergeEvent; any other message type falls
             * back to the library's reflection-based merge.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof Event) {
                    return mergeEvent((Event) other);
                }
                super.mergeFrom(other);
                return this;
            }

            /**
             * Fields present in other overwrite this builder's values, props are appended and
             * unknown fields are merged. The default instance is skipped outright, since it has
             * nothing set. Strings are copied as other's raw String or ByteString, so no decoding
             * happens here.
             */
            public Builder mergeEvent(Event other) {
                RepeatedFieldBuilder<Prop, Prop.Builder, PropOrBuilder> fieldBuilder;
                if (other != Event.getDefaultInstance()) {
                    if (other.hasCurrentTime()) {
                        setCurrentTime(other.getCurrentTime());
                    }
                    if (other.hasAppId()) {
                        this.bitField0_ |= 2;
                        this.appId_ = other.appId_;
                        onChanged();
                    }
                    if (other.hasEventId()) {
                        this.bitField0_ |= 4;
                        this.eventId_ = other.eventId_;
                        onChanged();
                    }
                    if (other.hasPushId()) {
                        this.bitField0_ |= 8;
                        this.pushId_ = other.pushId_;
                        onChanged();
                    }
                    // In list mode, an empty list here simply adopts other's immutable list and
                    // clears bit 16, so the next change copies it. A non-empty list is made owned
                    // and extended.
                    if (this.propsBuilder_ == null) {
                        if (!other.props_.isEmpty()) {
                            if (this.props_.isEmpty()) {
                                this.props_ = other.props_;
                                this.bitField0_ &= -17;
                            } else {
                                ensurePropsIsMutable();
                                this.props_.addAll(other.props_);
                            }
                            onChanged();
                        }
                    } else if (!other.props_.isEmpty()) {
                        if (this.propsBuilder_.isEmpty()) {
                            this.propsBuilder_.dispose();
                            this.propsBuilder_ = null;
                            this.props_ = other.props_;
                            this.bitField0_ &= -17;
                            if (Event.alwaysUseFieldBuilders) {
                                fieldBuilder = getPropsFieldBuilder();
                            } else {
                                fieldBuilder = null;
                            }
                            this.propsBuilder_ = fieldBuilder;
                        } else {
                            this.propsBuilder_.addAllMessages(other.props_);
                        }
                    }
                    if (other.hasStartId()) {
                        this.bitField0_ |= 32;
                        this.startId_ = other.startId_;
                        onChanged();
                    }
                    if (other.hasWidgetId()) {
                        this.bitField0_ |= 64;
                        this.widgetId_ = other.widgetId_;
                        onChanged();
                    }
                    if (other.hasResult()) {
                        this.bitField0_ |= 128;
                        this.result_ = other.result_;
                        onChanged();
                    }
                    if (other.hasHardwareType()) {
                        // other reports hardwareType through its message bit 128, but here it is
                        // recorded under the builder's bit 256.
                        this.bitField0_ |= 256;
                        this.hardwareType_ = other.hardwareType_;
                        onChanged();
                    }
                    mergeUnknownFields(other.getUnknownFields());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasCurrentTime()) {
                    return false;
                }
                if (!hasAppId()) {
                    return false;
                }
                for (int i = 0; i < getPropsCount(); i++) {
                    if (!getProps(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            /**
             * Parses a whole Event from the stream and merges it in. parsePartialFrom does not
             * check required fields, so this accepts input missing currentTime or appId.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Event parsedMessage = null;
                Event parsed;
                try {
                    try {
                        parsed = Event.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (Event) e.getUnfinishedMessage();
                        throw e;
                    }
                } catch (Throwable th) {
                    // Keep whatever was read before the failure.
                    if (parsedMessage != null) {
                        // On a parse error, the unfinished message from the exception is merged
                        // before rethrowing. Fields read before the failure therefore remain in
                        // this builder.
                        mergeEvent(parsedMessage);
                    }
                    throw th;
                }
                if (parsed != null) {
                    mergeEvent(parsed);
                }
                return this;
            }

            @Override
            public boolean hasCurrentTime() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public long getCurrentTime() {
                return this.currentTime_;
            }

            public Builder setCurrentTime(long value) {
                // Any long, 0 included, marks the field present, which build requires.
                this.bitField0_ |= 1;
                this.currentTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearCurrentTime() {
                // Clears both the value and the presence bit, so build fails again until a new
                // value is set.
                this.bitField0_ &= -2;
                this.currentTime_ = 0L;
                onChanged();
                return this;
            }

            @Override
            public boolean hasAppId() {
                return (this.bitField0_ & 2) == 2;
            }

            /**
             * Unlike the message getter, this replaces the ByteString with the decoded String even
             * when the bytes are not valid UTF-8. A later getAppIdBytes then re-encodes the
             * decoded text rather than returning the original bytes.
             */
            @Override
            public String getAppId() {
                Object ref = this.appId_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.appId_ = s;
                return s;
            }

            @Override
            public ByteString getAppIdBytes() {
                Object ref = this.appId_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.appId_ = b;
                return b;
            }

            /**
             * Rejects null with NullPointerException; any other String, "" included, sets the
             * presence bit that build checks.
             */
            public Builder setAppId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 2;
                this.appId_ = value;
                onChanged();
                return this;
            }

            public Builder clearAppId() {
                this.bitField0_ &= -3;
                // Resets to the default instance's value, which is "", and clears presence.
                this.appId_ = Event.getDefaultInstance().getAppId();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes as given; UTF-8 decoding waits until getAppId is called.
             */
            public Builder setAppIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 2;
                this.appId_ = value;
                onChanged();
                return this;
            }

            @Override
            public boolean hasEventId() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public String getEventId() {
                // Same unconditional decode-and-cache as getAppId.
                Object ref = this.eventId_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.eventId_ = s;
                return s;
            }

            @Override
            public ByteString getEventIdBytes() {
                Object ref = this.eventId_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.eventId_ = b;
                return b;
            }

            /**
             * Rejects null; "" still marks eventId present, so writeTo will emit an empty field 3.
             */
            public Builder setEventId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 4;
                this.eventId_ = value;
                onChanged();
                return this;
            }

            public Builder clearEventId() {
                this.bitField0_ &= -5;
                this.eventId_ = Event.getDefaultInstance().getEventId();
                onChanged();
                return this;
            }

            public Builder setEventIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 4;
                this.eventId_ = value;
                onChanged();
                return this;
            }

            @Override
            public boolean hasPushId() {
                return (this.bitField0_ & 8) == 8;
            }

            @Override
            public String getPushId() {
                // Same unconditional decode-and-cache as getAppId.
                Object ref = this.pushId_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.pushId_ = s;
                return s;
            }

            @Override
            public ByteString getPushIdBytes() {
                Object ref = this.pushId_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.pushId_ = b;
                return b;
            }

            /**
             * Rejects null; sets the pushId bit 8, the same position the message uses.
             */
            public Builder setPushId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 8;
                this.pushId_ = value;
                onChanged();
                return this;
            }

            public Builder clearPushId() {
                this.bitField0_ &= -9;
                this.pushId_ = Event.getDefaultInstance().getPushId();
                onChanged();
                return this;
            }

            public Builder setPushIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 8;
                this.pushId_ = value;
                onChanged();
                return this;
            }

            /**
             * Copy-on-write guard. While bit 16 is clear, props_ may be the shared empty list or a
             * list shared with a built message, so it is copied into a new ArrayList before the
             * first change. Once bit 16 is set, the builder owns the list and changes it in place.
             */
            private void ensurePropsIsMutable() {
                if ((this.bitField0_ & 16) != 16) {
                    this.props_ = new ArrayList(this.props_);
                    this.bitField0_ |= 16;
                }
            }

            @Override
            public List<Prop> getPropsList() {
                // Wraps the list in an unmodifiable view so callers cannot bypass
                // ensurePropsIsMutable; the view reflects later builder changes.
                if (this.propsBuilder_ == null) {
                    return Collections.unmodifiableList(this.props_);
                }
                return this.propsBuilder_.getMessageList();
            }

            @Override
            public int getPropsCount() {
                if (this.propsBuilder_ == null) {
                    return this.props_.size();
                }
                return this.propsBuilder_.getCount();
            }

            @Override
            public Prop getProps(int index) {
                if (this.propsBuilder_ == null) {
                    return this.props_.get(index);
                }
                return this.propsBuilder_.getMessage(index);
            }

            /**
             * The index must lie within the current list, or the list throws
             * IndexOutOfBoundsException. A null value is rejected before the list is copied.
             */
            public Builder setProps(int index, Prop value) {
                if (this.propsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensurePropsIsMutable();
                    this.props_.set(index, value);
                    onChanged();
                } else {
                    this.propsBuilder_.setMessage(index, value);
                }
                return this;
            }

            /**
             * The stored element comes from builderForValue.build(), so any exception from that
             * call surfaces here and the list is left unchanged.
             */
            public Builder setProps(int index, Prop.Builder builderForValue) {
                if (this.propsBuilder_ == null) {
                    ensurePropsIsMutable();
                    this.props_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    this.propsBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends at the end; null is rejected before the list is made mutable.
             */
            public Builder addProps(Prop value) {
                if (this.propsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensurePropsIsMutable();
                    this.props_.add(value);
                    onChanged();
                } else {
                    this.propsBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * Inserts before index; an index equal to the current count appends.
             */
            public Builder addProps(int index, Prop value) {
                if (this.propsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensurePropsIsMutable();
                    this.props_.add(index, value);
                    onChanged();
                } else {
                    this.propsBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addProps(Prop.Builder builderForValue) {
                if (this.propsBuilder_ == null) {
                    ensurePropsIsMutable();
                    this.props_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.propsBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addProps(int index, Prop.Builder builderForValue) {
                if (this.propsBuilder_ == null) {
                    ensurePropsIsMutable();
                    this.props_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.propsBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends each element in iteration order after making the list owned.
             */
            public Builder addAllProps(Iterable<? extends Prop> values) {
                if (this.propsBuilder_ == null) {
                    ensurePropsIsMutable();
                    GeneratedMessage.Builder.addAll(values, this.props_);
                    onChanged();
                } else {
                    this.propsBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * In list mode this reverts to the shared empty list and clears the ownership bit; in
             * nested-builder mode it empties the nested builder but keeps it.
             */
            public Builder clearProps() {
                if (this.propsBuilder_ == null) {
                    this.props_ = Collections.emptyList();
                    this.bitField0_ &= -17;
                    onChanged();
                } else {
                    this.propsBuilder_.clear();
                }
                return this;
            }

            /**
             * Shifts later elements down by one; the index must be within range.
             */
            public Builder removeProps(int index) {
                if (this.propsBuilder_ == null) {
                    ensurePropsIsMutable();
                    this.props_.remove(index);
                    onChanged();
                } else {
                    this.propsBuilder_.remove(index);
                }
                return this;
            }

            /**
             * Switches props to nested-builder mode if needed. The returned builder edits that
             * element in place, and the change shows in the next buildPartial.
             */
            public Prop.Builder getPropsBuilder(int index) {
                return getPropsFieldBuilder().getBuilder(index);
            }

            @Override
            public PropOrBuilder getPropsOrBuilder(int index) {
                if (this.propsBuilder_ == null) {
                    // In list mode the stored Prop serves as its own read-only view.
                    return this.props_.get(index);
                }
                return this.propsBuilder_.getMessageOrBuilder(index);
            }

            @Override
            public List<? extends PropOrBuilder> getPropsOrBuilderList() {
                if (this.propsBuilder_ != null) {
                    return this.propsBuilder_.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.props_);
            }

            public Prop.Builder addPropsBuilder() {
                // Appends a new element starting from Prop's default values and returns its
                // builder for further edits.
                return getPropsFieldBuilder().addBuilder(Prop.getDefaultInstance());
            }

            public Prop.Builder addPropsBuilder(int index) {
                return getPropsFieldBuilder().addBuilder(index, Prop.getDefaultInstance());
            }

            public List<Prop.Builder> getPropsBuilderList() {
                return getPropsFieldBuilder().getBuilderList();
            }

            /**
             * Converts props to nested-builder mode once. It passes the current list along with
             * bit 16, which tells the nested builder whether that list may be changed in place,
             * then nulls props_ so no code keeps using the old list.
             */
            private RepeatedFieldBuilder<Prop, Prop.Builder, PropOrBuilder> getPropsFieldBuilder() {
                if (this.propsBuilder_ == null) {
                    this.propsBuilder_ = new RepeatedFieldBuilder<>(this.props_, (this.bitField0_ & 16) == 16, getParentForChildren(), isClean());
                    this.props_ = null;
                }
                return this.propsBuilder_;
            }

            @Override
            public boolean hasStartId() {
                // startId is bit 32 in the builder, mapped to bit 16 when built.
                return (this.bitField0_ & 32) == 32;
            }

            @Override
            public String getStartId() {
                Object ref = this.startId_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                // Same unconditional decode-and-cache as the builder's getAppId.
                this.startId_ = s;
                return s;
            }

            @Override
            public ByteString getStartIdBytes() {
                Object ref = this.startId_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.startId_ = b;
                return b;
            }

            /**
             * Rejects null; sets the builder's startId bit 32.
             */
            public Builder setStartId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 32;
                this.startId_ = value;
                onChanged();
                return this;
            }

            public Builder clearStartId() {
                this.bitField0_ &= -33;
                // Resets to "" from the default instance and clears bit 32.
                this.startId_ = Event.getDefaultInstance().getStartId();
                onChanged();
                return this;
            }

            public Builder setStartIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 32;
                this.startId_ = value;
                onChanged();
                return this;
            }

            @Override
            public boolean hasWidgetId() {
                // widgetId is bit 64 in the builder, mapped to 32 when built.
                return (this.bitField0_ & 64) == 64;
            }

            @Override
            public String getWidgetId() {
                Object ref = this.widgetId_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.widgetId_ = s;
                return s;
            }

            @Override
            public ByteString getWidgetIdBytes() {
                Object ref = this.widgetId_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.widgetId_ = b;
                return b;
            }

            /**
             * Rejects null; sets the builder's widgetId bit 64.
             */
            public Builder setWidgetId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 64;
                this.widgetId_ = value;
                onChanged();
                return this;
            }

            public Builder clearWidgetId() {
                this.bitField0_ &= -65;
                this.widgetId_ = Event.getDefaultInstance().getWidgetId();
                onChanged();
                return this;
            }

            public Builder setWidgetIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 64;
                this.widgetId_ = value;
                onChanged();
                return this;
            }

            @Override
            public boolean hasResult() {
                // result is bit 128 in the builder, mapped to 64 when built.
                return (this.bitField0_ & 128) == 128;
            }

            @Override
            public String getResult() {
                Object ref = this.result_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.result_ = s;
                return s;
            }

            @Override
            public ByteString getResultBytes() {
                Object ref = this.result_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.result_ = b;
                return b;
            }

            /**
             * Rejects null; sets the builder's result bit 128.
             */
            public Builder setResult(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 128;
                this.result_ = value;
                onChanged();
                return this;
            }

            public Builder clearResult() {
                this.bitField0_ &= -129;
                this.result_ = Event.getDefaultInstance().getResult();
                onChanged();
                return this;
            }

            public Builder setResultBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 128;
                this.result_ = value;
                onChanged();
                return this;
            }

            @Override
            public boolean hasHardwareType() {
                // hardwareType is bit 256 in the builder, mapped to 128 when built.
                return (this.bitField0_ & 256) == 256;
            }

            @Override
            public String getHardwareType() {
                Object ref = this.hardwareType_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.hardwareType_ = s;
                return s;
            }

            @Override
            public ByteString getHardwareTypeBytes() {
                Object ref = this.hardwareType_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.hardwareType_ = b;
                return b;
            }

            /**
             * Rejects null; sets the builder's hardwareType bit 256.
             */
            public Builder setHardwareType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 256;
                this.hardwareType_ = value;
                onChanged();
                return this;
            }

            public Builder clearHardwareType() {
                this.bitField0_ &= -257;
                this.hardwareType_ = Event.getDefaultInstance().getHardwareType();
                onChanged();
                return this;
            }

            /**
             * Stores raw bytes under bit 256 without checking their encoding.
             */
            public Builder setHardwareTypeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 256;
                this.hardwareType_ = value;
                onChanged();
                return this;
            }
        }
    }

    static {
        // Builds the file descriptor, then resolves the message descriptor and its accessor table.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                // Stored first, because the next line reads it back through getDescriptor.
                EventProto.fileDescriptor = root;
                // Event is the file's only message type, so it sits at index 0.
                EventProto.descriptor = (Descriptors.Descriptor) EventProto.getDescriptor().getMessageTypes().get(0);
                // The accessor names must follow the descriptor's field order, current_time
                // through hardware_type.
                EventProto.fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(EventProto.descriptor, new String[]{"CurrentTime", "AppId", "EventId", "PushId", "Props", "StartId", "WidgetId", "Result", "HardwareType"});
                // Returns null because the file defines no extensions that would need a registry.
                return null;
            }
        };
        // The descriptor is built from the Event fields declared above (field numbers, labels, types).
        assigner.assignDescriptors(PropProto.buildFile(
                "name: 'event.proto' package: 'app.event' dependency: 'prop.proto'"
                + " message_type { name: 'Event'"
                + "  field { name: 'current_time' number: 1 label: LABEL_REQUIRED type: TYPE_INT64 }"
                + "  field { name: 'app_id' number: 2 label: LABEL_REQUIRED type: TYPE_STRING }"
                + "  field { name: 'event_id' number: 3 label: LABEL_OPTIONAL type: TYPE_STRING }"
                + "  field { name: 'push_id' number: 4 label: LABEL_OPTIONAL type: TYPE_STRING }"
                + "  field { name: 'props' number: 5 label: LABEL_REPEATED type: TYPE_MESSAGE type_name: '.app.event.Props.Prop' }"
                + "  field { name: 'start_id' number: 6 label: LABEL_OPTIONAL type: TYPE_STRING }"
                + "  field { name: 'widget_id' number: 7 label: LABEL_OPTIONAL type: TYPE_STRING }"
                + "  field { name: 'result' number: 8 label: LABEL_OPTIONAL type: TYPE_STRING }"
                + "  field { name: 'hardware_type' number: 9 label: LABEL_OPTIONAL type: TYPE_STRING } }",
                PropProto.getDescriptor()));
    }

    /**
     * Filled by the assigner during EventProto's static initialization.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    /**
     * Read-only view shared by Event and Builder, so code can read either one without building.
     * The has-methods report presence, and the getters return 0, "" or an empty list when a field
     * is absent.
     */
    public interface EventOrBuilder extends MessageOrBuilder {
        String getAppId();

        ByteString getAppIdBytes();

        long getCurrentTime();

        String getEventId();

        ByteString getEventIdBytes();

        String getHardwareType();

        ByteString getHardwareTypeBytes();

        /**
         * Valid indexes run from 0 to getPropsCount() - 1.
         */
        Prop getProps(int i);

        int getPropsCount();

        List<Prop> getPropsList();

        PropOrBuilder getPropsOrBuilder(int i);

        List<? extends PropOrBuilder> getPropsOrBuilderList();

        String getPushId();

        ByteString getPushIdBytes();

        String getResult();

        ByteString getResultBytes();

        String getStartId();

        ByteString getStartIdBytes();

        String getWidgetId();

        ByteString getWidgetIdBytes();

        boolean hasAppId();

        /**
         * currentTime and appId are required; both must report true for build and the checked
         * parse methods to succeed.
         */
        boolean hasCurrentTime();

        boolean hasEventId();

        boolean hasHardwareType();

        boolean hasPushId();

        boolean hasResult();

        boolean hasStartId();

        boolean hasWidgetId();
    }
}
