package app.ui4

import android.content.Context
import com.dallevio.mellatix.MellatixApp

/**
 * Sets [isLoading] while [GroupSyncHelper.syncGroups] refreshes [contacts].
 */
suspend fun LoadingIndicatorJob(
    isLoading: androidx.compose.runtime.MutableState<Boolean>,
    app: MellatixApp,
    context: Context,
    contacts: androidx.compose.runtime.MutableState<List<ContactUiItem>>
) {
    isLoading.value = true
    GroupSyncHelper.syncGroups(app, context, contacts, false, true)
    // Reached only when syncGroups returns normally. If it throws, isLoading stays true.
    isLoading.value = false
}
