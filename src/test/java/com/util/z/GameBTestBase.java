package com.util.z;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.GameServer;

/**
 * Runs each test against a fresh stubs.GameServer at the app's server address, trusted as the
 * default for HTTPS, with the app's statics as at start: Robolectric keeps them from test to
 * test, and the singletons keep their first Context.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameBTestBase {

	protected GameServer server;
	protected Context context;

	@Before
	public void startServerAndResetApp() throws Exception {
		clear(DataBCollect.class, "mCollect");
		clear(GameBHttpClient.class, "mClient");
		CommonBParameter.isBlacklist = false;
		CommonBParameter.iswhitelist = false;
		CommonBParameter.PHONEINFO = new CommonBParameter.PhoneBInfo();
		for (int i = 0; i < AppActivity.point.length; i++)
			AppActivity.tacticsArr[i] = new Tactics(AppActivity.point[i]);
		context = RuntimeEnvironment.getApplication();
		HttpsURLConnection.setDefaultSSLSocketFactory(GameServer.tls().getSocketFactory());
		server = new GameServer(URI.create(GameBHttpClient.SERVER_ADDRESS).getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void clear(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Waits for DataBCollect's push threads, so that what they send and keep is done. */
	protected static void waitForPushes() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getEnclosingClass() == DataBCollect.class)
				thread.join(20000);
		}
	}

	/** The next request the server received, after the pushes are done. */
	protected Map<String, String> nextRequest() throws InterruptedException {
		Map<String, String> request = server.received.poll(20, TimeUnit.SECONDS);
		waitForPushes();
		return request;
	}

	protected JSONObject nextRecord() throws Exception {
		return new JSONObject(nextRequest().get("datainfo"));
	}

	protected SharedPreferences prefs() {
		return context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
	}
}
