/*
 * Plays a stream URL passed in the intent inside a VideoPlayer, under an overlay of controls that
 * fades out on its own and comes back on touch. The CountDown timer `cd` and the flags isLOCK and
 * isControlPanelVisible are shared by the touch listener, the buttons, onResume and the timer, and
 * together they decide when the panel fades. Volume buttons change the player's level, then show a
 * scale image that VolCountDown hides again. The share dialog builds a "now watching" message and
 * either posts it to the Facebook feed or hands it to the Twitter activity. Posting uses a stored
 * token, logs in first when that token is not valid, and does the network work in FacebookAsync.
 */
package com.lorlarex.livebox;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.facebook.livebox.DialogError;
import com.facebook.livebox.Facebook;
import com.facebook.livebox.Facebook.DialogListener;
import com.facebook.livebox.FacebookError;
import com.twitter.livebox.TwitterAPIMEAndroidOAuth;

import java.text.NumberFormat;

public class VideoForm extends Activity {

	/**
	 * Stream URL from the "url" extra; stays null when the intent has no extras, and then playback
	 * does not start on its own.
	 */
	private String mPath;
	/**
	 * Progress dialog shown while the stream prepares and dismissed in onPrepared; the share
	 * handler declares its own local Dialog with the same name.
	 */
	ProgressDialog dialog;
	private VideoPlayer player;
	AQuery aq;
	/**
	 * Hides the control panel when it finishes; each control press restarts it, so the panel stays
	 * while in use.
	 */
	private CountDown cd;
	/**
	 * Hides the volume scale one second after the last volume press.
	 */
	private VolCountDown vd; 
	/**
	 * While isLOCK is true, neither touches nor the timer change the panel; isControlPanelVisible
	 * records which way the next touch fades it.
	 */
	private boolean isLOCK = false, isControlPanelVisible = true;
	private ImageButton btPlay;
	private Facebook facebook;
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * Name of the preferences file that holds the Facebook token and its expiry under the two keys
	 * below.
	 */
	private static final String KEY = "facebook-credentials";
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	/**
	 * Kept in a field so LoginDialogListener can post it once a login finishes.
	 */
	private String messageToPost;

	private static final String[] PERMISSIONS = new String[] { "publish_stream" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_form);
		aq = new AQuery(this);
		// Five seconds with one-second ticks; onTick does nothing, so only onFinish matters.
		// onResume runs right after onCreate and cancels this, so the first real countdown starts
		// when the onResume fade-in ends.
		cd = new CountDown(5000, 1000);
		cd.start();
		// Created here but started only by a volume press.
		vd = new VolCountDown(1000, 1000);
		aq.id(R.id.imgVolScale).visibility(View.INVISIBLE);
		dialog = new ProgressDialog(this);
		dialog.setCancelable(true);
		dialog.setMessage("Loading...");
		Bundle extras = getIntent().getExtras();
		// Defaults apply only when there are no extras; when extras exist, each value is replaced
		// by its extra, which is null if that key is absent.
		String ch_id = "1", ch_name = "livebox", view = "";

		if (extras != null) {
			mPath = extras.getString("url");
			ch_id = extras.getString("ch_id");
			ch_name = extras.getString("ch_name");
			view = extras.getString("view");
		}

		// Final copies so the share listeners below can capture the channel id and name.
		final String fid = ch_id;
		final String fname = ch_name;

