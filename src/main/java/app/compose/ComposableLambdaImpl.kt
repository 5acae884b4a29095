/*
 * Holds one composable call's target, two arguments, an int and change flags, and replays that
 * call when invoked with a composer. The two secondary constructors fix kind to 1 or 0 with a
 * typed target, while the primary one takes any kind, so kind alone selects which function invoke
 * calls and how the stored values are cast and ordered.
 */
package app.compose

// Restart lambdas that call a composable again with the arguments they captured.
internal class ComposableLambdaImpl : (i2.n_2, Int) -> Unit {
	override fun invoke(
		composer: i2.n_2,
		flags: Int,
	) {
		// Each branch casts the stored values to the nullable types its target function takes; a
		// non-null value of another type throws ClassCastException here, not at construction, and
		// any kind outside 0 to 9 falls to the last branch.
		when (kind) {
			// Kinds 0 and 1 pass invocationArgumentInt as a plain argument and send changedFlags
			// with its lowest bit set through i2.s_2.p, so changedFlags 4 arrives as 5 and 5 stays
			// 5.
			0 -> i0.i_2.m(target as t1.x_2?, invocationArgument, invocationArgumentInt, invocationArgument2, composer, i2.s_2.p(changedFlags or 0x1))
			1 -> i0.i_2.g(invocationArgument, invocationArgumentInt, target as t1.g0_2?, invocationArgument2 as Function2<*, *, *>?, composer, i2.s_2.p(changedFlags or 0x1))
			// From kind 2 on, invocationArgumentInt gets the lowest bit instead and changedFlags
			// is passed unchanged as the last argument; invocationArgumentInt 6 reaches p as 7.
			2 -> n3.d1_2.a(target as n3.g1_2?, invocationArgument as u2.o_2?, invocationArgument2 as Function2<*, *, *>?, composer, i2.s_2.p(invocationArgumentInt or 0x1), changedFlags)
			3 -> k4.j_2.a(target as Function1<*, *>?, invocationArgument as u2.o_2?, invocationArgument2 as Function1<*, *>?, composer, i2.s_2.p(invocationArgumentInt or 0x1), changedFlags)
			4 -> ai.a_2.d(target as Function0<*>?, invocationArgument as l4.r_2?, invocationArgument2 as Function2<*, *, *>?, composer, i2.s_2.p(invocationArgumentInt or 0x1), changedFlags)
			5 -> sd.r_2.a(target as r1.i0_2?, invocationArgument as u2.o_2?, invocationArgument2 as Function1<*, *>?, composer, i2.s_2.p(invocationArgumentInt or 0x1), changedFlags)
			6 -> sd.l0_2.c(target as Function3<*, *, *, *>?, invocationArgument as Function2<*, *, *>?, invocationArgument2 as u2.o_2?, composer, i2.s_2.p(invocationArgumentInt or 0x1), changedFlags)
			7 -> sd.fa_2.b(target as String?, invocationArgument as u2.o_2?, invocationArgument2 as Function3<*, *, *, *>?, composer, i2.s_2.p(invocationArgumentInt or 0x1), changedFlags)
			8 -> ai.a_2.h(target as String?, invocationArgument as Function0<*>?, invocationArgument2 as Function0<*>?, composer, i2.s_2.p(invocationArgumentInt or 0x1), changedFlags)
			9 -> fa.l_2.d(target as String?, invocationArgument as Function0<*>?, invocationArgument2 as z2.d_2?, composer, i2.s_2.p(invocationArgumentInt or 0x1), changedFlags)
			else -> ai.a_2.l(target as sd.ho?, invocationArgument as Function1<*, *>?, invocationArgument2 as u2.o_2?, composer, i2.s_2.p(invocationArgumentInt or 0x1), changedFlags)
		}
	}

	val kind: Int
	val invocationArgument: Any?
	val invocationArgument2: Any?
	val invocationArgumentInt: Int
	val changedFlags: Int
	/**
	 * Takes kind explicitly, so the caller must order target and both arguments to match the
	 * branch that kind picks in invoke.
	 */
	constructor(target: Any?, invocationArgument: Any?, invocationArgument2: Any?, invocationArgumentInt: Int, changedFlags: Int, kind: Int) {
		this.kind = kind
		this.target = target
		this.invocationArgument = invocationArgument
		this.invocationArgument2 = invocationArgument2
		this.invocationArgumentInt = invocationArgumentInt
		this.changedFlags = changedFlags
	}
	constructor(invocationArgument: Any?, invocationArgumentInt: Int, target: t1.g0_2?, invocationArgument2: Function2<*, *, *>?, changedFlags: Int) {
		kind = 1
		this.invocationArgument = invocationArgument
		this.invocationArgumentInt = invocationArgumentInt
		this.target = target
		this.invocationArgument2 = invocationArgument2
		this.changedFlags = changedFlags
	}
	constructor(target: t1.x_2?, invocationArgument: Any?, invocationArgumentInt: Int, invocationArgument2: Any?, changedFlags: Int) {
		kind = 0
		this.target = target
		this.invocationArgument = invocationArgument
		this.invocationArgumentInt = invocationArgumentInt
		this.invocationArgument2 = invocationArgument2
		this.changedFlags = changedFlags
	}

	val target: Any?
}
