// What every run of the app here needs before the app is created: the device's keystore stand-in,
// and the stand-in server on 127.0.0.1 with the app's server setting pointed at it. It also starts
// the transfer service the app asks for, as the system does (Robolectric only records the request),
// and the providers a device starts with the app's process.
package host

import android.app.Application
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.transfer.TransferService
import device.AndroidKeyStoreStandIn
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StandInServer

object Host {
    /** The transfer services started so far, the running one last. */
    val transfers = mutableListOf<TransferService>()

    fun start(): StandInServer {
        AndroidKeyStoreStandIn.install()
        return StandInServer().also { Api.Companion.serverUrl = it.start() }
    }

    /**
     * Starts androidx.startup's InitializationProvider, as a device does when the app's process
     * starts (Robolectric starts a provider only when something asks for it): its manifest entry
     * starts ProcessLifecycleOwner, which tells whether the app is in front. Each test's app is a
     * new process, so the AppInitializer of an earlier test's app (one per class loader) goes first,
     * and ProcessLifecycleOwner (one per class loader too) is put back as a new process has it: no
     * activity counted as started or resumed, pause and stop sent, its lifecycle not begun.
     */
    fun startProcess() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val owner = ProcessLifecycleOwner.get()
        fun reset(field: String, value: Any) = ProcessLifecycleOwner::class.java.getDeclaredField(field).apply { isAccessible = true }.set(owner, value)
        reset("startedCounter", 0); reset("resumedCounter", 0); reset("pauseSent", true); reset("stopSent", true)
        reset("registry", LifecycleRegistry(owner))
        val app = MellatixApp.instance as Application
        Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
    }

    /**
     * Hands each start of TransferService the app asked for to the running instance, as the system
     * does; a new instance is made only once the last one stopped itself (or belongs to an app of
     * an earlier test). Other services' requests are dropped.
     */
    fun startTransfers() {
        val app = MellatixApp.instance as Application
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.component?.className != TransferService::class.java.name) continue
            val running = transfers.lastOrNull()?.takeUnless { shadowOf(it).isStoppedBySelf || it.application !== app }
            if (running != null) running.onStartCommand(intent, 0, 0)
            else transfers += Robolectric.buildService(TransferService::class.java, intent).create().startCommand(0, 1).get()
        }
    }
}
