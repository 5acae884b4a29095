package com.dallevio.mellatix.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import com.dallevio.mellatix.MellatixApp

/** Gets the package installer's result for the session UpdateManager.install committed. */
class InstallResultReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    val updates = (context.applicationContext as MellatixApp).getAppScope()
    val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
    val message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)
    if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
      // Android wants the user to confirm the install; its prompt comes as EXTRA_INTENT. The
      // update stays Installing until the final status arrives.
      val prompt: Intent? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
      } else {
        @Suppress("DEPRECATION") intent.getParcelableExtra(Intent.EXTRA_INTENT)
      }
      // A receiver has no task of its own to start the prompt in.
      prompt?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      if (prompt != null && runCatching { context.startActivity(prompt) }.isSuccess) return
      // With no prompt to show, the install can't go on.
      updates.onInstallStatus(PackageInstaller.STATUS_FAILURE, message)
      return
    }
    updates.onInstallStatus(status, message)
  }
}
