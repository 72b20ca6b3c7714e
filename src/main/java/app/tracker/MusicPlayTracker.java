/*
 * Gathers the state and events of one music playback and turns them, on each buildRequest call,
 * into a MusicPlayMessage holding only what is pending since the last build. Setters and putParam
 * store values, the add...Event methods append named events with string attributes, and
 * buildRequest copies each pending field once, clears it, and adds the identity fields: request
 * id, start time, session, page, app id and device type. A build with nothing pending returns
 * null, and programId goes out once per start_play. Each instance gets a fresh request id and
 * start time at construction.
 */
package app.tracker;

import app.event.MusicPlayProto;
import app.event.PropProto.Props.Prop;
import app.tracker.log.Logger;
import app.tracker.model.BufferCause;
import app.tracker.model.EventKey;
import app.tracker.model.NetworkModel;
import app.tracker.model.PlayMode;
import request.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class MusicPlayTracker {

    private static final String LOG_TAG = "AgnesTracker_MusicPlay";
    
    private String appRunId;
    
    private String requestId;
    
    private String sessionId;

    private String programId;
    
    private String channelId;
    
    private int quality;
    
    private String albumId;
    
    private String trackId;
    
    private String source;
    
    private NetworkModel networkModel;
    
    private long startTime;
    
    private String parentRequestId;
    
    private String pageId;

    /**
     * True once programId has gone into a built message; addStartPlayEvent clears it so the next
     * build sends programId again.
     */
    private boolean programSent = false;
    
    /**
     * Free key/value pairs sent with the next build and then cleared; a non-empty map alone is
     * enough for buildRequest to return a message.
     */
    private Map<String, String> params = new HashMap<String, String>();
    
    /**
     * Pending events in the order added; each build turns them into actions and empties the list.
     */
    private List<com.letv.tracker.msg.bean.Event> events = new ArrayList<com.letv.tracker.msg.bean.Event>();
    
    /**
     * Counts heartbeat events over the tracker's whole life; buildRequest does not reset it.
     */
    private int heartCount;
    
    private com.letv.tracker.msg.bean.AppVersion appVersionInfo;

    MusicPlayTracker(String sessionId, String appRunId, com.letv.tracker.msg.bean.AppVersion version) {
        this.sessionId = sessionId;
        this.appVersionInfo = version;
        this.appRunId = appRunId;
        // A random UUID without its dashes, 32 hex characters, fixed for this tracker and carried
        // by every built message.
        requestId = UUID.randomUUID().toString().replace("-", "");
        // Taken once at construction and sent unchanged with every build.
        startTime = System.currentTimeMillis();
    }

    /**
     * Same as the first constructor but also sets pageId, which every later build carries.
     */
    MusicPlayTracker(String sessionId, String appRunId, com.letv.tracker.msg.bean.AppVersion version, String pageId) {
        this.sessionId = sessionId;
        this.appVersionInfo = version;
        this.appRunId = appRunId;
        this.pageId = pageId;
        requestId = UUID.randomUUID().toString().replace("-", "");
        startTime = System.currentTimeMillis();
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Null when the version is not valid, and buildRequest then leaves out app_version.
     */
    public String getAppVersion() {
        return appVersionInfo.isValid() ? appVersionInfo.toString() : null;
    }

    public void setProgramId(String id) {
        this.programId = id;
    }

    public void setChannelId(String id) {
        this.channelId = id;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setAlbumId(String id) {
        this.albumId = id;
    }

    public void setTrackId(String id) {
        this.trackId = id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setNetworkModel(NetworkModel model) {
        this.networkModel = model;
    }

    /**
     * Copies the parent's request id now; it is sent with the next build and then cleared.
     */
    public void setParentRequest(MusicPlayTracker parent) {
        this.parentRequestId = parent.getRequestId();
    }

    /**
     * The mode goes into params, so it is sent once with the next build; a null mode is ignored.
     */
    public void setPlayMode(PlayMode mode) {
        if (mode != null) {
            params.put("playMode", mode.toString());
        }
    }
    

    public void putParam(String key, String value) {

        // Keys for which EventKey.isExsited is true are stored as "ERR:" plus the key, so a known
        // key "k" becomes "ERR:k"; a null value is stored as an empty string.
        if (!EventKey.isExsited(key)) {
            params.put(key, value == null ? "" : value);
        } else {
            params.put("ERR:" + key, value == null ? "" : value);
        }
    }

    /**
     * Known keys go in under their key id with no check; null is stored as an empty string.
     */
    public void putParam(EventKey key, String value) {
        params.put(key.getKeyId(), value == null ? "" : value);
    }
    
    public void addLaunchEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("launch");
        events.add(event);
    }
    
    public void addStartInitEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("start_init");
        events.add(event);
    }
    
    public void addEndInitEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("end_init");
        events.add(event);
    }
    
    public void addStartLoadEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("start_load");
        events.add(event);
    }

    public void addEndLoadEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("end_load");
        events.add(event);
    }

    public void addStartPlayEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("start_play");
        events.add(event);
        // Clearing programSent makes the next build send programId again.
        programSent = false;
    }

    public void addSwitchBitStreamEvent(String bitStream) {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("switch_bit_stream");
        event.put("bitStream", bitStream);
        events.add(event);
    }
    
    public void addSwitchStationEvent(String station) {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("switch_station");
        event.put("stationId", station);
        events.add(event);
    }
    
    /**
     * The event is added even for a null model, only without the networkModel attribute.
     */
    public void addSwitchNetworkModelEvent(NetworkModel networkModel) {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("switch_network_model");
        if (networkModel != null) {
            event.put("networkModel", networkModel.getId());
        }
        events.add(event);
    }

    public void addHeartbeatEvent(int prg, int period) {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("heartbeat");
        event.put("prg", String.valueOf(prg));
        event.put("interval", String.valueOf(period));
        // Pre-incremented, so the first heartbeat carries 1 and the second 2.
        event.put("heartCount", String.valueOf(++heartCount));
        events.add(event);
    }

    /**
     * As with the network event, a null mode still adds the event, without its playMode attribute.
     */
    public void addSwitchPlayModeEvent(PlayMode playMode) {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("switch_play_mode");
        if (playMode != null) {
            event.put("playMode", playMode.toString());
        }
        events.add(event);
    }

    public void addMoveToEvent(int from, int to) {
        com.letv.tracker.msg.bean.Event action = new com.letv.tracker.msg.bean.Event("move_to");
        action.put("from", String.valueOf(from));
        action.put("to", String.valueOf(to));
        events.add(action);
    }

    public void addBeginBufferEvent(int prg, BufferCause cause) {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("begin_buffer");
        event.put("prg", String.valueOf(prg));
        if (cause != null) {
            event.put("cause", cause.getId());
        }
        events.add(event);
    }

    public void addEndBufferEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("end_buffer");
        events.add(event);
    }

    public void addCancelEvent(int prg) {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("cancel");
        event.put("prg", String.valueOf(prg));
        events.add(event);
    }

    public void addFinishEvent() {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("finish");
        events.add(event);
    }

    public void addFailedEvent(int prg, String errMsg) {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("failed");
        event.put("prg", String.valueOf(prg));
        event.put("errMsg", errMsg);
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

    public void addExtEvent(int prg, String key, int adDur) {
        // The event name is "ext_" plus the key, so key "ad" gives "ext_ad".
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("ext_" + key);
        event.put("prg", String.valueOf(prg));
        event.put("duration", String.valueOf(adDur));
        events.add(event);
    }

    public void addExtEvent(int prg, String key, int duration, HashMap<String, String> dict) {
        com.letv.tracker.msg.bean.Event event = new com.letv.tracker.msg.bean.Event("ext_" + key);
        event.put("prg", String.valueOf(prg));
        event.put("duration", String.valueOf(duration));
        // Dictionary entries are put after prg and duration.
        for (Map.Entry<String, String> entry : dict.entrySet()) {
            event.put(entry.getKey(), entry.getValue());
        }
        events.add(event);
    }

    /**
     * Returns null when nothing is pending or building throws; the error is logged, and fields
     * cleared before the throw stay cleared.
     */
    public MusicPlayProto.MusicPlayMessage buildRequest() {
        MusicPlayProto.MusicPlayMessage ret = null;
        // Set when any field or event was added; with it false and params empty, no message is
        // built.
        boolean evga = false;
        try {
            MusicPlayProto.MusicPlayMessage.Builder reqBuilder = MusicPlayProto.MusicPlayMessage.newBuilder();

            // programId is only marked sent, not cleared, so it goes out again after the next
            // start_play.
            if (programId != null && !programSent) {
                reqBuilder.setProgramId(programId);
                programSent = true;
                evga = true;
            }
            
            if (channelId != null) {
                reqBuilder.setChannelId(channelId);
                channelId = null;
                evga = true;
            }
            
            // Sent only when positive and reset to -1 afterwards, so neither the default 0 nor the
            // reset value is ever sent.
            if (quality > 0) {
                reqBuilder.setQuality(quality);
                quality = -1;
                evga = true;
            }
            
            if (albumId != null) {
                reqBuilder.setAlbumId(albumId);
                albumId = null;
                evga = true;
            }
            
            if (trackId != null) {
                reqBuilder.setTrackId(trackId);
                trackId = null;
                evga = true;
            }
            
            if (source != null) {
                reqBuilder.setSource(source);
                source = null;
                evga = true;
            }
            
            if (networkModel != null) {
                reqBuilder.setNetworkModel(networkModel.getId());
                networkModel = null;
                evga = true;
            }
            
            if (parentRequestId != null) {
                reqBuilder.setParentRequestId(parentRequestId);
                parentRequestId = null;
                evga = true;
            }

            // Events become actions in insertion order through RequestBuilder.buildActionInfo.
            if (!events.isEmpty()) {
                for (com.letv.tracker.msg.bean.Event event : events) {
                    reqBuilder.addAction(RequestBuilder.buildActionInfo(event));
                }
                events.clear();
                evga = true;
            }

            if(evga || (!params.isEmpty())) {
                // app_version and app_run_id are put last, replacing any caller params that use
                // those keys.
                if(getAppVersion() != null) {
                    params.put("app_version", getAppVersion());
                }
                params.put("app_run_id", appRunId);
                for(Map.Entry<String, String> entry : params.entrySet()) {
                    Prop.Builder keyValueBuilder = Prop.newBuilder();
                    keyValueBuilder.setKey(entry.getKey());
                    keyValueBuilder.setValue(entry.getValue());
                    reqBuilder.addParams(keyValueBuilder);
                }
                // Cleared after copying so each pair is sent once.
                params.clear();

                reqBuilder.setStartTime(startTime);
                reqBuilder.setRequestId(requestId);
                if(sessionId != null) {
                    reqBuilder.setSessionId(sessionId);
                }
                if(pageId != null) {
                    reqBuilder.setPageId(pageId);
                }
                
                String appKey = RequestBuilder.getAppId();
                String devType = AgnesTracker.getInstance().getDeviceType();
                reqBuilder.setAppId(appKey);
                reqBuilder.setDeviceType(devType);
                ret = reqBuilder.build();
                // The built message passes through RequestBuilder.addAgnesFieldsToAppRequestV2,
                // and that call's result is what the caller gets.
                ret = RequestBuilder.addAgnesFieldsToAppRequestV2(ret, false);
            }
        }catch(Exception ex) {
            Logger.error(LOG_TAG, "", "Failed to build music play request", ex);
        }
        return ret;
    }
}
