/*
 * Checks the JSON built by each EchartOptionUtil builder. Each option's toString() is reparsed
 * with org.json, and axis labels, series type, names and data points are read back by index.
 */
package com.xc.utils;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EchartOptionUtilTest {
    private static final Object[] MONTHS = {"1月", "2月", "3月"};

    @Test
    public void eachBuilderGivesOptionJsonWithItsAxisDataAndSeries() throws Exception {
        JSONObject line = new JSONObject(EchartOptionUtil.getLineChartOptions(MONTHS, new Object[]{5, 7, 9}).toString());
        assertEquals("2月", line.getJSONArray("xAxis").getJSONObject(0).getJSONArray("data").getString(1));
        JSONObject lineSeries = line.getJSONArray("series").getJSONObject(0);
        assertEquals("line", lineSeries.getString("type"));
        assertEquals(9, lineSeries.getJSONArray("data").getInt(2));

        // Both arguments are null, yet a city label and the value 7800 are expected, so the bar
        // option supplies its own data when none is passed.
        JSONObject bar = new JSONObject(EchartOptionUtil.getBarChartOptions(null, null).toString());
        assertEquals("深圳", bar.getJSONArray("yAxis").getJSONObject(0).getJSONArray("data").getString(1));
        assertEquals(7800, bar.getJSONArray("series").getJSONObject(0).getJSONArray("data").getJSONObject(1).getInt("value"));

        // Single-bar data points are objects with a value key, unlike the plain numbers of the
        // line series above.
        JSONObject single = new JSONObject(EchartOptionUtil.getSingleBarChartOptions(MONTHS, new Object[]{1, 2, 3}, "亩", "面积").toString());
        assertEquals("面积", single.getJSONObject("title").getString("text"));
        JSONObject singleSeries = single.getJSONArray("series").getJSONObject(0);
        assertEquals("亩", singleSeries.getString("name"));
        assertEquals(3, singleSeries.getJSONArray("data").getJSONObject(2).getInt("value"));

        // The rows are indexed by category, then by series. Row 2 is {3, 30}, so the second series
        // (在建) must hold 30 at index 2. Both multi-bar builders must therefore turn the rows into
        // one series per legend name.
        Object[][] values = {{1, 10}, {2, 20}, {3, 30}};
        for (String json : new String[]{
                EchartOptionUtil.getMuiltBarChartOptions(MONTHS, new Object[]{"已建", "在建"}, values).toString(),
                EchartOptionUtil.getMuiltBarChartOptions2(MONTHS, new Object[]{"已建", "在建"}, values).toString()}) {
            JSONArray series = new JSONObject(json).getJSONArray("series");
            assertEquals(2, series.length());
            assertEquals("在建", series.getJSONObject(1).getString("name"));
            assertEquals(30, series.getJSONObject(1).getJSONArray("data").getJSONObject(2).getInt("value"));
        }
    }
}
