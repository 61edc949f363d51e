/*
 * Shows channel, production-house and category listings fetched as JSON with AQuery, in a list or
 * a grid that a ViewFlipper switches between. Menu buttons set currentList, show the shared
 * progress dialog and request a listing. The named callback then parses the response into adapters
 * for both views and dismisses the dialog. currentList is read again when a response or tap
 * arrives, so it decides how the channel response is parsed and what a tap does. Tapping a channel
 * opens VideoForm, tapping a production house or category loads its on-demand videos, and tapping
 * a video hands its id to a viewer app.
 */
package com.lorlarex.livebox;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListActivity extends Activity {

	private static int VIEW_GRID = 0;
	private static int VIEW_LIST = 1;
	
	private static int LIST_CHANNEL = 0;
	private static int LIST_PRODUCTION_HOUSE = 1;
	private static int LIST_CATEGORY = 2;
	
	/**
	 * currentView tracks which ViewFlipper child is showing and starts as the list; every showNext
	 * below is paired with a change to it so the flag stays in step.
	 */
	private int currentView = VIEW_LIST;
	/**
	 * currentList decides both how channelCallback parses a response and what a tap on a row does;
	 * currentCategory keeps the id of the last tapped category.
	 */
	private int currentList = LIST_CHANNEL;
	private int currentCategory = 0;
	
	private ListView mListView;
	private GridView mGridView;
	
	private AQuery aq;
	
	/**
	 * One dialog is reused for every request: handlers show it before a call, and the callbacks
	 * dismiss it, including when the response is null.
	 */
	ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_list);
		
		mListView = (ListView) findViewById(R.id.listChannel);
		mGridView = (GridView) findViewById(R.id.gridViewChannel);
		
		aq = new AQuery(this);
		aq.id(R.id.txtStatus).text("All Channel");
		
		
		dialog = new ProgressDialog(this);
		dialog.setCancelable(true);
		dialog.setMessage("Loading...");
		dialog.show();
		
		String url = "http://www.streamhub.example/API/channel.php";
		// AQuery finds the callback by name on the handler passed in, so channelCallback must keep
		// its name and its (String, JSONObject, AjaxStatus) parameters; the same holds for the
		// other two callbacks.
		aq.ajax(url, JSONObject.class, this, "channelCallback");
		
		//FIND MENU BUTTON ID
		final ImageButton btChannel = (ImageButton) findViewById(R.id.bt_mainchannel);
		final ImageButton btProductionHouse = (ImageButton) findViewById(R.id.bt_phouse);
		final ImageButton btCategory = (ImageButton) findViewById(R.id.bt_category);
		final ImageButton btlistview = (ImageButton) findViewById(R.id.btlistview);
		final ImageButton btgridview = (ImageButton) findViewById(R.id.btgridview);
		
		//SET ONCLICKLISTENER
		btChannel.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
			    dialog.show();
				aq.id(R.id.txtStatus).text("All Channel");
			    btlistview.setEnabled(true);
			    btgridview.setEnabled(true);
				// currentList is set before the request because channelCallback parses the
				// response according to it.
				currentList = LIST_CHANNEL;
				String url = "http://www.streamhub.example/API/channel.php";
				aq.ajax(url, JSONObject.class, ChannelListActivity.this, "channelCallback");
				
				btChannel.setBackgroundResource(R.drawable.ui_channel_ac);
				btProductionHouse.setBackgroundResource(R.drawable.ui_product);
				btCategory.setBackgroundResource(R.drawable.ui_category);
			}
			
		});
		
		btProductionHouse.setOnClickListener(new OnClickListener(){
			
			public void onClick(View v) {
			    dialog.show();
				aq.id(R.id.txtStatus).text("Production House");
			    btlistview.setEnabled(true);
			    btgridview.setEnabled(true);
				currentList = LIST_PRODUCTION_HOUSE;
				String url = "http://www.streamhub.example/API/production_house.php";
				aq.ajax(url, JSONObject.class, ChannelListActivity.this, "channelCallback");
				
				btChannel.setBackgroundResource(R.drawable.ui_channel);
				btProductionHouse.setBackgroundResource(R.drawable.ui_product_ac);
				btCategory.setBackgroundResource(R.drawable.ui_category);
			}
			
		});

		btCategory.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
			    dialog.show();
				aq.id(R.id.txtStatus).text("All Categories");
				// Categories are only ever put in the list view, so the grid is flipped back to
				// the list first. The view buttons stay disabled until a category or another menu
				// is chosen.
				if (currentView == VIEW_GRID)
				{
					currentView = VIEW_LIST;
					ViewFlipper vf = (ViewFlipper) findViewById(R.id.viewFlipperchannel);
					vf.showNext();
					
					btlistview.setBackgroundResource(R.drawable.ui_list_ac);
					btgridview.setBackgroundResource(R.drawable.ui_grid);
				}
				
			    btlistview.setEnabled(false);
			    btgridview.setEnabled(false);
				currentList = LIST_CATEGORY;
				String url = "http://www.streamhub.example/API/category.php";
				aq.ajax(url, JSONObject.class, ChannelListActivity.this, "categoryCallback");
				
				btChannel.setBackgroundResource(R.drawable.ui_channel);
				btProductionHouse.setBackgroundResource(R.drawable.ui_product);
				btCategory.setBackgroundResource(R.drawable.ui_category_ac);
			}
		
		});
		
		btlistview.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				// Flips only when the other view is showing, so repeated taps on the active button
				// do nothing.
				if (currentView == VIEW_GRID)
				{
					currentView = VIEW_LIST;
					ViewFlipper vf = (ViewFlipper) findViewById(R.id.viewFlipperchannel);
					vf.showNext();
					
					btlistview.setBackgroundResource(R.drawable.ui_list_ac);
					btgridview.setBackgroundResource(R.drawable.ui_grid);
				}
			} 
			
		});
		
		btgridview.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				if (currentView == VIEW_LIST)
				{
					currentView = VIEW_GRID;
					ViewFlipper vf = (ViewFlipper) findViewById(R.id.viewFlipperchannel);
					vf.showNext();
					
					btlistview.setBackgroundResource(R.drawable.ui_list);
					btgridview.setBackgroundResource(R.drawable.ui_grid_ac);
				}
			} 
			
		});
		
		//SET OPERATION FOR RETURN BUTTON
		ImageButton btReturn = (ImageButton) findViewById(R.id.btChReturn);
		btReturn.setOnClickListener(new OnClickListener(){
			
			public void onClick(View v)
			{
				// The transition is overridden right after finish so the exit uses the slide_down
				// animation.
				finish();
				overridePendingTransition(R.anim.slide_down, R.anim.slide_down);
			}
			
		});
		
	}
	
	/**
	 * Loads the categories into the list view only and leaves the grid adapter as it was.
	 */
	public void categoryCallback(String url, JSONObject json, AjaxStatus status)
	{
		Log.e("CATEGORY", "category");
		if(json != null)
		{
			try {
				Log.e("JSON", json.toString());
				
				// The result is read as a JSON object keyed by position strings rather than as an
				// array. For example, {"0":{...},"1":{...}} gives two entries read as keys "0"
				// then "1". A missing key throws, and the list adapter is then left unchanged.
				JSONObject cat_json = new JSONObject(json.getString("result"));
				ArrayList<String[]> category = new ArrayList<String[]>();
				for (int i = 0; i < cat_json.length(); i++)
				{
					JSONObject item = new JSONObject(cat_json.getString(i+""));
					
					String[] categoryEntry = new String[2];
					categoryEntry[0] = item.getString("category_id");
					categoryEntry[1] = item.getString("category_name");
					
					category.add(categoryEntry);
				}
				
				final CategoryListAdapter categoryAdapter = new CategoryListAdapter(this, category);

				mListView.setAdapter(categoryAdapter);
				
				mListView.setOnItemClickListener(new OnItemClickListener(){
					
					public void onItemClick(AdapterView<?> adapter, View v, int position, long id)
					{
					    dialog.show();
					    aq.id(R.id.txtStatus).text(categoryAdapter.getCategoryName(position));
						// The view buttons are looked up again because the ones found in onCreate
						// are local to it; they are re-enabled because the on-demand result fills
						// both views.
						final ImageButton btlistview = (ImageButton) findViewById(R.id.btlistview);
						final ImageButton btgridview = (ImageButton) findViewById(R.id.btgridview);
					    btlistview.setEnabled(true);
					    btgridview.setEnabled(true);
						currentCategory = categoryAdapter.getCategoryID(position);
						String url = "http://www.streamhub.example/API/ondemand.php";
						// The category id goes in as a query parameter, so tapping id 4 asks for
						// category_id=4; ondemandCallback dismisses the dialog shown above.
						url = url + "?category_id=" + currentCategory;
						aq.ajax(url, JSONObject.class, ChannelListActivity.this, "ondemandCallback");
					}
				});
				
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
        // Reached on success, on a parse failure and on a null response alike.
        dialog.dismiss();
	}
	
	/**
	 * Parses a channel or production-house listing, chosen by currentList when the response
	 * arrives, into one Channel list shared by the list and grid adapters.
	 */
	public void channelCallback(String url, JSONObject json, AjaxStatus status)
	{

			if(json != null)
			{
				try {
					ArrayList<Channel> channel = new ArrayList<Channel>();
					Channel ch;
					// A result that reads back as the string "null" skips parsing, so both views
					// are set to an empty list and cleared.
					if (!json.getString("result").equals("null"))
					{
						JSONObject item;
						if (currentList == LIST_CHANNEL)
						{
							Log.e("CHANNEL", "=============== LIST CHANNEL =================");
							// The channel branch parses the result's string form into an array,
							// while the production-house branch reads the array directly; the
							// fields they fill differ only in isChannel.
							JSONArray channel_arr = new JSONArray(json.getString("result"));
							for (int i = 0; i < channel_arr.length(); i++)
							{
								item = channel_arr.getJSONObject(i);
								
								ch = new Channel();
								ch.id = item.getString("channel_id");
								ch.name = item.getString("channel_name");
								ch.description = item.getString("channel_description");
								ch.streaming_url = item.getString("streaming_url_android");
								ch.username = item.getString("user_name");
								ch.thumbnail = item.getString("channel_thumbnail");
								ch.category_id = item.getString("category_id");
								ch.view = item.getString("views");
								ch.isChannel = true;
								
								channel.add(ch);
								ch.getLog();
							}	
						} 
						else if (currentList == LIST_PRODUCTION_HOUSE)
						{
							Log.e("CHANNEL", "=============== PRODUCTION HOUSE =================");
							JSONArray channel_arr = json.getJSONArray("result");
							for (int i = 0; i < channel_arr.length(); i++)
							{
								item = channel_arr.getJSONObject(i);

								ch = new Channel();
								ch.id = item.getString("channel_id");
								ch.name = item.getString("channel_name");
								ch.description = item.getString("channel_description");
								ch.streaming_url = item.getString("streaming_url_android");
								ch.username = item.getString("user_name");
								ch.thumbnail = item.getString("channel_thumbnail");
								ch.category_id = item.getString("category_id");
								ch.view = item.getString("views");
								ch.isChannel = false;

								channel.add(ch);
								ch.getLog();
							}
						}
					}
					
					// Adapters are set only after every entry parses, so a JSONException partway
					// leaves both views with their previous content and click handlers.
					final ChannelListAdapter listAdapter = new ChannelListAdapter(this, channel);
					mListView.setAdapter(listAdapter);
					
					mListView.setOnItemClickListener(new OnItemClickListener(){
						
						public void onItemClick(AdapterView<?> adapter, View v, int position, long id)
						{
							dialog.show();
							String channel_id = listAdapter.getItem(position).id;
							String channel_url = listAdapter.getItem(position).streaming_url;
							String ch_name = listAdapter.getItem(position).name;
							String views =  listAdapter.getItem(position).view;
							// For a channel, the id is stored under ch_id in LiveBoxPrefs, which
							// ChannelListAdapter reads to mark the last selected row. VideoForm is
							// then started with the id, stream URL, name and view count as extras.
							if (currentList == LIST_CHANNEL)
							{
								SharedPreferences pref = getSharedPreferences("LiveBoxPrefs",MODE_PRIVATE);
								pref.edit().putString("ch_id", channel_id).commit();
								
								Intent intent = new Intent(ChannelListActivity.this, VideoForm.class);
								intent.putExtra("ch_id", channel_id);
								intent.putExtra("url", channel_url);
								intent.putExtra("ch_name", ch_name);
								intent.putExtra("view", views);
								startActivity(intent);
								overridePendingTransition(R.anim.slide_down, R.anim.slide_down);
								dialog.dismiss();
							} else if (currentList == LIST_PRODUCTION_HOUSE)
							{
								aq.id(R.id.txtStatus).text("ch." + channel_id + " " + ch_name);
								String url = "http://www.streamhub.example/API/ondemand.php";
								url = url + "?channel_id=" + channel_id;
								aq.ajax(url, JSONObject.class, ChannelListActivity.this, "ondemandCallback");
							}
						}
					});
					
					// Both adapters wrap the same list, so a grid position picks the same Channel
					// as the list adapter at that position.
					final ChannelGridAdapter gridAdapter = new ChannelGridAdapter(this, channel);
					mGridView.setAdapter(gridAdapter);

					
					mGridView.setOnItemClickListener(new OnItemClickListener(){
						
						public void onItemClick(AdapterView<?> adapter, View v, int position, long id)
						{
						    dialog.show();
							String channel_id = gridAdapter.getItem(position).id;
							String channel_url = gridAdapter.getItem(position).streaming_url;	
							String ch_name = listAdapter.getItem(position).name;
							String views =  listAdapter.getItem(position).view;
							if (currentList == LIST_CHANNEL)
							{
								SharedPreferences pref = getSharedPreferences("LiveBoxPrefs",MODE_PRIVATE);
								pref.edit().putString("ch_id", channel_id).commit();
								
								Intent intent = new Intent(ChannelListActivity.this, VideoForm.class);
								intent.putExtra("ch_id", channel_id);
								intent.putExtra("url", channel_url);
								intent.putExtra("ch_name", ch_name);
								intent.putExtra("view", views);
								startActivity(intent);
								overridePendingTransition(R.anim.slide_down, R.anim.slide_down);
								dialog.dismiss();
							} else if (currentList == LIST_PRODUCTION_HOUSE)
							{
								aq.id(R.id.txtStatus).text("ch." + channel_id + " " + ch_name);
								String url = "http://www.streamhub.example/API/ondemand.php";
								url = url + "?channel_id=" + channel_id;
								aq.ajax(url, JSONObject.class, ChannelListActivity.this, "ondemandCallback");
							}
						}
					});
					
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			} else{
				Log.e("JSON", "AJAX ERROR");
				}
		        dialog.dismiss();
	}
	
	/**
	 * Flattens a result array of channel objects, each holding an "ondemand" array of videos, into
	 * one Ondemand per video that also carries its channel's id, name and thumbnail. For example,
	 * two channels with three and one videos give four entries.
	 */
	public void ondemandCallback(String url, JSONObject json, AjaxStatus status)
	{
		if(json != null)
		{
			Log.e("CHANNEL", "=============== ON DEMAND =================");
			ArrayList<Ondemand> ondemandList = new ArrayList<Ondemand>();
			Ondemand ondemand;
			try {
				// A null result yields an empty list, which still replaces both adapters.
				if (!json.getString("result").equals("null"))
				{
					JSONArray ondemand_jarray = json.getJSONArray("result");
					JSONObject obj;
					JSONArray odm_arr;
					Log.e("CHANNEL", json.toString());
					for (int i = 0; i < ondemand_jarray.length(); i++)
					{
						obj = ondemand_jarray.getJSONObject(i);
						odm_arr = obj.getJSONArray("ondemand");
						
						for (int j = 0; j < odm_arr.length(); j++)
						{
							JSONObject obj2 = odm_arr.getJSONObject(j);
							
							ondemand = new Ondemand();
							ondemand.channel_id = obj.getString("channel_id");
							ondemand.channel_name = obj.getString("channel_name");
							ondemand.channel_thumb_url = obj.getString("channel_thumbnail");
							
							ondemand.video_id = obj2.getString("video_id");
							ondemand.video_name = obj2.getString("video_name");
							ondemand.video_description = obj2.getString("video_description");
							ondemand.video_url = obj2.getString("video_url");
							ondemand.video_view = obj2.getString("views");
						
							ondemandList.add(ondemand);
							ondemand.getLog();
						}
					}
				}
				
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			// The adapters are set after the catch, so entries parsed before a JSONException are
			// still shown.
			final OndemandListAdapter listAdapter = new OndemandListAdapter(this, ondemandList);
			mListView.setAdapter(listAdapter);
			
			mListView.setOnItemClickListener(new OnItemClickListener(){

				public void onItemClick(AdapterView<?> adapter, View v,
						int position, long id) {
						String video_id = listAdapter.getItem(position).video_id;
						// The video id is appended to the vnd.youtube: scheme and sent as an
						// ACTION_VIEW intent, leaving playback to whatever app handles that URI.
						Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("vnd.youtube:" + video_id));
						startActivity(i);
				}
				
			});
			
			final OndemandGridAdapter gridAdapter = new OndemandGridAdapter(this, ondemandList);
			mGridView.setAdapter(gridAdapter);
			
			mGridView.setOnItemClickListener(new OnItemClickListener(){

				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// The list adapter is read here too; both adapters wrap ondemandList, so the
					// position maps to the same video.
					String video_id = listAdapter.getItem(position).video_id;
					Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("vnd.youtube:" + video_id));
					startActivity(i);
				} 
				
			});
			
		} else{
			Log.e("JSON", "AJAX ERROR");
			}
	        dialog.dismiss();
	}

}
