/*
 * Receives device events relayed by DataApi: axis, touch, key, mode, ready and text messages, plus
 * binding changes.
 */
package dataapi;

public interface DataListener {
	public void onAxisChanged(int index, int value);
	public void onTouchChanged(int action, int x, int y, int id);
	public void onKeyChanged(int keyCode);
	public void onConnectionChanged(boolean connected);
    public void onModeChanged(int state);
    public void onReadyChanged(boolean ready);
    public void onMessageReceived(String message);
}
