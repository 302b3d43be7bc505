/*
 * Robolectric tests that inflate one row from each list adapter of the map component and check the
 * texts, colours and icons it binds from plain maps, layer results or file records. The helper row
 * builds a row's data from alternating key and value arguments, and text and icon read a bound
 * view back from the inflated row by resource id. Each adapter gets a one- or two-item list and is
 * asked for a view with no recycled view and a shared ListView as parent. The second test drives
 * the collect list's check boxes and its select-all switch.
 */
package com.xc.mapcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.mapping.view.IdentifyLayerResult;
import com.xc.patrolpalmfarm.R;

import midetor.hymn.Spinner.ItemData;
import midetor.hymn.Spinner.SpinnerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own set-up activity as
     * the context for all adapters. The ListView below is only passed to getView as the parent.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ListView parent = new ListView(activity);

    /**
     * Arguments are read as key, value, key, value. An odd count makes pairs[i + 1] throw
     * ArrayIndexOutOfBoundsException, and a repeated key keeps its last value. For example,
     * row("SJ", "t", "MS", 12.34) gives {SJ=t, MS=12.34}.
     */
    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2)
            map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /**
     * The found view is cast to TextView, so the id must name a TextView in the row's layout; an
     * absent id gives a NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id Robolectric recorded when the txt_up image's drawable was created,
     * so icons are compared by resource rather than by pixels.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.txt_up)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachAdapterRendersItsRowsFromItsLayout() {
        View project = new GBProjectAdapter(activity, List.of(row("field0", "东片区项目"))).getView(0, null, parent);
        assertEquals("东片区项目", text(project, R.id.field_name));
        assertEquals("东片区项目", text(new GPSXMAdapter(activity, List.of(row("field0", "东片区项目"))).getView(0, null, parent), R.id.field_name));

        // The value is the Double 2.50, and the row must show "2.5", which is its Java string
        // form.
        View identity = new IdentityAdapter(activity, List.of(row("key", "面积", "key_value", 2.50))).getView(0, null, parent);
        assertEquals("面积", text(identity, R.id.field_name));
        assertEquals("2.5", text(identity, R.id.field_value));

        // The layer is only constructed and named, never loaded, so the row's text can only come
        // from the name set here.
        ArcGISTiledLayer layer = new ArcGISTiledLayer("http://h/MapServer");
        layer.setName("影像");
        View layerRow = new IdentityLayerAdapter(activity, List.of(new IdentifyLayerResult(layer))).getView(0, null, parent);
        assertEquals("影像", text(layerRow, R.id.identity_layer_name));

        // The first row has no ISUP key and the second has ISUP 1. The checks below expect the
        // first to show the 未上传 prefix in green, and the selected second to show no prefix on a
        // yellow background.
        GBMapTaskAdapter tasks = new GBMapTaskAdapter(activity, List.of(row("BZ", "备注", "SJ", "2024-01-02", "NAME", "巡查"),
                row("BZ", "b", "SJ", "s", "NAME", "巡查", "ISUP", 1)));
        View task = tasks.getView(0, null, parent);
        // Position 0 is shown as "1", so the id column is one-based.
        assertEquals("1", text(task, R.id.field_id));
        assertEquals("(未上传)巡查", text(task, R.id.field_name));
        assertEquals(Color.GREEN, ((TextView) task.findViewById(R.id.field_name)).getCurrentTextColor());
        // The selection is set before row 1's view is built; that view is then expected to have
        // the yellow background.
        tasks.setSelectItem(1);
        View uploaded = tasks.getView(1, null, parent);
        assertEquals("巡查", text(uploaded, R.id.field_name));
        assertEquals(Color.YELLOW, ((ColorDrawable) uploaded.getBackground()).getColor());

        // MS 1.23456 must show rounded to four decimals as 1.2346, and ISUP 1 selects the ic_up
        // icon.
        View line = new GPSLineAdapter(activity, List.of(row("SJ", "2024-01-02", "MS", 1.23456, "ISUP", 1))).getView(0, null, parent);
        assertEquals("2024-01-02", text(line, R.id.field_bsm));
        assertEquals("1.2346", text(line, R.id.field_area));
        assertEquals(R.drawable.ic_up, icon(line));

        // For the polygon adapter, MS 12.34 shows with one decimal and the 亩 suffix as 12.3亩. With
        // no ISUP key, the icon is ic_cant_up, as it is with the explicit ISUP 0 below.
        View polygon = new GPSXMPolygonAdapter(activity, List.of(row("SJ", "t", "MS", 12.34))).getView(0, null, parent);
        assertEquals("12.3亩", text(polygon, R.id.field_area));
        assertEquals(R.drawable.ic_cant_up, icon(polygon));
        // Here MS is a time in epoch milliseconds and is shown as a date. The pattern accepts day
        // 01 or 02, so the check holds whatever time zone formats it.
        View info = new GPSXMInfoAdapter(activity, List.of(row("SJ", "t", "MS", 1546300800000L, "ISUP", 0))).getView(0, null, parent);
        assertTrue(text(info, R.id.field_area).matches("2019年01月0[12]日"));
        assertEquals(R.drawable.ic_cant_up, icon(info));

        // Picture rows come from FileInfo objects rather than maps; isup 1 again maps to ic_up.
        FileInfo file = new FileInfo();
        file.setFilename("a.jpg");
        file.setIsup(1);
        View picture = new GPSPictureListAdapter(activity, List.of(file)).getView(0, null, parent);
        assertEquals("a.jpg", text(picture, R.id.file_name));
        assertEquals(R.drawable.ic_up, icon(picture));

        // The spinner adapter is checked through getDropDownView, with the row layout and text id
        // supplied by the caller.
        ArrayList<ItemData> items = new ArrayList<>(List.of(new ItemData("已上传", R.drawable.ic_up)));
        View spinner = new SpinnerAdapter(activity, R.layout.spinner_row, R.id.spinner_txt, items).getDropDownView(0, null, parent);
        assertEquals(R.drawable.ic_up, shadowOf(((ImageView) spinner.findViewById(R.id.spinner_img)).getDrawable()).getCreatedFromResId());
        assertEquals("已上传", text(spinner, R.id.spinner_txt));
    }

    @Test
    public void collectListKeepsCheckStatesAndSelectsAll() {
        // The second row has only BSM, so its missing ZLDWMC is expected as the text "null". The
        // integer MS 3 shows as "3".
        List<Map<String, Object>> rows = List.of(row("BSM", "GB1", "MS", 3, "ZLDWMC", "城关镇"), row("BSM", "GB2"));
        CollectListAdapter adapter = new CollectListAdapter(activity, rows);
        View first = adapter.getView(0, null, parent);
        assertEquals("GB1", text(first, R.id.field_bsm));
        assertEquals("3", text(first, R.id.field_ms));
        assertEquals("城关镇", text(first, R.id.field_xzq));
        assertEquals("null", text(adapter.getView(1, null, parent), R.id.field_xzq));

        // the row's check box takes the row's position as its id, so it is read from the holder
        ((CollectListAdapter.ListItemView) first.getTag()).check.setChecked(true);
        // Checking the box through the row's holder updates the adapter's status list, so position
        // 0 reads true and position 1 stays false.
        assertEquals(List.of(true, false), adapter.getListCheckStatus());
        // After select-all, a newly built view for row 1 comes up checked, so the check state is
        // kept in the adapter and not only in the views.
        adapter.ChangeAllListCheckStatus(true);
        assertTrue(((CollectListAdapter.ListItemView) adapter.getView(1, null, parent).getTag()).check.isChecked());
        adapter.ChangeAllListCheckStatus(false);
        assertFalse(adapter.getListCheckStatus().contains(true));
    }
}
