// Stands in for com.google.android.gms.auth.api.phone.SmsRetriever of Google Play services
// (play-services-auth-api-phone), which needs Play services on the device and is not served on
// Maven Central. Only the members the app calls. On a device Play services broadcasts
// SMS_RETRIEVED (holding SEND_PERMISSION) with EXTRA_STATUS and EXTRA_SMS_MESSAGE once a matching
// text arrives; here nothing arrives by itself: a test sends that broadcast.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient();
    }
}
