package app.audio.session

import kotlin.jvm.internal.Lambda

/** Kind 0 creates the device change listener of [callback]; any other kind its focus listener. */
class ProviderFactory(
    val callback: AudioHandlerImpl,
    val kind: Int,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Every invoke builds a new provider instance for the same callback.
     */
    override fun invoke(): Any = when (kind) {
        0 -> AudioDeviceListProvider(callback)
        else -> AudioFocusProvider(callback)
    }
}
