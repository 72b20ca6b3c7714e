// Stand-in for the QQ open SDK (not on Maven Central): only the members the login screen calls.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
