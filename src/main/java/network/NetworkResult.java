/*
 * Raw body and origin of one fetched result, plus the state enums reported to callbacks for
 * network and cache deliveries.
 */
package network;

/**
 * 一次请求取回的原始内容与来源
 */
public class NetworkResult {

	public enum Source {
		NETWORK, CACHE
	}

	public enum NetworkState {
		SUCCESS, NETWORK_ERROR, NETWORK_NOT_AVAILABLE, RESULT_ERROR, RESULT_NOT_UPDATE, IGNORE, PRE_FAIL, UNKONW
	}

	public enum CacheState {
		SUCCESS, RESULT_ERROR, NO_CACHE
	}

	/**
	 * Fixed at construction; content and statusCode are filled in afterwards by CacheWrapper.
	 */
	public final Source source;
	/** 应答正文 */
	public String content;
	/** HTTP状态码，未取到为0 */
	public int statusCode;
	public String data;

	public NetworkResult(Source source) {
		this.source = source;
	}
}
