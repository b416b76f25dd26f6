/*
 * List variant that takes no touch input: dispatchTouchEvent returns false without calling super,
 * so neither the list nor its rows receive events and the parent may handle them.
 */
package com.garrefen.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DisableScrollListViewNoneTouch extends DisableScrollListView {
	public DisableScrollListViewNoneTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(false);
		setOnTouchListener(null);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return false;
		
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
         return false;
    }

	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Reached only through a direct call, because dispatch never forwards events here.
        onTouchEvent(ev);
        return true;
    }
}
