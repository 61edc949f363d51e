/*
 * Builds one list row per Schedule, showing its start and end times and its event name, reading
 * from the same list it hands to ArrayAdapter.
 */
package com.lorlarex.livebox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.androidquery.AQuery;

import java.util.ArrayList;

public class ScheduleListAdapter extends ArrayAdapter<Schedule>
{
    private ArrayList<Schedule> listData;

    public ScheduleListAdapter(final Context context,
            final ArrayList<Schedule> data)
    {
        super(context, R.layout.schedule_list_item, data);
        this.listData = data;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        // A new row is inflated on every call and convertView is never reused.
        final View retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_list_item, null);
        AQuery aq = new AQuery(retval);
        // The time line is event_start and event_end joined by " - ".
        aq.id(R.id.txt_event_start).text(listData.get(position).event_start+" - "+listData.get(position).event_end);
        aq.id(R.id.txt_event_name).text(listData.get(position).event_name);
        return retval;
    }
}
