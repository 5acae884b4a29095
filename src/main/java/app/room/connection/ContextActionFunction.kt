/*
 * Maps an integer index to one action on a Context: 0 creates a store, 1 and 2 both call appFile,
 * 3 to 6 each open a fixed external page, and any other value copies a diagnostics log to the
 * clipboard and shows a toast. invoke handles 0 to 2 itself and hands every other index to run,
 * returning Unit in that case.
 */
package app.room.connection

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import files.appFile
import java.io.File
import kotlin.jvm.internal.Lambda
import store.createStore
import app.ui4.openExternalUrl

class ContextActionFunction(
    val context: Context,
    val index: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        val a = Unit
        val context = context
        // Negative indexes and anything above 2 fall through to run, so index -1 ends up copying
        // diagnostics because it also matches none of 3 to 6 there.
        return if (index != 0) if (index != 1) if (index != 2) run {
            run()
            a
        } else {
            appFile(context)
        } else {
            appFile(context)
        } else {
            createStore(context)
        }
    }

    fun run() {
        val context = context
        val index = index
        if (index != 3) {
            if (index != 4) {
                if (index != 5) {
                    if (index != 6) {
                        // A missing or unreadable log in noBackupFilesDir does not throw; the
                        // fixed fallback text is copied instead.
                        val trace = runCatching {
                            File(context.noBackupFilesDir, "playback-diagnostics.log").readText()
                        }.getOrDefault("No playback trace has been recorded.")
                        // getSystemService may return null, and then nothing is copied but the
                        // toast still appears.
                        val clipboard = context.getSystemService(ClipboardManager::class.java)
                        clipboard?.setPrimaryClip(
                            ClipData.newPlainText("Mellatix playback diagnostics", trace),
                        )
                        Toast.makeText(
                            context,
                            "Playback diagnostics copied",
                            Toast.LENGTH_LONG,
                        ).show()
                    } else {
                        openExternalUrl(context, "https://www.openstreetmap.org/copyright")
                    }
                } else {
                    openExternalUrl(context, "https://app.example/terms")
                }
            } else {
                openExternalUrl(context, "https://app.example/privacy")
            }
        } else {
            openExternalUrl(context, "https://app.example/")
        }
    }
}
