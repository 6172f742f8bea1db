/*
 * Computes MD5 digests of files, directory trees, streams, strings and byte arrays as lowercase
 * 32-character hex, or returns null when the input cannot be read or hashed. The file and path
 * helpers funnel into streamMd5, directoryMd5s recurses through fileMd5, and every digest is
 * rendered by bytesToHex.
 */
package com.dalneno.ad.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class Md5Utils {

	private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	public static String fileMd5(File f) {
		String md5Value = null;
		// Anything that is not a regular file, such as a directory or a missing path, yields null
		// without opening a stream.
		if (f.isFile()) {
			FileInputStream in = null;
			try {
				in = new FileInputStream(f);
				md5Value = streamMd5(in);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
			}
		}
		return md5Value;
	}
	
	public static String streamMd5(InputStream fis) {
		try {
			int len;
			// Reads 1 KB chunks and hashes only the len bytes actually read, so a short final read
			// does not hash stale buffer contents.
			byte[] buffer = new byte[1024];
			MessageDigest digest = MessageDigest.getInstance("MD5");
			while ((len = fis.read(buffer, 0, buffer.length)) != -1) {
				digest.update(buffer, 0, len);
			}
			String md5Value = bytesToHex(digest.digest());
			// The stream is closed here only on success; when reading fails, the method returns
			// null and leaves closing to the caller.
			fis.close();
			// 不足32位则补0
			if (md5Value.length() < 32) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < 32 - md5Value.length(); i++)
					sb.append("0");
				md5Value = sb.append(md5Value).toString();
			}
			return md5Value;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String pathMd5(String path) {
		File f = new File(path);
		return !f.isFile() ? null : fileMd5(f);
	}

	public static String bytesToHex(byte[] b) {
		StringBuilder sBuilder = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xff stops negative bytes from sign-extending: byte -1 becomes 255 and
			// prints "ff", while 10 prints "a" and gets a leading zero, giving "0a".
			int j = b[i] & 0xff;
			String s = Integer.toHexString(j);
			if (s.length() == 1)
				sBuilder.append('0');
			sBuilder.append(s);
		}
		return sBuilder.toString();
	}

	public static Map<String, String> directoryMd5s(File directory,
			boolean isSearchSubDir) {
		if (!directory.isDirectory())
			return null;
		Map<String, String> md5Map = new HashMap<String, String>();
		File[] files = directory.listFiles();
		// Keys are file paths; with isSearchSubDir false, a subdirectory reaches fileMd5, which
		// returns null for it, so it is left out of the map.
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isDirectory() && isSearchSubDir) {
				Map<String, String> tmp = directoryMd5s(file, isSearchSubDir);
				md5Map.putAll(tmp);
				continue;
			}
			String md5Value = fileMd5(file);
			if (md5Value != null)
				md5Map.put(file.getPath(), md5Value);
		}
		return md5Map;
	}

	public static String stringMd5(String value) {
		String md5Value = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so the digest of non-ASCII text
			// depends on that charset.
			digest.update(value.getBytes());
			md5Value = bytesToHex(digest.digest());
		} catch (Exception e) {
		}

		return md5Value;
	}
	
	public static String bytesMd5(byte[] b) {
		String md5Value = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(b);
			md5Value = bytesToHex(digest.digest());
		} catch (Exception e) {
		}
		return md5Value;
	}

}
