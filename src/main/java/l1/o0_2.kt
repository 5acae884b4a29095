/*
 * Bundles many small no-argument callbacks in one class: the kind number X picks a branch in a(),
 * and the slots Y, Z, b0 and c0 hold what that branch needs. Each slot is cast to the expected
 * type only when its branch runs. c() is the entry point through ig.a_2: it runs a() and returns
 * wf.z_2.a. Most branches update values through setValue, ask for a permission through D, or hand
 * a new job and its scope to cg.f_2.F. No branch reads a result back from another.
 */
package l1

import android.content.Context
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.CacheUsage
import com.dallevio.mellatix.data.CallManager
import com.dallevio.mellatix.data.CallState
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.update.Release
import app.ui.attach.n2_2
import app.ui.attach.n3_2
import kotlin.jvm.internal.Lambda
import q3.p2_2
import storage.StorageKt
import ui.AnimationCallbackJob
import ui.AnimationJob
import ui.AppContextJob
import ui.AppStateJob
import ui.ChatScreenKt
import ui.ContextListJob
import ui.ContextStateJob
import ui.FormState
import ui.GalleryItem
import ui.GalleryKt
import ui.SubmitJob
import updater.UpdateChecker
import updater.UpdateNotice

class o0_2 : Lambda<Any?>, ig.a_2 {
    @JvmField val X: Int
    @JvmField val Y: Any?
    @JvmField val b0: Any?
    @JvmField val Z: Any?
    @JvmField val c0: Any?

    constructor(initialValue: Number, state: i0_2, targetValue: Number, spec: h0_2) : super(0) {
        // Kind 0 only: the start value goes to Y and the target to Z, which branch 0 compares
        // against state.X and state.Y.
        X = 0
        Y = initialValue
        b0 = state
        Z = targetValue
        c0 = spec
    }

