/*
 * Frames strings on a byte stream as a 4-byte big-endian length followed by that many UTF-8 bytes.
 * write sends a null text as length 0, which read returns as an empty string.
 */
package it.sauronsoftware.junique;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class Message {
	
	public static String read(InputStream in) throws IOException {
		byte[] buf = new byte[4];
		// Reads until the 4 bytes have arrived, which may take several reads; fewer means end of
		// stream.
		if (in.readNBytes(buf, 0, 4) != 4) {
			throw new IOException("Unexpected end of stream");
		}
		// Rebuilds the big-endian length, e.g. bytes 00 00 01 02 give 258. Masking each byte with
		// 0xff stops sign extension.
		int len = ((buf[0] & 0xff) << 24) | ((buf[1] & 0xff) << 16) | ((buf[2] & 0xff) << 8) | (buf[3] & 0xff);
		// A set top bit makes the length negative, and such a length is rejected.
		if (len < 0) {
			throw new IOException("Invalid length block");
		} else if (len == 0) {
			return "";
		}
		buf = new byte[len];
		if (in.readNBytes(buf, 0, len) != len) {
			throw new IOException("Unexpected end of stream");
		}
		return new String(buf, "UTF-8");
	}

	
	public static void write(String text, OutputStream out) throws IOException {
		if (text == null) {
			out.write(0);
			out.write(0);
			out.write(0);
			out.write(0);
			out.flush();
		} else {
			byte[] bytes = text.getBytes("UTF-8");
			int len = bytes.length;
			byte[] buf = new byte[4];
			buf[0] = (byte) ((len >> 24) & 0xff);
			buf[1] = (byte) ((len >> 16) & 0xff);
			buf[2] = (byte) ((len >> 8) & 0xff);
			buf[3] = (byte) (len & 0xff);
			out.write(buf);
			out.flush();
			out.write(bytes);
			out.flush();
		}
	}

}
