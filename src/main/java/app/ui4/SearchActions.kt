/*
 * Provides three click actions for a search UI, picked by variant. Each action updates state at
 * once and then starts suspended work in scope. Variant 0 closes the search and clears the input,
 * variant 1 closes it and refreshes results, and any other variant opens it and runs the search.
 * Only the public constructors set the variant.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * All three public constructors pass their arguments on to this one, adding a fixed variant.
 */
class SearchActions private constructor(
    private val variant: Int,
    private val scope: CoroutineScope,
    private val active: MutableState<Boolean>,
    private val input: MutableState<Any?>,
    private val app: MellatixApp,
    private val dataState: MutableState<Any?>,
    private val statusState: MutableState<Any?>
) : () -> Unit {

    /**
     * The public constructors differ only in parameter order, so the order of the call's arguments
     * selects the variant. Starting with active and then input gives variant 0.
     */
    constructor(
        active: MutableState<Boolean>,
        input: MutableState<Any?>,
        scope: CoroutineScope,
        app: MellatixApp,
        dataState: MutableState<Any?>,
        statusState: MutableState<Any?>
    ) : this(0, scope, active, input, app, dataState, statusState)

    /**
     * The order scope, active, app, input gives variant 2.
     */
    constructor(
        scope: CoroutineScope,
        active: MutableState<Boolean>,
        app: MellatixApp,
        input: MutableState<Any?>,
        dataState: MutableState<Any?>,
        statusState: MutableState<Any?>
    ) : this(2, scope, active, input, app, dataState, statusState)

    /**
     * The order scope, active, input, app gives variant 1.
     */
    constructor(
        scope: CoroutineScope,
        active: MutableState<Boolean>,
        input: MutableState<Any?>,
        app: MellatixApp,
        dataState: MutableState<Any?>,
        statusState: MutableState<Any?>
    ) : this(1, scope, active, input, app, dataState, statusState)

    override fun invoke() {
        when (variant) {
            0 -> {
                // State changes before the launch, so the UI updates right away, before
                // resetSearch runs.
                active.value = false
                input.value = ""
                scope.launch {
                    resetSearch(app, dataState, statusState)
                }
            }
            1 -> {
                active.value = false
                // Here input is set to true, not to a string as in variant 0.
                input.value = true
                scope.launch {
                    refreshResults(dataState, statusState, input, app)
                }
            }
            else -> {
                // active is set before runSearch starts, and runSearch also receives active.
                active.value = true
                scope.launch {
                    runSearch(input, dataState, statusState, active, app)
                }
            }
        }
    }
}
