package dvr.input;

/**
 * Receives the logic-switch value, SDK connection changes and permission results that
 * DvrInputController forwards.
 */
public interface DvrEventListener {
    void onLogicSwitch(int switchValue);
    void onSdkConnected(boolean isConnected);
    void onPermissionResult(boolean isAuth);
}
