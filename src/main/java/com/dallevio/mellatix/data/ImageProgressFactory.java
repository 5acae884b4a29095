/*
 * OkHttp interceptor that passes each request chain to the interceptor held by the shared
 * ImageProgress instance and returns that interceptor's response.
 */
package com.dallevio.mellatix.data;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ImageProgressFactory implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        return ImageProgress.INSTANCE.getInterceptor().intercept(chain);
    }
}
