/*
 * Holds one client app's Android package name as a shared constant.
 */
package constant;

/**
 * 微博客户端
 */
public class SinaConfig {

	public static final String WEIBO_PACKAGE = "com.sina.weibo";
}
