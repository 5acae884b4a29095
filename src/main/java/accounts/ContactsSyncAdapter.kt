package accounts

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.SyncResult
import android.os.Bundle
import contacts.ContactCards
import kotlinx.coroutines.runBlocking

/** Syncs the Mellatix account's contact-card rows ([ContactCards.write]) on the sync thread. */
class ContactsSyncAdapter(context: Context, autoInitialize: Boolean) : AbstractThreadedSyncAdapter(context, autoInitialize) {

    override fun onPerformSync(account: Account, extras: Bundle?, authority: String?, provider: ContentProviderClient, syncResult: SyncResult) {
        runCatching { runBlocking { ContactCards.write(context, account, provider) } }
            .onFailure { syncResult.stats.numIoExceptions++ }
    }
}
