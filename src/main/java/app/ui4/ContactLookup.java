/*
 * Looks up a picked contact's display name and first phone number through the content resolver and
 * returns them as a name and number pair. The first query reads the name from the given URI. The
 * second reads phone rows whose contact id equals the URI's last path segment. Each cursor is
 * closed whether or not reading throws, and a missing value becomes the name Contact or an empty
 * number.
 */
package app.ui4;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

public final class ContactLookup extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context $context;
    public final Uri $uri;

    public ContactLookup(Context context, Uri uri, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$context = context;
        this.$uri = uri;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance bound to the given continuation and runs it at once; the scope
        // argument is used only to satisfy create.
        return ((ContactLookup) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ContactLookup(this.$context, this.$uri, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        String str9;
        String str7 = null;

        kotlin.ResultKt.throwOnFailure(result);
        ContentResolver contentResolver = this.$context.getContentResolver();
        // Only the first row's display_name column is read; a null cursor or an empty result
        // leaves the name null.
        Cursor cursor = contentResolver.query(this.$uri, new String[]{"display_name"}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    str9 = cursor.getString(0);
                } else {
                    str9 = null;
                }
            } catch (Throwable t) {
                try {
                    // The failure is rethrown, and the finally block closes the cursor with that
                    // failure attached, so a read error still releases the cursor.
                    throw t;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(cursor, t);
                }
            }
            // Close on the normal path; the null cause means no exception is attached.
            kotlin.io.CloseableKt.closeFinally(cursor, null);
        } else {
            str9 = null;
        }
        String empty = "";
        // A missing name becomes empty, and "Contact" is then used whenever StringsKt.isBlank is true for
        // it.
        if (str9 == null) {
            str9 = "";
        }
        String name = kotlin.text.StringsKt.isBlank(str9) ? "Contact" : str9;

        // The phone number is looked up by the contact id taken from the picked URI.
        String[] selectionArgs = {this.$uri.getLastPathSegment()};
        // Only the data1 column is requested, and the id is bound through the selection argument
        // rather than written into the selection text.
        Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{"data1"}, "contact_id = ?", selectionArgs, null);
        if (phoneCursor != null) {
            try {
                // Only the first matching row is taken, so a contact with several numbers yields
                // one of them and a contact with none yields null.
                str7 = phoneCursor.moveToFirst() ? phoneCursor.getString(0) : null;
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(phoneCursor, t);
                }
            }
            kotlin.io.CloseableKt.closeFinally(phoneCursor, null);
        }
        // Example: with no phone rows, the result is the pair of the resolved name and an empty
        // string.
        String number = str7 != null ? str7 : empty;
        return new kotlin.Pair(name, number);
    }
}
