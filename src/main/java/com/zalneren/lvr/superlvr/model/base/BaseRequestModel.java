package com.zalneren.lvr.superlvr.model.base;

import java.io.Serializable;

/**
 * 请求参数model基类
 */
public class BaseRequestModel implements Serializable {
}
