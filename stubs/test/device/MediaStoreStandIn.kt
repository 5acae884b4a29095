// Stand-in for the phone's media provider (MediaStore, authority "media"), which Robolectric lacks.
// It keeps the rows inserted into its collections (Downloads, a video the gallery hands back): insert
// adds a row (display name, type, pending flag) backed by a file in a folder of its own, openFile
// opens that file, update changes the row's values and query answers an item's row, or a
// collection's rows, with the columns asked for (name, type, pending flag, size). `install()`
// registers it.
package device

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.nio.file.Files
import org.robolectric.Robolectric

class MediaStoreStandIn : ContentProvider() {
    private val rows = LinkedHashMap<Long, ContentValues>()
    private lateinit var dir: File

    override fun onCreate(): Boolean {
        dir = Files.createTempDirectory("downloads").toFile()
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = rows.size + 1L
        rows[id] = ContentValues(values ?: ContentValues())
        File(dir, "$id").createNewFile()
        return ContentUris.withAppendedId(uri, id)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        if (ContentUris.parseId(uri) !in rows) return null
        return ParcelFileDescriptor.open(File(dir, "${ContentUris.parseId(uri)}"), ParcelFileDescriptor.parseMode(mode))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val row = rows[ContentUris.parseId(uri)] ?: return 0
        values?.let { row.putAll(it) }
        return 1
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val all = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.IS_PENDING, MediaStore.MediaColumns.SIZE)
        val columns = projection ?: all
        // An item's uri answers its own row; a collection's, every row.
        val one = uri.lastPathSegment?.toLongOrNull()
        return MatrixCursor(columns).apply {
            rows.filterKeys { one == null || it == one }.forEach { (id, v) ->
                val row = mapOf(all[0] to id, all[1] to v.getAsString(all[1]), all[2] to v.getAsString(all[2]), all[3] to v.getAsInteger(all[3]), all[4] to File(dir, "$id").length())
                addRow(columns.map { row[it] })
            }
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = if (rows.remove(ContentUris.parseId(uri)) != null) 1 else 0

    override fun getType(uri: Uri): String? = rows[ContentUris.parseId(uri)]?.getAsString(MediaStore.MediaColumns.MIME_TYPE)

    companion object {
        fun install(): MediaStoreStandIn = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
    }
}
