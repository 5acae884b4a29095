/*
 * Receives pairs of integers from a flow and, while the visible state is true, looks up the bubble
 * at the first integer's position in the current item list. When that bubble exists, its message
 * id goes into the selected state and the second integer into the int state.
 */
package app.ui4;

import java.util.List;

public final class SelectedTextUpdater implements kotlinx.coroutines.flow.FlowCollector {
    public final androidx.compose.runtime.MutableState visible;
    public final androidx.compose.runtime.State items;
    public final androidx.compose.runtime.MutableState selectedText;
    public final androidx.compose.runtime.MutableIntState scrollState;

    public SelectedTextUpdater(androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.State state, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableIntState intState) {
        this.visible = mutableState;
        this.items = state;
        this.selectedText = mutableState2;
        this.scrollState = intState;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        kotlin.Pair pair = (kotlin.Pair) value;
        int i = ((Number) pair.getFirst()).intValue();
        int j = ((Number) pair.getSecond()).intValue();
        if ((Boolean) this.visible.getValue()) {
            // getOrNull turns an out-of-range or negative index into a no-op instead of an
            // exception; for example, index 5 in a three-item list changes nothing.
            Bubble bubble = (Bubble) kotlin.collections.CollectionsKt.getOrNull((List) this.items.getValue(), i);
            if (bubble != null) {
                this.selectedText.setValue(bubble.message.getId());
                this.scrollState.setIntValue(j);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
