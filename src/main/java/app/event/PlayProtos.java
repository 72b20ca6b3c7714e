/*
 * Defines the play message schema at run time from a text-form descriptor, then implements its
 * immutable message and mutable builder on top of the protobuf GeneratedMessage reflection base.
 * The descriptor and the field accessor table are built once in static fields. PlayMessage and its
 * Builder both hand that table to the library, which finds their methods by the listed names. Data
 * enters either through the Builder setters or through PARSER, and Builder.buildPartial copies the
 * builder state into a new immutable PlayMessage. Optional fields are held as nullable boxed
 * values: null means unset, and the getters then fall back to zero or the empty string.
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
 * Video play report (code 6). Written by hand against protobuf 2.6.1, like AppProto.
 */
public final class PlayProtos {
    /**
     * Text-form file descriptor with thirteen optional scalar fields and two repeated message
     * fields. The two descriptors passed after the string come in the same order as the dependency
     * entries, prop.proto then app.proto. The type_name references to .app.event.ActionInfo and
     * .app.event.Props.Prop must keep matching the package and message names declared in those
     * dependencies.
     */
    private static final Descriptors.FileDescriptor descriptor = PropProto.buildFile(
            "name: 'play.proto' package: 'app.event'"
            + " dependency: 'prop.proto'"
            + " dependency: 'app.proto'"
            + " message_type { name: 'PlayMessage'"
            + "  field { name: 'current_time' number: 1 label: LABEL_OPTIONAL type: TYPE_INT64 }"
            + "  field { name: 'app_id' number: 2 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'app_key' number: 3 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'device_type' number: 4 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'session_id' number: 5 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'start_time' number: 6 label: LABEL_OPTIONAL type: TYPE_INT64 }"
            + "  field { name: 'extra_tag' number: 7 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'video_id' number: 8 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'video_index' number: 9 label: LABEL_OPTIONAL type: TYPE_INT32 }"
            + "  field { name: 'player_id' number: 10 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'bit_stream' number: 11 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'source_type' number: 12 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'play_mode' number: 13 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'action' number: 14 label: LABEL_REPEATED type: TYPE_MESSAGE type_name: '.app.event.ActionInfo' }"
            + "  field { name: 'property' number: 15 label: LABEL_REPEATED type: TYPE_MESSAGE type_name: '.app.event.Props.Prop' } }",
            PropProto.getDescriptor(), AppProto.getDescriptor());
    /**
     * Camel-case names listed in exactly the descriptor's field order, fifteen names for fifteen
     * fields, so the i-th name pairs with the i-th field. The library uses each name to look up
     * methods such as hasX, getX, setX and clearX, or getXList, getXCount and addX for repeated
     * fields, on both PlayMessage and Builder. Adding a field means extending the descriptor
     * string, this array and the matching accessors together.
     */
    private static final GeneratedMessage.FieldAccessorTable playMessageTable = new GeneratedMessage.FieldAccessorTable(
            descriptor.getMessageTypes().get(0), new String[]{"CurrentTime", "AppId", "AppKey", "DeviceType", "SessionId", "StartTime", "ExtraTag", "VideoId", "VideoIndex", "PlayerId", "BitStream", "SourceType", "PlayMode", "Action", "Property"});

    /**
     * Holds only static state and is never instantiated.
     */
    private PlayProtos() {
    }

    /**
     * Returns the descriptor built once at class load; every call gives the same instance.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Immutable message: every field is final and set once from a Builder, and the repeated fields
     * are stored as copies wrapped read-only.
     */
    public static final class PlayMessage extends GeneratedMessage {
        /**
         * The default instance comes from a builder with nothing set, so every has method returns
         * false and both lists are empty. It must be declared before PARSER, because static fields
         * initialise in order and PARSER would otherwise receive null.
         */
        private static final PlayMessage defaultInstance = new Builder().buildPartial();
        public static final Parser<PlayMessage> PARSER = PropProto.parser(defaultInstance);
        /**
         * Unknown fields taken from the builder; toBuilder merges them into the new builder, so
         * they are kept across a copy.
         */
        private final UnknownFieldSet unknownFields;
        /**
         * Boxed so that null can mark an unset field; the getters map null to 0 and the has
         * methods test for null.
         */
        private final Long currentTime;
        private final String appId;
        private final String appKey;
        private final String deviceType;
        private final String sessionId;
        private final Long startTime;
        private final String extraTag;
        private final String videoId;
        private final Integer videoIndex;
        private final String playerId;
        private final String bitStream;
        private final String sourceType;
        private final String playMode;
        private final List<AppProto.ActionInfo> action;
        private final List<Prop> property;

