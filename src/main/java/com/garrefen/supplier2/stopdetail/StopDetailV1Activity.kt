package com.garrefen.supplier2.stopdetail

import android.os.Bundle

/**
 * Hosts StopDetailV1Fragment, the detail of one stop. Callers pass either an order ("order",
 * "route_pos", "route_only", "is_edited") or an order group (RouteStopDetailActivity.EXTRA_KEY,
 * "route_pos"); the extras become the fragment's arguments, and the fragment sets this activity's
 * result and finishes it (finishHost).
 */
class StopDetailV1Activity : HiltStopDetailV1ActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity keeps the fragment the fragment manager restored.
        if (savedInstanceState == null) {
            val fragment = StopDetailV1Fragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }
}
