package com.dallevio.mellatix.data;

import sg.o_2;
import sg.p_2;

/**
 * Holds the p_2 source under its o_2 type and nothing else.
 */
public final class WrappedRequest {

    public final o_2 delegate;

    public WrappedRequest(p_2 source) {
        this.delegate = source;
    }
}
