/*
 * Names a file after the MD5 digest of the URL's bytes, written as a base-36 number with ".jpg"
 * appended. digest() wraps MessageDigest and passes a missing-algorithm error to ExceptionHandler
 * instead of throwing.
 */
package cache.names;

import util.ExceptionHandler;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5FileNamer implements FileNamer {
    private static final int radix = 36;
    private static final String algorithm = "MD5";

    @Override public String toFileName(String url) {
        // getBytes() uses the platform default charset, so a non-ASCII URL can digest differently
        // on platforms with different defaults.
        byte[] md5 = digest(url.getBytes());
        // BigInteger reads the 16 digest bytes as a signed number, so abs() removes the sign, and
        // a digest and its negation give the same name. A null digest makes this constructor
        // throw.
        String filename = new BigInteger(md5).abs().toString(radix)+".jpg";
        return filename;
    }
    
    private byte[] digest(final byte[] bytes) {
        byte[] digest = null;
        try {
            final MessageDigest md5 = MessageDigest.getInstance(algorithm);
            md5.update(bytes);
            digest = md5.digest();
        } catch (final NoSuchAlgorithmException e) {
            ExceptionHandler.handle(e);
        }
        // Null when MD5 is unavailable.
        return digest;
    }
}
