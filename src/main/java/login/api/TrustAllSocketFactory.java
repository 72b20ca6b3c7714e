/*
 * Apache SSLSocketFactory whose sockets come from a TLS context built with the platform's default
 * key and trust managers, with a hostname check on layered sockets.
 */
package login.api;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 使用系统默认证书校验的 SSL 套接字工厂
 */
public class TrustAllSocketFactory extends SSLSocketFactory {
    SSLContext sslContext;
    public TrustAllSocketFactory(KeyStore truststore)throws NoSuchAlgorithmException, KeyManagementException,       KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        // Calling init with nulls selects the default key managers, trust managers and random
        // source. The truststore given to the constructor goes only to the superclass.
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, null, null);
    }
    public Socket createSocket(Socket socket, String host, int port,boolean autoClose) throws IOException,UnknownHostException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,port, autoClose);
        // Throws an IOException on a hostname mismatch, before the socket is returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

}
