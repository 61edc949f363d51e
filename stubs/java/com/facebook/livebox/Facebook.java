/*
 * Stand-in for the Facebook SDK's Facebook class, which can't be had here: only the members that
 * VideoForm calls. Sign-in succeeds at once and requests make no network call; each request is
 * logged under the tag "FacebookStub".
 */
package com.facebook.livebox;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private static final long SESSION_LENGTH = 60 * 60 * 1000L;

	private final String appId;
	private String accessToken;
	private long accessExpires;
	private int requests;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public boolean isSessionValid() {
		// An expiry of 0 counts as invalid here; the Facebook SDK treats 0 as never expiring.
		return accessToken != null && System.currentTimeMillis() < accessExpires;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		accessToken = appId + "-" + System.currentTimeMillis();
		accessExpires = System.currentTimeMillis() + SESSION_LENGTH;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(SESSION_LENGTH / 1000));
		listener.onComplete(values);
	}

	public String request(String graphPath) {
		return request(graphPath, new Bundle(), "GET");
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) {
		requests++;
		Log.i("FacebookStub", httpMethod + " " + graphPath + " " + parameters.getString("message", ""));
		// The id is the path and a request count, such as me/feed/1.
		return "{\"id\":\"" + graphPath + "/" + requests + "\"}";
	}
}
