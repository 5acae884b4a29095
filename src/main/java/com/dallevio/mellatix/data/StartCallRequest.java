/*
 * Request body for starting a call, with a single flag choosing video; that flag alone decides
 * equality and hash.
 */
package com.dallevio.mellatix.data;

public final class StartCallRequest {
    public static final int $stable = 0;
    private final boolean isVideo;

    public StartCallRequest(boolean isVideo) {
        this.isVideo = isVideo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartCallRequest)) {
            return false;
        }
        StartCallRequest startCallRequest = (StartCallRequest) obj;
        return this.isVideo == startCallRequest.isVideo;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for video and 1237 otherwise.
        return Boolean.hashCode(this.isVideo);
    }

    @Override
    public final String toString() {
        return "StartCallRequest(isVideo=" + this.isVideo + ")";
    }
}
