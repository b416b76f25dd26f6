/*
 * A scrolling-view behavior that accepts every nested scroll start regardless of axis, and
 * positions the child only against AppBarLayout siblings whose tag is not the string "Ignore", so
 * tagging an app bar excludes it.
 */
package com.garrefen.supplier.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout

class AppbarLayoutBehavior : AppBarLayout.ScrollingViewBehavior {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        return true
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout, child: View, dependency: View
    ): Boolean {
        return (dependency is AppBarLayout) && (dependency.getTag() == null || dependency.getTag() != "Ignore")
    }
}
