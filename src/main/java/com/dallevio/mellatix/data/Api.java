package com.dallevio.mellatix.data;

import fa.l_2;

import g.t_2;

import java.io.IOException;
import java.util.List;

import jh.b0_2;
import jh.c0_2;
import jh.f0_2;
import jh.g0_2;
import jh.m0_2;
import jh.q0_2;
import jh.r0_2;
import jh.w_2;

import oh.f_2;

import oi.s0_2;
import oi.s_2;

import wc.n_2;

import xf.o_2;

/**
 * Builds two services. Auth calls go through a plain client, while messenger calls go through the
 * client that adds the token and refreshes it.
 */
public final class Api {
    public static final int $stable = 8;
    public static final Companion Companion = new Companion();
    /**
     * The lock is static, so parallel 401 responses from any Api instance run the refresh one at a
     * time.
     */
    private static final Object lock = new Object();
    private final Session session;
    private final pi.a_2 gson;
    private final AuthService auth;
    private final c0_2 authorizedClient;
    private final MessengerService messenger;

    public Api(Session session) {
        this.session = session;
        n_2 gson = new n_2();
        this.gson = new pi.a_2(gson);
        t_2 authRetrofitBuilder = new t_2();
        authRetrofitBuilder.b();
        authRetrofitBuilder.Y = new c0_2();
        ((List) authRetrofitBuilder.c0).add(this.gson);
        Object authService = authRetrofitBuilder.c().b(AuthService.class);
        o_2.P("create(...)", authService);
        this.auth = (AuthService) authService;
        b0_2 clientBuilder = new b0_2();
        // Adds the app version and, when signed in, the bearer token to every request
        clientBuilder.c.add(new w_2() {
            @Override
            public final m0_2 a(f_2 chain) {
                String token = Api.getSession(Api.this).getAccessToken();
                f0_2 requestBuilder = chain.e.b();
                // The version header is sent on every request, even when signed out.
                requestBuilder.d("X-Mellatix-Version", "363");
                g0_2 request;
                if (token == null) {
                    request = requestBuilder.b();
                } else {
                    requestBuilder.d("Authorization", "Bearer " + token);
                    request = requestBuilder.b();
                }
                return chain.b(request);
            }
        });
        clientBuilder.g = new TokenRefresher();
        this.authorizedClient = new c0_2(clientBuilder);
        t_2 messengerRetrofitBuilder = new t_2();
        messengerRetrofitBuilder.b();
        messengerRetrofitBuilder.Y = this.authorizedClient;
        ((List) messengerRetrofitBuilder.c0).add(this.gson);
        Object messengerService = messengerRetrofitBuilder.c().b(MessengerService.class);
        o_2.P("create(...)", messengerService);
        this.messenger = (MessengerService) messengerService;
    }

    public static final Session getSession(Api api) {
        return api.session;
    }

    public static final Object getLock() {
        return lock;
    }

    public final AuthService getAuth() {
        return this.auth;
    }

    public final c0_2 getAuthorizedClient() {
        return this.authorizedClient;
    }

    public final MessengerService getMessenger() {
        return this.messenger;
    }

    public final class TokenRefresher implements jh.b_2 {
        // Gives up if the failed request was already a retry; otherwise retries with a newer or refreshed token
        @Override
        public final g0_2 a(r0_2 route, m0_2 response) {
            o_2.Q("response", response);
            if (response.h0 != null) {
                return null;
            }
            String header = response.X.c.c("Authorization");
            // This is the token the server just rejected. It is compared below to tell a stale
            // token from one another thread has already refreshed.
            String stale = header != null ? qg.n_2.v1("Bearer ", header) : null;
            Object obj = Api.getLock();
            Api api = Api.this;
            String token;
            synchronized (obj) {
                token = Api.getSession(api).getAccessToken();
                // A different stored token means a refresh already happened while this thread
                // waited. That token is reused without calling the server.
                if (token == null || o_2.J(token, stale)) {
                    token = null;
                }
                if (token == null) {
                    token = refreshToken();
                }
            }
            // Returning null hands the original 401 response back to the caller.
            if (token == null) {
                return null;
            }
            f0_2 retried = response.X.b();
            retried.d("Authorization", "Bearer " + token);
            return retried.b();
        }

        /**
         * Returns null when no refresh token or user id is stored, or when the call fails.
         */
        public final String refreshToken() {
            String refresh = Api.getSession(Api.this).loadKept().getRefreshToken();
            if (refresh == null) {
                return null;
            }
            String userId = Api.getSession(Api.this).loadKept().getUserId();
            if (userId == null) {
                return null;
            }
            Api api = Api.this;
            Object result;
            try {
                result = api.getAuth().refresh(new RefreshRequest(refresh, userId)).c();
            } catch (Throwable t) {
                result = l_2.q(t);
            }
            s0_2 response = (s0_2) (result instanceof wf.l_2 ? null : result);
            if (response == null) {
                return null;
            }
            m0_2 raw = response.a;
            if (raw.r()) {
                Object body = response.b;
                if (body != null) {
                    Session session = Api.getSession(Api.this);
                    AuthResponse authResponse = (AuthResponse) body;
                    session.saveAuthResponse(authResponse);
                    return authResponse.getAccessToken();
                }
            }
            // Only a 401 from the refresh call signs out. Network errors and other statuses keep
            // the session for a later attempt.
            if (raw.b0 == 401) {
                Api.getSession(Api.this).signOut();
            }
            return null;
        }
    }


    public static final class Companion {
        public static String resolveUrl(String avatarUrl) {
            // A null URL is returned unchanged.
            if (avatarUrl != null && !qg.n_2.G1(avatarUrl, "http", false)) {
                return "https://chat-server.example/" + qg.n_2.v1("/", avatarUrl);
            }
            return avatarUrl;
        }

        /**
         * Prefers the server's own message. If the body is missing or cannot be parsed, the text
         * falls back to the status code.
         */
        public static String errorMessage(Throwable error) {
            o_2.Q("error", error);
            if (error instanceof s_2) {
                Object body;
                try {
                    n_2 gson = new n_2();
                    q0_2 errorBody;
                    s0_2 value = ((s_2) error).Y;
                    String errorBody2;
                    ApiError parsedError;
                    if (value != null && (errorBody = value.c) != null) {
                        errorBody2 = errorBody.y();
                    } else {
                        errorBody2 = null;
                    }
                    parsedError = (ApiError) gson.d(ApiError.class, errorBody2);
                    body = parsedError != null ? parsedError.getMessage() : null;
                } catch (Throwable t) {
                    body = l_2.q(t);
                }
                String message = (String) (body instanceof wf.l_2 ? null : body);
                if (message != null) {
                    return message;
                }
                int code = ((s_2) error).X;
                if (code == 401) {
                    return "Please sign in again.";
                }
                if (code == 429) {
                    return "Too many attempts. Please wait a little and try again.";
                }
                // For example, a 503 with no usable body gives "Something went wrong (503). Please
                // try again."
                return "Something went wrong (" + code + "). Please try again.";
            }
            if (error instanceof IOException) {
                return "No connection. Check your internet and try again.";
            }
            return "Something went wrong. Please try again.";
        }
    }
}
