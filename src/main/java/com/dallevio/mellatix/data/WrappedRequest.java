package com.dallevio.mellatix.data;

import kotlinx.coroutines.CompletableDeferred;

/**
 * Holds the source under its CompletableDeferred type and nothing else.
 */
public final class WrappedRequest {

    public final CompletableDeferred delegate;

    public WrappedRequest(CompletableDeferred source) {
        this.delegate = source;
    }
}
