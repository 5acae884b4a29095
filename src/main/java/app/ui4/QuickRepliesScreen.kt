package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.User
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The member picker of the `people?conversation=` route. With no [conversation] it makes a new
 * group of the picked people ([GroupCreator]), those marked Admin its admins too, and opens it; with
 * one it adds them to that group ([CreateGroupAction]) and goes back. The people offered are your
 * friends from the phone's contacts and the people you have direct chats with, less those already
 * in the group.
 */
@Composable
fun QuickRepliesScreen(conversation: String?, navController: NavHostController) {
    val app = MellatixApp.instance
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val picked = remember { mutableStateListOf<User>() }
    // A new group's admins from the start, among the picked ([ChatListLambda] kind 1 toggles them).
    val admins = remember { mutableStateListOf<String>() }
    val title = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val working = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf<String?>(null) }
    val members = remember { mutableStateOf<Set<String?>?>(null) }
    LaunchedEffect(conversation) { LoadMembersCoroutine(conversation, app, members)(this) }
    val contacts by app.contacts.snapshots.collectAsState()
    val chats by app.chats.state.collectAsState()
    val me = app.session.user?.id
    val people = (contacts?.friends.orEmpty().map { it.user } +
        chats.orEmpty().filter { it.type == "Direct" }.flatMap { it.members })
        .filter { it.id != me && !it.isDeleted && !it.isVirtual && members.value?.contains(it.id) != true }
        .distinctBy { it.id }
    val opened: (String) -> Unit = { id ->
        // The list is reloaded in a scope of its own: this screen leaves as the chat opens.
        MainScope().launch { runCatching { app.chats.reload() } }
        working.value = false
        busy.value = null
        if (conversation == null) {
            navController.popBackStack()
            navController.navigate("chat/$id")
        } else {
            navController.popBackStack()
        }
    }
    Column(Modifier.fillMaxSize().background(AppPalette.background())) {
        Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { navController.popBackStack() }) { AppIcon(Icons.AutoMirrored.Rounded.ArrowBack, AppPalette.text(), 24.dp, contentDescription = "Back") }
            AppText(if (conversation == null) "New group" else "Add people", AppTypography.rowTitle)
        }
        if (conversation == null) {
            AppTextField(title.value, { title.value = it }, "Group name", Modifier.fillMaxWidth().padding(horizontal = 18.dp))
        }
        error.value?.let { AppText(it, AppTypography.caption, AppPalette.terracotta(), Modifier.padding(horizontal = 18.dp, vertical = 6.dp)) }
        busy.value?.let { AppText(it, AppTypography.caption, MutedTextColor, Modifier.padding(horizontal = 18.dp, vertical = 6.dp)) }
        LazyColumn(Modifier.weight(1f)) {
            items(people, key = { it.id }) { user ->
                val chosen = picked.any { it.id == user.id }
                PersonRow(user.fullName.orEmpty(), user.nickname?.let { "@$it" }.orEmpty(), user.photoUrl, {
                    if (chosen) { picked.removeAll { it.id == user.id }; admins.remove(user.id) } else picked.add(user)
                }, null) {
                    if (chosen) AppIcon(Icons.Filled.Check, AppPalette.terracotta(), 24.dp, contentDescription = "Picked")
                }
            }
            if (conversation == null && picked.isNotEmpty()) {
                item(key = "admins") { AppText("Admins", AppTypography.caption, MutedTextColor, Modifier.padding(start = 18.dp, top = 14.dp, bottom = 4.dp)) }
                items(picked.size, key = { "admin:" + picked[it].id }) { index -> ChatListLambda(1, admins, working, picked)(this, index) }
            }
        }
        PrimaryButton(
            if (conversation == null) "Make the group" else "Add",
            Modifier.fillMaxWidth().padding(18.dp),
            enabled = picked.isNotEmpty() && (conversation != null || title.value.isNotBlank()),
            isLoading = working.value,
        ) {
            working.value = true
            error.value = null
            if (conversation == null) {
                val creator = GroupCreator(app, admins, picked.toList(), title, mutableStateOf(""), mutableStateOf(null), error, working, context, mutableStateOf(""), opened, busy)
                scope.launch { creator.create(this) }
            } else {
                scope.launch { CreateGroupAction(conversation, app, null, picked, opened, error, working)(this) }
            }
        }
    }
}
