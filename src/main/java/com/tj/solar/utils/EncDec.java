/*
 * Decrypts a URL-safe Base64 string with AES in ECB mode, keyed by the UTF-8 bytes of the encKey
 * setting.
 */
package com.tj.solar.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncDec {

	public static String decryptWithSlashAndPlus(String encrypted) throws Exception {
		// Maps '-' and '_' back to '+' and '/' so the standard decoder accepts URL-safe input.
		byte[] data = Base64.getDecoder().decode(encrypted.replace('-', '+').replace('_', '/'));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
				PropertyFileReader.getValue("encKey").getBytes(StandardCharsets.UTF_8), "AES"));
		return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
	}
}
