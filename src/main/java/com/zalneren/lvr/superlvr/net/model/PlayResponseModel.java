/*
 * Mutable serializable bean that carries the play data for one video. It holds the video's
 * identity and album position, its charge and lock flags, its head and tail times, a main play URL
 * with three backup URLs, and three lists of stream code entries. There is no logic: every field
 * except pastTime has a getter and setter pair, and pastTime is read-only here. Until a setter
 * runs, fields keep Java defaults, so numeric flags read 0 and strings, lists and the charge map
 * read null.
 */
package com.zalneren.lvr.superlvr.net.model;

import com.zalneren.lvr.superlvr.model.PlayItem;

import java.util.ArrayList;
import java.util.Map;

public class PlayResponseModel  extends BaseResponseModel{

    /**
     * Held as a String while categoryId and videoTypeId are numeric, so callers must compare it as
     * text.
     */
    private String videoId; //视频ID
    private int categoryId;   //视频类别ID
    private String drmFlagId; // 是否是超清视频的标示
    private String albumId; //剧集集合ID
    private int hasAlbum; // 是否为剧集
    private int orderInAlbum; // 在剧集中的序号
    private int positive; // 是否为正片
    private long videoTypeId; //视频类型ID
    private String episode;
    /**
     * A String, unlike the int flags hasAlbum, positive and isPlayLock, so a check on it is a text
     * comparison, not a test against 0 or 1.
     */
    private String ifCharge; // 是否为vip视频
    /**
     * Head and tail lengths are plain longs that stay 0 until set, so an unset value looks the
     * same as a video with no head or tail.
     */
    private long videoHeadTime; // 片头时长
    private long videoTailTime; // 片尾时常
    private String viewPic;
    /**
     * An unset value reads 0, which by the encoding in the comment above means not a paid
     * on-demand video.
     */
    private int isPlayLock; //onePlay 标识 （是否为付费点播 0：为否 1：为付费）
    private String name;
    private long pastTime;
    private String img;
    private long duration;
    /**
     * Three fixed backup URL slots beside playUrl; each one is set and read on its own, with no
     * list or count tying them together.
     */
    private String backUrl0;
    private String backUrl1;
    private String backUrl2;
    private String playUrl;
    private String currentStream;


    /**
     * Returns the stored map itself, not a copy, so changes the caller makes through it show up in
     * this model.
     */
    public Map<String, String> getChargeObj() {
		return chargeObj;
	}

	/**
	 * Keeps the caller's map reference, so later changes to that map are also seen here.
	 */
	public void setChargeObj(Map<String, String> chargeObj) {
		this.chargeObj = chargeObj;
	}


	public long getTryPlayTime() {
		return tryPlayTime;
	}

	public void setTryPlayTime(long tryPlayTime) {
		this.tryPlayTime = tryPlayTime;
	}

	public String getTryPlayTipMsg() {
		return tryPlayTipMsg;
	}

	public void setTryPlayTipMsg(String tryPlayTipMsg) {
		this.tryPlayTipMsg = tryPlayTipMsg;
	}

	/**
	 * These fields sit after the methods that use them; Java resolves fields by name, so their
	 * place in the class changes nothing.
	 */
	private long tryPlayTime;
	private String tryPlayTipMsg;

    private Map<String,String> chargeObj; // 处理付费 vip, 影剧院

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public int getHasAlbum() {
		return hasAlbum;
	}

	public void setHasAlbum(int hasAlbum) {
		this.hasAlbum = hasAlbum;
	}

	public int getOrderInAlbum() {
		return orderInAlbum;
	}

	public void setOrderInAlbum(int orderInAlbum) {
		this.orderInAlbum = orderInAlbum;
	}

	public int getPositive() {
		return positive;
	}

	public void setPositive(int positive) {
		this.positive = positive;
	}

	public long getVideoTypeId() {
		return videoTypeId;
	}

	public void setVideoTypeId(long videoTypeId) {
		this.videoTypeId = videoTypeId;
	}

	public String getEpisode() {
		return episode;
	}

	public void setEpisode(String episode) {
		this.episode = episode;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * With no setter in this class, this getter returns 0 unless the field is filled some other
	 * way.
	 */
	public long getPastTime() {
		return pastTime;
	}

	
	public String getViewPic() {
		return viewPic;
	}

	public void setViewPic(String viewPic) {
		this.viewPic = viewPic;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

    /**
     * streams, normalStreams and theatreStreams are independent: setting one neither fills nor
     * clears the others.
     */
    private ArrayList<PlayItem.StreamCodeInfo> streams;
    public ArrayList<PlayItem.StreamCodeInfo> getStreams() {
		return streams;
	}

	/**
	 * Each stream list setter stores the caller's list reference, so the caller and this model
	 * share one list.
	 */
	public void setStreams(ArrayList<PlayItem.StreamCodeInfo> streams) {
		this.streams = streams;
	}

    public ArrayList<PlayItem.StreamCodeInfo> getNormalStreams() {
        return normalStreams;
    }

    public void setNormalStreams(ArrayList<PlayItem.StreamCodeInfo> normalStreams) {
        this.normalStreams = normalStreams;
    }

    public ArrayList<PlayItem.StreamCodeInfo> getTheatreStreams() {
        return theatreStreams;
    }

    public void setTheatreStreams(ArrayList<PlayItem.StreamCodeInfo> theatreStreams) {
        this.theatreStreams = theatreStreams;
    }

    private ArrayList<PlayItem.StreamCodeInfo> normalStreams;

	private ArrayList<PlayItem.StreamCodeInfo> theatreStreams;

    public String getIfCharge() {
        return ifCharge;
    }

    public void setIfCharge(String ifCharge) {
        this.ifCharge = ifCharge;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getBackUrl0() {
        return backUrl0;
    }

    public void setBackUrl0(String backUrl0) {
        this.backUrl0 = backUrl0;
    }

    public String getBackUrl1() {
        return backUrl1;
    }

    public void setBackUrl1(String backUrl1) {
        this.backUrl1 = backUrl1;
    }

    public String getBackUrl2() {
        return backUrl2;
    }

    public void setBackUrl2(String backUrl2) {
        this.backUrl2 = backUrl2;
    }

    public long getGsize() {
        return gsize;
    }

    public void setGsize(long gsize) {
        this.gsize = gsize;
    }

    private long gsize;

    public String getCurrentStream() {
        return currentStream;
    }

    public void setCurrentStream(String currentStream) {
        this.currentStream = currentStream;
    }

    public int getHasBelow() {
        return hasBelow;
    }

    public void setHasBelow(int hasBelow) {
        this.hasBelow = hasBelow;
    }

    public long getVideoHeadTime() {
        return videoHeadTime;
    }

    public void setVideoHeadTime(long videoHeadTime) {
        this.videoHeadTime = videoHeadTime;
    }

    public long getVideoTailTime() {
        return videoTailTime;
    }

    public void setVideoTailTime(long videoTailTime) {
        this.videoTailTime = videoTailTime;
    }

    private int hasBelow;


    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    private int playType;

    public String getDrmFlagId() {
        return drmFlagId;
    }

    public void setDrmFlagId(String drmFlagId) {
        this.drmFlagId = drmFlagId;
    }

    public int getIsPlayLock() {
        return isPlayLock;
    }

    public void setIsPlayLock(int isPlayLock) {
        this.isPlayLock = isPlayLock;
    }

}
