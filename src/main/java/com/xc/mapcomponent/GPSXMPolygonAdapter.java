/*
 * Binds each map in the given list to a numbered row showing SJ, an MS value formatted by its
 * runtime type and followed by the 亩 suffix, and an upload icon from ISUP. getView inflates the
 * row layout only when no recycled view is passed and caches the child views in a ListItemView as
 * the view's tag. Later calls rewrite each shown field. setSelectItem stores the position that
 * getView paints yellow; all others are painted transparent.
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

public class GPSXMPolygonAdapter extends BaseAdapter
{
	private LayoutInflater listContainer;
	private Context context;
	private List<Map<String, Object>> listItems;

	/**
	 * -1 matches no position, so nothing is highlighted until setSelectItem runs.
	 */
	private int selectItem = -1;

	public GPSXMPolygonAdapter(Context context, List<Map<String, Object>> data)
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
	 * Reached only for 13-digit Long values; formats in the default time zone and locale.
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
					R.layout.gps_xm_polygon_result_item, null);
			listItemView.field_id = convertView
					.findViewById(R.id.field_id);
			listItemView.field_bsm = convertView
					.findViewById(R.id.field_bsm);
			listItemView.field_area = convertView
					.findViewById(R.id.field_area);
			listItemView.ll_up = convertView.findViewById(R.id.ll_up);
			listItemView.txt_up = convertView.findViewById(R.id.txt_up);
			listItemView.ll_delete = convertView.findViewById(R.id.ll_delete);
			
			
			convertView.setTag(listItemView);
		} else
		{
			listItemView = (ListItemView) convertView.getTag();
		}
		// The shown number is 1-based: position 0 shows "1".
		int id = position + 1;
		listItemView.field_id.setText("" + id);
		
		// SJ must be a String or null, or the cast throws ClassCastException.
		String sj = (String) listItems.get(position).get("SJ");
		listItemView.field_bsm.setText(sj);
		
		Object MS = listItems.get(position).get("MS");
		// Remains empty for a null MS or an unlisted type.
		String sMS = "";
		if (MS instanceof Integer) {
			sMS = String.valueOf((Integer) MS);
		} else if (MS instanceof String) {
			sMS = (String) MS;
		} else if (MS instanceof Double) {
			double value = (Double) MS;
			// Keeps at most one decimal: 12.34 shows "12.3" and 12.0 shows "12", so the 亩 suffix
			// gives "12亩".
			DecimalFormat df = new DecimalFormat("0.#");
			sMS = df.format(value);
		} else if (MS instanceof Short) {
			sMS = String.valueOf((Short) MS);
		} else if (MS instanceof Float) {
			// Float.toString keeps all significant digits and a trailing ".0", so 12.0f shows
			// "12.0", unlike the one-decimal Double branch.
			sMS = String.valueOf((Float) MS);
		} else if (MS instanceof Long) {
			long value = (Long) MS;
			sMS = String.valueOf(value);
			// A 13-digit Long is read as a millisecond instant and shown as a day without time,
			// while a Date value below also shows the time.
			if (sMS.length() == 13)
				sMS = getDateToString(value);
		} else if (MS instanceof Boolean) {
			boolean value = (Boolean) MS;
			if (value)
				sMS = "true";
			else
				sMS = "false";
		} else if (MS instanceof Date) {
			Date date = (Date) MS;
			// HH gives hours 00 to 23.
			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			sMS = formater.format(date);
		}
		// The suffix is always appended, after an empty value too.
		listItemView.field_area.setText(sMS+"亩");
		
		// Both branches are needed because a recycled row may still be yellow from the selected
		// position.
		if(position == selectItem)
			convertView.setBackgroundColor(Color.YELLOW);
		else
			convertView.setBackgroundColor(Color.TRANSPARENT);

		Object objUp = listItems.get(position).get("ISUP");
		if (objUp == null) {
			// A missing ISUP gets the same not-uploaded icon as 0.
			listItemView.txt_up.setImageResource(R.drawable.ic_cant_up);
		} else {
			// ISUP must be an Integer when present; other types throw ClassCastException.
			int iisup = (Integer) objUp;
			switch (iisup) {
			case 0:// 未上传
				listItemView.txt_up.setImageResource(R.drawable.ic_cant_up);
				break;
	
			// Every nonzero value, negatives included, shows the uploaded icon.
			default:
				listItemView.txt_up.setImageResource(R.drawable.ic_up);
				break;
			}
		}
		
		return convertView;
	}

	/**
	 * Stores the position only; the list must be refreshed for the highlight to move.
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
