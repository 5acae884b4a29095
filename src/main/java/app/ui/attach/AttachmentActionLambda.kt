/*
 * Serves several unrelated UI actions from one callback class: kind picks the action, and up to
 * eight untyped captured values are cast back by each branch. Kind 0 takes a frame time, drives
 * the frame clock, and then recomposes, inserts and applies changes for invalidated compositions
 * in a loop until no work is left. Kind 1 inserts a mention into text. Kinds 2 and 3 send a
 * Boolean result through onResult. Kind 4 and the default branch start upload coroutines from a
 * Uri or a File, and kind 5 sets a graphics layer transform that moves from a source rectangle to
 * a fitted size. The order of the slots at construction must match the casts in the branch, or a
 * cast throws ClassCastException.
 */
package app.ui.attach

import android.content.Context
import android.net.Uri
import android.os.Trace
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.IntSize
import androidx.core.content.ContextCompat
import collection.ScatterValueSet
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.User
import com.dallevio.mellatix.data.WorkProgress
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui4.ChatOps
import app.ui4.DeleteMessagesCoroutine
import app.ui4.PhotoUploader
import app.ui4.SetGroupPhotoCoroutine
import app.ui.attach.ChatSettings

/**
 * Private, so callers go through the two secondary constructors, which fix what each slot holds
 * for a kind.
 */
