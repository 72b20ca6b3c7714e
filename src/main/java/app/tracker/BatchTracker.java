/*
 * Groups TrackerEvent objects into one BatchMessage tagged with the app id and three device id
 * params. buildRequest builds every queued event, clears the list and then rejects the result if
 * it is too large or holds too many events.
 */
package app.tracker;

import app.event.BatchProto;
import app.event.EventProto;
import app.event.PropProto.Props.Prop;

import app.tracker.log.Logger;
import request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BatchTracker {

    private static final String LOG_TAG = "Agnes_TrackerBatch";

    /**
     * Limits checked after building: a batch over 50 events, or over 20 MiB (20,971,520 bytes)
     * once serialized, yields null.
     */
    private static final int MAX_EVENTS = 50;
    private static final long MAX_SIZE_BYTES = 20 * 1024 * 1024;

    private List<TrackerEvent> events;
    private long createdTime;

    public BatchTracker() {
        this.events = new ArrayList<TrackerEvent>();
        this.createdTime = System.currentTimeMillis();
    }

    public void addEvent(TrackerEvent event) {
        this.events.add(event);
    }

    public BatchProto.BatchMessage buildRequest() {

    	BatchProto.BatchMessage msg = null;
        try {
            if (!this.events.isEmpty()) {

                BatchProto.BatchMessage.Builder builder = BatchProto.BatchMessage.newBuilder();
                builder.setCreatedTime(this.createdTime);
                builder.setAppId(RequestBuilder.getAppId());

                Map<String, String> deviceIds = RequestBuilder.getDeviceIds();
                // A missing id makes the protobuf setter throw on null. The catch then logs it,
                // clears the events and returns null.
                builder.addParams(Prop.newBuilder().setKey("agnes_jnfj").setValue(deviceIds.get("imei")));
                builder.addParams(Prop.newBuilder().setKey("agnes_fuuid").setValue(deviceIds.get("fuuid")));
                builder.addParams(Prop.newBuilder().setKey("agnes_uuid").setValue(deviceIds.get("uuid")));

                for (TrackerEvent event : this.events) {
                    EventProto.Event eventMessage = event.buildRequest();
                    // Each event is built on its own and gets the extra fields with the flag true.
                    builder.addEvents(RequestBuilder.addAgnesFieldsToAppRequestV2(eventMessage, true));
                }

                msg = builder.build();
                // The list is cleared before the limit checks, so a rejected batch is dropped, not
                // kept: adding 51 events gives null and an empty list.
                this.events.clear();

            }

            if (msg != null && msg.toByteArray().length > MAX_SIZE_BYTES) {
                Logger.warn(LOG_TAG, "", "batch msg size over 20M can't send");
                msg = null;
            }
            
            if (msg != null && msg.getEventsList().size() > MAX_EVENTS) {
                Logger.warn(LOG_TAG, "", "batch msg number over 50 can't send");
                msg = null;
            }
            
        } catch (Exception e) {
        	Logger.error(LOG_TAG, "", "failed to build batch request: " + e);
        	this.events.clear();
        }

        return msg;
    }
}
