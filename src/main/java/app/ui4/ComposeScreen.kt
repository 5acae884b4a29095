/*
 * Bundles three kinds of UI behaviour into one class whose eleven positional fields are read
 * differently depending on a variant number set by the chosen constructor. Variant 0 renders a
 * group-editing card with an avatar, photo actions, a name field and Cancel/Save buttons. Any
 * other variant reaching composeContent renders a verification-code flow with autofill, a Confirm
 * button and resend controls. Variant 1 is used through invoke, which makes the object a
 * horizontal-drag callback that seeks voice playback. Each entry point must be paired with the
 * constructor that stored matching types, since the fields are read back through casts.
 */
package app.ui4

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.PendingVerification
import kotlinx.coroutines.CoroutineScope
import components.CodeAutofill
import app.util.SectionHeader
import input.CodeInput
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.PhotoLibrary

/**
 * The primary constructor is private, so instances come only from the three public constructors.
 * Each one fixes variant and decides which argument lands in which slot, and the mapping differs
 * per variant: nameState, for example, holds the name input, the playback-active flag or the code
 * text.
 */
class ComposeScreen private constructor(
    private val variant: Int,
    private val first: Any?,
    private val second: Any?,
    private val flag: Boolean,
    private val third: Any?,
    private val fourth: Any?,
    private val nameState: MutableState<*>,
    private val fifth: Any?,
    private val sixth: Any?,
    private val seventh: Any?,
    private val eighth: Any?,
) : (PointerInputChange, Float) -> Unit {
    /**
     * Group-editor variant 0. The flag slot carries canChangeGroupPhoto, which the card treats as
     * a busy state: photo clicks are disabled and an upload ring is shown.
     */
    constructor(
        name: String,
        avatarUrl: String?,
        canChangeGroupPhoto: Boolean,
        onSaved: () -> Unit,
        savingError: String?,
        nameInput: MutableState<String>,
        onCancel: () -> Unit,
        photoUploadProgress: Float?,
        onPickPhoto: () -> Unit,
        onNameChange: (String) -> Unit,
    ) : this(
        variant = 0,
        first = name,
        second = avatarUrl,
        flag = canChangeGroupPhoto,
        third = onSaved,
        fourth = savingError,
        nameState = nameInput,
        fifth = onCancel,
        sixth = photoUploadProgress,
        seventh = onPickPhoto,
        eighth = onNameChange,
    )

    /**
     * Variant 1 for voice-playback seeking. These values are read back only by invoke, which
     * forwards them to syncVoicePlayback together with the drag position.
     */
    constructor(
        pointerScope: PointerInputScope,
        attachment: Attachment,
        isInlineForMessage: Boolean,
        localPlayId: Int?,
        playbackProgress: MutableFloatState,
        playbackPosition: MutableIntState,
        coroutineScope: CoroutineScope,
        playbackActive: MutableState<Boolean>,
        appContext: Context,
        pendingLocalStart: MutableState<Boolean>,
    ) : this(
        variant = 1,
        first = pointerScope,
        second = attachment,
        flag = isInlineForMessage,
        third = playbackProgress,
        fourth = localPlayId,
        nameState = playbackActive,
        fifth = playbackPosition,
        sixth = appContext,
        seventh = coroutineScope,
        eighth = pendingLocalStart,
    )

    /**
     * Variant 2 for code verification. The Boolean flag is passed unchanged to every handler that
     * composeContent builds.
     */
    constructor(
        scope: CoroutineScope,
        app: MellatixApp,
        verification: PendingVerification,
        flag: Boolean,
        code: MutableState<String>,
        loading: MutableState<Boolean>,
        error: MutableState<String?>,
        codeFieldState: MutableState<CodeState>,
        resending: MutableState<Boolean>,
        resendSeconds: MutableIntState,
    ) : this(
        variant = 2,
        first = scope,
        second = app,
        flag = flag,
        third = loading,
        fourth = verification,
        nameState = code,
        fifth = error,
        sixth = resending,
        seventh = codeFieldState,
        eighth = resendSeconds,
    )

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun composeContent() {
        // Only 0 is matched explicitly. Every other variant falls to the verification branch,
        // whose casts expect the slots filled by the third constructor.
        when (variant) {
            0 -> {
                // These casts undo the slot mapping of the first constructor, so an instance built
                // by another constructor throws ClassCastException here.
                val name = first as String
                val avatarUrl = second as String?
                val canChangeGroupPhoto = flag
                val onSaved = third as () -> Unit
                val savingError = fourth as String?
                val nameInput = nameState as MutableState<String>
                val onCancel = fifth as () -> Unit
                val photoUploadProgress = sixth as Float?
                val onPickPhoto = seventh as () -> Unit
                val onNameChange = eighth as (String) -> Unit
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(28.dp))
                        .background(surfaceColor(), RectangleShape)
                        .padding(22.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    AppText("Edit group", TitleTextStyle, modifier = Modifier.align(Alignment.Start))
                    // Tapping the avatar runs the lambda stored as onSaved, and that tap is
                    // disabled while canChangeGroupPhoto is true.
                    UserAvatar(
                        name,
                        avatarUrl,
                        88.dp,
                        Modifier
                            .padding(top = 18.dp)
                            .appClickable(enabled = !canChangeGroupPhoto, onClick = onSaved),
                    )
                    // Two half-width actions appear only when an avatar exists and no photo work
                    // is in progress. Otherwise a single full-width row serves as the photo
                    // button, or as the progress indicator while busy.
                    if (avatarUrl != null && !canChangeGroupPhoto) {
                        // Separate actions for replacing and removing the existing photo
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            Row(
                                modifier = Modifier
                                    .weight(1f)
                                    .clip(RoundedCornerShape(14.dp))
                                    .appClickable(onClick = onSaved)
                                    .padding(horizontal = 8.dp, vertical = 10.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                AppIcon(Icons.Rounded.PhotoLibrary, accentColor(), 17.dp)
                                AppText("Change photo", CaptionTextStyle, accentColor(), Modifier.padding(start = 6.dp), 1)
                            }
                            // Removal runs the lambda stored as onCancel.
                            Row(
                                modifier = Modifier
                                    .weight(1f)
                                    .clip(RoundedCornerShape(14.dp))
                                    .appClickable(onClick = onCancel)
                                    .padding(horizontal = 8.dp, vertical = 10.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                AppIcon(Icons.Rounded.Delete, errorColor(), 17.dp)
                                AppText("Remove photo", CaptionTextStyle, errorColor(), Modifier.padding(start = 6.dp), 1)
                            }
                        }
                    } else {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp)
                                .clip(RoundedCornerShape(14.dp))
                                .appClickable(enabled = !canChangeGroupPhoto, onClick = onSaved)
                                .padding(horizontal = 12.dp, vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // While busy, the icon is swapped for a ring driven by
                            // photoUploadProgress, and the label switches to the saving text.
                            if (canChangeGroupPhoto) {
                                ProgressRing(photoUploadProgress, size = 18.dp)
                            } else {
                                AppIcon(Icons.Rounded.PhotoLibrary, accentColor(), 18.dp)
                            }
                            AppText(
                                if (canChangeGroupPhoto) "Saving photo\u2026" else "Change group photo",
                                LabelTextStyle,
                                accentColor(),
                                Modifier.padding(start = 8.dp),
                            )
                        }
                    }
                    // The error line is added only when savingError is non-null.
                    if (savingError != null) {
                        AppText(
                            savingError,
                            CaptionTextStyle,
                            errorColor(),
                            Modifier
                                .fillMaxWidth()
                                .padding(top = 4.dp),
                        )
                    }
                    // Keyed on nameInput so the same lambda instance survives recompositions.
                    // Typing writes straight into the state holder and does not call onNameChange.
                    val onValueChange = remember(nameInput) { { value: String -> nameInput.value = value } }
                    AppTextField(
                        nameInput.value,
                        onValueChange,
                        "Group name",
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 14.dp),
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 20.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // The Cancel button runs the lambda stored as onPickPhoto.
                        AppTextButton("Cancel", Modifier.weight(1f), onClick = onPickPhoto)
                        // Blank names cannot be saved: "   " gives false, " a " gives true.
                        val canSave = nameInput.value.isNotBlank()
                        // The cached lambda reads nameInput.value when clicked, not when created,
                        // so Save always sends the latest text to onNameChange.
                        val onSave = remember(onNameChange, nameInput) { { onNameChange(nameInput.value) } }
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(40.dp)
                                .clip(RoundedCornerShape(14.dp))
                                .background(accentBrush())
                                .scalingClickable(canSave, 0.96f, onSave),
                            contentAlignment = Alignment.Center,
                        ) {
                            AppText("Save", LabelTextStyle, onAccentColor())
                        }
                    }
                }
            }

            else -> {
                // Reads the slots in the layout of the verification constructor, whose slot order
                // differs from the parameter order.
                val scope = first as CoroutineScope
                val app = second as MellatixApp
                val verification = fourth as PendingVerification
                val code = nameState as MutableState<String>
                val loading = third as MutableState<Boolean>
                val error = fifth as MutableState<String?>
                val codeFieldState = seventh as MutableState<CodeState>
                val resending = sixth as MutableState<Boolean>
                val resendSeconds = eighth as MutableIntState

                // The remember keys leave out the state holders, so the handler built first keeps
                // the holders captured then until scope, app, verification or flag changes.
                val onCodeReceived = remember(scope, app, verification, flag) {
                    VerifyRequestHandler(loading, codeFieldState, error, code, app, verification, scope, flag)
                }
                // The autofill component receives a handler built from the same arguments as the
                // one given to the input's onComplete below.
                CodeAutofill(onCodeReceived)

                // Unkeyed, so this lambda keeps writing into the code holder from the first
                // composition.
                val onCodeChange = remember { { newCode: String -> code.value = newCode } }
                // A second, separately remembered handler of the same type, with identical
                // arguments, serves manual completion in the input.
                val onCodeComplete = remember(scope, app, verification, flag) {
                    VerifyRequestHandler(loading, codeFieldState, error, code, app, verification, scope, flag)
                }
                CodeInput(
                    code.value,
                    onCodeChange,
                    Modifier.fillMaxWidth(),
                    codeFieldState.value,
                    enabled = !loading.value,
                    onComplete = onCodeComplete,
                )
                // Copied into a local so the null check smart-casts the value for SectionHeader.
                val errorMessage = error.value
                if (errorMessage != null) {
                    SectionHeader(errorMessage)
                }

                // Confirm is enabled from four characters on and never while loading. For example,
                // "123" gives false, while "1234" with loading false gives true.
                val canConfirm = code.value.length >= 4 && !loading.value
                // Rebuilt only when scope, app, verification or flag changes. Otherwise the first
                // instance and its captured state holders are reused.
                val onConfirm = remember(scope, app, verification, flag) {
                    ConfirmCodeAction(code, loading, error, codeFieldState, app, verification, scope, flag)
                }
                PrimaryButton(
                    "Confirm",
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 22.dp),
                    canConfirm,
                    loading.value,
                    onConfirm,
                )

                // This row swaps its trailing control according to the resend state and the
                // countdown below.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AppText("Didn't get it?", BodyTextStyle, secondaryTextColor())
                    Spacer(Modifier.width(8.dp))
                    // Order matters here. An active resend shows a spinner even if a countdown
                    // remains. Otherwise a positive resendSeconds shows text such as "Send again
                    // in 30s", and the button appears only at zero or below.
                    if (resending.value) {
                        LoadingSpinner(size = 18.dp)
                    } else if (resendSeconds.intValue > 0) {
                        AppText("Send again in ${resendSeconds.intValue}s", LabelTextStyle, mutedTextColor())
                    } else {
                        // Created only in the branch that shows the button, and rebuilt when the
                        // remember keys change.
                        val onResend = remember(scope, app, verification, flag) {
                            VerifyAction(scope, resending, resendSeconds, error, app, verification, flag, code, codeFieldState)
                        }
                        AppTextButton("Send again", color = accentColor(), onClick = onResend)
                    }
                }
            }
        }
    }

    /**
     * Drag callback for variant-1 instances: the slots are cast back to the second constructor's
     * types. The seek fraction is x over the pointer area width, so x 150 with width 300 gives
     * 0.5. Nothing clamps it here, so drags past either edge give values below 0 or above 1. A
     * zero width gives infinity or NaN, since Float division does not throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        change: PointerInputChange,
        dragAmount: Float,
    ) {
        // Marks the change consumed so other pointer handlers see the movement as already handled.
        change.consume()
        // Seek to the horizontal position of the drag as a fraction of the track width
        syncVoicePlayback(
            second as Attachment,
            flag,
            fourth as Int?,
            third as MutableFloatState,
            fifth as MutableIntState,
            seventh as CoroutineScope,
            nameState as MutableState<Boolean>,
            sixth as Context,
            eighth as MutableState<Boolean>,
            change.position.x / (first as PointerInputScope).size.width,
        )
    }
}
