package app.ui4

/** A usage bar's whole ([total]) and the part no named segment holds ([other]); see LocationCircle. */
class UsageBreakdown(val total: Long, val other: Long)
