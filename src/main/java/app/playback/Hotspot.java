package app.playback;

import com.zalneren.lvr.superlvr.net.model.BaseResponseModel;

/**
 * 视频热点，随播放信息下发；客户端只保存列表。
 */
public class Hotspot extends BaseResponseModel {
}
