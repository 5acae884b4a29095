package sync

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import android.provider.ContactsContract
import contacts.ContactCards

/** The phone's Mellatix account and the sync that writes its contact-card rows. */
object ContactsSync {

    /** The one account, named after the app. */
    fun account(context: Context): Account = Account(ContactCards.accountName, ContactCards.accountType(context))

    /**
     * Adds the account when it is missing, lets it sync the phone's contacts and asks for a sync
     * now ([accounts.ContactsSyncAdapter] runs it).
     */
    fun sync(context: Context) {
        val account = account(context)
        val manager = AccountManager.get(context)
        if (manager.getAccountsByType(account.type).none { it == account }) manager.addAccountExplicitly(account, null, null)
        ContentResolver.setIsSyncable(account, ContactsContract.AUTHORITY, 1)
        ContentResolver.setSyncAutomatically(account, ContactsContract.AUTHORITY, true)
        ContentResolver.requestSync(
            account,
            ContactsContract.AUTHORITY,
            Bundle().apply {
                putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
                putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
            },
        )
    }
}
