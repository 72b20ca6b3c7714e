package com.zalneren.lvr.superlvr.model.base;

import java.io.Serializable;

/**
 * 数据model基类
 */
public class BaseModel implements Serializable {
}
