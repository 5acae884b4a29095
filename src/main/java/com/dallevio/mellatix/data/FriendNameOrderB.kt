/*
 * Orders friends by name, ignoring case through root-locale lowercasing.
 */
package com.dallevio.mellatix.data

import java.util.Locale

private val FriendNameOrderB = Comparator<Friend> { a, b ->
    compareValues(a.name.lowercase(Locale.ROOT), b.name.lowercase(Locale.ROOT))
}
