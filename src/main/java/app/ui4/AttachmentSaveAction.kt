/*
 * Bundles two attachment tap handlers into one callback, picked by an action code that each public
 * constructor fixes. Code 0 saves: when handled in the app it launches saveWithProgress with the
 * file name, progress state and prepared file, otherwise it passes the attachment to
 * saveInStorage. Code 1 opens: in the app it sets the viewer flag to true, otherwise it launches
 * loadPlayer and keeps that job in shared state. A null attachment does nothing on either path.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.PreparedFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * extra and target are untyped slots that invoke casts back according to the action code, so the
 * constructors and invoke must agree on what each slot holds.
 */
private class AttachmentSaveAction private constructor(
    private val action: Int,
    private val attachment: Attachment?,
    private val handledInApp: Boolean,
    private val scope: CoroutineScope,
    private val context: Context,
    private val state: MutableState<*>,
    private val extra: Any?,
    private val target: Any?
) : () -> Unit {
    constructor(
        attachment: Attachment?,
        handledInApp: Boolean,
        scope: CoroutineScope,
        context: Context,
        fileName: String,
        progress: MutableState<*>,
        file: PreparedFile
    ) : this(0, attachment, handledInApp, scope, context, progress, fileName, file)

    constructor(
        attachment: Attachment?,
        handledInApp: Boolean,
        scope: CoroutineScope,
        viewer: MutableState<Boolean>,
        job: MutableState<Job?>,
        context: Context,
        player: MutableState<*>
    ) : this(1, attachment, handledInApp, scope, context, viewer, job, player)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (action == 0) {
            if (attachment != null) {
                if (handledInApp) {
                    scope.launch {
                        saveWithProgress(context, attachment, extra as String, state, target as PreparedFile)
                    }
                } else {
                    saveInStorage(context, listOf(attachment))
                }
            }
            return
        }

        if (attachment != null) {
            if (handledInApp) {
                (state as MutableState<Boolean>).value = true
            } else {
                val jobState = extra as MutableState<Job?>
                val job = jobState.value
                // A tap while a load is still active is ignored; a new load starts only when no
                // job is stored or the last one has ended.
                if (job == null || !job.isActive) {
                    jobState.value = scope.launch {
                        loadPlayer(attachment, context, target as MutableState<*>)
                    }
                }
            }
        }
    }
}
