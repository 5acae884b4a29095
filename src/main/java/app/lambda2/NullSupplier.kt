package app.lambda2

// A lambda that always answers null.
internal object NullSupplier : () -> Any? {
	/**
	 * With no state, one shared instance serves every caller.
	 */
	override fun invoke(): Any? = null
}
