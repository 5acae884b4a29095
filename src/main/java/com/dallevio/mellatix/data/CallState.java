/*
 * Holds a snapshot of the call screen: the Call, title and photo, phase, mic, camera and speaker
 * toggles, two nullable video values, connection time, participants, a reconnecting flag and audio
 * outputs. All fields are final, so a changed state is a new instance, which copy builds using a
 * bit mask that decides which fields carry over. equals and hashCode cover all fifteen fields, so
 * two snapshots with the same content compare equal. The derived getters combine fields:
 * getHasHeadsetOutput scans outputs, getHasVideo checks flags and faces, and isGroupCall
 * reads the Call.
 */
package com.dallevio.mellatix.data;




import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import io.livekit.android.room.track.LocalVideoTrack;
import io.livekit.android.room.track.VideoTrack;

/** The state of the current call as the call screen shows it. */
public final class CallState {
    public static final int $stable;
    private final Call call;
    private final String title;
    private final String photoUrl;
    private final CallPhase phase;
    private final boolean micOn;
    private final boolean cameraOn;
    private final boolean frontCamera;
    private final boolean speakerOn;
    private final VideoTrack remoteVideo;
    private final LocalVideoTrack localVideo;
    /**
     * Nullable; the short constructor leaves it null.
     */
    private final Long connectedAt;
    /**
     * Participants shown on screen; this starts as an empty list, and its order matters to equals
     * and hashCode.
     */
    private final List<CallFace> faces;
    private final boolean reconnecting;
    private final List<AudioOutput> outputs;
    /**
     * The selected audio route; it is null in the short constructor and is compared by reference
     * in equals.
     */
    private final AudioRoute output;

    static {
        $stable = 8;
    }

    /**
     * Opening state with the mic on, the front camera selected, no video values, no connection
     * time, empty faces and outputs, not reconnecting and no selected output; only camera and
     * speaker come from the caller.
     */
    public CallState(Call call, String title, String photoUrl, CallPhase phase, boolean cameraOn, boolean speakerOn) {
        this(call, title, photoUrl, phase, true, cameraOn, true, speakerOn, null, null, null, EmptyList.INSTANCE, false,
                EmptyList.INSTANCE, null);
    }

    /**
     * Stores every argument as given without copying the lists, so a list passed in here stays
     * shared with the caller.
     */
    public CallState(Call call, String title, String photoUrl, CallPhase phase, boolean micOn, boolean cameraOn,
            boolean frontCamera, boolean speakerOn, VideoTrack remoteVideo, LocalVideoTrack localVideo, Long connectedAt, List faces,
            boolean reconnecting, List outputs, AudioRoute output) {
        this.call = call;
        this.title = title;
        this.photoUrl = photoUrl;
        this.phase = phase;
        this.micOn = micOn;
        this.cameraOn = cameraOn;
        this.frontCamera = frontCamera;
        this.speakerOn = speakerOn;
        this.remoteVideo = remoteVideo;
        this.localVideo = localVideo;
        this.connectedAt = connectedAt;
        this.faces = faces;
        this.reconnecting = reconnecting;
        this.outputs = outputs;
        this.output = output;
    }

    /** Copies the state; each bit set in {@code mask} keeps the matching field of {@code state}. */
    public static CallState copy(CallState state, Call call, CallPhase phase, boolean micOn, boolean cameraOn,
            boolean frontCamera, boolean speakerOn, VideoTrack remoteVideo, LocalVideoTrack localVideo, Long connectedAt,
            ArrayList faces, boolean reconnecting, ArrayList outputs, AudioRoute output, int mask) {
        // Bit i of mask (1, 2, 4 up to 0x4000) keeps field i in the order of the full constructor;
        // a clear bit takes the argument instead.
        Call newCall = (mask & 1) != 0 ? state.call : call;
        // Title and photo have no argument, so a clear bit 2 or bit 4 sets them to null rather
        // than keeping them; a caller that wants to keep them must set both bits.
        String newTitle = (mask & 2) != 0 ? state.title : null;
        String newPhotoUrl = (mask & 4) != 0 ? state.photoUrl : null;
        // For example, mask 0x7FF7 has every bit set except 8, so the result keeps all old fields
        // and takes only the new phase.
        CallPhase newPhase = (mask & 8) != 0 ? state.phase : phase;
        boolean newMicOn = (mask & 0x10) != 0 ? state.micOn : micOn;
        boolean newCameraOn = (mask & 0x20) != 0 ? state.cameraOn : cameraOn;
        boolean newFrontCamera = (mask & 0x40) != 0 ? state.frontCamera : frontCamera;
        boolean newSpeakerOn = (mask & 0x80) != 0 ? state.speakerOn : speakerOn;
        VideoTrack newRemoteVideo = (mask & 0x100) != 0 ? state.remoteVideo : remoteVideo;
        LocalVideoTrack newLocalVideo = (mask & 0x200) != 0 ? state.localVideo : localVideo;
        Long newConnectedAt = (mask & 0x400) != 0 ? state.connectedAt : connectedAt;
        List newFaces = (mask & 0x800) != 0 ? state.faces : faces;
        boolean newReconnecting = (mask & 0x1000) != 0 ? state.reconnecting : reconnecting;
        List newOutputs = (mask & 0x2000) != 0 ? state.outputs : outputs;
        AudioRoute newOutput = (mask & 0x4000) != 0 ? state.output : output;
        return new CallState(newCall, newTitle, newPhotoUrl, newPhase, newMicOn, newCameraOn, newFrontCamera,
                newSpeakerOn, newRemoteVideo, newLocalVideo, newConnectedAt, newFaces, newReconnecting, newOutputs,
                newOutput);
    }

