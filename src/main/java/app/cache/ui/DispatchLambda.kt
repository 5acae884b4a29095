/*
 * Packs many unrelated two-argument callbacks into one Function2, and the fixed switchId picks
 * which body runs on each call. Every body casts p1, p2 and captured to the types it needs, so a
 * switchId paired with the wrong captured value throws ClassCastException only when invoke runs.
 * Some bodies return a result: a Boolean, a Long wrapped by i4.i_2, or an Int count. The others
 * run for their effects and return Unit or null. invoke hands several ids to resolveValue,
 * matchesKey, notifyChanges and composeContent, and each of those switches on the same switchId
 * again to choose its branch.
 */
package app.cache.ui

import android.os.Handler
import android.os.HandlerThread
import app.ui4.ActionLambda
import app.ui4.AttachmentComposablesKt
import app.ui4.MaterialComponents
import app.ui4.StorageSnapshot
import app.ui4.ThemeColors
import app.ui4.Typography
import app.ui.attach.f2
import app.ui.attach.z1_2
import ie.r2_2
import app.cache.ui.a_2
import app.cache.ui.c1_2
import app.cache.ui.t0_2
import kotlin.jvm.internal.Lambda
import app.ui.editor.u1_2

/**
 * Arity 2 comes from the Lambda superclass. switchId and captured never change after construction,
 * so one instance always runs the same body against the same captured object.
 */
