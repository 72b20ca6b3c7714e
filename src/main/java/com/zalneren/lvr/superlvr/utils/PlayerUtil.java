/*
 * Static helpers that classify stream codes by substring (3D, cinema sound, VIP, recordable), rank
 * them by quality level, and pick the closest available stream. buildPlayModel fills a PlayModel
 * and derives its sig from a random length that getSig uses to splice a local hash with the server
 * key. getMatchStream relies on getStreamCodeLevel and marks the chosen StreamCodeInfo as adjusted
 * or not.
 */
package com.zalneren.lvr.superlvr.utils;

import android.text.TextUtils;

import com.zalneren.lvr.superlvr.model.PlayItem.StreamCodeInfo;
import com.zalneren.lvr.superlvr.model.PlayModel;

import java.util.List;
import java.util.Random;

import account.letv.AccountManagerHelper;
import appsupport.Md5Hasher;

public final class PlayerUtil {

    private static final String STREAM_180 = "180";
    private static final String STREAM_350 = "350";
    private static final String STREAM_800 = "800";
    private static final String STREAM_1300 = "1300";
    private static final String STREAM_720P = "720p";
    private static final String STREAM_1080P = "1080p";

    private static final String STREAM_2K = "2k";
    private static final String STREAM_4K = "4k";

    /**
     * The array index is the quality level used by getStreamCodeLevel, from 0 for 180 up to 7 for
     * 4k.
     */
    private static final String[] STREAM_CODES_ARRAY = { STREAM_180,
            STREAM_350, STREAM_800, STREAM_1300, STREAM_720P, STREAM_1080P,
            STREAM_2K, STREAM_4K };

    /* STREAM_CINEMA_SOUND 影院体验声音格式 */
    private static final String STREAM_CINEMA_SOUND_SUFFIX_DTS = "_dts";
    private static final String STREAM_CINEMA_SOUND_SUFFIX_DB = "_db";
    private static final String STREAM_THREE_D_PREFIX = "3d";

    private PlayerUtil() {
    }

    /**
     * 判断码流能否支持录屏 3D或者特效不支持录屏
     *
     * @param sacode 要判断的码流
     * @return [true]支持
     */
    public static boolean isRecordableStream(String sacode){
        // A null or empty code counts as recordable, because both checks return false for it.
        return !is3DStream(sacode) && !isCinemaSoundStream(sacode);
    }

    /**
     * Calls getCode on the argument, so a null StreamCodeInfo throws NullPointerException; the
     * same holds for the other StreamCodeInfo overloads.
     */
    public static boolean isRecordableStream(StreamCodeInfo sacode){
        return isRecordableStream(sacode.getCode());
    }

    /**
     * 判断是否是VIP码流
     */
    public static boolean isVipStream(String streamId) {
        if (StringUtils.equalsNull(streamId))
            return false;
        // Cinema sound, 3D, or any code containing 1080p, 2k or 4k counts as VIP; for example,
        // 720p_dts is VIP because of its dts suffix.
        if (isCinemaSoundStream(streamId))
            return true;
        else if (is3DStream(streamId))
            return true;
        else if (streamId.contains(STREAM_1080P))
            return true;
        else if (streamId.contains(STREAM_2K))
            return true;
        else if (streamId.contains(STREAM_4K))
            return true;

        return false;
    }

    public static boolean isVipStream(StreamCodeInfo streamCodeInfo) {
        return isVipStream(streamCodeInfo.getCode());
    }

    /**
     * 判断是否是DTS码流
     */
    public static boolean isDTSStream(String streamId) {
        return !StringUtils.equalsNull(streamId)
                && streamId.contains(STREAM_CINEMA_SOUND_SUFFIX_DTS);
    }

    public static boolean isDTSStream(StreamCodeInfo streamCodeInfo) {
        return isDTSStream(streamCodeInfo.getCode());
    }

    /**
     * 判断是否是DB码流
     */
    public static boolean isDBStream(String streamId) {
        return !StringUtils.equalsNull(streamId)
                && streamId.contains(STREAM_CINEMA_SOUND_SUFFIX_DB);
    }

    public static boolean isDBStream(StreamCodeInfo streamCodeInfo) {
        return isDBStream(streamCodeInfo.getCode());
    }

    /**
     * 是否是影院级音效
     */
    public static boolean isCinemaSoundStream(String streamId) {
        return !StringUtils.equalsNull(streamId)
                && (isDBStream(streamId) || isDTSStream(streamId));
    }

    public static boolean isCinemaSoundStream(StreamCodeInfo streamCodeInfo) {
        return isCinemaSoundStream(streamCodeInfo.getCode());
    }

    /**
     * 是否是3D
     */
    public static boolean is3DStream(String streamId) {
        // This is a substring test, so 3d anywhere in the code matches, not only at the start.
        return !StringUtils.equalsNull(streamId)
                && streamId.contains(STREAM_THREE_D_PREFIX);
    }

    public static boolean is3DStream(StreamCodeInfo streamCodeInfo) {
        return is3DStream(streamCodeInfo.getCode());
    }

    /**
     * 构建PlayModel
     */

