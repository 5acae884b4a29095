// Stands in for Google's sign-in on the device (Credential Manager with the Google ID option,
// answered by Google Play services), which this host lacks. Its account picker answers with the
// one account set in [account] (tests set it; a run can pass -Dmellatix.googleAccount=...) and
// gives the ID token the stand-in server takes, "google:<email>". With no account set the picker
// is dismissed: null.
package device

import android.content.Context

object GoogleSignInStandIn {
    @Volatile
    @JvmStatic
    var account: String? = System.getProperty("mellatix.googleAccount")

    fun idToken(context: Context): String? = account?.let { "google:$it" }
}
