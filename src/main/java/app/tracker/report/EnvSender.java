/*
 * Hands one EnvMessage to the env transport singleton. Its saveToLocal writes nothing, and it has
 * no type field.
 */
package app.tracker.report;

import app.event.EnvProtos.EnvMessage;
import app.tracker.log.Logger;

public final class EnvSender extends Sender {
	
	private static final String TAG = "AgnesTracker_sEnv";
	private EnvMessage message;
	
	public EnvSender(EnvMessage message) {
		this.message = message;
	}
	
	/**
	 * Returns false only when the message is null. Otherwise it returns true after the transport
	 * call.
	 */
	@Override
	public boolean send(int ts) {
		prepare();
		if(message != null) {
			app.tracker.transport.EnvSender.getInstance().send(message);
			Logger.info(TAG, "", "env:" + Integer.toHexString(this.hashCode()) + SUCCESS_MESSAGE);
			return true;
		}
		return false;
	}

	@Override
	public void saveToLocal(int ts) {
	}

	@Override
	public void prepare() {
		
	}

}
