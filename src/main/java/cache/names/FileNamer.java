/*
 * One-method contract; each implementation chooses its own naming scheme.
 */
package cache.names;

/**
 * 由图片URL得出缓存文件名
 */
public interface FileNamer {
    String toFileName(String url);
}
