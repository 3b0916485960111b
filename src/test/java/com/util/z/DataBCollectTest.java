/*
 * Calls DataBCollect's record methods directly and checks the JSON that each one sends. It also
 * checks how records are kept in the preferences and resent after an offline or refused push. The
 * remaining tests cover how a server reply is parsed into list flags and VIP date fields, and
 * where the first grade boundary lies.
 */
package com.util.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

/** The engine calls DataBCollect's public methods; here the test does. */
public class DataBCollectTest extends GameBTestBase {

	/**
	 * The base setup clears the singleton, so this returns an instance bound to the current test's
	 * context.
	 */
	private DataBCollect collect() {
		return DataBCollect.getInstance(context);
	}

	@Test
	public void purchaseRecordCarriesLevelWhenSetAndErrorCode() throws Exception {
		// The arguments fill point, status, location, dialogshowtime and levelNum in that order,
		// and the point string becomes an int in the record. With no error code passed, errorCode
		// is ok.
		collect().pushBuydata("2", 1, 5, 12, 3, 1);
		JSONObject buy = nextRecord();
		assertEquals(2, buy.getInt("type"));
		assertEquals(2, buy.getInt("point"));
		assertEquals(1, buy.getInt("status"));
		assertEquals(5, buy.getInt("location"));
		assertEquals(12, buy.getInt("dialogshowtime"));
		assertEquals(3, buy.getInt("levelNum"));
		assertEquals("ok", buy.getString("errorCode"));

		// A levelNum of 0 leaves the key out rather than sending 0. The seven-argument form passes
		// its error code through.
		collect().pushBuydata("2", 0, 5, 12, 0, 1, "E42");
		buy = nextRecord();
		assertFalse(buy.has("levelNum"));
		assertEquals("E42", buy.getString("errorCode"));
	}

	@Test
	public void cancelRecordCarriesSdkAndLevelWhenSet() throws Exception {
		// The cancel record reads sdk from PHONEINFO at push time, and the base setup restores the
		// default for later tests.
		CommonBParameter.PHONEINFO.sdk = "liantong";
		// The arguments are dialogshowtime 7, point "3" and levelNum 2.
		collect().pushCancledata(7, "3", 2);
		JSONObject cancel = nextRecord();
		assertEquals(3, cancel.getInt("type"));
		assertEquals(3, cancel.getInt("point"));
		assertEquals(7, cancel.getInt("dialogshowtime"));
		assertEquals("liantong", cancel.getString("sdk"));
		assertEquals(2, cancel.getInt("levelNum"));

		collect().pushCancledata(7, "3", 0);
		assertFalse(nextRecord().has("levelNum"));
	}

	@Test
	public void levelFinishRecordTellsGameType() throws Exception {
		// Across the two calls, level 0 yields gameType 2 and level 6 yields gameType 1. A zero
		// level also drops levelNum.
		collect().pushLevelFinish(0, 1, 2, 3, 4);
		JSONObject finish = nextRecord();
		assertEquals(4, finish.getInt("type"));
		assertEquals(2, finish.getInt("gameType"));
		assertEquals(3, finish.getInt("usemagic"));
		assertEquals(4, finish.getInt("openNum"));
		assertFalse(finish.has("levelNum"));

		collect().pushLevelFinish(6, 0, 0, 0, 0);
		finish = nextRecord();
		assertEquals(1, finish.getInt("gameType"));
		assertEquals(6, finish.getInt("levelNum"));
	}

	@Test
	public void recordsKeptOfflineOrRefusedGoOutWithTheNextOne() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// With no active network the push sends nothing and keeps the record under the data key.
		shadowOf(manager).setActiveNetworkInfo(null);
		collect().pushLevelFinish(1, 0, 0, 0, 0);
		// No request reaches the server here, so waiting on the push threads is the only way to
		// know the record is stored.
		waitForPushes();
		String offline = prefs().getString("data", "NULL");
		assertTrue(offline.startsWith("{\"type\":4"));

