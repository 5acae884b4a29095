/*
 * Dispatches one no-argument callback on an integer kind, casts the captured payload to the type
 * that kind expects, and then builds a value, tests a condition, runs a side effect, or decodes an
 * image. invoke sends kinds 5 and 23 to evaluateCondition, 14 and 15 to decode, and 6, 7, 10, 20,
 * 24, 25, 26 and 28 to runAction. Each helper switches on kind again and treats its last expected
 * kind as the default branch. A payload of the wrong type fails at its cast with
 * ClassCastException. Kind 14 decodes a still image through BitmapFactory with sampling, density
 * scaling and EXIF correction, and kind 15 decodes a GIF through Movie.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.support.v4.media.session.l_2
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.a1_2
import app.actions.ExecutorHolder
import app.brush.SizeState
import app.buffering.SourceBuffers
import app.chat.FloatAnimatable
import app.core.Pair2
import app.credentials.CredentialCallback
import app.credentials.errors.UnsupportedCredentialException
import app.decode.BufferedSourceWrapper
import app.decode.DecodeDefaults
import app.decode.DecodeRequest
import app.decode.DecodedImage
import app.decode.ErrorCapturingSource
import app.decode.ExifInfo
import app.decode.ExifInputStream
import app.decode.GifRequest
import app.decode.ResourceSource
import app.decode.SupportedMimeTypes
import app.dispatch.DispatchLambda
import app.errors.UnhandledBranch
import app.exif.ExifReader
import app.geometry.PackedSize
import app.gif.GifMovieDrawable
import app.imageload.LoadRequest
import app.io.PeekingSource
import app.nav.GraphInflater
import app.nav.NavigationHost
import app.paint.TintMode
import app.res.ResourceHolder
import app.rtc.ChannelHolder
import app.rtc.FactoryHandle
import app.scope.LifecycleScope
import app.screen.ScreenHost
import app.size.TargetSize
import app.streams.DataStream
import app.support.Preconditions
import app.sync.AccountAuthenticator
import app.sync.SyncAdapter
import app.tasks.RunnableTask
import app.text.TextSnapshot
import app.text.layout.LayoutHolder
import app.text.layout.LayoutSnapshot
import app.time.clock.AnimationCallbackListener
import app.time.clock.DimensionResolver
import app.ui.PopupPlacement
import app.ui.attach.FloatState
import app.ui.chat2.LogBridge
import app.ui.chat2.LogLevel
import app.ui.chat2.Logger
import app.ui.glue.InputHost
import app.ui.glue.ViewHost
import app.ui4.DeepLinks
import app.ui4.ListPosition
import app.update.UpdateManager
import app.work.ExecutorOwner
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.contacts.ContactsAccountService
import com.dallevio.mellatix.contacts.ContactsSyncService
import com.dallevio.mellatix.data.MessageButton
import kotlin.jvm.internal.Lambda
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import livekit.org.webrtc.JniCommon

/**
 * A zero-argument lambda whose behaviour is selected by [kind] and which works on the captured [payload].
 */
