/*
 * Shows the chosen project's attributes as label and value rows. initData takes the shared
 * Configurations application object. showAttribute then pairs app.showCField[i] with
 * app.showFieldValue[i] for each index of app.showField and hands the pairs to an IdentityAdapter.
 */
package com.xc.patrolpalmfarm;

import android.widget.ListView;

import com.xc.mapcomponent.BaseActivity;
import com.xc.mapcomponent.Configurations;
import com.xc.mapcomponent.IdentityAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GBInfoActivity extends BaseActivity {

    Configurations app;
    private ListView listView;
    @Override
    protected void setToolbar() {
        super.setToolbar();
        title.setText("项目信息");
    }

    @Override
    protected void initView() {
        listView = this.findViewById(R.id.task_info);
    }

    @Override
    protected void initData() {
        // The cast holds only when the app's Application class is Configurations.
        app = (Configurations) getApplicationContext();
        showAttribute();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_gb_info;
    }


    public void showAttribute() {

        List<Map<String, Object>> list = new ArrayList<>();
        // The loop runs to the length of showField, so showCField and showFieldValue need at least
        // that many entries or indexing throws.
        for (int i = 0; i < app.showField.length; i++) {
            Map<String, Object> listItem = new HashMap<>();
            listItem.put("key", app.showCField[i]);
            listItem.put("key_value", app.showFieldValue[i]);
            list.add(listItem);
        }
        IdentityAdapter adapter = new IdentityAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false); //如果在ListView 中有控件需要获取焦点，那个控件将拿走焦点并消耗掉
        // The rows are for display only, so no item can be chosen.
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);

    }
}
