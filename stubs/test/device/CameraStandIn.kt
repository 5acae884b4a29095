/*
 * Stand-in for the phone's cameras, which Robolectric lacks: a back and a front camera2 device put into
 * Robolectric's shadow CameraManager with the characteristics CameraX reads when it starts
 * (facing, hardware level, capabilities, output sizes, frame rates), the front one's 480p camcorder profile,
 * and the phone's H.264 and AAC encoders in Robolectric's shadow MediaCodecList. The shadow camera
 * opens and configures sessions but delivers no frames.
 */
package device

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.media.CamcorderProfile
import android.os.Looper
import androidx.camera.lifecycle.ProcessCameraProvider
import java.time.Duration
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaRecorder
import android.util.Range
import android.util.Size
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.StreamConfigurationMapBuilder

object CameraStandIn {
    /**
     * Puts a back camera with id "0" and a front camera with id "1" into [context]'s CameraManager.
     * CameraX keeps one instance a process, which an earlier test may have started without these
     * cameras: it is shut down first, so the next start finds them.
     */
    fun install(context: Context) {
        val shutdown = ProcessCameraProvider.shutdown()
        while (!shutdown.isDone) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        camera(context, "0", CameraMetadata.LENS_FACING_BACK, 90)
        camera(context, "1", CameraMetadata.LENS_FACING_FRONT, 270)
        ShadowCamcorderProfile.addProfile(1, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
            30, CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 1_200_000, 30,
            720, 480, MediaRecorder.AudioEncoder.AAC, 96_000, 44_100, 1))
        // The phone's encoders, which the recorder looks up by type.
        encoder("c2.standin.avc.encoder", MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720),
            intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface))
        encoder("c2.standin.aac.encoder", MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44_100, 1), intArrayOf())
    }

    private fun camera(context: Context, id: String, facing: Int, orientation: Int) {
        val chars = ShadowCameraCharacteristics.newCameraCharacteristics()
        val shadow = shadowOf(chars)
        shadow.set(CameraCharacteristics.LENS_FACING, facing)
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation)
        shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30), Range(30, 30)))
        val sizes = listOf(Size(1280, 720), Size(720, 480), Size(640, 480))
        val map = StreamConfigurationMapBuilder.newBuilder()
        for (size in sizes) {
            map.addOutputSize(ImageFormat.PRIVATE, size)
            map.addOutputSize(ImageFormat.YUV_420_888, size)
            map.addOutputSize(0x21, size) // JPEG, under its HAL format (BLOB)
            map.addOutputSize(size)
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build())
        shadowOf(context.getSystemService(CameraManager::class.java)).addCamera(id, chars)
    }

    private fun encoder(name: String, format: MediaFormat, colors: IntArray) {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true).setColorFormats(colors).build()).build())
    }
}
