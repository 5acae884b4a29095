/*
 * Measures every child with its minimum size cleared, then places the children left to right in
 * rows. Each child overlaps the one before it by 20% of the smaller of the two widths, and a row
 * wraps when the next child would pass the maximum width. Children are centred vertically within
 * their row, and rows are separated by a small gap. The x and y offsets and the overall size are
 * gathered into a ReactionGeometry.Stack, which ReactionLayoutPlacer uses to place the measured
 * children.
 */
package app.ui4;

import app.util.AppUtils;
import com.dallevio.mellatix.data.ReactionGeometry;
import di.MathKt;
import i4.Constraints;
import n3.Measurable;
import n3.MeasurePolicy;
import n3.MeasureResult;
import n3.MeasureScope;
import n3.Placeable;
import xf.CollectionsKt;
import xf.EmptyMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FlowMeasurePolicy implements MeasurePolicy {

    /**
     * The policy holds no fields, so this one shared instance can be used for every layout.
     */
    public static final FlowMeasurePolicy INSTANCE;

    static {
        FlowMeasurePolicy flowMeasurePolicy = new FlowMeasurePolicy();
        INSTANCE = flowMeasurePolicy;
    }

    @Override
    public final MeasureResult measure( MeasureScope measureScope,  List list, long constraints) {
        Measurable measurable;
        if (measureScope == null) {
            throw new NullPointerException("$this$Layout");
        }
        if (list == null) {
            throw new NullPointerException("children");
        }
        // Children may measure below the parent's minimum; only the maxima carry over.
        long copy = Constraints.copy(constraints, 0, 0, 0, 0, 10);
        Iterator iterator = list.iterator();
        // Sizes the list to the child count up front; its order matches the children and the
        // offset arrays.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = iterator;
        while (it.hasNext()) {
            measurable = ((Measurable)it.next());
            arrayList.add(measurable.measure(copy));
        }
        ReactionGeometry reactionGeometry = ReactionGeometry.INSTANCE;
        int size = arrayList.size();
        int[] defaultWidths = new int[size];
        for (int index = 0; index < size; index++) {
            defaultWidths[index] = ((Placeable) arrayList.get(index)).width;
        }
        int heightCount = arrayList.size();
        int[] defaultHeights = new int[heightCount];
        for (int index = 0; index < heightCount; index++) {
            defaultHeights[index] = ((Placeable) arrayList.get(index)).height;
        }

        int maxWidth = Constraints.maxWidth(constraints);
        // Vertical gap between rows: 2 converted to pixels by the scope's density.
        int spacing = measureScope.roundToPx(2);
        reactionGeometry.getClass();
        // The width and height arrays must be the same length, since the same index addresses
        // both.
        if (size != heightCount) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // Items overlap the previous one by 20% of the smaller width and wrap
        // into a new row once a row would exceed the maximum width.
        ReactionGeometry.Stack stack;
        // With no children the stack is empty and sized 0 by 0 before being constrained.
        if (size == 0) {
            stack = new ReactionGeometry.Stack(0, 0, new int[0], new int[0]);
        } else {
            int[] xOffsets = new int[size];
            int[] yOffsets = new int[size];
            int rowStart = 0;
            int rowTop = 0;
            int rowHeight = 0;
            int widestRow = 0;
            int rowWidth = 0;
            for (int index = 0; index < size; index++) {
                int x;
                if (index == rowStart) {
                    x = 0;
                } else {
                    // The first child of a row starts at 0. Each later child starts at the
                    // previous child's right edge minus the overlap; for example, widths 40 then
                    // 50 with rowWidth 40 give round(40*0.2) = 8 and x = 32.
                    x = rowWidth - MathKt.roundToInt(Math.min(defaultWidths[index - 1], defaultWidths[index]) * 0.2F);
                }
                // The index > rowStart test means a row's first child never wraps, even if it is
                // wider than maxWidth. With maxWidth 100 and widths 40, 50, 40, the third child
                // gets x = 82-8 = 74, and 74+40 = 114 > 100, so it starts a new row.
                if (index > rowStart && defaultWidths[index] + x > maxWidth) {
                    for (; rowStart < index; rowStart++) {
                        // Centres each child of the finished row; for example, rowHeight 30, child
                        // height 20 and rowTop 0 give y = 5.
                        yOffsets[rowStart] = (rowHeight - defaultHeights[rowStart]) / 2 + rowTop;
                    }
                    widestRow = Math.max(widestRow, rowWidth);
                    // The next row begins below the finished row plus the spacing.
                    rowTop = rowHeight + spacing + rowTop;
                    rowStart = index;
                    x = 0;
                    rowHeight = 0;
                }
                xOffsets[index] = x;
                // rowWidth is the right edge of the last child, which already accounts for
                // overlaps, not a sum of widths.
                rowWidth = x + defaultWidths[index];
                rowHeight = Math.max(rowHeight, defaultHeights[index]);
            }
            // The last row is finished after the loop, because only a wrap finishes rows inside
            // it.
            for (; rowStart < size; rowStart++) {
                yOffsets[rowStart] = (rowHeight - defaultHeights[rowStart]) / 2 + rowTop;
            }
            // The width is that of the widest row, the last row included. The height is the last
            // row's top plus its height.
            int totalWidth = Math.max(widestRow, rowWidth);
            stack = new ReactionGeometry.Stack(totalWidth, rowTop + rowHeight, xOffsets, yOffsets);
        }

        // The stack's size is clamped to the incoming constraints; the offsets are not adjusted,
        // so clamped content may be clipped or overflow.
        int width = AppUtils.constrainWidth(stack.getWidth(), constraints);
        int height = AppUtils.constrainHeight(stack.getHeight(), constraints);
        MeasureResult result = measureScope.layout(width, height,
                EmptyMap.INSTANCE,
                new ReactionLayoutPlacer(arrayList, stack)
        );
        return result;
    }


}