    /**
     * The four values land in Y, Z, b0 and c0 and come back out as first, second, third and fourth
     * in a().
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) : super(0) {
        X = kind
        Y = first
        Z = second
        b0 = third
        c0 = fourth
    }

    fun a() {
        val third = b0
        val fourth = c0
        val second = Z
        val first = Y
        // Any kind from 18 up falls to the else branch.
        when (X) {
            0 -> {
                val state = third as i0_2
                // Restart the animation when the start or end value changed.
                if (first != state.X || second != state.Y) {
                    val initial = Y
                    val target = Z
                    val spec = fourth as h0_2
                    state.X = initial
                    state.Y = target
                    // The new k1_2 is built from spec, state.Z and both values, then g0.b is set
                    // true, d0 cleared and e0 set; a repeat call with the same values fails the
                    // check above and changes nothing.
                    state.c0 = k1_2(spec, state.Z, initial, target, null)
                    state.g0.b.setValue(true)
                    state.d0 = false
                    state.e0 = true
                }
            }
            1 -> {
                val composer = first as i2.r_2
                val writer = composer.L
                val group = second as j2.a_2
                val providers = third as n2_2
                val previousGroup = writer.b
                // Composer and writer state is restored even when the call fails.
                try {
                    // Fields are restored in reverse order of saving: writer.e first, then F, n
                    // and u, then writer.b; n and u stay null only while i2.r_2.b runs.
                    writer.b = group
                    val savedProviders = composer.F
                    val savedN = composer.n
                    val savedU = composer.u
                    composer.n = null
                    composer.u = null
                    try {
                        composer.F = providers
                        val savedE = writer.e
                        try {
                            writer.e = false
                            i2.r_2.b(composer, null, null)
                        } finally {
                            writer.e = savedE
                        }
                    } finally {
                        composer.F = savedProviders
                        composer.n = savedN
                        composer.u = savedU
                    }
                } finally {
                    writer.b = previousGroup
                }
            }
            2 -> (first as l4.t_2).g(second as ig.a_2, third as l4.r_2, fourth as i4.l_2)
            3 -> {
                // Turning the camera off skips the check. Turning it on needs the CAMERA check to
                // return 0; otherwise D is asked for the permission and the camera is left as it
                // is.
                if (!(first as CallState).isCameraEnabled() && p4.g_2.a(second as Context, "android.permission.CAMERA") != 0) {
                    (fourth as h.m_2).D("android.permission.CAMERA")
                } else {
                    (third as CallManager).toggleCamera()
                }
            }
            4 -> {
                val scope = first as sg.a0_2
                val visible = second as i2.f1_2
                val animatable = third as d_2
                val target = fourth as i2.f1_2
                // The visible flag is cleared before the animation job is handed to cg.f_2.F.
                visible.setValue(false)
                cg.f_2.F(scope, null, 0, AnimationJob(animatable, target, null), 3)
            }
            5 -> {
                val menuShown = first as i2.f1_2
                // Handles one level per call, in priority order: an open menu closes first;
                // otherwise an edited message is dropped and the text emptied; only when neither
                // applies is fourth cleared.
                if (menuShown.getValue() as Boolean) {
                    menuShown.setValue(false)
                } else {
                    val editingMessage = second as i2.f1_2
                    if (editingMessage.getValue() != null) {
                        editingMessage.setValue(null)
                        (third as i2.f1_2).setValue("")
                    } else {
                        (fourth as s2.v_2).clear()
                    }
                }
            }
            6 -> {
                val editingMessage = second as i2.f1_2
                val messages = first as List<*>
                // Only the first element is used, and its text becomes the edit text; an empty
                // list throws IndexOutOfBoundsException.
                val message = messages[0] as Message
                editingMessage.setValue(message)
                (third as i2.f1_2).setValue((messages[0] as Message).getText())
                (fourth as s2.v_2).clear()
            }
            7 -> {
                cg.f_2.F(first as sg.a0_2, null, 0, ContextListJob(second as Context, third as List<*>, fourth as s2.v_2, null), 3)
            }
            8 -> {
                val panelShown = second as i2.f1_2
                // When the flag turns on, the keyboard's a() runs if there is one and both other
                // flags are set false. Turning it off touches nothing else.
                panelShown.setValue(!(panelShown.getValue() as Boolean))
                if (panelShown.getValue() as Boolean) {
                    val keyboard = first as p2_2?
                    if (keyboard != null) {
                        (keyboard as q3.q1_2).a()
                    }
                    val otherPanel = third as i2.f1_2
                    val off = false
                    otherPanel.setValue(off)
                    (fourth as i2.f1_2).setValue(off)
                }
            }
            9 -> {
                // Either fine or coarse location counts as granted. Only when both checks return
                // nonzero are both permissions requested together; otherwise fourth is set true.
                // The flag in third is cleared in every case.
                ChatScreenKt.setVisible(third as i2.f1_2, false)
                val context = first as Context
                val fineGranted = p4.g_2.a(context, "android.permission.ACCESS_FINE_LOCATION") == 0
                val coarseGranted = p4.g_2.a(context, "android.permission.ACCESS_COARSE_LOCATION") == 0
                if (!fineGranted && !coarseGranted) {
                    (second as h.m_2).D(
                        arrayOf(
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"
                        )
                    )
                } else {
                    (fourth as i2.f1_2).setValue(true)
                }
            }
            10 -> {
                val result = second as i2.f1_2
                // The old result is cleared before the job starts, so a previous value is not left
                // in place.
                result.setValue(null)
                cg.f_2.F(first as sg.a0_2, null, 0, AppStateJob(third as MellatixApp, result, fourth as n3_2, null), 3)
            }
            11 -> {
                cg.f_2.F(first as sg.a0_2, null, 0, AppContextJob(second as i2.f1_2, third as MellatixApp, fourth as Context, null), 3)
            }
            12 -> {
                (second as i2.f1_2).setValue(null)
                // second is cleared before handleChoice runs with the choice string from first.
                StorageKt.handleChoice(third as ig.c_2, fourth as Context, first as String)
            }
            13 -> {
                cg.f_2.F(first as sg.a0_2, null, 0, ContextStateJob(second as Context, third as i2.f1_2, fourth as i2.f1_2, null), 3)
            }
            // The choice is toggled by the CacheUsage key.
            14 -> StorageKt.toggleChoice(second as Set<*>, third as i2.f1_2, fourth as i2.f1_2, (first as CacheUsage).getKey())
            15 -> {
                val busy = second as i2.f1_2
                // busy acts as a guard: while it is true, repeat calls start nothing. This branch
                // never sets it back to false.
                if (!(busy.getValue() as Boolean)) {
                    busy.setValue(true)
                    cg.f_2.F(first as sg.a0_2, null, 0, AnimationCallbackJob(third as d_2, fourth as ig.a_2, null), 3)
                }
            }
            16 -> {
                GalleryKt.setVisible(third as i2.f1_2, false)
                val items = first as List<*>
                // The item is picked by xf.v_2.i1 from the list and the value read through
                // e.b.g(). A null item, or an item without an attachment, opens nothing, but the
                // gallery has already been hidden.
                val item = xf.v_2.i1((second as v1.i0_2).e.b.g(), items) as GalleryItem?
                if (item != null) {
                    val attachment: Attachment? = item.attachment
                    if (attachment != null) {
                        GalleryKt.openAttachments(fourth as Context, xf.p_2.v0(attachment))
                    }
                }
            }
            17 -> {
                val form = first as FormState
                // The error is cleared and loading set before controller.a() and the submit job,
                // in that order.
                form.setError(false)
                form.loading.setValue(true)
                form.controller.a()
                cg.f_2.F(second as sg.a0_2, null, 0, SubmitJob(form, third as MellatixApp, fourth as ig.c_2, null), 3)
            }
            else -> {
                val checker = first as UpdateChecker
                val release = second as Release
                // A release below the minimum version is never snoozed and gets no notice here. In
                // both cases fourth receives third. snoozedUntil is now plus 86,400,000 ms (24 ×
                // 60 × 60 × 1000).
                if (!release.isBelowMinVersion) {
                    // Snooze this release for one day.
                    checker.prefs.edit().putInt("snoozedCode", release.versionCode)
                        .putLong("snoozedUntil", System.currentTimeMillis() + 86400000L).apply()
                    val notice = UpdateNotice(release)
                    checker.notice.setValue(notice)
                }
                (fourth as i2.f1_2).setValue(third as String)
            }
        }
    }

    /**
     * The return value is always wf.z_2.a, whatever the branch did.
     */
    override fun c(): Any? {
        a()
        return wf.z_2.a
    }
}