		shadowOf(manager).setActiveNetworkInfo(network);
		// A 500 answer counts as refused. The kept string and the new record are sent joined by a
		// bar, and the whole joined string is kept for the next try.
		server.reply(500, "");
		collect().pushLevelFinish(2, 0, 0, 0, 0);
		String refused = nextRequest().get("datainfo");
		assertTrue(refused.startsWith(offline + "|{\"type\":4"));
		assertEquals(refused, prefs().getString("data", "NULL"));

		// After a 200 answer, the kept string, a bar and the new record are sent together, and
		// data then reads as the NULL default.
		server.reply(200, "");
		collect().pushLevelFinish(3, 0, 0, 0, 0);
		String sent = nextRequest().get("datainfo");
		assertTrue(sent.startsWith(refused + "|"));
		// Whatever follows the kept prefix and its bar is the new record alone, here level 3.
		assertEquals(3, new JSONObject(sent.substring(refused.length() + 1)).getInt("levelNum"));
		assertEquals("NULL", prefs().getString("data", "NULL"));

		shadowOf(manager).setActiveNetworkInfo(null);
		collect().pushLevelFinish(4, 0, 0, 0, 0);
		waitForPushes();
		offline = prefs().getString("data", "NULL");
		shadowOf(manager).setActiveNetworkInfo(network);
		// With nothing new, pushdata sends the kept string unchanged and clears it. The empty
		// queue below shows that only that one request went out.
		collect().pushdata();
		assertEquals(offline, nextRequest().get("datainfo"));
		assertEquals("NULL", prefs().getString("data", "NULL"));
		assertTrue(server.received.isEmpty());
	}

	@Test
	public void serverReplySetsListsAndVipDate() throws Exception {
		// A pay_phonetime of 0 stores -1 for the year, month and day.
		collect().GameDataParse_Save("{\"isblacklist\":1,\"iswhitelist\":1,\"pay_phonetime\":0}");
		assertTrue(CommonBParameter.isBlacklist && CommonBParameter.iswhitelist);
		assertTrue(prefs().getBoolean("isBlacklist", false) && prefs().getBoolean("iswhitelist", false));
		assertEquals(-1, prefs().getInt("get_vip_year", 0));
		assertEquals(-1, prefs().getInt("get_vip_months", 0));
		assertEquals(-1, prefs().getInt("get_vip_day", 0));

		Calendar vip = Calendar.getInstance();
		vip.set(2024, Calendar.DECEMBER, 31, 12, 0, 0);
		// A real time stores the year minus 1900, the month counted from 1 (DECEMBER, which is 11,
		// becomes 12) and the day of the month.
		collect().GameDataParse_Save("{\"isblacklist\":0,\"iswhitelist\":0,\"pay_phonetime\":" + vip.getTimeInMillis() + "}");
		assertFalse(CommonBParameter.isBlacklist || CommonBParameter.iswhitelist);
		assertFalse(prefs().getBoolean("isBlacklist", true) || prefs().getBoolean("iswhitelist", true));
		assertEquals(124, prefs().getInt("get_vip_year", 0));
		assertEquals(12, prefs().getInt("get_vip_months", 0));
		assertEquals(31, prefs().getInt("get_vip_day", 0));

		Map<String, ?> before = prefs().getAll();
		// A body that is not JSON changes neither the preferences nor the static flags.
		collect().GameDataParse_Save("<html>busy</html>");
		assertEquals(before, prefs().getAll());
		assertFalse(CommonBParameter.isBlacklist);
	}

	@Test
	public void gradeStartsAtOneAndRisesPastTheFirstBoundary() {
		// The first grade boundary lies between 1440 and 1441, so both 0 and 1440 give grade 1.
		assertEquals(1, collect().getGrade(0));
		assertEquals(1, collect().getGrade(1440));
		assertEquals(2, collect().getGrade(1441));
	}
}
