/*
 * Defines two protobuf message types on one file descriptor that imports PropProto's. ActionInfo
 * holds a name, a value, an int64 time and a list of Prop entries. AppMessage holds identity
 * strings, two int64 times, a list of ActionInfo events and a list of Prop params. Each message is
 * an immutable snapshot: callers fill a Builder, buildPartial copies the builder's fields into a
 * new message, and build also checks isInitialized. Generic operations such as mergeFrom, clear,
 * equality and field iteration go through the accessor tables, which bind each descriptor field to
 * its has, get, set and clear methods by name.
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
 * App run report (code 4) and the action record that app, play and music play reports carry.
 * Written by hand against protobuf 2.6.1: the file descriptor is built from the fields below, and
 * GeneratedMessage serializes, parses and prints through it with reflection.
 */
public final class AppProto {
    /**
     * Built from a text-format description, with PropProto's descriptor as the resolved
     * dependency, so '.app.event.Props.Prop' must name a message in it. Field numbers are the wire
     * tags: changing or reusing one makes existing serialized data land in the wrong field. The
     * order of the message types also matters, because the accessor tables below pick ActionInfo
     * at index 0 and AppMessage at index 1.
     */
    private static final Descriptors.FileDescriptor descriptor = PropProto.buildFile(
            "name: 'app.proto' package: 'app.event'"
            + " dependency: 'prop.proto'"
            + " message_type { name: 'ActionInfo'"
            + "  field { name: 'name' number: 1 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'value' number: 2 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'time' number: 3 label: LABEL_OPTIONAL type: TYPE_INT64 }"
            + "  field { name: 'props' number: 4 label: LABEL_REPEATED type: TYPE_MESSAGE type_name: '.app.event.Props.Prop' } }"
            + " message_type { name: 'AppMessage'"
            + "  field { name: 'current_time' number: 1 label: LABEL_OPTIONAL type: TYPE_INT64 }"
            + "  field { name: 'app_id' number: 2 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'app_key' number: 3 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'device_type' number: 4 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'user_id' number: 5 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'source' number: 6 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'events' number: 7 label: LABEL_REPEATED type: TYPE_MESSAGE type_name: '.app.event.ActionInfo' }"
            + "  field { name: 'params' number: 8 label: LABEL_REPEATED type: TYPE_MESSAGE type_name: '.app.event.Props.Prop' }"
            + "  field { name: 'version_info' number: 9 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'created_time' number: 10 label: LABEL_OPTIONAL type: TYPE_INT64 } }",
            PropProto.getDescriptor());
    /**
     * The names must follow the descriptor's field order (Name for 1, Value for 2, Time for 3,
     * Props for 4). The library looks up methods such as getName, hasName, setName, clearName,
     * getPropsList and addProps by reflection using these names, so renaming any such method in
     * the message or builder breaks reflective access.
     */
    private static final GeneratedMessage.FieldAccessorTable actionInfoTable = new GeneratedMessage.FieldAccessorTable(
            descriptor.getMessageTypes().get(0), new String[]{"Name", "Value", "Time", "Props"});
    /**
     * The same rule applies to AppMessage: ten names in field-number order, from CurrentTime for
     * field 1 to CreatedTime for field 10.
     */
    private static final GeneratedMessage.FieldAccessorTable appMessageTable = new GeneratedMessage.FieldAccessorTable(
            descriptor.getMessageTypes().get(1), new String[]{"CurrentTime", "AppId", "AppKey", "DeviceType", "UserId", "Source", "Events", "Params", "VersionInfo", "CreatedTime"});

    private AppProto() {
    }

    /**
     * Exposes the file descriptor, from which both message types and their fields can be looked
     * up.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Immutable action record: every field is final and each list is an unmodifiable copy, so
     * later changes to the builder never reach a built ActionInfo.
     */
    public static final class ActionInfo extends GeneratedMessage {
        /**
         * All fields are unset and props is empty. This is declared before PARSER because static
         * fields initialize in textual order and the parser is made from this instance.
         */
        private static final ActionInfo defaultInstance = new Builder().buildPartial();
        /**
         * Shared by both parseFrom methods and by getParserForType; it is produced by
         * PropProto.parser from the default instance above.
         */
        public static final Parser<ActionInfo> PARSER = PropProto.parser(defaultInstance);
        /**
         * Unknown fields taken over from the builder; they are written back out with the known
         * fields when the message is serialized.
         */
        private final UnknownFieldSet unknownFields;
        private final String name;
        private final String value;
        /**
         * Boxed so that null can mean unset: hasTime tests for null and getTime maps null to 0.
         */
        private final Long time;
        private final List<Prop> props;

