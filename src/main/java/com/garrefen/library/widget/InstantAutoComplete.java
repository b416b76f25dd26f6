/*
 * Auto-complete field that filters and shows suggestions as soon as it gains focus. Filtering is
 * gated by a minimum text length instead of the platform threshold. The dropdown height can be
 * capped to the space between the field and the keyboard.
 */
package com.garrefen.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.util.ScreenUtils;

import com.garrefen.library.BaseActivity;

@SuppressLint("AppCompatCustomView")
public class InstantAutoComplete extends AppCompatAutoCompleteTextView {
	private int dropDownMaxHeight = 0;
	private boolean dropDownShown;
	private boolean limitHeightDropdown = false;
	private int minCharacter = 0;
	/**
	 * itemHeight, in pixels per row, lets onFilterComplete choose between wrap-content and the
	 * capped height.
	 */
	private int itemHeight = 0;

	public InstantAutoComplete(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void showDropDownIfReady() {
		if (hasFocus() && hasWindowFocus()) {
			if (getAdapter().getCount() > 0)
				showDropDown();
			// Set even when the adapter is empty, and never cleared, so the automatic show on
			// focus happens once for the view's lifetime.
			dropDownShown = true;
		}
	}

	@Override
	public boolean enoughToFilter() {
		// Always true, so the platform threshold never blocks filtering; performFiltering applies
		// minCharacter instead.
		return true;
	}

	public int getMinCharacter() {
		return minCharacter;
	}

	@SuppressLint("NewApi")
	@Override
	public void onFilterComplete(int count) {
		// Capping applies only when enabled and there are more than two results.
		if (limitHeightDropdown && count > 2) {
			if (dropDownMaxHeight == 0) {
				// Space between the field and the top of the keyboard.
				int[] location = new int[2];
				getLocationOnScreen(location);
				// For a screen height of 2000, a keyboard of 800, a field top of 600 and a height
				// of 100, this gives 500. It is computed once and reused afterward.
				dropDownMaxHeight = ScreenUtils.getScreenHeight() - BaseActivity.keyboardHeight - location[1] - getHeight();
			}
			// With itemHeight 120, three rows need 360 and wrap, while five need 600 and are
			// capped at 500. An itemHeight of 0 always caps.
			if (itemHeight > 0 && itemHeight * count < dropDownMaxHeight) {
				setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			} else {
				setDropDownHeight(dropDownMaxHeight);
			}
		} else {
			setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		super.onFilterComplete(count);
		// Empty results close any open dropdown.
		if (count == 0) {
			dismissDropDown();
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused && getFilter() != null) {
			// Filters the current text right away, so suggestions are ready when the delayed show
			// runs.
			performFiltering(getText(), 0);
			if (!dropDownShown && getText() != null && getText().length() >= minCharacter) {
				// After 200 ms, showDropDownIfReady re-checks view and window focus before
				// showing.
				postDelayed(this::showDropDownIfReady, 200);
			}
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			// Exceptions from the superclass touch handling are swallowed, and the event is
			// reported as unhandled.
			return super.onTouchEvent(event);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		// Null text or text shorter than minCharacter skips filtering and leaves the previous
		// results.
		if (text != null && text.length() >= minCharacter) {
			super.performFiltering(text, keyCode);
		}
	}

	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	public void setLimitHeightDropdown(boolean limit) {
		limitHeightDropdown = limit;
	}

	public void setMinCharacter(int minCharacter) {
		this.minCharacter = minCharacter;
	}
}
