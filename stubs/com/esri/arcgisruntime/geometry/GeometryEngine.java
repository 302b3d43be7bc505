/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.geometry;

import net.sf.geographiclib.Geodesic;
import net.sf.geographiclib.PolygonArea;
import net.sf.geographiclib.PolygonResult;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.operation.buffer.BufferOp;
import org.locationtech.jts.operation.buffer.BufferParameters;
import org.locationtech.jts.operation.buffer.OffsetCurve;
import org.locationtech.jts.operation.polygonize.Polygonizer;
import org.locationtech.jts.operation.union.UnaryUnionOp;
import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Geometry operations: projection through proj4j ("EPSG:" + wkid), geodetic measures on the WGS84
 * ellipsoid through GeographicLib, the rest through JTS.
 */
public final class GeometryEngine {
    private static final CRSFactory CRS = new CRSFactory();
    private static final ConcurrentHashMap<String, CoordinateTransform> TRANSFORMS = new ConcurrentHashMap<>();

    /** The geometry with each point moved into the reference; its type and parts stay as given. */
    public static Geometry project(Geometry geometry, SpatialReference to) {
        SpatialReference from = geometry.getSpatialReference();
        if (from == null || to == null || from.equals(to))
            return geometry;
        CoordinateTransform t = TRANSFORMS.computeIfAbsent(from.getWkid() + ">" + to.getWkid(), k ->
                new CoordinateTransformFactory().createTransform(
                        CRS.createFromName("EPSG:" + from.getWkid()), CRS.createFromName("EPSG:" + to.getWkid())));
        if (geometry instanceof Point)
            return move(List.of((Point) geometry), t, to).get(0);
        if (geometry instanceof Envelope) {
            Envelope e = (Envelope) geometry;
            org.locationtech.jts.geom.Envelope out = new org.locationtech.jts.geom.Envelope();
            for (Point p : move(List.of(new Point(e.getXMin(), e.getYMin()), new Point(e.getXMin(), e.getYMax()),
                    new Point(e.getXMax(), e.getYMax()), new Point(e.getXMax(), e.getYMin())), t, to))
                out.expandToInclude(p.getX(), p.getY());
            return new Envelope(out.getMinX(), out.getMinY(), out.getMaxX(), out.getMaxY(), to);
        }
        if (geometry instanceof Multipoint)
            return new Multipoint(move(((Multipoint) geometry).getPoints(), t, to), to);
        List<List<Point>> parts = new ArrayList<>();
        for (ImmutablePart part : ((Multipart) geometry).getParts())
            parts.add(move(part, t, to));
        return geometry instanceof Polygon ? new Polygon(parts, to) : new Polyline(parts, to);
    }

    private static List<Point> move(List<Point> points, CoordinateTransform t, SpatialReference to) {
        List<Point> moved = new ArrayList<>();
        for (Point p : points) {
            ProjCoordinate out = t.transform(new ProjCoordinate(p.getX(), p.getY()), new ProjCoordinate());
            moved.add(new Point(out.x, out.y, to));
        }
        return moved;
    }

    /** Planar area in the units of the geometry's reference; 0 for points and lines. */
    public static double area(Geometry geometry) {
        return Jts.toJts(geometry).getArea();
    }

    /** Planar length of a line, or perimeter of a polygon. */
    public static double length(Geometry geometry) {
        return Jts.toJts(geometry).getLength();
    }

    /** Area on the WGS84 ellipsoid in square metres, the edges geodesics; 0 for points and lines. */
    public static double areaGeodetic(Geometry geometry, AreaUnit unit, GeodeticCurveType curveType) {
        // The unit and curve type are ignored here: the result is always square metres along
        // geodesics, whereas the SDK converts to the given unit and uses the given curve type.
        org.locationtech.jts.geom.Geometry g = Jts.toJts(project(geometry, SpatialReferences.getWgs84()));
        double area = 0;
        for (int i = 0; i < g.getNumGeometries(); i++)
            if (g.getGeometryN(i) instanceof org.locationtech.jts.geom.Polygon) {
                org.locationtech.jts.geom.Polygon p = (org.locationtech.jts.geom.Polygon) g.getGeometryN(i);
                area += Math.abs(geodesic(p.getExteriorRing(), false).area);
                for (int h = 0; h < p.getNumInteriorRing(); h++)
                    area -= Math.abs(geodesic(p.getInteriorRingN(h), false).area);
            }
        return area;
    }