        /**
         * Copies each value from the builder. The lists are copied into new ArrayLists before
         * wrapping, so later edits to the same builder do not reach a message that is already
         * built.
         */
        private PlayMessage(Builder builder) {
            super(builder);
            unknownFields = builder.getUnknownFields();
            currentTime = builder.currentTime;
            appId = builder.appId;
            appKey = builder.appKey;
            deviceType = builder.deviceType;
            sessionId = builder.sessionId;
            startTime = builder.startTime;
            extraTag = builder.extraTag;
            videoId = builder.videoId;
            videoIndex = builder.videoIndex;
            playerId = builder.playerId;
            bitStream = builder.bitStream;
            sourceType = builder.sourceType;
            playMode = builder.playMode;
            action = Collections.unmodifiableList(new ArrayList<AppProto.ActionInfo>(builder.action));
            property = Collections.unmodifiableList(new ArrayList<Prop>(builder.property));
        }

        /**
         * New builder with every field unset and no parent.
         */
        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Starts from a copy of prototype through the library's generic mergeFrom, which walks the
         * set fields by reflection using the accessor table, appends list elements and carries the
         * unknown fields over.
         */
        public static Builder newBuilder(PlayMessage prototype) {
            return new Builder().mergeFrom(prototype);
        }

        /**
         * Delegates to PARSER; malformed bytes raise InvalidProtocolBufferException.
         */
        public static PlayMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Reads the message through PARSER; read failures surface as IOException.
         */
        public static PlayMessage parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        @Override
        public PlayMessage getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<PlayMessage> getParserForType() {
            return PARSER;
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Shares the one static table with the Builder. ensureFieldAccessorsInitialized resolves
         * the accessor methods by reflection on the first call and returns the same table
         * afterwards.
         */
        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return playMessageTable.ensureFieldAccessorsInitialized(PlayMessage.class, Builder.class);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        /**
         * Used by the library when this message is edited as a nested field inside another
         * builder; that parent learns of edits through onChanged.
         */
        @Override
        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Fresh builder holding a copy of this message's state; editing it leaves this message
         * unchanged.
         */
        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public boolean hasCurrentTime() {
            return currentTime != null;
        }

        /**
         * An unset field returns 0, the proto default, so only hasCurrentTime tells an unset value
         * from an explicit 0.
         */
        public long getCurrentTime() {
            return currentTime == null ? 0L : currentTime;
        }

        public boolean hasAppId() {
            return appId != null;
        }

        /**
         * An unset field returns the empty string. hasAppId is still true for an explicitly set
         * empty string, because only null counts as unset.
         */
        public String getAppId() {
            return appId == null ? "" : appId;
        }

        public boolean hasAppKey() {
            return appKey != null;
        }

        public String getAppKey() {
            return appKey == null ? "" : appKey;
        }

        public boolean hasDeviceType() {
            return deviceType != null;
        }

        public String getDeviceType() {
            return deviceType == null ? "" : deviceType;
        }

        public boolean hasSessionId() {
            return sessionId != null;
        }

        public String getSessionId() {
            return sessionId == null ? "" : sessionId;
        }

        public boolean hasStartTime() {
            return startTime != null;
        }

        public long getStartTime() {
            return startTime == null ? 0L : startTime;
        }

        public boolean hasExtraTag() {
            return extraTag != null;
        }

        public String getExtraTag() {
            return extraTag == null ? "" : extraTag;
        }

        public boolean hasVideoId() {
            return videoId != null;
        }

        public String getVideoId() {
            return videoId == null ? "" : videoId;
        }

        public boolean hasVideoIndex() {
            return videoIndex != null;
        }

        /**
         * An unset field reads as 0, as with the other numeric fields.
         */
        public int getVideoIndex() {
            return videoIndex == null ? 0 : videoIndex;
        }

        public boolean hasPlayerId() {
            return playerId != null;
        }

        public String getPlayerId() {
            return playerId == null ? "" : playerId;
        }

        public boolean hasBitStream() {
            return bitStream != null;
        }

        public String getBitStream() {
            return bitStream == null ? "" : bitStream;
        }

        public boolean hasSourceType() {
            return sourceType != null;
        }

        public String getSourceType() {
            return sourceType == null ? "" : sourceType;
        }

        public boolean hasPlayMode() {
            return playMode != null;
        }

        public String getPlayMode() {
            return playMode == null ? "" : playMode;
        }

        /**
         * Returns the read-only copy made at construction; calling add on it throws
         * UnsupportedOperationException.
         */
        public List<AppProto.ActionInfo> getActionList() {
            return action;
        }

        public int getActionCount() {
            return action.size();
        }

        /**
         * The index must be in 0 to getActionCount() minus 1, or the list throws
         * IndexOutOfBoundsException.
         */
        public AppProto.ActionInfo getAction(int index) {
            return action.get(index);
        }

        /**
         * Same read-only copy semantics as getActionList.
         */
        public List<Prop> getPropertyList() {
            return property;
        }

        public int getPropertyCount() {
            return property.size();
        }

        public Prop getProperty(int index) {
            return property.get(index);
        }

        /**
         * Mutable builder holding the same fields as PlayMessage. Every setter and clear method
         * calls onChanged, so a parent builder, if there is one, learns of the edit.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> {
            private Long currentTime;
            private String appId;
            private String appKey;
            private String deviceType;
            private String sessionId;
            private Long startTime;
            private String extraTag;
            private String videoId;
            private Integer videoIndex;
            private String playerId;
            private String bitStream;
            private String sourceType;
            private String playMode;
            /**
             * Both lists start empty and belong to the builder. buildPartial copies them, so the
             * builder can keep being used after build.
             */
            private List<AppProto.ActionInfo> action = new ArrayList<AppProto.ActionInfo>();
            private List<Prop> property = new ArrayList<Prop>();

            private Builder() {
            }

            /**
             * Parent-aware constructor, reached through newBuilderForType(BuilderParent).
             */
            private Builder(BuilderParent parent) {
                super(parent);
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return playMessageTable.ensureFieldAccessorsInitialized(PlayMessage.class, Builder.class);
            }

            /**
             * Message and builder both return the shared default instance.
             */
            @Override
            public PlayMessage getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public PlayMessage build() {
                // isInitialized checks required fields and nested message fields. This descriptor
                // declares no required field, so a failure here would come from an action or
                // property element that is not itself initialised.
                PlayMessage result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public PlayMessage buildPartial() {
                // onBuilt marks the builder clean, so the next onChanged reports to the parent
                // builder again.
                PlayMessage result = new PlayMessage(this);
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                // Snapshots the current state into a message and merges it into a new builder. The
                // clone has no parent, so its edits are not reported to this builder's parent.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public Builder clear() {
                // super.clear resets the unknown fields. The loop then calls clearField for each
                // descriptor field, which the library routes through the accessor table to
                // clearCurrentTime, clearAction and the rest, so every field goes back to null or
                // an empty list.
                super.clear();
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

            /**
             * Boxes the value; any long, including 0, marks the field as set.
             */
            public Builder setCurrentTime(long value) {
                currentTime = value;
                onChanged();
                return this;
            }

            public Builder clearCurrentTime() {
                currentTime = null;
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
                // Null is rejected rather than treated as unset; clearAppId is the way to unset
                // the field, and the other string setters follow the same rule.
                if (value == null) {
                    throw new NullPointerException();
                }
                appId = value;
                onChanged();
                return this;
            }

            /**
             * Returns the field to null, so hasAppId becomes false and getAppId gives the empty
             * string.
             */
            public Builder clearAppId() {
                appId = null;
                onChanged();
                return this;
            }

            public boolean hasAppKey() {
                return appKey != null;
            }

            public String getAppKey() {
                return appKey == null ? "" : appKey;
            }

            public Builder setAppKey(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                appKey = value;
                onChanged();
                return this;
            }

            public Builder clearAppKey() {
                appKey = null;
                onChanged();
                return this;
            }

            public boolean hasDeviceType() {
                return deviceType != null;
            }

            public String getDeviceType() {
                return deviceType == null ? "" : deviceType;
            }

            public Builder setDeviceType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                deviceType = value;
                onChanged();
                return this;
            }

            public Builder clearDeviceType() {
                deviceType = null;
                onChanged();
                return this;
            }

            public boolean hasSessionId() {
                return sessionId != null;
            }

            public String getSessionId() {
                return sessionId == null ? "" : sessionId;
            }

            public Builder setSessionId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                sessionId = value;
                onChanged();
                return this;
            }

            public Builder clearSessionId() {
                sessionId = null;
                onChanged();
                return this;
            }

            public boolean hasStartTime() {
                return startTime != null;
            }

            public long getStartTime() {
                return startTime == null ? 0L : startTime;
            }

            /**
             * As with setCurrentTime, any value including 0 counts as set.
             */
            public Builder setStartTime(long value) {
                startTime = value;
                onChanged();
                return this;
            }

            public Builder clearStartTime() {
                startTime = null;
                onChanged();
                return this;
            }

            public boolean hasExtraTag() {
                return extraTag != null;
            }

            public String getExtraTag() {
                return extraTag == null ? "" : extraTag;
            }

            public Builder setExtraTag(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                extraTag = value;
                onChanged();
                return this;
            }

            public Builder clearExtraTag() {
                extraTag = null;
                onChanged();
                return this;
            }

            public boolean hasVideoId() {
                return videoId != null;
            }

            public String getVideoId() {
                return videoId == null ? "" : videoId;
            }

            public Builder setVideoId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                videoId = value;
                onChanged();
                return this;
            }

