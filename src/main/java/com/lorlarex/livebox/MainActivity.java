/*
 * Starts the app by fetching the channel list from a remote JSON endpoint and handing one channel
 * to VideoForm. onCreate checks connectivity and then sends an asynchronous request whose result
 * AQuery delivers to channelCallBack. The callback picks the target channel id from the
 * preferences file kept by OptionActivity, looks it up in the returned array, and passes its
 * stream URL, id, name and view count as extras. This activity then finishes, so it only acts as a
 * launch step.
 */
package com.lorlarex.livebox;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity
{
	AQuery aq; 	
    /**
     * Called when the activity is first created.
     */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
 
        // Check Internet Connectivity
        if( ConnectionHelper.CheckConnectivity(this) )  
        {
        	
            	// AQuery is created only when there is a connection; with no connection the
            	// activity stays on its layout after the toast and never moves on.
            	aq = new AQuery(this);
            	String url = "http://www.streamhost.example/API/channel.php";   
            	// The callback is named by string and found by AQuery at runtime, so renaming
            	// channelCallBack or changing its parameters breaks the link without a compile
            	// error.
            	aq.ajax(url,JSONObject.class ,this,"channelCallBack");
        }
        else
        {
        	Toast.makeText(this, "NO INTERNET CONNECTION", Toast.LENGTH_SHORT).show();
        }
    
   
    }
    
    public void channelCallBack(String  url , JSONObject json, AjaxStatus status)
    {
    	String path = "";
		String ch_id ="";
		String ch_name="";
		String view="";
				
		
		
    	if(json != null){
    		try {
    			// Get Default Channel
    			SharedPreferences pref = getSharedPreferences(OptionActivity.PREFERENCE_FILENAME, MODE_PRIVATE);
    			// The channel setting defaults to on, so a fresh install reads the saved ch_id,
    			// which itself falls back to "1"; with the setting off, channel "1" is always
    			// used.
    			boolean isdefchannel = pref.getBoolean("isdefchan", true);
    			
    			if(isdefchannel)
    			ch_id = pref.getString("ch_id", "1");
    			else
    			ch_id = "1";
				Log.e("DEF_CH",ch_id);
				
					// The "result" field's text is parsed as an array, and each entry is compared
					// by its channel_id string.
					JSONArray channel_arr = new JSONArray(json.getString("result"));
					for(int i=0;i<channel_arr.length();i++)
					{
						JSONObject item = channel_arr.getJSONObject(i);
						// Select Main Channel to Display
						
						if(item.getString("channel_id").equals(ch_id))
						{
							
							path = item.getString("streaming_url_android");
							ch_id = item.getString("channel_id");
		    				ch_name = item.getString("channel_name");
		    				view = item.getString("views");
							
						}	    				
					}
    			
			} catch (JSONException e) {
				e.printStackTrace();
			}
    		 		
    		
    	}
    	
		// VideoForm is started even when json is null, nothing matched, or parsing failed part
		// way; the unset extras are then empty strings while ch_id keeps the chosen id.
		Intent i = new Intent(MainActivity.this,VideoForm.class);
		i.putExtra("url",path);
		i.putExtra("ch_id",ch_id);
		i.putExtra("ch_name",ch_name);
		i.putExtra("view",view);
		startActivity(i);
		
		// Finishing removes this screen from the back stack, so Back from VideoForm does not
		// return here.
		finish();
		overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    	
    }

    @Override
    public void onBackPressed() {
    	finish();
    	super.onBackPressed();
    }
}
