package callback;

import java.util.HashMap;

/**
 * 请求头
 */
public class RequestHeaders extends HashMap<String, String> {
}
