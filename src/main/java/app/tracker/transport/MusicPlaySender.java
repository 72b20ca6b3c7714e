/*
 * Singleton for music-play messages, framed under code 7. Send stores the subtype and the V2-built
 * message in fields, and transmit reads them back through writePacket over a new socket per call.
 */
package app.tracker.transport;

import app.event.MusicPlayProto;
import request.RequestBuilder;

import java.io.IOException;
import java.io.OutputStream;

public final class MusicPlaySender extends PacketSender {
    private MusicPlayProto.MusicPlayMessage payload;
    private byte type;

    private MusicPlaySender() {
    }

    /**
     * The holder class creates INSTANCE only when getInstance is first called. Only then does the
     * PacketSender constructor run, and it may reset the shared host.
     */
    public static MusicPlaySender getInstance() {
        return MusicPlaySenderHolder.INSTANCE;
    }

    public void send(byte b, MusicPlayProto.MusicPlayMessage musicPlayMessage) {
        this.type = b;
        this.payload = RequestBuilder.addAgnesFieldsToAppRequestV2(musicPlayMessage, true);
        transmit();
    }

    @Override
    protected String writePacket(OutputStream outputStream) throws IOException {
        outputStream.write(MessageType.MusicPlay.getCode());
        outputStream.write(getSourceIndex());
        outputStream.write(this.type);
        int length = this.payload.toByteArray().length;
        writeLength(outputStream, length);
        this.payload.writeTo(outputStream);
        return new StringBuffer().append(MessageType.MusicPlay.getCode()).append(getSourceIndex()).append(this.type).append(length).toString();
    }

    static class MusicPlaySenderHolder {
        private static final MusicPlaySender INSTANCE = new MusicPlaySender();

        MusicPlaySenderHolder() {
        }
    }
}
