/*
 * Wraps a coroutine launch as a no-argument callback; invoking it starts cleanupCoroutine when
 * taskType is 0, otherwise scopeCleanupCoroutine.
 */
package app.ui4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchAction(
  val scope: CoroutineScope,
  val state: r1.i0_2,
  val navigator: q3.p2_2,
  val host: y2.k_2,
  val taskType: Int,
) : Function0<Unit> {

  fun launchTask() {
    // Any nonzero taskType, including negatives, takes the second branch.
    when (taskType) {
      0 -> scope.launch {
        cleanupCoroutine(state, navigator, host)
      }
      else -> scope.launch {
        scopeCleanupCoroutine(state, navigator, host)
      }
    }
  }

  override fun invoke() {
    launchTask()
  }
}
