package app.ui4;

public final class ListPosition {
    public final androidx.compose.foundation.lazy.LazyListState list;
    public final androidx.compose.runtime.MutableState currentIndex;
    public final androidx.compose.runtime.MutableState isEnabled;
    public final androidx.compose.runtime.State itemCount;

    public ListPosition(androidx.compose.foundation.lazy.LazyListState list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
        this.list = list;
        Integer num = 0;
        androidx.compose.runtime.SnapshotMutationPolicy policy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
        // Starts at index 0 and enabled. itemCount has no setter here; it is how far the list has
        // scrolled the header away, capped at the header's height (currentIndex).
        this.currentIndex = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(num, policy);
        this.isEnabled = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.TRUE, policy);
        this.itemCount = androidx.compose.runtime.SnapshotStateKt.derivedStateOf(() -> {
            int index = 0;
            // The index stays 0 when the position is disabled or the current index is 0. While
            // scrolled past the first item, the current index is returned without clamping.
            if ((Boolean) this.isEnabled.getValue() && getCurrentIndex() != 0) {
                index = list.getFirstVisibleItemIndex() > 0 ? getCurrentIndex() : Math.min(list.getFirstVisibleItemScrollOffset(), getCurrentIndex());
            }
            return index;
        });
    }

    public final int getCurrentIndex() {
        return ((Number) this.currentIndex.getValue()).intValue();
    }

    public final int getItemCount() {
        return ((Number) this.itemCount.getValue()).intValue();
    }
}
