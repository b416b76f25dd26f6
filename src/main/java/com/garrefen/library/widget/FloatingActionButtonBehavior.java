/*
 * CoordinatorLayout behavior that makes a floating action button copy the vertical translation of
 * any LinearLayout sibling.
 */
package com.garrefen.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FloatingActionButtonBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    /**
     * This two-argument constructor is the form CoordinatorLayout uses to create a behavior named
     * in a layout_behavior attribute.
     */
    public FloatingActionButtonBehavior(Context context, AttributeSet attrs) {
    }

    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton fab, View dependency) {
        return dependency instanceof LinearLayout;
    }

    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton fab, View dependency) {
        fab.setTranslationY(dependency.getTranslationY());
        // Returning true tells CoordinatorLayout that the button's position changed.
        return true;
    }
}
