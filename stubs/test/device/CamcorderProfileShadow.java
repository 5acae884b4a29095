// Stand-in for the camera's encoder profiles, part of the camera device Robolectric lacks: a
// Robolectric shadow of CamcorderProfile whose EncoderProfiles (what CameraX reads on Android 12
// and later) are made from the legacy profiles added with ShadowCamcorderProfile.addProfile, as
// the media service makes them from the device's profile table. Registered in
// src/test/resources/robolectric.properties; CameraStandIn adds the profiles.
package device;

import android.media.CamcorderProfile;
import android.media.EncoderProfiles;

import java.lang.reflect.Constructor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;

@Implements(CamcorderProfile.class)
public class CamcorderProfileShadow extends ShadowCamcorderProfile {
    @Implementation
    protected static EncoderProfiles getAll(String cameraId, int quality) throws Exception {
        int id = Integer.parseInt(cameraId);
        if (!hasProfile(id, quality)) return null;
        CamcorderProfile p = get(id, quality);
        Constructor<EncoderProfiles.VideoProfile> video = EncoderProfiles.VideoProfile.class.getDeclaredConstructor(
                int.class, int.class, int.class, int.class, int.class, int.class);
        video.setAccessible(true);
        Constructor<EncoderProfiles.AudioProfile> audio = EncoderProfiles.AudioProfile.class.getDeclaredConstructor(
                int.class, int.class, int.class, int.class, int.class);
        audio.setAccessible(true);
        Constructor<EncoderProfiles> all = EncoderProfiles.class.getDeclaredConstructor(
                int.class, int.class, EncoderProfiles.VideoProfile[].class, EncoderProfiles.AudioProfile[].class);
        all.setAccessible(true);
        // Profile -1: none given, as for a legacy profile.
        return all.newInstance(p.duration, p.fileFormat,
                new EncoderProfiles.VideoProfile[] {video.newInstance(p.videoCodec, p.videoFrameWidth, p.videoFrameHeight, p.videoFrameRate, p.videoBitRate, -1)},
                new EncoderProfiles.AudioProfile[] {audio.newInstance(p.audioCodec, p.audioChannels, p.audioSampleRate, p.audioBitRate, -1)});
    }
}
