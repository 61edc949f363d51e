/*
 * Builds grid cells over a list of Channel entries, each showing a thumbnail that AQuery fetches
 * from the entry's URL and a caption.
 */
package com.lorlarex.livebox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.androidquery.AQuery;

import java.util.ArrayList;

public class ChannelGridAdapter extends ArrayAdapter<Channel> {
	
	private ArrayList<Channel> listData;
	
	public ChannelGridAdapter(Context context, ArrayList<Channel> data)
	{
		super(context, R.layout.chennel_grid_item, data);
		this.listData = data;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		View retval = layoutInflater.inflate(R.layout.chennel_grid_item, null);
		
		String url = listData.get(position).thumbnail;
		
		AQuery aq = new AQuery(retval);
		aq.id(R.id.imgChannel).image(url);
		// Production-house entries show the bare name, while channels get an id prefix, so id 7
		// named News reads "ch.7 News".
		if (!listData.get(position).isChannel)
		{
			aq.id(R.id.txtChannelName).text(listData.get(position).name);
		} else {
			aq.id(R.id.txtChannelName).text("ch." + listData.get(position).id + " " + listData.get(position).name);
		}

		
		return retval;
	}

}
