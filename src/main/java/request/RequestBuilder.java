package request;

import app.event.AppProto;
import app.event.EnvProtos;
import app.event.EventProto;
import app.event.MusicPlayProto;
import app.event.PlayProtos;
import app.event.PropProto.Props.Prop;
import app.event.WidgetProto;
import app.tracker.AgnesTracker;

import com.letv.tracker.msg.bean.AppVersion;
import com.letv.tracker.msg.bean.Event;

import java.util.Map;

/**
 * Fills what every tracker report shares. The addAgnesFields* methods stamp current_time on a
 * report that has none; when the report is being sent (sending true) they also add a send_time
 * property, so a report resent from the cache carries the time of that send.
 */
public final class RequestBuilder {

    private RequestBuilder() {
    }

    /** The app key (start_id of events): the app's package name once the tracker has a context. */
    public static String getAppId() {
        return AgnesTracker.getInstance().getMsgQueue().getAppKey();
    }

    /** imei, fuuid and uuid of the device. */
    public static Map<String, String> getDeviceIds() {
        return AgnesTracker.getInstance().getMsgQueue().getDeviceIds();
    }

    public static AppProto.ActionInfo buildActionInfo(Event action) {
        AppProto.ActionInfo.Builder builder = AppProto.ActionInfo.newBuilder()
                .setName(action.getName())
                .setTime(action.getTime());
        if (action.getValue() != null) {
            builder.setValue(action.getValue());
        }
        for (Map.Entry<String, String> prop : action.getProps().entrySet()) {
            builder.addProps(Prop.newBuilder().setKey(prop.getKey()).setValue(prop.getValue() == null ? "" : prop.getValue()));
        }
        return builder.build();
    }

    /** The app message's version_info: the version as JSON. */
    public static String buildVersionInfo(AppVersion version) {
        return version.toString();
    }

    private static Prop sendTime() {
        return Prop.newBuilder().setKey("send_time").setValue(String.valueOf(System.currentTimeMillis())).build();
    }

    public static AppProto.AppMessage addAgnesFieldsToAppRequest(AppProto.AppMessage msg, boolean sending) {
        AppProto.AppMessage.Builder builder = msg.toBuilder();
        if (!msg.hasCurrentTime()) {
            builder.setCurrentTime(System.currentTimeMillis());
        }
        if (sending) {
            builder.addParams(sendTime());
        }
        return builder.build();
    }

    public static EventProto.Event addAgnesFieldsToAppRequestV2(EventProto.Event msg, boolean sending) {
        EventProto.Event.Builder builder = msg.toBuilder();
        if (!msg.hasCurrentTime()) {
            builder.setCurrentTime(System.currentTimeMillis());
        }
        if (sending) {
            builder.addProps(sendTime());
        }
        return builder.build();
    }

    public static MusicPlayProto.MusicPlayMessage addAgnesFieldsToAppRequestV2(MusicPlayProto.MusicPlayMessage msg, boolean sending) {
        MusicPlayProto.MusicPlayMessage.Builder builder = msg.toBuilder();
        if (!msg.hasCurrentTime()) {
            builder.setCurrentTime(System.currentTimeMillis());
        }
        if (sending) {
            builder.addParams(sendTime());
        }
        return builder.build();
    }

    public static PlayProtos.PlayMessage addAgnesFieldsToAppRequestV2(PlayProtos.PlayMessage msg, boolean sending) {
        PlayProtos.PlayMessage.Builder builder = msg.toBuilder();
        if (!msg.hasCurrentTime()) {
            builder.setCurrentTime(System.currentTimeMillis());
        }
        if (sending) {
            builder.addProperty(sendTime());
        }
        return builder.build();
    }

    public static WidgetProto.WidgetMessage addAgnesFieldsToAppRequestV2(WidgetProto.WidgetMessage msg, boolean sending) {
        WidgetProto.WidgetMessage.Builder builder = msg.toBuilder();
        if (!msg.hasCurrentTime()) {
            builder.setCurrentTime(System.currentTimeMillis());
        }
        if (sending) {
            builder.addProps(sendTime());
        }
        return builder.build();
    }

    /** The environment as of this send: current_time is the send time. */
    public static EnvProtos.EnvMessage buildEnvironmentUpdateRequest(EnvProtos.EnvMessage msg) {
        return msg.toBuilder().setCurrentTime(System.currentTimeMillis()).build();
    }
}
