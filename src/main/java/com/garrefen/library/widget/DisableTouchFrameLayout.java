/*
 * Frame layout that consumes touches its children leave unhandled whenever it holds any child, so
 * those touches stop here.
 */
package com.garrefen.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class DisableTouchFrameLayout extends FrameLayout {
    
    public DisableTouchFrameLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    
    public boolean onTouchEvent(MotionEvent event){
       return getChildCount() > 0;
    }
}
