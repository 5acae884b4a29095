package com.dallevio.mellatix.data

/** Writes the snapshot as JSON; failures are captured in the returned result. */
internal fun ContactsStore.writeSnapshot(snapshot: ContactsSnapshot) = runCatching {
    // Replaces the whole file with the serialized snapshot.
    file.writeText(adapter.toJson(snapshot))
    Unit
}
