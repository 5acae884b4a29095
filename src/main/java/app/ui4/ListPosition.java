package app.ui4;

public final class ListPosition {
    public final r1.i0_2 list;
    public final i2.m1_2 currentIndex;
    public final i2.m1_2 isEnabled;
    public final i2.i0_2 itemCount;

    public ListPosition(r1.i0_2 list) {
        xf.o_2.Q("list", list);
        this.list = list;
        Integer num = 0;
        i2.q3_2 policy = i2.q3_2.a;
        // Starts at index 0 and enabled. itemCount has no setter here; it comes from the w3.a_2
        // lambda built with this instance.
        this.currentIndex = i0.i_2.Y(num, policy);
        this.isEnabled = i0.i_2.Y(Boolean.TRUE, policy);
        this.itemCount = i0.i_2.z(new w3.a_2(22, this));
    }

    public final int getCurrentIndex() {
        return ((Number) this.currentIndex.getValue()).intValue();
    }

    public final int getItemCount() {
        return ((Number) this.itemCount.getValue()).intValue();
    }
}
