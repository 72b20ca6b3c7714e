/*
 * Maps channel icon codes to drawable resource IDs bundled with the app, and supplies a fixed JSON
 * list of default channels. The static map is filled once when the class loads. getDrawableResID
 * looks a code up in that map. Each default entry carries resId 0 and an icon code that is a key
 * of the map, so a caller can get the real ID by passing the code to getDrawableResID.
 */
package com.zalneren.lvr.superlvr.model;

import android.content.Context;
import android.text.TextUtils;

import com.zalneren.lvr.superlvr.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页频道菜单，icon图标资源下载，需要一个默认的图片资源存在;
 * 用本地方法记录首页图标数组数据，并保护方法获取图片资源
 */
public class ChannelImgTools {

    public static Map<String, Integer> map ;


    // 频道图标代码到本地图片资源的映射
    static{
        map = new HashMap<>();
        map.put("tuijian", R.drawable.channel_tuijian_1);
        map.put("aixiu", R.drawable.channel_aixiu_1);
        map.put("mingxing", R.drawable.channel_mingxing_1);
        map.put("erciyuan", R.drawable.channel_erciyuan_1);
        map.put("jiaoyu", R.drawable.channel_jiaoyu_1);
        // The "jiaoyou" code maps to the same drawable as "jiaoyu", so both codes show one icon.
        map.put("jiaoyou", R.drawable.channel_jiaoyu_1);
        map.put("jixian", R.drawable.channel_jixian_1);
        map.put("lvyou", R.drawable.channel_lvyou_1);
        map.put("qiche", R.drawable.channel_qiche_1);
        map.put("yuanchuang", R.drawable.channel_yuanchuang_1);
        map.put("zixun", R.drawable.channel_zixun_1);

        map.put("live", R.drawable.channel_live_1);

        map.put("hudong", R.drawable.channel_hudong_1);
        map.put("3d", R.drawable.channel_3d_1);
    }

    /**
     * 获取在线频道默认列表的本地资源ID，未找到时返回0
     */
    public static int getDrawableResID(String code) {
        // The containsKey check means map.get returns a non-null Integer, so unboxing cannot
        // throw. For example, "live" gives R.drawable.channel_live_1, while null, "" or any code
        // not in the map gives 0.
        if (!TextUtils.isEmpty(code) && map.containsKey(code)) {
            return map.get(code);
        } else {
            return 0;
        }
    }

    public static String getChannelDefault(Context context){
        // Ten channels in display order. The codes "tuijian", "jiaoyu", "hudong" and "3d" are in
        // the map but not in this list.
        return "[{\"icon\":\"aixiu\",\"name\":\"爱秀\",\"resId\":0},{\"icon\":\"mingxing\",\"name\":\"明星\",\"resId\":0},{\"icon\":\"erciyuan\",\"name\":\"二次元\",\"resId\":0},{\"icon\":\"jiaoyou\",\"name\":\"交友\",\"resId\":0},{\"icon\":\"jixian\",\"name\":\"极限\",\"resId\":0},{\"icon\":\"lvyou\",\"name\":\"旅游\",\"resId\":0},{\"icon\":\"qiche\",\"name\":\"汽车\",\"resId\":0},{\"icon\":\"yuanchuang\",\"name\":\"原创\",\"resId\":0},{\"icon\":\"zixun\",\"name\":\"资讯\",\"resId\":0},{\"icon\":\"live\",\"name\":\"Live\",\"resId\":0}]";

    }
}
