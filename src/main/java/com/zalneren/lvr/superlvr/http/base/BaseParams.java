/*
 * Base for request parameters. Subclasses put key/value pairs into a map, and buildQuery joins
 * them into a query string that also serves as the cache key. The LinkedHashMap keeps insertion
 * order, so the same parameters give the same string.
 */
package com.zalneren.lvr.superlvr.http.base;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数基类：子类在 fillParams 中填入参数，buildQuery 拼成以 "?" 开头的查询串。
 */
public abstract class BaseParams implements Serializable {

    public abstract void fillParams(Map<String, String> params);

    /**
     * 值为 null 的参数不发送。
     */
    public String buildQuery() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        fillParams(params);
        StringBuilder sb = new StringBuilder("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // A length above 1 means an entry already follows the '?'. For example, a=1 and b="x
            // y" give ?a=1&b=x+y, and no entries give just "?".
            if (sb.length() > 1) {
                sb.append('&');
            }
            try {
                // Only values are URL-encoded; keys are appended as given.
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    public String cacheKey() {
        return buildQuery();
    }

    public void fill(Map<String, String> map) {
        fillParams(map);
    }
}
