// Stands in for com.google.android.gms.auth.api.phone.SmsRetrieverClient of Google Play services
// (see SmsRetriever). Its two requests start nothing here: there is no SMS to wait for, and the
// app ignores their results.
package com.google.android.gms.auth.api.phone;

public final class SmsRetrieverClient {
    SmsRetrieverClient() {
    }

    /** Waits (on a device, up to five minutes) for one text carrying the app's hash. */
    public void startSmsRetriever() {
    }

    /** Asks (on a device) for the user's consent to read the next text with a code. */
    public void startSmsUserConsent(String senderPhoneNumber) {
    }
}
