package di

import com.dallevio.mellatix.MellatixApp

/** Where the screens' helpers reach the app's shared parts (media cache, services): the running MellatixApp. */
object AppContainer {
    fun current(): MellatixApp = MellatixApp.instance

    fun app(): MellatixApp = MellatixApp.instance
}
