package app.ui4

/** Sessions kept by key; ClickActions removes one while holding this object's lock. */
object SessionCache {
    val sessions = HashMap<String, Any?>()
}
