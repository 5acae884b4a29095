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
        // Starts at index 0 and enabled. itemCount has no setter here; it is the list's item count,
        // derived from its layout.
        this.currentIndex = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(num, policy);
        this.isEnabled = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.TRUE, policy);
        this.itemCount = androidx.compose.runtime.SnapshotStateKt.derivedStateOf(() -> list.getLayoutInfo().getTotalItemsCount());
    }

    public final int getCurrentIndex() {
        return ((Number) this.currentIndex.getValue()).intValue();
    }

    public final int getItemCount() {
        return ((Number) this.itemCount.getValue()).intValue();
    }
}
