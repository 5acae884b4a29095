/*
 * Builds two Retrofit services on one base URL. AuthService uses a plain client, and
 * MessengerService uses an authorized client that adds version and bearer headers. When that
 * client gets a 401, TokenRefresher refreshes the token under a lock shared by all instances and
 * retries once. Companion holds the server address and turns relative media paths into full URLs.
 * It also turns failures into user-facing messages.
 */
package com.dallevio.mellatix.data;

import kotlin.ResultKt;

import retrofit2.Retrofit;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;
import kotlin.text.StringsKt;

import kotlin.Result;

import retrofit2.HttpException;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

public final class Api {
    public static final int $stable = 8;
    public static final Companion Companion = new Companion();
    /**
     * Static, so every Api instance shares it; concurrent 401s then refresh the token one at a
     * time, and later waiters find the new token instead of refreshing again.
     */
    private static final Object lock = new Object();
    private final Session session;
    private final GsonConverterFactory gson;
    private final AuthService auth;
    private final OkHttpClient authorizedClient;
    private final MessengerService messenger;

    public Api(Session session) {
        this.session = session;
        Gson gson = new Gson();
        this.gson = GsonConverterFactory.create(gson);
        Retrofit.Builder authRetrofitBuilder = new Retrofit.Builder();
        authRetrofitBuilder.baseUrl(Companion.serverUrl);
        // The auth service uses a bare client, so refresh calls skip the header interceptor and
        // TokenRefresher, and a failing refresh cannot re-enter the refresher.
        authRetrofitBuilder.client(new OkHttpClient());
        authRetrofitBuilder.addConverterFactory(this.gson);
        Object authService = authRetrofitBuilder.build().create(AuthService.class);
        Intrinsics.checkNotNullExpressionValue(authService, "create(...)");
        this.auth = (AuthService) authService;
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Adds the app version and, when signed in, the bearer token to every request
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                // The token is read from the session on each request, so a token saved by a
                // refresh applies to the next request at once.
                String token = Api.getSession(Api.this).getAccessToken();
                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.header("X-Mellatix-Version", "363");
                Request request;
                if (token == null) {
                    request = requestBuilder.build();
                } else {
                    requestBuilder.header("Authorization", "Bearer " + token);
                    request = requestBuilder.build();
                }
                return chain.proceed(request);
            }
        });
        // OkHttp calls the authenticator when a response is 401 and sends the request it returns;
        // null means the 401 goes back to the caller.
        clientBuilder.authenticator(new TokenRefresher());
        this.authorizedClient = new OkHttpClient(clientBuilder);
        Retrofit.Builder messengerRetrofitBuilder = new Retrofit.Builder();
        messengerRetrofitBuilder.baseUrl(Companion.serverUrl);
        messengerRetrofitBuilder.client(this.authorizedClient);
        messengerRetrofitBuilder.addConverterFactory(this.gson);
        Object messengerService = messengerRetrofitBuilder.build().create(MessengerService.class);
        Intrinsics.checkNotNullExpressionValue(messengerService, "create(...)");
        this.messenger = (MessengerService) messengerService;
    }

    /**
     * Static accessor that the inner TokenRefresher and the interceptor use to reach this
     * instance's session.
     */
    public static final Session getSession(Api api) {
        return api.session;
    }

    public static final Object getLock() {
        return lock;
    }

    public final AuthService getAuth() {
        return this.auth;
    }

    public final OkHttpClient getAuthorizedClient() {
        return this.authorizedClient;
    }

    public final MessengerService getMessenger() {
        return this.messenger;
    }

    // Kotlin callers write Api.resolveUrl(...) and Api.errorMessage(...); both hand over to Companion.
    public static String resolveUrl(String avatarUrl) {
        return Companion.resolveUrl(avatarUrl);
    }

    public static String errorMessage(Throwable error) {
        return Companion.errorMessage(error);
    }

    public final class TokenRefresher implements Authenticator {
        // Gives up if the failed request was already a retry; otherwise retries with a newer or refreshed token
        @Override
        public final Request authenticate(Route route, Response response) {
            Intrinsics.checkNotNullParameter(response, "response");
            // A prior response means this 401 answered a retry already, so giving up stops a loop.
            // For example, a first 401 retries with a new token, and a second 401 returns null.
            if (response.priorResponse() != null) {
                return null;
            }
            String header = response.request().headers().get("Authorization");
            // This is the token the failed request actually carried, or null when it was sent
            // without one.
            String stale = header != null ? StringsKt.removePrefix(header, "Bearer ") : null;
            Object obj = Api.getLock();
            Api api = Api.this;
            String token;
            synchronized (obj) {
                token = Api.getSession(api).getAccessToken();
                // If the stored token differs from the one that failed, another thread already
                // refreshed and it is reused without a server call. For example, a request sent
                // with "A" fails while "B" is stored, so the retry uses "B"; if "A" is still
                // stored, a refresh runs.
                if (token == null || Intrinsics.areEqual(token, stale)) {
                    token = null;
                }
                if (token == null) {
                    // The refresh runs while the lock is held, so other failing requests wait here
                    // and then see the saved token.
                    token = refreshToken();
                }
            }
            if (token == null) {
                return null;
            }
            Request.Builder retried = response.request().newBuilder();
            retried.header("Authorization", "Bearer " + token);
            return retried.build();
        }

        /**
         * Returns null when no refresh token or session id is stored, or when the call fails.
         */
        public final String refreshToken() {
            // Both the refresh token and the session id come from the kept session data; missing
            // either ends the attempt before any network call.
            String refresh = Api.getSession(Api.this).loadKept().getRefreshToken();
            if (refresh == null) {
                return null;
            }
            String userId = Api.getSession(Api.this).loadKept().getSessionId();
            if (userId == null) {
                return null;
            }
            Api api = Api.this;
            Object result;
            try {
                // execute is synchronous on the calling thread; a network error throws and becomes
                // a failure result, which yields null below.
                result = api.getAuth().refresh(new RefreshRequest(userId, refresh)).execute();
            } catch (Throwable t) {
                result = ResultKt.createFailure(t);
            }
            retrofit2.Response response = (retrofit2.Response) (result instanceof Result.Failure ? null : result);
            if (response == null) {
                return null;
            }
            Response raw = response.raw();
            if (raw.isSuccessful()) {
                Object body = response.body();
                if (body != null) {
                    Session session = Api.getSession(Api.this);
                    AuthResponse authResponse = (AuthResponse) body;
                    // The new tokens are saved before returning, so the interceptor and threads
                    // waiting on the lock pick them up.
                    session.saveAuthResponse(authResponse);
                    return authResponse.getAccessToken();
                }
            }
            // A 401 from the refresh call ends the session by signing out. Any other failure
            // leaves the session as it is and only fails this request.
            if (raw.code() == 401) {
                Api.getSession(Api.this).signOut();
            }
            return null;
        }
    }


    public static final class Companion {
        /**
         * The app's one server address: the REST base URL, the base of relative media paths and,
         * as serverUrl + "hubs/chat", the realtime hub. Tests and runs point it at the stand-in
         * server on 127.0.0.1 (e.g. "http://127.0.0.1:8080/", set here or through the system
         * property mellatix.serverUrl) before Api is built; it must end with '/'.
         */
        public static final String DEFAULT_SERVER_URL = "https://chat-server.example/";
        /**
         * Read once when Companion is loaded. Retrofit keeps the base URL given at construction,
         * so changing this field later does not move an Api that already exists.
         */
        public static String serverUrl = System.getProperty("mellatix.serverUrl", DEFAULT_SERVER_URL);

        public static String resolveUrl(String avatarUrl) {
            // The check is case-sensitive. For example, "/media/a.png" becomes serverUrl +
            // "media/a.png", while a value starting with "http" and null are returned unchanged.
            if (avatarUrl != null && !StringsKt.startsWith(avatarUrl, "http", false)) {
                return serverUrl + StringsKt.removePrefix(avatarUrl, "/");
            }
            return avatarUrl;
        }

        public static String errorMessage(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "error");
            if (error instanceof HttpException) {
                Object body;
                try {
                    Gson gson = new Gson();
                    ResponseBody errorBody;
                    retrofit2.Response<?> value = ((HttpException) error).response();
                    String errorBody2;
                    ApiError parsedError;
                    if (value != null && (errorBody = value.errorBody()) != null) {
                        // string() reads and consumes the error body, so it can be read only once.
                        errorBody2 = errorBody.string();
                    } else {
                        errorBody2 = null;
                    }
                    // Gson returns null for a null string, and malformed JSON throws. Both fall
                    // through to the code-based messages below.
                    parsedError = (ApiError) gson.fromJson(errorBody2, ApiError.class);
                    body = parsedError != null ? parsedError.getMessage() : null;
                } catch (Throwable t) {
                    body = ResultKt.createFailure(t);
                }
                String message = (String) (body instanceof Result.Failure ? null : body);
                if (message != null) {
                    return message;
                }
                // For example, a 500 with no parsable message gives "Something went wrong (500).
                // Please try again."
                int code = ((HttpException) error).code();
                if (code == 401) {
                    return "Please sign in again.";
                }
                if (code == 429) {
                    return "Too many attempts. Please wait a little and try again.";
                }
                return "Something went wrong (" + code + "). Please try again.";
            }
            // Network failures such as timeouts and lost connections arrive as IOException.
            if (error instanceof IOException) {
                return "No connection. Check your internet and try again.";
            }
            return "Something went wrong. Please try again.";
        }
    }
}
