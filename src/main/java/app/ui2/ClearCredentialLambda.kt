/*
 * A one-argument function object whose behaviour depends on `kind`. Kind 1 fills in a config
 * object from the captured values. Kind 3 stores new coordinates on an editor state and, when
 * `flag` is set, refreshes its handle and cursor values and updates a pending request. Every other
 * kind checks a string chunk with the app's code manager. The six captured slots are untyped and
 * each kind casts them to its own types, so an instance must be built with the slot types its kind
 * expects; a mismatch shows up as ClassCastException only when invoke runs.
 */
package app.ui2

import com.dallevio.mellatix.MellatixApp
import kotlin.jvm.internal.Lambda

class ClearCredentialLambda(
    @JvmField val owner: Any?,
    @JvmField val flag: Boolean,
    @JvmField val target: Any?,
    @JvmField val state: Any?,
    @JvmField val textState: Any?,
    @JvmField val selection: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Kinds 1 and 3 return Unit; the default branch returns the Boolean result of checkCode.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            1 -> {
                val r = input as u3.u_2
                u3.q_2.m.a(r, true)
                val c = owner as (Any?) -> Any?
                val config = r as u3.i_2
                config.o(u3.q_2.F, c)
                // `flag` decides which of two setters receives `target`; the same `target` cast is
                // used in both.
                if (flag) {
                    u3.q_2.q.a(r, target as u3.g_2)
                } else {
                    u3.q_2.p.a(r, target as u3.g_2)
                }
                // `state` and `textState` are optional here, and a null value leaves the matching
                // config entry unset.
                val e = state as ((Any?, Any?) -> Any?)?
                if (e != null) {
                    config.o(u3.h_2.d, u3.a_2(null, e))
                }
                val c1 = textState as ((Any?) -> Any?)?
                if (c1 != null) {
                    config.o(u3.h_2.e, u3.a_2(null, c1))
                }
                u3.q_2.g.a(r, selection as u3.b_2)
                return Unit
            }
            3 -> {
                val coords = input as n3.s_2
                val editorState = owner as z1.m2_2
                // The coordinates are stored on `editorState` and also on the object returned by
                // `d()`, if there is one.
                editorState.h = coords
                editorState.d()?.b = coords
                if (flag) {
                    // Selection and Cursor modes update different value holders; in any other mode
                    // none of them change, but the request update below still runs.
                    if (editorState.a() == z1.x0_2.Selection) {
                        if (editorState.l.value as Boolean) {
                            (state as b2.t0_2).o()
                        } else {
                            (state as b2.t0_2).l()
                        }
                        val p = state as b2.t0_2
                        editorState.m.value = ai.a_2.u0(p, true)
                        editorState.n.value = ai.a_2.u0(p, false)
                        editorState.o.value = w3.y_2.c((textState as c4.c0_2).b)
                    } else if (editorState.a() == z1.x0_2.Cursor) {
                        editorState.o.value = ai.a_2.u0(state as b2.t0_2, true)
                    }

                    val range = textState as c4.c0_2
                    val editor = selection as c4.u_2
                    i0.i_2.a0(editorState, range, editor)

                    // Any missing precondition (no session, `b()` false, no rect, `z()` false, no
                    // cursor) leaves only this let block, so invoke still returns Unit.
                    editorState.d()?.let {
                        val session = editorState.e ?: return@let
                        if (!editorState.b()) return@let
                        val rect = it.b ?: return@let
                        if (!rect.z()) return@let
                        val cursor = it.c ?: return@let
                        val view = i1.w_2(16, rect)
                        val padded = d0.d_2.F(rect)
                        val clipped = rect.m(cursor, false)

                        // The request is changed only while the session's shared reference still
                        // points at this same session.
                        if ((session.a.b.get() as c4.j0_2?) == session) {
                            val request = (session.b as c4.g0_2).l
                            request.i = range
                            request.k = editor
                            request.j = it.a
                            request.l = view
                            request.m = padded
                            request.n = clipped
                            // `a()` runs only when `d` or `c` is set on the request; otherwise the
                            // new fields just wait to be read later.
                            if (request.d || request.c) {
                                request.a()
                            }
                        }
                    }
                }
                return Unit
            }
            else -> {
                val chunk = input as String
                val chunks = owner as List<*>
                // When `flag` is set and no code is stored yet, the chunk is saved first, so
                // checkCode below runs after that save.
                if (flag) {
                    val app = target as MellatixApp
                    if (!app.codeManager().hasCode()) {
                        app.codeManager().saveCode(chunk)
                    }
                }
                val result = (target as MellatixApp).codeManager().checkCode(chunk, chunks, flag)
                // Only on success are the two states reset (to null and to an empty string) and
                // `selection` cleared; on failure they keep their values.
                if (result) {
                    (state as i2.f1_2<Any?>).value = null
                    (textState as i2.f1_2<Any?>).value = ""
                    (selection as s2.v_2).clear()
                }
                return result
            }
        }
    }
}
