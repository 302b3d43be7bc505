/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.Task;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One table of a geodatabase. The SHAPE column holds each row's geometry as Esri JSON; the where
 * clause runs in SQLite, the spatial filter in JTS, and edits are written to the table.
 */
public class GeodatabaseFeatureTable extends FeatureTable {
    private static final String SHAPE = "SHAPE";
    private final Geodatabase geodatabase;

    GeodatabaseFeatureTable(Geodatabase geodatabase, String tableName) {
        this.geodatabase = geodatabase;
        this.tableName = tableName;
    }

    /**
     * Loading does nothing in this stub, while the SDK's table reads its metadata, such as its
     * fields and geometry type, when it loads.
     */
    @Override
    protected void onLoad() {
    }

    private String quoted() {
        return "\"" + tableName.replace("\"", "\"\"") + "\"";
    }

    @Override
    public ListenableFuture<FeatureQueryResult> queryFeaturesAsync(QueryParameters query) {
        return Task.now(() -> {
            String where = query.getWhereClause().trim();
            List<Feature> features = new ArrayList<>();
            try (Cursor c = geodatabase.database.rawQuery("select rowid as _fid, * from " + quoted()
                    + (where.isEmpty() ? "" : " where " + where), null)) {
                while (c.moveToNext() && (query.getMaxFeatures() <= 0 || features.size() < query.getMaxFeatures())) {
                    Map<String, Object> attributes = new LinkedHashMap<>();
                    Geometry geometry = null;
                    for (int i = 1; i < c.getColumnCount(); i++) {
                        String name = c.getColumnName(i);
                        if (name.equalsIgnoreCase(SHAPE)) {
                            if (!c.isNull(i))
                                geometry = Geometry.fromJson(c.getString(i));
                        } else {
                            attributes.put(name, value(c, i));
                        }
                    }
                    if (!query.matches(geometry))
                        continue;
                    Feature feature = new Feature(this, attributes, geometry);
                    feature.rowId = c.getLong(0);
                    features.add(feature);
                }
            }
            return new FeatureQueryResult(features);
        });
    }

    private static Object value(Cursor c, int i) {
        switch (c.getType(i)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return c.getLong(i);
            case Cursor.FIELD_TYPE_FLOAT:
                return c.getDouble(i);
            case Cursor.FIELD_TYPE_BLOB:
                return c.getBlob(i);
            case Cursor.FIELD_TYPE_NULL:
                return null;
            default:
                return c.getString(i);
        }
    }

    /**
     * The feature's attributes that are columns of the table, and its geometry. An added row
     * leaves out the table's key (its integer primary key), which the table assigns.
     */
    private ContentValues row(Feature feature, String key) {
        Set<String> columns = new HashSet<>();
        try (Cursor c = geodatabase.database.rawQuery("select * from " + quoted() + " limit 0", null)) {
            for (String name : c.getColumnNames())
                columns.add(name.toUpperCase());
        }
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Object> e : feature.getAttributes().entrySet()) {
            if (!columns.contains(e.getKey().toUpperCase()) || e.getKey().equalsIgnoreCase(SHAPE) || e.getKey().equalsIgnoreCase(key))
                continue;
            Object v = e.getValue();
            if (v == null)
                values.putNull(e.getKey());
            else if (v instanceof Number && !(v instanceof Double || v instanceof Float))
                values.put(e.getKey(), ((Number) v).longValue());
            else if (v instanceof Number)
                values.put(e.getKey(), ((Number) v).doubleValue());
            else
                values.put(e.getKey(), v.toString());
        }
        values.put(SHAPE, feature.getGeometry() == null ? null : feature.getGeometry().toJson());
        return values;
    }

    /** The integer primary key column, which stands for the rowid; null when the table has none. */
    private String key() {
        try (Cursor c = geodatabase.database.rawQuery("pragma table_info(" + quoted() + ")", null)) {
            while (c.moveToNext())
                if (c.getInt(c.getColumnIndexOrThrow("pk")) > 0 && "INTEGER".equalsIgnoreCase(c.getString(c.getColumnIndexOrThrow("type"))))
                    return c.getString(c.getColumnIndexOrThrow("name"));
        }
        return null;
    }

    @Override
    public ListenableFuture<Void> addFeatureAsync(Feature feature) {
        return Task.now(() -> {
            String key = key();
            feature.rowId = geodatabase.database.insertOrThrow(quoted(), null, row(feature, key));
            if (key != null)
                feature.getAttributes().put(key, feature.rowId);
            return null;
        });
    }

    @Override
    public ListenableFuture<Void> updateFeatureAsync(Feature feature) {
        return Task.now(() -> {
            geodatabase.database.update(quoted(), row(feature, null), "rowid = ?", new String[]{String.valueOf(feature.rowId)});
            return null;
        });
    }

    @Override
    public ListenableFuture<Void> deleteFeatureAsync(Feature feature) {
        return Task.now(() -> {
            geodatabase.database.delete(quoted(), "rowid = ?", new String[]{String.valueOf(feature.rowId)});
            return null;
        });
    }
}
