/*
 * Shows each map of the given list as one text row holding its "field0" value, and highlights the
 * row whose position was last passed to setSelectItem. getView inflates the layout only for a
 * fresh row and keeps its single text view in a ListItemView set as the view's tag. For recycled
 * rows it rebinds that holder instead of searching the view again.
 */
package com.xc.mapcomponent;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xc.patrolpalmfarm.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class GBProjectAdapter extends BaseAdapter
{
	private LayoutInflater listContainer;
	private Context context;
	private List<Map<String, Object>> listItems;
	
	/**
	 * Starts at -1, which no position equals, so nothing is highlighted at first.
	 */
	private int selectItem = -1;

	public GBProjectAdapter(Context context, List<Map<String, Object>> data)
	{
		this.context = context;
		listContainer = LayoutInflater.from(context);
		listItems = data;
	}

	public int getCount()
	{
		return listItems.size();
	}

	/**
	 * Returns null and getItemId returns 0 for every position; row data is read straight from
	 * listItems.
	 */
	public Object getItem(int arg0)
	{
		return null;
	}

	public long getItemId(int arg0)
	{

		return 0;
	}

	public String getDateToString(long milSecond)
	{
		Date date = new Date(milSecond);
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		return format.format(date);
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ListItemView listItemView = null;
		if (convertView == null)
		{
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.gbproject_result_item,
					null);
			listItemView.field_name = convertView
					.findViewById(R.id.field_name);
			convertView.setTag(listItemView);
		} else
		{
			listItemView = (ListItemView) convertView.getTag();
		}
		
		// The cast requires field0 to be a String or null; any other type throws
		// ClassCastException.
		String name = (String) listItems.get(position).get("field0");
		listItemView.field_name.setText(name);
		
		// The transparent branch clears the yellow that a recycled view may keep from the selected
		// row.
		if(position == selectItem)
			convertView.setBackgroundColor(Color.YELLOW);
		else
			convertView.setBackgroundColor(Color.TRANSPARENT);

		return convertView;
	}
	
	/**
	 * Takes effect only on the next getView, so the caller refreshes the list afterwards.
	 */
	public void setSelectItem(int selectItem)
	{
		this.selectItem = selectItem;
	}

	public final class ListItemView
	{
		public TextView field_name;
	}
}
