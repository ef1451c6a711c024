/*
 * Adapts a list of AlarmItem objects to rows that show each alarm's name and time, drawn in
 * reverse list order. It keeps a reference to the list it is given, not a copy, so changes made to
 * that list appear after notifyDataSetChanged.
 */
package com.elsano.hblib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AlarmListAdapter extends BaseAdapter{

    private List items = new ArrayList();

    private LayoutInflater inflater;

    public AlarmListAdapter(List items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlarmViewHolder holder = null;
        // newest alarm first
        int j=items.size()-position-1;
        AlarmItem item = (AlarmItem)items.get(j);

        // Rows are inflated once and then recycled; the holder kept as the view's tag saves
        // repeating the findViewById lookups.
        if(convertView==null)
        {
            holder = new AlarmViewHolder(this);
            convertView = inflater.inflate(R.layout.alarm_dialog_item_layout , parent , false);
            holder.nameText = (TextView)convertView.findViewById(R.id.alarm_text);
            holder.timeText = (TextView)convertView.findViewById(R.id.alarm_time);
            convertView.setTag(holder);
        }
        else
        {
            holder =(AlarmViewHolder) convertView.getTag();
        }
        holder.timeText.setText(item.getTime());
        holder.nameText.setText(item.getName());
        return convertView;
    }

}
