/*
 * Reads phone-number rows from the device contacts sorted by display name, reporting progress per
 * row. It returns contacts with non-blank numbers, deduplicated by digits.
 */
package com.dallevio.mellatix.data

import android.content.Context
import android.provider.ContactsContract

/** IO; [report] streams 0..1 progress (null when the cursor is empty). */
internal fun Context.readPhoneContacts(report: (Float?) -> Unit): List<PhoneContact> {
    val out = mutableListOf<PhoneContact>()
    contentResolver.query(
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        arrayOf(
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
        ),
        null, null,
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC",
    )?.use { cursor ->
        val total = cursor.count
        while (cursor.moveToNext()) {
            // Position is zero-based, so the third of four rows reports 0.75.
            report(if (total > 0) (cursor.position + 1).toFloat() / total else null)
            // Indexes follow the projection order: 0 name, 1 number, 2 photo URI.
            val number = cursor.getString(1)?.trim().orEmpty()
            if (number.isNotEmpty()) {
                out += PhoneContact(
                    cursor.getString(0).orEmpty(),
                    number,
                    cursor.getString(2),
                )
            }
        }
    }
    // Numbers differing only in formatting, like +1 555-0100 and 15550100, collapse; the first one
    // in name order is kept.
    return out.distinctBy { it.phoneNumber.filter(Char::isDigit) }
}
