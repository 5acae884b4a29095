package com.dallevio.mellatix.data

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.File
import java.security.MessageDigest
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The phone's contacts matched against the server: who of them is on Mellatix ([ContactsSnapshot.friends]),
 * who is not ([ContactsSnapshot.others]), the featured users and the ids of saved contacts.
 * [refresh] builds a new snapshot; the last one is kept in [file] so the list shows at once after a restart.
 */
class ContactsStore(private val context: Context, private val api: Api) {

    internal val file = File(context.filesDir, "contacts-snapshot.json")
    internal val adapter: TypeAdapter<ContactsSnapshot> = Gson().getAdapter(ContactsSnapshot::class.java)

    /** One refresh at a time; a second caller waits and then works on the newer snapshot. */
    private val lock = Mutex()

    /** Reading the phone book fills the first half of the bar, the server match the rest. */
    val progress = WorkProgress()

    /** Null until a snapshot was loaded from disk or built. */
    private val _snapshots = MutableStateFlow<ContactsSnapshot?>(null)
    val snapshots: StateFlow<ContactsSnapshot?> = _snapshots

    /**
     * Reads the phone book, matches its numbers on the server and publishes the new snapshot.
     * Without READ_CONTACTS nothing is read or sent and false is returned. Without [allowPrompt]
     * a first match, which would send the phone book for the first time, is not started either.
     * Unless [force] is set, unchanged numbers matched less than a day ago are not sent again.
     * [isRefreshing] asks the server to match anew (`match/refresh`) rather than answer from
     * what it knows. Network errors are thrown to the caller.
     */
    suspend fun refresh(context: Context, allowPrompt: Boolean, force: Boolean, isRefreshing: Boolean): Boolean =
        lock.withLock {
            withContext(Dispatchers.IO) {
                // The stored snapshot is shown first, so the list is there while the match runs.
                if (_snapshots.value == null) _snapshots.value = load()
                val granted = context.checkSelfPermission(Manifest.permission.READ_CONTACTS) ==
                    PackageManager.PERMISSION_GRANTED
                val current = _snapshots.value
                if (!granted || (!allowPrompt && current == null)) return@withContext false
                progress.start()
                try {
                    val phone = context.readPhoneContacts { progress.setProgress(it?.let { f -> f * 0.5f }) }
                    val numbers = phone.map { it.phoneNumber }
                    val numbersHash = hashOf(numbers)
                    val now = System.currentTimeMillis()
                    if (!force && current != null && current.numbersHash == numbersHash &&
                        now - current.matchedAt in 0 until MatchTtlMs
                    ) {
                        // Saving or forgetting a contact changes the saved ids without changing the
                        // phone book, so they are read again.
                        val savedIds = runCatching { api.messenger.savedContacts() }.getOrNull()?.mapNotNull { it.user?.id }
                        if (savedIds != null && savedIds != current.savedIds) {
                            val snapshot = ContactsSnapshot(current.friends, current.others, current.numbersHash, current.matchedAt, savedIds, current.featured, CacheVersion)
                            writeSnapshot(snapshot)
                            _snapshots.value = snapshot
                        }
                        progress.finish()
                        return@withContext true
                    }
                    val request = ContactMatchRequest(numbers)
                    val matches = if (isRefreshing) api.messenger.refreshContactMatches(request)
                    else api.messenger.matchContacts(request)
                    progress.setProgress(0.8f)
                    // Featured and saved lists are extras: a failure there keeps the previous featured
                    // list and leaves the saved ids empty.
                    val featured = runCatching { api.messenger.featuredContacts() }.getOrNull()
                        ?.map { Friend(it, it.fullName.orEmpty(), it.phoneNumber.orEmpty(), null) }
                        ?: current?.featured
                    val savedIds = runCatching { api.messenger.savedContacts() }.getOrNull()
                        ?.mapNotNull { it.user?.id }
                        .orEmpty()
                    val snapshot = build(phone, matches, numbersHash, now, savedIds, featured)
                    writeSnapshot(snapshot)
                    _snapshots.value = snapshot
                    progress.finish()
                    true
                } catch (e: Throwable) {
                    progress.reset()
                    throw e
                }
            }
        }

    /** Forgets the snapshot, in memory and on disk (sign-out). */
    fun clear() {
        _snapshots.value = null
        progress.reset()
        file.delete()
    }

    /** A stored snapshot of another [CacheVersion], or one that can't be read, counts as none. */
    private fun load(): ContactsSnapshot? = runCatching {
        file.takeIf(File::isFile)?.readText()?.let(adapter::fromJson)
    }.getOrNull()?.takeIf { it.cacheVersion == CacheVersion }

    /**
     * A phone contact whose number the server matched becomes a friend under the name it has in
     * the phone book; every other contact stays in others. Both lists are sorted by name.
     */
    private fun build(
        phone: List<PhoneContact>,
        matches: List<ContactMatch>,
        numbersHash: String,
        matchedAt: Long,
        savedIds: List<String>,
        featured: List<Friend>?,
    ): ContactsSnapshot {
        // Numbers are compared by their digits, so "+1 555-0100" and "15550100" meet.
        val users = matches.associateBy({ digits(it.phoneNumber) }, { it.user })
        val friends = ArrayList<Friend>()
        val others = ArrayList<PhoneContact>()
        phone.forEach { contact ->
            val user = users[digits(contact.phoneNumber)]
            if (user != null) friends += Friend(user, contact.name, contact.phoneNumber, contact.photoUri)
            else others += contact
        }
        return ContactsSnapshot(
            friends.distinctBy { it.user.id }.sortedBy { it.name.lowercase(Locale.ROOT) },
            others.sortedBy { it.name.lowercase(Locale.ROOT) },
            numbersHash,
            matchedAt,
            savedIds,
            featured,
            CacheVersion,
        )
    }

    private fun digits(number: String?): String = number.orEmpty().filter(Char::isDigit)

    /** SHA-256 of the sorted numbers, so the same phone book always gives the same hash. */
    private fun hashOf(numbers: List<String>): String =
        MessageDigest.getInstance("SHA-256")
            .digest(numbers.sorted().joinToString("\n").toByteArray())
            .joinToString("") { "%02x".format(it) }

    private companion object {
        /** Raised when the snapshot's shape changes, so an old file is dropped. */
        const val CacheVersion = 1

        /** 86_400_000 ms: unchanged numbers are matched again once a day. */
        const val MatchTtlMs = 24L * 60L * 60L * 1_000L
    }
}
