/*
 * Fetches a day's schedule as JSON from a remote API and shows it in a list with the date above
 * it. The first request carries no offset, and the previous and next buttons request neighbouring
 * days by a signed d offset. Every request goes through AQuery and ends in scheduleCallBack, which
 * fills the list on success. The fields current and shown hold the offset state: buttons move
 * current at once, and the callback either commits it into shown or rolls it back.
 */
package com.lorlarex.livebox;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleActivity extends Activity{

	AQuery aq;
	ProgressDialog dialog;
	ListView mListview;
	/**
	 * Offset asked for by the latest button press and sent as the d query parameter; it can go
	 * below zero.
	 */
	int current = 0;
	/**
	 * Offset of the day on screen. A failed load puts current back to it.
	 */
	int shown = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule);
        aq = new AQuery(ScheduleActivity.this);

        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.show();
        mListview = (ListView)findViewById(R.id.listViewSchedule);
    	String url = "http://www.streamhost.example/API/schedule.php";
    	// AQuery looks up the handler by this method name, so scheduleCallBack must keep its name
    	// and its (String, JSONObject, AjaxStatus) signature.
    	aq.ajax(url, JSONObject.class, this, "scheduleCallBack");
    	
    	ImageButton btnReturn = (ImageButton)findViewById(R.id.btnReturn);
    	btnReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				 overridePendingTransition(R.anim.slide_down, R.anim.slide_down);
	 
			}
		});
    	
    	ImageButton btnSeeAll = (ImageButton)findViewById(R.id.btnSeeAll);
    	btnSeeAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.streamhost.example"));
				startActivity(browserIntent);
				
			}
		});
        ImageButton btnPrev = (ImageButton)findViewById(R.id.btnprev);
    	
    	btnPrev.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.show();
				// The offset changes before the response arrives. If the request fails, the callback
				// puts it back to the day still shown.
				current--;
		    	String url = "http://www.streamhost.example/API/schedule.php?d="+current;
		    	aq.ajax(url, JSONObject.class, ScheduleActivity.this, "scheduleCallBack");
				
			}
		});
    	ImageButton btnNext = (ImageButton)findViewById(R.id.btnnext);
    	btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.show();
				// With shown at 0, a press requests d=1; if that load fails, the callback sets
				// current back to 0, so the next press asks for d=1 again.
				current++;
		    	String url = "http://www.streamhost.example/API/schedule.php?d="+current;
		    	aq.ajax(url, JSONObject.class, ScheduleActivity.this, "scheduleCallBack");
				
			}
		});
    	
}
	
	/**
	 * Runs once per request, whether it succeeded or not; a null json skips straight to the
	 * rollback and dismissing the dialog.
	 */
	public void scheduleCallBack(String url, JSONObject json, AjaxStatus status) {
        Log.e("JSON", "CALLBACK");
        if (json != null) {
            Log.e("JSON", json.toString());
            try {
            	String date = json.getString("datestring");
            	ArrayList<Schedule> schdule = new ArrayList<Schedule>();
            	// A JSON null result reads back as the string "null", which leaves the list empty
            	// while the date label still updates.
            	if (!json.getString("result").equals("null"))
            	{
            		JSONArray arr = json.getJSONArray("result"); 
            		for (int i = 0; i < arr.length(); i++) {
						Schedule tmp = new Schedule();
						JSONObject js = arr.getJSONObject(i);
						tmp.event_name = js.getString("event_name");
						tmp.event_start = js.getString("event_start");
						tmp.event_end = js.getString("event_end");
						schdule.add(tmp);
					}
            	}
            	aq.id(R.id.txtdate).text(date);
            	ScheduleListAdapter adapter = new ScheduleListAdapter(this, schdule);
            	mListview.setAdapter(adapter);
            	// The offset is committed only after the list is replaced, so an exception above
            	// skips this line and the rollback below restores the day still on screen.
            	shown = current;
            } catch (Exception e) {
                // malformed response: leave the current list as it is
            }
        }
        // After a success this changes nothing; after a null or malformed response it undoes the
        // button's change to current.
        current = shown;
        dialog.dismiss();
    }
}
