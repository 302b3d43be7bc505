/*
 * An array adapter that shows each ItemData as an image and a text label. The spinner's closed
 * view and its drop-down rows use the same inflated layout.
 */
package midetor.hymn.Spinner;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import midetor.hymn.R;

import java.util.ArrayList;

/**
 * Spinner适配器：
 */
public class SpinnerAdapter extends ArrayAdapter<ItemData> {
    private final ArrayList<ItemData> list;// 相当于listview中的setAdapter方法传递的但是数据。
    private final LayoutInflater inflater;
    private final int groupid;

    /**
     * groupid is the row layout this adapter inflates itself. id is only handed to ArrayAdapter.
     */
    public SpinnerAdapter(Activity context, int groupid, int id, ArrayList<ItemData> list){
        super(context, id,list);
        this.list = list;
        inflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        this.groupid = groupid;
    }


    // 按位置加载列表项视图并设置图标
    public View getView(final int position, final View convertView, final ViewGroup parent){
        // A new row is inflated on every call and convertView is ignored. The layout must contain
        // spinner_img and spinner_txt, or the lookups return null and the setters throw.
        final View itemView = inflater.inflate(groupid, parent, false);
        final ImageView imageView = itemView.findViewById(R.id.spinner_img);
        imageView.setImageResource(list.get(position).getImageId());
        final TextView textView = itemView.findViewById(R.id.spinner_txt);
        textView.setText(list.get(position).getText());
        return itemView;
    }

    // 下拉列表中的项与spinner使用相同的视图。
    public View getDropDownView(int position, View convertView, ViewGroup parent){
        return getView(position, convertView, parent);
    }
}
