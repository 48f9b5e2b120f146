package com.elvator.common.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件校验: MD5 of a file, as the download server gives it.
 */
public final class Md5Utils {
	/**
	 * @return 32 lower-case hex digits, or "" when the file cannot be read
	 */
	public static String fileMd5(String path) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(path);
			try {
				byte[] buffer = new byte[8192];
				int n;
				// read blocks until it has at least one byte or returns -1, so the loop ends only
				// at end of file.
				while ((n = in.read(buffer)) > 0) {
					digest.update(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				// %02x keeps the leading zero and prints a negative byte unsigned, e.g. 0x0a gives
				// "0a" and -1 gives "ff".
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (IOException e) {
			return "";
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}
}
