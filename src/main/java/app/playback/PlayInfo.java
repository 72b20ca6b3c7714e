/*
 * Holds the playback description of one video as a response model built on BaseResponseModel. It
 * covers identity and album placement, cover images, duration, three stream lists, a main play URL
 * with three backups, charging data, intro and credits times, trial-play data and hotspots. The
 * class has no logic beyond plain getters and setters, so every field is stored and returned
 * exactly as given, with no range checks and no copying of lists or maps. Unset numeric fields
 * read 0 and unset references read null, and consumers must treat these as absent.
 */
package app.playback;

import com.zalneren.lvr.superlvr.model.PlayItem;
import com.zalneren.lvr.superlvr.net.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 播放信息
 */
public class PlayInfo extends BaseResponseModel {

    /**
     * 视频ID
     */
    private String videoId;
    /**
     * 频道
     */
    private int categoryId;
    /**
     * 专辑ID
     */
    private String albumId;
    /**
     * 是否有属于的专辑（1 - 有）
     */
    private int hasAlbum;
    /**
     * 专辑视频播放顺序
     */
    private int orderInAlbum;
    /**
     * 1-正片 2-预告 3-花絮 4-片段 5-泄露 6-解说 7-专访 8-周边 9-动画 10-彩蛋
     */
    private int positive;
    /**
     * 类型:0-电影,1-电视剧,2-娱乐,3-专题库视频,4-体育,5-纪实片,6-动画,7-样片
     */
    private long videoTypeId;
    /**
     * 第几集/期
     */
    private String episode;
    /**
     * 视频封面小图
     */
    private String img;
    /**
     * 视频名称
     */
    private String name;
    /**
     * 视频封面
     */
    private String viewPic;
    /**
     * 时长，主要用于计算播放百分比
     */
    private long duration;
    /**
     * 视频流信息，
     * 如：当请求高清流时可播放标清、超清和高清，当请求标清流时只可以播放标清
     */
    private ArrayList<PlayItem.StreamCodeInfo> streams;
    /**
     * 普通播放流
     */
    private ArrayList<PlayItem.StreamCodeInfo> normalStreams;

    /**
     * 影院播放流
     */
    private ArrayList<PlayItem.StreamCodeInfo> theatreStreams;

    /**
     * 收费类型
     */
    private String ifCharge;
    /**
     * 主播放源（ RatioDouble使用）
     */
    private String playUrl;
    /**
     * 备份播放源1（ RatioDouble使用）
     */
    private String backUrl0;
    /**
     * 备份播放源2（ RatioDouble使用）
     */
    private String backUrl1;
    /**
     * CDN的主播放源（RatioDouble使用)
     */
    private String backUrl2;
    /**
     * 平均码率(RatioDouble时才返回给上层，用来帮助他们配置媒体库）
     */
    private long gsize;
    /**
     * 当前通过接口获取的码流过程中实际使用的码流
     */
    private String currentStream;
    /**
     * 0无以下选集 1有以下选集
     * */
    private int hasBelow;
    /**
     * Filled only through setHotspot, and null until then.
     */
    private List<Hotspot> hotspot;
    /**
     * 片头时间（单位秒）*/
    private long videoHeadTime;
    /**
     * 片尾时间（单位秒）*/
    private long videoTailTime;
    /**
     * 播放类型，1，隔夜单，2，5分钟试看，
     * 当前请求的码流没有该视频对应的码流，只有码流不能是蓝光的才可以走5分钟流程*/
    private int playType;
    /**
     * 需要从VMS拉取drm获取码流就把拿到这个字段通知给播放
     * */
    private String drmFlagId;
    /**
     *锁状态下为1,表示删除chargeObj中支付方式code：1001.当chargeObj只剩code：1000支付方式时，
     * 则提示用户暂不可播*/
    private int isPlayLock;
    /**
     * 为VMS提供播放已过去时间(硬解)*/
    private long pastTime;
    /**
     * chargeObj里的json字符串对象*/
    private Map<String, String> chargeObj;
    /**
     * 试看时间*/
    private long tryPlayTime;
    /**
     * 试看时间提示消息*/
    private String tryPlayTipMsg;

    /**
     * Returns the stored map itself, so a caller that adds or removes entries changes what every
     * later reader of this object sees.
     */
    public Map<String, String> getChargeObj() {
        return chargeObj;
    }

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

    /**
     * hasAlbum and albumId are set independently, so nothing here keeps hasAlbum at 1 only when
     * albumId is present.
     */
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

    /**
     * Any int is accepted and the documented values 1 to 10 are not enforced. An unset field reads
     * 0, which is outside that list.
     */
    public void setPositive(int positive) {
        this.positive = positive;
    }

    public long getVideoTypeId() {
        return videoTypeId;
    }

    /**
     * Stored as a long even though the documented types run only from 0 to 7, and no range check
     * is made.
     */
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

    public String getViewPic() {
        return viewPic;
    }

    public void setViewPic(String viewPic) {
        this.viewPic = viewPic;
    }

    /**
     * An unset duration reads 0. A percentage computed as position * 100 / duration in long
     * arithmetic would then throw ArithmeticException, while duration 3600 and position 900 give
     * 25.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * streams, normalStreams and theatreStreams are three separate references with their own
     * setters. Setting one leaves the others untouched, and each getter returns the stored list,
     * not a copy.
     */
    public ArrayList<PlayItem.StreamCodeInfo> getStreams() {
        return streams;
    }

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

    public String getIfCharge() {
        return ifCharge;
    }

    public void setIfCharge(String ifCharge) {
        this.ifCharge = ifCharge;
    }

    /**
     * playUrl and the three backUrl fields are independent, and this class never picks one or
     * falls back from one to another.
     */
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

    /**
     * currentStream is a plain string that is not checked against any of the stream lists.
     */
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

    /**
     * Head and tail times are stored separately, with no check between them or against duration.
     * For example, setVideoHeadTime(6000) with setVideoTailTime(90) is accepted as is.
     */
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

    /**
     * Values other than the documented 1 and 2 are accepted, and an unset playType reads 0.
     */
    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getDrmFlagId() {
        return drmFlagId;
    }

    public void setDrmFlagId(String drmFlagId) {
        this.drmFlagId = drmFlagId;
    }

    public int getIsPlayLock() {
        return isPlayLock;
    }

    /**
     * Only stores the flag and does not itself remove anything from chargeObj, so any such
     * filtering has to happen wherever the flag is acted on.
     */
    public void setIsPlayLock(int isPlayLock) {
        this.isPlayLock = isPlayLock;
    }

    /**
     * No setter for pastTime is declared here, so within this class it keeps its default 0 unless
     * the field is filled directly.
     */
    public long getPastTime() {
        return pastTime;
    }

    public List<Hotspot> getHotspot() {
        return hotspot;
    }

    /**
     * Stores the list reference as given, so a null argument makes getHotspot return null.
     */
    public void setHotspot(List<Hotspot> hotspot) {
        this.hotspot = hotspot;
    }
}
