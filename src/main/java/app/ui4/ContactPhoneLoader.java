/*
 * Coroutine body that looks up a content URI through the activity's ContentResolver and returns
 * the string in the first row's data1 column. It returns null when the query gives no cursor, when
 * the cursor is empty, or when any step throws. The cursor is closed on both the normal path and
 * the error path. Any throwable is first captured as a Result failure and then mapped to null, so
 * nothing propagates to the caller.
 */
package app.ui4;

import kotlin.coroutines.Continuation;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.dallevio.mellatix.ui.MainActivity;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class ContactPhoneLoader extends SuspendLambda implements Function2<CoroutineScope,  Continuation, Object> {

    public final MainActivity activity;
    public final Uri uri;

    public ContactPhoneLoader(MainActivity mainActivity, Uri uri,  Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.uri = uri;
    }

    @Override
    public final  Continuation create(Object value,  Continuation continuation) {
        return new ContactPhoneLoader(this.activity, this.uri, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope,  Continuation continuation) {
        return ((ContactPhoneLoader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend( Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The activity serves as the Context whose ContentResolver runs the query.
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        Uri uri = this.uri;
        Intrinsics.checkNotNullParameter(uri, "uri");
        Object outcome = null;
        String number = null;
        try {
            // Only the data1 column is requested, so column index 0 below refers to it.
            Cursor query =
                    context.getContentResolver().query(
                            uri, new String[] {"data1"}, null, null, null);
            // ContentResolver.query can return null; in that case number stays null and is
            // returned.
            if (query != null) {
                try {
                    // Only the first row is read; an empty cursor makes moveToFirst return false
                    // and leaves number null.
                    if (query.moveToFirst()) {
                        number = query.getString(0);
                    }
                } catch (Throwable error) {
                    // On a read error the cursor is closed with that error passed along, and the
                    // error is then rethrown to the outer catch, which turns it into a failure.
                    try {
                        throw error;
                    } catch (Throwable rethrown) {
                        CloseableKt.closeFinally(query, error);
                        throw rethrown;
                    }
                }
                // Closes the cursor on the normal path.
                CloseableKt.closeFinally(query, null);
            }
            outcome = number;
        } catch (Throwable failure) {
            outcome = ResultKt.createFailure(failure);
        }
        // A failure outcome becomes null, so callers cannot tell a failed query from a missing
        // row.
        if (!(outcome instanceof Failure)) {
            return outcome;
        }
        return null;
    }
}
