/*
 * Loads a bitmap from a content URI on the IO dispatcher and puts it into Compose state, with the
 * loading flag derived from the result.
 */
package app.ui4

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BitmapLoadJob(private val context: Context, private val uri: Uri, private val bitmapState: MutableState<Bitmap?>, private val loadingState: MutableState<Boolean>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val bitmap = withContext(Dispatchers.IO, LoadImageFromUri(context, uri, null) as suspend CoroutineScope.() -> Bitmap?)
        bitmapState.value = bitmap
        // A null bitmap leaves loadingState true, so the caller keeps its loading display instead
        // of showing nothing.
        loadingState.value = bitmap == null
    }
}
