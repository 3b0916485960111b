/*
 * Shows a toast or logs an error only while isToastOpen is true; it starts false and this class
 * never changes it.
 */
package com.yd.haidi.dongyuan;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class UnitMes {

	private static boolean isToastOpen = false;

	public static void ToastMsg(Context context, String msg) {
		if (isToastOpen)
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * The context's toString value is used as the log tag.
	 */
	public static void LogMsg(Context context, String msg) {
		if (isToastOpen)
			Log.e(context.toString(), msg);
	}

}
