/*
 * Drives the project list screen against a stub server with the user's district set to a fixed
 * town. It checks which projects are listed, how the name and status filters narrow them, and what
 * a tap stores and opens. assertShows polls the list until the expected names have stayed
 * unchanged for 300 ms. info reads the labels and values of the info screen opened after a tap.
 * One test also loads a feature table from an address with no service and expects the load to
 * fail.
 */
package com.xc.patrolpalmfarm;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.xc.mapcomponent.Configurations;
import com.xc.utils.ClearEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GBProjectActivityTest {
    private GBProjectActivity activity;
    private ListView list;

    @Before
    public void openAsDistrictUser() throws Exception {
        // The stub server is started before the activity is built.
        StubServer.start();
        ((Configurations) RuntimeEnvironment.getApplication()).user_district = "城关镇";
        activity = Robolectric.buildActivity(GBProjectActivity.class).setup().get();
        list = activity.findViewById(R.id.xm_list);
        assertShows("城关镇2021年高标准农田建设项目", "城关镇东片区农田提升项目", "城关镇O'Neil示范片项目");
    }

    /**
     * Builds each row's view to read its name, so the result follows the adapter's data even
     * though the list is never laid out. A null adapter counts as an empty list.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        ListAdapter shown = list.getAdapter();
        for (int i = 0; shown != null && i < shown.getCount(); i++)
            names.add(((TextView) shown.getView(i, null, list).findViewById(R.id.field_name)).getText().toString());
        return names;
    }

    /**
     * Waits until the list shows these names and has kept them for 300 ms: queries started
     * earlier are not cancelled, and only the newest one may replace the rows.
     */
    private void assertShows(String... expected) {
        // since[0] holds when the expected names were first seen, or 0. Any mismatch resets it, so
        // a late reply that swaps the rows restarts the 300 ms wait.
        long[] since = {0};
        AppTestSupport.idleUntil(() -> {
            since[0] = !names().equals(List.of(expected)) ? 0 : since[0] == 0 ? System.currentTimeMillis() : since[0];
            return since[0] > 0 && System.currentTimeMillis() - since[0] > 300;
        });
    }

    /** The labels and values that the project info screen lists. */
    private static List<String> info() {
        // The info activity is built without extras, so the project it shows must come from state
        // that the last tap left in the application.
        ListView rows = Robolectric.buildActivity(GBInfoActivity.class).setup().get().findViewById(R.id.task_info);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            AppTestSupport.collectTexts(rows.getAdapter().getView(i, null, rows), texts);
        return texts;
    }

    private void type(String text) {
        ((ClearEditText) activity.findViewById(R.id.filter_edit)).setText(text);
    }

    @Test
    public void listsTheDistrictsBuiltProjectsAndATapOpensTheProjectMapAndItsInfo() {
        type("农田");
        assertShows("城关镇2021年高标准农田建设项目", "城关镇东片区农田提升项目");

        // Tapping row 0 stores the project id in the application and starts the map screen with
        // name, id and X/Y as extras.
        list.performItemClick(list, 0, 0);
        Configurations app = (Configurations) activity.getApplication();
        assertEquals("GB2021001", app.project_id);
        Intent map = AppTestSupport.nextStarted(activity, GBMapActivity.class);
        assertEquals("城关镇2021年高标准农田建设项目", map.getStringExtra("name"));
        assertEquals("GB2021001", map.getStringExtra("id"));
        assertEquals(40512345.6, map.getDoubleExtra("X", 0), 1e-6);
        assertEquals(3345678.9, map.getDoubleExtra("Y", 0), 1e-6);
        assertEquals(List.of("项目名称", "城关镇2021年高标准农田建设项目", "标识码", "GB2021001", "建设状态", "已建成",
                "行政区名称", "示范县城关镇"), info());

        // A tap on row 1 changes what the next info screen lists, with the same labels and new
        // values.
        list.performItemClick(list, 1, 1);
        assertEquals(List.of("项目名称", "城关镇东片区农田提升项目", "标识码", "GB2022003", "建设状态", "已建成",
                "行政区名称", "示范县城关镇"), info());
    }

    @Test
    public void filtersByStatusAndNameWithQuotesAndSaysWhenNothingMatches() {
        ((Spinner) activity.findViewById(R.id.sp_type)).setSelection(1);
        // Status spinner position 1 leaves one project; going back to position 0 restores all
        // three.
        assertShows("城关镇北坡灌溉改造项目");
        ((Spinner) activity.findViewById(R.id.sp_type)).setSelection(0);
        assertShows("城关镇2021年高标准农田建设项目", "城关镇东片区农田提升项目", "城关镇O'Neil示范片项目");
        // The name filter must match text that contains a single quote.
        type("O'Neil");
        assertShows("城关镇O'Neil示范片项目");
        type("河西镇");
        // When nothing matches, the list is empty and a toast reports that there are no results.
        assertShows();
        assertEquals("无项目结果！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProjectWithoutAnIdIsListedAndOpens() {
        ((Configurations) activity.getApplication()).user_district = "河西镇";
        ((Spinner) activity.findViewById(R.id.sp_type)).setSelection(1);
        // The district is changed after setup, so these rows come from the query that the spinner
        // change starts. The project listed has no id, and a tap must still open the map with its
        // name.
        assertShows("河西镇灌区配套项目");
        list.performItemClick(list, 0, 0);
        assertEquals("河西镇灌区配套项目", AppTestSupport.nextStarted(activity, GBMapActivity.class).getStringExtra("name"));
    }

    @Test
    public void aServiceThatDoesNotAnswerFailsToLoad() {
        // Nothing answers on port 9 here, so the load must leave LOADING and end as
        // FAILED_TO_LOAD.
        ServiceFeatureTable table = new ServiceFeatureTable("http://127.0.0.1:9/arcgis/rest/services/none/FeatureServer/0");
        table.loadAsync();
        AppTestSupport.idleUntil(() -> table.getLoadStatus() != LoadStatus.LOADING);
        assertEquals(LoadStatus.FAILED_TO_LOAD, table.getLoadStatus());
    }
}
