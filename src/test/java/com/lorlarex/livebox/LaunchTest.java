/*
 * Tests for MainActivity's start. launch() builds the activity and waits until the server's answer
 * has made it start the next screen. It also checks that MainActivity finished itself. The
 * preference file is the one the app reads, so values written here steer which channel launch
 * opens. Robolectric resets it between tests.
 */
package com.lorlarex.livebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Same file name and mode as the app's preferences, so writes here reach MainActivity.
	 */
	private final SharedPreferences prefs = context.getSharedPreferences("LiveBoxPrefs", Context.MODE_PRIVATE);

	private Intent launch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = Api.nextActivity(main);
		// MainActivity must have finished by the time its next screen was started.
		assertTrue(main.isFinishing());
		return next;
	}

	@Test
	public void launchOpensTheDefaultChannel() {
		Intent next = launch();
		assertEquals(VideoForm.class.getName(), next.getComponent().getClassName());
		// With nothing stored, launch opens channel 1 with its name, stream URL and view count as
		// extras.
		assertEquals("1", next.getStringExtra("ch_id"));
		assertEquals("Livebox News", next.getStringExtra("ch_name"));
		assertEquals("http://www.streamhost.example/live/news.m3u8", next.getStringExtra("url"));
		assertEquals("12345", next.getStringExtra("view"));
	}

	@Test
	public void defaultChannelOptionPicksTheStoredChannelOrChannelOne() {
		// While isdefchan is absent, a stored ch_id of 2 picks that channel.
		prefs.edit().putString("ch_id", "2").commit();
		assertEquals("Livebox Sport", launch().getStringExtra("ch_name"));

		// With the default-channel option off, the stored id is ignored and channel 1 is used.
		prefs.edit().putBoolean("isdefchan", false).commit();
		Intent next = launch();
		assertEquals("1", next.getStringExtra("ch_id"));
		assertEquals("Livebox News", next.getStringExtra("ch_name"));
	}

	@Test
	public void noConnectionShowsToastAndMakesNoRequest() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is the case ConnectionHelper.CheckConnectivity reports as not
		// connected.
		shadowOf(manager).setActiveNetworkInfo(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// One idle pass, not Api.await, since no answer is expected; it lets the toast post run.
		ShadowLooper.idleMainLooper();
		assertEquals("NO INTERNET CONNECTION", ShadowToast.getTextOfLatestToast());
		// No started activity shows that no request led anywhere.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
