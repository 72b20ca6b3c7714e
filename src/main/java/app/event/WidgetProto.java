/*
 * Defines WidgetMessage, the widget report, whose descriptor is built at class load from text form
 * and depends on PropProto's descriptor for the repeated Prop field. GeneratedMessage does the
 * wire and text work by reflection through widgetMessageTable, which maps the five fields to the
 * hand-written accessors on the message and its Builder. The Builder collects nullable scalar
 * fields and a mutable Prop list, and buildPartial copies them into an immutable WidgetMessage.
 * PARSER, from PropProto.parser, reads bytes into a new Builder. All scalar fields are optional:
 * an unset one reads as 0 or "", and the has-methods tell unset apart.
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
 * Widget report (code 8). Written by hand against protobuf 2.6.1, like AppProto.
 */
public final class WidgetProto {
    /**
     * The dependency entry 'prop.proto' must match the name in PropProto's descriptor text. The
     * matching FileDescriptor must be passed as the last argument so the props field's type name
     * can be resolved.
     */
    private static final Descriptors.FileDescriptor descriptor = PropProto.buildFile(
            "name: 'widget.proto' package: 'app.event'"
            + " dependency: 'prop.proto'"
            + " message_type { name: 'WidgetMessage'"
            + "  field { name: 'current_time' number: 1 label: LABEL_OPTIONAL type: TYPE_INT64 }"
            + "  field { name: 'app_id' number: 2 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'widget_id' number: 3 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'device_type' number: 4 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'props' number: 5 label: LABEL_REPEATED type: TYPE_MESSAGE type_name: '.app.event.Props.Prop' } }",
            PropProto.getDescriptor());
    /**
     * The five camel-case names follow the descriptor's field order, and the table uses them to
     * find each field's accessor methods on WidgetMessage and its Builder by reflection. Renaming
     * an accessor therefore breaks reflective parsing, printing and clearing.
     */
    private static final GeneratedMessage.FieldAccessorTable widgetMessageTable = new GeneratedMessage.FieldAccessorTable(
            descriptor.getMessageTypes().get(0), new String[]{"CurrentTime", "AppId", "WidgetId", "DeviceType", "Props"});

    private WidgetProto() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class WidgetMessage extends GeneratedMessage {
        /**
         * Built with no fields set, so getCurrentTime() is 0, the string getters return "" and the
         * props list is empty.
         */
        private static final WidgetMessage defaultInstance = new Builder().buildPartial();
        /**
         * Declared after defaultInstance so the parser captures the built instance and not null.
         */
        public static final Parser<WidgetMessage> PARSER = PropProto.parser(defaultInstance);
        private final UnknownFieldSet unknownFields;
        /**
         * Boxed Long so that null can mean unset, separately from an explicit 0.
         */
        private final Long currentTime;
        private final String appId;
        private final String widgetId;
        private final String deviceType;
        private final List<Prop> props;

        private WidgetMessage(Builder builder) {
            super(builder);
            unknownFields = builder.getUnknownFields();
            currentTime = builder.currentTime;
            appId = builder.appId;
            widgetId = builder.widgetId;
            deviceType = builder.deviceType;
            // The list is copied and wrapped, so later addProps or clearProps calls on the builder
            // don't change this message, and callers can't change it either.
            props = Collections.unmodifiableList(new ArrayList<Prop>(builder.props));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(WidgetMessage prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public static WidgetMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Parses through PARSER. AbstractParser then checks that each Prop in props has key
            // and value, and throws InvalidProtocolBufferException if one doesn't.
            return PARSER.parseFrom(data);
        }

        public static WidgetMessage parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        @Override
        public WidgetMessage getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<WidgetMessage> getParserForType() {
            return PARSER;
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return widgetMessageTable.ensureFieldAccessorsInitialized(WidgetMessage.class, Builder.class);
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
            // newBuilder(this) merges this message's set fields, each Prop and the unknown fields
            // into a fresh builder.
            return newBuilder(this);
        }

        public boolean hasCurrentTime() {
            return currentTime != null;
        }

        public long getCurrentTime() {
            // Unset reads as 0L. setCurrentTime(0) gives the same value but makes hasCurrentTime()
            // true.
            return currentTime == null ? 0L : currentTime;
        }

        public boolean hasAppId() {
            return appId != null;
        }

        public String getAppId() {
            return appId == null ? "" : appId;
        }

        public boolean hasWidgetId() {
            return widgetId != null;
        }

        public String getWidgetId() {
            return widgetId == null ? "" : widgetId;
        }

        public boolean hasDeviceType() {
            return deviceType != null;
        }

        public String getDeviceType() {
            return deviceType == null ? "" : deviceType;
        }

        public List<Prop> getPropsList() {
            return props;
        }

        public int getPropsCount() {
            return props.size();
        }

        public Prop getProps(int index) {
            // Throws IndexOutOfBoundsException for an index outside 0 to getPropsCount() - 1.
            return props.get(index);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> {
            private Long currentTime;
            private String appId;
            private String widgetId;
            private String deviceType;
            /**
             * Unlike the scalar fields, this starts non-null and stays so: clearProps empties it
             * instead of replacing it.
             */
            private List<Prop> props = new ArrayList<Prop>();

            private Builder() {
            }

            private Builder(BuilderParent parent) {
                super(parent);
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return widgetMessageTable.ensureFieldAccessorsInitialized(WidgetMessage.class, Builder.class);
            }

            @Override
            public WidgetMessage getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public WidgetMessage build() {
                WidgetMessage result = buildPartial();
                if (!result.isInitialized()) {
                    // WidgetMessage has no required fields of its own. This throws only when a
                    // Prop added as a built message lacks key or value, such as one made with
                    // Prop.Builder.buildPartial().
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public WidgetMessage buildPartial() {
                WidgetMessage result = new WidgetMessage(this);
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                // Goes through a built snapshot, so the clone gets its own copy of the props list
                // and shares no mutable state with this builder.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public Builder clear() {
                super.clear();
                // Clears each descriptor field through the accessor table, which calls the
                // matching clear method reflectively; super.clear() has already dropped the
                // unknown fields.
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
                // The long is boxed, so any value, 0 included, marks the field set.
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
                // A null string is rejected because null is kept to mean unset; clearAppId is the
                // way to unset.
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

            public boolean hasWidgetId() {
                return widgetId != null;
            }

            public String getWidgetId() {
                return widgetId == null ? "" : widgetId;
            }

            public Builder setWidgetId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                widgetId = value;
                onChanged();
                return this;
            }

            public Builder clearWidgetId() {
                widgetId = null;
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

            public List<Prop> getPropsList() {
                // Returns a read-only view of the live list, not a copy: it shows later addProps
                // calls but can't be changed through.
                return Collections.unmodifiableList(props);
            }

            public int getPropsCount() {
                return props.size();
            }

            public Prop getProps(int index) {
                return props.get(index);
            }

            public Builder setProps(int index, Prop value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Replaces an existing element only. An index equal to or past getPropsCount()
                // throws IndexOutOfBoundsException rather than appending.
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

            public Builder addProps(Prop.Builder builderForValue) {
                // The nested builder is built with the required-field check, so a Prop builder
                // missing key or value throws here instead of being added.
                return addProps(builderForValue.build());
            }

            public Builder clearProps() {
                // Empties the list in place. Views already returned by getPropsList on this
                // builder see it empty, while built messages keep their own copy.
                props.clear();
                onChanged();
                return this;
            }
        }
    }
}
