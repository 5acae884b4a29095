/*
 * Runs one teardown action on a stored target when runAction is called. The kind chooses the
 * action and the type the target is cast to. The actions are: unregistering a launcher, cancelling
 * back-press cancellables, stopping motion, clearing a state node, emptying an undo stack,
 * releasing layout, closing an input session, dismissing a dialog or popup, passing a
 * palette-derived flag to a controller, or releasing a video note or voice recorder. There are
 * twelve branches, eleven numbered and one default. An instance holds no state beyond its two
 * final fields, so runAction can be called again and repeats the same action.
 */
package app.lambda;

import backpress.Cancellable;

import com.dallevio.mellatix.data.VideoNote;
import com.dallevio.mellatix.data.VoiceRecorder;

import lang.Unit;

import layout.LayoutOwner;

import motion.MotionState;

import runtime.DisposableResult;

import state.StateNode;
import state.UndoStack;

import tasks.LaptopIcons;

import text.InputSession;

import theme.Palette;

import viewtree.ViewOwners;

import window.DialogWrapper;
import window.PopupView;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ActionTask implements DisposableResult {
    /**
     * Selects the branch in runAction. Any value outside 0 to 10 takes the default branch, so the
     * target must then be a VoiceRecorder.
     */
    public final int kind;
    /**
     * Cast in runAction to the type the chosen branch expects; a mismatched type fails there with
     * ClassCastException.
     */
    public final Object target;

    public ActionTask(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void runAction() {
        int i = this.kind;
        Unit unit = null;
        Object obj = this.target;
        switch (i) {
            case 0: {
                // unit stays null only when no launcher is set, so the exception fires exactly
                // when there is nothing to unregister.
                LaptopIcons launcher = ((LauncherHolder) obj).launcher;
                if (launcher != null) {
                    launcher.unregister();
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    throw new IllegalStateException("Launcher has not been initialized".toString());
                }
                return;
            }
            case 1: {
                // Iteration over a CopyOnWriteArrayList walks a snapshot, so changes made to the
                // list while cancel() runs do not disturb this loop.
                for (Cancellable cancellable : (CopyOnWriteArrayList<Cancellable>) ((BackPressCallback) obj).cancellables) {
                    cancellable.cancel();
                }
                return;
            }
            case 2: {
                MotionState motion = (MotionState) obj;
                motion.stop();
                return;
            }
            // Clearing current drops the node's reference to its value; nothing else is touched.
            case 3: {
                ((StateNode) obj).current = null;
                return;
            }
            case 4: {
                UndoStack adapter = (UndoStack) obj;
                // The count is fixed before the loop, so removeLast runs once for each entry
                // present at the start; with no entries it never runs.
                int count = adapter.entries.size();
                for (int i3 = 0; i3 < count; i3++) {
                    adapter.removeLast();
                }
                return;
            }
            case 5: {
                LayoutOwner buffer = (LayoutOwner) obj;
                buffer.release();
                return;
            }
            case 6: {
                InputSession session = (InputSession) obj;
                session.handle.close();
                return;
            }
            case 7: {
                DialogWrapper dialog = (DialogWrapper) obj;
                dialog.dismiss();
                dialog.composition.dispose();
                return;
            }
            case 8: {
                PopupView popupLayout = (PopupView) obj;
                // The composition is disposed and the view owner cleared before the view leaves
                // the window manager; removeViewImmediate removes it synchronously, so it is gone
                // when runAction returns.
                popupLayout.disposeComposition();
                ViewOwners.setOwner(popupLayout, null);
                popupLayout.windowManager.removeViewImmediate(popupLayout);
                return;
            }
            case 9: {
                // light becomes 1 only when the value computed from the palette background is
                // above 0.5; exactly 0.5 gives 0. The same flag goes to both calls below, and each
                // call is skipped for a null target.
                int light = 0;
                if (androidx.compose.ui.graphics.a_2.n(Palette.background()) > 0.5F) {
                    light = 1;
                }
                android.support.v4.media.d_2 controller = (android.support.v4.media.d_2) obj;
                if (controller != null) {
                    controller.z(light != 0);
                }
                if (controller != null) {
                    controller.x(light != 0);
                }
                return;
            }
            case 10: {
                VideoNote videoNote = (VideoNote) obj;
                videoNote.release();
                return;
            }
            // Every kind not matched above lands here, so the target must be a VoiceRecorder.
            default: {
                VoiceRecorder voiceRecorder = (VoiceRecorder) obj;
                voiceRecorder.release();
                return;
            }
        }
    }
}
