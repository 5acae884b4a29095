/*
 * Requests the latest release with a blocking OkHttp call and turns the reply into a Release, or
 * into null when the server answers 404. Any other non-success status becomes an IOException, and
 * a successful body is parsed as JSON with Gson. The response is closed on every path. A failure
 * reaches the caller of invoke unchanged; invoke runs invokeSuspend directly and returns its
 * result.
 */
package app.update;

import com.dallevio.mellatix.update.Release;

import java.io.IOException;

import okhttp3.Request;
import com.dallevio.mellatix.data.Api;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

// Fetches the latest release from the server; null when there is none.
public final class FetchLatestRelease extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<CoroutineScope, kotlin.coroutines.Continuation, Object> {

    public final UpdateManager owner;

    public FetchLatestRelease(UpdateManager owner, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new FetchLatestRelease(owner, completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, kotlin.coroutines.Continuation p2) {
        return ((FetchLatestRelease) create((CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        try {
            Object suspendMarker = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
            kotlin.ResultKt.throwOnFailure(value);
            int flags = UpdateManager.signatureFlags;
            UpdateManager manager = owner;
            Request.Builder builder = new Request.Builder();
            // The default server uses a fixed update host. Any other base has the path appended
            // directly, so a custom serverUrl needs a trailing slash for the URL to come out
            // right.
            builder.url(Api.Companion.serverUrl.equals(Api.Companion.DEFAULT_SERVER_URL) ? "https://updates.example/api/app/android/latest" : Api.Companion.serverUrl + "api/app/android/latest");
            Request request = builder.build();
            // execute blocks the calling thread until the response arrives.
            Response response = manager.httpClient.newCall(request).execute();
            int code = response.code();
            Release release = null;
            // 404: no release to offer
            if (code == 404) {
                kotlin.io.CloseableKt.closeFinally(response, null);
            } else {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + code);
                    }
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    ResponseBody body = response.body();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(body);
                    // A body holding the literal JSON null parses to null, so a successful reply
                    // can also yield a null release.
                    Object parsed = gson.fromJson(body.charStream(), com.google.gson.reflect.TypeToken.get(Release.class));
                    release = Release.class.cast(parsed);
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        // closeFinally closes the response and attaches any failure from closing
                        // to the original error as a suppressed exception.
                        kotlin.io.CloseableKt.closeFinally(response, error);
                    }
                }
                kotlin.io.CloseableKt.closeFinally(response, null);
            }
            return release;
        } catch (Throwable error) {
            // sneakyThrow lets checked exceptions such as IOException escape a method that doesn't
            // declare them.
            throw sneakyThrow(error);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
