/*
 * Combines the progress of several concurrent tasks, keyed by id, into one WorkProgress. begin
 * opens a new batch when no task is active, update records a task's fraction, and finish marks a
 * task done. When the last active task finishes, the progress is finished, or reset if any task
 * failed. begin, update and finish are synchronized, and refresh runs under their lock when they
 * call it.
 */
package com.dallevio.mellatix.data;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class WorkBatch {
    public static final int $stable = 8;
    /**
     * Ids still running. An empty set means the next begin starts a fresh batch.
     */
    private final Set<String> active = new LinkedHashSet<>();
    private boolean failed;
    private final WorkProgress progress = new WorkProgress();
    /**
     * Fraction per id, null while unknown. Finished ids stay at 1.0 until the batch resets, so
     * they keep counting toward the average.
     */
    private final LinkedHashMap<String, Float> parts = new LinkedHashMap<>();

    public final synchronized void finish(String id, boolean success) {
        Intrinsics.checkNotNullParameter(id, "id");
        // Unknown or already finished ids are ignored, so a duplicate finish has no effect.
        if (this.active.remove(id)) {
            this.parts.put(id, Float.valueOf(1.0f));
            // A single failure marks the whole batch failed until the next fresh begin.
            this.failed = this.failed || !success;
            if (this.active.isEmpty()) {
                if (this.failed) {
                    this.progress.reset();
                } else {
                    this.progress.finish();
                }
            } else {
                refresh();
            }
        }
    }

    public final WorkProgress getProgress() {
        return this.progress;
    }

    public final synchronized void update(String id, Float fraction) {
        Intrinsics.checkNotNullParameter(id, "id");
        // Updates for ids that are not active are dropped, so a late update cannot lower a
        // finished 1.0.
        if (!this.active.contains(id)) {
            return;
        }
        this.parts.put(id, fraction);
        refresh();
    }

    public final synchronized void begin(String id) {
        if (this.active.isEmpty()) {
            this.parts.clear();
            this.failed = false;
            this.progress.start();
        }
        this.active.add(id);
        // A repeated begin for an active id sets its fraction back to unknown.
        this.parts.put(id, null);
        refresh();
    }

    public final void refresh() {
        WorkProgress workProgress = this.progress;
        Collection<Float> collection = this.parts.values();
        Intrinsics.checkNotNullExpressionValue(collection, "<get-values>(...)");
        // A part without a known fraction makes the whole batch indeterminate.
        if (!collection.isEmpty()) {
            Iterator<Float> iterator = collection.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == null) {
                    workProgress.setProgress(null);
                    return;
                }
            }
        }
        Collection<Float> values = this.parts.values();
        Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
        double sum = 0.0d;
        for (Float part : values) {
            Intrinsics.checkNotNull(part);
            sum += part.floatValue();
        }
        // For example, parts 1.0, 0.5 and 0.0 average to 0.5. Through begin, update or finish,
        // parts always holds the current id, so the size is never zero here.
        Float average = Float.valueOf(((float) sum) / this.parts.size());
        workProgress.setProgress(average);
    }
}
