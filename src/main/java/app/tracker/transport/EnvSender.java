/*
 * Singleton that sends environment messages after passing them through RequestBuilder. It takes no
 * subtype from the caller.
 */
package app.tracker.transport;

import app.event.EnvProtos;
import request.RequestBuilder;

import java.io.IOException;
import java.io.OutputStream;

public final class EnvSender extends PacketSender {
    private EnvProtos.EnvMessage payload;

    private EnvSender() {
    }

    public static EnvSender getInstance() {
        return EnvSenderHolder.INSTANCE;
    }

    public void send(EnvProtos.EnvMessage envMessage) {
        this.payload = RequestBuilder.buildEnvironmentUpdateRequest(envMessage);
        transmit();
    }

    @Override
    protected String writePacket(OutputStream outputStream) throws IOException {
        outputStream.write(MessageType.Env.getCode());
        outputStream.write(getSourceIndex());
        // The subtype byte is fixed at 2 for every environment packet, and the summary string
        // below repeats that 2.
        outputStream.write(2);
        // The length counts only the protobuf body. It leaves out the 7 header bytes written
        // before it: 3 single bytes plus 4 length bytes.
        int length = this.payload.toByteArray().length;
        writeLength(outputStream, length);
        this.payload.writeTo(outputStream);
        return new StringBuffer().append(MessageType.Env.getCode()).append(getSourceIndex()).append(2).append(length).toString();
    }

    static class EnvSenderHolder {
        private static final EnvSender INSTANCE = new EnvSender();

        EnvSenderHolder() {
        }
    }
}
