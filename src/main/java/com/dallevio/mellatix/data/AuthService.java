/*
 * Declares the Retrofit auth endpoints, each a POST that sends its request object as the body.
 * Every method except refresh is a Kotlin suspend function, which Java sees as taking a
 * Continuation and returning Object. signUp, google, verifyPhone and resetPassword yield an
 * AuthStart, forgotPassword and sendCode a PendingVerification, and signIn an AuthResponse
 * directly.
 */
package com.dallevio.mellatix.data;

import kotlin.coroutines.Continuation;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthService {
    @POST("api/auth/forgot-password")
    Object forgotPassword(@Body ForgotPasswordRequest forgotPasswordRequest, Continuation<? super PendingVerification> continuation);

    @POST("api/auth/google")
    Object google(@Body GoogleSignInRequest googleSignInRequest, Continuation<? super AuthStart> continuation);

    /**
     * This is the only endpoint that returns a Call, so it can run outside a coroutine, with the
     * caller executing or enqueuing it.
     */
    @POST("api/auth/refresh")
    Call<AuthResponse> refresh(@Body RefreshRequest refreshRequest);

    @POST("api/auth/reset-password")
    Object resetPassword(@Body ResetPasswordRequest resetPasswordRequest, Continuation<? super AuthStart> continuation);

    @POST("api/auth/send-code")
    Object sendCode(@Body SendCodeRequest sendCodeRequest, Continuation<? super PendingVerification> continuation);

    @POST("api/auth/signin")
    Object signIn(@Body SignInRequest signInRequest, Continuation<? super AuthResponse> continuation);

    @POST("api/auth/signup")
    Object signUp(@Body SignUpRequest signUpRequest, Continuation<? super AuthStart> continuation);

    @POST("api/auth/verify-phone")
    Object verifyPhone(@Body VerifyPhoneRequest verifyPhoneRequest, Continuation<? super AuthStart> continuation);
}
