package camera

import android.content.Context
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Reader
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reads the square a browser shows (a QR code) from the camera's frames, as the analyzer of an
 * ImageAnalysis use case (app/ui4/CameraBinder): a frame that comes while one is still being read
 * is skipped ([busy]); the text of a code found is handed to [onResult] on [scope].
 */
class FrameAnalyzer(
    private val busy: AtomicBoolean,
    private val scope: CoroutineScope,
    private val context: Context,
    private val reader: Reader,
    private val onResult: (String) -> Unit,
) : ImageAnalysis.Analyzer {
    /** Reads the frame's Y plane (its first plane) and closes the frame, found or not. */
    override fun analyze(image: ImageProxy) {
        image.use {
            val plane = it.planes[0]
            val buffer = plane.buffer
            val luma = ByteArray(buffer.remaining()).also { bytes -> buffer.get(bytes) }
            analyze(luma, plane.rowStride, it.width, it.height)
        }
    }

    /** One frame's luminance (the Y plane): [width] x [height] pixels, rows [rowStride] bytes apart. */
    fun analyze(luma: ByteArray, rowStride: Int, width: Int, height: Int) {
        if (!busy.compareAndSet(false, true)) return
        try {
            val text = decode(luma, rowStride, width, height) ?: return
            scope.launch { onResult(text) }
        } finally {
            busy.set(false)
        }
    }

    /** The text of the QR code in the frame, or null when there is none to read. */
    fun decode(luma: ByteArray, rowStride: Int, width: Int, height: Int): String? {
        val source = PlanarYUVLuminanceSource(luma, rowStride, height, 0, 0, width, height, false)
        return try {
            reader.decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.TRY_HARDER to true)).text
        } catch (e: NotFoundException) {
            null
        } catch (e: ReaderException) {
            null
        } finally {
            reader.reset()
        }
    }
}
