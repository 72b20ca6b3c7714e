/*
 * Classifies stream (definition) codes by substring tests, ranks them on a fixed low-to-high
 * scale, picks the server stream closest to a requested one, and builds signed PlayModel requests.
 * Every is*Stream check comes down to String.contains on the code, and each StreamCodeInfo
 * overload passes its code to the String version. isVipStream and isRecordableStream combine the
 * 3D and cinema-sound checks. getMatchStream relies on getStreamCodeLevel for its distances, and
 * buildPlayModel relies on getSig to sign each request at a random split point.
 */
package com.zalneren.lvr.superlvr.player.utils;

import android.text.TextUtils;

import com.zalneren.lvr.superlvr.account.AccountManagerHelper;
import com.zalneren.lvr.superlvr.model.PlayItem.StreamCodeInfo;
import com.zalneren.lvr.superlvr.model.PlayModel;
import appsupport.Md5Hasher;
import com.zalneren.lvr.superlvr.utils.StringUtils;

import java.util.List;
import java.util.Random;

/**
 * 播放器工具类
 */
public final class PlayerUtil {
    private PlayerUtil() {

    }

    private static final String STREAM_THREE_D_PREFIX = "3d";

    private static final String STREAM_1080P = "1080p";

    private static final String STREAM_2K = "2k";

    private static final String STREAM_4K = "4k";

    private static final String STREAM_CINEMA_SOUND_SUFFIX_DB = "_db";

    private static final String STREAM_CINEMA_SOUND_SUFFIX_DTS = "_dts";
    
    private static final String STREAM_180 = "180";
    
    private static final String STREAM_350 = "350";
    
    private static final String STREAM_800 = "800";
    
    private static final String STREAM_1300 = "1300";

    private static final String STREAM_720P = "720p";
    
    /**
     * Array order sets the level that getStreamCodeLevel returns, which is the index here, so 180
     * is 0 and 4k is 7. Inserting or reordering entries shifts every level and changes which
     * stream getMatchStream picks.
     */
    private static final String[] STREAM_CODES_ARRAY = new String[] {STREAM_180, STREAM_350, STREAM_800, STREAM_1300, STREAM_720P, STREAM_1080P, STREAM_2K, STREAM_4K};

    /**
     * 该清晰度是否可以直接点击播放，
     * 3D、杜比、DTS不可以直接播放
     * @param codeInfo
     * @return
     */
    public static boolean isRecordableStream(StreamCodeInfo codeInfo) {
        // codeInfo must be non-null; its code is passed on unchanged.
        return isRecordableStream(codeInfo.getCode());
    }

    /**
     * 该清晰度是否可以直接点击播放，
     * 3D、杜比、DTS不可以直接播放
     * @param streamCode
     * @return
     */
    public static boolean isRecordableStream(String streamCode) {
        // Matching is by substring, so any code containing "3d", "_db" or "_dts" anywhere is
        // excluded. E.g. "1080p_dts" gives false and "1080p" gives true; a null or empty code
        // passes both checks and gives true.
        return !is3DStream(streamCode) && !isCinemaSoundStream(streamCode);
    }
    
    /**
     * 判断一个视频清晰度是否为VIP（收费）清晰度
     * 1080P、2K 、4K、3D、杜比、DTS（db、dts）为VIP清晰度
     * @param streamCode
     * @return
     */
    public static boolean isVipStream(String streamCode) {
        // Cinema sound and 3D are tested first, then 1080p, 2k and 4k as substrings. A code that
        // StringUtils.equalsNull reports as empty is never VIP. E.g. "720p" gives false and
        // "3d_720p" gives true.
        if (!StringUtils.equalsNull(streamCode)) {
            if(isCinemaSoundStream(streamCode)){
                return true;
            }else if(is3DStream(streamCode)){
                return true;
            }else if(streamCode.contains(STREAM_1080P)){
                return true;
            }else if(streamCode.contains(STREAM_2K)){
                return true;
            }else if(streamCode.contains(STREAM_4K)){
                return true;
            }else{
                return false;
            }
        } 
        return false;
    }

    public static boolean isVipStream(StreamCodeInfo codeInfo) {
        return isVipStream(codeInfo.getCode());
    }

