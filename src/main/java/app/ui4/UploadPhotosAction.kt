/*
 * Discards the draft by gathering the files behind picture items, clearing the outgoing list and
 * the text, and then passing those files to DeleteFilesLambda on the IO dispatcher.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.data.Outgoing
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadPhotosAction(
    val outgoingItems: SnapshotStateList<Outgoing>,
    val scope: CoroutineScope,
    val draftText: MutableState<String>,
) : Lambda<kotlin.Unit>(0),
    Function0<kotlin.Unit> {
    override fun invoke() {
        // The files are collected before the clear, because once the list is emptied they can no
        // longer be reached. Non-picture items and pictures without a file are skipped.
        val files =
            ArrayList<File>().apply {
                outgoingItems.forEach {
                    val file = (it as? Outgoing.Picture)?.prepared?.file
                    if (file != null) add(file)
                }
            }
        outgoingItems.clear()
        draftText.value = ""
        // The launch returns at once, so the list and the text are already empty before the
        // background work starts.
        scope.launch(
            context = Dispatchers.IO,
            block = DeleteFilesLambda(files, null) as suspend CoroutineScope.() -> kotlin.Unit,
        )
    }
}
