/*
 * Holds one channel or production-house entry with every field kept as the string read from the
 * response; isChannel tells the two kinds apart, and getLog writes each field to the error log.
 */
package com.lorlarex.livebox;

import android.util.Log;

public class Channel {

	public String id;
	public String name;
	public String description;
	public String streaming_url;
	public String username;
	public String thumbnail;
	public String category_id;
	public String view;
	
	public boolean isChannel;
	
	public void getLog()
	{
		Log.e("CHANNEL", id);
		Log.e("CHANNEL", name);
		Log.e("CHANNEL", description);
		Log.e("CHANNEL", streaming_url);
		Log.e("CHANNEL", username);
		Log.e("CHANNEL", thumbnail);
		Log.e("CHANNEL", category_id);
		Log.e("CHANNEL", view);
		Log.e("CHANNEL", "---- END LOG ----");
	}
	
}
