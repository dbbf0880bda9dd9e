/*
 * True only for a non-null string of at least one character; spaces count.
 */
package com.tj.solar.utils;

public class StringUtils {

	public static boolean isNotNull(String value) {
		return value != null && !value.isEmpty();
	}
}
