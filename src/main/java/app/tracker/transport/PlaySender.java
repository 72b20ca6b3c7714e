/*
 * Singleton that sends video play messages under code 6. VideoPlayTracker calls send with its
 * stored subtype and message, and this class frames them after RequestBuilder's V2 step.
 */
package app.tracker.transport;

import app.event.PlayProtos;
import request.RequestBuilder;

import java.io.IOException;
import java.io.OutputStream;

public final class PlaySender extends PacketSender {
    private PlayProtos.PlayMessage payload;
    private byte type;

    private PlaySender() {
    }

    public static PlaySender getInstance() {
        return PlaySenderHolder.INSTANCE;
    }

    public void send(byte b, PlayProtos.PlayMessage playMessage) {
        this.type = b;
        this.payload = RequestBuilder.addAgnesFieldsToAppRequestV2(playMessage, true);
        transmit();
    }

    @Override
    protected String writePacket(OutputStream outputStream) throws IOException {

        // The header order is fixed: message code, source index, subtype, four-byte length, then
        // the body.
        outputStream.write(MessageType.Play.getCode());
        outputStream.write(getSourceIndex());
        outputStream.write(this.type);
        int length = this.payload.toByteArray().length;
        writeLength(outputStream, length);
        this.payload.writeTo(outputStream);
        // The header values are appended as decimal numbers, because append has no byte overload
        // and the bytes widen to int.
        return new StringBuffer().append(MessageType.Play.getCode()).append(getSourceIndex()).append(this.type).append(length).toString();
    }

    static class PlaySenderHolder {
        private static final PlaySender INSTANCE = new PlaySender();

        PlaySenderHolder() {
        }
    }
}
