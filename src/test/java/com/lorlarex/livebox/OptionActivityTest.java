/*
 * Tests for OptionActivity, whose switch buttons flip booleans in the app's preferences and swap
 * their backgrounds. The tests also cover the mail and return buttons, and how switched-off
 * options change what MainActivity and VideoForm do. background() reads which drawable resource a
 * view's background was created from, via its Robolectric shadow. Each fresh open() reads the
 * saved values.
 */
package com.lorlarex.livebox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionActivityTest {

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("LiveBoxPrefs", Context.MODE_PRIVATE);

	private static OptionActivity open() {
		return Robolectric.buildActivity(OptionActivity.class).setup().get();
	}

	private static int background(OptionActivity screen, int id) {
		// Gives the resource id the drawable was inflated from, so a test can tell which drawable
		// is set without comparing images.
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void switchesFlipTheirSavedValueAndBackgroundAndMailOpensAChooser() {
		OptionActivity screen = open();
		assertEquals(R.drawable.ui_enable, background(screen, R.id.btwifi));
		screen.findViewById(R.id.btwifi).performClick();
		// Passing true as the default means this fails unless the click really stored false.
		assertFalse(prefs.getBoolean("iswifi", true));
		assertEquals(R.drawable.ui_disable_ac, background(screen, R.id.btwifi));
		// New screens read the saved value: Wi-Fi shows off, while 3G, never clicked, still shows
		// on.
		assertEquals(R.drawable.ui_disable_ac, background(open(), R.id.btwifi));
		assertEquals(R.drawable.ui_enable, background(open(), R.id.bt3g));

		screen.findViewById(R.id.btsendemail).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent travels inside the chooser as its EXTRA_INTENT extra.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "support@mailhost.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		screen.findViewById(R.id.btnOptReturn).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withNoMailAppTheMailButtonShowsAToast() {
		OptionActivity screen = open();
		// checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents that
		// no registered activity handles. The mail button then has no target, and the screen
		// answers with a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		screen.findViewById(R.id.btsendemail).performClick();
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void switchedOffOptionsReachLaunchAndPlayer() {
		// Channel 2 is stored, but turning off the default-channel option below makes launch open
		// channel 1 instead.
		prefs.edit().putString("ch_id", "2").commit();
		OptionActivity screen = open();
		screen.findViewById(R.id.btdefaultchannel).performClick();
		screen.findViewById(R.id.bt3g).performClick();
		// Each click turns off an option that starts on: default channel, 3G and Wi-Fi.
		screen.findViewById(R.id.btwifi).performClick();

		Intent next = Api.nextActivity(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertEquals("1", next.getStringExtra("ch_id"));
		VideoForm video = Robolectric.buildActivity(VideoForm.class, next).setup().get();
		// With both network switches off, VideoForm hands the player no URI, so nothing autoplays.
		assertNull(shadowOf((VideoPlayer) video.findViewById(R.id.videoPlayer1)).getVideoURIString());
	}
}
