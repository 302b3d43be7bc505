/*
 * Builds ECharts option objects (GsonOption) for a line chart and several bar chart layouts. Each
 * method starts from a fresh option, sets title, legend, tooltip and toolbox, then pairs a
 * category axis with a value axis and attaches one or more series. The bar methods wrap every data
 * point in a map holding "value" and "itemStyle", so each bar carries its own color in the
 * serialized option. No state is kept between calls.
 */
package com.xc.utils;

import com.github.abel533.echarts.Toolbox;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.Magic;
import com.github.abel533.echarts.code.Position;
import com.github.abel533.echarts.code.Tool;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.feature.MagicType;
import com.github.abel533.echarts.json.GsonOption;
import com.github.abel533.echarts.series.Bar;
import com.github.abel533.echarts.series.Line;
import com.github.abel533.echarts.style.ItemStyle;
import com.github.abel533.echarts.style.itemstyle.Normal;

import java.util.HashMap;
import java.util.Map;

public class EchartOptionUtil {

	/**
	 * Points are paired by index: category xAxisData[i] is drawn with seriesData[i]. The legend
	 * entry and the series name are both "销量", because ECharts links legend items to series by
	 * name.
	 */
	public static GsonOption getLineChartOptions(Object[] xAxisData, Object[] seriesData) {
		GsonOption option = new GsonOption();
		option.title("折线图");
		option.legend("销量");
		option.tooltip().trigger(Trigger.axis);
		option.yAxis(new ValueAxis());
		CategoryAxis category = new CategoryAxis();
		// With onZero off, the x axis line stays at the bottom of the grid even when some values
		// are negative; the boundary gap leaves half a category of padding at each end.
		category.axisLine().onZero(false);
		category.boundaryGap(true);
		category.data(xAxisData);
		option.xAxis(category);

		Line line = new Line();
		line.smooth(false).name("销量").data(seriesData).itemStyle().normal().lineStyle().shadowColor("rgba(0,0,0,0.4)");
		option.series(line);
		return option;
	}

	public static GsonOption getBarChartOptions(Object[] title, Object[] value) {
		// The three arrays are read with the same index in the loop below, so they must keep the
		// same length as cities.
		Object[] cities = {"广州", "深圳","珠海","汕头", "韶关","佛山"};
		int[] values = {6030, 7800, 5200, 3444, 2666,5708};
		String[] colors = {"rgb(2,111,230)", "rgb(186,73,46)", "rgb(78,154,97)","rgb(2,111,230)", "rgb(186,73,46)", "rgb(78,154,97)"};

		GsonOption option = new GsonOption();
		option.title("地市数据");
		// MagicType adds a toolbox switch between line and bar rendering of the same data.
		option.toolbox().show(true).feature(Tool.mark, Tool.dataView, new MagicType(Magic.line, Magic.bar), Tool.restore, Tool.saveAsImage);
		// In the formatter, {a} is the series name, {b} the category and {c} the value.
		option.tooltip().show(true).formatter("{a} <br/>{b} : {c}");
		option.legend("地市数据");

		Bar bar = new Bar("地市数据");
		CategoryAxis axis = new CategoryAxis();
		axis.data(cities);
		for (int i = 0; i < cities.length; i++) {
			int v = values[i];
			String c = colors[i];
			// For example, i = 1 produces the entry {value: 7800, itemStyle: {normal: {color:
			// rgb(186,73,46)}}} for the second city.
			Map itemMap = new HashMap(2);
			itemMap.put("value",v);

			ItemStyle itemStyle = new ItemStyle();
			Normal normal = new Normal();
			normal.color(c);
			itemStyle.normal(normal);

			itemMap.put("itemStyle",itemStyle);

			bar.data(itemMap);
		}

		// The value axis is on x and the category axis is on y, so the bars are horizontal.
		option.xAxis(new ValueAxis());
		option.yAxis(axis);
		option.series(bar);
		return option;
	}

