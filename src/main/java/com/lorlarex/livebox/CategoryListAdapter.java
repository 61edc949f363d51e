/*
 * Supplies list rows for the categories, each held as a two-string array with the numeric id first
 * and the name second. The activity builds it from the category response and calls getCategoryID
 * and getCategoryName on item clicks.
 */
package com.lorlarex.livebox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.androidquery.AQuery;

import java.util.ArrayList;

public class CategoryListAdapter extends ArrayAdapter<String[]>{

	private ArrayList<String[]> listData;
	
	public CategoryListAdapter(Context context, ArrayList<String[]> data)
	{
		super(context,R.layout.category_list_item, data);
		this.listData = data;
	}
	
	/**
	 * Parses element 0, so "12" gives 12, and an id that is not a whole number throws
	 * NumberFormatException.
	 */
	public int getCategoryID(int position)
	{
		return Integer.parseInt(listData.get(position)[0]);
	}
	
	public String getCategoryName(int position)
	{
		return listData.get(position)[1];
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		View retval = layoutInflater.inflate(R.layout.category_list_item, null);

		AQuery aq = new AQuery(retval);
		
		aq.id(R.id.txtCagegoryName).text(this.getCategoryName(position));
		
		// Backgrounds follow position parity, so rows 0, 1 and 2 read light, dark, light.
		if (position % 2 == 0)
			aq.id(R.id.category_list_layout).background(R.drawable.ui_list_bg_light);
		else aq.id(R.id.category_list_layout).background(R.drawable.ui_list_bg_dark);
		
		return retval;
	}
	
}
