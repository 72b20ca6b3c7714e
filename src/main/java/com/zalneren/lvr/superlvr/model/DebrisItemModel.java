/*
 * Describes one content block: a style code naming one of the TYPE_* templates, a title, an
 * optional "more" link and the videos shown in the block. Its equals(DebrisItemModel) overload
 * compares two blocks field by field. It hands the link comparison to DebrisMoreModel's overload
 * and the video comparison to VideoModel's overload, so callers can tell whether two blocks show
 * the same content.
 */
package com.zalneren.lvr.superlvr.model;

import com.zalneren.lvr.superlvr.model.base.BaseModel;

import java.util.List;

public class DebrisItemModel extends BaseModel {

	
	/**
	 * These are the possible values of the style field, numbered 1 to 9.
	 */
	public final static int TYPE_1LIN_3COLUMN = 1;
	public final static int TYPE_1LIN_2COLUMN = 2;
	public final static int TYPE_1LIN_1COLUMN = 3;
	public final static int TYPE_3LIN_1BIG_4SMALL = 4;
    public final static int TYPE_TOP_SMALL_TEXT = 5;//小标题模版
    public final static int TYPE_AD = 6;
    public final static int TYPE_BANNER = 7;//轮播
    public final static int TYPE_IMAGE_AND_TEXT = 8;
    public final static int TYPE_VIDEO = 9;
	
	/**
	 * The id is not part of the equals comparison below.
	 */
	String id;
	int style;
	String name;
	DebrisMoreModel more;
	List<VideoModel> data;

	
	
	/**
	 * @return the data
	 */
	public List<VideoModel> getData() {
		return data;
	}
	/**
	 * @param data the data to set
	 */
	public void setData(List<VideoModel> data) {
		this.data = data;
	}
	/**
	 * @return the style
	 */
	public int getStyle() {
		return style;
	}
	/**
	 * @param style the style to set
	 */
	public void setStyle(int style) {
		this.style = style;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the more
	 */
	public DebrisMoreModel getMore() {
		return more;
	}
	/**
	 * @param more the more to set
	 */
	public void setMore(DebrisMoreModel more) {
		this.more = more;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	
	/**
	 * Returns true only when style, name, more and every video match, in the same order. A null
	 * field matches only null. This method takes a DebrisItemModel, so it overloads rather than
	 * overrides Object.equals, and b must not be null.
	 */
	public boolean equals(DebrisItemModel b){
		boolean res = true;
		if(getStyle()!=b.getStyle()){
			res = false;
		}else if((getName()==null && b.getName() != null)){
			res = false;
		}else if((getName()!=null && b.getName() == null)){
			res = false;
		}else if((getName()!= null && b.getName() != null && !getName().equals(b.getName()))){
			res = false;
		}else if((getMore() == null && b.getMore() != null)){
			res = false;
		}else if((getMore() != null && b.getMore() == null)){
			res = false;
		}else if((getMore() != null && b.getMore() != null && !getMore().equals(b.getMore()))){
			res = false;
		}else if((getData() == null && b.getData() != null)){
			res = false;
		}else if((getData() != null && b.getData() == null)){
			res = false;
		}else if((getData() != null && b.getData() != null && (getData().size() != b.getData().size()))){
			res = false;
		}else if(getData() != null && b.getData() != null && getData().size()==b.getData().size()){
			// The sizes are equal at this point, so videos are compared pair by pair until the
			// first mismatch. For example, [v1,v2] against [v1,v3] stops at index 1 and gives
			// false. A null element in this item's list throws a NullPointerException.
			for(int i=0;i<getData().size();i++){
				if(!getData().get(i).equals(b.getData().get(i))){
					res = false;
					break;
				}
			}
		}
		return res;
	}
}
