package app.nav

import androidx.navigation.NavHostController

/** The back action of a settings page (codes 2, 3, 16-19, one a route): it leaves the page. */
class NavCallback(private val screen: NavHostController, private val code: Int) : () -> Unit {
    override fun invoke() {
        screen.popBackStack()
    }
}
