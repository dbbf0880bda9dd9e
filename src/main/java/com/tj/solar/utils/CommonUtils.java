/*
 * Static helpers for an HTTP GET returning UTF-8 text, lenient date parsing and time-stamped file
 * names.
 */
package com.tj.solar.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

	public static String sendGet(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static Date parseDateIntoFormat(String date, String format) {
		// This ParsePosition overload returns null on a failed parse instead of throwing; a fresh
		// formatter per call shares no SimpleDateFormat state.
		return new SimpleDateFormat(format, Locale.ENGLISH).parse(date, new ParsePosition(0));
	}

	public static String CreateFileName(String userId, String fileName, Date date) {
		// E.g. hr1, java and 10 Dec 2026 16:04:49 local time give hr1_java_20261210160449.
		return userId + "_" + fileName + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(date);
	}
}
