/*
 * Stores the values describing one video to play: video, album and stream identifiers, display
 * name, last playback position and a type string. The string fields default to "", not null, so
 * readers can use them without a null check.
 */
package com.zalneren.lvr.superlvr.model;

public class PlayModel extends BasePlayModel {
	/**
	 * Java serialization compares this value when it reads a stored PlayModel, so changing it
	 * makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1155445088589420387L;

	private String videoId = "";

    private String albumId = "";

    private String streamName = "";

    private String videoName = "";
    
    /**
     * The position starts at 0 until setLastPosition stores another value.
     */
    private int lastPosition = 0;//上次播放位置

    /**
     * This type string applies unless setVideoType replaces it.
     */
    private String videoType = "VOD_QJ";

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public String getVideoType() {
    	return videoType;
    }
    
    public void setVideoType(String videoType) {
    	this.videoType = videoType;
    }
}
