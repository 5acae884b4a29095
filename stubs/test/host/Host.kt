// What every run of the app here needs before the app is created: the device's keystore stand-in,
// and the stand-in server on 127.0.0.1 with the app's server setting pointed at it.
package host

import com.dallevio.mellatix.data.Api
import device.AndroidKeyStoreStandIn
import server.StandInServer

object Host {
    fun start(): StandInServer {
        AndroidKeyStoreStandIn.install()
        return StandInServer().also { Api.Companion.serverUrl = it.start() }
    }
}
