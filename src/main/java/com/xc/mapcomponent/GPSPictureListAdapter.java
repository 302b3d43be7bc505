/*
 * Lists the given FileInfo objects as numbered rows, each showing the file name and an icon chosen
 * from its upload flag. getView inflates the row layout against the parent without attaching it.
 * It caches the child views in a ViewHolder set as the row's tag. On recycled rows it only rebinds
 * the number, the name and the icon.
 */
package com.xc.mapcomponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xc.patrolpalmfarm.R;

import java.util.List;

public class GPSPictureListAdapter extends BaseAdapter
{
	private List<FileInfo> fileInfos;
	private LayoutInflater layoutInflater;
	private Context context;

	/**
	 * Child views are found once per inflated row, so recycled rows skip findViewById.
	 */
	public class ViewHolder
	{
		public TextView field_id;
		public TextView filename;
		public LinearLayout ll_up;
		public ImageView txt_up;
		public LinearLayout ll_delete;
	}

	public GPSPictureListAdapter(Context context, List<FileInfo> fileInfos)
	{
		this.context = context;
		this.fileInfos = fileInfos;
		layoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return this.fileInfos.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself as a boxed Integer, not the FileInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;

		if (convertView == null)
		{
			// Passing parent with attach false resolves the root's layout parameters against the
			// list, while the list itself adds the row.
			convertView = layoutInflater.inflate(
					R.layout.gpspicture_list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.field_id = convertView
					.findViewById(R.id.field_id);
			viewHolder.filename = convertView
					.findViewById(R.id.file_name);
			viewHolder.ll_up = convertView.findViewById(R.id.ll_up);
			viewHolder.txt_up = convertView.findViewById(R.id.txt_up);
			viewHolder.ll_delete = convertView.findViewById(R.id.ll_delete);
			
			convertView.setTag(viewHolder);

		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The shown number is 1-based: position 0 shows "1".
		int id = position + 1;
		viewHolder.field_id.setText("" + id);
		
		String filename = this.fileInfos.get(position).getFilename();
		viewHolder.filename.setText(filename);
		
		// Held as an Integer so that a null flag can be told apart from 0.
		Integer isup = (this.fileInfos.get(position).getIsup());
		// Null and 0 both show the not-uploaded icon; any other value shows the uploaded one.
		if (isup == null) {
			viewHolder.txt_up.setImageResource(R.drawable.ic_cant_up);
		} else {
			int iisup = isup;
			switch (iisup) {
			case 0:// 未上传
				viewHolder.txt_up.setImageResource(R.drawable.ic_cant_up);
				break;
	
			default:
				viewHolder.txt_up.setImageResource(R.drawable.ic_up);
				break;
			}
		}

		return convertView;
	}
}
