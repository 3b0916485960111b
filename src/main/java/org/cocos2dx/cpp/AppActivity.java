package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.util.z.CommonBParameter;
import com.util.z.DataBCollect;
import com.util.z.Tactics;

import org.json.JSONArray;

/**
 * The game's activity: it sends the start record when created and the exit record when
 * destroyed. The engine's own activity class is not part of this build.
 */
public class AppActivity extends Activity {

	/** The game's billing point ids. Index 0 is not a point. */
	public static String[] point = { "0", "1", "2", "3", "4" };

	public static Tactics[] tacticsArr = new Tactics[point.length];
	static {
		for (int i = 0; i < point.length; i++)
			tacticsArr[i] = new Tactics(point[i]);
	}

	/** Channel and parent channel, sent as customer and cusmaster. */
	public static String order = "HUAWEI";
	public static String orderzhu = "HUAWEI";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DataBCollect.getInstance(getApplicationContext()).pushStartData(0);
	}

	@Override
	protected void onDestroy() {
		DataBCollect.getInstance(getApplicationContext()).pushExiteData();
		super.onDestroy();
	}

	/** "1" while some billing point is open (status 1), else "0". */
	public static String getPointStatus() {
		return getPointId().equals("[]") ? "0" : "1";
	}

	/** The ids of the open billing points, as a JSON array. */
	public static String getPointId() {
		JSONArray ids = new JSONArray();
		for (int i = 1; i < point.length; i++) {
			if (tacticsArr[i].getStatus() == 1)
				ids.put(point[i]);
		}
		return ids.toString();
	}

	public static String getPointSDK() {
		return CommonBParameter.PHONEINFO.sdk;
	}
}
