package com.zalneren.lvr.superlvr.http.base;

/**
 * 响应基类：parser 解析服务器返回的 JSON，返回 0 表示成功。
 */
public abstract class BaseHttpResponse {

    /** 服务器返回的错误号，由子类在解析时写入 */
    protected int errno;

    public int ret;

    protected abstract int parser(String json);
}
