package com.qihoo360.mobilesafe.dualphonesdk;

import java.io.FileInputStream;

/**
 * This process's name, for the debug logs.
 */
public class ProcessUtils {

	/**
	 * Read from /proc/self/cmdline up to the first NUL; "" when it can't be read.
	 */
	public static String getProcessName() {
		try {
			FileInputStream in = new FileInputStream("/proc/self/cmdline");
			try {
				byte[] buffer = new byte[256];
				int length = Math.max(in.read(buffer), 0);
				int end = 0;
				while (end < length && buffer[end] != 0) {
					end++;
				}
				return new String(buffer, 0, end);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return "";
		}
	}
}
