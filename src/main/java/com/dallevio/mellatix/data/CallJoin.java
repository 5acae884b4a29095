/*
 * Bundles a Call with the server URL and token used to reach it, and gives the bundle value
 * equality that defers to Call.equals and Call.hashCode for the call part.
 */
package com.dallevio.mellatix.data;


import kotlin.jvm.internal.Intrinsics;

/** Everything needed to join a call: the call itself and the server connection details. */
public final class CallJoin {
    public static final int $stable = 0;
    private Call call;
    private String serverUrl;
    private String token;

    public final Call getCall() {
        return call;
    }

    public final String getServerUrl() {
        return serverUrl;
    }

    public final String getToken() {
        return token;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CallJoin)) {
            return false;
        }
        CallJoin join = (CallJoin) o;
        if (!Intrinsics.areEqual(call, join.call)) {
            return false;
        }
        if (!Intrinsics.areEqual(serverUrl, join.serverUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(token, join.token)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Dereferences call and token directly, so both must be non-null before this is used, for
        // instance as a map key; serverUrl goes through HashCombiner.hashString.
        int result = call.hashCode() * 31;
        result = (result + serverUrl.hashCode()) * 31;
        return token.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The token is written into the text in full, so anything that logs this string records
        // it.
        return new StringBuilder("CallJoin(call=").append(call).append(", serverUrl=")
                .append(serverUrl).append(", token=").append(token).append(")").toString();
    }
}