    /** Length on the WGS84 ellipsoid in metres along geodesics: a line's length, a polygon's perimeter. */
    public static double lengthGeodetic(Geometry geometry, LinearUnit unit, GeodeticCurveType curveType) {
        // The unit and curve type are ignored here: the result is always metres along geodesics,
        // whereas the SDK converts to the given unit and uses the given curve type.
        org.locationtech.jts.geom.Geometry g = Jts.toJts(project(geometry, SpatialReferences.getWgs84()));
        if (g.getDimension() == 2)
            g = g.getBoundary();
        double length = 0;
        for (int i = 0; i < g.getNumGeometries(); i++)
            if (g.getGeometryN(i) instanceof LineString)
                length += geodesic(g.getGeometryN(i), true).perimeter;
        return length;
    }

    /** The vertices (longitude, latitude) as a geodesic line or ring. */
    private static PolygonResult geodesic(org.locationtech.jts.geom.Geometry vertices, boolean line) {
        PolygonArea p = new PolygonArea(Geodesic.WGS84, line);
        for (Coordinate c : vertices.getCoordinates())
            p.AddPoint(c.y, c.x);
        return p.Compute();
    }

    private static List<org.locationtech.jts.geom.Geometry> toJts(Iterable<Geometry> geometries, SpatialReference sr) {
        List<org.locationtech.jts.geom.Geometry> list = new ArrayList<>();
        for (Geometry g : geometries)
            list.add(Jts.toJts(project(g, sr)));
        return list;
    }

    public static Geometry union(Iterable<Geometry> geometries) {
        SpatialReference sr = geometries.iterator().next().getSpatialReference();
        return Jts.fromJts(UnaryUnionOp.union(toJts(geometries, sr)), sr);
    }

    public static Envelope combineExtents(Iterable<Geometry> geometries) {
        SpatialReference sr = geometries.iterator().next().getSpatialReference();
        org.locationtech.jts.geom.Envelope e = new org.locationtech.jts.geom.Envelope();
        for (org.locationtech.jts.geom.Geometry g : toJts(geometries, sr))
            e.expandToInclude(g.getEnvelopeInternal());
        return new Envelope(e.getMinX(), e.getMinY(), e.getMaxX(), e.getMaxY(), sr);
    }

    /** The pieces a line cuts the geometry into; none when the line does not cut it. */
    public static List<Geometry> cut(Geometry geometry, Polyline cutter) {
        SpatialReference sr = geometry.getSpatialReference();
        org.locationtech.jts.geom.Geometry g = Jts.toJts(geometry);
        org.locationtech.jts.geom.Geometry line = Jts.toJts(project(cutter, sr));
        List<org.locationtech.jts.geom.Geometry> pieces = new ArrayList<>();
        if (g.getDimension() == 2) {
            Polygonizer polygonizer = new Polygonizer();
            polygonizer.add(g.getBoundary().union(line));
            for (Object p : polygonizer.getPolygons()) {
                org.locationtech.jts.geom.Geometry piece = (org.locationtech.jts.geom.Geometry) p;
                if (g.contains(piece.getInteriorPoint()))
                    pieces.add(piece);
            }
        } else if (g.getDimension() == 1) {
            org.locationtech.jts.geom.Geometry split = g.difference(line.buffer(1e-9));
            for (int i = 0; i < split.getNumGeometries(); i++)
                pieces.add(split.getGeometryN(i));
        }
        List<Geometry> result = new ArrayList<>();
        // Each piece comes back as its own geometry, in JTS order, whereas the SDK groups the
        // pieces left and right of the cutter into two multipart results.
        if (pieces.size() > 1)
            for (org.locationtech.jts.geom.Geometry p : pieces)
                result.add(Jts.fromJts(p, sr));
        return result;
    }

    /**
     * Polygons grow (or shrink, for a negative distance); lines are moved to one side. Corners are
     * bevelled, the one offset type used here.
     */
    public static Geometry offset(Geometry geometry, double distance, GeometryOffsetType type, double bevelRatio, double flattenError) {
        // The offset type, bevel ratio and flatten error are ignored, so corners are always
        // bevelled, unlike the SDK, which honours the given offset type.
        BufferParameters params = new BufferParameters();
        params.setJoinStyle(BufferParameters.JOIN_BEVEL);
        org.locationtech.jts.geom.Geometry g = Jts.toJts(geometry);
        org.locationtech.jts.geom.Geometry result = g.getDimension() == 1
                ? OffsetCurve.getCurve(g, distance, params.getQuadrantSegments(), params.getJoinStyle(), params.getMitreLimit())
                : BufferOp.bufferOp(g, distance, params);
        return Jts.fromJts(result, geometry.getSpatialReference());
    }
}
