package com.zalneren.lvr.superlvr.model;

import com.zalneren.lvr.superlvr.model.base.BaseModel;

/**
 * Holds one content item. Only the fields listed in equals decide whether two items count as the
 * same.
 */
public class VideoModel extends BaseModel {
	/**
	 * @param playMode the playMode to set
	 */
	public void setPlayMode(String playMode) {
		this.playMode = playMode;
	}

	/**
	 * @return the playMode
	 */
	public String getPlayMode() {
		return playMode;
	}

	ImageItem images;
	String bid;
	String type;
	String contentId;
	String title;
	String description;
	VideoCornerModel corner;
	VideoRedirectModel redirect;
	/**
	 * praise, vv, begin_time and end_time default to 0 and are left out of equals.
	 */
	int praise;
	int vv;
	long begin_time;
	long end_time;
	String playMode;

    /**
     * Kept as a string. getIsDolby returns it without parsing it.
     */
    String is_dolby;
    
    String category;
	/**
	 * @param desc the description to set
	 */
	public void setDescription(String desc) {
		this.description = desc;
	}
    
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * @return the images
	 */
	public ImageItem getImages() {
		return images;
	}
	/**
	 * @param images the images to set
	 */
	public void setImages(ImageItem images) {
		this.images = images;
	}
	/**
	 * @return the bid
	 */
	public String getBid() {
		return bid;
	}
	/**
	 * @param bid the bid to set
	 */
	public void setBid(String bid) {
		this.bid = bid;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return the contentId
	 */
	public String getContentId() {
		return contentId;
	}
	/**
	 * @param contentId the contentId to set
	 */
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * @return the corner
	 */
	public VideoCornerModel getCorner() {
		return corner;
	}
	/**
	 * @param corner the corner to set
	 */
	public void setCorner(VideoCornerModel corner) {
		this.corner = corner;
	}
	
	/**
	 * @return the redirect
	 */
	public VideoRedirectModel getRedirect() {
		return redirect;
	}
	/**
	 * @param redirect the redirect to set
	 */
	public void setRedirect(VideoRedirectModel redirect) {
		this.redirect = redirect;
	}
	
	
	
	/**
	 * @return the vv
	 */
	public int getVv() {
		return vv;
	}
	/**
	 * @param vv the vv to set
	 */
	public void setVv(int vv) {
		this.vv = vv;
	}

	/**
	 * @return the praise
	 */
	public int getPraise() {
		return praise;
	}

	/**
	 * @param praise the praise to set
	 */
	public void setPraise(int praise) {
		this.praise = praise;
	}
	/**
	 * @param time the beginTime to set
	 */
	public void setBeginTime(long time) {
		this.begin_time = time;
	}
	/**
	 * @return the beginTime
	 */
	public long getBeginTime() {
		return begin_time;
	}
	/**
	 * @param time the endTime to set
	 */
	public void setEndTime(long time) {
		this.end_time = time;
	}
	/**
	 * @return the endTime
	 */
	public long getEndTime() {
		return end_time;
	}
	
	public void setIsDolby(String is_dolby) {
		this.is_dolby = is_dolby;
	}
	
	public String getIsDolby() {
		return is_dolby;
	}
	
	public String getCategory() {
		return category;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	/**
	 * This overloads equals rather than overriding it. b must not be null. It compares only
	 * contentId, type, title, description and redirect, with two nulls counting as a match.
	 * images, corner, counts, times, playMode, is_dolby and category are ignored. redirect is
	 * compared through VideoRedirectModel's typed overload.
	 */
	public boolean equals(VideoModel b){
		boolean res = true;
		if(getContentId()==null && b.getContentId() != null){
			res = false;
		}else if(getContentId()!=null && b.getContentId() == null){
			res = false;
		}else if(getContentId()!= null && b.getContentId() != null && !getContentId().equals(b.getContentId())){
			res = false;
		}else if(getType() == null && b.getType() != null){
			res = false;
		}else if(getType() != null && b.getType() == null){
			res = false;
		}else if(getType() != null && b.getType() != null && !getType().equals(b.getType())){
			res = false;
		}else if(getTitle() == null && b.getTitle() != null){
			res = false;
		}else if(getTitle() != null && b.getTitle() == null){
			res = false;
		}else if(getTitle() != null && b.getTitle() != null && !getTitle().equals(b.getTitle())){
			res = false;
		}else if(getDescription() == null && b.getDescription() != null){
			res = false;
		}else if(getDescription() != null && b.getDescription() == null){
			res = false;
		}else if(getDescription() != null && b.getDescription() != null && !getDescription().equals(b.getDescription())){
			res = false;
		}else if(getRedirect() == null && b.getRedirect() != null){
			res = false;
		}else if(getRedirect() != null && b.getRedirect() == null){
			res = false;
		}else if(getRedirect() != null && b.getRedirect() != null && !getRedirect().equals(b.getRedirect())){
			res = false;
		}
		return res;
	}
}
