/*
 * Carries a file's name, path, last-modified time and File handle as package-visible fields, which
 * FileTimeComparator reads directly.
 */
package com.zalneren.lvr.superlvr.utils;

import java.io.File;

/**
 * 文件信息对象
 *
 */

public class FileInfoBean {
    String name;
    String path;
    long lastModified;
    File file;
}
