/*
 * Skin change info. begin_at is a long, and each package entry pairs a platform type with a
 * download url.
 */
package com.zalneren.lvr.superlvr.model;

import com.google.gson.annotations.SerializedName;
import com.zalneren.lvr.superlvr.model.base.BaseModel;

import java.util.List;

/**
 * 换肤信息：status 为 1 时有效，begin_at 之后生效，package 按平台给出皮肤包地址。
 */
public class SkinAlterModel extends BaseModel {

	int status;
	String color;
	long begin_at;
	/**
	 * The JSON key package is a Java keyword, so SerializedName maps it onto a field with a legal
	 * name.
	 */
	@SerializedName("package")
	List<SkinPackage> package_list;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getColor() {
		return color;
	}

	public long getBegin_at() {
		return begin_at;
	}

	public List<SkinPackage> getPackage() {
		return package_list;
	}

	public static class SkinPackage extends BaseModel {
		String type;
		String url;

		public String getType() {
			return type;
		}

		public String getUrl() {
			return url;
		}
	}
}
