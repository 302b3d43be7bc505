/*
 * Feeds a list widget one row per map in the given list: a 1-based row number, the BZ, SJ and NAME
 * values, and an upload marker derived from ISUP. getView inflates the row layout only when no
 * recycled view is passed in. It caches the four text views in a ListItemView stored as the view's
 * tag, so later calls only rebind them. setSelectItem records the one position that getView paints
 * yellow. The list is held by reference, so changes the caller makes to it appear after the next
 * refresh.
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

public class GBMapTaskAdapter extends BaseAdapter
{
	private LayoutInflater listContainer;
	private Context context;
	private List<Map<String, Object>> listItems;

	/**
	 * -1 equals no position, so no row is highlighted until setSelectItem is called.
	 */
	private int selectItem = -1;

	public GBMapTaskAdapter(Context context, List<Map<String, Object>> data)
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
	 * Builds a new formatter on each call and formats the millisecond instant in the default time
	 * zone and locale.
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
			convertView = listContainer.inflate(R.layout.gbmap_task_result_item,
					null);
			listItemView.field_id = convertView
					.findViewById(R.id.field_id);
			listItemView.field_name = convertView
					.findViewById(R.id.field_name);
			listItemView.field_bz = convertView
					.findViewById(R.id.field_bz);
			listItemView.field_sj = convertView
					.findViewById(R.id.field_sj);
			convertView.setTag(listItemView);
		} else
		{
			listItemView = (ListItemView) convertView.getTag();
		}
		// Positions start at 0, so the first row shows "1".
		int id = position + 1;
		listItemView.field_id.setText("" + id);
		// Concatenating with "" turns a missing BZ or SJ entry into the text "null".
		listItemView.field_bz.setText("" + (String) listItems.get(position).get("BZ"));
		listItemView.field_sj.setText("" + (String) listItems.get(position).get("SJ"));

		Object objUp = listItems.get(position).get("ISUP");
		String sUp = "";
		// A missing ISUP is handled like 0: the not-uploaded prefix and a green name.
		if (objUp == null)
		{
			sUp = "(未上传)";
			listItemView.field_name.setTextColor(Color.GREEN);
		} else
		{
			// toString followed by parseInt accepts an Integer or a numeric String such as "1";
			// any other text throws NumberFormatException.
			int iisup = Integer.parseInt(objUp.toString());
			switch (iisup)
			{
			case 0:
				sUp = "(未上传)";
				listItemView.field_name.setTextColor(Color.GREEN);
				break;
			// 9999 clears the prefix but sets no color, so the name keeps whatever color the
			// recycled view last had.
			case 9999:
				sUp = "";
				break;
			default:
				sUp = "";
				listItemView.field_name.setTextColor(Color.GRAY);
				break;
			}
		}

		listItemView.field_name.setText(sUp
				+ (String) listItems.get(position).get("NAME"));

		// Both branches set the background because a recycled view may still carry the yellow of
		// another row.
		if (position == selectItem)
		{
			convertView.setBackgroundColor(Color.YELLOW);
		} else
		{
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}

	/**
	 * Only stores the position; the caller must refresh the list, for example with
	 * notifyDataSetChanged, before the highlight moves.
	 */
	public void setSelectItem(int selectItem)
	{
		this.selectItem = selectItem;
	}

	public final class ListItemView
	{
		public TextView field_id;
		public TextView field_name;
		public TextView field_bz;
		public TextView field_sj;
	}
}
