/*
 * Singleton that sends widget messages under code 8 for WidgetTracker. Send keeps the subtype and
 * builder output in fields, and writePacket then writes them into the socket.
 */
package app.tracker.transport;

import app.event.WidgetProto;
import request.RequestBuilder;

import java.io.IOException;
import java.io.OutputStream;

public final class WidgetSender extends PacketSender {
    private WidgetProto.WidgetMessage payload;
    private byte type;

    private WidgetSender() {
    }

    public static WidgetSender getInstance() {
        return WidgetSenderHolder.INSTANCE;
    }

    /**
     * Returns normally only when the server answered with a 0 byte, because transmit throws for
     * every other outcome.
     */
    public void send(byte b, WidgetProto.WidgetMessage widgetMessage) {
        this.type = b;
        this.payload = RequestBuilder.addAgnesFieldsToAppRequestV2(widgetMessage, true);
        transmit();
    }

    @Override
    protected String writePacket(OutputStream outputStream) throws IOException {
        outputStream.write(MessageType.Widget.getCode());
        outputStream.write(getSourceIndex());
        outputStream.write(this.type);
        // toByteArray serializes the whole message once just to get its size, and writeTo then
        // serializes it again into the stream.
        int length = this.payload.toByteArray().length;
        writeLength(outputStream, length);
        this.payload.writeTo(outputStream);
        return new StringBuffer().append(MessageType.Widget.getCode()).append(getSourceIndex()).append(this.type).append(length).toString();
    }

    static class WidgetSenderHolder {
        private static final WidgetSender INSTANCE = new WidgetSender();

        WidgetSenderHolder() {
        }
    }
}
