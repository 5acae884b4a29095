/*
 * Acts as a click lambda that makes one CallManager call, chosen by an index fixed at
 * construction.
 */
package app.ui4

import com.dallevio.mellatix.data.CallManager

/**
 * Click handler that runs the CallManager action selected by actionIndex.
 */
internal class CallManagerAction(
  private val actionIndex : Int,
  private val manager     : CallManager,
) : () -> Unit {

  override fun invoke() = dispatch()

  fun dispatch() {
    // Indexes 1 and 3 both call toggleMic, while 2, 6 and any unlisted value call onPeerHungUp.
    when (actionIndex) {
      0 -> manager.maximize()
      1 -> manager.toggleMic()
      2 -> manager.onPeerHungUp()
      3 -> manager.toggleMic()
      4 -> manager.toggleSpeaker()
      5 -> manager.switchCamera()
      6 -> manager.onPeerHungUp()
      else -> manager.onPeerHungUp()
    }
  }
}
