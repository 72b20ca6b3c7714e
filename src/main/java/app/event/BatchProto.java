/*
 * Defines the BatchMessage type at runtime from a text descriptor and pairs it with a message
 * class and a builder that hold its fields directly. The descriptor lists three scalar fields and
 * two repeated message fields, whose element types come from the Prop and Event descriptors passed
 * alongside it. The accessor table binds each descriptor field to the like-named getters and
 * setters below, which is how reflective operations such as clear and mergeFrom reach these
 * fields. Callers fill a Builder and call build to get a BatchMessage that cannot be modified, or
 * read one from bytes with parseFrom through PARSER.
 */
package app.event;

import app.event.PropProto.Props.Prop;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A batch of events in one report (code 9). Written by hand against protobuf 2.6.1, like AppProto.
 */
public final class BatchProto {
    /**
     * Field numbers 1 to 5 are the wire tags, so changing one breaks reading of data already
     * encoded. The two type_name references resolve only because the Prop and Event file
     * descriptors are supplied for the dependencies named in the text.
     */
    private static final Descriptors.FileDescriptor descriptor = PropProto.buildFile(
            "name: 'batch.proto' package: 'app.event'"
            + " dependency: 'prop.proto'"
            + " dependency: 'event.proto'"
            + " message_type { name: 'BatchMessage'"
            + "  field { name: 'current_time' number: 1 label: LABEL_OPTIONAL type: TYPE_INT64 }"
            + "  field { name: 'created_time' number: 2 label: LABEL_OPTIONAL type: TYPE_INT64 }"
            + "  field { name: 'app_id' number: 3 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'params' number: 4 label: LABEL_REPEATED type: TYPE_MESSAGE type_name: '.app.event.Props.Prop' }"
            + "  field { name: 'events' number: 5 label: LABEL_REPEATED type: TYPE_MESSAGE type_name: '.app.event.Event' } }",
            PropProto.getDescriptor(), EventProto.getDescriptor());
    /**
     * The names are matched in order to the descriptor's five fields, and each one is the stem
     * used to find methods such as getCurrentTime, hasAppId or getParamsList by reflection.
     * Renaming an accessor, or reordering fields in the descriptor, must be mirrored in this
     * array.
     */
    private static final GeneratedMessage.FieldAccessorTable batchMessageTable = new GeneratedMessage.FieldAccessorTable(
            descriptor.getMessageTypes().get(0), new String[]{"CurrentTime", "CreatedTime", "AppId", "Params", "Events"});

