/*
 * Bundles several unrelated callbacks into one lambda class that takes one argument. The
 * constructor stores six untyped payloads and an index, and invoke casts the payloads to whatever
 * the selected branch needs. Branch 0 passes children measured by BoxMeasurePolicy to p_2.b. The
 * other branches add seven items to a scope, build a RealtimeSubscription, clear a list before
 * starting ForwardMessageCoroutine, react to permission results, or hand a file to
 * UploadProfilePhoto. Callers must order the payloads and type the argument as their branch
 * expects, or a ClassCastException follows.
 */
package app.mellatix.ui

import android.content.Context
import androidx.compose.ui.layout.Placeable
import app.ui4.ChatOps
import app.effects.EffectDisposer
import app.realtime.RealtimeSubscription
import app.ui4.CameraVideoItemLambda
import app.ui4.ForwardMessageCoroutine
import app.ui4.PermissionActions
import app.ui4.PhotoController
import app.ui4.PickerItemContent
import app.ui4.UploadProfilePhoto
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.VoiceRecorder
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.mellatix.ui.p_2

/**
 * index never changes after construction. Indexes 0 to 5 have their own branches, and any other
 * value falls through to the file branch.
 */
class PermissionRequestLambda(
    val payload1: Any?,
    val payload2: Any?,
    val payload3: Any?,
    val payload4: Any?,
    val payload5: Any?,
    val payload6: Any?,
    val index: Int
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Every branch except 2 returns Unit; branch 2 returns an EffectDisposer.
        val result = Unit
        val sixth = payload6
        val fifth = payload5
        val fourth = payload4
        val third = payload3
        val second = payload2
        val first = payload1
        when (index) {
            0 -> {
                val scope = value as n3.u0_2
                val placeables = first as Array<Placeable?>
                val measurables = second as List<*>
                val measureScope = third as n3.j0_2
                val boxWidth = fourth as Ref.IntRef
                val boxHeight = fifth as Ref.IntRef
                val policy = sixth as BoxMeasurePolicy
                var position = 0
                var childIndex = 0
                val length = placeables.size
                // position and childIndex advance together, so each placeable is paired with the
                // measurable at the same index. A null entry would fail the cast to Placeable.
                while (position < length) {
                    val placeable = placeables[position] as Placeable
                    // The width and height come from the shared refs, so they hold the maxima left
                    // by the measure pass.
                    p_2.b(scope, placeable, measurables.get(childIndex) as n3.g0_2, measureScope.layoutDirection, boxWidth.element, boxHeight.element, policy.alignment)
                    position++
                    childIndex++
                }
                return result
            }
            1 -> {
                val scope = value as r1.a0_2
                // Items are added in this order: the first callback, two CameraVideoItemLambda
                // items sharing onPick with variants 0 and 1, and then payloads three to six as
                // PickerItemContent with slots 1 to 4.
                val firstItem = PickerItemContent(first as () -> Unit, 0)
                r1.a0_2.d(scope, null, q2.b_2(firstItem, true, -468844420), 3)
                val onPick = second as (Any?) -> Unit
                val secondItem = CameraVideoItemLambda(0, onPick)
                r1.a0_2.d(scope, null, q2.b_2(secondItem, true, -1848696859), 3)
                val thirdItem = CameraVideoItemLambda(1, onPick)
                r1.a0_2.d(scope, null, q2.b_2(thirdItem, true, -1612527036), 3)
                val fourthItem = PickerItemContent(third as () -> Unit, 1)
                r1.a0_2.d(scope, null, q2.b_2(fourthItem, true, -1376357213), 3)
                val fifthItem = PickerItemContent(fourth as () -> Unit, 2)
                r1.a0_2.d(scope, null, q2.b_2(fifthItem, true, -1140187390), 3)
                val sixthItem = PickerItemContent(fifth as () -> Unit, 3)
                r1.a0_2.d(scope, null, q2.b_2(sixthItem, true, -904017567), 3)
                val seventhItem = PickerItemContent(sixth as () -> Unit, 4)
                r1.a0_2.d(scope, null, q2.b_2(seventhItem, true, -667847744), 3)
                return result
            }
            2 -> {
                val application = first as MellatixApp
                // The session is read once, and the new subscription replaces whatever
                // ChatOps.activeSubscription held.
                val sessionValue = application.session.get()
                ChatOps.activeSubscription = RealtimeSubscription(
                    second as s2.v_2<Any?>,
                    sessionValue,
                    third as i2.f1_2<Any?>,
                    fourth as s2.v_2<Any?>,
                    fifth as i2.f1_2<Any?>,
                    sixth as i2.f1_2<Any?>
                )
                return EffectDisposer(1)
            }
            3 -> {
                val target = value as String
                val list = first as s2.v_2<Any?>
                // The snapshot is read before clear() runs, and that value, not the list, is
                // passed to ForwardMessageCoroutine.
                val snapshot = list.p().c
                val state = third as i2.f1_2<Any?>
                state.value = false
                list.clear()
                cg.f_2.F(second as sg.a0_2, null, 0, ForwardMessageCoroutine(fourth as MellatixApp, target, fifth as String, snapshot, sixth as i2.f1_2<Any?>, null), 3)
                return result
            }
            4 -> {
                // Branches 4 and 5 share onPermissionResult, which tells them apart by index. A
                // non-Boolean value throws.
                onPermissionResult(value as Boolean)
                return result
            }
            5 -> {
                onPermissionResult(value as Boolean)
                return result
            }
            else -> {
                val file = value as File
                (first as i2.f1_2<Any?>).value = null
                val controller = second as PhotoController
                val scope = third as sg.a0_2
                val application = fourth as MellatixApp
                val context = fifth as Context
                val callback = sixth as (Any?) -> Unit
                // loading is set and the previous error cleared before UploadProfilePhoto is
                // handed to cg.f_2.F.
                controller.loading.value = true
                controller.error.value = null
                controller.tracker.a()
                cg.f_2.F(
                    scope,
                    null,
                    0,
                    UploadProfilePhoto(file, controller, application, context, callback, null),
                    3
                )
                return result
            }
        }
    }

    /**
     * Called only from branches 4 and 5. Index 4 takes the camera path and any other index takes
     * the microphone path. Both denial paths write their text into the sixth payload's state.
     */
    fun onPermissionResult(granted: Boolean) {
        val fifth = payload5
        val fourth = payload4
        val third = payload3
        val second = payload2
        val first = payload1
        val sixth = payload6
        when (index) {
            4 -> {
                if (granted) {
                    val context = second as Context
                    val launcher = third as h.m_2<*, *>
                    val secondLauncher = fourth as h.m_2<*, *>
                    val state = fifth as i2.f1_2<Any?>
                    val message = sixth as i2.f1_2<Any?>
                    // The flag's current value is passed as a nullable Boolean; a value of any
                    // other type would throw.
                    val flag: i2.n3_2<*> = first as i2.f1_2<*>
                    PermissionActions.openCamera(context, launcher, secondLauncher, state, message, flag.value as Boolean?)
                } else {
                    val message = sixth as i2.f1_2<Any?>
                    message.value = "Allow the camera to take a photo."
                }
            }
            else -> {
                if (granted) {
                    val recorder = first as VoiceRecorder
                    val controller = second as g3.a_2
                    val scope = third as sg.a0_2
                    val state = fourth as i2.f1_2<Any?>
                    val secondState = fifth as i2.f1_2<Any?>
                    val message = sixth as i2.f1_2<Any?>
                    PermissionActions.startVoiceRecording(recorder, controller, scope, state, secondState, message)
                } else {
                    val message = sixth as i2.f1_2<Any?>
                    message.value = "Allow the microphone to send voice messages."
                }
            }
        }
    }
}
