/*
 * Binds each map in the given list to a numbered row with its SJ text, its MS value turned to text
 * according to its runtime type, and an upload icon chosen from ISUP. getView inflates the row
 * layout only when no recycled view is supplied. It stores the looked-up child views in a
 * ListItemView as the view's tag and then rewrites every shown field for the current position. The
 * position stored by setSelectItem is painted yellow and every other row transparent.
 */
package com.xc.mapcomponent;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xc.patrolpalmfarm.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class GPSXMInfoAdapter extends BaseAdapter
{
	private LayoutInflater listContainer;
	private Context context;
	private List<Map<String, Object>> listItems;

	/**
	 * Starts at -1 so that no position matches before setSelectItem is called.
	 */
	private int selectItem = -1;

	public GPSXMInfoAdapter(Context context, List<Map<String, Object>> data)
	{
		this.context = context;
		listContainer = LayoutInflater.from(context);
		listItems = data;
	}

	public int getCount()
	{
		return listItems.size();
	}

	public Object getItem(int arg0)
	{
		return null;
	}

	public long getItemId(int arg0)
	{

		return 0;
	}

	/**
	 * Applied only to 13-digit Long values; uses the default time zone and locale.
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
			convertView = listContainer.inflate(
					R.layout.gps_xm_info_result_item, null);
			listItemView.field_id = convertView
					.findViewById(R.id.field_id);
			listItemView.field_bsm = convertView
					.findViewById(R.id.field_bsm);
			listItemView.field_area = convertView
					.findViewById(R.id.field_area);
			listItemView.ll_delete = convertView
					.findViewById(R.id.ll_delete);
			listItemView.ll_up = convertView.findViewById(R.id.ll_up);
			listItemView.txt_up = convertView.findViewById(R.id.txt_up);
			convertView.setTag(listItemView);
		} else
		{
			listItemView = (ListItemView) convertView.getTag();
		}
		// Converts the 0-based position to the 1-based number shown: position 2 shows "3".
		int id = position + 1;
		listItemView.field_id.setText("" + id);

		// SJ must be a String or null; other types throw ClassCastException.
		String sj = (String) listItems.get(position).get("SJ");
		listItemView.field_bsm.setText(sj);

		Object MS = listItems.get(position).get("MS");
		// Remains null for a null MS or for a type that no branch below checks.
		String sMS = null;
		if (MS instanceof Integer)
		{
			sMS = String.valueOf((Integer) MS);
		} else if (MS instanceof String)
		{
			sMS = (String) MS;
		} else if (MS instanceof Double)
		{
			double value = (Double) MS;

			// Up to four decimals with trailing zeros removed: 3.14159 becomes "3.1416" and 5.0
			// becomes "5".
			DecimalFormat df = new DecimalFormat("0.####");
			sMS = df.format(value);
		} else if (MS instanceof Short)
		{
			sMS = String.valueOf((Short) MS);
		} else if (MS instanceof Float)
		{
			// Float.toString keeps a trailing ".0", so 5.0f shows "5.0" while a Double of the same
			// value shows "5".
			sMS = String.valueOf((Float) MS);
		} else if (MS instanceof Long)
		{
			long value = (Long) MS;
			sMS = String.valueOf(value);
			// Only a Long with exactly 13 digits is treated as a millisecond instant and shown as
			// a date; shorter or longer values show as digits.
			if (sMS.length() == 13)
				sMS = getDateToString(value);
		} else if (MS instanceof Boolean)
		{
			boolean value = (Boolean) MS;
			if (value)
				sMS = "true";
			else
				sMS = "false";
		} else if (MS instanceof Date)
		{
			Date date = (Date) MS;
			// Date objects get a dash-separated day pattern, not the one getDateToString uses.
			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
			sMS = formater.format(date);
		}

		listItemView.field_area.setText(sMS);

		// The else branch resets rows that were recycled from the highlighted one.
		if (position == selectItem)
			convertView.setBackgroundColor(Color.YELLOW);
		else
			convertView.setBackgroundColor(Color.TRANSPARENT);

		Object objUp = listItems.get(position).get("ISUP");
		if (objUp == null)
		{
			// No ISUP shows the same not-uploaded icon as 0.
			listItemView.txt_up.setImageResource(R.drawable.ic_cant_up);
		} else
		{
			// When present, ISUP must be an Integer; any other type throws ClassCastException.
			int iisup = (Integer) objUp;
			switch (iisup)
			{
			case 0:// 未上传
				listItemView.txt_up.setImageResource(R.drawable.ic_cant_up);
				break;

			// Any value other than 0 shows the uploaded icon.
			default:
				listItemView.txt_up.setImageResource(R.drawable.ic_up);
				break;
			}
		}

		return convertView;
	}

	/**
	 * Only records the position; repainting waits for the next getView, so refresh the list
	 * afterwards.
	 */
	public void setSelectItem(int selectItem)
	{
		this.selectItem = selectItem;
	}

	public final class ListItemView
	{
		public TextView field_id;
		public TextView field_bsm;
		public TextView field_area;
		public LinearLayout ll_up;
		public ImageView txt_up;
		public LinearLayout ll_delete;
	}
}