    /**
     * 判断一个清晰度是否为DTS清晰度
     * @param streamCode
     * @return
     */
    public static boolean isDTSStream(String streamCode) {
        if (!StringUtils.equalsNull(streamCode)) {
            return streamCode.contains(STREAM_CINEMA_SOUND_SUFFIX_DTS);
        }
        return false;
    }

    public static boolean isDTSStream(StreamCodeInfo codeInfo) {
        return isDTSStream(codeInfo.getCode());
    }

    /**
     * 判断一个清晰度是否为杜比清晰度
     * 
     * @param streamCode
     * @return
     */
    public static boolean isDBStream(String streamCode) {
        if (!StringUtils.equalsNull(streamCode)) {
            return streamCode.contains(STREAM_CINEMA_SOUND_SUFFIX_DB);
        }
        return false;
    }

    public static boolean isDBStream(StreamCodeInfo codeInfo) {
        return isDBStream(codeInfo.getCode());
    }

    /**
     * 判断是否为电影音效模式的清晰度
     * 
     * @param streamCode
     * @return
     */
    public static boolean isCinemaSoundStream(String streamCode) {
        if (!StringUtils.equalsNull(streamCode)) {
            // Combines the "_db" and "_dts" tests; each of those also guards against an empty
            // code, so the outer check only short-circuits.
            return isDBStream(streamCode) || isDTSStream(streamCode);
        }
        return false;
    }

    public static boolean isCinemaSoundStream(StreamCodeInfo codeInfo) {
        return isCinemaSoundStream(codeInfo.getCode());
    }

    /**
     * 判断是否为3D类型
     * 
     * @param streamCode
     * @return
     */
    public static boolean is3DStream(String streamCode) {
        if (!StringUtils.equalsNull(streamCode)) {
            // Matches "3d" anywhere in the code, not only at the start.
            return streamCode.contains(STREAM_THREE_D_PREFIX);
        }
        return false;
    }

    public static boolean is3DStream(StreamCodeInfo codeInfo) {
        return is3DStream(codeInfo.getCode());
    }

    /**
     * Fills a PlayModel from the arguments and signs it. An empty uid or token falls back to the
     * account values from AccountManagerHelper.
     */
    public static PlayModel buildPlayModel(String md5, String uid, String token, String videoId, String albumId, long timeStamp,
            String code, String videoName, int lastPosition, String videoType) {
        PlayModel model = new PlayModel();
        model.setVideoType(videoType);
        model.setVideoId(videoId);
        model.setAlbumId(albumId);
        model.setStream(code);
        model.setTimestamp(timeStamp);
        Random random = new Random();
        // rand lies in 0..31. It is the split point passed to getSig, and it is also stored on the
        // model as a decimal string next to the signature.
        int rand = random.nextInt(32);
        String sig = getSig(videoId, albumId, timeStamp, md5, rand);
        model.setSig(sig);
        model.setRand(rand + "");
        if(!TextUtils.isEmpty(uid))
        	model.setUid(uid);
        else
        	model.setUid(AccountManagerHelper.getInstance().getUid(false));
        if(!TextUtils.isEmpty(token))
        	model.setToken(token);
        else
        	model.setToken(AccountManagerHelper.getInstance().getToken(false));
        
        model.setVideoName(videoName);
        model.setLastPosition(lastPosition);
        return model;
    }
    
    public static PlayModel buildPlayModel(String md5, String videoId, String albumId, long timeStamp,
        String code, String videoName, int lastPosition, String videoType) {
    	 // Takes uid and token from AccountManagerHelper before delegating to the full overload.
    	 return buildPlayModel(md5, AccountManagerHelper.getInstance().getUid(false), AccountManagerHelper.getInstance().getToken(false),videoId, albumId, timeStamp, code, videoName, lastPosition, videoType);
    }

