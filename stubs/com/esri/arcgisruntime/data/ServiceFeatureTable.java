/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.Task;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A feature service layer over HTTP: loading reads {url}?f=json (its "name" is the table name),
 * queries read {url}/query with the where clause and the record count.
 */
public class ServiceFeatureTable extends FeatureTable {
    public enum FeatureRequestMode {
        ON_INTERACTION_CACHE
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;

    public ServiceFeatureTable(String url) {
        this.url = url;
    }

    public String getUri() {
        return url;
    }

    public FeatureRequestMode getFeatureRequestMode() {
        return FeatureRequestMode.ON_INTERACTION_CACHE;
    }

    private JSONObject get(HttpUrl target) throws IOException, org.json.JSONException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(target).build()).execute()) {
            if (!response.isSuccessful())
                throw new IOException("HTTP " + response.code() + " from " + target);
            JSONObject json = new JSONObject(response.body().string());
            if (json.has("error"))
                throw new IOException(json.getJSONObject("error").optString("message"));
            return json;
        }
    }

    @Override
    protected void onLoad() throws Exception {
        tableName = get(HttpUrl.get(url).newBuilder().addQueryParameter("f", "json").build()).getString("name");
    }

    @Override
    public ListenableFuture<FeatureQueryResult> queryFeaturesAsync(QueryParameters query) {
        return Task.background(() -> {
            HttpUrl.Builder target = HttpUrl.get(url).newBuilder().addPathSegment("query")
                    .addQueryParameter("where", query.getWhereClause().isEmpty() ? "1=1" : query.getWhereClause())
                    .addQueryParameter("outFields", "*")
                    .addQueryParameter("returnGeometry", String.valueOf(query.isReturnGeometry()));
            // Unlike the SDK, this stub does not send the spatial filter to the service. It
            // filters the returned page afterwards, so once a record count is set, matches past
            // that count are never seen.
            if (query.getMaxFeatures() > 0)
                target.addQueryParameter("resultRecordCount", String.valueOf(query.getMaxFeatures()));
            JSONObject json = get(target.addQueryParameter("f", "json").build());
            JSONObject sr = json.optJSONObject("spatialReference");
            JSONArray array = json.getJSONArray("features");
            List<Feature> features = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject f = array.getJSONObject(i);
                Map<String, Object> attributes = new LinkedHashMap<>();
                JSONObject attrs = f.getJSONObject("attributes");
                for (Iterator<String> keys = attrs.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    attributes.put(key, attrs.isNull(key) ? null : attrs.get(key));
                }
                Geometry geometry = null;
                JSONObject g = f.optJSONObject("geometry");
                if (g != null) {
                    if (sr != null && !g.has("spatialReference"))
                        g.put("spatialReference", sr);
                    geometry = Geometry.fromJson(g.toString());
                }
                if (query.matches(geometry))
                    features.add(new Feature(this, attributes, geometry));
            }
            return new FeatureQueryResult(features);
        });
    }
}
