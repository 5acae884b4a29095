/*
 * Lays out two children, a footer and a bubble, putting the bubble on the last text line when it
 * fits there and below the footer otherwise. It reads the text layout held in footerState.session,
 * uses the last line's end, top and bottom to choose, and packs the choice into a
 * BubbleFooterPlacement.Placement that FooterPlacementLayout uses to place both children. Any
 * right-to-left line forces the below-footer placement, because the line end is then ignored.
 */
package app.ui4;

import com.dallevio.mellatix.data.BubbleFooterPlacement;
import i4.Constraints;
import n3.MeasurePolicy;
import n3.MeasureResult;
import n3.MeasureScope;
import n3.Measurable;
import xf.y_2;

import java.util.Collection;
import java.util.List;

public final class BubbleFooterMeasurePolicy implements MeasurePolicy {
    public final SessionHolder footerState;

    public BubbleFooterMeasurePolicy(SessionHolder footerState) {
        this.footerState = footerState;
    }

    @Override
    public MeasureResult measure(MeasureScope measureScope, List children, long constraints) {
        xf.Intrinsics.Q("$this$Layout", measureScope);
        xf.Intrinsics.Q("children", children);
        long bubbleConstraints = Constraints.copy(constraints, 0, 0, 0, 0, 10);
        n3.v0_2 bubblePlaceable = ((Measurable) children.get(1)).measure(bubbleConstraints);
        // The footer keeps the incoming minimum width, so it is never narrower than the parent
        // demands.
        n3.v0_2 footerPlaceable = ((Measurable) children.get(0)).measure(Constraints.copy(bubbleConstraints, Constraints.minWidth(constraints), 0, 0, 0, 14));
        w3.x_2 textLayout = this.footerState.session;
        // lastLine is b.f minus one; a negative result, as when b.f is 0, becomes null, and so
        // does a missing session.
        Integer lastLine = textLayout == null ? null : Integer.valueOf((int) (textLayout.b.f - 1));
        Integer lastLineIndex = (lastLine == null || lastLine.intValue() < 0) ? null : lastLine;
        // true when any line of the text runs right-to-left
        boolean hasRtlLine = false;
        if (textLayout != null) {
            ng.e_2 indices = di.u_2.G0(0, textLayout.b.f);
            // Scans indices 0 up to b.f and stops at the first one whose direction is Rtl.
            if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                ng.f_2 it = indices.iterator();
                while (it.Z) {
                    if (textLayout.n(textLayout.k(it.a())) == h4.f_2.Rtl) {
                        hasRtlLine = true;
                        break;
                    }
                }
            }
        }
        BubbleFooterPlacement placement = BubbleFooterPlacement.INSTANCE;
        int footerWidth = Math.max(footerPlaceable.X, Constraints.minWidth(constraints));
        int footerHeight = footerPlaceable.Y;
        Float lastLineEnd = (hasRtlLine || lastLineIndex == null) ? null : textLayout != null ? Float.valueOf(textLayout.j(lastLineIndex.intValue())) : null;
        Float lastLineTop = lastLineIndex == null ? null : textLayout != null ? Float.valueOf(textLayout.l(lastLineIndex.intValue())) : null;
        Float lastLineBottom = lastLineIndex == null ? null : textLayout != null ? Float.valueOf(textLayout.e(lastLineIndex.intValue())) : null;
        int bubbleWidth = bubblePlaceable.X;
        int bubbleHeight = bubblePlaceable.Y;
        int maxWidth = Constraints.maxWidth(constraints);
        int horizontalGapPx = measureScope.O(6);
        int verticalGapPx = measureScope.O(2);
        if (placement == null) {
            throw null;
        }
        // A non-finite line end is treated as unknown, which rules out inline placement.
        if (lastLineEnd != null && (lastLineEnd.isInfinite() || lastLineEnd.isNaN())) {
            lastLineEnd = null;
        }
        Integer lastLineEndPx = lastLineEnd == null ? null : Integer.valueOf((int) Math.ceil(lastLineEnd.floatValue()));
        // Rounds up and clamps at 0, so a line end of 120.3 gives 121 and -2.0 gives 0.
        Integer clampedLineEndPx = lastLineEndPx == null ? null : Integer.valueOf(lastLineEndPx.intValue() < 0 ? 0 : lastLineEndPx.intValue());
        // Summed as a long so a large offset cannot overflow int before the comparison with
        // maxWidth; a line end of 121, gap of 15 and bubble width of 40 give 176.
        Long inlineWidth = clampedLineEndPx != null ? Long.valueOf((long) clampedLineEndPx.intValue() + horizontalGapPx + bubbleWidth) : null;
        // Inline only when that sum fits within maxWidth and the last line's bottom is finite:
        // with maxWidth 300 the 176 above fits, with 150 it does not.
        boolean hasGap = (inlineWidth == null || inlineWidth.longValue() > maxWidth || lastLineBottom == null || (lastLineBottom.isInfinite() || lastLineBottom.isNaN())) ? false : true;
        int contentWidth = hasGap ? (int) inlineWidth.longValue() : bubbleWidth;
        int expandedWidth = Math.max(footerWidth, contentWidth);
        int requiredMaxWidth = expandedWidth <= maxWidth ? expandedWidth : maxWidth;
        // Inline, bubbleY is the larger of the line top (at least 0) and the line bottom minus
        // bubbleHeight, both passed through di.f_2.y; otherwise the bubble sits verticalGapPx
        // below the footer.
        int bubbleY = hasGap ? Math.max(lastLineTop == null ? 0 : Math.max(0, di.f_2.y(lastLineTop.floatValue())), di.f_2.y(lastLineBottom.floatValue()) - bubbleHeight) : footerHeight + verticalGapPx;
        // Height covers both the footer and the bubble's bottom edge; the bubble's x is the chosen
        // width minus its own width, floored at 0, so it hugs the right side of the content.
        BubbleFooterPlacement.Placement placement2 = new BubbleFooterPlacement.Placement(hasGap, requiredMaxWidth, Math.max(footerHeight, bubbleY + bubbleHeight), Math.max(0, requiredMaxWidth - bubbleWidth), bubbleY);
        int outWidth = zb.b_2.v0(placement2.b(), constraints);
        int outHeight = zb.b_2.u0(placement2.a(), constraints);
        FooterPlacementLayout body = new FooterPlacementLayout(footerPlaceable, hasRtlLine, placement2, bubblePlaceable);
        return measureScope.P(outWidth, outHeight, y_2.X, body);
    }
}
