package jobs

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer

/**
 * The global RxJava error handler (set with RxJavaPlugins.setErrorHandler in MellatixApp.onCreate).
 * RxJava hands it errors that no subscriber can take any more, such as a SignalR connection
 * failing after its subscription was disposed; they are logged instead of crashing the process.
 */
object RxErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.w("Mellatix", "Undeliverable RxJava error", error)
    }
}