		ConnectivityManager manager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);

		boolean is3g = false, isWifi = false;
		// getNetworkInfo can return null where the device lacks that network type.
		if (manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) 
			is3g = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();

		if (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) 
			isWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();

		// Only warns; the rest of setup still runs, and the autoplay check below then sees no
		// connected network.
		if (!is3g && !isWifi) 
			Toast.makeText(getApplicationContext(), "Please make sure your Network Connection is ON ", Toast.LENGTH_LONG).show();
		

		player = (VideoPlayer) findViewById(R.id.videoPlayer1);
		player.setMediaController(null);
		btPlay = (ImageButton) findViewById(R.id.btPlay);

		SharedPreferences pref = getSharedPreferences("LiveBoxPrefs",Context.MODE_PRIVATE);
		// Playback starts automatically only with a stream path and over a network whose switch is on;
		// otherwise Play starts it.
		boolean is3gpref = pref.getBoolean("is3g", true);
		boolean iswifipref = pref.getBoolean("iswifi", true);
		// Saves the channel being opened as "defchan" on every launch.
		pref.edit().putString("defchan", ch_id).commit();
		
		if (mPath != null && ((is3g && is3gpref) || (isWifi && iswifipref))) {
			Log.e("AUTO", mPath);
			dialog.show();
			player.setVideoURI(Uri.parse(mPath));
			player.requestFocus();
			// The listener is set after the URI; onPrepared hands the MediaPlayer to the player,
			// which its volume methods need.
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				public void onPrepared(MediaPlayer mp) {
					// The volume and mute buttons do nothing until this assignment has run,
					// because they check mediaPlayer for null.
					player.mediaPlayer = mp;
					
					dialog.dismiss();
					btPlay.setVisibility(View.INVISIBLE);
					player.start();
				}
			});
		}

		// The view count is shown with locale grouping, for example 12345 becomes "12,345" in an
		// English locale. An empty or missing count shows nothing.
		NumberFormat n = NumberFormat.getInstance();
		// For example id "5" and name "news" show as "ch.5 news".
		aq.id(R.id.txtmainchannelname).text("ch." + ch_id + " "+ ch_name);
		aq.id(R.id.txtmainview).text(TextUtils.isEmpty(view) ? "" : n.format(Double.parseDouble(view)));

		final ImageButton btOption = (ImageButton) findViewById(R.id.btOption);
		final ImageButton btChannel = (ImageButton) findViewById(R.id.btChannel);
		final ImageButton btSchedule = (ImageButton) findViewById(R.id.btSchedule);
		final ImageButton btSNS = (ImageButton) findViewById(R.id.btSNS);
		final ImageButton btVolUp = (ImageButton) findViewById(R.id.btVolUp);
		final ImageButton btVolDown = (ImageButton) findViewById(R.id.btVolDown);
		final ImageButton btMute = (ImageButton) findViewById(R.id.btMute);
		final ImageButton btLock = (ImageButton) findViewById(R.id.btLock);

		// Locking cancels the hide timer so the panel stays up; unlocking starts a fresh
		// five-second countdown.
		btLock.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				isLOCK = !isLOCK;
				if (isLOCK) {
					cd.cancel();
					btLock.setBackgroundResource(R.drawable.ui_lock_ac);
				} else {
					cd.start();	
					btLock.setBackgroundResource(R.drawable.ui_unlock);
				}
			}
		});

		btOption.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The active drawable stays until onResume puts back the normal one when this
				// screen returns.
				btOption.setBackgroundResource(R.drawable.ui_option_ac);
				Intent intent = new Intent(VideoForm.this,OptionActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_up, R.anim.slide_up);
			}
		});

		btSchedule.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				btSchedule.setBackgroundResource(R.drawable.ui_schedule_ac);
				Intent intent = new Intent(VideoForm.this,ScheduleActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_up, R.anim.slide_up);
			}
		});

		btSNS.setOnClickListener(new OnClickListener() {

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onClick(View v) {
				btSNS.setBackgroundResource(R.drawable.ui_sns_ac);
				// Not cancelable, so only its three buttons close it, and each of them also resets
				// the SNS button image.
				final Dialog dialog = new Dialog(VideoForm.this,	android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
				dialog.setContentView(R.layout.sns_dialog_layout);
				dialog.setCancelable(false);
				dialog.show();
				ImageButton btFacebookShare = (ImageButton) dialog.findViewById(R.id.btFacebookShare);
				ImageButton btTwitterShare = (ImageButton) dialog.findViewById(R.id.btTwitterShare);
				Button btSNSclose = (Button) dialog.findViewById(R.id.btSNSclose);

				btFacebookShare.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// A new Facebook object on each tap, filled from the saved token and
						// expiry. restoreCredentials returns validity, but here isSessionValid is
						// asked again instead.
						facebook = new Facebook(APP_ID);
						restoreCredentials(facebook);

						messageToPost = "now watching ch." + fid + " " + fname + " via Livebox";

						// Without a valid session, login comes first and LoginDialogListener posts
						// afterwards; with one, the post goes straight to a background task.
						if (!facebook.isSessionValid()) {
							Log.e("FB", "NOT VALID");
							loginAndPostToWall();
						} else {
							Log.e("FB", "VALID");
							new FacebookAsync().execute(messageToPost);
						}
						btSNS.setBackgroundResource(R.drawable.ui_sns);
						// Dismissed at once, before any login or post has finished.
						dialog.dismiss();
					}
				});

				btTwitterShare.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						Intent intent = new Intent(VideoForm.this,TwitterAPIMEAndroidOAuth.class);
						// The Twitter screen receives the same text through the "message" extra.
						intent.putExtra("message", "now watching ch." + fid	+ " " + fname + " via Livebox");
						startActivity(intent);
						overridePendingTransition(R.anim.slide_up,R.anim.slide_up);
						btSNS.setBackgroundResource(R.drawable.ui_sns);
						dialog.dismiss();
					}
				});

				btSNSclose.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						btSNS.setBackgroundResource(R.drawable.ui_sns);
						dialog.dismiss();
					}
				});

			}
		});
		
		btChannel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				btChannel.setBackgroundResource(R.drawable.ui_all_ac);
				Intent intent = new Intent(VideoForm.this,ChannelListActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_up, R.anim.slide_up);
			}
		});

		btMute.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Cancel then start restarts the five-second countdown from zero; every volume and
				// mute button does the same.
				cd.cancel();
				cd.start();

				if (player.mediaPlayer != null) {
					// Toggles on the player's own isMute flag, which volup and voldown also clear.
					if (!player.isMute) {
						player.mute();
						btMute.setBackgroundResource(R.drawable.ui_sound_off);
					} else {
						player.unmute();
						btMute.setBackgroundResource(R.drawable.ui_sound_on);
					}
				}
			}
		});

		btVolUp.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				cd.cancel();
				cd.start();
				if (player.mediaPlayer != null) {
					player.volup();
					btMute.setBackgroundResource(R.drawable.ui_sound_on);
					// currentVolumn is already raised here, e.g. 70 becomes 80, so the scale shows
					// the new level.
					changeVolumeBarUI(player.currentVolumn);
					// Restarting vd on each press keeps the scale visible until one second after
					// the last press.
					vd.cancel();
					vd.start();
					aq.id(R.id.imgVolScale).visibility(View.VISIBLE);
			
				}
			}
		});

		btVolDown.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				cd.cancel();
				cd.start();

				if (player.mediaPlayer != null) {
					player.voldown();
					btMute.setBackgroundResource(R.drawable.ui_sound_on);
					changeVolumeBarUI(player.currentVolumn);
					vd.cancel();
					vd.start();
					aq.id(R.id.imgVolScale).visibility(View.VISIBLE);
				}
			}
		});

		btPlay.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Repeats the autoplay steps for a manual start; any exception raised here is
				// logged and the screen stays as it was.
				try {
					Log.e("path", mPath);
					dialog.show();
					player.setVideoURI(Uri.parse(mPath));
					player.requestFocus();

					player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

								public void onPrepared(MediaPlayer mp) {
									player.mediaPlayer = mp;
									
									dialog.dismiss();
									btPlay.setVisibility(View.INVISIBLE);
									player.start();

								}
							});

				} catch (Exception e) {
					Log.e("ERROR", e.toString());
				}
			}
		});
		
		player.setOnTouchListener(new OnTouchListener() {
	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.e("VIDEO", "TOUCH");
				// When locked, touches are ignored and the panel keeps its current state.
				if(!isLOCK){
					if (isControlPanelVisible) {
					Animation fade = AnimationUtils.loadAnimation(VideoForm.this, R.anim.panel_fade_out);
					fade.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
							// Stops the hide timer so it does not start a second fade-out.
							cd.cancel();
						}
						public void onAnimationRepeat(Animation animation) {}

						public void onAnimationEnd(Animation animation) {
							Log.e("ENABLE", "FALSE");
							aq.id(R.id.btOption).visibility(View.INVISIBLE);
							aq.id(R.id.btChannel).visibility(View.INVISIBLE);
							aq.id(R.id.btSchedule).visibility( View.INVISIBLE);
							aq.id(R.id.btSNS).visibility(View.INVISIBLE);
							aq.id(R.id.btMute).visibility(View.INVISIBLE);
							aq.id(R.id.btVolDown).visibility(View.INVISIBLE);
							aq.id(R.id.btVolUp).visibility(View.INVISIBLE);
						}

					});
					// One Animation instance is started on all three layouts, so they fade
					// together and its listener drives the button visibility.
					aq.id(R.id.control_layout).animate(fade);
					aq.id(R.id.volume_layout).animate(fade);
					aq.id(R.id.top_layout).animate(fade);
					// The flag flips at once, not when the fade ends, so a second touch during a
					// fade starts the opposite fade.
					isControlPanelVisible = false;
				} else {
					Animation fade = AnimationUtils.loadAnimation(VideoForm.this, R.anim.panel_fade_in);
					fade.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
							Log.e("VISIBLE", "TRUE");
							// Buttons become visible as the fade-in starts, so they show while the
							// panel appears.
							aq.id(R.id.btOption).visibility(View.VISIBLE);
							aq.id(R.id.btChannel).visibility(View.VISIBLE);
							aq.id(R.id.btSchedule).visibility( View.VISIBLE);
							aq.id(R.id.btSNS).visibility(View.VISIBLE);
							aq.id(R.id.btMute).visibility(View.VISIBLE);
							aq.id(R.id.btVolDown).visibility(View.VISIBLE);
							aq.id(R.id.btVolUp).visibility(View.VISIBLE);
							cd.cancel();
						}

						public void onAnimationRepeat(Animation animation) {}

						public void onAnimationEnd(Animation animation) {
							Log.e("ENABLE", "TRUE");
							// After the fade-in the countdown runs again, so the panel hides after
							// five more seconds without input.
							cd.start();
						}

					});
					aq.id(R.id.control_layout).animate(fade);
					aq.id(R.id.volume_layout).animate(fade);
					aq.id(R.id.top_layout).animate(fade);
					isControlPanelVisible = true;
				}}
				return false;
			}
		});
		

	}

	/**
	 * Runs after onCreate and each time the option, channel or schedule screens return. It resets
	 * their active images, fades the panel in, and restarts the timer only when the fade ends. It
	 * does not check isLOCK, but onFinish does.
	 */
	protected void onResume() {
		cd.cancel();
		Log.e("resume", "ON RESUME");

		aq.id(R.id.btChannel).background(R.drawable.ui_all);
		aq.id(R.id.btSchedule).background(R.drawable.ui_schedule);
		aq.id(R.id.btOption).background(R.drawable.ui_option);
		Animation fade = AnimationUtils.loadAnimation(VideoForm.this,R.anim.panel_fade_in);
		fade.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				aq.id(R.id.btOption).visibility(View.VISIBLE);
				aq.id(R.id.btChannel).visibility(View.VISIBLE);
				aq.id(R.id.btSchedule).visibility(View.VISIBLE);
				aq.id(R.id.btSNS).visibility(View.VISIBLE);
				aq.id(R.id.btMute).visibility(View.VISIBLE);
				aq.id(R.id.btVolDown).visibility(View.VISIBLE);
				aq.id(R.id.btVolUp).visibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {}

			public void onAnimationEnd(Animation animation) {
				cd.start();
			}

		});
		aq.id(R.id.control_layout).animate(fade);
		aq.id(R.id.volume_layout).animate(fade);
		aq.id(R.id.top_layout).animate(fade); 
		isControlPanelVisible = true;

		super.onResume();
	}

	/**
	 * onTick is empty; when the time runs out, onFinish fades the panel out, provided it is
	 * unlocked and visible.
	 */
	private class CountDown extends CountDownTimer {

		public CountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onTick(long millisUntilFinished) {

		}

		public void onFinish() {
			if(!isLOCK){
				Log.e("timer", "FINISH");
				if (isControlPanelVisible) {
					Animation fade = AnimationUtils.loadAnimation(VideoForm.this, R.anim.panel_fade_out);
					fade.setAnimationListener(new Animation.AnimationListener() {

						public void onAnimationStart(Animation animation) {}

						public void onAnimationRepeat(Animation animation) {}

						public void onAnimationEnd(Animation animation) {
							Log.e("ENABLE", "FALSE");
							aq.id(R.id.btOption).visibility(View.INVISIBLE);
							aq.id(R.id.btChannel).visibility(View.INVISIBLE);
							aq.id(R.id.btSchedule).visibility(View.INVISIBLE);
							aq.id(R.id.btSNS).visibility(View.INVISIBLE);
							aq.id(R.id.btMute).visibility(View.INVISIBLE);
							aq.id(R.id.btVolDown).visibility(View.INVISIBLE);
							aq.id(R.id.btVolUp).visibility(View.INVISIBLE);

						}

					});
					// Each layout is animated only when AQuery finds its view.
					if(aq.id(R.id.control_layout).isExist())
						aq.id(R.id.control_layout).animate(fade);
					if(aq.id(R.id.volume_layout).isExist())
						aq.id(R.id.volume_layout).animate(fade);
					if(aq.id(R.id.top_layout).isExist())
							aq.id(R.id.top_layout).animate(fade);
					isControlPanelVisible = false;
				}
			}
				
		}

	}
	
	private class VolCountDown extends CountDownTimer {

		public VolCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onTick(long millisUntilFinished) {}
		
		public void onFinish() {
			aq.id(R.id.imgVolScale).visibility(View.INVISIBLE);
		}
		
	}

	/**
	 * Maps a 0..100 level in steps of ten to one of eleven images, e.g. 70 gives index 7 and 100
	 * gives index 10.
	 */
	private void changeVolumeBarUI(int current) {
		final int[] vol = { R.drawable.ui_volum_bar0, R.drawable.ui_volum_bar1,
				R.drawable.ui_volum_bar2, R.drawable.ui_volum_bar3,
				R.drawable.ui_volum_bar4, R.drawable.ui_volum_bar5,
				R.drawable.ui_volum_bar6, R.drawable.ui_volum_bar7,
				R.drawable.ui_volum_bar8, R.drawable.ui_volum_bar9,
				R.drawable.ui_volum_bar10,

		};
		aq.id(R.id.imgVolScale).image(vol[current / 10]);
	}

	/**
	 * Returns whether the commit succeeded; called after a login completes.
	 */
	public boolean saveCredentials(Facebook facebook) {
		Editor editor = getApplicationContext()
				.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();

		editor.putString(TOKEN, facebook.getAccessToken());
		editor.putLong(EXPIRES, facebook.getAccessExpires());

		return editor.commit();
	}

	/**
	 * With nothing saved, the token is null and the expiry 0, and the result is whatever
	 * isSessionValid then reports.
	 */
	public boolean restoreCredentials(Facebook facebook) {
		SharedPreferences sharedPreferences = getApplicationContext()
				.getSharedPreferences(KEY, Context.MODE_PRIVATE);

		facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));

		facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));

		return facebook.isSessionValid();
	}

	/**
	 * The result arrives in LoginDialogListener, which saves the token and posts messageToPost.
	 */
	public void loginAndPostToWall() {
		facebook.authorize(this, PERMISSIONS, -1,
				new LoginDialogListener());
	}

	/**
	 * Makes blocking network requests, so it is run through FacebookAsync and not on the main
	 * thread. The first request's response is discarded. A null, empty or "false" reply from the
	 * feed post is only logged as blank.
	 */
	public void postToWall(String message) {
		Bundle parameters = new Bundle();

		parameters.putString("message", message);
		parameters.putString("description", "topic share");

		try {
			facebook.request("me");

			String response = facebook.request("me/feed", parameters, "POST");
			Log.d("Tests", "got response: " + response);
			if (response == null || response.equals("")
					|| response.equals("false")) {
				Log.d("Tests", "Blank response.");
			} else {
				Log.d("Tests", "Message posted to your facebook wall!");
			}
		} catch (Exception e) {
			// This runs on FacebookAsync's thread, which has no looper for a toast.
			runOnUiThread(new Runnable() {
				public void run() {
					showToast("Failed to post to wall!");
				}
			});
			e.printStackTrace();
		}
	}

	/**
	 * Posts the first argument and returns null; there is no onPostExecute, so the screen gets no
	 * result except the failure toast.
	 */
	class FacebookAsync extends AsyncTask<String, Void, String> {
		protected String doInBackground(String... post) {
			postToWall(post[0]);
			return null;
		}

	}

	/**
	 * On success it stores the new token and then posts the pending message; each failure or
	 * cancel only shows a toast.
	 */
	class LoginDialogListener implements DialogListener {
		public void onComplete(Bundle values) {
			saveCredentials(facebook);
			if (messageToPost != null) {
				new FacebookAsync().execute(messageToPost);
			}
		}

		public void onFacebookError(FacebookError error) {
			showToast("Authentication with Facebook failed!");
		}

		public void onError(DialogError error) {
			showToast("Authentication with Facebook failed!");
		}

		public void onCancel() {
			showToast("Authentication with Facebook cancelled!");
		}
	}

	/**
	 * Must run on the main thread; postToWall reaches it through runOnUiThread.
	 */
	private void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
				.show();
	}
	
}
