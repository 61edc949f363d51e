/*
 * Binds Ondemand items to list rows showing channel name, video name, a formatted view count and
 * the channel thumbnail loaded by AQuery. Each row is inflated fresh on every call, and its
 * background alternates with the row position.
 */
package com.lorlarex.livebox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.androidquery.AQuery;

import java.text.NumberFormat;
import java.util.ArrayList;

public class OndemandListAdapter extends ArrayAdapter<Ondemand> {

	 private ArrayList<Ondemand> listData;
	public OndemandListAdapter(Context context,ArrayList<Ondemand> data) {
		super(context,R.layout.ondemand_list_item,data);
		listData = data;
		
		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
    {
		 View retval = LayoutInflater.from(parent.getContext()).inflate( R.layout.ondemand_list_item, null);
        
        AQuery aq = new AQuery(retval);
        
        String url = listData.get(position).channel_thumb_url ;
        // The formatter follows the device locale, so a view count of "1234" is parsed to 1234.0
        // and shown as "1,234" in a US locale; video_view must hold a numeric string, or
        // parseDouble throws NumberFormatException.
        NumberFormat n = NumberFormat.getInstance();
        
        aq.id(R.id.txt_od_chname).text(listData.get(position).channel_name);
        aq.id(R.id.txt_od_videoname).text(listData.get(position).video_name);
        aq.id(R.id.txt_od_videoview).text(n.format(Double.parseDouble(listData.get(position).video_view)));
        aq.id(R.id.img_od_chiamge).image(url);
        // Alternate row backgrounds
        if(position%2==0)
        	aq.id(R.id.ondemand_list_layout).background(R.drawable.ui_list_bg_light);
        else
        	aq.id(R.id.ondemand_list_layout).background(R.drawable.ui_list_bg_dark);
        
        return retval;
    }
	
}