            public Builder clearVideoId() {
                videoId = null;
                onChanged();
                return this;
            }

            public boolean hasVideoIndex() {
                return videoIndex != null;
            }

            public int getVideoIndex() {
                return videoIndex == null ? 0 : videoIndex;
            }

            /**
             * Example: setVideoIndex(0) makes hasVideoIndex true, while getVideoIndex still
             * returns 0, the same as when unset.
             */
            public Builder setVideoIndex(int value) {
                videoIndex = value;
                onChanged();
                return this;
            }

            public Builder clearVideoIndex() {
                videoIndex = null;
                onChanged();
                return this;
            }

            public boolean hasPlayerId() {
                return playerId != null;
            }

            public String getPlayerId() {
                return playerId == null ? "" : playerId;
            }

            public Builder setPlayerId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                playerId = value;
                onChanged();
                return this;
            }

            public Builder clearPlayerId() {
                playerId = null;
                onChanged();
                return this;
            }

            public boolean hasBitStream() {
                return bitStream != null;
            }

            public String getBitStream() {
                return bitStream == null ? "" : bitStream;
            }

            public Builder setBitStream(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitStream = value;
                onChanged();
                return this;
            }

            public Builder clearBitStream() {
                bitStream = null;
                onChanged();
                return this;
            }

