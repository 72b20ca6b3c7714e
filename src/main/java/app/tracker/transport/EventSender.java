/*
 * Singleton for event messages. Send records the subtype byte and the V2 builder's output, then
 * transmit frames them under the Event code, 5, and waits for the server's answer.
 */
package app.tracker.transport;

import app.event.EventProto;
import request.RequestBuilder;

import java.io.IOException;
import java.io.OutputStream;

public final class EventSender extends PacketSender {
    private EventProto.Event payload;
    private byte type;

    private EventSender() {
    }

    public static EventSender getInstance() {
        return EventSenderHolder.INSTANCE;
    }

    /**
     * Any TrackerException or TrackerServerException from transmit propagates to the caller
     * unchanged.
     */
    public void send(byte b, EventProto.Event event) {
        this.type = b;
        this.payload = RequestBuilder.addAgnesFieldsToAppRequestV2(event, true);
        transmit();
    }

    @Override
    protected String writePacket(OutputStream outputStream) throws IOException {
        outputStream.write(MessageType.Event.getCode());
        outputStream.write(getSourceIndex());
        outputStream.write(this.type);
        int length = this.payload.toByteArray().length;
        writeLength(outputStream, length);
        this.payload.writeTo(outputStream);
        // Returned only to build the failed-response error text. The numbers run together, so 5,
        // 1, 3 and 64 print as 51364.
        return new StringBuffer().append(MessageType.Event.getCode()).append(getSourceIndex()).append(this.type).append(length).toString();
    }

    static class EventSenderHolder {
        private static final EventSender INSTANCE = new EventSender();

        EventSenderHolder() {
        }
    }
}
