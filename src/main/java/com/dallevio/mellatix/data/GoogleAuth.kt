package com.dallevio.mellatix.data

import android.content.Context
import device.GoogleSignInStandIn

/**
 * "Continue with Google": Google's account picker, then the ID token of the picked account, which
 * the caller sends to the server (api/auth/google). Null when no account is picked. The picker
 * and the token belong to Google's sign-in on the device; here that is GoogleSignInStandIn.
 */
object GoogleAuth {
    suspend fun idToken(context: Context): String? = GoogleSignInStandIn.idToken(context)
}
