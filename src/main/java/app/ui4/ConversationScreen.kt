package app.ui4

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.call.ConversationRulesContent
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.WorkProgress
import com.dallevio.mellatix.data.SetAdminRequest
import com.dallevio.mellatix.data.User
import kotlinx.coroutines.launch

/**
 * The details of the chat [connectionId] (`details/{id}`): its picture and name, and for a group
 * its rules, "Who looks after it" (the admins) and its members. An admin renames the group, changes or
 * removes its photo (Edit group), writes its rules, makes members admins or not, removes members and adds people
 * ([onOpenSettings] opens the member picker). A member's row opens your chat with them
 * ([onOpenServerProfile] gets the chat's id).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ConversationScreen(connectionId: String, onBack: () -> Unit, onOpenServerProfile: (String) -> Unit, onOpenSettings: (String) -> Unit) {
    val app = MellatixApp.instance
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val conversation = remember { mutableStateOf<Conversation?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val name = remember { mutableStateOf("") }
    val rules = remember { mutableStateOf("") }
    val editing = remember { mutableStateOf(false) }
    val editCard = remember { mutableStateOf(false) }
    val load: () -> Unit = { scope.launch { loadConversation(app, connectionId, conversation, error) } }
    // The chat comes again when the hub says it changed (a rename, a member in or out).
    LaunchedEffect(connectionId) {
        load()
        ChatSyncCoroutine(app, connectionId, conversation, error)(this)
    }
    // The name and rules fields start from the chat's, and again when those change.
    LaunchedEffect(conversation.value?.title) { conversation.value?.let { name.value = it.title.orEmpty() } }
    LaunchedEffect(conversation.value?.rules) { conversation.value?.let { rules.value = it.rules.orEmpty() } }
    // The photo picked from the gallery is sent at once as the group's photo.
    val photoMeter = remember { WorkProgress() }
    val photoBusy = remember { mutableStateOf(false) }
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) { photoBusy.value = true; scope.launch { setGroupPhotoCoroutine(app, connectionId, photoMeter, context, uri, conversation, error, photoBusy) } }
    }
    val c = conversation.value
    val me = app.session.user?.id
    val group = c?.type == "Group"
    val admins: List<String> = c?.adminsKept?.filterIsInstance<String>().orEmpty()
    val isAdmin = group && me != null && me in admins
    Column(Modifier.fillMaxSize().background(AppPalette.background()).verticalScroll(rememberScrollState())) {
        Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { AppIcon(Icons.AutoMirrored.Rounded.ArrowBack, AppPalette.text(), 24.dp, contentDescription = "Back") }
            AppText(if (group) "Group" else "Details", AppTypography.rowTitle)
        }
        error.value?.let { AppText(it, AppTypography.caption, AppPalette.terracotta(), Modifier.padding(horizontal = 18.dp, vertical = 6.dp)) }
        if (c == null) return@Column
        Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Avatar(c.title.orEmpty(), c.photoUrl, 88.dp, saved = c.type == "Saved")
            AppText(c.title.orEmpty(), AppTypography.rowTitle, modifier = Modifier.padding(top = 10.dp))
            if (isAdmin && !editCard.value) TextButton(onClick = { name.value = c.title.orEmpty(); editCard.value = true }) { AppText("Edit group", AppTypography.menuItem, accentColor()) }
        }
        if (!group) return@Column
        // An admin's Edit group is the first commit's card (ComposeScreen's first form): the photo
        // changed from the gallery or removed, the name saved; Cancel or Save closes it.
        if (isAdmin && editCard.value) Box(Modifier.padding(horizontal = 16.dp)) {
            ComposeScreen(
                c.title.orEmpty(), c.photoUrl, photoBusy.value, PermissionRequester(gallery as ActivityResultLauncher<Any>, 2), error.value, name,
                { scope.launch { GroupPhotoRemover(app, connectionId, photoMeter, conversation, error, photoBusy).run() } },
                photoMeter.state.collectAsState().value.fraction, { editCard.value = false },
                TextSubmitLambda(2, editCard as MutableState<Boolean?>, app, connectionId, scope, conversation, error),
            ).composeContent()
        }
        DetailsSection("Rules")
        if (editing.value) {
            AppTextField(rules.value, { rules.value = it }, "Rules", Modifier.fillMaxWidth().padding(horizontal = 18.dp))
            TextButton(onClick = { TextSubmitLambda(1, editing as MutableState<Boolean?>, app, connectionId, scope, conversation, error)(rules.value) }, Modifier.padding(horizontal = 8.dp)) { AppText("Save the rules", AppTypography.menuItem, accentColor()) }
        } else {
            ConversationRulesContent(c, isAdmin, true, editing)
        }
        DetailsSection("Who looks after it")
        c.members.filter { it.id in admins }.forEach { AppText(it.fullName.orEmpty(), AppTypography.preview, textColor(), Modifier.padding(horizontal = 18.dp, vertical = 4.dp)) }
        DetailsSection("Members · ${c.members.size}")
        if (isAdmin) TextButton(onClick = { onOpenSettings(connectionId) }, Modifier.padding(horizontal = 8.dp)) { AppText("Add people", AppTypography.menuItem, accentColor()) }
        c.members.forEach { member ->
            MemberRow(member, member.id in admins, isAdmin && member.id != me && member.id != c.ownerUserId, {
                if (member.id != me) scope.launch {
                    runCatching { app.api.messenger.startDirect(com.dallevio.mellatix.data.StartDirectRequest(member.id)) }
                        .onSuccess { onOpenServerProfile(it.id) }.onFailure { error.value = Api.errorMessage(it) }
                }
            }, { makeAdmin ->
                scope.launch {
                    runCatching { app.api.messenger.setAdmin(connectionId, member.id, SetAdminRequest(makeAdmin)) }
                        .onSuccess { conversation.value = it }.onFailure { error.value = Api.errorMessage(it) }
                }
            }, { scope.launch { RemoveMemberCoroutine(app, connectionId, member.id, load, error)(this) } })
        }
    }
}

@Composable
private fun DetailsSection(title: String) {
    AppText(title, AppTypography.caption, MutedTextColor, Modifier.padding(start = 18.dp, end = 18.dp, top = 18.dp, bottom = 4.dp))
}

/** A member of the group; an admin sees the admin toggle and "Remove" on the others' rows. */
@Composable
private fun MemberRow(member: User, admin: Boolean, manage: Boolean, onOpen: () -> Unit, onAdmin: (Boolean) -> Unit, onRemove: () -> Unit) {
    PersonRow(member.fullName.orEmpty(), if (admin) "Admin" else "", member.photoUrl, onOpen, null) {
        if (manage) {
            TextButton(onClick = { onAdmin(!admin) }) { AppText(if (admin) "Not an admin" else "Make admin", AppTypography.caption, accentColor()) }
            TextButton(onClick = onRemove) { AppText("Remove", AppTypography.caption, accentColor()) }
        }
    }
}
