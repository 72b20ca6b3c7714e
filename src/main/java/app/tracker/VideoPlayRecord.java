/*
 * Collects the state of one play session and turns it into a PlayMessage on demand. Callers set
 * identity fields, one-shot attributes and custom extras, and queue named events through the add
 * methods; buildRequest then copies all of it into a protobuf builder. Identity fields persist and
 * are compared with their last-sent copies, one-shot attributes are nulled once sent, the event
 * list is emptied, and extras keep only a fixed set of sticky keys. When nothing new is found,
 * buildRequest returns null instead of a message.
 */
package app.tracker;

import app.tracker.log.Logger;
import app.tracker.model.BitStream;
import app.tracker.model.BufferCause;
import app.tracker.model.EventKey;
import app.tracker.model.FailedCause;
import app.tracker.model.NetworkModel;
import app.tracker.model.OperationSource;
import app.tracker.model.PlayType;
import app.tracker.model.PlayerInfo;
import app.tracker.model.StartType;
import app.tracker.model.UserType;
import app.event.PropProto.Props.Prop;
import app.event.PlayProtos.PlayMessage;
import request.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Built only through the package-private constructors, for example by PlaySessionFactory; one
 * instance stands for one session, whose id and start time go out with every message it builds.
 */
public final class VideoPlayRecord {

    /**
     * Log tag used by buildRequest for its empty-message and failure logs.
     */
    private static final String TAG = "AgnesTracker_VideoPlay";
    /** app run id */
    private String appRunId;
    /**
     * Sent as the message app key when non-null; PlaySessionFactory fills it with its play id.
     */
    private String appKey;
    /**
     * Set only by the four-argument constructor and sent as the message extra tag when non-null.
     */
    private String extraTag;
    /**
     * Its string form is sent as the app_version extra, but only when it is non-null and reports
     * itself valid.
     */
    private com.letv.tracker.msg.bean.AppVersion config;
    /**
     * Fixed for the record's life and set on every built message.
     */
    private String sessionId;
    /**
     * Creation time in epoch milliseconds, sent as the message start time on every build.
     */
    private long startTime;
    /**
     * Sent as the caller extra when non-null.
     */
    private String caller;

    /**
     * Persistent identity field: sent on every build while non-null, but it counts as a change
     * only when it differs from lastVideoId.
     */
    private String videoId;
    /**
     * Only its id reaches the message, as the player id, through getPlayerId.
     */
    private PlayerInfo playerInfo;
    /**
     * Holds the string form of either bitstream setter's argument; persistent and change-checked
     * like videoId.
     */
    private String bitStream;
    /**
     * Set from PlayType.toString and sent as the source type; persistent and change-checked.
     */
    private String sourceType;
    /**
     * One-shot: sent as the play mode and then set back to null, so each value goes out once.
     */
    private String playMode;
    /**
     * This field and every field down to ipType are one-shot: buildRequest turns each non-null
     * value into an extra and then sets the field back to null.
     */
    private String sdkVersion;
    /**
     * Also set by addSwitchStationEvent.
     */
    private String stationId;
    private String liveId;
    private UserType userType;
    /**
     * Also set by addSwitchNetworkModelEvent; sent under the EventKey.networkType key.
     */
    private NetworkModel networkModel;
    private String pcode;
    /** auid */
    private String auid;
    /** channel id **/
    private String channelId;
    /** album id **/
    private String albumId;
    /** subject id **/
    private String subjectId;
    /** is ad flag **/
    private String isAd;
    /** vip type of user */
    private String vipType;
    /** payment of user */
    private String payment;
    /** push type */
    private String pushType;
    /** cde id */
    private String cdeId;
    /** cde version */
    private String cdeVersion;
    /** ip type */
    private String ipType;
    /** index of the video */
    private int videoIndex = -1;
    /** the video index of the last activity **/
    private int lastVideoIndex = -1;