    public final Call getCall() {
        return call;
    }

    public final boolean isCameraOn() {
        return cameraOn;
    }

    public final Long getConnectedAt() {
        return connectedAt;
    }

    public final List getFaces() {
        return faces;
    }

    /**
     * Compares fields in constructor order; phase and output use ==, while faces and outputs use
     * List equality, which checks elements one by one in order.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CallState)) {
            return false;
        }
        CallState state = (CallState) o;
        if (!Intrinsics.areEqual(call, state.call)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, state.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(photoUrl, state.photoUrl)) {
            return false;
        }
        if (phase != state.phase) {
            return false;
        }
        if (micOn != state.micOn) {
            return false;
        }
        if (cameraOn != state.cameraOn) {
            return false;
        }
        if (frontCamera != state.frontCamera) {
            return false;
        }
        if (speakerOn != state.speakerOn) {
            return false;
        }
        if (!Intrinsics.areEqual(remoteVideo, state.remoteVideo)) {
            return false;
        }
        if (!Intrinsics.areEqual(localVideo, state.localVideo)) {
            return false;
        }
        if (!Intrinsics.areEqual(connectedAt, state.connectedAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(faces, state.faces)) {
            return false;
        }
        if (reconnecting != state.reconnecting) {
            return false;
        }
        if (!Intrinsics.areEqual(outputs, state.outputs)) {
            return false;
        }
        return output == state.output;
    }

    public final boolean isFrontCamera() {
        return frontCamera;
    }

    public final boolean getHasHeadsetOutput() {
        // Returns true at the first Bluetooth or Headphones route; an empty outputs list, as in
        // the short constructor, gives false.
        for (AudioOutput audioOutput : outputs) {
            if (audioOutput.getRoute() == AudioRoute.Bluetooth || audioOutput.getRoute() == AudioRoute.Headphones) {
                return true;
            }
        }
        return false;
    }

    public final boolean getHasVideo() {
        // Returns true as soon as the call is a video call, a remote video is set or the camera is
        // on; only then are the faces scanned for one with video, and false means none of these
        // hold.
        if (call.isVideo() || remoteVideo != null || cameraOn) {
            return true;
        }
        for (CallFace face : faces) {
            if (face.getVideo() != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Dereferences call and phase directly, so both must be non-null; the nullable photoUrl,
        // both video values, connectedAt and output each add 0 when they are null.
        int result = call.hashCode() * 31;
        result = (result + title.hashCode()) * 31;
        result = (result + (photoUrl == null ? 0 : photoUrl.hashCode())) * 31;
        result = (phase.hashCode() + result) * 31;
        result = (result + Boolean.hashCode(micOn)) * 31;
        result = (result + Boolean.hashCode(cameraOn)) * 31;
        result = (result + Boolean.hashCode(frontCamera)) * 31;
        result = (result + Boolean.hashCode(speakerOn)) * 31;
        result = (result + (remoteVideo == null ? 0 : remoteVideo.hashCode())) * 31;
        result = (result + (localVideo == null ? 0 : localVideo.hashCode())) * 31;
        result = (result + (connectedAt == null ? 0 : connectedAt.hashCode())) * 31;
        result = (result + faces.hashCode()) * 31;
        result = (result + Boolean.hashCode(reconnecting)) * 31;
        result = (result + outputs.hashCode()) * 31;
        return result + (output != null ? output.hashCode() : 0);
    }

    public final LocalVideoTrack getLocalVideo() {
        return localVideo;
    }

    public final boolean isMicOn() {
        return micOn;
    }

    public final AudioRoute getOutput() {
        return output;
    }

    public final List getOutputs() {
        return outputs;
    }

    public final CallPhase getPhase() {
        return phase;
    }

    public final String getPhotoUrl() {
        return photoUrl;
    }

    public final boolean isReconnecting() {
        return reconnecting;
    }

    public final VideoTrack getRemoteVideo() {
        return remoteVideo;
    }

    public final boolean isSpeakerOn() {
        return speakerOn;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Delegates to Call.isGroup, so it needs a non-null call.
     */
    public final boolean isGroupCall() {
        return call.isGroup();
    }

    @Override
    public final String toString() {
        return "CallState(call=" + call + ", title=" + title + ", photoUrl=" + photoUrl + ", phase=" + phase
                + ", micOn=" + micOn + ", cameraOn=" + cameraOn + ", frontCamera=" + frontCamera + ", speakerOn="
                + speakerOn + ", remoteVideo=" + remoteVideo + ", localVideo=" + localVideo + ", connectedAt="
                + connectedAt + ", faces=" + faces + ", reconnecting=" + reconnecting + ", outputs=" + outputs
                + ", output=" + output + ")";
    }
}
