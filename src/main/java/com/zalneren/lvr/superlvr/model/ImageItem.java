package com.zalneren.lvr.superlvr.model;

import java.io.Serializable;

/**
 * Holds one string per image variant, each named by its size suffix. Any field stays null unless
 * set, so callers must check the variant they read. All fields are strings, so the whole object
 * serializes as-is. The accessor pairs are not in field order; each one maps to the field with the
 * same suffix.
 */
public class ImageItem implements Serializable {
	
	/**
	 * Each setter stores the reference it is given unchanged. Renaming a field means renaming its
	 * getter and setter as well.
	 */
	String img_320_200;
	String img_1080_608;
	String img_300_400;
	String img_320_240;
	String img_960_540;
	String img_640_320;
	String img_640_180;
	String img_1280_640;
	String img_190_120;
	String img_640_370;
	String img_640_310;
	String img_210_280;
	String img_640_380;
	
	
	
	
	/**
	 * @return the img_640_380
	 */
	public String getImg_640_380() {
		return img_640_380;
	}

	/**
	 * @param img_640_380 the img_640_380 to set
	 */
	public void setImg_640_380(String img_640_380) {
		this.img_640_380 = img_640_380;
	}

	/**
	 * @return the img_210_280
	 */
	public String getImg_210_280() {
		return img_210_280;
	}

	/**
	 * @param img_210_280 the img_210_280 to set
	 */
	public void setImg_210_280(String img_210_280) {
		this.img_210_280 = img_210_280;
	}

	/**
	 * @return the img_640_180
	 */
	public String getImg_640_180() {
		return img_640_180;
	}

	/**
	 * @param img_640_180 the img_640_180 to set
	 */
	public void setImg_640_180(String img_640_180) {
		this.img_640_180 = img_640_180;
	}

	/**
	 * @return the img_320_240
	 */
	public String getImg_320_240() {
		return img_320_240;
	}

	/**
	 * @param img_320_240 the img_320_240 to set
	 */
	public void setImg_320_240(String img_320_240) {
		this.img_320_240 = img_320_240;
	}

	/**
	 * @return the img_640_310
	 */
	public String getImg_640_310() {
		return img_640_310;
	}

	/**
	 * @param img_640_310 the img_640_310 to set
	 */
	public void setImg_640_310(String img_640_310) {
		this.img_640_310 = img_640_310;
	}

	/**
	 * @return the img_640_370
	 */
	public String getImg_640_370() {
		return img_640_370;
	}

	/**
	 * @param img_640_370 the img_640_370 to set
	 */
	public void setImg_640_370(String img_640_370) {
		this.img_640_370 = img_640_370;
	}

	/**
	 * @return the img_190_120
	 */
	public String getImg_190_120() {
		return img_190_120;
	}

	/**
	 * @param img_190_120 the img_190_120 to set
	 */
	public void setImg_190_120(String img_190_120) {
		this.img_190_120 = img_190_120;
	}

	/**
	 * @param img_1280_640 the img_1280_640 to set
	 */
	public void setImg_1280_640(String img_1280_640) {
		this.img_1280_640 = img_1280_640;
	}

	/**
	 * @return the img_1280_640
	 */
	public String getImg_1280_640() {
		return img_1280_640;
	}

	/**
	 * @param img_640_320 the img_640_320 to set
	 */
	public void setImg_640_320(String img_640_320) {
		this.img_640_320 = img_640_320;
	}

	/**
	 * @return the img_640_320
	 */
	public String getImg_640_320() {
		return img_640_320;
	}

	/**
	 * @param img_300_400 the img_300_400 to set
	 */
	public void setImg_300_400(String img_300_400) {
		this.img_300_400 = img_300_400;
	}

	/**
	 * @return the img_300_400
	 */
	public String getImg_300_400() {
		return img_300_400;
	}

	/**
	 * @param img_1080_608 the img_1080_608 to set
	 */
	public void setImg_1080_608(String img_1080_608) {
		this.img_1080_608 = img_1080_608;
	}

	/**
	 * @return the img_1080_608
	 */
	public String getImg_1080_608() {
		return img_1080_608;
	}

	/**
	 * @param img_320_200 the img_320_200 to set
	 */
	public void setImg_320_200(String img_320_200) {
		this.img_320_200 = img_320_200;
	}

	/**
	 * @return the img_320_200
	 */
	public String getImg_320_200() {
		return img_320_200;
	}

}
