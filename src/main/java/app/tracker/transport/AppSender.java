/*
 * Singleton that sends app messages. Send stores the subtype byte and the message as returned by
 * RequestBuilder, then transmit opens the connection and calls writePacket to frame them.
 */
package app.tracker.transport;

import app.event.AppProto;
import request.RequestBuilder;

import java.io.IOException;
import java.io.OutputStream;

public final class AppSender extends PacketSender {
    private AppProto.AppMessage payload;
    private byte type;

    private AppSender() {
    }

    public static AppSender getInstance() {
        return AppSenderHolder.INSTANCE;
    }

    public void send(byte b, AppProto.AppMessage appMessage) {
        this.type = b;
        // Uses the non-V2 builder, unlike the play, widget, event and music senders.
        this.payload = RequestBuilder.addAgnesFieldsToAppRequest(appMessage, true);
        transmit();
    }

    @Override
    protected String writePacket(OutputStream outputStream) throws IOException {
        outputStream.write(MessageType.App.getCode());
        outputStream.write(getSourceIndex());
        outputStream.write(this.type);
        int length = this.payload.toByteArray().length;
        writeLength(outputStream, length);
        this.payload.writeTo(outputStream);
        // Used only in the error text. Code 4, source 1, type 2 and length 120 print run together
        // as 412120.
        return new StringBuffer().append(MessageType.App.getCode()).append(getSourceIndex()).append(this.type).append(length).toString();
    }

    static class AppSenderHolder {
        private static final AppSender INSTANCE = new AppSender();

        AppSenderHolder() {
        }
    }
}
