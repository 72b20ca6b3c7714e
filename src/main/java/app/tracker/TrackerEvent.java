/*
 * Represents one tracked event and turns it into an EventProto.Event. Each constructor captures
 * the name, run id, app version bean and event id, and stamps the current time. Setters collect
 * string properties in one params map. buildRequest copies everything into the protobuf, drains
 * that map, and returns null on failure.
 */
package app.tracker;

import request.RequestBuilder;

import app.event.EventProto;
import app.event.PropProto.Props.Prop;

import app.tracker.log.Logger;

import app.tracker.model.EventInfo;
import app.tracker.model.EventKey;
import app.tracker.model.EventSource;
import app.tracker.model.OperationSource;
import app.tracker.model.TriggerSource;

import com.letv.tracker.msg.bean.AppVersion;

import java.util.HashMap;
import java.util.Map;

public final class TrackerEvent {
	private static final String TAG = "AgnesTracker_Event";
	private String label;
	private EventSource source;
	/**
	 * Keyed by property id; the put helpers store a null value as an empty string.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	private String eventName;
	private AppVersion bean;
	private String eventId;
	private String extra;
	private long timestamp;
	private String appRunId;

	/**
	 * The EventInfo overloads take the id from eInfo; extra stays null in the two overloads
	 * without it, so buildRequest leaves out the widget id.
	 */
	TrackerEvent(String name, String runId, AppVersion bean,
			EventInfo eInfo) {
		this.eventName = name;
		this.bean = bean;
		this.eventId = eInfo.getEventId();
		this.timestamp = System.currentTimeMillis();
		this.appRunId = runId;
	}

	TrackerEvent(String name, String runId, AppVersion bean,
			String eventId) {
		this.eventName = name;
		this.bean = bean;
		this.eventId = eventId;
		this.timestamp = System.currentTimeMillis();
		this.appRunId = runId;
	}

	TrackerEvent(String name, String runId, AppVersion bean,
			String extra, EventInfo eInfo) {
		this.eventName = name;
		this.bean = bean;
		this.extra = extra;
		this.eventId = eInfo.getEventId();
		this.timestamp = System.currentTimeMillis();
		this.appRunId = runId;
	}

	TrackerEvent(String name, String runId, AppVersion bean,
			String extra, String eventId) {
		this.eventName = name;
		this.bean = bean;
		this.extra = extra;
		this.eventId = eventId;
		this.timestamp = System.currentTimeMillis();
		this.appRunId = runId;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public String getEventId() {
		return this.eventId;
	}

	public String getEventName() {
		return this.eventName;
	}

	/**
	 * An invalid bean yields null, which keeps app_version out of the built request.
	 */
	public String getBeanJson() {
		return this.bean.isValid() ? this.bean.toString() : null;
	}

	public String getExtra() {
		return this.extra;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return this.label;
	}

	public void setSource(EventSource source) {
		this.source = source;
	}

	public String getSourceId() {
		return this.source != null ? this.source.getId() : null;
	}

	public void setOperation(OperationSource op) {
		this.params.put("op", op.getId());
	}

	public void setTriggerSource(TriggerSource trig) {
		this.params.put("agnes_triggersource", trig.getId());
	}

	// Keys clashing with reserved keys are stored with an "ERR:" prefix.
	public void addProp(String key, String value) {
		// A null value is stored as an empty string under either key form.
		if (!EventKey.isExsited(key))
			this.params.put(key, value == null ? "" : value);
		else
			this.params.put("ERR:" + key, value == null ? "" : value);
	}

	/**
	 * Unlike addProp, no reserved-key check is made: the value goes straight under the key's id.
	 */
	public void putParam(EventKey key, String value) {
		this.params.put(key.getKeyId(), value == null ? "" : value);
	}

	public Map<String, String> getParams() {
		return this.params;
	}

	/**
	 * Maps eventName to the app id, extra to the widget id, label to the push id, source id to the
	 * result and the global app id to the start id. It then adds app_version and app_run_id,
	 * copies every param as a Prop and clears params, so a second call carries only those two. Any
	 * exception is logged and null is returned.
	 */
	public EventProto.Event buildRequest() {
		Prop.Builder prop = null;
		EventProto.Event event = null;
		try {
			EventProto.Event.Builder builder = EventProto.Event.newBuilder();
			builder.setCurrentTime(this.timestamp);
			builder.setEventId(this.eventId);
			builder.setAppId(this.eventName);
			String appId = RequestBuilder.getAppId();
			String hardType = AgnesTracker.getInstance().getDeviceType();
			builder.setStartId(appId);
			builder.setHardwareType(hardType);
			if (this.extra != null) {
				builder.setWidgetId(this.extra);
			}
			if (this.label != null) {
				builder.setPushId(this.label);
			}
			if (getSourceId() != null) {
				builder.setResult(getSourceId());
			}
			if (getBeanJson() != null) {
				this.params.put("app_version", getBeanJson());
			}

			this.params.put("app_run_id", this.appRunId);
			for (Map.Entry kv : this.params.entrySet()) {
				prop = Prop.newBuilder();
				prop.setKey((String) kv.getKey());
				prop.setValue((String) kv.getValue());
				builder.addProps(prop);
			}
			this.params.clear();
			event = builder.build();
			// The event returned by RequestBuilder replaces the one just built and is what the
			// caller receives.
			event = RequestBuilder.addAgnesFieldsToAppRequestV2(event, false);
		} catch (Exception e) {
			Logger.error("AgnesTracker_Event", "", "Failed to build event request",
				e);
		}
		return event;
	}
}
