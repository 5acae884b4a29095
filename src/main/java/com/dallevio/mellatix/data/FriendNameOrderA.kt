package com.dallevio.mellatix.data

import java.util.Locale

/** Case-insensitive order by name. */
private val FriendNameOrderA = Comparator<Friend> { a, b ->
    compareValues(a.name.lowercase(Locale.ROOT), b.name.lowercase(Locale.ROOT))
}
