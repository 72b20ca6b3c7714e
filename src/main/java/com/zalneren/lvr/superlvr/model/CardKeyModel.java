/*
 * Two package-private string fields with no accessors, reachable only from this package or by
 * reflection.
 */
package com.zalneren.lvr.superlvr.model;

import com.zalneren.lvr.superlvr.model.base.BaseModel;

/**
 * 已绑定的课程卡。
 */
public class CardKeyModel extends BaseModel {

	String cardKey;
	String courseid;
}
