/*
 * Empty serializable base type; PlayResponseModel extends it without adding serialization code.
 */
package com.zalneren.lvr.superlvr.net.model;

import java.io.Serializable;

public class BaseResponseModel implements Serializable{
}
