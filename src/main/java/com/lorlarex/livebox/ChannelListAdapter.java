/*
 * Builds list rows for channels and production houses with thumbnail, description and formatted
 * view count. It marks the channel whose id the activity last stored under ch_id in the
 * LiveBoxPrefs preferences.
 */
package com.lorlarex.livebox;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.androidquery.AQuery;

import java.text.NumberFormat;
import java.util.ArrayList;

public class ChannelListAdapter extends ArrayAdapter<Channel>{

	private ArrayList<Channel> listData;
	
	SharedPreferences pref;
	
	public ChannelListAdapter(Context context, ArrayList<Channel> data)
	{
		super(context,R.layout.channel_list_item, data);
		this.listData = data;
		pref = context.getSharedPreferences("LiveBoxPrefs", Context.MODE_PRIVATE);
		
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		View retval = layoutInflater.inflate(R.layout.channel_list_item, null);
		
		String url = listData.get(position).thumbnail;
		AQuery aq = new AQuery(retval);
		
		aq.id(R.id.txtchno).text("ch." + listData.get(position).id + "  " + listData.get(position).name);
		aq.id(R.id.txtchname).text("");
		NumberFormat n = NumberFormat.getInstance();
		// The view count string is parsed as a double and formatted with the default locale's
		// grouping, so "12345" shows as 12,345 in an English locale; a non-numeric count throws
		// NumberFormatException.
		aq.id(R.id.txtchview).text(n.format(Double.parseDouble(listData.get(position).view)));
		aq.id(R.id.txtchdesc).text(listData.get(position).description);
		aq.id(R.id.img_channel).image(url);
		if (position % 2 == 0)
			aq.id(R.id.channel_list_ac_layout).background(R.drawable.ui_list_bg_light);
		else aq.id(R.id.channel_list_ac_layout).background(R.drawable.ui_list_bg_dark);
		
		// The caption set above is rewritten here according to the entry's kind. Because each row
		// is freshly inflated, the marker starts at its layout default, so only hiding is needed.
		// With nothing stored, the default "1" is compared, so a channel with id 1 is not hidden
		// before any pick.
		if (!listData.get(position).isChannel)
		{
			aq.id(R.id.txtchno).text(listData.get(position).name);
			aq.id(R.id.img_channel_sel).visibility(View.INVISIBLE);
		} else {
			aq.id(R.id.txtchno).text("ch." + listData.get(position).id + "  " + listData.get(position).name);
			// Mark only the channel that was last selected
			if (!pref.getString("ch_id", "1").equals(listData.get(position).id))
				aq.id(R.id.img_channel_sel).visibility(View.INVISIBLE);
		}
		
		
		return retval;
	}
	
}
