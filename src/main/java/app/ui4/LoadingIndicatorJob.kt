package app.ui4

import android.content.Context
import com.dallevio.mellatix.MellatixApp

/**
 * Sets [isLoading] while [refreshContacts] refreshes the contacts; [contacts] takes its error.
 */
suspend fun LoadingIndicatorJob(
    isLoading: androidx.compose.runtime.MutableState<Boolean>,
    app: MellatixApp,
    context: Context,
    contacts: androidx.compose.runtime.MutableState<String?>
) {
    isLoading.value = true
    refreshContacts(app, context, contacts, false, true)
    // Reached only when refreshContacts returns normally. If it throws, isLoading stays true.
    isLoading.value = false
}
