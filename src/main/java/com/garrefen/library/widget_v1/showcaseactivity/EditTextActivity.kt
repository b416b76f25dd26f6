package com.garrefen.library.widget_v1.showcaseactivity

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.elreren.EditTextSamples

/**
 * Activity whose only content is the edit-text samples, set through Compose rather than an XML
 * layout.
 */
class EditTextActivity : ComponentActivity() {
    @JvmField
    var viewsById: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate must run before content is set so the activity's lifecycle state
        // exists first.
        super.onCreate(savedInstanceState)
        // Sets the Compose content, leaving the optional parent at its default
        setContent(content = EditTextSamples.lambda3)
    }
}
