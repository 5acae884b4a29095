package app.ui4

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** Text colours the About page's lists use. */
object Ui {
    val muted: Color get() = AppColors.muted()
    val secondary: Color get() = AppColors.secondaryText()
}

/** The picture the About page's header shows: the app's mark. */
object HeaderGraphic {
    val image: ImageVector get() = CameraIcons.logo()
}
