/*
 * Builds a bubble outline with a tail by sampling a scalar field over a grid and tracing where it
 * crosses zero, values at or below zero counting as inside. j scales the dimension fields through
 * density.A, samples BubbleOutlineDistance at grid points, finds the crossing pieces per cell with
 * marching squares, links pieces that share endpoints, and closes the longest chain into a path. A
 * chain under 8 points falls back to a circle. interpolateEdge places each crossing along a cell
 * edge, and mine decides which side the tail sits on.
 */
package app.ui4;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// Shape that draws the chat bubble body plus a left or right tail.
public final class NoteBubbleShape implements a3.r0_2 {
    /**
     * When true the tail center sits half a tail width in from z2.f_2.d(size); when false, half a
     * tail width in from zero.
     */
    public final boolean mine;
    /**
     * Scaled by density.A, half of this is the radius of the disc at discCenter, and the full
     * value also shifts the tail center.
     */
    public final float disc;
    public final float tailWidth;
    public final float tailHeight;
    public final float tailDrop;
    public final float tailRadius;
    public final float blend;
    public final float outerTop;
    public final float outerBottom;

    public NoteBubbleShape(boolean mine, float disc, float tailWidth, float tailHeight, float tailDrop) {
        this.mine = mine;
        this.disc = disc;
        this.tailWidth = tailWidth;
        this.tailHeight = tailHeight;
        this.tailDrop = tailDrop;
        // These four values are fixed here rather than passed in, yet they still take part in
        // equals, hashCode and toString.
        this.tailRadius = (float) 23;
        this.blend = (float) 26;
        this.outerTop = (float) 20;
        this.outerBottom = (float) 6;
    }

    // Small helper that interpolates a point when an edge crosses the zero threshold.
    public static final long interpolateEdge(float startValue, float endValue, long start, long end) {
        // t is -startValue / (endValue - startValue) passed to di.u_2.J with bounds 0 and 1; equal
        // samples, which would divide by zero, use 0.5. Example: startValue -1 and endValue 3 give
        // t = 1 / 4 = 0.25.
        float t = endValue == startValue ? 0.5f : di.u_2.J(-startValue / (endValue - startValue), 0.0f, 1.0f);
        // The same t is applied to both components of start and end, so the result lies on the
        // segment between the two corners; t = 0.5 gives their midpoint.
        return sg.b0_2.f(z2.c_2.d(start) + ((z2.c_2.d(end) - z2.c_2.d(start)) * t), z2.c_2.e(start) + ((z2.c_2.e(end) - z2.c_2.e(start)) * t));
    }

