package files

import android.content.Context
import java.io.File

/** The app's own file: the package it was installed from. */
fun appFile(context: Context): File = File(context.applicationInfo.sourceDir)
