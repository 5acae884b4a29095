package contacts

import android.accounts.Account
import android.content.ContentProviderClient
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.StartDirectRequest
import sync.ContactsSync

/**
 * The Mellatix rows on the phone's contact cards ("Mellatix on contact cards" in Privacy). Each
 * Mellatix user among the phone's contacts gets a raw contact of the app's account, under the
 * name the phone book gives them, so the phone joins it to their card; its one row of
 * [mimeType] holds the direct chat's id (`data1`), which MainActivity opens when the row is tapped.
 */
object ContactCards {
    const val accountName = "Mellatix"

    /** The account type is the app's package, as in res/xml/authenticator.xml. */
    fun accountType(context: Context): String = context.packageName

    /** As in res/xml/contacts.xml: `data2` is the row's summary, `data3` its detail. */
    fun mimeType(context: Context): String = "vnd.android.cursor.item/vnd.${context.packageName}.profile"

    private fun Uri.asSyncAdapter(account: Account): Uri = buildUpon()
        .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
        .appendQueryParameter(RawContacts.ACCOUNT_NAME, account.name)
        .appendQueryParameter(RawContacts.ACCOUNT_TYPE, account.type)
        .build()

    /**
     * Brings the account's rows in line with the last contacts match: a row for each matched
     * person, none for anyone else; none at all while the setting is off or no one is signed in.
     */
    suspend fun write(context: Context, account: Account, provider: ContentProviderClient) {
        val app = MellatixApp.instance
        val rawUri = RawContacts.CONTENT_URI.asSyncAdapter(account)
        val existing = HashMap<String, Long>()
        provider.query(
            rawUri,
            arrayOf(RawContacts._ID, RawContacts.SOURCE_ID),
            "${RawContacts.ACCOUNT_TYPE} = ? AND ${RawContacts.ACCOUNT_NAME} = ?",
            arrayOf(account.type, account.name),
            null,
        )?.use { while (it.moveToNext()) existing[it.getString(1).orEmpty()] = it.getLong(0) }

        val wanted = if (app.session.signedIn.value && app.privacy.ownPrivacy.contactCardRows) {
            if (app.contacts.snapshots.value == null) app.contacts.refresh(context, false, false, false)
            app.contacts.snapshots.value?.friends.orEmpty()
        } else {
            emptyList()
        }
        val keep = wanted.map { it.user.id }.toSet()
        existing.filterKeys { it !in keep }.values.forEach { id ->
            provider.delete(rawUri, "${RawContacts._ID} = ?", arrayOf(id.toString()))
        }
        wanted.filter { it.user.id !in existing }.forEach { friend ->
            val chatId = directChatId(app, friend.user.id) ?: return@forEach
            val raw = provider.insert(
                rawUri,
                ContentValues().apply {
                    put(RawContacts.ACCOUNT_TYPE, account.type)
                    put(RawContacts.ACCOUNT_NAME, account.name)
                    put(RawContacts.SOURCE_ID, friend.user.id)
                },
            ) ?: return@forEach
            val rawId = raw.lastPathSegment!!.toLong()
            val dataUri = Data.CONTENT_URI.asSyncAdapter(account)
            provider.insert(
                dataUri,
                ContentValues().apply {
                    put(Data.RAW_CONTACT_ID, rawId)
                    put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                    put(StructuredName.DISPLAY_NAME, friend.name)
                },
            )
            provider.insert(
                dataUri,
                ContentValues().apply {
                    put(Data.RAW_CONTACT_ID, rawId)
                    put(Data.MIMETYPE, mimeType(context))
                    put(Data.DATA1, chatId)
                    put(Data.DATA2, "Mellatix")
                    put(Data.DATA3, "Message ${friend.phoneNumber}")
                },
            )
        }
    }

    /** The direct chat with [userId]: the one in the chat list, or the one the server starts or finds. */
    private suspend fun directChatId(app: MellatixApp, userId: String): String? =
        app.chats.state.value?.firstOrNull { it.type == "Direct" && it.members.any { m -> m.id == userId } }?.id
            ?: runCatching { app.api.messenger.startDirect(StartDirectRequest(userId)).id }.getOrNull()
}

/** After "Mellatix on contact cards" is switched: the rows are written or taken away by a sync. */
fun refreshContactCards(context: Context) {
    ContactsSync.sync(context)
}