    /**
     * Returns the path wrapped in a3.e0_2; if no cell yields a segment the path stays empty, and
     * if the longest chain has fewer than 8 points a circle is returned instead.
     */
    @Override
    // Produces the outline drawn for the chat bubble.
    public final a3.k0_2 j(long size, i4.l_2 layoutDirection, i4.b_2 density) {
        xf.o_2.Q("layoutDirection", layoutDirection);
        xf.o_2.Q("density", density);
        float discPx = density.A(this.disc);
        float discRadius = discPx / 2.0f;
        long discCenter = sg.b0_2.f(discRadius, discRadius);
        float tailWidthPx = density.A(this.tailWidth);
        float tailHeightPx = density.A(this.tailHeight);
        // The second component is tailDrop + disc - tailHeight / 2, so the tail's far edge lands
        // at tailDrop + disc. Example: disc 40, tailDrop 10 and tailHeight 20 give a center of 40,
        // spanning 30 to 50.
        long tailCenter = sg.b0_2.f(this.mine ? z2.f_2.d(size) - (tailWidthPx / 2.0f) : tailWidthPx / 2.0f, (density.A(this.tailDrop) + discPx) - (tailHeightPx / 2.0f));
        float tailRadiusPx = density.A(this.tailRadius);
        float outerTopPx = density.A(this.outerTop);
        float outerBottomPx = density.A(this.outerBottom);
        float blendPx = density.A(this.blend);
        float step = density.A(2);
        BubbleOutlineDistance bubbleOutlineDistance = new BubbleOutlineDistance(discCenter, discRadius, tailCenter, this, tailRadiusPx, outerTopPx, outerBottomPx, tailWidthPx, tailHeightPx, blendPx);
        // Counts the steps needed to cover each size component, rounded up. Example: a component
        // of 101 with a step of 2 gives ceil(50.5) = 51.
        int columns = (int) ((float) Math.ceil(z2.f_2.d(size) / step));
        // Cells run one step past the covered span; the samples need columns + 3 entries so that
        // the last cell's far corner, index cellColumns, exists.
        int cellColumns = columns + 2;
        int rows = (int) ((float) Math.ceil(z2.f_2.b(size) / step));
        int cellRows = rows + 2;
        // Built from step, this maps integer grid indices to points and serves both the sampling
        // loop and the cell corners, so the samples and the corners always agree on positions.
        ScaledOffsetCalculator scaledOffsetCalculator = new ScaledOffsetCalculator(step);
        // Sample the distance field on a grid of points.
        float[][] values = new float[columns + 3][];
        // values[x][y] holds the field at grid index (x, y), which gives (columns + 3) by (rows +
        // 3) samples in all.
        for (int x = 0; x < columns + 3; x++) {
            float[] column = new float[rows + 3];
            for (int y = 0; y < rows + 3; y++) {
                long point = ((z2.c_2) scaledOffsetCalculator.k(x, y)).a;
                column[y] = ((Number) bubbleOutlineDistance.k(z2.c_2.d(point), z2.c_2.e(point))).floatValue();
            }
            values[x] = column;
        }
        // Marching squares: collect the contour segment crossing each cell.
        ArrayList segments = new ArrayList();
        for (int x = 0; x < cellColumns; x++) {
            for (int y = 0; y < cellRows; y++) {
                int nextX = x + 1;
                int nextY = y + 1;
                z2.c_2[] corners = {(z2.c_2) scaledOffsetCalculator.k(x, y), (z2.c_2) scaledOffsetCalculator.k(nextX, y), (z2.c_2) scaledOffsetCalculator.k(nextX, nextY), (z2.c_2) scaledOffsetCalculator.k(x, nextY)};
                float[] cornerValues = {values[x][y], values[nextX][y], values[nextX][nextY], values[x][nextY]};
                // Bit i is set when corner i is at or below zero, with corners numbered 0 = (x,
                // y), 1 = (x+1, y), 2 = (x+1, y+1), 3 = (x, y+1). Example: corners 0 and 1 inside
                // give mask 3.
                int mask = 0;
                for (int corner = 0; corner < 4; corner++) {
                    if (cornerValues[corner] <= 0.0f) {
                        mask |= 1 << corner;
                    }
                }
                // Masks 0 and 15 mean all four corners lie on the same side, so no boundary passes
                // through the cell.
                if (mask != 0 && mask != 15) {
                    // All four edge crossings are computed up front, even when a case uses only
                    // two of them.
                    long edge01 = interpolateEdge(cornerValues[0], cornerValues[1], corners[0].a, corners[1].a);
                    long edge12 = interpolateEdge(cornerValues[1], cornerValues[2], corners[1].a, corners[2].a);
                    long edge32 = interpolateEdge(cornerValues[3], cornerValues[2], corners[3].a, corners[2].a);
                    long edge03 = interpolateEdge(cornerValues[0], cornerValues[3], corners[0].a, corners[3].a);
                    // Complementary masks such as 1 and 14 emit the same segment, because the
                    // boundary is the same whichever side is inside; endpoint order therefore does
                    // not mark the inside.
                    switch (mask) {
                        case 1:
                        case 14:
                            segments.add(new wf.k_2(new z2.c_2(edge03), new z2.c_2(edge01)));
                            break;
                        case 2:
                        case 13:
                            segments.add(new wf.k_2(new z2.c_2(edge01), new z2.c_2(edge12)));
                            break;
                        case 3:
                        case 12:
                            segments.add(new wf.k_2(new z2.c_2(edge03), new z2.c_2(edge12)));
                            break;
                        case 4:
                        case 11:
                            segments.add(new wf.k_2(new z2.c_2(edge12), new z2.c_2(edge32)));
                            break;
                        // Saddle with corners 0 and 2 inside: each corner is cut off by its own
                        // segment, and the cell center is never sampled to choose the other
                        // pairing.
                        case 5:
                            segments.add(new wf.k_2(new z2.c_2(edge03), new z2.c_2(edge01)));
                            segments.add(new wf.k_2(new z2.c_2(edge12), new z2.c_2(edge32)));
                            break;
                        case 6:
                        case 9:
                            segments.add(new wf.k_2(new z2.c_2(edge01), new z2.c_2(edge32)));
                            break;
                        case 7:
                        case 8:
                            segments.add(new wf.k_2(new z2.c_2(edge03), new z2.c_2(edge32)));
                            break;
                        // Saddle with corners 1 and 3 inside, handled the same way as mask 5 with
                        // one segment around each of those corners.
                        case 10:
                            segments.add(new wf.k_2(new z2.c_2(edge01), new z2.c_2(edge12)));
                            segments.add(new wf.k_2(new z2.c_2(edge03), new z2.c_2(edge32)));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // Starts empty; when no segment is found this empty path is what gets returned.
        a3.i_2 fullPath = androidx.compose.ui.graphics.a_2.g();
        if (!segments.isEmpty()) {
            // Chaining relies on NavLambda giving equal keys for equal points. Neighbouring cells
            // compute a shared crossing from the same two samples in the same order, so their
            // endpoints match exactly.
            NavLambda pointKey = NavLambda.INSTANCE;
            // Index segment ends by point: even entries are starts, odd entries are ends.
            HashMap endsByPoint = new HashMap();
            for (int index = 0; index < segments.size(); index++) {
                wf.k_2 segment = (wf.k_2) segments.get(index);
                Object startKey = pointKey.d(segment.X);
                List starts = (List) endsByPoint.get(startKey);
                if (starts == null) {
                    starts = new ArrayList();
                    endsByPoint.put(startKey, starts);
                }
                // Segment i is stored as 2i under its start and 2i + 1 under its end, so value / 2
                // recovers the segment and value % 2 the end. Example: segment 3 gives 6 and 7.
                starts.add(Integer.valueOf(index * 2));
                Object endKey = pointKey.d(segment.Y);
                List ends = (List) endsByPoint.get(endKey);
                if (ends == null) {
                    ends = new ArrayList();
                    endsByPoint.put(endKey, ends);
                }
                ends.add(Integer.valueOf((index * 2) + 1));
            }
            // Chain segments end to end and keep the longest contour.
            boolean[] used = new boolean[segments.size()];
            List longest = xf.x_2.X;
            int segmentCount = segments.size();
            // Each segment not yet used seeds a new chain, which then grows one matching segment
            // at a time until no unused end is found at the point being searched.
            for (int start = 0; start < segmentCount; start++) {
                if (!used[start]) {
                    used[start] = true;
                    ArrayList chain = xf.p_2.y0(new z2.c_2[]{(z2.c_2) ((wf.k_2) segments.get(start)).X, (z2.c_2) ((wf.k_2) segments.get(start)).Y});
                    while (true) {
                        Iterable candidates = (List) endsByPoint.get(pointKey.d(xf.v_2.n1(chain)));
                        if (candidates != null) {
                            Object found = null;
                            Iterator iterator = candidates.iterator();
                            while (iterator.hasNext()) {
                                Object candidate = iterator.next();
                                // The first candidate whose segment is still unused wins, and
                                // candidates within a list appear in ascending segment order.
                                if (!used[((Number) candidate).intValue() / 2]) {
                                    found = candidate;
                                    break;
                                }
                            }
                            Integer next = (Integer) found;
                            if (next != null) {
                                int end = next;
                                int segmentIndex = end / 2;
                                used[segmentIndex] = true;
                                wf.k_2 segment = (wf.k_2) segments.get(segmentIndex);
                                // An even match appends that segment's end point and an odd match
                                // its start point, so segments are walked in either direction
                                // whatever way marching squares oriented them.
                                long point = ((z2.c_2) (end % 2 == 0 ? segment.Y : segment.X)).a;
                                chain.add(new z2.c_2(point));
                                continue;
                            }
                        }
                        // Strict greater-than keeps the earlier chain on ties; every shorter chain
                        // is discarded.
                        if (chain.size() > longest.size()) {
                            longest = chain;
                        }
                        break;
                    }
                }
            }
            // Fewer than 8 points gives an oval inside a square anchored at 0,0 whose side is the
            // smaller size component.
            if (longest.size() < 8) {
                // Too few contour points: fall back to a circle.
                fullPath = androidx.compose.ui.graphics.a_2.g();
                float min = Math.min(z2.f_2.d(size), z2.f_2.b(size));
                if (fullPath.b == null) {
                    fullPath.b = new RectF();
                }
                RectF rect = fullPath.b;
                xf.o_2.N(rect);
                rect.set(0.0f, 0.0f, min, min);
                RectF ovalRect = fullPath.b;
                xf.o_2.N(ovalRect);
                fullPath.a.addOval(ovalRect, Path.Direction.CCW);
            } else {
                float startX = z2.c_2.d(((z2.c_2) xf.v_2.f1(longest)).a);
                float startY = z2.c_2.e(((z2.c_2) xf.v_2.f1(longest)).a);
                Path androidPath = fullPath.a;
                // close() joins the last drawn point back to the start, so the chain does not need
                // to repeat its first point.
                androidPath.moveTo(startX, startY);
                Iterator iterator = xf.v_2.d1(longest).iterator();
                while (iterator.hasNext()) {
                    long point = ((z2.c_2) iterator.next()).a;
                    fullPath.c(z2.c_2.d(point), z2.c_2.e(point));
                }
                androidPath.close();
            }
        }
        return new a3.e0_2(fullPath);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NoteBubbleShape)) {
            return false;
        }
        NoteBubbleShape noteBubbleShape = (NoteBubbleShape) other;
        // Compares mine directly and each of the eight dimension fields through i4.e_2.b,
        // including the four fixed ones, which hold the same values in every instance.
        return this.mine == noteBubbleShape.mine && i4.e_2.b(this.disc, noteBubbleShape.disc) && i4.e_2.b(this.tailWidth, noteBubbleShape.tailWidth) && i4.e_2.b(this.tailHeight, noteBubbleShape.tailHeight) && i4.e_2.b(this.tailDrop, noteBubbleShape.tailDrop) && i4.e_2.b(this.tailRadius, noteBubbleShape.tailRadius) && i4.e_2.b(this.blend, noteBubbleShape.blend) && i4.e_2.b(this.outerTop, noteBubbleShape.outerTop) && i4.e_2.b(this.outerBottom, noteBubbleShape.outerBottom);
    }

    @Override
    public final int hashCode() {
        // Uses the same field order as equals, starting from mine's hash times 31 and adding
        // outerBottom's hash last.
        return Float.hashCode(this.outerBottom) + k1.a_2.e(this.outerTop, k1.a_2.e(this.blend, k1.a_2.e(this.tailRadius, k1.a_2.e(this.tailDrop, k1.a_2.e(this.tailHeight, k1.a_2.e(this.tailWidth, k1.a_2.e(this.disc, Boolean.hashCode(this.mine) * 31, 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        String discText = i4.e_2.c(this.disc);
        String tailWidthText = i4.e_2.c(this.tailWidth);
        String tailHeightText = i4.e_2.c(this.tailHeight);
        String tailDropText = i4.e_2.c(this.tailDrop);
        String tailRadiusText = i4.e_2.c(this.tailRadius);
        String blendText = i4.e_2.c(this.blend);
        String outerTopText = i4.e_2.c(this.outerTop);
        String outerBottomText = i4.e_2.c(this.outerBottom);
        StringBuilder sb = new StringBuilder("NoteBubbleShape(mine=");
        sb.append(this.mine);
        sb.append(", disc=");
        sb.append(discText);
        sb.append(", tailWidth=");
        com.google.crypto.tink.shaded.protobuf.a1_2.F(sb, tailWidthText, ", tailHeight=", tailHeightText, ", tailDrop=");
        com.google.crypto.tink.shaded.protobuf.a1_2.F(sb, tailDropText, ", tailRadius=", tailRadiusText, ", blend=");
        com.google.crypto.tink.shaded.protobuf.a1_2.F(sb, blendText, ", outerTop=", outerTopText, ", outerBottom=");
        return a.c_2.l(sb, outerBottomText, ")");
    }
}
