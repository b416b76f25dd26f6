/*
 * Container that inflates the custom_image_action_btn layout directly into itself, so that
 * layout's views become children of this LinearLayout.
 */
package com.garrefen.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.garrefen.library.R;

public class CustomImageActionBtn extends LinearLayout {

    public CustomImageActionBtn(Context context) {
        this(context, null);
    }

    public CustomImageActionBtn(Context context, AttributeSet attr) {
        super(context, attr);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // attachToRoot true attaches the inflated views here.
        mInflater.inflate(R.layout.custom_image_action_btn, this, true);
    }
}
