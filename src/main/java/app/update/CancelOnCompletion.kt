package app.update

// Cancels the call: kind 0 only when a failure is passed in, any other kind always.
class CancelOnCompletion(private val call: okhttp3.Call, private val kind: Int) : (Throwable?) -> Unit {
	/**
	 * Kind 0 returns early when the cause is null, meaning normal completion.
	 */
	override fun invoke(
		cause: Throwable?,
	) { if(kind==0&&!(cause!=null))return;call.cancel() }
}
