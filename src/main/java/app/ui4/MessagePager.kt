package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.History
import com.dallevio.mellatix.data.Message

/** The chat's remembered messages [cached] with the page [fetched] from the server merged in, oldest first. */
class MessagePager(app: MellatixApp, private val cached: List<Message>, private val fetched: List<*>) {
    fun load(): List<Message> = History.merge(cached, fetched.filterIsInstance<Message>())
}
