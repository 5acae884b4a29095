package actions

/**
 * The two shared no-argument actions `app.ui4.DefaultActions` runs: kinds 18 and 19 run
 * [performSecondary], kind 20 and any kind past it [performDefault]. No caller in the tree reaches
 * those kinds and no caller, comment or neighbour tells what either action does, so both do
 * nothing.
 */
object Actions {
    fun performDefault() {}

    fun performSecondary() {}
}
