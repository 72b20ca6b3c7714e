/*
 * Queries the external video media store for path, title, display name and size, with the most
 * recently modified first. Each row becomes a LocalVideo, along with a lowercase pinyin form of
 * the display name used for sorting by name. The cursor is closed in a finally block, so it is
 * released even if reading a row throws.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;

/**
 * 从系统媒体库读出手机上的视频，最近修改的在前。
 */
public class LocalVideoLoader {

    /**
     * Column order is fixed: loadVideos reads DATA at 0, TITLE at 1, DISPLAY_NAME at 2 and SIZE at
     * 3, so any reordering here must be matched there.
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE
    };

    private Context context;

    public LocalVideoLoader(Context context) {
        this.context = context;
    }

    /**
     * 媒体库不可用时返回空列表。
     */
    public List<LocalVideo> loadVideos() {
        List<LocalVideo> videos = new ArrayList<LocalVideo>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                String displayName = cursor.getString(2);
                videos.add(new LocalVideo(cursor.getString(0), cursor.getString(1), displayName,
                        toPinyin(displayName), cursor.getLong(3)));
            }
        } finally {
            cursor.close();
        }
        return videos;
    }

    /**
     * 汉字换成拼音，其他字符转小写后照抄。例："视频A.mp4" → "shipina.mp4"
     */
    static String toPinyin(String name) {
        if (name == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        // Characters are handled one at a time, and each Chinese character expands to a whole
        // syllable, so the result can be longer than the input.
        for (char c : name.toCharArray()) {
            String[] pinyins = null;
            try {
                // This returns null for characters that have no pinyin, such as Latin letters and
                // digits, which then take the lowercase branch below. For a character with several
                // readings, only the first is used. Example: "Ab1" becomes "ab1".
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