class AttachmentActionLambda private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val seventh: Any?,
    private val eighth: Any?,
) : (Any?) -> Unit {

    /**
     * Kind 0 constructor. It passes toApply into sixth and toLateApply into seventh, the reverse
     * of its parameter order, because that is the order the casts in invoke expect. Swapping them
     * would make the apply and late-apply phases exchange lists.
     */
    constructor(
        recomposer: Recomposer2,
        modifiedValues: ScatterValueSet,
        alreadyComposed: ScatterValueSet,
        toRecompose: MutableList<ManagedComposition>,
        toInsert: MutableList<Any?>,
        toLateApply: MutableSet<ManagedComposition>,
        toApply: MutableList<ManagedComposition>,
        toComplete: MutableSet<ManagedComposition>,
    ) : this(0, recomposer, modifiedValues, alreadyComposed, toRecompose, toInsert, toApply, toLateApply, toComplete)

    /**
     * Generic constructor for kinds 1 to 5 and the default branch. Here kind comes last, but it
     * comes first in the primary constructor, and only eighth is typed, as a nullable
     * MutableState.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        seventh: Any?,
        eighth: MutableState<*>?,
        kind: Int,
    ) : this(kind, first, second, third, fourth, fifth, sixth, seventh, eighth)

    /**
     * Depending on kind, value is a frame time in nanoseconds, a User, a Boolean, a Uri, a
     * GraphicsLayerScope or a File. Any kind other than 0 to 5 falls to the File branch.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val frameTimeNanos = (value as Number).toLong()
                val clock = first as Recomposer2
                // Send the frame only when something is waiting for it
                var hasFrames = false
                // Only the waiter check reads under the clock's lock; sendFrame runs after the
                // lock is released.
                synchronized(clock.lock) {
                    hasFrames = clock.hasFrameWaiters()
                }
                if (hasFrames) {
                    Trace.beginSection("Recomposer:animation")
                    try {
                        clock.frameClock.sendFrame(frameTimeNanos)
                        // After the frame is sent, pending modifications in the current global
                        // snapshot are applied, so the recompose pass below sees them. The
                        // emptiness check is made under ChatSettings.lock.
                        val hasPending = synchronized(ChatSettings.lock) {
                            ChatSettings.currentGlobalSnapshot.get().modified?.isNotEmpty() == true
                        }
                        if (hasPending) {
                            ChatSettings.applyPending()
                        }
                    } finally {
                        Trace.endSection()
                    }
                }
                // On the normal exit path all seven working collections end empty. The error paths
                // hand them to RecomposeSteps.clearRecompositionState.
                val modifiedValues = second as ScatterValueSet
                val alreadyComposed = third as ScatterValueSet
                val toRecompose = fourth as MutableList<ManagedComposition>
                val toInsert = fifth as MutableList<Any?>
                val toApply = sixth as MutableList<ManagedComposition>
                val toLateApply = seventh as MutableSet<ManagedComposition>
                val toComplete = eighth as MutableSet<ManagedComposition>
                // Recompose invalidated compositions, then apply their changes
                Trace.beginSection("Recomposer:recompose")
                try {
                    clock.recordComposerModifications()
                    synchronized(clock.lock) {
                        // Copying and clearing happen in one hold of the lock, so an invalidation
                        // recorded under that lock lands either in this pass or in a later frame.
                        val invalidations = clock.compositionInvalidations
                        for (i in 0 until invalidations.size) {
                            toRecompose.add(invalidations[i])
                        }
                        clock.compositionInvalidations.clear()
                    }
                    // Both sets start each frame empty. alreadyComposed stops a composition from
                    // being queued for recomposition twice in one frame.
                    modifiedValues.clear()
                    alreadyComposed.clear()
                    // Each pass either recomposes and inserts, or, once toRecompose and toInsert
                    // are both empty, runs the three apply phases and exits. The loop ends only
                    // through a break.
                    while (true) {
                        if (toRecompose.isEmpty() && toInsert.isEmpty()) {
                            if (toApply.isNotEmpty()) {
                                try {
                                    // Every composition in toApply is put in toComplete before any
                                    // applyChanges call, so all of them are already in toComplete
                                    // if an apply throws.
                                    for (i in 0 until toApply.size) {
                                        toComplete.add(toApply[i])
                                    }
                                    for (i in 0 until toApply.size) {
                                        toApply[i].applyChanges()
                                    }
                                } catch (e: Exception) {
                                    // Apply-phase errors are reported without the recoverable
                                    // flag. All working state is then reset and this frame's work
                                    // stops.
                                    clock.processCompositionError(e)
                                    RecomposeSteps.clearRecompositionState(
                                        toRecompose, toInsert, toApply, toLateApply, toComplete,
                                        modifiedValues, alreadyComposed,
                                    )
                                    break
                                } finally {
                                    toApply.clear()
                                }
                            }
                            if (toLateApply.isNotEmpty()) {
                                try {
                                    // Late-apply compositions also join toComplete before
                                    // applyLateChanges, so the changesApplied step below covers
                                    // both lists.
                                    toLateApply.toCollection(toComplete)
                                    for (composition in toLateApply) {
                                        composition.applyLateChanges()
                                    }
                                } catch (e: Exception) {
                                    clock.processCompositionError(e)
                                    RecomposeSteps.clearRecompositionState(
                                        toRecompose, toInsert, toApply, toLateApply, toComplete,
                                        modifiedValues, alreadyComposed,
                                    )
                                    break
                                } finally {
                                    toLateApply.clear()
                                }
                            }
                            if (toComplete.isNotEmpty()) {
                                try {
                                    // toComplete is a set, so a composition that was in both
                                    // toApply and toLateApply gets changesApplied only once.
                                    for (composition in toComplete) {
                                        composition.changesApplied()
                                    }
                                } catch (e: Exception) {
                                    clock.processCompositionError(e)
                                    RecomposeSteps.clearRecompositionState(
                                        toRecompose, toInsert, toApply, toLateApply, toComplete,
                                        modifiedValues, alreadyComposed,
                                    )
                                    break
                                } finally {
                                    toComplete.clear()
                                }
                            }
                            // The recomposer state is recomputed under its lock only after every
                            // change is applied, and before the snapshot is told that objects are
                            // initialized.
                            synchronized(clock.lock) {
                                clock.updateStateLocked()
                            }
                            ChatSettings.currentSnapshot().notifyObjectsInitialized()
                            alreadyComposed.clear()
                            modifiedValues.clear()
                            clock.compositionsRemoved = null
                            break
                        }
                        try {
                            // Each composition is marked as composed before performRecompose runs.
                            // A non-null result is queued on toApply.
                            for (i in 0 until toRecompose.size) {
                                val composition = toRecompose[i]
                                alreadyComposed.add(composition)
                                val recomposed = clock.performRecompose(composition, modifiedValues)
                                if (recomposed != null) {
                                    toApply.add(recomposed)
                                }
                            }
                        } catch (e: Exception) {
                            // Recompose and insert errors are reported with recoverable set to
                            // true, unlike the apply-phase errors.
                            clock.processCompositionError(e, recoverable = true)
                            RecomposeSteps.clearRecompositionState(
                                toRecompose, toInsert, toApply, toLateApply, toComplete,
                                modifiedValues, alreadyComposed,
                            )
                            break
                        } finally {
                            // toRecompose is cleared even on success, so the next pass only holds
                            // what the modified-value check below adds.
                            toRecompose.clear()
                        }
                        // Compositions observing the modified values need another pass
                        if (modifiedValues.isNotEmpty()) {
                            synchronized(clock.lock) {
                                // Example: recomposing A writes a value that B observes, and B has
                                // not been composed this frame. B is queued and the loop runs
                                // again, while A is skipped because it is in alreadyComposed.
                                val compositions = clock.knownCompositions()
                                for (i in 0 until compositions.size) {
                                    val composition = compositions[i]
                                    if (!alreadyComposed.contains(composition) &&
                                        composition.observesAnyOf(modifiedValues)
                                    ) {
                                        toRecompose.add(composition)
                                    }
                                }
                            }
                        }
                        // Inserts run only when no recomposition is pending. fillToInsert refills
                        // toInsert after each performInsertValues call, the inserting continues
                        // while it leaves entries, and the results wait on toLateApply.
                        if (toRecompose.isEmpty()) {
                            try {
                                RecomposeSteps.fillToInsert(toInsert, clock)
                                while (toInsert.isNotEmpty()) {
                                    clock.performInsertValues(toInsert, modifiedValues).toCollection(toLateApply)
                                    RecomposeSteps.fillToInsert(toInsert, clock)
                                }
                            } catch (e: Exception) {
                                clock.processCompositionError(e, recoverable = true)
                                RecomposeSteps.clearRecompositionState(
                                    toRecompose, toInsert, toApply, toLateApply, toComplete,
                                    modifiedValues, alreadyComposed,
                                )
                                break
                            }
                        }
                    }
                } finally {
                    Trace.endSection()
                }
            }
            1 -> {
                val user = value as User
                // The first element of the Pair is the index where the replaced text starts. The
                // selection start from second marks where it ends.
                val range = first as Pair<*, *>
                val start = (range.first as Number).toInt()
                val selectionState = second as State<TextRange>
                val selection = selectionState.value.start
                val textFieldValue = third as MutableState<String>
                // The caret is clamped into the range from start to the text length. start must
                // not exceed the text length, or coerceIn throws.
                val clampedSelection = selection.coerceIn(start, textFieldValue.value.length)
                // Example: text "hi @jo", start 3, caret 6 and nickname john give before "hi " and
                // after "", so the text becomes "hi @john " and the new cursor is 6 + 3 = 9.
                val insertion = "@" + user.nickname + " "
                val before = textFieldValue.value.substring(0, start)
                val after = textFieldValue.value.substring(clampedSelection)
                val inserted = before + insertion + after
                val newCursor = insertion.length + start
                // The Int state in fourth gets the new cursor before ChatOps.updateText receives
                // the new text.
                val texts = fourth as MutableState<Int>
                texts.value = newCursor
                ChatOps.updateText(
                    fifth as MellatixApp,
                    sixth as String,
                    seventh as CoroutineScope,
                    textFieldValue,
                    eighth as MutableState<*>,
                    inserted,
                )
            }
            // Both Boolean kinds share onResult, which branches on kind again.
            2, 3 -> onResult(value as Boolean)
            4 -> {
                val uri = value as Uri?
                if (uri != null) {
                    val uploadInProgress = third as MutableState<Boolean>
                    uploadInProgress.value = true
                    val uploadProgress = first as WorkProgress
                    uploadProgress.start()
                    val photoTempFile = fourth as MutableState<Any?>
                    photoTempFile.value = null
                    val uiScope = second as CoroutineScope
                    uiScope.launch(
                        block = SetGroupPhotoCoroutine(
                            fifth as MellatixApp,
                            sixth as String,
                            uploadProgress,
                            seventh as Context,
                            uri,
                            eighth as MutableState<*>,
                            photoTempFile,
                            uploadInProgress,
                            null,
                        ),
                    )
                }
            }
            5 -> {
                val layerScope = value as GraphicsLayerScope
                // With no progress function the fraction is 1, which is the final state: full
                // scale, no start offset and alpha 1.
                val progress = first as (() -> Any?)?
                val fraction = if (progress != null) {
                    (progress.invoke() as Number).toFloat()
                } else {
                    1.0f
                }
                val containerSize = fourth as State<IntSize>
                // Container sides are clamped to at least 1, so the divisions below never divide
                // by zero.
                val containerWidth = containerSize.value.width.toFloat().coerceAtLeast(1.0f)
                val containerHeight = containerSize.value.height.toFloat().coerceAtLeast(1.0f)
                // Aspect ratio: from the attachment, else from the measured size, else from the container
                val attachment = second as Attachment
                val attachmentWidth = attachment.width
                val attachmentHeight = attachment.height
                // The attachment's own size is used only when both sides are positive. The
                // measured size is used next, and the container ratio last, which makes the fitted
                // size equal the container.
                val aspectRatio = if (attachmentWidth != null && attachmentWidth > 0 &&
                    attachmentHeight != null && attachmentHeight > 0
                ) {
                    attachmentWidth.toFloat() / attachmentHeight
                } else {
                    val measuredSize = fifth as State<IntSize>
                    if (measuredSize.value.width <= 0 || measuredSize.value.height <= 0) {
                        containerWidth / containerHeight
                    } else {
                        measuredSize.value.width.toFloat() / measuredSize.value.height
                    }
                }
                // The content is fitted inside the container at its aspect ratio. Example: a
                // container of 1000 by 2000 and an aspect ratio of 2 give fittedWidth min(1000,
                // 4000) = 1000 and fittedHeight min(2000, 500) = 500.
                val fittedWidth = Math.min(containerWidth, containerHeight * aspectRatio)
                val fittedHeight = Math.min(containerHeight, containerWidth / aspectRatio)
                val sourceBounds = third as Rect?
                val startScale = if (sourceBounds != null) {
                    Math.min(sourceBounds.width / fittedWidth, sourceBounds.height / fittedHeight)
                        .coerceIn(0.02f, 1.0f)
                } else {
                    0.88f
                }
                // Goes linearly from startScale at fraction 0 to 1 at fraction 1. With startScale
                // 0.2 and fraction 0.5 the scale is 0.6.
                val scale = (1.0f - startScale) * fraction + startScale
                // The start offset puts the layer's center on the center of sourceBounds. Example:
                // a center of (300, 400) in a 1000 by 2000 container gives (-200, -600).
                val startOffsetX = if (sourceBounds != null) sourceBounds.center.x - containerWidth / 2.0f else 0.0f
                val startOffsetY = if (sourceBounds != null) sourceBounds.center.y - containerHeight / 2.0f else 0.0f
                val zoom = sixth as FloatState
                // The zoom from sixth multiplies the animated scale equally on both axes.
                layerScope.scaleX = zoom.floatValue * scale
                layerScope.scaleY = zoom.floatValue * scale
                val panX = (seventh as FloatState).floatValue
                // The start offset fades with the fraction, while the pan values from seventh and
                // eighth are added unscaled. At fraction 0.5 the example gives translationX = -100
                // + pan.
                val remaining = 1.0f - fraction
                layerScope.translationX = startOffsetX * remaining + panX
                layerScope.translationY = startOffsetY * remaining + (eighth as FloatState).floatValue
                layerScope.alpha = if (progress != null) fraction else 1.0f
            }
            else -> {
                // Default branch for every kind outside 0 to 5: the File becomes a file Uri and is
                // handed to PhotoUploader.
                val file = value as File
                val photoTempFile = first as MutableState<Any?>
                photoTempFile.value = null
                val uploadProgress = second as WorkProgress
                val uiScope = third as CoroutineScope
                val launchCamera = fourth as MutableState<Boolean>
                val shouldLaunchCamera = fifth as MutableState<Any?>
                val app = sixth as MellatixApp
                val context = seventh as Context
                val uploadProgress2 = eighth as MutableState<*>
                val photoUri = Uri.fromFile(file)
                // The Boolean state in fourth is set to true, progress is started and the state in
                // fifth is cleared, all before the launch. The coroutine also receives both
                // states.
                launchCamera.value = true
                uploadProgress.start()
                shouldLaunchCamera.value = null
                uiScope.launch(
                    block = PhotoUploader(
                        app,
                        uploadProgress,
                        context,
                        photoUri,
                        uploadProgress2,
                        shouldLaunchCamera,
                        launchCamera,
                        null,
                    ),
                )
            }
        }
    }

    /**
     * invoke calls this only for kinds 2 and 3, and any kind other than 2 takes the second branch.
     */
    fun onResult(granted: Boolean) {
        when (kind) {
            2 -> {
                // The flag in third is cleared and the result is stored in fourth before the
                // permission is checked.
                ChatOps.setFlag(third as MutableState<Boolean>, false)
                val pendingCameraAfterPermission = fourth as MutableState<Boolean>
                pendingCameraAfterPermission.value = granted
                val context = first as Context
                // 0 is PackageManager.PERMISSION_GRANTED. If the camera permission is already
                // held, the launchers in fifth and sixth go to ChatOps.launchCamera; otherwise the
                // launcher in second asks for the CAMERA permission.
                if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
                    ChatOps.launchCamera(
                        context,
                        fifth as ManagedActivityResultLauncher<*, *>,
                        sixth as ManagedActivityResultLauncher<*, *>,
                        seventh as MutableState<*>,
                        eighth as MutableState<*>,
                        granted,
                    )
                } else {
                    (second as ManagedActivityResultLauncher<String, *>).launch("android.permission.CAMERA")
                }
            }
            else -> {
                val dialogShown = first as MutableState<Boolean>
                dialogShown.value = false
                val selectedMessages = second as SnapshotStateList<*>
                val uiScope = third as CoroutineScope
                val app = fourth as MellatixApp
                val roomName = fifth as String
                val messages = sixth as SnapshotStateList<*>
                val firstState = seventh as MutableState<*>
                val secondState = eighth as MutableState<*>
                // The selection is copied before it is cleared. The coroutine works on the
                // messages selected at this moment, while the UI selection empties at once.
                val selected = selectedMessages.toList()
                selectedMessages.clear()
                uiScope.launch(
                    block = DeleteMessagesCoroutine(
                        selected,
                        app,
                        roomName,
                        granted,
                        messages,
                        firstState,
                        secondState,
                        null,
                    ),
                )
            }
        }
    }
}
