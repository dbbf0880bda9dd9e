/*
 * Loads config.properties from the classpath once, at class initialisation, and serves values by
 * key; a missing key gives null.
 */
package com.tj.solar.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class PropertyFileReader {

	private static final Properties properties = new Properties();

	static {
		try (InputStream in = PropertyFileReader.class.getClassLoader().getResourceAsStream("config.properties")) {
			properties.load(in);
		} catch (IOException e) {
			// A read failure aborts class initialisation, so later uses fail too.
			throw new UncheckedIOException(e);
		}
	}

	public static String getValue(String key) {
		return properties.getProperty(key);
	}
}