class SwitchLambda(
    val kind: Int,
    val payload: Any,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Kinds with no branch here, including 8, 9 and anything above 28, fall to the last branch,
     * which wraps the payload array as a read-only list. Branches that delegate to runAction yield
     * Unit.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val ts = payload as TextInputState
            // Pairs the view paint's text locale with the current text content.
            TextSnapshot(ts.view.paint.textLocale, ts.state.content.text)
        }
        1 -> LayoutSnapshot((payload as LayoutHolder).layout)
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE, so this returns the system
        // InputMethodManager.
        2 -> (payload as InputHost).view.context.getSystemService("input_method") as InputMethodManager
        // Passing false creates the connection as a non-full editor.
        3 -> BaseInputConnection((payload as ViewHost).view, false)
        // Converts the current size unless it is unspecified or empty.
        4 -> {
            val sizeState = payload as SizeState
            val size = sizeState.size
            // The packed value is tested twice before conversion. Either the unspecified marker or
            // an empty size yields null, and the converter is never called in that case.
            if ((size.value as PackedSize).packed != PackedSize.UNSPECIFIED &&
                !PackedSize.isEmpty((size.value as PackedSize).packed)
            ) {
                sizeState.converter.convert((size.value as PackedSize).packed)
            } else {
                null
            }
        }
        // evaluateCondition switches on kind again and reads the payload as a PopupPlacement for 5
        // and as a FloatState otherwise.
        5 -> evaluateCondition()
        6 -> runAction()
        7 -> runAction()
        10 -> runAction()
        11 -> {
            // The final cast means the lookup must produce a SavedStateHandlesVM or this branch
            // throws.
            val owner = payload as ViewModelStoreOwner
            l_2(owner, a1_2())
                .s(SavedStateHandlesVM::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM") as SavedStateHandlesVM
        }
        12 -> {
            // The cast only checks the payload's type; the inflater is built without using it.
            payload as NavigationHost
            GraphInflater()
        }
        13 -> (payload as ScreenHost).imageState.value as LoadRequest
        14 -> decode()
        15 -> decode()
        // Wraps the scope in a DispatchLambda of kind 2 rather than running anything now.
        16 -> DispatchLambda(2, payload as LifecycleScope)
        17 -> UpdateManager(payload as MellatixApp)
        18 -> AccountAuthenticator(payload as ContactsAccountService)
        19 -> SyncAdapter((payload as ContactsSyncService).applicationContext, true)
        20 -> runAction()
        21 -> (payload as FloatAnimatable).current() as Float
        // Index to highlight, clamped to the list's item count when nothing is scrolled.
        22 -> {
            val position = payload as ListPosition
            var index = 0
            // Example: enabled, currentIndex 7, scrollOffset 0 and itemCount 5 gives 5. With
            // scrollOffset above 0 the result is 7. If the position is disabled or currentIndex is
            // 0, the result is 0.
            if (position.isEnabled.value as Boolean && position.currentIndex != 0) {
                val list = position.list
                index = if (list.scrollOffset() > 0) {
                    position.currentIndex
                } else {
                    minOf(list.itemCount(), position.currentIndex)
                }
            }
            index
        }
        23 -> evaluateCondition()
        24 -> runAction()
        25 -> runAction()
        26 -> runAction()
        // Allocates an all-null array with one slot per data stream; filling it is left to the
        // caller.
        27 -> arrayOfNulls<Pair2>((payload as Array<DataStream>).size)
        28 -> runAction()
        else -> LogBridge.asReadOnlyList(payload as Array<Any?>)
    }

    /**
     * Kind 5 is true only once both the parent coordinates and the popup content size are known.
     * The default branch, reached by kind 23, is true for a strictly positive float.
     */
    fun evaluateCondition(): Boolean = when (kind) {
        5 -> {
            val popup = payload as PopupPlacement
            popup.parentLayoutCoordinates != null && popup.popupContentSize != null
        }
        else -> (payload as FloatState).floatValue > 0f
    }

    /**
     * Kind 14 peeks the stream twice, once for bounds and once for EXIF, before the full decode.
     * Those peeks leave bufferedSource able to supply the whole image to the final decodeStream
     * call.
     */
    fun decode(): DecodedImage = when (kind) {
        14 -> {
            val request = payload as DecodeRequest
            val options = BitmapFactory.Options()
            val imageSource = request.source
            // BitmapFactory can report a read failure only as a null or partial result, so the
            // wrapper records the underlying exception for rethrowing after each pass.
            val errorCapturingSource = ErrorCapturingSource(imageSource.source())
            val bufferedSource = SourceBuffers.buffer(errorCapturingSource)

            // Read only the dimensions and the MIME type from a peek of the source.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(SourceBuffers.buffer(PeekingSource(bufferedSource)).inputStream(), null, options)
            // Rethrows any I/O error raised during the bounds pass before its incomplete results
            // are trusted.
            errorCapturingSource.exception?.let { throw it }
            options.inJustDecodeBounds = false

            // Resolve the EXIF rotation and flip according to the request's EXIF policy.
            val mimeType = options.outMimeType
            // Policy 0 ignores EXIF. Policy 1 reads it only for a MIME type in SupportedMimeTypes.
            // Policy 2 always reads it. Any other ordinal throws.
            val policy = request.exifPolicy.ordinal
            val exifInfo = if (policy == 0) {
                ExifInfo.DEFAULT
            } else if (policy != 1 && policy != 2) {
                throw UnhandledBranch(10)
            } else if (policy == 1 && (mimeType == null || !SupportedMimeTypes.mimeTypes.contains(mimeType))) {
                ExifInfo.DEFAULT
            } else {
                val exif = ExifReader(ExifInputStream(SourceBuffers.buffer(PeekingSource(bufferedSource)).inputStream()))
                val orientation = exif.readInt(1, "Orientation")
                // Orientations 2, 4, 5 and 7 are mirrored. Example: orientation 7 gives flipped =
                // true and 90 degrees, and orientation 8 gives not flipped and 270 degrees.
                val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                val degrees = when (exif.readInt(1, "Orientation")) {
                    3, 4 -> 180
                    5, 8 -> 270
                    6, 7 -> 90
                    else -> 0
                }
                ExifInfo(degrees, isFlipped)
            }
            errorCapturingSource.exception?.let { throw it }

            // Since we're not going to mutate this bitmap, disable the mutable flag.
            options.inMutable = false
            val decodeOptions = request.options
            val colorSpace = decodeOptions.colorSpace
            if (colorSpace != null) {
                options.inPreferredColorSpace = colorSpace
            }
            // Color space is overridden only when one is requested; premultiplication always
            // follows the request.
            options.inPremultiplied = decodeOptions.premultipliedAlpha

            val rotationDegrees = exifInfo.rotationDegrees
            var bitmapConfig = decodeOptions.config
            val isFlipped = exifInfo.flipped
            // A rotated or flipped bitmap is later drawn onto a software Canvas, and the output
            // copies its config. A hardware or unspecified config is therefore replaced with
            // ARGB_8888.
            if ((isFlipped || rotationDegrees > 0) &&
                (bitmapConfig == null || bitmapConfig == Bitmap.Config.HARDWARE)
            ) {
                bitmapConfig = Bitmap.Config.ARGB_8888
            }
            // RGB_565 drops alpha, so it is chosen only for JPEG, which carries none, and only in
            // place of ARGB_8888.
            if (decodeOptions.allowRgb565 && bitmapConfig == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                bitmapConfig = Bitmap.Config.RGB_565
            }
            // A source whose decoded config is RGBA_F16 keeps it unless a hardware bitmap was
            // requested.
            options.inPreferredConfig = if (options.outConfig == Bitmap.Config.RGBA_F16 && bitmapConfig != Bitmap.Config.HARDWARE) {
                Bitmap.Config.RGBA_F16
            } else {
                bitmapConfig
            }

            val metadata = imageSource.origin()
            val context = decodeOptions.context
            val size = decodeOptions.size
            // A resource loaded at its original size only needs the resource density applied.
            if (metadata is ResourceSource && size == TargetSize.ORIGINAL) {
                // Setting inDensity and inTargetDensity lets BitmapFactory scale the resource from
                // its density to the display density without sampling.
                options.inSampleSize = 1
                options.inScaled = true
                options.inDensity = metadata.density
                options.inTargetDensity = context.resources.displayMetrics.densityDpi
            } else if (options.outWidth > 0 && options.outHeight > 0) {
                // Calculate the image's width and height after rotation.
                val isRotated = rotationDegrees == 90 || rotationDegrees == 270
                // For a 90 or 270 degree rotation, the width and height are swapped so the target
                // size is compared against the upright image.
                val srcWidth = if (isRotated) options.outHeight else options.outWidth
                val srcHeight = if (isRotated) options.outWidth else options.outHeight

                val scale = decodeOptions.scale
                val dstWidth = if (size == TargetSize.ORIGINAL) srcWidth else DimensionResolver.toPx(size.width, scale)
                val dstHeight = if (size == TargetSize.ORIGINAL) srcHeight else DimensionResolver.toPx(size.height, scale)

                // Integer division rounds down, and highestOneBit keeps a power of two. A target
                // larger than the source gives 0 here, and that 0 is raised to 1 below.
                val sampleSizeWidth = Integer.highestOneBit(srcWidth / dstWidth)
                val sampleSizeHeight = Integer.highestOneBit(srcHeight / dstHeight)
                var sampleSize = when (scale.ordinal) {
                    0 -> min(sampleSizeWidth, sampleSizeHeight)
                    1 -> max(sampleSizeWidth, sampleSizeHeight)
                    else -> throw UnhandledBranch(10)
                }
                if (sampleSize < 1) {
                    sampleSize = 1
                }
                options.inSampleSize = sampleSize

                // Calculate the scaling factor to reach the requested dimensions after sampling.
                val sample = sampleSize.toDouble()
                // Example: a 4000x3000 source with a 1000x1000 target and scale ordinal 0 gives
                // samples 4 and 2 and picks 2. The factors are then 1000/2000 = 0.5 and 1000/1500
                // ≈ 0.667, and the larger, 0.667, is used, so the 2000x1500 sample decodes to
                // about 1333x1000.
                val widthPercent = dstWidth / (srcWidth / sample)
                val heightPercent = dstHeight / (srcHeight / sample)
                var scalingFactor = when (scale.ordinal) {
                    0 -> max(widthPercent, heightPercent)
                    1 -> min(widthPercent, heightPercent)
                    else -> throw UnhandledBranch(10)
                }
                // With allowInexactSize, upscaling is dropped while downscaling is kept.
                if (decodeOptions.allowInexactSize && scalingFactor > 1.0) {
                    scalingFactor = 1.0
                }

                options.inScaled = scalingFactor != 1.0

                // Express the scaling factor as a density ratio so the bitmap is decoded at the exact size.
                if (options.inScaled) {
                    if (scalingFactor > 1.0) {
                        // BitmapFactory scales by inTargetDensity/inDensity, and using
                        // Int.MAX_VALUE as one side keeps the ratio precise. Example: a factor of
                        // 2.0 gives inDensity ≈ 1073741824 against MAX_VALUE, a ratio of 2.
                        options.inDensity = (Int.MAX_VALUE / scalingFactor).roundToInt()
                        options.inTargetDensity = Int.MAX_VALUE
                    } else {
                        options.inDensity = Int.MAX_VALUE
                        options.inTargetDensity = (Int.MAX_VALUE * scalingFactor).roundToInt()
                    }
                }
            } else {
                // The dimensions are unknown, so decode without scaling.
                options.inSampleSize = 1
                options.inScaled = false
            }

            // use closes bufferedSource after the full decode, whether or not it succeeds.
            val decoded = bufferedSource.use { BitmapFactory.decodeStream(it.inputStream(), null, options) }
            errorCapturingSource.exception?.let { throw it }
            var bitmap = decoded
                ?: throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
            // Stamping the display density on the bitmap keeps the BitmapDrawable from rescaling
            // it a second time.
            bitmap.density = context.resources.displayMetrics.densityDpi

            // If necessary, flip and rotate the bitmap based on its EXIF data.
            if (isFlipped || rotationDegrees > 0) {
                val localMatrix = Matrix()
                val px = bitmap.width / 2f
                val py = bitmap.height / 2f
                if (isFlipped) {
                    // The flip is applied before the rotation, both about the bitmap centre.
                    localMatrix.postScale(-1f, 1f, px, py)
                }
                if (rotationDegrees > 0) {
                    localMatrix.postRotate(rotationDegrees.toFloat(), px, py)
                }

                // Adjust the bitmap's translation so no parts are negative.
                val mappedBounds = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                // Example: a 400x300 bitmap rotated 90 degrees maps to left 50, top -50, right
                // 350, bottom 350. The translation by (-50, 50) moves it into the 300x400 output.
                localMatrix.mapRect(mappedBounds)
                if (mappedBounds.left != 0f || mappedBounds.top != 0f) {
                    localMatrix.postTranslate(-mappedBounds.left, -mappedBounds.top)
                }

                // A quarter turn swaps the output's width and height.
                val output = if (rotationDegrees == 90 || rotationDegrees == 270) {
                    Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                }
                Canvas(output).drawBitmap(bitmap, localMatrix, DecodeDefaults.paint)
                // Release the original once replaced by the transformed bitmap.
                bitmap.recycle()
                bitmap = output
            }

            val resources = context.resources
            // The flag is true when the bitmap was sampled down or density-scaled, so it is not at
            // the source's full resolution.
            DecodedImage(
                BitmapDrawable(resources, bitmap),
                options.inSampleSize > 1 || options.inScaled,
            )
        }
        else -> {
            val request = payload as GifRequest
            val imageSource = request.source
            // When wrapSource is set, the source is wrapped and rebuffered before Movie reads it.
            val source = if (request.wrapSource) {
                SourceBuffers.buffer(BufferedSourceWrapper(imageSource.source()))
            } else {
                imageSource.source()
            }
            val movie = source.use { Movie.decodeStream(it.inputStream()) }
            // A null movie or one without positive dimensions is treated as a failed decode.
            if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                throw IllegalStateException("Failed to decode GIF.")
            }

            val decodeOptions = request.options
            // RGB_565 is used only for an opaque movie when the request allows it. A hardware
            // config is replaced with ARGB_8888, and any other requested config is passed through.
            val config = if (movie.isOpaque && decodeOptions.allowRgb565) {
                Bitmap.Config.RGB_565
            } else {
                val requested = decodeOptions.config
                if (requested == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else requested
            }
            val drawable = GifMovieDrawable(movie, config, decodeOptions.scale)

            // Pick up the repeat count and the animation callbacks from the request parameters.
            val repeatCount = decodeOptions.parameters.value("coil#repeat_count") as Int? ?: -1
            // -1 is the default when no repeat count is given. Values of 0 or more are accepted,
            // and anything below -1 is rejected.
            if (repeatCount < -1) {
                throw IllegalArgumentException("Invalid repeatCount: $repeatCount")
            }
            drawable.repeatCount = repeatCount
            val animationStart = decodeOptions.parameters.value("coil#animation_start_callback") as (() -> Unit)?
            val animationEnd = decodeOptions.parameters.value("coil#animation_end_callback") as (() -> Unit)?
            if (animationStart != null || animationEnd != null) {
                // A single listener carries both callbacks and is registered only if at least one
                // of them is present.
                drawable.callbacks.add(AnimationCallbackListener(animationStart, animationEnd))
            }
            // The transformation parameter goes through a precondition check, but the drawable's
            // transformation is set to null regardless, with unchanged opacity and no pending
            // transform.
            Preconditions.checkValue(decodeOptions.parameters.value("coil#animated_transformation"))
            drawable.transformation = null
            drawable.opacityMode = TintMode.UNCHANGED
            drawable.hasPendingTransform = false
            // Invalidates the drawable so it redraws with the settings applied above.
            drawable.invalidateSelf()
            DecodedImage(drawable, false)
        }
    }

    /**
     * Switches on kind a third time and returns nothing. The default branch handles kind 28.
     */
    fun runAction() {
        when (kind) {
            6 -> (payload as CredentialCallback).onError(
                UnsupportedCredentialException("Your device doesn't support credential manager"),
            )
            7 -> {
                val owner = payload as ExecutorOwner
                // Posts a task built from the owner onto the owner's own executor, so it runs on
                // that executor rather than the calling thread.
                owner.executor().execute(RunnableTask(2, owner))
            }
            10 -> {
                val holder = payload as ExecutorHolder
                holder.executor().execute(RunnableTask(4, holder))
            }
            20 -> DeepLinks.openLink((payload as MessageButton).action)
            // Cancels the update job if one exists; a null job makes this a no-op.
            24 -> (payload as UpdateManager).updateJob?.cancel(null)
            // Disposes the factory once, and only on the RTC thread.
            25 -> {
                val handle = payload as FactoryHandle
                if (handle.disposed) {
                    // A repeated dispose is only logged, and only when the logger's minimum level
                    // admits warnings.
                    if (LogLevel.WARN >= Logger.minLevel) {
                        LogBridge.log(LogLevel.WARN, null, "Calling dispose multiple times on PeerConnectionFactory?")
                    }
                } else {
                    val name = Thread.currentThread().name
                    // A call from a thread whose name lacks this prefix throws before the flag is
                    // set, so the factory stays undisposed and can be disposed later.
                    if (!name.startsWith("LK_RTC_THREAD", false)) {
                        throw IllegalStateException("PeerConnectionFactory must be disposed on the RTC thread!")
                    }
                    // The flag is set before dispose runs, so a second call takes the warning path
                    // even if dispose throws.
                    handle.disposed = true
                    handle.factory.dispose()
                }
            }
            // Closes the held resource directly without any disposed check.
            26 -> (payload as ResourceHolder).resource.close()
            else -> {
                // Makes three calls on the channel, releases its native reference through
                // JniCommon, and then stores 0 in the field that was passed to the release.
                val holder = payload as ChannelHolder
                holder.channel.i()
                val channel = holder.channel
                channel.c()
                channel.b()
                JniCommon.nativeReleaseRef(channel.a)
                channel.a = 0L
            }
        }
    }
}
