/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.geometry;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LinearRing;

import java.util.ArrayList;
import java.util.List;

/** Converts between the stand-in's geometries and JTS, where the geometry work is done. */
public final class Jts {
    static final GeometryFactory FACTORY = new GeometryFactory();

    private static Coordinate[] coords(List<Point> points, boolean close) {
        List<Coordinate> c = new ArrayList<>();
        for (Point p : points)
            c.add(new Coordinate(p.getX(), p.getY()));
        if (close && !c.isEmpty())
            c.add(new Coordinate(c.get(0)));
        return c.toArray(new Coordinate[0]);
    }

    public static org.locationtech.jts.geom.Geometry toJts(Geometry g) {
        if (g instanceof Point)
            return FACTORY.createPoint(new Coordinate(((Point) g).getX(), ((Point) g).getY()));
        if (g instanceof Envelope) {
            Envelope e = (Envelope) g;
            return FACTORY.toGeometry(new org.locationtech.jts.geom.Envelope(e.getXMin(), e.getXMax(), e.getYMin(), e.getYMax()));
        }
        if (g instanceof Multipoint)
            return FACTORY.createMultiPointFromCoords(coords(((Multipoint) g).getPoints(), false));
        List<ImmutablePart> parts = ((Multipart) g).getParts();
        if (g instanceof Polyline) {
            List<org.locationtech.jts.geom.LineString> lines = new ArrayList<>();
            for (ImmutablePart part : parts)
                if (part.size() > 1)
                    lines.add(FACTORY.createLineString(coords(part, false)));
            return lines.size() == 1 ? lines.get(0) : FACTORY.createMultiLineString(lines.toArray(new org.locationtech.jts.geom.LineString[0]));
        }
        // A ring inside an earlier shell is a hole of it; any other ring starts a new polygon.
        List<LinearRing> shells = new ArrayList<>();
        List<List<LinearRing>> holes = new ArrayList<>();
        // Holes are found by containment in an earlier shell, whatever the ring's direction,
        // whereas the Esri polygon convention tells them by winding: outer rings clockwise, holes
        // counterclockwise.
        for (ImmutablePart part : parts) {
            if (part.size() < 3)
                continue;
            LinearRing ring = FACTORY.createLinearRing(coords(part, true));
            int owner = -1;
            for (int i = 0; i < shells.size() && owner < 0; i++)
                if (FACTORY.createPolygon(shells.get(i)).contains(ring))
                    owner = i;
            if (owner >= 0) {
                holes.get(owner).add(ring);
            } else {
                shells.add(ring);
                holes.add(new ArrayList<>());
            }
        }
        org.locationtech.jts.geom.Polygon[] polygons = new org.locationtech.jts.geom.Polygon[shells.size()];
        for (int i = 0; i < polygons.length; i++)
            polygons[i] = FACTORY.createPolygon(shells.get(i), holes.get(i).toArray(new LinearRing[0]));
        return polygons.length == 1 ? polygons[0] : FACTORY.createMultiPolygon(polygons);
    }

    private static List<Point> points(Coordinate[] cs, SpatialReference sr, boolean ring) {
        List<Point> points = new ArrayList<>();
        for (int i = 0; i < cs.length - (ring && cs.length > 1 ? 1 : 0); i++)
            points.add(new Point(cs[i].x, cs[i].y, sr));
        return points;
    }

    /** The JTS result as a point, multipoint, polyline or polygon in the given reference. */
    public static Geometry fromJts(org.locationtech.jts.geom.Geometry g, SpatialReference sr) {
        List<List<Point>> parts = new ArrayList<>();
        boolean polygonal = false, lineal = false;
        for (int i = 0; i < g.getNumGeometries(); i++) {
            org.locationtech.jts.geom.Geometry part = g.getGeometryN(i);
            if (part instanceof org.locationtech.jts.geom.Polygon) {
                polygonal = true;
                org.locationtech.jts.geom.Polygon p = (org.locationtech.jts.geom.Polygon) part;
                parts.add(points(p.getExteriorRing().getCoordinates(), sr, true));
                for (int h = 0; h < p.getNumInteriorRing(); h++)
                    parts.add(points(p.getInteriorRingN(h).getCoordinates(), sr, true));
            } else if (part instanceof org.locationtech.jts.geom.LineString) {
                lineal = true;
                parts.add(points(part.getCoordinates(), sr, false));
            }
        }
        if (polygonal)
            return new Polygon(parts, sr);
        if (lineal)
            return new Polyline(parts, sr);
        List<Point> points = points(g.getCoordinates(), sr, false);
        if (g instanceof org.locationtech.jts.geom.Point && !points.isEmpty())
            return points.get(0);
        return new Multipoint(points, sr);
    }
}
