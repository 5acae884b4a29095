package app.ui4

/**
 * Both arguments are ignored and the call always returns Unit.
 */
private fun ignoreFirstArg(@Suppress("UNUSED_PARAMETER") conversationId: String, @Suppress("UNUSED_PARAMETER") item: z2.d_2) = Unit
