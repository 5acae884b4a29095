/*
 * Checks Api.Companion.errorMessage, which turns a failure into a line for the user: the server's
 * own message first, else a text chosen by HTTP status or exception type.
 */
package com.dallevio.mellatix.data;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.HttpException;
import retrofit2.Response;

public class ApiErrorMessageTest {
    /**
     * Builds the HttpException Retrofit raises for this status, with body as its JSON error body.
     */
    private static HttpException http(int code, String body) {
        return new HttpException(Response.error(code, ResponseBody.create(body, MediaType.get("application/json"))));
    }

    @Test
    public void prefersTheServersMessageThenFallsBackByStatus() {
        assertEquals("That code has expired.", Api.Companion.errorMessage(http(400, "{\"message\":\"That code has expired.\"}")));
        // Empty, non-JSON and message-less bodies fall back to the status: 401 and 429 have their
        // own text, others name the code.
        assertEquals("Please sign in again.", Api.Companion.errorMessage(http(401, "")));
        assertEquals("Too many attempts. Please wait a little and try again.", Api.Companion.errorMessage(http(429, "not json")));
        assertEquals("Something went wrong (503). Please try again.", Api.Companion.errorMessage(http(503, "{}")));
    }

    @Test
    public void tellsNoConnectionApartFromOtherFailures() {
        // An IOException reads as no connection; any other exception gets the general text.
        assertEquals("No connection. Check your internet and try again.", Api.Companion.errorMessage(new IOException("timeout")));
        assertEquals("Something went wrong. Please try again.", Api.Companion.errorMessage(new IllegalStateException()));
    }
}
