/*
 * Generic envelope that Gson fills from the server's outer JSON. The fields have getters only, and
 * success is judged by status, not errno.
 */
package com.zalneren.lvr.superlvr.http.bean;

import java.io.Serializable;

/**
 * 服务器返回的外层结构：{"status":1,"errno":200,"errmsg":"","data":...}，status 为 1 表示成功。
 */
public class DataResult<T> implements Serializable {

    private int status;
    private int errno;
    private String errmsg;
    private T data;

    public boolean isSuccess() {
        // Only status 1 counts. A missing status key leaves 0, which reads as failure.
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "DataResult{status=" + status + ", errno=" + errno + ", errmsg=" + errmsg + ", data=" + data + "}";
    }
}
