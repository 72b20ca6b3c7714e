package app.tracker;

import app.event.PropProto.Props.Prop;
import app.event.WidgetProto;
import app.tracker.log.Logger;
import app.tracker.model.EventInfo;

import com.letv.tracker.msg.bean.AppVersion;

import request.RequestBuilder;

/**
 * One widget of an app run: reported on its own (code 8), and the widget id of the events it
 * creates.
 */
public final class WidgetRecord {

    private static final String TAG = "AgnesTracker_Widget";
    private final String appId;
    private final String runId;
    private final AppVersion bean;
    private final String widgetId;

    WidgetRecord(String appId, String runId, AppVersion bean, String widgetId) {
        this.appId = appId;
        this.runId = runId;
        this.bean = bean;
        this.widgetId = widgetId;
    }

    public TrackerEvent createEvent(EventInfo eventInfo) {
        return new TrackerEvent(appId, runId, bean, widgetId, eventInfo);
    }

    /**
     * Null when the message cannot be built (e.g. a null widget id); the error is logged.
     */
    public WidgetProto.WidgetMessage buildRequest() {
        try {
            WidgetProto.WidgetMessage.Builder builder = WidgetProto.WidgetMessage.newBuilder()
                    .setAppId(appId)
                    .setWidgetId(widgetId)
                    .setDeviceType(AgnesTracker.getInstance().getDeviceType())
                    .addProps(Prop.newBuilder().setKey("app_run_id").setValue(runId));
            if (bean.isValid()) {
                builder.addProps(Prop.newBuilder().setKey("app_version").setValue(bean.toString()));
            }
            return RequestBuilder.addAgnesFieldsToAppRequestV2(builder.build(), false);
        } catch (Exception e) {
            Logger.error(TAG, "", "Failed to build widget request", e);
            return null;
        }
    }
}
