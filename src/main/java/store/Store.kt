package store

import android.content.Context

/** The app's default key-value store. */
fun createStore(context: Context): Any = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
