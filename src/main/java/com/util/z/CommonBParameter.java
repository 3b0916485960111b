package com.util.z;

/**
 * Values shared by the data classes: the server's list flags, the screen size and the device
 * fields sent with every request.
 */
public class CommonBParameter {

	public static boolean isBlacklist = false;
	public static boolean iswhitelist = false;

	public static int ScreenWidth;
	public static int ScreenHeight;

	public static PhoneBInfo PHONEINFO = new PhoneBInfo();

	public static class PhoneBInfo {
		/** "00000" until GameBHttpClient reads the device fields. */
		public String imei = "00000";
		public String imsi = "";
		public String resolution = "";
		public String access = "";
		public String release = "";
		public String version = "";
		/** 计费类型 */
		public String sdk = "dianxin";
	}
}
