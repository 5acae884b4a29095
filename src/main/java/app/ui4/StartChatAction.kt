/*
 * Builds a click action that either starts a chat with a user or looks up a username, chosen by
 * the public constructor used. Each path first checks its target for null. It then updates the
 * loading and error states synchronously and launches the suspended work in scope. Both
 * constructors store their arguments in shared generic fields, so a field's role depends on the
 * variant.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * In variant 0, flag is loading and status is the error. In variant 1, flag is missing, status is
 * loading and extra is the error.
 */
class StartChatAction private constructor(
    private val variant: Int,
    private val target: Any?,
    private val scope: CoroutineScope,
    private val flag: MutableState<Boolean>,
    private val status: MutableState<Any?>,
    private val app: MellatixApp,
    private val handler: Any?,
    private val extra: MutableState<Any?>,
    private val source: Any?
) : () -> Unit {

    constructor(
        user: User?,
        scope: CoroutineScope,
        loading: MutableState<Boolean>,
        error: MutableState<Any?>,
        app: MellatixApp,
        onResult: Function2<*, *, *>,
        chat: MutableState<Any?>,
        context: Context
    ) : this(0, user, scope, loading, error, app, onResult, chat, context)

    /**
     * Arguments are stored in a different order from the one given: results becomes handler, error
     * becomes extra and onResult becomes source.
     */
    constructor(
        username: String?,
        missing: MutableState<Boolean>,
        scope: CoroutineScope,
        loading: MutableState<Any?>,
        error: MutableState<Any?>,
        app: MellatixApp,
        results: s2.v_2,
        onResult: Function1<*, *>
    ) : this(1, username, scope, missing, loading, app, results, error, onResult)

    override fun invoke() {
        when (variant) {
            0 -> {
                val user = target as User?
                if (user != null) {
                    // Loading is set and the error cleared before startChat runs; startChat also
                    // receives both states.
                    flag.value = true
                    status.value = null
                    scope.launch {
                        startChat(app, user, handler as Function2<*, *, *>, extra, source as Context, status, flag)
                    }
                }
            }
            else -> {
                val username = target as String?
                if (username == null) {
                    flag.value = true
                } else {
                    status.value = true
                    extra.value = null
                    scope.launch {
                        // findUser receives the error state as extra and the loading state as
                        // status, together with the results and callback.
                        findUser(username, app, null, handler as s2.v_2, source as Function1<*, *>, extra, status)
                    }
                }
            }
        }
    }
}
