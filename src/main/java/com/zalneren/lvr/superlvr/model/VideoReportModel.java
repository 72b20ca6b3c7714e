/*
 * Holds the public fields of one playback report: entry code, play and stream type, network type,
 * URL, video and live IDs, length, slide and operation details, category and an interaction ID.
 * The values are filled either all at once by the long constructor or one field at a time after
 * the no-argument constructor. There are no accessors; fields are read directly.
 */
package com.zalneren.lvr.superlvr.model;

public class VideoReportModel {

    /**
     * 是否为开关机上报
     */
    public boolean isLaunch;
    
    /**
     * 一次操作的唯一id
     */
    public String interactionId;
    
    /**
     * 入口代码
     */
    public int ipt;
    /**
     * 播放类型
     */
    public String playType;
    
    public String streamType;
    /**
     * 网络类型
     */
    public int networkType;
    /**
     * 播放地址
     */
    public String url;
    /**
     * 视频ID
     */
    public String videoId;
    
    public String liveId;
    /**
     * 播放视频时长
     */
    public int length;
    
    
    /**
     * 滑动方向
     */
    public int prg;
    /**
     * 操作类型
     */
    public int act_name;
    /**
     * 滑入方式
     */
    public int from_type;
    
    public int from_time;
    
    public int to_time;
    /**
     * 分类
     */
    public String category;
    
    public String videoPath;
    
    public int heartCount;
    
    public boolean isBufferStart;
    
    public long videoTimeTotal;
    
    public int timeDistance;
    
    public int interval;
    

    /**
     * Sets fifteen fields from its arguments and leaves videoPath, isBufferStart, videoTimeTotal,
     * timeDistance and interval at their Java defaults: null, false and 0.
     */
    public VideoReportModel(int ipt, String playType, String streamType, int networkType, String url, String videoId
    		,String liveId, int length, int heartCount, int prg, int act_name, int from_type
    		, int from_time, int to_time, String category, String interactionId) {
    	this.ipt = ipt;
    	this.playType = playType;
    	this.streamType = streamType;
    	this.networkType = networkType;
    	this.url = url;
    	this.videoId = videoId;
    	this.liveId = liveId;
    	this.length = length;
    	this.heartCount = heartCount;
    	this.prg = prg;
    	this.act_name = act_name;
    	this.from_type = from_type;
    	this.from_time = from_time;
    	this.to_time = to_time;
    	this.category = category;
    	// Every instance starts as a non-launch report, whichever constructor is used. A caller
    	// must set isLaunch afterwards to mark a launch report.
    	this.isLaunch = false;
    	this.interactionId = interactionId;
    }
    
    /**
     * Every other field keeps its Java default until it is assigned directly.
     */
    public VideoReportModel() {
    	this.isLaunch = false;
    }
}
