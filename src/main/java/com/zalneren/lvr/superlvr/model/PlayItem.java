/*
 * Carries everything a player needs for one playback: title, play path, the chosen stream code,
 * head and tail skip points, start and current progress, video kind and the source item of type T.
 * The available streams are kept in three separate lists: normal, cinema-sound and 3D.
 * getPlayStreamName picks one of these lists by the kind of the current stream code and returns
 * that stream's display name. StreamCodeInfo describes one stream by name, code and charge state.
 * The two callback interfaces define result codes for asynchronous path and data requests.
 */
package com.zalneren.lvr.superlvr.model;

import com.zalneren.lvr.superlvr.utils.PlayerUtil;
import com.zalneren.lvr.superlvr.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

import com.zalneren.lvr.superlvr.model.base.BaseModel;

public class PlayItem<T> {

    /**
     * 该信息表示播放的视频类型
     */
    public static enum VideoType {
        /**
         * The kind of playback. mVideoType starts as VIDEO.
         */
        VIDEO, LIVE, LOCAL, THIRD
    }

    private boolean mIsAutoSkip = false;

    /**
     * 播放记录的播放流编码，在播放器中默认选中该流，如果为null，则选择默认流
     */
    private String mPlayStreamCode;

    private String mPlayStreamName;

    /**
     * 头跳：默认为0，保留接口
     */
    private int mHeadPosition = 0;

    /**
     * 尾跳：默认最大值，哪都播放不，这个时候要特别注意
     */
    private int mTailPosition = Integer.MAX_VALUE;

    /**
     * 点播：记录最后一次播放的位置
     */
    private int mStartPosition;

    /**
     * 播放的标题
     */
    private String mTitle;

    /**
     * 直播是否影院音效流
     */
    private boolean mIsCinemaSound = false;

    @Deprecated
    private boolean mIsAllDataLoaded = false;
    /**
     * Current progress, held apart from mStartPosition. Its getter and setter touch only this
     * field.
     */
    private int mCurrentPlayPosition = 0;

    public boolean isAutoSkip() {
        return mIsAutoSkip;
    }

    public void setAutoSkip(boolean mIsAutoSkip) {
        this.mIsAutoSkip = mIsAutoSkip;
    }

    /**
     * 返回当前正在播放的流名称
     */
    public String getPlayStreamName() {
        // When StringUtils.equalsNull reports the stream code as unset, the method returns ""
        // without searching any list.
        if (StringUtils.equalsNull(mPlayStreamCode))
            return "";

        // A kind test is taken only when its list is non-null. For example, a 3D code with
        // mThreeDStreams null falls through to the cinema check and then to mNormalStreams. Only
        // the branch that is taken gets searched. Null entries are skipped, the first entry whose
        // code equals mPlayStreamCode supplies the name, and "" is returned when nothing matches.
        if (PlayerUtil.is3DStream(mPlayStreamCode) && mThreeDStreams != null) {
            StreamCodeInfo s;
            for (Iterator<StreamCodeInfo> iterator = mThreeDStreams.iterator(); iterator.hasNext();) {
                s = iterator.next();
                if (s != null && mPlayStreamCode.equals(s.getCode()))
                    return s.getName();
            }
        } else if (PlayerUtil.isCinemaSoundStream(mPlayStreamCode) && mTheatreStreams != null) {
            StreamCodeInfo s;
            for (Iterator<StreamCodeInfo> iterator = mTheatreStreams.iterator(); iterator.hasNext();) {
                s = iterator.next();
                if (s != null && mPlayStreamCode.equals(s.getCode()))
                    return s.getName();

            }
        } else if (mNormalStreams != null) {
            StreamCodeInfo s;
            for (Iterator<StreamCodeInfo> iterator = mNormalStreams.iterator(); iterator.hasNext();) {
                s = iterator.next();
                if (s != null && mPlayStreamCode.equals(s.getCode()))
                    return s.getName();

            }
        }
        return "";
    }

    /**
     * 获取上次播放进度
     */
    public int getCurrentPlayPosition() {
        return mCurrentPlayPosition;
    }

    /**
     * 设置当前播放进度
     */
    public void setCurrentPlayPosition(int mCurrentPlayPosition) {
        this.mCurrentPlayPosition = mCurrentPlayPosition;
    }

    /**
     * Returns the same mPlayPath field as getPlayPath.
     */
    public String getDlnaPlayPath() {
        return mPlayPath;
    }

    private ArrayList<StreamCodeInfo> mAllStreamCodes;
    /**
     * 2D流
     */
    private ArrayList<StreamCodeInfo> mNormalStreams;
    /**
     * 影院音效流
     */
    private ArrayList<StreamCodeInfo> mTheatreStreams;
    /**
     * 3D流
     */
    private ArrayList<StreamCodeInfo> mThreeDStreams;

    /**
     * The getters for the stream lists return the list objects held by this item, so changes to
     * them affect the lookups in getPlayStreamName.
     */
    public ArrayList<StreamCodeInfo> getNormalStreams() {
        return mNormalStreams;
    }

    public void setNormalStreams(ArrayList<StreamCodeInfo> mNormalStreams) {
        this.mNormalStreams = mNormalStreams;
    }

    public ArrayList<StreamCodeInfo> getTheatreStreams() {
        return mTheatreStreams;
    }

    public void setTheatreStreams(ArrayList<StreamCodeInfo> mTheatreStreams) {
        this.mTheatreStreams = mTheatreStreams;
    }

    public ArrayList<StreamCodeInfo> getThreeDStreams() {
        return mThreeDStreams;
    }

    public void setThreeDStreams(ArrayList<StreamCodeInfo> mThreeDStreams) {
        this.mThreeDStreams = mThreeDStreams;
    }