class DispatchLambda(
    val switchId: Int,
    val captured: Any?,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    // switchId selects which lambda body runs; captured is the value that body closes over.

    override fun invoke(p1: Any?, p2: Any?): Any? = when (switchId) {
        // True only when both the initial and target values are PostExit and the captured c1_2's
        // a.e flag is false. Every other pair returns false.
        0 -> {
            val initial = p1 as t0_2
            val target = p2 as t0_2
            val postExit = t0_2.PostExit
            initial === postExit && target === postExit && !(captured as c1_2).a.e
        }
        // Ids 1 and 2 share this path. resolveValue switches on the id again, taking p1's a as a
        // Long size and p2 as the direction.
        1, 2 -> i4.i_2(resolveValue((p1 as i4.k_2).a, p2 as i4.l_2))
        // Passes captured to a.c_2.s, reads b2.l0_2.a and returns null instead of Unit.
        3 -> {
            a.c_2.s(captured)
            b2.l0_2.a
            null
        }
        // Only p2 is used here. Its a field goes to the captured u1_2's f, and p1 is ignored.
        4 -> {
            (captured as u1_2).f((p2 as z2.c_2).a)
            Unit
        }
        // p1 may be any Number. It is narrowed to Float before it reaches captured.e.h, so a
        // Double like 0.75 arrives as 0.75f.
        5 -> {
            (captured as g2.n_2).e.h((p1 as Number).toFloat())
            Unit
        }
        // All three ids go through notifyChanges, which picks one of its three behaviours by
        // switchId.
        6, 7, 8 -> {
            notifyChanges(p1 as Set<*>)
            Unit
        }
        // One fold step over modifier elements. An element that is a j_2 is first expanded: its d
        // factory is called with the empty modifier, the composer from captured and 0, and the
        // result is passed through q with that composer. Any other element is joined to the
        // accumulated value unchanged.
        9 -> {
            val accumulated = p1 as u2.o_2
            var element: u2.o_2 = p2 as u2.m_2
            if (element is u2.j_2) {
                @Suppress("UNCHECKED_CAST")
                val factory = element.d as Function3<u2.o_2, i2.n_2, Int, u2.o_2>
                val emptyModifier = u2.l_2.b
                val composer = captured as i2.n_2
                element = kotlin.jvm.internal.j_2.q(composer, factory.invoke(emptyModifier, composer, 0))
            }
            accumulated.j(element)
        }
        // Ids 10 to 13 all draw UI through composeContent. p2 may be any Number and is narrowed to
        // Int for the flag checks there.
        10, 11, 12, 13 -> {
            composeContent(p1 as i2.n_2, (p2 as Number).toInt())
            Unit
        }
        // Reacts to a change of the primary ICE state and does nothing when the new and old values
        // are the same instance. Ordinal 1 of the new value leads to the connected or reconnected
        // handling, and ordinal 2 leads to the disconnected handling. Any other ordinal is
        // ignored. Which handling runs depends on the old value as well as the new one.
        14 -> {
            val newVal = p1 as ie.a_2
            val oldVal = p2 as ie.a_2
            if (newVal !== oldVal) {
                val ordinal = newVal.ordinal
                val engine = captured
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        val level = xe.m_2.DEBUG
                        // The message is logged only when DEBUG ranks at or above the threshold in
                        // xe.k_2.a, so raising that threshold silences it without changing any
                        // state.
                        if (level.compareTo(xe.k_2.a) >= 0) {
                            xe.j_2.F(level, null, "primary ICE disconnected")
                        }
                        // The engine's m() runs only when the previous state was CONNECTED. A
                        // disconnect from any other state is only logged.
                        if (oldVal === ie.a_2.CONNECTED) {
                            (engine as io.livekit.android.room.a_2).m()
                        }
                    }
                } else if (oldVal !== ie.a_2.DISCONNECTED && oldVal !== ie.a_2.CONNECTING) {
                    // Reached when the old value is neither DISCONNECTED nor CONNECTING.
                    // RECONNECTING emits fe.c0_2 to signal a resumed connection, and RESUMING only
                    // reads the listener field and emits nothing.
                    if (oldVal === ie.a_2.RECONNECTING) {
                        val level = xe.m_2.DEBUG
                        if (level.compareTo(xe.k_2.a) >= 0) {
                            xe.j_2.F(level, null, "primary ICE reconnected")
                        }
                        // The listener may be null, and then no state is set and no event goes
                        // out. Otherwise the room state is set to CONNECTED before the event is
                        // posted, so receivers of the event already see the new state.
                        val listener = (engine as io.livekit.android.room.a_2).e
                        if (listener != null) {
                            val room = listener as r2_2
                            room.s(ie.f2.CONNECTED)
                            val event = fe.c0_2()
                            room.o.b(event, room.n)
                        }
                    } else if (oldVal === ie.a_2.RESUMING) {
                        (engine as io.livekit.android.room.a_2).e
                    }
                } else {
                    // Reached for ordinal 1 when the old value was DISCONNECTED or CONNECTING,
                    // which counts as a first connect. It emits fe.u_2 rather than the reconnect
                    // event.
                    val level = xe.m_2.DEBUG
                    if (level.compareTo(xe.k_2.a) >= 0) {
                        xe.j_2.F(level, null, "primary ICE connected")
                    }
                    val listener = (engine as io.livekit.android.room.a_2).e
                    if (listener != null) {
                        val room = listener as r2_2
                        room.s(ie.f2.CONNECTED)
                        val event = fe.u_2()
                        room.o.b(event, room.n)
                    }
                }
            }
            Unit
        }
        // Follows room state changes and skips identical values. Ordinal 0 starts the audio
        // handler thread and the h component, ordinal 2 tears both down and also stops k, and
        // every other ordinal does nothing.
        15 -> {
            val newState = p1 as ie.f2
            val oldState = p2 as ie.f2
            if (newState !== oldState) {
                val ordinal = newState.ordinal
                if (ordinal != 0) {
                    if (ordinal == 2) {
                        // Teardown happens under the handler's lock. It drops pending callbacks
                        // and puts the f_2 message with argument 0 at the front of the queue, then
                        // calls quitSafely, which still delivers messages already due, so that
                        // message runs before the thread ends. Nulling m and n lets a later start
                        // build a fresh thread.
                        val audioHandler = (captured as r2_2).f as be.k_2
                        synchronized(audioHandler) {
                            audioHandler.m?.removeCallbacksAndMessages(null)
                            audioHandler.m?.postAtFrontOfQueue(be.f_2(audioHandler, 0))
                            audioHandler.n?.quitSafely()
                            audioHandler.m = null
                            audioHandler.n = null
                        }
                        (captured as r2_2).h.stop()
                        (captured as r2_2).k.stop()
                    }
                } else {
                    val audioHandler = (captured as r2_2).f as be.k_2
                    // Under the same lock as teardown, so start and stop never interleave. A
                    // second start only logs a warning, and the thread and handler are created
                    // only when they are missing, so repeated starts reuse what exists.
                    synchronized(audioHandler) {
                        if (audioHandler.m != null || audioHandler.n != null) {
                            val level = xe.m_2.INFO
                            if (level.compareTo(xe.k_2.a) >= 0) {
                                xe.j_2.F(level, null, "AudioSwitchHandler called start multiple times?")
                            }
                        }
                        if (audioHandler.n == null) {
                            val thread = HandlerThread("AudioSwitchHandlerThread")
                            thread.start()
                            audioHandler.n = thread
                        }
                        if (audioHandler.m == null) {
                            // The thread is started before its looper is read, and n is non-null
                            // here because the block above assigns it whenever it was missing.
                            val looper = audioHandler.n!!.looper
                            audioHandler.m = Handler(looper)
                        }
                        // The f_2 message with argument 1 is posted at the front only while l is
                        // null, and earlier queued callbacks are removed first.
                        if (audioHandler.l == null) {
                            audioHandler.m?.removeCallbacksAndMessages(null)
                            audioHandler.m?.postAtFrontOfQueue(be.f_2(audioHandler, 1))
                        }
                    }
                    (captured as r2_2).h.start()
                }
            }
            Unit
        }
        // Posts an fe.k0_2 event carrying the participant and the new value on the participant's
        // bus, and only when the value changed by identity.
        16 -> {
            val newValue = p1 as qe.h0_2
            val oldValue = p2 as qe.h0_2
            if (newValue !== oldValue) {
                val participant = captured as qe.k0_2
                val eventBus = participant.b
                val event = fe.k0_2(participant, newValue)
                eventBus.a.q(event)
            }
            Unit
        }
        // matchesKey picks the comparison by id: string equality for 17 and identity for 18.
        17, 18 -> matchesKey(p1 as String, p2 as qe.b_2?)
        else -> {
            // One fold step over coroutine context elements that counts how many match the
            // collector's context in captured. An element whose key maps to the same instance
            // there adds one. Any mismatch returns Int.MIN_VALUE, which keeps the final count from
            // reaching a valid total. For example, a count of 3 with a matching element gives 4.
            val count = (p1 as Number).toInt()
            val element = p2 as ag.h_2
            val key = element.key
            val collectElement = (captured as wg.a0_2).Y.G(key)
            if (key === sg.x_2.Y) {
                val collectJob = collectElement as sg.c1_2?
                var emissionParent: sg.c1_2? = null
                var job = element as sg.c1_2?
                // Walk up past scope coroutines to find the job that emitted.
                while (job != null) {
                    // The walk stops at the first job that is the collecting job itself or is not
                    // an xg.t_2. That job is the emitting parent being compared.
                    if (job === collectJob || job !is xg.t_2) {
                        emissionParent = job
                        break
                    }
                    job = job.parent
                }
                // Emitting from a coroutine other than the collector's breaks the flow contract.
                // The message names both parents and suggests channelFlow.
                if (emissionParent !== collectJob) {
                    throw IllegalStateException(
                        "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                            emissionParent + ", expected child of " + collectJob +
                            ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }
                // A job element counts only when the collector's context also has a job. With no
                // collecting job the count stays the same.
                if (collectJob != null) count + 1 else count
            } else if (element !== collectElement) {
                Int.MIN_VALUE
            } else {
                count + 1
            }
        }
    }

    /**
     * For id 1 only the low 32 bits of size are used, so 0x1_0000_0005 becomes 5. f_2.a(0, 5) is
     * then wrapped by b4.d_2.b with 0. Other ids pass the whole Long and direction to g_2.a.
     */
    fun resolveValue(size: Long, direction: i4.l_2): Long = when (switchId) {
        1 -> b4.d_2.b(0, (captured as u2.f_2).a(0, (size and 0xffffffffL).toInt()))
        else -> (captured as u2.g_2).a(0L, size, direction)
    }

    /**
     * Id 17 compares strings by value. Id 18 requires b to be the very instance captured and
     * returns false when b is null.
     */
    fun matchesKey(s: String, b: qe.b_2?): Boolean = when (switchId) {
        17 -> s == captured as String
        else -> b === captured as qe.b_2
    }

    fun notifyChanges(set: Set<*>) {
        when (switchId) {
            // Changes are recorded only while the recomposer state is at or above Idle, and all of
            // it happens under lock b. Elements that are i0_2 are kept only when e(1) is true, and
            // every other element is always kept.
            6 -> {
                var continuation: ag.e_2? = null
                val recomposer = captured as f2
                synchronized(recomposer.b) {
                    if ((recomposer.r.value as z1_2) >= z1_2.Idle) {
                        if (set is k2.c_2) {
                            // For a k2.c_2 the backing array Y is read directly up to X entries
                            // instead of iterating the set.
                            val values = set.Y
                            val size = set.X
                            for (index in 0 until size) {
                                val value = values[index]
                                if (value !is s2.i0_2 || value.e(1)) {
                                    recomposer.g.add(value)
                                }
                            }
                        } else {
                            for (value in set) {
                                if (value is s2.i0_2 && !value.e(1)) {
                                    continue
                                }
                                recomposer.g.add(value)
                            }
                        }
                        // u() is called while still holding the lock. Its returned continuation is
                        // resumed with Unit only after the lock is released, so the resumed code
                        // does not run under lock b.
                        continuation = recomposer.u()
                    }
                }
                continuation?.o(Unit)
            }
            7 -> {
                // The whole set goes to captured's k only if at least one element is not an i0_2
                // or passes e(4). An empty set or all-filtered set sends nothing.
                if (set.any { it !is s2.i0_2 || it.e(4) }) {
                    (captured as ug.i_2).k(set)
                }
            }
            else -> {
                // Merges changes into the atomic reference observer.b without locking. A null slot
                // takes the set as is, an existing Set is combined with the new set, and a List is
                // combined with it through r1. Any other content hits the "Unexpected
                // notification" path.
                val observer = captured as s2.b0_2
                while (true) {
                    val pending = observer.b
                    val old = pending.get()
                    val changes = when (old) {
                        null -> set
                        is Set<*> -> xf.p_2.w0(arrayOf<Set<*>>(old, set))
                        is List<*> -> xf.v_2.r1(xf.p_2.v0(set), old)
                        else -> i2.s_2.j("Unexpected notification")
                    }
                    // The compare-and-set is retried with the same merged value while the slot
                    // still holds old. Once another thread replaces it, the outer loop rebuilds
                    // the merge from the new content. After a successful swap, a j0_2 task with 17
                    // is posted only when b0_2.a(observer) returns true.
                    do {
                        if (pending.compareAndSet(old, changes)) {
                            if (s2.b0_2.a(observer)) {
                                observer.a.d(l1.j0_2(17, observer))
                            }
                            return
                        }
                    } while (pending.get() === old)
                }
            }
        }
    }

    /**
     * Draws UI for ids 10 to 13, and each starts with a skip check on the flags in i. When the
     * masked flags equal 2 and impl.I() is true, impl.W() is called and nothing else is emitted.
     */
    fun composeContent(n: i2.n_2, i: Int) {
        val boxAlignment = u2.a_2.X
        val zero: Int = 0
        val shape = a3.k0_2.a
        val emptyModifier = u2.l_2.b
        when (switchId) {
            10 -> {
                // Id 10 masks with 0xb where the other ids use 3. For example, i = 6 gives 6 and
                // 0xb = 2, so it can skip, while i = 3 gives 3 and draws.
                if ((i and 0xb) == 2) {
                    val impl = n as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                (captured as q3.a_2).a(n, 8)
            }
            // Wraps the captured composable content in a box that has a Surface-coloured
            // background clipped to the shared shape.
            11 -> {
                if ((i and 3) == 2) {
                    val impl = n as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                val boxModifier = androidx.compose.foundation.a_2.e(
                    androidx.compose.foundation.layout.d_2.c,
                    ThemeColors.Surface,
                    shape,
                )
                @Suppress("UNCHECKED_CAST")
                val content = captured as Function2<i2.n_2, Int, Unit>
                val impl = n as i2.r_2
                impl.b0(733328855)
                val measurePolicy = q1.p_2.c(boxAlignment, false, impl)
                impl.b0(-1323940314)
                val compositeKeyHash = impl.P
                val localMap = impl.q()
                val factory = p3.l_2.b
                val skippableContent = androidx.compose.ui.layout.a_2.g(boxModifier)
                if (impl.a !is i2.e_2) {
                    sg.b0_2.x()
                }
                impl.e0()
                // When impl.O is true a new node is built from factory, and otherwise q0() is
                // called. The measure policy and locals are set either way.
                if (impl.O) {
                    impl.p(factory)
                } else {
                    impl.q0()
                }
                kotlin.jvm.internal.j_2.t(impl, measurePolicy, p3.l_2.e)
                kotlin.jvm.internal.j_2.t(impl, localMap, p3.l_2.d)
                val setHash = p3.l_2.f
                // The composite key hash is written only for new nodes or when the stored value
                // R() differs, so it is not rewritten on every pass.
                if (impl.O || impl.R() != compositeKeyHash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(compositeKeyHash, impl, compositeKeyHash, setHash)
                }
                a_2.w(impl, skippableContent, impl, zero, 2058660585)
                content.invoke(impl, zero)
                impl.u(false)
                impl.u(true)
                impl.u(false)
                impl.u(false)
            }
            // Draws the "Allow contacts" button. Its click handler is remembered in the composer
            // slot.
            12 -> {
                if ((i and 3) == 2) {
                    val impl = n as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                val buttonModifier = androidx.compose.foundation.layout.d_2.c(
                    androidx.compose.foundation.layout.a_2.q(emptyModifier, 40f, 0.0f, 2),
                    1.0f,
                )
                val impl = n as i2.r_2
                impl.b0(-1558834768)
                val m = captured as h.m_2
                val launcherChanged = impl.j(m)
                var remembered = impl.R()
                // A new ActionLambda is created and stored only when impl.j(m) reports a change or
                // the slot holds the i2.m_2.X marker. Otherwise the stored handler is reused, so
                // the button keeps the same instance across passes.
                if (launcherChanged || remembered === i2.m_2.X) {
                    remembered = ActionLambda(m, 1)
                    impl.n0(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val onClick = remembered as Function0<Unit>
                impl.u(false)
                MaterialComponents.ActionButton("Allow contacts", buttonModifier, false, false, onClick, impl, 54, 12)
            }
            else -> {
                if ((i and 3) == 2) {
                    val impl = n as i2.r_2
                    if (impl.I()) {
                        impl.W()
                        return
                    }
                }
                val columnModifier = androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.layout.d_2.c(emptyModifier, 1.0f),
                    18f,
                )
                val arrangement = q1.j_2.g(12f)
                val storage = captured as StorageSnapshot
                val impl = n as i2.r_2
                impl.b0(-483455358)
                val start = u2.a_2.k0
                val measurePolicy = q1.u_2.a(arrangement, start, impl)
                impl.b0(-1323940314)
                val compositeKeyHash = impl.P
                val localMap = impl.q()
                val factory = p3.l_2.b
                val skippableContent = androidx.compose.ui.layout.a_2.g(columnModifier)
                val validApplier = impl.a is i2.e_2
                if (!validApplier) {
                    sg.b0_2.x()
                }
                impl.e0()
                if (impl.O) {
                    impl.p(factory)
                } else {
                    impl.q0()
                }
                kotlin.jvm.internal.j_2.t(impl, measurePolicy, p3.l_2.e)
                kotlin.jvm.internal.j_2.t(impl, localMap, p3.l_2.d)
                val setHash = p3.l_2.f
                if (impl.O || impl.R() != compositeKeyHash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(compositeKeyHash, impl, compositeKeyHash, setHash)
                }
                a_2.w(impl, skippableContent, impl, zero, 2058660585)
                MaterialComponents.Text("Last used", Typography.DisplayLarge, 0L, null, 0, null, impl, 54, 60)
                MaterialComponents.Text(
                    "Age of downloaded media on this phone",
                    Typography.LabelSmall,
                    ThemeColors.Secondary,
                    null, 0, null, impl, 54, 56,
                )
                // The largest bucket sets the full bar width. An empty ages list yields 0, which
                // the fraction below treats as no fill.
                val maxBytes = storage.downloads.ages.maxOfOrNull { it.bytes } ?: 0L
                impl.b0(-383032095)
                val usage = storage.downloads
                // Each bucket is a column holding a row with its label and formatted size, then a
                // track box with a proportional fill. Every bucket repeats the same open, node and
                // close sequence.
                for (age in usage.ages) {
                    // Column holding one age entry
                    impl.b0(-483455358)
                    val itemPolicy = q1.u_2.a(q1.j_2.c, start, impl)
                    impl.b0(-1323940314)
                    val itemHash = impl.P
                    val itemLocals = impl.q()
                    val itemFactory = p3.l_2.b
                    val itemContent = androidx.compose.ui.layout.a_2.g(emptyModifier)
                    if (!validApplier) {
                        sg.b0_2.x()
                    }
                    impl.e0()
                    if (impl.O) {
                        impl.p(itemFactory)
                    } else {
                        impl.q0()
                    }
                    val setMeasurePolicy = p3.l_2.e
                    kotlin.jvm.internal.j_2.t(impl, itemPolicy, setMeasurePolicy)
                    val setLocals = p3.l_2.d
                    kotlin.jvm.internal.j_2.t(impl, itemLocals, setLocals)
                    val setItemHash = p3.l_2.f
                    if (impl.O || impl.R() != itemHash) {
                        com.google.crypto.tink.shaded.protobuf.a1_2.A(itemHash, impl, itemHash, setItemHash)
                    }
                    a_2.w(impl, itemContent, impl, zero, 2058660585)

                    // Row with the label and the size
                    val rowModifier = androidx.compose.foundation.layout.d_2.c(emptyModifier, 1.0f)
                    val rowArrangement = q1.j_2.g
                    impl.b0(693286680)
                    val rowPolicy = q1.w0_2.a(rowArrangement, u2.a_2.h0, impl)
                    impl.b0(-1323940314)
                    val rowHash = impl.P
                    val rowLocals = impl.q()
                    val rowContent = androidx.compose.ui.layout.a_2.g(rowModifier)
                    if (!validApplier) {
                        sg.b0_2.x()
                    }
                    impl.e0()
                    if (impl.O) {
                        impl.p(itemFactory)
                    } else {
                        impl.q0()
                    }
                    kotlin.jvm.internal.j_2.t(impl, rowPolicy, setMeasurePolicy)
                    kotlin.jvm.internal.j_2.t(impl, rowLocals, setLocals)
                    if (impl.O || impl.R() != rowHash) {
                        com.google.crypto.tink.shaded.protobuf.a1_2.A(rowHash, impl, rowHash, setItemHash)
                    }
                    a_2.w(impl, rowContent, impl, zero, 2058660585)
                    MaterialComponents.Text(age.label, Typography.BodyMedium, ThemeColors.Secondary, null, 0, null, impl, 48, 56)
                    MaterialComponents.Text(
                        AttachmentComposablesKt.formatFileSize(age.bytes),
                        Typography.LabelSmall,
                        ThemeColors.Tertiary,
                        null, 0, null, impl, 48, 56,
                    )
                    com.google.crypto.tink.shaded.protobuf.a1_2.D(impl, false, true, false, false)

                    // Bar whose filled part is this entry's share of the largest entry
                    val fraction = if (maxBytes == 0L) 0.0f else age.bytes.toFloat() / maxBytes
                    // fraction is this bucket's bytes over maxBytes. For example, 50 bytes against
                    // a maximum of 200 gives 0.25 of the track width. The zero check avoids a
                    // division by zero when every bucket is empty.
                    val trackModifier = androidx.compose.foundation.a_2.e(
                        androidx.compose.ui.draw.a_2.c(
                            androidx.compose.foundation.layout.d_2.e(
                                androidx.compose.foundation.layout.a_2.s(
                                    androidx.compose.foundation.layout.d_2.c(emptyModifier, 1.0f),
                                    0.0f, 5f, 0.0f, 0.0f, 13,
                                ),
                                8f,
                            ),
                            y1.f_2.a,
                        ),
                        ThemeColors.Track,
                        shape,
                    )
                    impl.b0(733328855)
                    val trackPolicy = q1.p_2.c(boxAlignment, false, impl)
                    impl.b0(-1323940314)
                    val trackHash = impl.P
                    val trackLocals = impl.q()
                    val trackContent = androidx.compose.ui.layout.a_2.g(trackModifier)
                    if (!validApplier) {
                        sg.b0_2.x()
                    }
                    impl.e0()
                    if (impl.O) {
                        impl.p(itemFactory)
                    } else {
                        impl.q0()
                    }
                    kotlin.jvm.internal.j_2.t(impl, trackPolicy, setMeasurePolicy)
                    kotlin.jvm.internal.j_2.t(impl, trackLocals, setLocals)
                    if (impl.O || impl.R() != trackHash) {
                        com.google.crypto.tink.shaded.protobuf.a1_2.A(trackHash, impl, trackHash, setItemHash)
                    }
                    a_2.w(impl, trackContent, impl, zero, 2058660585)
                    // The inner box is filled with the accent colour at fraction of the track's
                    // width, so the largest bucket fills the whole track.
                    q1.p_2.a(
                        androidx.compose.foundation.a_2.e(
                            androidx.compose.foundation.layout.d_2.c(emptyModifier, fraction)
                                .j(androidx.compose.foundation.layout.d_2.b),
                            ThemeColors.Accent,
                            shape,
                        ),
                        impl,
                        0,
                    )
                    impl.u(false)
                    com.google.crypto.tink.shaded.protobuf.a1_2.D(impl, true, false, false, false)
                    impl.u(true)
                    impl.u(false)
                    impl.u(false)
                }
                impl.u(false)
                impl.b0(-383006273)
                // The notice depends only on totalBytes. It can appear even when the ages list has
                // entries, as long as their total is zero.
                if (usage.totalBytes == 0L) {
                    MaterialComponents.Text("No downloaded media yet.", Typography.LabelSmall, ThemeColors.Error, null, 0, null, impl, 54, 56)
                }
                com.google.crypto.tink.shaded.protobuf.a1_2.D(impl, false, false, true, false)
                impl.u(false)
            }
        }
    }
}
