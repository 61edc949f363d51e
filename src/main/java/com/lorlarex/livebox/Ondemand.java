/*
 * Plain holder for one on-demand video and its channel, filled elsewhere and shown by the two
 * adapters; getLog writes every field to the error log under one tag, then an end marker.
 */
package com.lorlarex.livebox;

import android.util.Log;

public class Ondemand {
	
	public String channel_id;
	public String channel_name;
	public String channel_thumb_url;
	public String video_id;
	public String video_name;
	public String video_description;
	public String video_url;
	public String video_view;
	
	
	public void getLog()
	{
		Log.e("ONDEMAND",channel_id);
		Log.e("ONDEMAND",channel_name);
		Log.e("ONDEMAND",channel_thumb_url);
		Log.e("ONDEMAND",video_id);
		Log.e("ONDEMAND",video_name);
		Log.e("ONDEMAND",video_description);
		Log.e("ONDEMAND",video_url);
		Log.e("ONDEMAND",video_view);
		Log.e("ONDEMAND","----- END LOG -----");
		
	}

}
