/*
 * Runs as a JUnit test but asserts nothing. Api.nextActivity waits for the intent MainActivity
 * starts after the server answers. That intent then builds a VideoForm, whose caption, view count
 * and video URI are printed.
 */
package com.lorlarex.livebox;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, with Robolectric as its host: launches MainActivity, lets it fetch the channel
 * list, opens the screen it asks for and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = Api.nextActivity(main);
		// Passing the intent to buildActivity gives VideoForm the same extras MainActivity set.
		VideoForm video = Robolectric.buildActivity(VideoForm.class, next).setup().get();
		System.out.println("Screen:  " + next.getComponent().getShortClassName());
		System.out.println("Caption: " + ((TextView) video.findViewById(R.id.txtmainchannelname)).getText());
		System.out.println("Views:   " + ((TextView) video.findViewById(R.id.txtmainview)).getText());
		// The shadow gives the URI the player was handed, or null if VideoForm started no
		// playback.
		System.out.println("Video:   " + shadowOf((VideoPlayer) video.findViewById(R.id.videoPlayer1)).getVideoURIString());
	}
}
