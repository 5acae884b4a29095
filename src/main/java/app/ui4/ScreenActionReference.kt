/*
 * Packs one of three screen actions into a no-argument function object and picks the action by
 * kind each time it is invoked. The two sign-in kinds cast their untyped arguments to a context
 * and a result callback. They then mark loading, clear any earlier error and start the work in a
 * new coroutine on the given scope, passing along the loading and error states. The refresh kind
 * instead passes everything, including both arguments cast to mutable states, to
 * refreshMediaStorage.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Kind 0: SignInScreen's google(); kind 1: SignUpScreen's google(); otherwise MediaStorageScreen's refresh().
 * For the google actions [contextOrState] is a Context and [callbackOrState] a callback;
 * for refresh both are states.
 */
internal class ScreenActionReference(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val contextOrState: Any?,
    private val app: MellatixApp,
    private val callbackOrState: Any?,
) : () -> Unit {
    /**
     * Function-type casts are erased, so at runtime only the Function1 type is checked, not its
     * parameter types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // The arguments must match the kind: for example, a Context given with kind 2 fails at the
        // MutableState cast with a ClassCastException.
        when (kind) {
            0 -> {
                val context = contextOrState as Context
                val onResult = callbackOrState as (Any?) -> Unit
                // Loading and error are set before launching, so the busy state and cleared error
                // are visible even before the coroutine first runs.
                loading.value = true
                error.value = null
                scope.launch { runGoogleSignIn(context, app, onResult, error, loading) }
            }
            1 -> {
                val context = contextOrState as Context
                val onResult = callbackOrState as (Any?) -> Unit
                loading.value = true
                error.value = null
                // Unlike kind 0, this builds a GoogleSignInCoroutine object and invokes it inside
                // the launched coroutine.
                scope.launch { GoogleSignInCoroutine(context, app, onResult, error, loading)() }
            }
            else -> refreshMediaStorage(
                loading,
                error,
                scope,
                app,
                contextOrState as MutableState<Any?>,
                callbackOrState as MutableState<Any?>,
            )
        }
    }
}
