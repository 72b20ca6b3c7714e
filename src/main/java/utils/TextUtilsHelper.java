/*
 * Null-tolerant emptiness checks for collections and maps, plus an int parse that never throws.
 */
package utils;

import java.util.Collection;
import java.util.Map;

/**
 * 空集合判断与数字转换
 */
public class TextUtilsHelper {

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	/**
	 * Null, blank, non-numeric or out-of-range text such as "3000000000" all yield 0.
	 */
	public static int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
