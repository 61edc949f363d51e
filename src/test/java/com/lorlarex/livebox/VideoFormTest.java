/*
 * Robolectric tests of VideoForm, the player screen. open() goes through MainActivity and the stub
 * server to get the real launch intent, and it keeps the controller so that lifecycle steps can be
 * driven later. The helpers fake the player's prepared callback and advance the main looper's
 * clock so that timed hiding runs. They also read the drawable resource ids behind backgrounds and
 * the volume bar. Sharing is checked through the Facebook class's log and the Twitter intent. Most
 * tests must call open() before using screen or video.
 */
package com.lorlarex.livebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.livebox.Facebook;
import com.twitter.livebox.TwitterAPIMEAndroidOAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoFormTest {

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("LiveBoxPrefs", Context.MODE_PRIVATE);
	/**
	 * Set by open(). Tests that rebuild VideoForm directly reassign video but not screen.
	 */
	private ActivityController<VideoForm> screen;
	private VideoForm video;

	/** VideoForm as MainActivity opens it, on the stub server's default channel. */
	private void open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = Api.nextActivity(main);
		screen = Robolectric.buildActivity(VideoForm.class, next).setup();
		video = screen.get();
	}

	private View view(int id) {
		return video.findViewById(id);
	}

	private VideoPlayer player() {
		return (VideoPlayer) view(R.id.videoPlayer1);
	}

	private void prepare() {
		// Calls the listener VideoForm gave the player with a bare MediaPlayer, as a real player
		// would once the stream is ready. Volume and play state respond only after this: a volume
		// click before it shows no bar.
		shadowOf(player()).getOnPreparedListener().onPrepared(new MediaPlayer());
	}

	private static int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private int volumeBar() {
		return shadowOf(((ImageView) view(R.id.imgVolScale)).getDrawable()).getCreatedFromResId();
	}

	private static void wait(int seconds) {
		// Advances the main looper's clock by the given seconds and runs the delayed posts due in
		// that span, with no real sleep.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private void touchVideo() {
		long now = SystemClock.uptimeMillis();
		// One ACTION_DOWN at (10,10) is sent, with no UP; the one-second idle after it lets
		// delayed reactions run.
		player().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		wait(1);
	}

	/**
	 * Opens the share dialog through btSNS, clicks a button inside the newest dialog and returns
	 * the dialog so callers can check that it closed.
	 */
	private Dialog share(int button) {
		view(R.id.btSNS).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
		return dialog;
	}

	/** What the Facebook stand-in logged as posted to the feed. */
	private static String posted() {
		// The post is not made during the click, so this polls the log until a POST to me/feed
		// appears, then returns that first entry.
		Api.await(() -> ShadowLog.getLogsForTag("FacebookStub").stream().anyMatch(l -> l.msg.startsWith("POST me/feed")));
		return ShadowLog.getLogsForTag("FacebookStub").stream().filter(l -> l.msg.startsWith("POST me/feed")).findFirst().get().msg;
	}

	@Test
	public void watchPlaysTheChannelOnceItIsPrepared() {
		open();
		// The caption joins "ch.", the id and the name; the view extra 12345 shows with grouping
		// as 12,345.
		assertEquals("ch.1 Livebox News", video.<TextView>findViewById(R.id.txtmainchannelname).getText().toString());
		assertEquals("12,345", video.<TextView>findViewById(R.id.txtmainview).getText().toString());
		assertEquals("http://www.streamhost.example/live/news.m3u8", shadowOf(player()).getVideoURIString());
		// Playback starts only at prepare, and the play button then hides.
		prepare();
		assertEquals(ShadowVideoView.START, shadowOf(player()).getCurrentVideoState());
		assertEquals(View.INVISIBLE, view(R.id.btPlay).getVisibility());
	}

	@Test
	public void autoPlayStartsOnlyOverANetworkWhoseSwitchIsOn() {
		// Robolectric's default active network is mobile, so with 3G off autoplay is skipped and
		// no URI is set.
		prefs.edit().putBoolean("is3g", false).commit();
		open();
		assertNull(shadowOf(player()).getVideoURIString());
		// The play button still loads the stream by hand.
		view(R.id.btPlay).performClick();
		assertEquals("http://www.streamhost.example/live/news.m3u8", shadowOf(player()).getVideoURIString());
		prepare();
		assertEquals(ShadowVideoView.START, shadowOf(player()).getCurrentVideoState());

		ConnectivityManager manager = (ConnectivityManager) video.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network, whose switch is still on by default, lets a newly built
		// screen autoplay again.
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		video = Robolectric.buildActivity(VideoForm.class, video.getIntent()).setup().get();
		assertEquals("http://www.streamhost.example/live/news.m3u8", shadowOf(player()).getVideoURIString());
	}

	@Test
	public void startedWithoutExtrasItShowsTheDefaultChannelAndWaitsForPlay() {
		// With no extras the screen falls back to "ch.1 livebox", an empty view count and no URI.
		video = Robolectric.buildActivity(VideoForm.class).setup().get();
		assertEquals("ch.1 livebox", video.<TextView>findViewById(R.id.txtmainchannelname).getText().toString());
		assertEquals("", video.<TextView>findViewById(R.id.txtmainview).getText().toString());
		assertNull(shadowOf(player()).getVideoURIString());
	}

	@Test
	public void withNoNetworkUpAWarningShows() {
		open();
		assertNull(ShadowToast.getTextOfLatestToast());
		ConnectivityManager manager = (ConnectivityManager) video.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clears both mobile and Wi-Fi network info; the check runs when a screen is created, so a
		// new one is built afterwards.
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		Robolectric.buildActivity(VideoForm.class, video.getIntent()).setup();
		assertEquals("Please make sure your Network Connection is ON ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void volumeStepsShowTheBarAndAreSavedAndMuteSwapsTheIcon() {
		open();
		view(R.id.btVolDown).performClick();
		assertEquals(View.INVISIBLE, view(R.id.imgVolScale).getVisibility());
		prepare();
		// Volume starts at 100 here (the same start gives bar10 in volumeStaysWithinItsBounds),
		// and each step is 10: two steps down give 80 and bar8.
		view(R.id.btVolDown).performClick();
		view(R.id.btVolDown).performClick();
		assertEquals(View.VISIBLE, view(R.id.imgVolScale).getVisibility());
		assertEquals(R.drawable.ui_volum_bar8, volumeBar());
		assertEquals(80, prefs.getInt("volume", -1));
		// The bar hides again within a second of the last step.
		wait(1);
		assertEquals(View.INVISIBLE, view(R.id.imgVolScale).getVisibility());

		// Mute swaps the icon, and unmute swaps it back; the saved 80 is left as it was.
		view(R.id.btMute).performClick();
		assertEquals(R.drawable.ui_sound_off, background(view(R.id.btMute)));
		view(R.id.btMute).performClick();
		assertEquals(R.drawable.ui_sound_on, background(view(R.id.btMute)));
		assertEquals(80, prefs.getInt("volume", -1));
		open();
		// A new screen starts at the saved volume, read here from the player's currentVolumn
		// field.
		assertEquals(80, player().currentVolumn);
	}

	@Test
	public void volumeStaysWithinItsBounds() {
		open();
		prepare();
		// Up at 100 stays at 100, the top bound.
		view(R.id.btVolUp).performClick();
		assertEquals(100, player().currentVolumn);
		assertEquals(R.drawable.ui_volum_bar10, volumeBar());
		// Ten steps take 100 to 0; the eleventh stays at 0 and shows bar0.
		for (int i = 0; i < 11; i++) view(R.id.btVolDown).performClick();
		assertEquals(0, player().currentVolumn);
		assertEquals(R.drawable.ui_volum_bar0, volumeBar());
	}

	@Test
	public void panelFadesAfterFiveSecondsAndTouchOrLockRuleIt() {
		open();
		// The panel is still up at 4 seconds and gone by 6, and the volume and mute buttons go
		// with it.
		wait(4);
		assertEquals(View.VISIBLE, view(R.id.btOption).getVisibility());
		wait(2);
		assertEquals(View.INVISIBLE, view(R.id.btOption).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.btVolUp).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.btMute).getVisibility());
		// A touch shows the hidden panel, the next touch hides it, and the third shows it again
		// before the lock.
		touchVideo();
		assertEquals(View.VISIBLE, view(R.id.btOption).getVisibility());
		touchVideo();
		assertEquals(View.INVISIBLE, view(R.id.btVolUp).getVisibility());
		touchVideo();

		view(R.id.btLock).performClick();
		assertEquals(R.drawable.ui_lock_ac, background(view(R.id.btLock)));
		// While locked, the panel is still showing after 6 seconds and a touch.
		wait(6);
		touchVideo();
		assertEquals(View.VISIBLE, view(R.id.btOption).getVisibility());
		view(R.id.btLock).performClick();
		assertEquals(R.drawable.ui_unlock, background(view(R.id.btLock)));
		// Unlocking brings back the fade: the panel is gone within 6 seconds.
		wait(6);
		assertEquals(View.INVISIBLE, view(R.id.btOption).getVisibility());
	}

	@Test
	public void controlButtonsOpenTheirScreensAndTheReturnShowsThePanel() {
		open();
		wait(6);
		// After the panel has faded, pause and resume bring it back within a second.
		screen.pause().resume();
		wait(1);
		assertEquals(View.VISIBLE, view(R.id.btOption).getVisibility());
		view(R.id.btOption).performClick();
		// getNextStartedActivity removes the intent it returns, so each check sees only the latest
		// button's screen.
		assertEquals(OptionActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
		view(R.id.btSchedule).performClick();
		assertEquals(ScheduleActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
		view(R.id.btChannel).performClick();
		assertEquals(ChannelListActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void facebookShareSignsInSavesTheSessionAndPosts() {
		open();
		Dialog dialog = share(R.id.btFacebookShare);
		// The dialog closes as soon as Facebook is chosen; the post follows in the log.
		assertFalse(dialog.isShowing());
		assertTrue(posted().endsWith("now watching ch.1 Livebox News via Livebox"));
		SharedPreferences saved = video.getSharedPreferences("facebook-credentials", Context.MODE_PRIVATE);
		assertTrue(saved.getString("access_token", null) != null);
		// The expiry saved is an absolute time in milliseconds, later than now, not the lifetime
		// in seconds carried in the sign-in bundle.
		assertTrue(saved.getLong("expires_in", 0) > System.currentTimeMillis());
	}

	@Test
	public void facebookShareWithAValidSavedSessionPostsWithoutSignIn() {
		SharedPreferences saved = RuntimeEnvironment.getApplication()
				.getSharedPreferences("facebook-credentials", Context.MODE_PRIVATE);
		// A saved token that expires a minute from now is a valid session, so the post goes out
		// without sign-in and the stored token stays "saved".
		saved.edit().putString("access_token", "saved").putLong("expires_in", System.currentTimeMillis() + 60000).commit();
		open();
		share(R.id.btFacebookShare);
		assertTrue(posted().endsWith("now watching ch.1 Livebox News via Livebox"));
		assertEquals("saved", saved.getString("access_token", null));
	}

	@Test
	public void aFailedFacebookPostShowsAToast() throws Exception {
		open();
		// Replaces the private facebook field by reflection. Only the one-argument request throws,
		// so the failure shows when the post goes through request(String).
		Field facebook = VideoForm.class.getDeclaredField("facebook");
		facebook.setAccessible(true);
		facebook.set(video, new Facebook("app") {
			public String request(String graphPath) {
				throw new IllegalStateException("network down");
			}
		});
		// Runs the post directly, without the dialog; video.new is needed because FacebookAsync is
		// an inner class.
		video.new FacebookAsync().execute("now watching");
		// Polls until the screen's failure toast appears.
		Api.await(() -> "Failed to post to wall!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void twitterShareOpensTheTweetScreenAndCloseClosesTheDialog() {
		open();
		Dialog dialog = share(R.id.btTwitterShare);
		Intent tweet = shadowOf(video).getNextStartedActivity();
		assertEquals(TwitterAPIMEAndroidOAuth.class.getName(), tweet.getComponent().getClassName());
		// The tweet screen gets the same message text the Facebook post uses.
		assertEquals("now watching ch.1 Livebox News via Livebox", tweet.getStringExtra("message"));
		assertFalse(dialog.isShowing());
		// After choosing Twitter the dialog closes and the SNS button shows its normal ui_sns
		// background.
		assertEquals(R.drawable.ui_sns, background(view(R.id.btSNS)));

		dialog = share(R.id.btSNSclose);
		assertFalse(dialog.isShowing());
		// Closing the dialog without sharing restores the SNS button the same way.
		assertEquals(R.drawable.ui_sns, background(view(R.id.btSNS)));
	}
}
