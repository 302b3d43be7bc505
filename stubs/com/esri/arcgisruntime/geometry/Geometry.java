/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.geometry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Base of the geometries; they read and write Esri JSON. */
public abstract class Geometry {
    private final SpatialReference spatialReference;

    Geometry(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    public SpatialReference getSpatialReference() {
        return spatialReference;
    }

    public abstract GeometryType getGeometryType();

    public Envelope getExtent() {
        org.locationtech.jts.geom.Envelope e = Jts.toJts(this).getEnvelopeInternal();
        return new Envelope(e.getMinX(), e.getMinY(), e.getMaxX(), e.getMaxY(), spatialReference);
    }

    /** Esri JSON, with the spatial reference when there is one; polygon rings are closed. */
    public String toJson() {
        StringBuilder sb = new StringBuilder("{");
        if (this instanceof Point) {
            // Only x and y are written; the SDK's toJson also writes z and m values for geometries
            // that have them.
            sb.append("\"x\":").append(((Point) this).getX()).append(",\"y\":").append(((Point) this).getY());
        } else if (this instanceof Envelope) {
            Envelope e = (Envelope) this;
            sb.append("\"xmin\":").append(e.getXMin()).append(",\"ymin\":").append(e.getYMin())
                    .append(",\"xmax\":").append(e.getXMax()).append(",\"ymax\":").append(e.getYMax());
        } else if (this instanceof Multipoint) {
            sb.append("\"points\":");
            appendPoints(sb, ((Multipoint) this).getPoints(), false);
        } else {
            boolean polygon = this instanceof Polygon;
            sb.append(polygon ? "\"rings\":[" : "\"paths\":[");
            List<ImmutablePart> parts = ((Multipart) this).getParts();
            for (int i = 0; i < parts.size(); i++) {
                if (i > 0)
                    sb.append(',');
                appendPoints(sb, parts.get(i), polygon);
            }
            sb.append(']');
        }
        if (spatialReference != null)
            sb.append(",\"spatialReference\":{\"wkid\":").append(spatialReference.getWkid()).append('}');
        return sb.append('}').toString();
    }

    private static void appendPoints(StringBuilder sb, List<Point> points, boolean close) {
        sb.append('[');
        for (int i = 0; i < points.size(); i++)
            sb.append(i > 0 ? "," : "").append('[').append(points.get(i).getX()).append(',').append(points.get(i).getY()).append(']');
        if (close && !points.isEmpty())
            sb.append(",[").append(points.get(0).getX()).append(',').append(points.get(0).getY()).append(']');
        sb.append(']');
    }

    public static Geometry fromJson(String json) {
        return fromJson(json, null);
    }

    /** Reads Esri JSON; the spatial reference in the JSON wins over the one given. */
    public static Geometry fromJson(String json, SpatialReference spatialReference) {
        try {
            JSONObject o = new JSONObject(json);
            JSONObject sr = o.optJSONObject("spatialReference");
            if (sr != null && sr.has("wkid"))
                spatialReference = SpatialReference.create(sr.getInt("wkid"));
            if (o.has("x"))
                return new Point(o.getDouble("x"), o.getDouble("y"), spatialReference);
            if (o.has("xmin"))
                return new Envelope(o.getDouble("xmin"), o.getDouble("ymin"), o.getDouble("xmax"), o.getDouble("ymax"), spatialReference);
            if (o.has("points"))
                return new Multipoint(readPoints(o.getJSONArray("points"), spatialReference, false), spatialReference);
            boolean polygon = o.has("rings");
            JSONArray arr = o.getJSONArray(polygon ? "rings" : "paths");
            List<List<Point>> parts = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++)
                parts.add(readPoints(arr.getJSONArray(i), spatialReference, polygon));
            return polygon ? new Polygon(parts, spatialReference) : new Polyline(parts, spatialReference);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not an Esri JSON geometry: " + json, e);
        }
    }

    private static List<Point> readPoints(JSONArray arr, SpatialReference sr, boolean ring) throws JSONException {
        List<Point> points = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++)
            points.add(new Point(arr.getJSONArray(i).getDouble(0), arr.getJSONArray(i).getDouble(1), sr));
        int n = points.size();
        if (ring && n > 1 && points.get(0).getX() == points.get(n - 1).getX() && points.get(0).getY() == points.get(n - 1).getY())
            points.remove(n - 1);
        return points;
    }
}
