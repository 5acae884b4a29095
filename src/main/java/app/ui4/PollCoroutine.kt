/*
 * Runs one poll pass on the given repository, passing 0 as the second argument.
 */
package app.ui4

import app.ui.call.ByteBuffer2

private suspend fun poll(
    repository: ByteBuffer2,
) {
    ByteBuffer2.pollOnce(repository, 0)
}
