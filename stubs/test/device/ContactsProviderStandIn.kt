// Stand-in for the phone's contacts provider (ContactsContract, authority com.android.contacts),
// which Robolectric lacks. It keeps raw contacts and their data rows in an in-memory SQLite
// database and answers the parts of the contract the app uses: raw contacts (query, insert,
// delete, with their data rows), data rows (insert, query, one row by id) and the phone numbers
// view (Phone.CONTENT_URI: each phone row with its raw contact's name) and the contacts view
// (Contacts.CONTENT_URI: one row a raw contact, with its name, as a contact picker returns).
// `install()` registers it; `addContact(name, number)` puts a contact into the phone book as the
// Contacts app would and returns the contact's id.
package device

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import org.robolectric.Robolectric

class ContactsProviderStandIn : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, account_type TEXT, account_name TEXT, sourceid TEXT)")
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT)")
        db.execSQL(
            "CREATE VIEW phones AS SELECT p._id AS _id, p.raw_contact_id AS contact_id, n.data1 AS display_name, " +
                "p.data1 AS data1, p.data4 AS data4, NULL AS photo_uri FROM data p " +
                "LEFT JOIN data n ON n.raw_contact_id = p.raw_contact_id AND n.mimetype = '${StructuredName.CONTENT_ITEM_TYPE}' " +
                "WHERE p.mimetype = '${Phone.CONTENT_ITEM_TYPE}'",
        )
        db.execSQL(
            "CREATE VIEW contacts AS SELECT r._id AS _id, n.data1 AS display_name FROM raw_contacts r " +
                "LEFT JOIN data n ON n.raw_contact_id = r._id AND n.mimetype = '${StructuredName.CONTENT_ITEM_TYPE}'",
        )
        return true
    }

    /** The table a path names, and the row id when it names one row. */
    private fun target(uri: Uri): Pair<String, Long?> {
        val segments = uri.pathSegments
        return when {
            segments == listOf("data", "phones") -> "phones" to null
            segments.firstOrNull() == "contacts" -> "contacts" to segments.getOrNull(1)?.toLong()
            segments.firstOrNull() == "raw_contacts" -> "raw_contacts" to segments.getOrNull(1)?.toLong()
            segments.firstOrNull() == "data" -> "data" to segments.getOrNull(1)?.toLong()
            else -> throw IllegalArgumentException("Unknown contacts uri $uri")
        }
    }

    private fun where(id: Long?, selection: String?, args: Array<out String>?): Pair<String?, Array<String>?> {
        if (id == null) return selection to args?.map { it }?.toTypedArray()
        val clause = if (selection.isNullOrBlank()) "_id = ?" else "($selection) AND _id = ?"
        return clause to (args.orEmpty().toList() + id.toString()).toTypedArray()
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        val (table, id) = target(uri)
        val (clause, clauseArgs) = where(id, selection, args)
        return db.query(table, projection?.map { it }?.toTypedArray(), clause, clauseArgs, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val (table, _) = target(uri)
        val row = db.insertOrThrow(table, if (table == "raw_contacts") "account_type" else "data1", values)
        return ContentUris.withAppendedId(if (table == "data") Data.CONTENT_URI else RawContacts.CONTENT_URI, row)
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        val (table, id) = target(uri)
        val (clause, clauseArgs) = where(id, selection, args)
        if (table == "raw_contacts") {
            db.query(table, arrayOf("_id"), clause, clauseArgs, null, null, null).use {
                while (it.moveToNext()) db.delete("data", "raw_contact_id = ?", arrayOf(it.getLong(0).toString()))
            }
        }
        return db.delete(table, clause, clauseArgs)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        val (table, id) = target(uri)
        val (clause, clauseArgs) = where(id, selection, args)
        return db.update(table, values, clause, clauseArgs)
    }

    override fun getType(uri: Uri): String? = null

    companion object {
        fun install(): ContactsProviderStandIn = Robolectric.setupContentProvider(ContactsProviderStandIn::class.java, ContactsContract.AUTHORITY)

        /** A phone-book contact with one mobile number; its id. */
        fun addContact(context: Context, name: String, number: String): Long {
            val resolver = context.contentResolver
            val raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, ContentValues())!!)
            resolver.insert(Data.CONTENT_URI, ContentValues().apply {
                put(Data.RAW_CONTACT_ID, raw)
                put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                put(StructuredName.DISPLAY_NAME, name)
            })
            resolver.insert(Data.CONTENT_URI, ContentValues().apply {
                put(Data.RAW_CONTACT_ID, raw)
                put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                put(Phone.NUMBER, number)
                put(Phone.TYPE, Phone.TYPE_MOBILE)
            })
            return raw
        }
    }
}
