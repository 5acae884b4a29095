package com.dallevio.mellatix.data;

import jh.m0_2;
import jh.w_2;

import oh.f_2;

/**
 * Stateless; each call is handed straight to ImageProgress.intercept.
 */
public final class ImageProgressFactory implements w_2 {
    @Override
    public final m0_2 a(f_2 chain) {
        return ImageProgress.intercept(chain);
    }
}
