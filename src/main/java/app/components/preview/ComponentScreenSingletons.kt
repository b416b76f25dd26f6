package app.components.preview

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.util.Logger
import com.garrefen.library.R

/**
 * Each composable lambda of the component screen is built once here as a static field.
 * lambda3 wraps lambda2, which wraps lambda1: the theme, then a background surface, then the
 * component list.
 */
object ComponentScreenSingletons {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        ImageComponent()
    }

    @JvmField
    val lambda2: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.background,
            content = lambda1
        )
    }

    @JvmField
    val lambda3: @Composable () -> Unit = {
        MaterialTheme(content = lambda2)
    }

    @JvmField
    val lambda4: @Composable () -> Unit = {
        // Both icon slots use ic_close_new, and all three callbacks only log.
        NavigationBar.navigationBar(
            "Component screen",
            firstActionIcon = R.drawable.ic_close_new,
            secondActionIcon = R.drawable.ic_close_new,
            onBackClick = {
                Logger.log("component", "aha navigation bar first icon clicked")
            },
            onFirstActionClick = {
                Logger.log("component", "aha navigation bar second icon clicked")
            },
            onSecondActionClick = {
                Logger.log("component", "aha navigation bar first icon clicked")
            }
        )
    }

    @JvmField
    val lambda5: @Composable () -> Unit = {
        // Shows the same ImageComponent as lambda1, under its own key.
        ImageComponent()
    }
}
