// Stand-in for the old WeChat SDK com.tencent.mm.sdk (libammsdk; not on Maven Central): only the members the login screen calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
