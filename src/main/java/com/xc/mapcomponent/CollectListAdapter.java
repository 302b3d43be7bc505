/*
 * Adapter for a ListView whose rows come from maps read under the keys "BSM", "MS" and "ZLDWMC",
 * each row having a checkbox. Each row's check state is a Boolean in listCheckStatus at the row's
 * index. All start false; they are updated as the user toggles, and callers can read them through
 * getListCheckStatus or set them all with ChangeAllListCheckStatus. Rows reuse recycled views
 * through a ListItemView holder stored as the view tag.
 */
package com.xc.mapcomponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.xc.patrolpalmfarm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CollectListAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater listContainer;           //视图容器
    private List<Map<String, Object>> listItems;    //条目集合
     /**
      * Sized to the item count at construction; the entry for a row is flipped on each of its
      * checkbox changes.
      */
     private boolean[] hasChecked;                 // 记录item是否被checked

    /**
     * Built at construction with one false per item in listItems.
     */
    private List<Boolean> listCheckStatus = null;
    public List<Boolean> getListCheckStatus(){
        return listCheckStatus;
    }

    public CollectListAdapter(Context context, List<Map<String, Object>> listItems){
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.listItems = listItems;
        hasChecked = new boolean[getCount()];
        //初始化list的checked数据
        listCheckStatus = new ArrayList<Boolean>(listItems.size());
        for (int i = 0; i < listItems.size(); i++) {
            listCheckStatus.add(false);
        }
    }

    /**
     * Only the stored flags change here; rows already on screen show the new state once the list
     * binds them again.
     */
    public void ChangeAllListCheckStatus(Boolean status)
    {
        for (int i=0;i<listItems.size();i++)
        {
            listCheckStatus.set(i,status);
        }
    }


    //要显示的条目数量
    @Override
    public int getCount() {
        return listItems.size();
    }

    // 获取日期转换为字符
    public String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        // The pattern gives four-digit year, two-digit month and day with Chinese unit characters,
        // formatted in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    //条目对应的数据
    @Override
    public Object getItem(int position) {
        return null;
    }

    //条目ID设置
    @Override
    public long getItemId(int position) {
        return 0;
    }

    private void checkedChange(int position) {
        hasChecked[position] = !hasChecked[position];
    }
    /**
     * 条目视图绘制（参数1：位置；参数2：view，是否会随着滚动而滚出界面；参数3：视图嵌套对象）
     * 界面上看到一条就执行一条
     */
    @Override
    public View getView(final int selectID, View convertView, ViewGroup parent) {
        // Read up front so the checkbox can be set to the stored state during binding.
        Boolean checkeditem = listCheckStatus.get(selectID);
        ListItemView listItemView = null;
        // A fresh row is inflated only when there is no recycled view; otherwise its cached holder
        // is reused.
        if (convertView == null) {
            listItemView = new ListItemView();
            convertView = listContainer.inflate(R.layout.analysis_collect_list_item, null);
            listItemView.field_bsm = convertView.findViewById(R.id.field_bsm);
            listItemView.field_ms= convertView.findViewById(R.id.field_ms);
            listItemView.check =  convertView.findViewById(R.id.checkItem2);
            listItemView.field_xzq = convertView.findViewById(R.id.field_xzq);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView)convertView.getTag();
        }
        // The cast throws if the value is not a String; a missing key is shown as the text "null"
        // after string concatenation.
        String bsm = (String) listItems.get(selectID).get("BSM");
        listItemView.field_bsm.setText(""+bsm);
        Object ms =listItems.get(selectID).get("MS");
        listItemView.field_ms.setText(""+ms);
        Object xzq =listItems.get(selectID).get("ZLDWMC");
        listItemView.field_xzq.setText(""+xzq);
        // 根据position设置勾选框
        listItemView.check.setId(selectID);
        listItemView.check.setChecked(checkeditem);
        // The listener is replaced on each bind, so it always writes to the position currently
        // shown in the row.
        listItemView.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedChange(selectID);
                listCheckStatus.set(buttonView.getId(), isChecked);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    public final class ListItemView {

        public TextView field_bsm;
        public TextView field_ms;
        public CheckBox check;

        public TextView field_xzq;
    }

}
