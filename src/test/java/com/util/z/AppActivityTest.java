/*
 * Drives AppActivity through Robolectric against the stub server. Creating the activity must post
 * the start record and apply the server's reply to the preferences and the shared billing points.
 * Destroying it must post the exit record, built from the stored levels and the start time.
 */
package com.util.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.yd.haidi.dongyuan.CmgameApplication;

import java.util.Calendar;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppActivityTest extends GameBTestBase {

	@Test
	public void startSendsStartRecordAndAppliesReply() throws Exception {
		Calendar vip = Calendar.getInstance();
		vip.set(2025, Calendar.MARCH, 4, 12, 0, 0);
		// The reply marks the device as blacklisted and gives a VIP time. It changes only point
		// 2's status and sdk, so the other points keep the values the base setup gave them.
		server.reply(200, "{\"isblacklist\":1,\"iswhitelist\":0,\"pay_phonetime\":" + vip.getTimeInMillis()
				+ ",\"Tactics\":{\"2\":{\"status\":2,\"sdk\":\"yidong\"}}}");
		// setup runs onCreate, which pushes the start record, so the reply has to be set before
		// this line.
		ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();

		Map<String, String> start = nextRequest();
		assertTrue(context instanceof CmgameApplication);
		assertEquals("gamedata", start.get("action"));
		assertEquals(0, new JSONObject(start.get("datainfo")).getInt("type"));
		// Point 1 is still at status 1, as the check on tacticsArr[1] below shows. So getPointId
		// is not "[]" and getPointStatus gives "1".
		assertEquals("1", start.get("pointState"));
		// pointsdk comes from PHONEINFO.sdk, not from any Tactics, so the reply's yidong for point
		// 2 never shows here.
		assertEquals("dianxin", start.get("pointsdk"));
		assertEquals("com.yd.ppdhz.HUAWEI", start.get("app"));
		assertEquals("1.0", start.get("version"));
		// The test environment's active network is not of wifi type, so getNetworkMode yields
		// mobile.
		assertEquals("mobile", start.get("access"));
		assertEquals("HUAWEI", start.get("customer"));
		assertTrue(start.containsKey("imei") && start.containsKey("resolution") && start.containsKey("phonetime"));

		SharedPreferences prefs = prefs();
		assertTrue(prefs.getBoolean("isBlacklist", false));
		assertFalse(prefs.getBoolean("iswhitelist", true));
		// The year is kept minus 1900 and the month counts from 1, so Calendar.MARCH, which is 2,
		// comes back as 3.
		assertEquals(125, prefs.getInt("get_vip_year", 0));
		assertEquals(3, prefs.getInt("get_vip_months", 0));
		assertEquals(4, prefs.getInt("get_vip_day", 0));
		// The reply's entry for point 2 is written into the shared tacticsArr slot.
		Tactics replied = AppActivity.tacticsArr[2];
		assertEquals(2, replied.getStatus());
		assertEquals("yidong", replied.getSdk());
		assertEquals(1, AppActivity.tacticsArr[1].getStatus());
		System.out.println("App kept: " + prefs.getAll() + "; point 2 status " + replied.getStatus()
				+ ", sdk " + replied.getSdk() + "; open points " + AppActivity.getPointId());
		app.destroy();
	}

	@Test
	public void destroySendsExitRecordWithLevelsAndGameTime() throws Exception {
		// The stored key is InfiniteLevel, but the exit record names it infiniteLevel with a
		// lowercase i.
		prefs().edit().putInt("normalLevel", 7).putInt("InfiniteLevel", 9).commit();
		ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
		// This drains the start record so that the next poll gets the exit record. start_time is
		// already set after the start push, as the check below needs it above zero.
		nextRequest();
		long started = prefs().getLong("start_time", 0);

		app.destroy();
		JSONObject exit = nextRecord();
		assertEquals(1, exit.getInt("type"));
		assertEquals(7, exit.getInt("normalLevel"));
		assertEquals(9, exit.getInt("infiniteLevel"));
		long gameTime = exit.getLong("game_time");
		// game_time cannot exceed the wall-clock span since start_time. That gives an upper bound
		// without fixing an exact value.
		assertTrue(started > 0 && gameTime >= 0 && gameTime <= System.currentTimeMillis() - started);
	}
}
