// Stand-in for the Sina Weibo SDK 3.x (not on Maven Central): only the members the login screen calls.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
