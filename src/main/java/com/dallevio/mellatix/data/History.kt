package com.dallevio.mellatix.data

import android.content.Context
import android.util.LruCache
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's on-device memory.
 *
 * Each conversation's messages are kept in their own small file, written in the background. Two small
 * memories sit in front of the files: one remembers the chat list, the other remembers which
 * conversations' messages have already been read.
 */
class History(context: Context) {

    private val gson = Gson()
    /**
     * noBackupFilesDir is left out of automatic backups.
     */
    private val root = File(context.noBackupFilesDir, "history").apply { mkdirs() }
    private val chatsFile = File(root, "chats.json")
    @Volatile
    private var cachedChats: List<Conversation>? = null
    private val cachedMessages = LruCache<String, List<Message>>(12)
    private val conversations = LruCache<String, Conversation>(32)

    // Background scope that runs the file writes.
    private val writer = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val due = ConcurrentHashMap<File, String>() // the newest version of each file that has not been written yet
    private val writing = ConcurrentHashMap.newKeySet<File>() // files that already have a write on their way

    /**
     * Characters other than letters, digits and '-' are dropped, so ids that differ only in those
     * share one file. For example, "a/b-1" and "ab-1" both give "messages-ab-1.json".
     */
    private fun messagesFile(conversationId: String) =
        File(root, "messages-${conversationId.filter { it.isLetterOrDigit() || it == '-' }}.json")

    /** Queue a write for this one file. Changes that come in during the wait end up in a single write. */
    private fun scheduleSave(file: File, json: String) {
        due[file] = json
        // Only the first call for a file starts a writer. While that writer runs, later calls just
        // replace the text in due, and the running loop picks it up.
        if (writing.add(file)) writer.launch {
            try {
                delay(WriteDelayMs)
                while (true) {
                    // Taking the text out of due marks it as handled. The loop ends once no newer
                    // text arrived during the last write.
                    val json = due.remove(file) ?: break
                    try {
                        val temporary = File(file.parentFile, "${file.name}.new")
                        temporary.writeText(json) // the new copy goes to one side first
                        // If the rename fails, the old file is deleted and the rename is tried
                        // once more.
                        if (!temporary.renameTo(file)) { file.delete(); temporary.renameTo(file) } // then it replaces the old one at once
                    } catch (_: Throwable) { /* a failed write is dropped */ }
                }
            } finally {
                // Clear this before checking due again, so that a call arriving now can start its
                // own writer.
                writing.remove(file)
                // a version could have come in while the last write was going — start again rather than lose it
                due[file]?.let { scheduleSave(file, it) }
            }
        }
    }

    fun cacheConversation(conversation: Conversation) {
        // a trimmed copy never takes the place of the full group already remembered
        val previous = conversations[conversation.id]
        conversations.put(
            conversation.id,
            if (conversation.hasMoreMembers() && previous != null && previous.members.size > conversation.members.size)
                // Conversation is Java: copy$default with every mask bit but 16 (members) keeps the other fields.
                Conversation.`copy$default`(conversation, previous.members, null, 0, null, null, 1048575 - 16) else conversation
        )
    }

    /** The chat list kept from before, or null when there is none yet. */
    suspend fun chats(): List<Conversation>? = withContext(Dispatchers.IO) { try {
        cachedChats ?: run {
            // A missing or unreadable file throws here, and chats() then returns null.
            gson.fromJson<List<Conversation>>(chatsFile.readText(), object : TypeToken<List<Conversation>>() {}.type).also { list -> cachedChats = list; list.forEach(::cacheConversation) }
        }
    } catch (_: Throwable) { null } }

    /** Forgets everything. */
    suspend fun forget(): Unit = withContext(Dispatchers.IO) {
        cachedChats = null; cachedMessages.evictAll(); conversations.evictAll()
        due.clear() // a queued write must not bring back something that has been thrown away
        try { root.listFiles()?.forEach { it.delete() } } catch (_: Throwable) { /* nothing left to clear is no problem */ }
    }

    /** Forgets what has been read in one conversation. */
    suspend fun forgetMessages(conversationId: String): Unit = withContext(Dispatchers.IO) {
        cachedMessages.remove(conversationId); conversations.remove(conversationId)
        due.remove(messagesFile(conversationId))
        try { messagesFile(conversationId).delete() } catch (_: Throwable) { /* nothing to forget */ }
    }

    /** Writes the chat list, at once in memory and soon after on the device. Saved just as the one that was given. */
    suspend fun keepChats(chats: List<Conversation>) = withContext(Dispatchers.IO) {
        cachedChats = chats; chats.forEach(::cacheConversation)
        scheduleSave(chatsFile, gson.toJson(chats))
    }

    /** Writes down the newest messages of a conversation — at once in memory, soon after on the device. */
    suspend fun keepMessages(conversationId: String, messages: List<Message>) = withContext(Dispatchers.IO) {
        // With 350 messages this keeps indices 50 to 349, the newest 300. toList copies the list,
        // so later changes by the caller do not reach the cache.
        val recent = if (messages.size <= KeepPerChat) messages.toList()
            else messages.subList(messages.size - KeepPerChat, messages.size).toList()
        cachedMessages.put(conversationId, recent)
        scheduleSave(messagesFile(conversationId), gson.toJson(recent))
    }

    /** The remembered messages of this one conversation — none when nothing has been read there yet. */
    suspend fun messages(conversationId: String): List<Message> = withContext(Dispatchers.IO) {
        // A missing or unreadable file gives an empty list, and nothing is put in the cache.
        try { cachedMessages[conversationId] ?: run { gson.fromJson<List<Message>>(messagesFile(conversationId).readText(), object : TypeToken<List<Message>>() {}.type).also { cachedMessages.put(conversationId, it) } } }
        catch (_: Throwable) { null } ?: emptyList()
    }

    /** The remembered form of this one conversation, or null. */
    fun getConversation(id: String) = conversations[id]

    /** The messages kept from before for this one conversation — right away, no waiting. */
    fun cachedMessagesFor(id: String) = cachedMessages[id]

    companion object {
        // How many messages of each conversation are kept.
        const val KeepPerChat = 300
        // Wait after a change, so changes written one after the other become one single write.
        const val WriteDelayMs = 400L

        /**
         * Joins what is kept with what was just read, with the same message always kept once — the one that came
         * last — and the order of the conversation restored.
         */
        fun merge(have: List<Message>, fresh: List<Message>): List<Message> {
            // The same list instance is returned when there is nothing fresh.
            if (fresh.isEmpty()) return have

            // Kept messages go in first, so a fresh message with the same id replaces its kept
            // copy.
            val byId = LinkedHashMap<String, Message>(have.size + fresh.size)
            have.forEach { byId[it.id] = it }
            fresh.forEach { message ->
                val sentWithTheSameId = message.clientMessageId
                if (sentWithTheSameId != null) {
                    // an older copy carrying the same client id under another id is replaced by this one
                    byId.entries
                        .firstOrNull { it.value.clientMessageId == sentWithTheSameId && it.key != message.id }
                        ?.key
                        ?.let { byId.remove(it) }
                }
                byId[message.id] = message
            }
            // sortedBy is stable, so messages with equal createdAt keep their order from the map.
            return byId.values.sortedBy { it.createdAt }
        }

        /** The latest creation or edit time among these messages. */
        fun lastContent(messages: List<Message>): String? =
            messages.flatMap { listOfNotNull(it.createdAt, it.editedAt) }.maxOrNull()

    }
}
