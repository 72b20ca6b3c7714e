/*
 * Defines the MusicPlayMessage type at runtime from a text descriptor of seventeen fields: twelve
 * optional strings, two int64 fields, one int32 field and two repeated message fields. It
 * implements that type as a message class with a mutable Builder. Element types come from two
 * other descriptors, with ActionInfo taken from the AppProto descriptor and Prop from the
 * PropProto descriptor. The accessor table ties each descriptor field to the getters and setters
 * below by name, and the protobuf runtime relies on it for reflective clear, merge and copy.
 * Messages are made by build or buildPartial on a filled Builder, or by parseFrom through PARSER.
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
 * Music play report (code 7). Written by hand against protobuf 2.6.1, like AppProto.
 */
public final class MusicPlayProto {
    /**
     * Tags run from 1 to 17 in the same order as the accessor names below. The action field's type
     * '.app.event.ActionInfo' resolves against the AppProto descriptor and the params field's type
     * against the PropProto descriptor, which is why both descriptors are passed along. Changing a
     * tag changes how existing encoded data is read.
     */
    private static final Descriptors.FileDescriptor descriptor = PropProto.buildFile(
            "name: 'music_play.proto' package: 'app.event'"
            + " dependency: 'prop.proto'"
            + " dependency: 'app.proto'"
            + " message_type { name: 'MusicPlayMessage'"
            + "  field { name: 'current_time' number: 1 label: LABEL_OPTIONAL type: TYPE_INT64 }"
            + "  field { name: 'app_id' number: 2 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'device_type' number: 3 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'session_id' number: 4 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'request_id' number: 5 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'parent_request_id' number: 6 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'page_id' number: 7 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'start_time' number: 8 label: LABEL_OPTIONAL type: TYPE_INT64 }"
            + "  field { name: 'program_id' number: 9 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'channel_id' number: 10 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'quality' number: 11 label: LABEL_OPTIONAL type: TYPE_INT32 }"
            + "  field { name: 'album_id' number: 12 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'track_id' number: 13 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'source' number: 14 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'network_model' number: 15 label: LABEL_OPTIONAL type: TYPE_STRING }"
            + "  field { name: 'action' number: 16 label: LABEL_REPEATED type: TYPE_MESSAGE type_name: '.app.event.ActionInfo' }"
            + "  field { name: 'params' number: 17 label: LABEL_REPEATED type: TYPE_MESSAGE type_name: '.app.event.Props.Prop' } }",
            PropProto.getDescriptor(), AppProto.getDescriptor());
    /**
     * There are seventeen names, one for each descriptor field in declaration order. A name out of
     * step with its field would bind the wrong methods; for example, pairing tag 11 with AlbumId
     * would attach the int32 quality field to the String accessors getAlbumId and setAlbumId.
     */
    private static final GeneratedMessage.FieldAccessorTable musicPlayMessageTable = new GeneratedMessage.FieldAccessorTable(
            descriptor.getMessageTypes().get(0), new String[]{"CurrentTime", "AppId", "DeviceType", "SessionId", "RequestId", "ParentRequestId", "PageId", "StartTime", "ProgramId", "ChannelId", "Quality", "AlbumId", "TrackId", "Source", "NetworkModel", "Action", "Params"});

