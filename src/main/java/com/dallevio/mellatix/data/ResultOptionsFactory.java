/*
 * Coil decoder factory that builds a VideoFrameDecoder over the fetched source and the request
 * options for every result, whatever its type. The image loader argument is null-checked but not
 * otherwise used.
 */
package com.dallevio.mellatix.data;

import coil.ImageLoader;

import coil.decode.VideoFrameDecoder;
import coil.decode.Decoder;

import coil.fetch.SourceResult;

import coil.request.Options;

import kotlin.jvm.internal.Intrinsics;

public final class ResultOptionsFactory implements Decoder.Factory {
    @Override
    public final Decoder create(SourceResult result, Options options, ImageLoader loader) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(options, "options");
        Intrinsics.checkNotNullParameter(loader, "<anonymous parameter 2>");
        return new VideoFrameDecoder(result.getSource(), options);
    }
}