    @Deprecated
    public boolean isAllDataLoaded() {
        return mIsAllDataLoaded;
    }

    @Deprecated
    public void setAllDataLoaded(boolean mIsAllDataLoaded) {
        this.mIsAllDataLoaded = mIsAllDataLoaded;
    }

    /**
     * 该视频是否是影院音效
     */
    public boolean isCinemaSound() {
        return mIsCinemaSound;
    }

    /**
     * 设置为影院音效视频
     */
    public void setIsCinemaSound(boolean mIsCinemaSound) {
        this.mIsCinemaSound = mIsCinemaSound;
    }

    /**
     * 返回播放的路径，用于播放
     */
    public String getPlayPath() {
        return mPlayPath;
    }

    /**
     * 设置播放的路径，用于播放
     */
    public void setPlayPath(String mPlayPath) {
        this.mPlayPath = mPlayPath;
    }

    public String getPlayStreamCode() {
        return mPlayStreamCode;
    }

    /**
     * The code stored here decides which stream list getPlayStreamName searches and which entry's
     * name it returns.
     */
    public void setPlayStreamCode(String mPlayStreamCode) {
        this.mPlayStreamCode = mPlayStreamCode;
    }

    /**
     * 返回loading的提示信息
     */
    public String getLoadingTip() {
        return mLoadingTip;
    }

    /**
     * 设置loading的提示信息
     */
    public void setLoadingTip(String mLoadingTip) {
        this.mLoadingTip = mLoadingTip;
    }

    /**
     * 返回属于该播放视频的分组ID,无分组情况为默认值0
     */
    public int getGroupId() {
        // Returns 0 unless setGroupId has been called, because groupId is initialised to 0.
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * 返回尾跳信息
     */
    public int getTailPosition() {
        // Returns Integer.MAX_VALUE unless a tail position has been set.
        return mTailPosition;
    }

    /**
     * 设置尾跳信息
     */
    public void setTailPosition(int mTailPosition) {
        this.mTailPosition = mTailPosition;
    }

    /**
     * 返回PlayItem的原始数据
     */
    public T getOriginalData() {
        // Returns the source item stored through setOriginalData, typed by the class parameter T.
        // It is null until it is set.
        return mOriginalData;
    }

    /**
     * 设置PlayItem的原始数据
     */
    public void setOriginalData(T mOriginalData) {
        this.mOriginalData = mOriginalData;
    }

    public int getStartPosition() {
        return mStartPosition;
    }

    public void setStartPosition(int mStartPosition) {
        this.mStartPosition = mStartPosition;
    }

    /**
     * 返回播放的标题
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * 设置播放的标题
     */
    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * 返回头跳信息
     */
    public int getHeadPosition() {
        return mHeadPosition;
    }

    /**
     * 设置头跳信息
     */
    public void setHeadPosition(int mHeadPosition) {
        this.mHeadPosition = mHeadPosition;
    }

    public void requestPlayPath(String url, PlayPathCallback callback) {

    }
    /**
     * 获取播放地址结果的回调
     */
    public interface PlayPathCallback {

        /**
         * Result codes passed to onGetPlayPath: 0 means success and 1 means failure. Fields in an
         * interface are implicitly public static final.
         */
        final static int PLAY_PATH_GET_SUCCESS = 0;
        final static int PLAY_PATH_GET_FAILED = 1;
        public void onGetPlayPath(int result);
    }

    @Deprecated
    public void requestPlayData(PlayDataCallback callback) {

    }

    public interface PlayDataCallback {

        /**
         * Result codes for onGetPlayData, using the same 0 and 1 scheme as PlayPathCallback.
         */
        final static int PLAY_DATA_GET_SUCCESS = 0;
        final static int PLAY_DATA_GET_FAILED = 1;
        public void onGetPlayData(int result);
    }
    
    /**
     * 当PlayItem对应的播放页面销毁时回调
     */
    public void onStop() {

    }

    /**
     * Defaults to true, so CDE dispatch is on unless setUseCde(false) is called.
     */
    private boolean isUseCde = true;
    /**
     * 设置是否采用CDE进行视频地址调度
     */
    public void setUseCde(boolean useCde) {
        this.isUseCde = useCde;
    }
    
    public boolean isUseCde() {
        return isUseCde;
    }
    
    /**
     * 定义视频的类型，默认为点播
     */
    private VideoType mVideoType = VideoType.VIDEO;

    public VideoType getVideoType() {
        return mVideoType;
    }

    public void setVideoType(VideoType videoType) {
        this.mVideoType = videoType;
    }
    
    /**
     * 分组ID，无分组时为0
     */
    private int groupId = 0;
    /**
     * 播放调度或真实的播放地址
     */
    private String mPlayPath;
    /**
     * 加载条提示
     */
    private String mLoadingTip;
    
    /**
     * 详情中的播放Item
     */
    private T mOriginalData;

    /**
     * 标识某个播放流
     */
    public static class StreamCodeInfo extends BaseModel {

        /**
         * Defaults to false. This class only stores the flag and reads it back.
         */
        private boolean isAdjusted = false;
        /**
         * 流收费状态
         */
        private int ifCharge;

        /**
         * 流名称
         */
        private String name;
        /**
         * 流Code，用于调度播放地址
         */
        private String code;

        public boolean isAdjusted() {
            return isAdjusted;
        }

        public void setAdjusted(boolean isAdjusted) {
            this.isAdjusted = isAdjusted;
        }

        public int getIfCharge() {
            return ifCharge;
        }

        public void setIfCharge(int ifCharge) {
            this.ifCharge = ifCharge;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
