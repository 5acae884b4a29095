/*
 * Applies a captured query string to one item, chosen by kind. Kinds 0, 1 and 3 write the query as
 * the semantics content description, and 0 and 3 also mark the node as an image. Kinds 2, 4, 5 and
 * 6 test an item against the query, and any other kind puts the query in front of a string.
 */
package app.ui2

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import app.ui4.Bubble
import com.dallevio.mellatix.data.Friend
import com.dallevio.mellatix.data.PhoneContact

class ContactMatcher(
    private val query: String,
    private val kind: Int,
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any = when (kind) {
        0 -> {
            val receiver = p1 as SemanticsPropertyReceiver
            receiver.contentDescription = query
            receiver.role = Role.Image
            Unit
        }

        1 -> {
            (p1 as SemanticsPropertyReceiver).contentDescription = query
            Unit
        }

        2 -> {
            val item = p1 as String
            item == query
        }

        3 -> {
            val receiver = p1 as SemanticsPropertyReceiver
            receiver.contentDescription = query
            receiver.role = Role.Image
            Unit
        }

        4 -> {
            val item = p1 as Bubble
            item.message.id == query
        }

        5 -> {
            val item = p1 as Friend
            // An empty query matches every name, because every string contains the empty string.
            item.name.contains(query, ignoreCase = true)
        }

        6 -> {
            val item = p1 as PhoneContact
            // Phone numbers are matched with case, names without.
            item.name.contains(query, ignoreCase = true) || item.phoneNumber.contains(query, ignoreCase = false)
        }

        else -> {
            val item = p1 as String
            query + item
        }
    }
}