    // below fields are checking for changes and not need to reset after build
    private String lastVideoId;
    /**
     * Compared with the current player id, not with the PlayerInfo object, so a new PlayerInfo
     * carrying the same id is not a change.
     */
    private String lastPlayerId;
    /**
     * Updated only while bitStream is non-null; the setters ignore null, so once set the bitstream
     * keeps being sent.
     */
    private String lastBitStream;
    private String lastSourceType;
    /** number of heartbeat events added so far */
    private int heartCount;

    /**
     * custom keys
     */
    private Map<String, String> extras;
    /** pending events, cleared once they are added to a request */
    private List<com.letv.tracker.msg.bean.Event> events;

    public String getSessionId() {
        return sessionId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getExtraTag() {
        return this.extraTag;
    }

    /**
     * Called by PlaySessionFactory right after construction; a null caller just leaves the caller
     * extra out.
     */
    public void setCaller(String caller) {
        this.caller = caller;
    }

    /**
     * Returns null when there is no config or config.isValid() is false, which makes buildRequest
     * skip the app_version extra.
     */
    public String getAppVersion() {
        String appVersion = null;
        if (config != null && config.isValid()) {
            appVersion = config.toString();
        }
        return appVersion;
    }

    /**
     * Both constructors set the same state except extraTag; videoIndex and lastVideoIndex start at
     * -1 so any index of 0 or more counts as a change on the first build.
     */
    VideoPlayRecord(String appKey, String appRunId, com.letv.tracker.msg.bean.AppVersion config) {
        this.videoIndex = -1;
        this.lastVideoIndex = -1;
        this.extras = new HashMap<String, String>();
        this.events = new ArrayList<com.letv.tracker.msg.bean.Event>();
        this.appKey = appKey;
        this.config = config;
        this.appRunId = appRunId;
        // A UUID string has 36 characters including four dashes, so this id is 32 characters long.
        this.sessionId = UUID.randomUUID().toString().replace("-", "");
        this.startTime = System.currentTimeMillis();

        // Empty rather than null so buildRequest can call equals on these without a null check,
        // and any non-empty first value counts as a change.
        this.lastVideoId = "";
        this.lastPlayerId = "";
        this.lastBitStream = "";
        this.lastSourceType = "";
    }

    /**
     * Same as the three-argument constructor but also stores the tag later sent as the extra tag.
     */
    VideoPlayRecord(String appKey, String appRunId, com.letv.tracker.msg.bean.AppVersion config, String tag) {
        this.videoIndex = -1;
        this.lastVideoIndex = -1;
        this.extras = new HashMap<String, String>();
        this.events = new ArrayList<com.letv.tracker.msg.bean.Event>();
        this.appKey = appKey;
        this.config = config;
        this.appRunId = appRunId;
        this.extraTag = tag;
        this.sessionId = UUID.randomUUID().toString().replace("-", "");
        this.startTime = System.currentTimeMillis();

        this.lastVideoId = "";
        this.lastPlayerId = "";
        this.lastBitStream = "";
        this.lastSourceType = "";
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * Accepts null, which stops videoId from being sent but leaves lastVideoId as it was.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * @return >-1: video index has value, -1: not set
     */
    public int getVideoIndex() {
        return this.videoIndex;
    }

    /**
     * Any negative value keeps the index out of the message, since buildRequest only sends values
     * above -1.
     */
    public void setVideoIndex(int videoIndex) {
        this.videoIndex = videoIndex;
    }

    public void setPlayerInfo(PlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
    }

    public String getBitStream() {
        return bitStream;
    }

    public String getSourceType() {
        return sourceType;
    }

    /**
     * playType must be non-null, as its toString is called directly.
     */
    public void setPlayType(PlayType playType) {
        this.sourceType = playType.toString();
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * Returns the live map, so entries added or removed through it feed straight into the next
     * buildRequest.
     */
    public Map<String, String> getExtras() {
        return this.extras;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public void setNetworkModel(NetworkModel networkModel) {
        this.networkModel = networkModel;
    }

    /**
     * This setter and the ones through setBitStreamName ignore null, so passing null cannot clear
     * a pending value; only sending it clears it.
     */
    public void setPcode(String pcode){
        if (pcode != null) {
            this.pcode = pcode;
        }
    }

    public void setAuid(String auid){
        if (auid != null) {
            this.auid = auid;
        }
    }

    public void setChannelId(String channelId) {
        if (channelId != null) {
            this.channelId = channelId;
        }
    }

    public void setAlbumId(String albumId) {
        if (albumId != null) {
            this.albumId = albumId;
        }
    }

    public void setSubjectId(String subjectId) {
        if (subjectId != null) {
            this.subjectId = subjectId;
        }
    }

    public void setIsAd(String isAd) {
        if (isAd != null) {
            this.isAd = isAd;
        }
    }

    public void setVipType(String vipType) {
        if (vipType != null) {
            this.vipType = vipType;
        }
    }

    public void setPayment(String payment) {
        if (payment != null) {
            this.payment = payment;
        }
    }

    public void setPushType(String pushType) {
        if (pushType != null) {
            this.pushType = pushType;
        }
    }

    public void setCdeId(String cdeId) {
        if (cdeId != null) {
            this.cdeId = cdeId;
        }
    }

    public void setCdeVersion(String cdeVersion) {
        if (cdeVersion != null) {
            this.cdeVersion = cdeVersion;
        }
    }

    public void setIpType(String ipType) {
        if (ipType != null) {
            this.ipType = ipType;
        }
    }

    public void setBitStream(BitStream bitStream) {
        if (bitStream != null) {
            this.bitStream = bitStream.toString();
        }
    }

    /**
     * Writes the same field as setBitStream, so whichever of the two runs last decides the
     * bitstream.
     */
    public void setBitStreamName(String bitStream) {
        if (bitStream != null) {
            this.bitStream = bitStream;
        }
    }

    /**
     * Null when no PlayerInfo is set; otherwise whatever id the PlayerInfo reports.
     */
    public String getPlayerId() {
        return (playerInfo != null) ? playerInfo.getId() : null;
    }

    /**
     * Stores a custom extra. Keys predefined by EventKey are stored with an "ERR:" prefix.
     * A null value is stored as "" to prevent sending null values.
     *
     * @param eventKey key
     * @param value
     */
    public void putExtra(String eventKey, String value) {
        // check eventKey is EventKey predefined keys or not.
        if (!EventKey.isExsited(eventKey)) {
            // Keys not predefined are stored under their own name, replacing any earlier value for
            // that key.
            extras.put(eventKey, (value == null) ? "" : value);
        } else {
            extras.put("ERR:" + eventKey, (value == null) ? "" : value);
        }
    }

    /**
     * Skips the predefined-key check and writes the EventKey id directly; buildRequest uses it for
     * the network type and auid.
     */
    public void putExtraByKey(EventKey key, String value) {
        extras.put(key.getKeyId(), (value == null) ? "" : value);
    }

    /**
     * Null-safe lookup; null when no user type is set.
     */
    public String getUserTypeId() {
        return userType != null ? userType.getId() : null;
    }

    public String getNetworkModelId() {
        return networkModel != null ? networkModel.getId() : null;
    }

    /**
     * Each add method creates an event with a fixed name and appends it to events, where it waits
     * in call order until the next buildRequest that sends it.
     */
    public void addLaunchEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("launch");
        events.add(event);
    }

    public void addStartInitEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("start_init");
        events.add(event);
    }

    public void addMidStartInitEvent() {
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("mid_start_init");
        events.add(event);
    }

    public void addEndInitEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("end_init");
        events.add(event);
    }

    public void addStartUserCenterEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("start_user_center");
        events.add(event);
    }

