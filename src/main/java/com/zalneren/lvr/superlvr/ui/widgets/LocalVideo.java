/*
 * Holds one media-library video as plain fields. The constructor fills all of them except
 * localPath, which stays null until setLocalPath is called; no other field can change after
 * construction.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

/**
 * 本地视频。用 Gson 转成 JSON 交给 Unity (getLocalVideoList)，字段名就是 JSON 的键。
 */
public class LocalVideo {

    /** 视频文件的完整路径 */
    private String path;
    /** 不带扩展名的标题 */
    private String title;
    /** 文件名 */
    private String displayname;
    /** 文件名的拼音 (小写，不带声调)，按名称排序用 */
    private String pinyinDisplayname;
    /** 字节数 */
    private long size;
    /** 缩略图的文件名或路径 */
    private String localPath;

    /**
     * Values are stored as given. LocalVideoLoader passes the media path, title, display name, the
     * display name's pinyin and the size read from the media library.
     */
    public LocalVideo(String path, String title, String displayname, String pinyinDisplayname, long size) {
        this.path = path;
        this.title = title;
        this.displayname = displayname;
        this.pinyinDisplayname = pinyinDisplayname;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayname() {
        return displayname;
    }

    public String getPinyinDisplayname() {
        return pinyinDisplayname;
    }

    public long getSize() {
        return size;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
