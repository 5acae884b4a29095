package app.ui4;

import java.util.List;

/**
 * Collects pairs of numbers. The first number picks a bubble by index, and the second is applied
 * to the scroll state.
 */
public final class SelectedTextUpdater implements vg.f_2 {
    public final i2.f1_2 visible;
    public final i2.n3_2 items;
    public final i2.f1_2 selectedText;
    public final i2.d1_2 scrollState;

    public SelectedTextUpdater(i2.f1_2 mutableState, i2.n3_2 state, i2.f1_2 mutableState2, i2.d1_2 intState) {
        this.visible = mutableState;
        this.items = state;
        this.selectedText = mutableState2;
        this.scrollState = intState;
    }

    @Override
    public final Object a(Object value, ag.e_2 continuation) {
        wf.k_2 pair = (wf.k_2) value;
        int i = ((Number) pair.X).intValue();
        int j = ((Number) pair.Y).intValue();
        float f = PermissionActions.ALPHA;
        // Pairs arriving while visible is false are dropped.
        if ((Boolean) this.visible.getValue()) {
            Bubble bubble = (Bubble) xf.v_2.i1(i, (List) this.items.getValue());
            // No bubble for the index means neither the selected text nor the scroll position
            // changes.
            if (bubble != null) {
                this.selectedText.setValue(bubble.message.getId());
                ((i2.v2_2) this.scrollState).h(j);
            }
        }
        return wf.z_2.a;
    }
}
