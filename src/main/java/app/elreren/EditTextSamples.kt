package app.elreren

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Composable lambdas shared by the edit text showcase screen
internal object EditTextSamples {

    /**
     * lambda3 wraps lambda2, which wraps lambda1, which draws Greeting. lambda4 draws Greeting
     * directly.
     */
    val lambda1: @Composable () -> Unit = {
        Greeting("Android")
    }

    val lambda2: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.background,
            content = lambda1
        )
    }

    val lambda3: @Composable () -> Unit = {
        MaterialTheme(content = lambda2)
    }

    val lambda4: @Composable () -> Unit = {
        Greeting("Android")
    }
}
