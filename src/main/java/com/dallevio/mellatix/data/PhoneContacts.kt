/*
 * Reads the device's phone contacts that have a normalized number and turns each into a
 * RemoteContact keyed by a hash of that number, reporting progress as it goes.
 */
package com.dallevio.mellatix.data

import android.content.Context
import android.provider.ContactsContract

internal object PhoneContacts {
    // Reports progress as rows are read; the callback defaults to no-op.
    fun read(context: Context, onProgress: (Float) -> Unit = {}): List<RemoteContact> {
        // The indexes 0–2 used below follow this projection's order, and a null cursor gives an
        // empty list.
        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
            ),
            "${ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER} IS NOT NULL",
            null,
            null,
        ) ?: return emptyList()
        return cursor.use {
            val total = it.count.coerceAtLeast(1)
            buildList {
                while (it.moveToNext()) {
                    add(
                        RemoteContact(
                            phoneHash = Normalizer.hashPhone(it.getString(2).orEmpty()),
                            displayName = it.getString(1),
                            localId = it.getLong(0).toString(),
                        ),
                    )
                    // The row count is floored at 1, so an empty cursor can't divide by zero; the
                    // 3rd of 4 rows reports 0.75. Rows with an empty hash still count toward
                    // progress.
                    onProgress((size.toFloat() / total).coerceIn(0f, 1f))
                }
            }.filter { it.phoneHash.isNotEmpty() }
        }
    }
}
