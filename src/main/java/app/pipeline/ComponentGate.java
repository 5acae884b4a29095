/*
 * Captures the shared device quirk set at construction and caches in enabled whether FlagQuirk is
 * listed, so later checks read a field instead of searching the set again.
 */
package app.pipeline;

import java.util.concurrent.Executor;

import tasks.SequentialExecutor;

import device.DeviceQuirks;
import device.ExecutorQuirk;
import device.FlagQuirk;

import quirks.QuirkSet;

public final class ComponentGate {

    public final QuirkSet context;
    public final boolean enabled;

    public ComponentGate(Executor executor) {
        QuirkSet context = DeviceQuirks.ALL;
        if (context.get(ExecutorQuirk.class) != null) {
            new SequentialExecutor(executor);
        }
        this.context = context;
        this.enabled = this.context.contains(FlagQuirk.class);
    }
}