    public void addEndUserCenterEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("end_user_center");
        events.add(event);
    }

    public void addStartTheatreChainEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("start_theatre_chain");
        events.add(event);
    }

    public void addEndTheatreChainEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("end_theatre_chain");
        events.add(event);
    }

    public void addStartAdEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("start_ad");
        events.add(event);
    }

    public void addEndAdEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("end_ad");
        events.add(event);
    }

    public void addStartMediaSourceEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("start_media_source");
        events.add(event);
    }

    public void addEndMediaSourceEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("end_media_source");
        events.add(event);
    }

    public void addStartGslbEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("start_gslb");
        events.add(event);
    }

    public void addEndGslbEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("end_gslb");
        events.add(event);
    }

    public void addStartCloadEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("start_cload");
        events.add(event);
    }

    public void addEndCloadEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("end_cload");
        events.add(event);
    }

    /**
     * A null startType drops the call without queuing anything.
     */
    public void addStartPlayEvent(StartType startType) {
        if (startType == null) {
            return;
        }
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("start_play");
        event.put("startType", startType.toString());
        events.add(event);
    }

    /**
     * Skipped only when both values are absent; for example prg -1 with a startType queues an
     * event holding only startType, while prg 0 with no startType holds only progress.
     */
    public void addMidPlayEvent(int prg, StartType startType) {
        if (prg < 0 && startType == null) {
            return;
        }
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("mid_play");
        if (prg >= 0) {
            event.put("progress", Integer.toString(prg));
        }
        if (startType != null) {
            event.put("startType", startType.toString());
        }
        events.add(event);
    }

    /**
     * Besides queuing the event, it updates bitStream, so the next build also reports a bitstream
     * change.
     */
    public void addSwitchBitStreamEvent(BitStream bitStream) {
        if (bitStream == null) {
            return;
        }
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("switch_bitStream");
        event.put("bitStream", bitStream.toString());
        setBitStream(bitStream);
        events.add(event);
    }

    /**
     * Name-based twin of addSwitchBitStreamEvent, with the same null check and the same field
     * update.
     */
    public void addSwitchBitStreamByName(String bitStream) {
        if (bitStream == null) {
            return;
        }
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("switch_bitStream");
        event.put("bitStream", bitStream);
        setBitStreamName(bitStream);
        events.add(event);
    }

    /**
     * Also sets stationId, so the next build emits it as a one-shot stationId extra as well.
     */
    public void addSwitchStationEvent(String stationId) {
        if (stationId == null) {
            return;
        }
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("switch_station");
        event.put("stationId", stationId);
        this.stationId = stationId;
        events.add(event);
    }

    /**
     * Unlike the other switch methods, a null model still queues the event, only without the
     * networkModel attribute and without touching networkModel.
     */
    public void addSwitchNetworkModelEvent(NetworkModel model) {
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("switch_network_model");
        if (model != null) {
            event.put("networkModel", model.getId());
            networkModel = model;
        }
        events.add(event);
    }

    /**
     * sent an event for heartbeat.
     * @param prg progress
     * @param duration interval of the heartbeat
     */
    public void addHeartbeatEvent(int prg, int duration) {
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("heartbeat");
        event.put("prg", String.valueOf(prg));
        event.put("interval", String.valueOf(duration));
        // heartCount is never reset, so it numbers heartbeats over the record's whole life: the
        // first heartbeat sends 1, the third sends 3.
        heartCount++;
        event.put("heartCount", String.valueOf(heartCount));
        events.add(event);
    }

    /**
     * sent an event for move to actions.
     * @param prgFrom progress where move from
     * @param prgTo progress where ended
     * @param source tag for operation source
     */
    public void addMoveToEvent(int prgFrom, int prgTo, OperationSource source) {
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("move_to");
        event.put("from", String.valueOf(prgFrom));
        event.put("to", String.valueOf(prgTo));
        // The op attribute is left out when source is null; from and to are always present.
        if (source != null) {
            event.put("op", source.getId());
        }
        events.add(event);
    }

    /**
     * sent an event for begin buffer.
     */
    public void addBeginBufferEvent(int prg, BufferCause cause) {
         // The cause attribute is left out when cause is null; prg is always present.
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("beginBuffer");
        event.put("prg", String.valueOf(prg));
        if (cause != null) {
            event.put("cause", cause.getId());
        }
        events.add(event);
    }

    /**
     * sent an event for end buffer.
     */
    public void addEndBufferEvent() {
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("endBuffer");
        events.add(event);
    }

    /**
     * sent an event for user cancel.
     */
    public void addCancelEvent(int prg) {
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("cancel");
        event.put("prg", String.valueOf(prg));
        events.add(event);
    }

    public void addFinishEvent() {
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("finish");
        events.add(event);
    }

    /**
     * All four failed variants queue an event named failed; they differ only in whether cause is
     * an enum id or a raw string and whether errMsg is added.
     */
    public void addFailedEvent(int prg, FailedCause cause) {
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("failed");
        event.put("prg", String.valueOf(prg));
        if (cause != null) {
            event.put("cause", cause.getId());
        }
        events.add(event);
    }

    public void addFailedEventWithCause(int prg, String cause) {
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("failed");
        event.put("prg", String.valueOf(prg));
        if (cause != null) {
            event.put("cause", cause);
        }
        events.add(event);
    }

    public void addFailedEventWithErrMsg(int prg, FailedCause cause, String errMsg) {
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("failed");
        event.put("prg", String.valueOf(prg));
        if (cause != null) {
            event.put("cause", cause.getId());
        }
        if (errMsg != null) {
            event.put("errMsg", errMsg);
        }
        events.add(event);
    }

    public void addFailedEventWithCauseAndErrMsg(int prg, String cause, String errMsg) {
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("failed");
        event.put("prg", String.valueOf(prg));
        if (cause != null) {
            event.put("cause", cause);
        }
        if (errMsg != null) {
            event.put("errMsg", errMsg);
        }
        events.add(event);
    }

    public void addPauseEvent(int prg) {
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("pause");
        event.put("prg", String.valueOf(prg));
        events.add(event);
    }

    public void addResumeEvent(int prg) {
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("resume");
        event.put("prg", String.valueOf(prg));
        events.add(event);
    }

    /**
     * sent an event for extension, which contain progress and duration specified.
     * @param prg progress
     * @param name name of extension
     * @param duration duration
     */
    public void addExtEvent(int prg, String name, int duration) {
         // The name is concatenated as is, so a null name yields the event name ext_null.
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("ext_" + name);
        event.put("prg", String.valueOf(prg));
        event.put("duration", String.valueOf(duration));
        events.add(event);
    }

    /**
     * sent an event for extension, with progress, duration and any infos specified.
     * @param prg progress
     * @param name name of extension
     * @param duration duration
     * @param extras a map of more infos
     */
    public void addExtEventWithExtras(int prg, String name, int duration, HashMap<String, String> extras) {
         // extras must be non-null, since the loop iterates it; its entries are put after prg and
         // duration.
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("ext_" + name);
        event.put("prg", String.valueOf(prg));
        event.put("duration", String.valueOf(duration));
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            event.put(extra.getKey(), extra.getValue());
        }
        events.add(event);
    }

    /**
     * sent an event for extension, which begins.
     * @param name name of extension
     */
    public void addExtStartEvent(String name) {
         // Queues an event named ext_start_ followed by name, with no attributes; addExtEndEvent
         // is the ext_end_ counterpart.
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("ext_start_" + name);
        events.add(event);
    }

    /**
     * sent an event for extension, which ended
     * @param name name of extension
     */
    public void addExtEndEvent(String name) {
         com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("ext_end_" + name);
        events.add(event);
    }

    /**
     * Util function for ProtoBuf encapsulation.
     * Builds the play report message; one-shot fields and pending events are reset after use.
     * @return {@link PlayMessage}, if play message have changed, otherwise null.
     */
    public PlayMessage buildRequest() {
        PlayMessage.Builder builder = null;
        // return null if nothing changes.
        boolean isHaveChanges = false;
        PlayMessage playMessage = null;
        try {
            builder = PlayMessage.newBuilder();
            // Identity fields are written on every build but flag a change only when they differ
            // from the last value recorded; for example videoId a on two builds is sent both times
            // but counts as a change only the first time.
            if (videoId != null) {
                builder.setVideoId(videoId);
                if (!lastVideoId.equals(videoId)) {
                    lastVideoId = videoId;
                    isHaveChanges = true;
                }
            }
            if (this.videoIndex > -1) {// current video index: larger than -1: an effective video index
                builder.setVideoIndex(videoIndex);
                if (videoIndex != lastVideoIndex) {
                    lastVideoIndex = videoIndex;
                    isHaveChanges = true;
                }
            }
            if (playerInfo != null) {
                builder.setPlayerId(getPlayerId());
                if (!lastPlayerId.equals(getPlayerId())) {
                    lastPlayerId = getPlayerId();
                    isHaveChanges = true;
                }
            }
            if (this.bitStream != null) {
                builder.setBitStream(getBitStream());
                if (!lastBitStream.equals(bitStream)) {
                    lastBitStream = bitStream;
                    isHaveChanges = true;
                }
            }
            if (this.sourceType != null) {
                builder.setSourceType(this.sourceType);
                if (!lastSourceType.equals(this.sourceType)) {
                    lastSourceType = this.sourceType;
                    isHaveChanges = true;
                }
            }
            // One-shot fields: each non-null value is sent, cleared and always counts as a change,
            // even when equal to the value sent before.
            if (this.playMode != null) {
                builder.setPlayMode(this.playMode);
                playMode = null;
                isHaveChanges = true;
            }
            // From here on the one-shot values go into extras rather than builder fields, so they
            // reach the message as properties below.
            if (this.sdkVersion != null) {
                putExtra("version", this.sdkVersion);
                sdkVersion = null;
                isHaveChanges = true;
            }
            if (this.stationId != null) {
                putExtra("stationId", this.stationId);
                stationId = null;
                isHaveChanges = true;
            }
            if (this.liveId != null) {
                putExtra("liveId", this.liveId);
                liveId = null;
                isHaveChanges = true;
            }
            if (this.userType != null) {
                putExtra("userType", this.userType.toString());
                userType = null;
                isHaveChanges = true;
            }
            if (this.networkModel != null) {
                // Uses putExtraByKey with EventKey.networkType rather than putExtra.
                putExtraByKey(EventKey.networkType, getNetworkModelId());
                networkModel = null;
                isHaveChanges = true;
            }
            if (this.pcode != null) {
                putExtra("pcode", this.pcode);
                pcode = null;
                isHaveChanges = true;
            }
            if (this.auid != null) {
                putExtraByKey(EventKey.auid, this.auid);
                auid = null;
                isHaveChanges = true;
            }
            if (this.channelId != null) {
                putExtra("channel_id", this.channelId);
                this.channelId = null;
                isHaveChanges = true;
            }
            if (this.albumId != null) {
                putExtra("album_id", this.albumId);
                this.albumId = null;
                isHaveChanges = true;
            }
            if (this.subjectId != null) {
                putExtra("subject_id", this.subjectId);
                this.subjectId = null;
                isHaveChanges = true;
            }
            if (this.isAd != null) {
                putExtra("is_ad", this.isAd);
                this.isAd = null;
                isHaveChanges = true;
            }
            if (this.vipType != null) {
                putExtra("vip_type", this.vipType);
                this.vipType = null;
                isHaveChanges = true;
            }
            if (this.payment != null) {
                putExtra("payment", this.payment);
                this.payment = null;
                isHaveChanges = true;
            }
            if (this.pushType != null) {
                putExtra("push_type", this.pushType);
                this.pushType = null;
                isHaveChanges = true;
            }
            if (this.cdeId != null) {
                putExtra("cde_id", this.cdeId);
                this.cdeId = null;
                isHaveChanges = true;
            }
            if (this.cdeVersion != null) {
                putExtra("cde_version", this.cdeVersion);
                this.cdeVersion = null;
                isHaveChanges = true;
            }
            if (this.ipType != null) {
                putExtra("ipt", this.ipType);
                this.ipType = null;
                isHaveChanges = true;
            }
            // Each queued event becomes an action in queue order, and the list is cleared as soon
            // as the events are copied into the builder.
            if (!events.isEmpty()) {
                for (com.letv.tracker.msg.bean.Event event : events) {
                    builder.addAction(RequestBuilder.buildActionInfo(event));
                }
                events.clear();
                isHaveChanges = true;
            }

            // Extras alone count as a change only when none of the sticky keys is present.
            // Example: extras holding only foo, with nothing else new, gives true; extras holding
            // foo and pcode gives false, because pcode survives from an earlier build, so foo then
            // waits in extras for the next real change. This key list repeats the one in the
            // cleanup loop below.
            isHaveChanges = (extras.size() > 0
                    && (!extras.containsKey("stationId") && !extras.containsKey("liveId")
                    && !extras.containsKey("networkType") && !extras.containsKey("pcode")
                    && !extras.containsKey("auid")
                    && !extras.containsKey("channel_id") && !extras.containsKey("album_id")
                    && !extras.containsKey("subject_id") && !extras.containsKey("is_ad")
                    && !extras.containsKey("vip_type") && !extras.containsKey("payment")
                    && !extras.containsKey("push_type") && !extras.containsKey("cde_id")
                    && !extras.containsKey("cde_version") && !extras.containsKey("ipt"))) || isHaveChanges;
            if (isHaveChanges) {// have changes
                // app_version, app_run_id and caller are added only on builds that send, and the
                // cleanup loop removes them again since none is sticky.
                if (getAppVersion() != null) {
                    extras.put("app_version", getAppVersion());
                }
                extras.put("app_run_id", appRunId);
                if (caller != null) {
                    extras.put("caller", this.caller);
                }
                // Every extra, sticky ones included, becomes a key and value property, so sticky
                // keys are sent again on each later message.
                for (Map.Entry<String, String> extra : extras.entrySet()) {
                    Prop.Builder extraBuilder = Prop.newBuilder();
                    extraBuilder.setKey(extra.getKey());
                    extraBuilder.setValue(extra.getValue());
                    builder.addProperty(extraBuilder);
                }
                // only the sticky keys are kept for the next request
                for (Iterator<String> iter = extras.keySet().iterator(); iter.hasNext();) {
                    String key = iter.next();
                    // is is true for keys outside the sticky list, which are removed; for example
                    // foo and app_run_id go while pcode stays. Keys stored with the ERR: prefix
                    // never match this list, so they are removed too.
                    boolean is = (!key.equals("stationId") && !key.equals("liveId")
                            && !key.equals("networkType") && !key.equals("pcode")
                            && !key.equals("auid")
                            && !key.equals("channel_id") && !key.equals("album_id")
                            && !key.equals("subject_id") && !key.equals("is_ad")
                            && !key.equals("vip_type") && !key.equals("payment")
                            && !key.equals("push_type") && !key.equals("cde_id")
                            && !key.equals("cde_version") && !key.equals("ipt"));
                    if (is) {
                        iter.remove();
                    }
                }
                // sessionId and startTime are the same on every message this record builds.
                builder.setStartTime(startTime);
                builder.setSessionId(sessionId);
                if (appKey != null) {
                    builder.setAppKey(appKey);
                }
                if (this.extraTag != null) {
                    builder.setExtraTag(this.extraTag);
                }

                // App id and device type are read from RequestBuilder and the AgnesTracker
                // singleton at build time, not stored in the record.
                String appId = RequestBuilder.getAppId();
                String deviceType = AgnesTracker.getInstance().getDeviceType();

                builder.setAppId(appId);
                builder.setDeviceType(deviceType);

                playMessage = builder.build();
                // The built message is passed to RequestBuilder.addAgnesFieldsToAppRequestV2 with
                // false, and its result is what the method returns.
                playMessage = RequestBuilder.addAgnesFieldsToAppRequestV2(playMessage, false);
            } else {// no changes
                // Nothing is removed from extras in this branch, so custom extras stay queued for
                // a later build.
                playMessage = null;
                Logger.info(TAG, "", "empty message");
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed; the method then returns null unless the
            // failure came after the builder produced a message, and one-shot fields and events
            // already consumed are not restored.
            Logger.error(TAG, "", "Failed to build video play request", e);
        }
        return playMessage;
    }

}