	/**
	 * The loop runs over xAxisData.length and reads seriesData[i], so seriesData needs at least as
	 * many entries as there are categories.
	 */
	public static GsonOption getSingleBarChartOptions(Object[] xAxisData, Object[] seriesData,String seriesName,String title) {
		GsonOption option = new GsonOption();

		Toolbox toolbox = option.toolbox();
		toolbox.show(true).feature(Tool.mark, Tool.dataView, new MagicType(Magic.line, Magic.bar));

		option.tooltip().show(true).formatter("{b} : {c}{a}");
		option.title().text(title).x("center");

		ItemStyle barItem = new ItemStyle();
		Normal barNormal = new Normal();
		// Each label is shown above its bar. A value of 12 in a series named "件" reads "12件".
		barNormal.setShow(true);
		barNormal.setFormatter("{c}{a}");
		barNormal.setPosition(Position.top);
		barItem.setNormal(barNormal);

		Bar bar = new Bar(seriesName);
		// A bar gap of "0" places bars of different series in the same category against each
		// other.
		bar.setBarGap("0");
		bar.setLabel(barItem);

		CategoryAxis axis = new CategoryAxis();
		axis.data(xAxisData);

		for (int i = 0; i < xAxisData.length; i++) {
			Object value = seriesData[i];
			Map itemMap = new HashMap(2);
			itemMap.put("value",value);

			ItemStyle itemStyle = new ItemStyle();
			Normal normal = new Normal();
			normal.color("rgb(3,169,244)");
			itemStyle.normal(normal);

			itemMap.put("itemStyle",itemStyle);

			bar.data(itemMap);
		}
		option.xAxis(axis);
		option.yAxis(new ValueAxis());

		option.series(bar);
		return option;
	}



	/**
	 * values is indexed [category][series]. With 3 categories and 2 series it must be at least
	 * 3×2. Each seriesData entry is cast to String. The six-color palette limits the series count
	 * to six, or colors[i] throws.
	 */
	public static GsonOption getMuiltBarChartOptions(Object[] xAxisData, Object[] seriesData, Object[][] values) {
		Bar[] bars = new Bar[seriesData.length];
		String[] colors = {"rgb(2,111,230)", "rgb(186,73,46)", "rgb(78,154,97)","rgb(2,111,230)", "rgb(186,73,46)", "rgb(78,154,97)"};
		GsonOption option = new GsonOption();

		Toolbox toolbox = option.toolbox();
		toolbox.show(true).feature(Tool.mark, Tool.dataView, new MagicType(Magic.line, Magic.bar));

		option.tooltip().show(true).formatter("{a} <br/>{b} : {c}");
		option.legend(seriesData);

		CategoryAxis axis = new CategoryAxis();
		axis.data(xAxisData);

		// One label style object is shared by every series built in the loop.
		ItemStyle barItem = new ItemStyle();
		Normal barNormal = new Normal();
		barNormal.setShow(true);
		barNormal.setFormatter("{c} {a}");
		barItem.setNormal(barNormal);

		for (int i = 0; i < seriesData.length; i++) {
			Bar bar = new Bar((String) seriesData[i]);
			bar.setBarGap("0");
			bar.setLabel(barItem);

			for (int j = 0; j < xAxisData.length; j++) {
				Object value = values[j][i];
				String color = colors[i];

				Map itemMap = new HashMap(2);
				itemMap.put("value",value);

				ItemStyle itemStyle = new ItemStyle();
				Normal normal = new Normal();
				normal.color(color);
				itemStyle.normal(normal);

				itemMap.put("itemStyle",itemStyle);

				bar.data(itemMap);
			}
			bars[i] = bar;
		}

		option.xAxis(axis);
		option.yAxis(new ValueAxis());

		option.series(bars);
		return option;
	}

	/**
	 * Works like getMuiltBarChartOptions, but with a different palette and labels that show only
	 * the value.
	 */
	public static GsonOption getMuiltBarChartOptions2(Object[] xAxisData, Object[] seriesData, Object[][] values) {
		Bar[] bars = new Bar[seriesData.length];
		String[] colors = {"rgb(0,0,255)", "rgb(50,205,50)", "rgb(218,165,32)","rgb(2,111,230)", "rgb(186,73,46)", "rgb(78,154,97)"};
		GsonOption option = new GsonOption();

		Toolbox toolbox = option.toolbox();
		toolbox.show(true).feature(Tool.mark, Tool.dataView, new MagicType(Magic.line, Magic.bar));

		option.tooltip().show(true).formatter("{a} <br/>{b} : {c}");
		option.legend(seriesData);

		CategoryAxis axis = new CategoryAxis();
		axis.data(xAxisData);

		ItemStyle barItem = new ItemStyle();
		Normal barNormal = new Normal();
		barNormal.setShow(true);
		barNormal.setFormatter("{c}");
		barItem.setNormal(barNormal);

		for (int i = 0; i < seriesData.length; i++) {
			Bar bar = new Bar((String) seriesData[i]);
			bar.setBarGap("0");
			bar.setLabel(barItem);

			for (int j = 0; j < xAxisData.length; j++) {
				Object value = values[j][i];
				String color = colors[i];

				Map itemMap = new HashMap(2);
				itemMap.put("value",value);

				ItemStyle itemStyle = new ItemStyle();
				Normal normal = new Normal();
				normal.color(color);
				itemStyle.normal(normal);

				itemMap.put("itemStyle",itemStyle);

				bar.data(itemMap);
			}
			bars[i] = bar;
		}

		option.xAxis(axis);
		option.yAxis(new ValueAxis());

		option.series(bars);
		return option;
	}
}
