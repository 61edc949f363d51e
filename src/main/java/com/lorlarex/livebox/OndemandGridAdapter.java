/*
 * Binds a list of Ondemand items to grid cells, showing channel name, video name and the channel
 * thumbnail that AQuery loads from its URL. Each call to getView builds a new cell rather than
 * reusing convertView.
 */
package com.lorlarex.livebox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;

import java.util.ArrayList;

public class OndemandGridAdapter extends ArrayAdapter<Ondemand> {

	 private ArrayList<Ondemand> listData;
	public OndemandGridAdapter(Context context,ArrayList<Ondemand> data) {
		super(context,R.layout.ondemand_list_item,data);
		// Kept so getView can read the item at a position directly.
		listData = data;
		
		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
    {
		 // The layout inflated here, not the one given to super, decides how a grid cell looks.
		 View retval = LayoutInflater.from(parent.getContext()).inflate( R.layout.ondemand_grid_item, null);
        
        AQuery aq = new AQuery(retval);
        
        String url = listData.get(position).channel_thumb_url ;
        aq.id(R.id.txtodChannelName).text(listData.get(position).channel_name);
        aq.id(R.id.txtodVideoName).text(listData.get(position).video_name);
        aq.id(R.id.imgodChannel).image(url);
        
        
        
        return retval;
    }
	private String getTextWithMoreIndicator(TextView textView, String text) {
        // breakText returns how many leading characters fit in the measured width, so the view
        // must already be measured; if 12 of 20 fit, the first 9 are kept plus "...", giving 12
        // characters.
        long maxVisibleChars = textView.getPaint().breakText(text, true, textView.getMeasuredWidth(), null);

        return maxVisibleChars < text.length()
                ? new StringBuilder(text.substring(0, (int) maxVisibleChars - 3)).append("...").toString()
                : text;

    }
}
