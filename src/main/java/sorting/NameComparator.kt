package sorting

import app.ui4.SectionIndex
import java.text.Collator

/**
 * Orders names as the A–Z sections do: letters first by their base letter (case and accents
 * don't count), through the thread's primary-strength collator ([SectionIndex.collatorBuffer]).
 * [capacity] is how many names' collation keys are kept, so a long list compares each name once.
 */
class NameComparator(private val capacity: Int) : Comparator<String> {
    private val keys = object : LinkedHashMap<String, java.text.CollationKey>(capacity, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, java.text.CollationKey>?) = size > capacity
    }

    override fun compare(a: String, b: String): Int = key(a).compareTo(key(b))

    private fun key(name: String): java.text.CollationKey = synchronized(keys) {
        keys.getOrPut(name) { (SectionIndex.collatorBuffer.get() as Collator).getCollationKey(name.trim()) }
    }
}