        /**
         * Copies each builder field. The lists go through new ArrayList before being wrapped, so
         * later adds, sets or clears on the builder leave this message unchanged.
         */
        private ActionInfo(Builder builder) {
            super(builder);
            unknownFields = builder.getUnknownFields();
            name = builder.name;
            value = builder.value;
            time = builder.time;
            props = Collections.unmodifiableList(new ArrayList<Prop>(builder.props));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Starts an empty builder and merges the prototype through reflection: set singular fields
         * are copied and each repeated element is appended.
         */
        public static Builder newBuilder(ActionInfo prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public static ActionInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Reads the whole stream as one message.
         */
        public static ActionInfo parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        @Override
        public ActionInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<ActionInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * ensureFieldAccessorsInitialized resolves the reflected methods on first use and returns
         * the already bound table after that. The builder uses the same table.
         */
        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return actionInfoTable.ensureFieldAccessorsInitialized(ActionInfo.class, Builder.class);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        /**
         * Creates a builder bound to a parent builder, so onChanged in the new builder can mark
         * that parent dirty.
         */
        @Override
        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Returns a fresh builder preloaded by reflective merge, so editing it never changes this
         * message.
         */
        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public boolean hasName() {
            return name != null;
        }

        /**
         * An unset name reads as an empty string, the same as a name explicitly set to empty; only
         * hasName tells the two apart.
         */
        public String getName() {
            return name == null ? "" : name;
        }

        public boolean hasValue() {
            return value != null;
        }

        public String getValue() {
            return value == null ? "" : value;
        }

        public boolean hasTime() {
            return time != null;
        }

        public long getTime() {
            return time == null ? 0L : time;
        }

        /**
         * Returns the unmodifiable list itself, so callers cannot change it.
         */
        public List<Prop> getPropsList() {
            return props;
        }

        public int getPropsCount() {
            return props.size();
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside 0 to getPropsCount() minus one.
         */
        public Prop getProps(int index) {
            return props.get(index);
        }

        /**
         * Mutable builder whose fields mirror the message's, with null standing for unset singular
         * values.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> {
            private String name;
            private String value;
            private Long time;
            private List<Prop> props = new ArrayList<Prop>();

            private Builder() {
            }

            /**
             * Records the parent passed in by newBuilderForType(BuilderParent), so onChanged can
             * mark that parent dirty.
             */
            private Builder(BuilderParent parent) {
                super(parent);
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return actionInfoTable.ensureFieldAccessorsInitialized(ActionInfo.class, Builder.class);
            }

            @Override
            public ActionInfo getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public ActionInfo build() {
                ActionInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ActionInfo buildPartial() {
                ActionInfo result = new ActionInfo(this);
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public Builder clear() {
                super.clear();
                for (Descriptors.FieldDescriptor field : getDescriptorForType().getFields()) {
                    clearField(field);
                }
                return this;
            }

            public boolean hasName() {
                return name != null;
            }

            public String getName() {
                return name == null ? "" : name;
            }

            /**
             * Rejects null with NullPointerException; use clearName to unset the field. onChanged
             * records the edit for parent tracking.
             */
            public Builder setName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                name = value;
                onChanged();
                return this;
            }

            /**
             * Returns the field to unset: hasName becomes false and getName returns an empty
             * string.
             */
            public Builder clearName() {
                name = null;
                onChanged();
                return this;
            }

            public boolean hasValue() {
                return value != null;
            }

            public String getValue() {
                return value == null ? "" : value;
            }

            public Builder setValue(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                return this;
            }

            public Builder clearValue() {
                value = null;
                onChanged();
                return this;
            }

            public boolean hasTime() {
                return time != null;
            }

            public long getTime() {
                return time == null ? 0L : time;
            }

            /**
             * Autoboxed into the Long field; any value, including 0, counts as set for hasTime.
             */
            public Builder setTime(long value) {
                time = value;
                onChanged();
                return this;
            }

            /**
             * Example: after setTime(0), hasTime is true and getTime is 0; after clearTime,
             * hasTime is false and getTime is still 0.
             */
            public Builder clearTime() {
                time = null;
                onChanged();
                return this;
            }

            /**
             * A read-only view of the live list, so it reflects later adds and sets on this
             * builder.
             */
            public List<Prop> getPropsList() {
                return Collections.unmodifiableList(props);
            }

            public int getPropsCount() {
                return props.size();
            }

            public Prop getProps(int index) {
                return props.get(index);
            }

            /**
             * Replaces an existing element only. The index must be below getPropsCount(), so this
             * cannot append.
             */
            public Builder setProps(int index, Prop value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                props.set(index, value);
                onChanged();
                return this;
            }

            public Builder addProps(Prop value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                props.add(value);
                onChanged();
                return this;
            }

            /**
             * Builds the given Prop builder with build(), so an uninitialized Prop throws here
             * instead of being stored.
             */
            public Builder addProps(Prop.Builder builderForValue) {
                return addProps(builderForValue.build());
            }

            /**
             * Empties the list in place; messages already built keep their own copies.
             */
            public Builder clearProps() {
                props.clear();
                onChanged();
                return this;
            }
        }
    }

    /**
     * Immutable app run report built the same way as ActionInfo: events nests ActionInfo messages
     * and params holds Prop entries.
     */
    public static final class AppMessage extends GeneratedMessage {
        /**
         * Declared before PARSER for the same static-order reason as in ActionInfo.
         */
        private static final AppMessage defaultInstance = new Builder().buildPartial();
        public static final Parser<AppMessage> PARSER = PropProto.parser(defaultInstance);
        private final UnknownFieldSet unknownFields;
        private final Long currentTime;
        private final String appId;
        private final String appKey;
        private final String deviceType;
        private final String userId;
        private final String source;
        private final List<ActionInfo> events;
        private final List<Prop> params;
        private final String versionInfo;
        private final Long createdTime;

        /**
         * Both repeated fields are copied before wrapping, so the report is fixed at build time.
         */
        private AppMessage(Builder builder) {
            super(builder);
            unknownFields = builder.getUnknownFields();
            currentTime = builder.currentTime;
            appId = builder.appId;
            appKey = builder.appKey;
            deviceType = builder.deviceType;
            userId = builder.userId;
            source = builder.source;
            events = Collections.unmodifiableList(new ArrayList<ActionInfo>(builder.events));
            params = Collections.unmodifiableList(new ArrayList<Prop>(builder.params));
            versionInfo = builder.versionInfo;
            createdTime = builder.createdTime;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(AppMessage prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public static AppMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AppMessage parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        @Override
        public AppMessage getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<AppMessage> getParserForType() {
            return PARSER;
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return appMessageTable.ensureFieldAccessorsInitialized(AppMessage.class, Builder.class);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        @Override
        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public boolean hasCurrentTime() {
            return currentTime != null;
        }

        /**
         * An unset value reads as 0, the same as an explicit 0; hasCurrentTime tells the two
         * apart.
         */
        public long getCurrentTime() {
            return currentTime == null ? 0L : currentTime;
        }

        public boolean hasAppId() {
            return appId != null;
        }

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

        public boolean hasUserId() {
            return userId != null;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        public boolean hasSource() {
            return source != null;
        }

        public String getSource() {
            return source == null ? "" : source;
        }

        /**
         * The events list is immutable, and so are the ActionInfo messages in it.
         */
        public List<ActionInfo> getEventsList() {
            return events;
        }

        public int getEventsCount() {
            return events.size();
        }

        public ActionInfo getEvents(int index) {
            return events.get(index);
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

        public boolean hasVersionInfo() {
            return versionInfo != null;
        }

        public String getVersionInfo() {
            return versionInfo == null ? "" : versionInfo;
        }

        public boolean hasCreatedTime() {
            return createdTime != null;
        }

        public long getCreatedTime() {
            return createdTime == null ? 0L : createdTime;
        }

        /**
         * Mutable builder for AppMessage. The two lists start empty and every singular field
         * starts as null.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> {
            private Long currentTime;
            private String appId;
            private String appKey;
            private String deviceType;
            private String userId;
            private String source;
            private List<ActionInfo> events = new ArrayList<ActionInfo>();
            private List<Prop> params = new ArrayList<Prop>();
            private String versionInfo;
            private Long createdTime;

            private Builder() {
            }

            private Builder(BuilderParent parent) {
                super(parent);
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return appMessageTable.ensureFieldAccessorsInitialized(AppMessage.class, Builder.class);
            }

            @Override
            public AppMessage getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public AppMessage build() {
                AppMessage result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public AppMessage buildPartial() {
                AppMessage result = new AppMessage(this);
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public Builder clear() {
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

            /**
             * Null is rejected, as in every string setter in this file; use clearAppId to unset.
             */
            public Builder setAppId(String value) {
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

            public boolean hasUserId() {
                return userId != null;
            }

            public String getUserId() {
                return userId == null ? "" : userId;
            }

            public Builder setUserId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                userId = value;
                onChanged();
                return this;
            }

            public Builder clearUserId() {
                userId = null;
                onChanged();
                return this;
            }

            public boolean hasSource() {
                return source != null;
            }

            public String getSource() {
                return source == null ? "" : source;
            }

            public Builder setSource(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                source = value;
                onChanged();
                return this;
            }

            public Builder clearSource() {
                source = null;
                onChanged();
                return this;
            }

            public List<ActionInfo> getEventsList() {
                return Collections.unmodifiableList(events);
            }

            public int getEventsCount() {
                return events.size();
            }

            public ActionInfo getEvents(int index) {
                return events.get(index);
            }

            /**
             * Replaces an event at an existing index; it cannot append.
             */
            public Builder setEvents(int index, ActionInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                events.set(index, value);
                onChanged();
                return this;
            }

            /**
             * Appends in order; serialization writes the events in this same list order.
             */
            public Builder addEvents(ActionInfo value) {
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

            /**
             * A read-only view of the live builder list, not a copy.
             */
            public List<Prop> getParamsList() {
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
                params.set(index, value);
                onChanged();
                return this;
            }

            /**
             * Builds the Prop first, so an uninitialized builder throws before anything is
             * replaced.
             */
            public Builder setParams(int index, Prop.Builder builderForValue) {
                return setParams(index, builderForValue.build());
            }

            public Builder addParams(Prop value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                params.add(value);
                onChanged();
                return this;
            }

            /**
             * Builds the Prop with build(), so an uninitialized one throws and nothing is added.
             */
            public Builder addParams(Prop.Builder builderForValue) {
                return addParams(builderForValue.build());
            }

            /**
             * Empties the params list in place; messages built earlier are unaffected.
             */
            public Builder clearParams() {
                params.clear();
                onChanged();
                return this;
            }

            public boolean hasVersionInfo() {
                return versionInfo != null;
            }

            public String getVersionInfo() {
                return versionInfo == null ? "" : versionInfo;
            }

            public Builder setVersionInfo(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                versionInfo = value;
                onChanged();
                return this;
            }

            public Builder clearVersionInfo() {
                versionInfo = null;
                onChanged();
                return this;
            }

            public boolean hasCreatedTime() {
                return createdTime != null;
            }

            public long getCreatedTime() {
                return createdTime == null ? 0L : createdTime;
            }

            /**
             * Any long is accepted; the field is int64, so negative values are stored as well.
             */
            public Builder setCreatedTime(long value) {
                createdTime = value;
                onChanged();
                return this;
            }

            /**
             * Sets createdTime back to null, so hasCreatedTime returns false and getCreatedTime
             * reads 0.
             */
            public Builder clearCreatedTime() {
                createdTime = null;
                onChanged();
                return this;
            }
        }
    }
}
