/*
 * Collects the state of one app run and turns it into an AppMessage. Each tracker gets a random
 * run id and a creation time when built. User id, source, lifecycle events and key-value params
 * build up through setters and mark methods until buildRequest drains them into one message. The
 * factory methods pass this run's app id, run id and version bean to event, widget, video and
 * music records, so those reports share the run's identity. AgnesTracker creates the instances and
 * caches one per app id.
 */
package app.tracker;

import app.event.AppProto;
import app.event.PropProto.Props.Prop;

import com.letv.tracker.msg.bean.AppVersion;
import com.letv.tracker.msg.bean.Event;

import app.tracker.model.App;
import app.tracker.model.AppSource;
import app.tracker.model.EventInfo;
import app.tracker.model.EventKey;
import app.tracker.model.TriggerSource;
import app.tracker.model.Widget;
import app.tracker.log.Logger;
import request.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AppTracker {

	private static final String LOG_TAG = "AgnesTracker_App";
	
	/**
	 * Can carry an ERR: prefix when the given id clashes with a predefined App or Widget id.
	 */
	private String appId;
    /**
     * 32 hex characters: a random UUID with its dashes removed.
     */
    private String runId;
    
    private String userId;
    private AppSource source;
    /**
     * Mark values not yet sent. buildRequest clears each flag after adding its value, so a value
     * set once goes out in only one message.
     */
    private boolean hasUserId = false;
    private boolean hasSource = false;
    
    /**
     * Pending params, cleared after each built message; a later put with the same key overwrites
     * the earlier value.
     */
    private Map<String, String> params = new HashMap<String, String>();
    private List<Event> events = new ArrayList<Event>();
    private AppVersion bean;
    /**
     * Fixed at construction and sent with every message from this tracker, not the time of each
     * report.
     */
    private long createdTime;
    
    AppTracker(String appId) {
    	// An id that already exists among the predefined App or Widget ids is kept but prefixed; a
    	// clashing id "x" becomes "ERR:x".
    	if (App.isExsited(appId)) {
        	this.bean = new AppVersion();
        	this.appId = "ERR:" + appId;
            this.runId = UUID.randomUUID().toString().replace("-", "");
    	} else if (Widget.isExsited(appId)) {
        	this.bean = new AppVersion();
        	this.appId = "ERR:" + appId;
            this.runId = UUID.randomUUID().toString().replace("-", "");
    	} else {
        	this.bean = new AppVersion();
        	this.appId = appId;
            this.runId = UUID.randomUUID().toString().replace("-", "");
    	}
    	
        this.createdTime = System.currentTimeMillis();
    }
    
    AppTracker(App app) {
    	this.bean = new AppVersion();
        this.appId = app.getAppId();
        this.runId = UUID.randomUUID().toString().replace("-", "");
        this.createdTime = System.currentTimeMillis();
    }

    AppTracker(Widget widget) {
    	this.bean = new AppVersion();
        this.appId = widget.getId();
        this.runId = UUID.randomUUID().toString().replace("-", "");
        this.createdTime = System.currentTimeMillis();
    }
    
    public String getAppId() {
    	return appId;
    }
    
    public String getRunId() {
        return runId;
    }

    public AppVersion getBean() {
    	return bean;
    }
    
    /**
     * Passing null clears the pending flag, so no user id is sent.
     */
    public void setUserId(String userId) {
    	this.userId = userId;
    	if (userId == null) {
    		this.hasUserId = false;
    	} else {
    		this.hasUserId = true;
    	}
    }
    
    public String getUserId() {
    	return this.userId;
    }
    
    public void setSource(AppSource source) {
    	this.source = source;
    	this.hasSource = true;
    }

    public String getSource() {
    	return source.toString();
    }
    
    /**
     * A null channel or startFrom is ignored, and any earlier value stays.
     */
    public void setChannel(String channel) {
    	if (channel != null)
    		params.put("channel", channel);
    }

	public void setStartFrom(String startFrom) {
		if (startFrom != null)
			params.put("startFrom", startFrom);
	}
	
	public void setTriggerSource(TriggerSource triggerSource) {
		params.put("agnes_triggersource", triggerSource.getId());
	}

    /**
     * A key matching a predefined EventKey is stored with an ERR: prefix, and a null value becomes
     * an empty string. The EventKey overload uses the key id without that check.
     */
    public void putParam(String key, String value) {
    	if (!EventKey.isExsited(key)) {
            params.put(key, (value == null) ? "" : value);    		
    	} else {
            params.put("ERR:" + key, (value == null) ? "" : value);    		
    	}
    }

    public void putParam(EventKey key, String value) {
        params.put(key.getKeyId(), (value == null) ? "" : value);
    }

    /**
     * Adds stats_ before the key; a reserved key "k" is stored as "ERR:stats_k".
     */
    public void putStatsParam(String key, String value) {
    	if (!EventKey.isExsited(key)) {
            params.put("stats_" + key, (value == null) ? "" : value);    		
    	} else {
            params.put("ERR:stats_" + key, (value == null) ? "" : value);    		
    	}
    }

    public void putStatsParam(EventKey key, String value) {
        params.put("stats_" + key.getKeyId(), (value == null) ? "" : value);
    }
    
    public Map<String, String> getParams() {
    	return params;
    }

    public void markRun() {
        Event action = new Event("run");
        events.add(action);
    }
    
    public void markReady() {
        Event action = new Event("ready");
        events.add(action);
    }

    public void markDeactive() {
        Event action = new Event("deactive");
        events.add(action);
    }

    public void markDeactiveWithReason(String reason) {
        Event action = new Event("deactive");
        action.setValue(reason);
        events.add(action);
    }

    public void markExit() {
        Event action = new Event("exit");
        events.add(action);
    }

    public void markExitWithReason(String reason) {
        Event action = new Event("exit");
        action.setValue(reason);
        events.add(action);
    }

    /**
     * Records the login with the user id as its value, then makes that id pending for the next
     * message.
     */
    public void markLogin(String userId) {
        Event action = new Event("login");
        action.setValue(userId);
        events.add(action);
        setUserId(userId);
    }

    /**
     * Reads the current user id before clearing it, so the logout event carries the id that was
     * logged in.
     */
    public void markLogout() {
        Event action = new Event("logout");
        action.setValue(getUserId());
        events.add(action);
        setUserId((String) null);
    }
    
    public TrackerEvent createEvent(EventInfo event) {
        return new TrackerEvent(this.appId, this.runId, this.bean, event);
    }
    
    /**
     * Reserved event names get the ERR: prefix, as reserved param keys do.
     */
    public TrackerEvent createEventTracker(String event) {
    	if (!EventInfo.isExsited(event)) {
            return new TrackerEvent(this.appId, this.runId, this.bean, event);    		
    	} else {
    		return new TrackerEvent(this.appId, this.runId, this.bean, "ERR:" + event);    		
    	}
    }
    
    public WidgetRecord getWidget(String type) {
    	return new WidgetRecord(this.appId, this.runId, this.bean, type);
    }

    public VideoPlayRecord createVideoPlay() {
    	return new VideoPlayRecord(this.appId, this.runId, this.bean);
    }
    
    public MusicPlayTracker createMusicPlayTracker() {
    	return new MusicPlayTracker(this.appId, this.runId, this.bean);
    }
    
    // 返回应用报告,无内容时返回 null
    public AppProto.AppMessage buildRequest() {
    	AppProto.AppMessage msg = null;
        try {
            // Set by each section below that finds data to send; a valid version bean is enough on
            // its own.
            boolean flag = false;
            AppProto.AppMessage.Builder builder = AppProto.AppMessage.newBuilder();
            // 添加用户ID
            if (hasUserId) {
            	builder.setUserId(this.userId);
            	hasUserId = false;
            	flag = true;
            }

            // 添加 source
            if (this.hasSource) {
            	builder.setSource(this.getSource());
            	this.hasSource = false;
            	flag = true;
            }
            
            // Actions
            if (!this.events.isEmpty()) {
                for (Event action : this.events)
                    builder.addEvents(RequestBuilder.buildActionInfo(action));
                this.events.clear();
    			flag = true;
            }
            
            // Params
            if (!this.params.isEmpty()) {
                for (Map.Entry<String, String> param : this.params.entrySet()) {
                    Prop.Builder entryBuilder = Prop.newBuilder();
                    entryBuilder.setKey(param.getKey());
                    entryBuilder.setValue(param.getValue());
                    builder.addParams(entryBuilder);
                }
                this.params.clear();
    			flag = true;
            }
            
            // VersionInfo
            if (this.bean.isValid()) {
    			flag = true;
            }
            
            if (flag) {
            	if (bean.isValid()) {
                    builder.setVersionInfo(RequestBuilder.buildVersionInfo(this.bean));
            	}
                builder.setCreatedTime(this.createdTime);
                builder.setAppId(this.appId);
                
    			Prop.Builder paramBuilder = Prop.newBuilder();
    			// The run id is appended after the pending params, so it goes into every message
    			// but never stays in the map.
    			paramBuilder.setKey("app_run_id");
    			paramBuilder.setValue(this.runId);
    			builder.addParams(paramBuilder);

    			String appKey = RequestBuilder.getAppId();
                // Calling getInstance here creates the default AgnesTracker if none exists yet.
                String deviceType = AgnesTracker.getInstance().getDeviceType();
                builder.setAppKey(appKey);
                builder.setDeviceType(deviceType);
                msg = builder.build();
                msg = RequestBuilder.addAgnesFieldsToAppRequest(msg, false);
            } else {
            	Logger.warn(LOG_TAG, "", "app:" + this.appId + ",empty message");
            }

        } catch (Exception e) {
        	Logger.error(LOG_TAG, "", "failed to build app request", e);
        }
        return msg;
    }
    
}
