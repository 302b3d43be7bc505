/*
 * Feeds a list with map identify results, one row per result, each row showing the name of the
 * layer the result came from. getView inflates the row layout only when no recycled view is
 * offered. It keeps the row's TextView in a ListItemView holder stored as the view's tag, and on
 * reuse takes the holder back from that tag. The result list is kept as passed in, so the row
 * count follows that list.
 */
package com.xc.mapcomponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.esri.arcgisruntime.mapping.view.IdentifyLayerResult;
import com.xc.patrolpalmfarm.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IdentityLayerAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater listContainer; //视图容器
    private List<IdentifyLayerResult> listItems;//属性集合

    public IdentityLayerAdapter(Context context, List<IdentifyLayerResult> listItems) {
        this.context = context;
        listContainer = LayoutInflater.from(context); //创建视图容器并设置上下文
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }
    /**
     * Formats epoch milliseconds with a year-month-day pattern in the device's default time zone
     * and locale, building a new formatter on each call.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        return sf.format(d);
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //自定义视图
        ListItemView listItemView = null;
        if (convertView == null) {
            listItemView = new ListItemView();
            //获取listItem布局
            convertView = listContainer.inflate(R.layout.identiy_layer_item, null);

            //获取图层名
            listItemView.field_name = convertView.findViewById(R.id.identity_layer_name);
            //设置控件集到convertView
            convertView.setTag(listItemView);
        } else {
            // A recycled row always carries the holder that was set as its tag when it was
            // inflated.
            listItemView = (ListItemView) convertView.getTag();
        }
        IdentifyLayerResult identifyLayerResult = listItems.get(position);
        // The row shows only the layer's name, read from the layer content behind the result.
        String layName = identifyLayerResult.getLayerContent().getName();
        listItemView.field_name.setText(layName);

        return convertView;
    }

    //自定义
    public final class ListItemView {
        public TextView field_name;
    }

}
