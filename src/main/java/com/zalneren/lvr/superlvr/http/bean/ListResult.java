package com.zalneren.lvr.superlvr.http.bean;

import java.util.List;

/**
 * 列表结构：{"status":1,"data":[...]}。
 */
public class ListResult<T> extends DataResult<List<T>> {
}
