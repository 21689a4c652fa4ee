/*
 * Detects whether a closed polygon crosses itself by testing each edge against the edges that are
 * not adjacent to it. isComplexPolygon builds the edges with Edge.parseEdges, joining the last
 * point back to the first. isIntersection first rejects a pair by bounding box and then by the
 * signs of cross products, which MathUtils.productsCompare2Zero reads.
 */
package com.huawei.sdc.utils;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeometryUtil {
    public static boolean isComplexPolygon(List<Point> points) {
        // With three vertices or fewer no two edges are non-adjacent, so such polygons are never
        // reported as complex.
        if (points.size() < 4) {
            return false;
        }
        List<Edge> ps = Edge.parseEdges(points);
        int psSize = ps.size();
        for (int i = 0; i < psSize; i++) {
            for (int j = 0; j < psSize - 3; j++) {
                // Skips the edge itself and its two neighbours, which always share a vertex with
                // it. With 4 edges only j = 0 runs, pairing edge 0 with 2 and edge 1 with 3, and
                // each pair is tested twice.
                int nextIndex = (i + 2 + j) % psSize;
                if (isIntersection(ps.get(i), ps.get(nextIndex))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isIntersection(Edge s1, Edge s2) {
        Point pointS = Edge.getPointA(s1);
        Point pointE = Edge.getPointB(s1);
        Point pointTS = Edge.getPointA(s2);
        Point pointTE = Edge.getPointB(s2);
        // Edges whose bounding boxes do not overlap cannot meet, including collinear ones
        if (Math.max(pointS.x, pointE.x) < Math.min(pointTS.x, pointTE.x)
                || Math.max(pointTS.x, pointTE.x) < Math.min(pointS.x, pointE.x)
                || Math.max(pointS.y, pointE.y) < Math.min(pointTS.y, pointTE.y)
                || Math.max(pointTS.y, pointTE.y) < Math.min(pointS.y, pointE.y)) {
            return false;
        }
        Point vectorAP = getVectorPoint(pointE, pointS);
        // Both ends of the second edge lie strictly on the same side of the first edge
        if (MathUtils.productsCompare2Zero(crossProduct(vectorAP, getVectorPoint(pointTS, pointS)), crossProduct(vectorAP, getVectorPoint(pointTE, pointS))) > 0) {
            return false;
        }
        Point vectorT = getVectorPoint(pointTE, pointTS);
        // The mirror test: both ends of the first edge lie strictly on one side of the second
        // edge. A zero product means an endpoint touches the other line, and that counts as an
        // intersection.
        if (MathUtils.productsCompare2Zero(crossProduct(vectorT, getVectorPoint(pointS, pointTS)), crossProduct(vectorT, getVectorPoint(pointE, pointTS))) > 0) {
            return false;
        }
        return true;
    }

    public static long crossProduct(Point vectorAP, Point vectorBP) {
        // Both operands are widened to long before multiplying, so large pixel coordinates cannot
        // overflow int.
        return ((long) vectorAP.x) * vectorBP.y - ((long) vectorBP.x) * vectorAP.y;
    }

    public static Point getVectorPoint(Point pa, Point pb) {
        // Gives pb minus pa, the vector from pa to pb, so (1,2) and (4,6) give (3,4).
        return new Point(pb.x - pa.x, pb.y - pa.y);
    }

    private static class Edge {
        private final Point mPointA;
        private final Point mPointB;

        public Edge(Point pointA, Point pointB) {
            this.mPointA = pointA;
            this.mPointB = pointB;
        }

        public static Point getPointA(Edge p) {
            return p.mPointA;
        }

        public static Point getPointB(Edge p) {
            return p.mPointB;
        }

        public static List<Edge> parseEdges(List<Point> points) {
            if (points.isEmpty()) {
                return Collections.emptyList();
            }
            List<Edge> ps = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                ps.add(new Edge(points.get(i), points.get((i + 1) % points.size())));
            }
            return ps;
        }
    }
}