    private BatchProto() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class BatchMessage extends GeneratedMessage {
        /**
         * This must stay above PARSER, because static fields initialize in textual order and
         * PARSER is created from this instance. An empty builder gives a default message with
         * every scalar unset and both lists empty.
         */
        private static final BatchMessage defaultInstance = new Builder().buildPartial();
        public static final Parser<BatchMessage> PARSER = PropProto.parser(defaultInstance);
        /**
         * Unset scalars are stored as null rather than 0 or "". That is what lets hasCurrentTime,
         * hasCreatedTime and hasAppId tell an explicit zero or empty value from an absent field.
         */
        private final UnknownFieldSet unknownFields;
        private final Long currentTime;
        private final Long createdTime;
        private final String appId;
        private final List<Prop> params;
        private final List<EventProto.Event> events;

        private BatchMessage(Builder builder) {
            super(builder);
            unknownFields = builder.getUnknownFields();
            currentTime = builder.currentTime;
            createdTime = builder.createdTime;
            appId = builder.appId;
            // The builder's list is copied before it is wrapped, so later addParams or clearParams
            // calls on the same builder do not alter a message that was already built.
            params = Collections.unmodifiableList(new ArrayList<Prop>(builder.params));
            events = Collections.unmodifiableList(new ArrayList<EventProto.Event>(builder.events));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(BatchMessage prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public static BatchMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static BatchMessage parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        @Override
        public BatchMessage getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<BatchMessage> getParserForType() {
            return PARSER;
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            // The table binds its accessors on first use and afterwards returns the same table.
            // The message and the builder both call this, so either one can trigger the binding.
            return batchMessageTable.ensureFieldAccessorsInitialized(BatchMessage.class, Builder.class);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        @Override
        protected Builder newBuilderForType(BuilderParent parent) {
            // This builder is used when the message is nested inside another builder. Passing the
            // parent lets onChanged notify that parent whenever this builder is edited.
            return new Builder(parent);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public boolean hasCurrentTime() {
            return currentTime != null;
        }

        public long getCurrentTime() {
            // Returns 0 when the field is unset, so this value alone cannot tell an absent time
            // from a zero one; hasCurrentTime can.
            return currentTime == null ? 0L : currentTime;
        }

        public boolean hasCreatedTime() {
            return createdTime != null;
        }

        public long getCreatedTime() {
            return createdTime == null ? 0L : createdTime;
        }

        public boolean hasAppId() {
            return appId != null;
        }

        public String getAppId() {
            return appId == null ? "" : appId;
        }

        public List<Prop> getParamsList() {
            return params;
        }

        public int getParamsCount() {
            return params.size();
        }

        public Prop getParams(int index) {
            return params.get(index);
        }

        public List<EventProto.Event> getEventsList() {
            return events;
        }

        public int getEventsCount() {
            return events.size();
        }

        public EventProto.Event getEvents(int index) {
            return events.get(index);
        }

        /**
         * The builder holds the same fields in mutable form, with null meaning unset. Every
         * mutator ends with onChanged, so a parent builder, if there is one, learns of the edit.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> {
            private Long currentTime;
            private Long createdTime;
            private String appId;
            private List<Prop> params = new ArrayList<Prop>();
            private List<EventProto.Event> events = new ArrayList<EventProto.Event>();

            private Builder() {
            }

            private Builder(BuilderParent parent) {
                super(parent);
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return batchMessageTable.ensureFieldAccessorsInitialized(BatchMessage.class, Builder.class);
            }

            @Override
            public BatchMessage getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public BatchMessage build() {
                BatchMessage result = buildPartial();
                // The descriptor has no required fields, so this check can fail only through
                // nested Prop or Event messages that report themselves uninitialized.
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public BatchMessage buildPartial() {
                // This skips validation. Because the constructor snapshots both lists, the builder
                // can keep being edited after this call without affecting the result.
                BatchMessage result = new BatchMessage(this);
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                // The copy is made by building a message and merging it into a fresh builder, so
                // the copy gets its own lists and the same unknown fields.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public Builder clear() {
                super.clear();
                // super.clear resets only the unknown fields, so each declared field is cleared
                // through the accessor table, which in turn calls methods such as clearCurrentTime
                // and clearParams.
                for (Descriptors.FieldDescriptor field : getDescriptorForType().getFields()) {
                    clearField(field);
                }
                return this;
            }

            public boolean hasCurrentTime() {
                return currentTime != null;
            }

            public long getCurrentTime() {
                return currentTime == null ? 0L : currentTime;
            }

            public Builder setCurrentTime(long value) {
                // Boxing marks the field present even when the value is 0. For example, after
                // setCurrentTime(0), hasCurrentTime() is true while getCurrentTime() still returns
                // 0.
                currentTime = value;
                onChanged();
                return this;
            }

            public Builder clearCurrentTime() {
                currentTime = null;
                onChanged();
                return this;
            }

            public boolean hasCreatedTime() {
                return createdTime != null;
            }

            public long getCreatedTime() {
                return createdTime == null ? 0L : createdTime;
            }

            public Builder setCreatedTime(long value) {
                createdTime = value;
                onChanged();
                return this;
            }

            public Builder clearCreatedTime() {
                createdTime = null;
                onChanged();
                return this;
            }

            public boolean hasAppId() {
                return appId != null;
            }

            public String getAppId() {
                return appId == null ? "" : appId;
            }

            public Builder setAppId(String value) {
                // Null is refused, so only clearAppId can return the field to the unset state.
                if (value == null) {
                    throw new NullPointerException();
                }
                appId = value;
                onChanged();
                return this;
            }

            public Builder clearAppId() {
                appId = null;
                onChanged();
                return this;
            }

            public List<Prop> getParamsList() {
                // This is a read-only view over the live list. It shows later additions, but it
                // cannot be used to modify the list.
                return Collections.unmodifiableList(params);
            }

            public int getParamsCount() {
                return params.size();
            }

            public Prop getParams(int index) {
                return params.get(index);
            }

            public Builder setParams(int index, Prop value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // This replaces an existing element only. An index outside the range 0 to size
                // minus 1 makes the list throw IndexOutOfBoundsException.
                params.set(index, value);
                onChanged();
                return this;
            }

            public Builder addParams(Prop value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                params.add(value);
                onChanged();
                return this;
            }

            public Builder addParams(Prop.Builder builderForValue) {
                // The message returned by the nested builder's build is stored. If build throws,
                // the list is left unchanged.
                return addParams(builderForValue.build());
            }

            public Builder clearParams() {
                params.clear();
                onChanged();
                return this;
            }

            public List<EventProto.Event> getEventsList() {
                return Collections.unmodifiableList(events);
            }

            public int getEventsCount() {
                return events.size();
            }

            public EventProto.Event getEvents(int index) {
                return events.get(index);
            }

            public Builder setEvents(int index, EventProto.Event value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                events.set(index, value);
                onChanged();
                return this;
            }

            public Builder addEvents(EventProto.Event value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                events.add(value);
                onChanged();
                return this;
            }

            public Builder clearEvents() {
                events.clear();
                onChanged();
                return this;
            }
        }
    }
}