    private MusicPlayProto() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class MusicPlayMessage extends GeneratedMessage {
        /**
         * Static fields initialize in textual order, so this must precede PARSER, which is built
         * from it.
         */
        private static final MusicPlayMessage defaultInstance = new Builder().buildPartial();
        public static final Parser<MusicPlayMessage> PARSER = PropProto.parser(defaultInstance);
        /**
         * The scalar fields below use boxed types so that null can mean unset. Default values such
         * as 0 or "" are produced only by the getters and are never stored.
         */
        private final UnknownFieldSet unknownFields;
        private final Long currentTime;
        private final String appId;
        private final String deviceType;
        private final String sessionId;
        private final String requestId;
        private final String parentRequestId;
        private final String pageId;
        private final Long startTime;
        private final String programId;
        private final String channelId;
        /**
         * quality is an Integer rather than an int so that an explicit 0 differs from an absent
         * one. setQuality(0) gives hasQuality true and getQuality 0, while a fresh builder gives
         * false and 0.
         */
        private final Integer quality;
        private final String albumId;
        private final String trackId;
        private final String source;
        private final String networkModel;
        private final List<AppProto.ActionInfo> action;
        private final List<Prop> params;

        private MusicPlayMessage(Builder builder) {
            super(builder);
            unknownFields = builder.getUnknownFields();
            currentTime = builder.currentTime;
            appId = builder.appId;
            deviceType = builder.deviceType;
            sessionId = builder.sessionId;
            requestId = builder.requestId;
            parentRequestId = builder.parentRequestId;
            pageId = builder.pageId;
            startTime = builder.startTime;
            programId = builder.programId;
            channelId = builder.channelId;
            quality = builder.quality;
            albumId = builder.albumId;
            trackId = builder.trackId;
            source = builder.source;
            networkModel = builder.networkModel;
            // Both repeated fields are copied before wrapping, so the built message keeps its own
            // snapshot of action and params even if the builder is later cleared or added to.
            action = Collections.unmodifiableList(new ArrayList<AppProto.ActionInfo>(builder.action));
            params = Collections.unmodifiableList(new ArrayList<Prop>(builder.params));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(MusicPlayMessage prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public static MusicPlayMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Delegates to PARSER and passes on its InvalidProtocolBufferException when the bytes
            // cannot be decoded.
            return PARSER.parseFrom(data);
        }

        public static MusicPlayMessage parseFrom(InputStream input) throws IOException {
            // The stream variant may also raise a plain IOException from reading the input.
            return PARSER.parseFrom(input);
        }

        @Override
        public MusicPlayMessage getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public Parser<MusicPlayMessage> getParserForType() {
            return PARSER;
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            // The message and its Builder share one table; the first call from either binds all
            // seventeen accessors, and later calls reuse them.
            return musicPlayMessageTable.ensureFieldAccessorsInitialized(MusicPlayMessage.class, Builder.class);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        @Override
        protected Builder newBuilderForType(BuilderParent parent) {
            // A builder created with a parent reports each edit through onChanged, so the
            // enclosing builder knows that its nested value changed.
            return new Builder(parent);
        }

        @Override
        public Builder toBuilder() {
            // The new builder starts as a copy of this message's fields, including both lists, so
            // editing it never changes this message.
            return newBuilder(this);
        }

        public boolean hasCurrentTime() {
            return currentTime != null;
        }

        public long getCurrentTime() {
            // Returns 0 when unset; use hasCurrentTime to distinguish that case from a real zero.
            return currentTime == null ? 0L : currentTime;
        }

        public boolean hasAppId() {
            return appId != null;
        }

        public String getAppId() {
            // Every string getter in this class follows this pattern: null becomes "", so hasAppId
            // is needed to tell an empty value from an absent one.
            return appId == null ? "" : appId;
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

        public boolean hasRequestId() {
            return requestId != null;
        }

        public String getRequestId() {
            return requestId == null ? "" : requestId;
        }

        public boolean hasParentRequestId() {
            return parentRequestId != null;
        }

        public String getParentRequestId() {
            return parentRequestId == null ? "" : parentRequestId;
        }

        public boolean hasPageId() {
            return pageId != null;
        }

        public String getPageId() {
            return pageId == null ? "" : pageId;
        }

        public boolean hasStartTime() {
            return startTime != null;
        }

        public long getStartTime() {
            // startTime and currentTime are separate int64 fields, tags 8 and 1. Each reads as 0
            // when unset and has its own has method.
            return startTime == null ? 0L : startTime;
        }

        public boolean hasProgramId() {
            return programId != null;
        }

        public String getProgramId() {
            return programId == null ? "" : programId;
        }

        public boolean hasChannelId() {
            return channelId != null;
        }

        public String getChannelId() {
            return channelId == null ? "" : channelId;
        }

        public boolean hasQuality() {
            return quality != null;
        }

        public int getQuality() {
            // Unboxes the stored Integer, or returns 0 when the field is absent.
            return quality == null ? 0 : quality;
        }

        public boolean hasAlbumId() {
            return albumId != null;
        }

        public String getAlbumId() {
            return albumId == null ? "" : albumId;
        }

        public boolean hasTrackId() {
            return trackId != null;
        }

        public String getTrackId() {
            return trackId == null ? "" : trackId;
        }

        public boolean hasSource() {
            return source != null;
        }

        public String getSource() {
            return source == null ? "" : source;
        }

        public boolean hasNetworkModel() {
            return networkModel != null;
        }

        public String getNetworkModel() {
            return networkModel == null ? "" : networkModel;
        }

        /**
         * Returns the read-only snapshot taken at construction; calling add or set on it throws
         * UnsupportedOperationException.
         */
        public List<AppProto.ActionInfo> getActionList() {
            return action;
        }

        public int getActionCount() {
            return action.size();
        }

        /**
         * The index must be within 0 to getActionCount minus 1; otherwise the list throws
         * IndexOutOfBoundsException.
         */
        public AppProto.ActionInfo getAction(int index) {
            return action.get(index);
        }

        public List<Prop> getParamsList() {
            return params;
        }

        public int getParamsCount() {
            return params.size();
        }

        /**
         * Indexes params in the order the builder appended them, which the constructor's copy
         * preserves.
         */
        public Prop getParams(int index) {
            return params.get(index);
        }

        /**
         * The builder holds all seventeen fields in mutable form, with null meaning unset for
         * scalars. Every mutator calls onChanged and returns this builder, so calls can be chained
         * and any parent builder is notified.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> {
            private Long currentTime;
            private String appId;
            private String deviceType;
            private String sessionId;
            private String requestId;
            private String parentRequestId;
            private String pageId;
            private Long startTime;
            private String programId;
            private String channelId;
            private Integer quality;
            private String albumId;
            private String trackId;
            private String source;
            private String networkModel;
            /**
             * Both lists start empty and belong to this builder; its getters hand out only
             * read-only views of them.
             */
            private List<AppProto.ActionInfo> action = new ArrayList<AppProto.ActionInfo>();
            private List<Prop> params = new ArrayList<Prop>();

            private Builder() {
            }

            private Builder(BuilderParent parent) {
                super(parent);
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return musicPlayMessageTable.ensureFieldAccessorsInitialized(MusicPlayMessage.class, Builder.class);
            }

            @Override
            public MusicPlayMessage getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public MusicPlayMessage build() {
                MusicPlayMessage result = buildPartial();
                // None of the seventeen fields is required, so this can fail only when a nested
                // ActionInfo or Prop is itself uninitialized.
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public MusicPlayMessage buildPartial() {
                // No validation happens here. The constructor copies the lists, so the builder
                // stays usable and later edits do not reach this result.
                MusicPlayMessage result = new MusicPlayMessage(this);
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                // Merging a built snapshot into a fresh builder gives the clone separate lists, so
                // appending to one does not show up in the other.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public Builder clear() {
                super.clear();
                // super.clear resets only the unknown fields; this loop clears all seventeen
                // declared fields by running each clear method through the accessor table.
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
                // Any long is accepted, including negatives. Boxing makes the field present even
                // for 0, so hasCurrentTime turns true.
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
                // Every string setter in this builder has the same null check, so only the
                // matching clear method sets a field back to null.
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

            /**
             * Null is refused so that unset stays distinct from set; an empty string is accepted
             * and makes hasSessionId true.
             */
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

            public boolean hasRequestId() {
                return requestId != null;
            }

            public String getRequestId() {
                return requestId == null ? "" : requestId;
            }

            public Builder setRequestId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                requestId = value;
                onChanged();
                return this;
            }

            public Builder clearRequestId() {
                requestId = null;
                onChanged();
                return this;
            }

            public boolean hasParentRequestId() {
                return parentRequestId != null;
            }

            public String getParentRequestId() {
                return parentRequestId == null ? "" : parentRequestId;
            }

            public Builder setParentRequestId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                parentRequestId = value;
                onChanged();
                return this;
            }

            public Builder clearParentRequestId() {
                parentRequestId = null;
                onChanged();
                return this;
            }

            public boolean hasPageId() {
                return pageId != null;
            }

            public String getPageId() {
                return pageId == null ? "" : pageId;
            }

            public Builder setPageId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                pageId = value;
                onChanged();
                return this;
            }

            public Builder clearPageId() {
                pageId = null;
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
             * Independent of currentTime: setting one leaves the other's has state unchanged.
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

            public boolean hasProgramId() {
                return programId != null;
            }

            public String getProgramId() {
                return programId == null ? "" : programId;
            }

            public Builder setProgramId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                programId = value;
                onChanged();
                return this;
            }

            public Builder clearProgramId() {
                programId = null;
                onChanged();
                return this;
            }

            public boolean hasChannelId() {
                return channelId != null;
            }

            public String getChannelId() {
                return channelId == null ? "" : channelId;
            }

            public Builder setChannelId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                channelId = value;
                onChanged();
                return this;
            }

            public Builder clearChannelId() {
                channelId = null;
                onChanged();
                return this;
            }

            public boolean hasQuality() {
                return quality != null;
            }

            public int getQuality() {
                return quality == null ? 0 : quality;
            }

            /**
             * Accepts any int value with no range check; after setQuality(0), hasQuality reports
             * true.
             */
            public Builder setQuality(int value) {
                quality = value;
                onChanged();
                return this;
            }

            public Builder clearQuality() {
                quality = null;
                onChanged();
                return this;
            }

            public boolean hasAlbumId() {
                return albumId != null;
            }

            public String getAlbumId() {
                return albumId == null ? "" : albumId;
            }

            public Builder setAlbumId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                albumId = value;
                onChanged();
                return this;
            }

            public Builder clearAlbumId() {
                albumId = null;
                onChanged();
                return this;
            }

            public boolean hasTrackId() {
                return trackId != null;
            }

            public String getTrackId() {
                return trackId == null ? "" : trackId;
            }

            public Builder setTrackId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                trackId = value;
                onChanged();
                return this;
            }

