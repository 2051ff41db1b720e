/*
 * Computes the MD5 digest of a file by streaming it through a DigestInputStream and formats
 * digests as lower-case hex.
 */
package com.peldatra.libreria.md5;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/** MD5 digest of a file's bytes. */
	public static byte[] getHash(File f) throws IOException, NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		InputStream in = new DigestInputStream(new FileInputStream(f), md);
		try {
			byte[] b = new byte[8192];
			// The read data is discarded; each read also feeds the digest.
			while (in.read(b) != -1)
				;
		} finally {
			in.close();
		}
		return md.digest();
	}

	/** Lower-case hexadecimal form of the bytes. */
	public static String asHex(byte[] hash) {
		StringBuilder sb = new StringBuilder(hash.length * 2);
		for (byte b : hash)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}
}
