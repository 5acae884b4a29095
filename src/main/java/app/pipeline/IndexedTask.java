/*
 * Wraps a PipelineTask as a Runnable that calls its perform method when run; both branches of the
 * index switch call perform, so index does not change what runs.
 */
package app.pipeline;

public final class IndexedTask implements Runnable {

    public final int index;
    public final PipelineTask task;

    public IndexedTask(PipelineTask task, int index) {
        this.index = index;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0: {
                this.task.perform();
                return;
            }
            default: {
                this.task.perform();
            }
        }
    }
}
