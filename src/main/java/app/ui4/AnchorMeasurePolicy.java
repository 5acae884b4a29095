/*
 * Measures a required content child and an optional trailing child, then places the trailing child
 * over the content's bottom edge. The trailing child is measured first, so its width can become
 * the content's minimum width. ReactionGeometry.Anchor takes the trailing child's x and top and
 * the total height. The layout is as wide as the content and as tall as the anchor, both clamped
 * to the incoming constraints, and AnchorLayoutBlock receives both placeables and the anchor.
 */
package app.ui4;

import app.util.AppUtils;
import com.dallevio.mellatix.data.ReactionGeometry;
import i4.Constraints;
import n3.Measurable;
import n3.MeasurePolicy;
import n3.MeasureResult;
import n3.MeasureScope;
import n3.Placeable;
import xf.EmptyMap;
import xf.ListUtils;

import java.util.List;

public final class AnchorMeasurePolicy implements MeasurePolicy {

    public final boolean alignEnd;

    public AnchorMeasurePolicy(boolean alignEnd) {
        this.alignEnd = alignEnd;
    }

    @Override
    public final MeasureResult measure( MeasureScope measureScope,  List list, long constraints) {
        if (measureScope == null) {
            throw new NullPointerException("$this$Layout");
        }
        if (list == null) {
            throw new NullPointerException("children");
        }
        // Copies the constraints with the minimum width and height cleared and the maxima kept, so
        // children may measure smaller than the parent's minimum.
        long copy = Constraints.copy(constraints, 0, 0, 0, 0, 10);
        // The second child is optional; with a one-child list this is null and the trailing size
        // counts as 0.
        Measurable trailing = (Measurable) ListUtils.getOrNull(1, list);
        Placeable trailingPlaceable = !(trailing != null) ? null : trailing.measure(copy);
        // At least one child is required, since the first child is always the content.
        Measurable content = (Measurable) list.get(0);
        // The content is at least as wide as the trailing item, up to the max width.
        Placeable contentPlaceable = content.measure(Constraints.copy(
                copy,
                (trailingPlaceable != null ? trailingPlaceable.width : 0) > Constraints.maxWidth(copy)
                        ? Constraints.maxWidth(copy)
                        : trailingPlaceable != null ? trailingPlaceable.width : 0,
                0, 0, 0, 14));



        ReactionGeometry reactionGeometry = ReactionGeometry.INSTANCE;
        int contentWidth = contentPlaceable.width;
        int contentHeight = contentPlaceable.height;
        int trailingWidth = trailingPlaceable != null ? trailingPlaceable.width : 0;
        int trailingHeight = trailingPlaceable != null ? trailingPlaceable.height : 0;
        // Caps how much of the trailing child's height is counted as overlap; the value 26 is
        // converted to pixels by the scope's density.
        int overlapLimit = measureScope.roundToPx(26);

        reactionGeometry.getClass();
        int overlap = Math.min(overlapLimit, trailingHeight);
        // The trailing child's top sits half the overlap above the content's bottom. For example,
        // contentHeight 100, trailingHeight 40 and a cap of 52 give overlap 40 and a top of 80.
        int trailingTop = Math.max(0, contentHeight - overlap / 2);
        // When alignEnd is true, x is 0. Otherwise the trailing child's right edge lines up with
        // the content's right edge, clamped at 0. The height is whichever bottom is lower; in the
        // example above it is max(100, 80+40) = 120.
        ReactionGeometry.Anchor anchor = new ReactionGeometry.Anchor(
                Math.max(0, this.alignEnd ? 0 : contentWidth - trailingWidth),
                trailingTop,
                Math.max(contentHeight, trailingTop + trailingHeight)
        );

        // Only the content decides the width, so a trailing child wider than the content cannot
        // widen the layout.
        int width = AppUtils.constrainWidth(contentPlaceable.width, constraints);
        int height = AppUtils.constrainHeight(anchor.getHeight(), constraints);

        MeasureResult result = measureScope.layout(width, height,
                EmptyMap.INSTANCE,
                new AnchorLayoutBlock(contentPlaceable, trailingPlaceable, anchor));
        return result;
    }
}
