/*
 * Orders FileInfoBean entries by lastModified, newest first, with null entries sorted ahead of
 * non-null ones.
 */
package com.zalneren.lvr.superlvr.utils;

import java.util.Comparator;

/**
 * 文件时间比较器
 *
 */
public class FileTimeComparator implements Comparator<FileInfoBean> {

    @Override
    public int compare(FileInfoBean fileInfo1, FileInfoBean fileInfo2) {
        int flag = 0;
        // When both arguments are null, flag stays 0 and they count as equal.
        if (fileInfo1 != null || fileInfo2 != null) {
            if (fileInfo1 == null) {
                flag = -1;
            } else if (fileInfo2 == null) {
                flag = 1;
            } else if (fileInfo1.lastModified < fileInfo2.lastModified) {
                flag = 1;
            } else if (fileInfo1.lastModified > fileInfo2.lastModified) {
                flag = -1;
            } else {
                flag = 0;
            }
        }
        return flag;
    }

}
