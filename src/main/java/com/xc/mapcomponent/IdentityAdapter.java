/*
 * Shows each map in the given list as a name/value pair: the "key" entry as text and the
 * "key_value" entry converted to text according to its runtime type. getView inflates
 * identity_item only for a fresh row and caches its two text views in a ListItemView held as the
 * view's tag. It rebinds them on recycled rows. Unlike the other adapters it keeps no selected
 * position and draws no highlight.
 */
package com.xc.mapcomponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xc.patrolpalmfarm.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class IdentityAdapter extends BaseAdapter
{
	private LayoutInflater listContainer;
	private Context context;
	private List<Map<String, Object>> listItems;

	public IdentityAdapter(Context context, List<Map<String, Object>> data)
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
	 * Returns null and getItemId returns 0 for every position, so callers read rows from their own
	 * list.
	 */
	public Object getItem(int arg0)
	{
		return null;
	}

	public long getItemId(int arg0)
	{

		return 0;
	}

	/**
	 * Used only for 13-digit Long values; formats in the default time zone and locale.
	 */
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
			convertView = listContainer.inflate(R.layout.identity_item,
					null);
			listItemView.field_name = convertView
					.findViewById(R.id.field_name);
			listItemView.field_value = convertView
					.findViewById(R.id.field_value);
			convertView.setTag(listItemView);
		} else
		{
			listItemView = (ListItemView) convertView.getTag();
		}

		// key must be a String or null; the cast throws ClassCastException otherwise.
		String key = (String) listItems.get(position).get("key");
		listItemView.field_name.setText(key);

		Object key_value = listItems.get(position).get("key_value");
		// Stays null for a null key_value or for any type that no branch below tests.
		String sUV = null;

		if (key_value instanceof Integer)
		{
			sUV = String.valueOf((Integer) key_value);
		} else if (key_value instanceof String)
		{
			sUV = (String) key_value;
		} else if (key_value instanceof Double)
		{
			double value = (Double) key_value;

			// Up to four decimals with trailing zeros dropped: 0.125 shows "0.125" and 7.0 shows
			// "7".
			DecimalFormat df = new DecimalFormat("0.####");
			sUV = df.format(value);
		} else if (key_value instanceof Short)
		{
			sUV = String.valueOf((Short) key_value);
		} else if (key_value instanceof Float)
		{
			// Float.toString keeps the ".0", so 7.0f shows "7.0" while the Double 7.0 shows "7".
			sUV = String.valueOf((Float) key_value);
		} else if (key_value instanceof Long)
		{
			long value = (Long) key_value;
			sUV = String.valueOf(value);
			// Exactly 13 digits marks a millisecond instant shown as a date; 12345 stays "12345".
			if (sUV.length() == 13)
				sUV = getDateToString(value);
		} else if (key_value instanceof Boolean)
		{
			boolean value = (Boolean) key_value;
			if (value)
				sUV = "true";
			else
				sUV = "false";
		} else if (key_value instanceof Date)
		{
			Date date = (Date) key_value;
			// Date values use a dash-separated day pattern, unlike the pattern getDateToString
			// applies to Long values.
			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
			sUV = formater.format(date);
		}

		listItemView.field_value.setText(sUV);

		return convertView;
	}

	public final class ListItemView
	{
		public TextView field_name;
		public TextView field_value;
	}
}
