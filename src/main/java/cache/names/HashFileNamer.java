/*
 * Names a file from the URL's String hashCode, which may be negative, plus ".jpg".
 */
package cache.names;

public class HashFileNamer implements FileNamer {
    @Override
    public String toFileName(String url) {
        return  String.valueOf(url.hashCode())+".jpg";
    }
}