    public static PlayModel buildPlayModel(String sigkey, String uid, String usso, String videoId,
                                           String albumId, long timestamp, String stream, String videoName, int lastPosition,
                                           String videoType) {
        PlayModel playModel = new PlayModel();
        playModel.setVideoType(videoType);
        playModel.setVideoId(videoId);
        playModel.setAlbumId(albumId);
        playModel.setStream(stream);
        playModel.setTimestamp(timestamp);
        // rand is between 0 and 31; it sets how many leading characters of the local hash replace
        // the start of sigkey, and is sent along as rand.
        int rand = new Random().nextInt(32);
        String sig = getSig(videoId, albumId, timestamp, sigkey, rand);
        playModel.setSig(sig);
        String randStr = rand + "";
        playModel.setRand(randStr);
        // An empty uid or token falls back to the logged-in account's values.
        if (!TextUtils.isEmpty(uid))
            playModel.setUid(uid);
        else
            playModel.setUid(AccountManagerHelper.getInstance().getUid(false));
        if (!TextUtils.isEmpty(usso))
            playModel.setToken(usso);
        else
            playModel.setToken(AccountManagerHelper.getInstance().getAccountToken(false));
        playModel.setVideoName(videoName);
        playModel.setLastPosition(lastPosition);
        return playModel;
    }

    public static PlayModel buildPlayModel(String sigKey, String videoId, String albumId, long timestamp, String stream,
                                           String videoName, int lastPosition, String videoType) {
        // Fetches the account uid and token here and passes them to the full overload.
        return buildPlayModel(sigKey,AccountManagerHelper.getInstance().getUid(false),AccountManagerHelper.getInstance().getAccountToken(false),videoId,albumId,timestamp,stream,videoName,lastPosition,videoType);
    }

    /**
     * 利用一个随机数 将服务器的sig进行替换 返回一个sig
     */
    private static String getSig(String id, String aid, long timestamp,
                                 String originalSig, int replaceLenght) {
        if (id == null) {
            id = "";
        }
        if (aid == null) {
            aid = "";
        }
        String videoKeySig = "";
        String originalVideoKeySig = "";
        String parterKey = "PARTNER_KEY_PLACEHOLDER";
        // With a null originalSig, no hash is computed and the empty string is returned.
        if (originalSig != null) {
            try {
                originalVideoKeySig = Md5Hasher.hashString(id + aid + timestamp
                        + parterKey);
                // The sig is the first replaceLenght characters of the hash followed by
                // originalSig from that index on; with rand 5, that is hash[0..5) plus
                // originalSig[5..]. If either string is shorter than replaceLenght, substring
                // throws, the exception is caught, and the empty string is returned.
                videoKeySig = originalVideoKeySig.substring(0, replaceLenght)
                        + originalSig.substring(replaceLenght);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videoKeySig;
    }

    /**
     * Returns the index of the first array entry that the code contains; for example, 1080p_dts
     * gives 5 and 800 gives 2. Null, empty and unrecognized codes all give 0, the same level as
     * 180.
     */
    public static int getStreamCodeLevel(String code) {
        if (!StringUtils.equalsNull(code)) {
            for (int i = 0; i < STREAM_CODES_ARRAY.length; i++) {
                if (code.contains(STREAM_CODES_ARRAY[i]))
                    return i;
            }
        }
        return 0;
    }

    /**
     * 查找特定码流
     */
    public static StreamCodeInfo findCorrespondingStream(List<StreamCodeInfo> streamCodeInfos, String streamID) {
        if (null == streamCodeInfos) {
            return null;
        }

        if (StringUtils.equalsNull(streamID)) {
            return null;
        }

        for (StreamCodeInfo streamCodeInfo : streamCodeInfos) {
            if (null == streamCodeInfo) {
                continue;
            }

            // Requires an exact, case-sensitive match on the code, unlike the substring checks
            // used elsewhere.
            if (streamID.equals(streamCodeInfo.getCode())) {
                return streamCodeInfo;
            }
        }

        return null;
    }

    /**
     * 匹配最近码流
     */
    public static StreamCodeInfo getMatchStream(List<StreamCodeInfo> streamCodeInfos, String streamID) {
        if (streamCodeInfos == null || streamCodeInfos.size() == 0) {
            return null;
        }
        // A null or unknown streamID gets level 0, so it matches a 180 stream or any code without
        // a known level.
        int streamLevel = getStreamCodeLevel(streamID);
        int m = Integer.MAX_VALUE;
        int n = Integer.MAX_VALUE;
        StreamCodeInfo match = null;
        StreamCodeInfo lowerStream = null;
        StreamCodeInfo higherStream = null;
        // Walks the list backwards and replaces a candidate only on a strictly smaller gap, so
        // among equal gaps the entry with the highest index wins.
        for (int i = streamCodeInfos.size() - 1; i >= 0; i--) {
            StreamCodeInfo temp = streamCodeInfos.get(i);
            if (temp == null) {
                continue;
            }
            if (!StringUtils.equalsNull(temp.getCode())) {
                int level = getStreamCodeLevel(temp.getCode());
                // The first entry with the same level is returned unadjusted and ends the scan.
                if (level == streamLevel) {
                    higherStream = temp;
                    // 直接使用对应级别的码流
                    higherStream.setAdjusted(false);
                    match = higherStream;
                    break;
                } else {
                    // 寻找接近的码流
                    int diff = level - streamLevel;
                    if (diff < 0 && Math.abs(diff) < m) {
                        m = Math.abs(diff);
                        lowerStream = temp;
                        // Each entry that becomes the best candidate is flagged adjusted, and the
                        // flag stays set even if a closer entry later replaces it.
                        lowerStream.setAdjusted(true);
                    } else if (diff > 0 && diff < n) {
                        n = diff;
                        higherStream = temp;
                        higherStream.setAdjusted(true);
                    }
                }
            }
        }

        if (match != null) {
            return match;
        }
        // 没有同级码流时优先使用较低的码流
        if (lowerStream != null) {
            return lowerStream;
        }
        return higherStream;
    }

    /**
     * 是否支持起播快进
     */
    public static boolean isSupportFirstSeek() {
        // Always true; callers get no per-stream decision.
        return true;
    }
}