            public boolean hasSourceType() {
                return sourceType != null;
            }

            public String getSourceType() {
                return sourceType == null ? "" : sourceType;
            }

            public Builder setSourceType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                sourceType = value;
                onChanged();
                return this;
            }

            public Builder clearSourceType() {
                sourceType = null;
                onChanged();
                return this;
            }

            public boolean hasPlayMode() {
                return playMode != null;
            }

            public String getPlayMode() {
                return playMode == null ? "" : playMode;
            }

            /**
             * An empty string still marks the field present: setPlayMode("") makes hasPlayMode
             * true.
             */
            public Builder setPlayMode(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                playMode = value;
                onChanged();
                return this;
            }

            public Builder clearPlayMode() {
                playMode = null;
                onChanged();
                return this;
            }

            /**
             * Read-only view over the builder's own list rather than a copy, so it reflects later
             * addAction or clearAction calls.
             */
            public List<AppProto.ActionInfo> getActionList() {
                return Collections.unmodifiableList(action);
            }

            public int getActionCount() {
                return action.size();
            }

            public AppProto.ActionInfo getAction(int index) {
                return action.get(index);
            }

            /**
             * Replaces an existing element only, so it cannot append. The index must be below
             * getActionCount(); an out-of-range index throws IndexOutOfBoundsException from the
             * list before onChanged runs.
             */
            public Builder setAction(int index, AppProto.ActionInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                action.set(index, value);
                onChanged();
                return this;
            }

            /**
             * Appends at the end; duplicates are kept, because the repeated field is a plain list.
             */
            public Builder addAction(AppProto.ActionInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                action.add(value);
                onChanged();
                return this;
            }

            /**
             * Empties the list in place, and any view obtained from getActionList then shows it
             * empty too.
             */
            public Builder clearAction() {
                action.clear();
                onChanged();
                return this;
            }

            public List<Prop> getPropertyList() {
                // Live read-only view, as with getActionList.
                return Collections.unmodifiableList(property);
            }

            public int getPropertyCount() {
                return property.size();
            }

            public Prop getProperty(int index) {
                return property.get(index);
            }

            /**
             * Same bounds rule as setAction: the index must name an existing element.
             */
            public Builder setProperty(int index, Prop value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                property.set(index, value);
                onChanged();
                return this;
            }

            public Builder addProperty(Prop value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                property.add(value);
                onChanged();
                return this;
            }

            /**
             * Calls build on the nested builder at once and stores the result, so later edits to
             * builderForValue are not seen here. An uninitialised Prop throws from that build
             * before anything is added.
             */
            public Builder addProperty(Prop.Builder builderForValue) {
                return addProperty(builderForValue.build());
            }

            /**
             * Removes all properties; the action list is left untouched.
             */
            public Builder clearProperty() {
                property.clear();
                onChanged();
                return this;
            }
        }
    }
}