            public Builder clearTrackId() {
                trackId = null;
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

            public boolean hasNetworkModel() {
                return networkModel != null;
            }

            public String getNetworkModel() {
                return networkModel == null ? "" : networkModel;
            }

            /**
             * The last string field in tag order, tag 15, guarded by the same null rule as the
             * others.
             */
            public Builder setNetworkModel(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                networkModel = value;
                onChanged();
                return this;
            }

            public Builder clearNetworkModel() {
                networkModel = null;
                onChanged();
                return this;
            }

            public List<AppProto.ActionInfo> getActionList() {
                // This is a read-only view over the live list, so it reflects later addAction
                // calls but rejects modification through the view.
                return Collections.unmodifiableList(action);
            }

            public int getActionCount() {
                return action.size();
            }

            public AppProto.ActionInfo getAction(int index) {
                return action.get(index);
            }

            /**
             * Replaces an existing element only; an index of getActionCount or higher throws from
             * the list instead of growing it.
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
             * Appends in call order, which is the order that getAction indexes and the built
             * message keeps.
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
             * Empties only this builder's list; messages built earlier keep their own copies.
             */
            public Builder clearAction() {
                action.clear();
                onChanged();
                return this;
            }

            public List<Prop> getParamsList() {
                return Collections.unmodifiableList(params);
            }

            public int getParamsCount() {
                return params.size();
            }

            public Prop getParams(int index) {
                return params.get(index);
            }

            /**
             * The value is checked for null before the index, so a null value throws
             * NullPointerException even when the index is out of range.
             */
            public Builder setParams(int index, Prop value) {
                if (value == null) {
                    throw new NullPointerException();
                }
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

            /**
             * Calls build on the nested builder first, so if that throws, params is left
             * unchanged.
             */
            public Builder addParams(Prop.Builder builderForValue) {
                return addParams(builderForValue.build());
            }

            public Builder clearParams() {
                // clear keeps the same list object, so read-only views obtained earlier from
                // getParamsList show it empty afterwards.
                params.clear();
                onChanged();
                return this;
            }
        }
    }
}
