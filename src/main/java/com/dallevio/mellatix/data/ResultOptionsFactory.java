package com.dallevio.mellatix.data;

import l8.h_2;

import n8.d0_2;
import n8.i_2;
import n8.j_2;

import q8.n_2;

import w8.p_2;

import xf.o_2;

public final class ResultOptionsFactory implements i_2 {
    @Override
    public final j_2 a(n_2 result, p_2 options, h_2 loader) {
        o_2.Q("result", result);
        o_2.Q("options", options);
        o_2.Q("<anonymous parameter 2>", loader);
        // Built from the result's a field and the options.
        return new d0_2(result.a, options);
    }
}
