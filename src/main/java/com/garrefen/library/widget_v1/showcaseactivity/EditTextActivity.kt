package com.garrefen.library.widget_v1.showcaseactivity

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import app.elreren.EditTextSamples
import unnamed.ActivityContent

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
        // Sets the Compose content, leaving the optional parent (mask 1) at its default
        ActivityContent.setContent(this, null, EditTextSamples.instance.content(), 1, null)
    }
}
