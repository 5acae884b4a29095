/*
 * Pairs a participant's id and display name with a nullable v0_2 value, and compares and hashes
 * all three fields by value.
 */
package com.dallevio.mellatix.data;



import kotlin.jvm.internal.Intrinsics;

import io.livekit.android.room.track.VideoTrack;

/** A participant shown on the call screen, with their video if there is any. */
public final class CallFace {
    public static final int $stable = 8;
    private final String id;
    private final String name;
    private final VideoTrack video;

    public CallFace(String id, String name, VideoTrack video) {
        this.id = id;
        this.name = name;
        this.video = video;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final VideoTrack getVideo() {
        return video;
    }

    /**
     * Two faces are equal only when id, name and video all match; two null videos count as equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CallFace)) {
            return false;
        }
        CallFace face = (CallFace) o;
        if (!Intrinsics.areEqual(id, face.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, face.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(video, face.video)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Dereferences id directly, so a face needs a non-null id; a null video adds 0, so the
        // result is just the combined id and name value.
        int result = id.hashCode() * 31;
        result = (result + name.hashCode()) * 31;
        return result + (video == null ? 0 : video.hashCode());
    }

    @Override
    public final String toString() {
        return new StringBuilder("CallFace(id=").append(id).append(", name=").append(name).append(", video=").append(video).append(")")
                .toString();
    }
}
