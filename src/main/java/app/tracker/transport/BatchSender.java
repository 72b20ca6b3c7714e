/*
 * Singleton for batch messages. Unlike the other senders, it hands the message to transmit
 * unchanged, with no RequestBuilder step, framed under the Batch message code.
 */
package app.tracker.transport;

import app.event.BatchProto;

import java.io.IOException;
import java.io.OutputStream;

public final class BatchSender extends PacketSender {
    private BatchProto.BatchMessage payload;
    private byte type;

    public static BatchSender getInstance() {
        return BatchSenderHolder.INSTANCE;
    }

    /**
     * The fields set here are what writePacket reads during transmit, so they must be assigned
     * before that call.
     */
    public void send(byte b, BatchProto.BatchMessage batchMessage) {
        this.type = b;
        this.payload = batchMessage;
        transmit();
    }

    @Override
    protected String writePacket(OutputStream outputStream) throws IOException {
        outputStream.write(MessageType.Batch.getCode());
        outputStream.write(getSourceIndex());
        outputStream.write(this.type);
        // Serialized once to learn the size, because the length prefix goes out before the body.
        int length = this.payload.toByteArray().length;
        writeLength(outputStream, length);
        this.payload.writeTo(outputStream);
        return new StringBuffer().append(MessageType.Batch.getCode()).append(getSourceIndex()).append(this.type).append(length).toString();
    }

    static class BatchSenderHolder {
        private static final BatchSender INSTANCE = new BatchSender();

        BatchSenderHolder() {
        }
    }
}
