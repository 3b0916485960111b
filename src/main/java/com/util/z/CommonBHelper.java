/*
 * Reads connectivity, telephony, OS and package details through a Context and returns each as a
 * flag or a string. The identifier and version lookups catch their failures and return a fixed
 * string instead of throwing. The two network methods share one helper that may return null.
 */
package com.util.z;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Network and device look-ups for the data sent to the server.
 */
public class CommonBHelper {

	/**
	 * Shared by isNetworkAvailable and getNetworkMode. It yields null when the connectivity
	 * service is missing or no network is active, so both callers test for null first.
	 */
	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/** A word for the active network, such as wifi or mobile; empty when there is none. */
	public static String getNetworkMode(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null)
			return "";
		// Any type other than TYPE_WIFI, ethernet included, is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	public static String getIMEI(Context context) {
		try {
			// A null manager and a SecurityException from a missing phone permission are both
			// RuntimeExceptions, so they land in the catch and the caller gets a string instead of
			// an exception.
			String imei = getTelephony(context).getDeviceId();
			return imei == null ? "00000" : imei;
		} catch (RuntimeException e) {
			return "00000";
		}
	}

	public static String getIMSI(Context context) {
		try {
			String imsi = getTelephony(context).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (RuntimeException e) {
			return "";
		}
	}

	private static TelephonyManager getTelephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getSDKName() {
		// This is the OS release string from Build.VERSION.RELEASE, not the numeric API level.
		return Build.VERSION.RELEASE;
	}

	public static String getVersionName(Context context) {
		try {
			// Flag 0 asks for no extra package data. A package that cannot be found yields an
			// empty version.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
