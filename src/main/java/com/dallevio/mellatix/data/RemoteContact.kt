package com.dallevio.mellatix.data

/** A phone-book entry as it may leave the device: its number only as [phoneHash]. */
internal data class RemoteContact(
    val phoneHash: String,
    val displayName: String?,
    /** The phone book's contact id, to find the entry again. */
    val localId: String,
)