    /**
     * The signature is the first rand characters of Md5Hasher.hashString over videoId + albumId +
     * timestamp + "100" + a fixed salt, followed by md5 from index rand on. E.g. rand 5 gives 5
     * hash characters plus md5.substring(5).
     */
    private static String getSig(String videoID, String albumId, long timestamp, String md5, int rand) {
        // Null ids become empty so the text "null" never enters the hashed string.
        if (videoID == null) {
            videoID = "";
        }

        if (albumId == null)
            albumId = "";

        String sig = "";
        // A null md5 gives an empty signature. So does any exception in the block, such as a hash
        // or md5 shorter than rand, because sig is only assigned after both substrings succeed.
        if (md5 != null)
            try {
                String salt = videoID + albumId + timestamp + "100" + "SIG_SALT_PLACEHOLDER";
                String s0 = Md5Hasher.hashString(salt).substring(0, rand);
                String s1 = md5.substring(rand);
                sig = s0 + s1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        return sig;
    }

    /**
     * 获取该清晰度对应的等级
     * 180、350、800、1300、720P、1080P、2K、4K这几个清晰度从低到高
     * @param streamCode
     * @return
     */
    public static int getStreamCodeLevel(String streamCode) {
        // Returns the index of the first STREAM_CODES_ARRAY entry the code contains, scanning from
        // low to high. E.g. "720p" gives 4 and "1080p_db" gives 5. A null, empty or unmatched code
        // gives 0, the same level as "180".
        if (!StringUtils.equalsNull(streamCode)) {
        	int length = STREAM_CODES_ARRAY.length;
        	for(int index = 0;index < length; index ++) {
        		String stream = STREAM_CODES_ARRAY[index];
        		if(streamCode.contains(stream)) {
        			return index;
        		}
        	}
        }
        return 0;
    }
    
    public static StreamCodeInfo findCorrespondingStream(List<StreamCodeInfo> streamList, String streamCode) {
    	// Uses exact, case-sensitive equality on the code, unlike the substring tests above. Null
    	// entries are skipped and the first match in list order wins.
    	if(streamList == null) return null;
    	if(!StringUtils.equalsNull(streamCode)) {
    		for(StreamCodeInfo info : streamList) {
    			if(info != null && streamCode.equals(info.getCode()))
    				return info;
    		}
    	}
    	return null;
    }
    
    /**
     * 根据服务器提供的码流列表，和播放器当前实际码流，最终确定使用哪一个码流来播放。 
     * @param streamList
     * @param streamCode
     * @return
     */
    public static StreamCodeInfo getMatchStream(List<StreamCodeInfo> streamList, String streamCode) {
    	// Returns the entry at the requested level with adjusted false. Failing that, it returns
    	// the nearest lower level, else the nearest higher, flagged adjusted true. It returns null
    	// when no entry has a usable code.
    	if(streamList == null || streamList.size() == 0)
    		return null;
    	int length = streamList.size();
    	StreamCodeInfo maxStreamCode = null;
    	StreamCodeInfo minStreamCode = null;
    	// Despite their names, maxLevel and minLevel hold the smallest distance seen so far above
    	// and below the requested level.
    	int maxLevel = Integer.MAX_VALUE;
    	int minLevel = Integer.MAX_VALUE;
    	int streamCodeLevel = getStreamCodeLevel(streamCode);
    	int level = 0;
    	// Scanning from the end means the entry nearest the end of the list wins among equal
    	// levels or equal distances, because only a strictly smaller distance replaces a
    	// candidate.
    	for(int index = length -1 ; index >= 0; index--) {
    		StreamCodeInfo temp = streamList.get(index);
    		if(temp == null || StringUtils.equalsNull(temp.getCode()))
    			continue;
    		level = getStreamCodeLevel(temp.getCode());
    		if(level == streamCodeLevel) {
    			StreamCodeInfo info = streamList.get(index);
    			info.setAdjusted(false);
    			return info;
    		}
    		// level now holds the signed distance. E.g. requesting "720p" (level 4) from [180,
    		// 800, 1080p]: 1080p gives +1 and becomes the higher candidate, 800 gives -2 and
    		// becomes the lower one, and 180 gives -4, which is not closer. The result is 800.
    		level = level - streamCodeLevel;
    		if(level < 0 && Math.abs(level) < minLevel) {
    			minLevel = Math.abs(level);
    			minStreamCode = streamList.get(index);
    			// Each entry is flagged adjusted as soon as it becomes a candidate, including
    			// entries that a closer one later replaces.
    			minStreamCode.setAdjusted(true);
    		} else if(level > 0 && level < maxLevel){
    			maxLevel = level;
    			maxStreamCode = streamList.get(index);
    			maxStreamCode.setAdjusted(true);
    		}
    	}
    	// A lower definition is preferred over a higher one whatever their distances.
    	if(minStreamCode != null) return minStreamCode;
    	return maxStreamCode;
    }
    
    public static boolean isSupportFirstSeek() {
    	return true;
    }
}
