/*
 * Adds a volume level to the video view on a 0..100 scale that moves in steps of ten and is stored
 * as "volume" in LiveBoxPrefs. All volume calls go through mediaPlayer, which must be assigned
 * before any of them, as VideoForm does in onPrepared.
 */
package com.lorlarex.livebox;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.VideoView;

public class VideoPlayer extends VideoView {
	public boolean isMute = false;
	public MediaPlayer mediaPlayer;
	public int currentVolumn ;
	SharedPreferences pref ;
	
	public VideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
    pref = context.getSharedPreferences("LiveBoxPrefs",Context.MODE_PRIVATE);
    // Starts at full level, 100, when nothing is saved yet.
    currentVolumn = pref.getInt("volume", 100);
	}

	public void mute() {
		isMute = true;
		// currentVolumn keeps the level for unmute, and it is the level that is saved.
		setVolume(0);
	}

	public void unmute() {
		isMute = false;
		setVolume(currentVolumn);
	}

	public void volup() {
		isMute = false;
		if(currentVolumn < 100)	currentVolumn+=10;
		setVolume(currentVolumn);
	}

	public void voldown() {
		isMute = false;
		if(currentVolumn > 0) currentVolumn-=10;
		setVolume(currentVolumn);
	}

	/**
	 * For 100 the log term is skipped and the volume is 1. For 90 it is 1 - log 10 / log 100 =
	 * 0.5, and for 0 it is 0.
	 */
	private void setVolume(int amount) {
	    // Logarithmic curve mapping 0..100 to a 0..1 player volume
	    final float volume = (float) (1 - (( (100 - amount) > 0) ? Math.log(100 - amount) : 0) / Math.log(100));
	    Log.e("VOLUME", currentVolumn+"");
	    mediaPlayer.setVolume(volume, volume);
	    pref.edit().putInt("volume", currentVolumn).commit();
	}
}
