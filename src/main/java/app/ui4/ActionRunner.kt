/*
 * Packs one of three chat actions into a plain no-argument callback that can be handed around and
 * run later. Each public constructor fixes a kind code and maps its arguments onto the same shared
 * private fields. invoke switches on that code and casts the fields back to the types that
 * constructor stored. Kind 0 sends a message directly, kind 1 launches a SyncMessageCoroutine, and
 * kind 2 sets the loading state and launches a GroupCreator. Nothing runs at construction; all
 * work starts in invoke.
 */
package app.ui4

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Sticker
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The generic fields change meaning by kind. target holds the animatable for kind 1, a
 * MutableIntState for kind 0 and a MutableState for kind 2. anchor holds the LazyListState for
 * kinds 0 and 1 and a MutableState for kind 2. host holds the Context for kinds 0 and 2 but the
 * progress State for kind 1. A new constructor must keep this mapping in step with the casts in
 * invoke, or invoke fails with a ClassCastException.
 */
class ActionRunner private constructor(
    private val kind: Int,
    private val payload: Any?,
    private val scope: CoroutineScope,
    private val target: Any?,
    private val anchor: Any?,
    private val host: Any?,
    private val app: MellatixApp,
    private val content: Any?,
    private val loading: MutableState<*>,
    private val result: MutableState<*>,
    private val counter: MutableState<*>,
    private val pending: MutableState<*>,
    private val entries: SnapshotStateList<*>,
    private val marker: MutableState<*>
) : Lambda<Unit>(0), () -> Unit {

    /**
     * Kind 1: listState is stored as anchor and progress as host, which is where the kind 1 branch
     * of invoke reads them back.
     */
    constructor(
        animatable: Animatable<Float, AnimationVector1D>,
        listState: LazyListState,
        counter: MutableIntState,
        loading: MutableState<*>,
        result: MutableState<*>,
        pending: MutableState<*>,
        marker: MutableState<*>,
        progress: State<*>,
        entries: SnapshotStateList<*>,
        app: MellatixApp,
        payload: String,
        content: String,
        scope: CoroutineScope
    ) : this(
        1,
        payload,
        scope,
        animatable,
        listState,
        progress,
        app,
        content,
        loading,
        result,
        counter,
        pending,
        entries,
        marker
    )

    /**
     * Kind 0: the trailing target int state is stored as target, listState as anchor and context
     * as host.
     */
    constructor(
        entries: SnapshotStateList<*>,
        payload: String,
        content: String,
        loading: MutableState<*>,
        app: MellatixApp,
        scope: CoroutineScope,
        result: MutableState<*>,
        counter: MutableIntState,
        pending: MutableState<*>,
        listState: LazyListState,
        marker: MutableState<*>,
        context: Context,
        target: MutableIntState
    ) : this(
        0,
        payload,
        scope,
        target,
        listState,
        context,
        app,
        content,
        loading,
        result,
        counter,
        pending,
        entries,
        marker
    )

    /**
     * Kind 2: payload is a function and content a list, unlike the two String-based kinds.
     */
    constructor(
        scope: CoroutineScope,
        loading: MutableState<*>,
        result: MutableState<*>,
        payload: Function1<*, *>,
        pending: MutableState<*>,
        app: MellatixApp,
        content: List<*>,
        entries: SnapshotStateList<*>,
        marker: MutableState<*>,
        counter: MutableState<*>,
        target: MutableState<*>,
        anchor: MutableState<*>,
        context: Context
    ) : this(
        2,
        payload,
        scope,
        target,
        anchor,
        context,
        app,
        content,
        loading,
        result,
        counter,
        pending,
        entries,
        marker
    )

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() {
        when (kind) {
            // Runs synchronously on the caller and passes an empty string and a StickerItem
            // wrapping a freshly built Sticker as fixed extra arguments.
            0 -> sendMessage(
                entries, payload as String, content as String, loading, app, scope, result,
                counter as MutableIntState, pending, anchor as LazyListState, marker, host as Context,
                target as MutableIntState, "", sticker = StickerItem(Sticker())
            )
            1 -> scope.launch(
                block = SyncMessageCoroutine(
                    target as Animatable<Float, AnimationVector1D>,
                    anchor as LazyListState,
                    payload as String,
                    host as State<*>,
                    app,
                    content as String,
                    loading,
                    result,
                    counter as MutableIntState,
                    pending,
                    entries,
                    marker
                )
            )
            else -> {
                (loading as MutableState<Boolean>).value = true
                (result as MutableState<Any?>).value = null
                // loading and result are set on the calling thread before launch, so the loading
                // flag and the cleared result are already in place when GroupCreator starts.
                scope.launch(
                    block = GroupCreator(
                        payload as Function1<*, *>,
                        pending,
                        app,
                        content as List<*>,
                        entries,
                        marker,
                        counter,
                        result,
                        loading,
                        target as MutableState<*>,
                        anchor as MutableState<*>,
                        host as Context
                    )
                )
            }
        }
    }
}
