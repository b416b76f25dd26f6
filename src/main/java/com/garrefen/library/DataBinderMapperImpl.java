/*
 * Lets the data binding runtime turn views inflated from three layouts into their binding classes,
 * and turn a layout's tag string back into its resource id. getDataBinder maps the layout id
 * through layoutIds and then checks the root view's tag before it builds a binding.
 * collectDependencies adds the base adapters mapper, so the runtime also asks that mapper.
 */
package com.garrefen.library;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ActivityWebViewBindingImpl;
import app.ui.binding.WebViewCustomToolbarBindingImpl;
import app.ui.binding.WvLightToolbarBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps layout resource ids to the local indexes 1 to 3 that the switch in getDataBinder uses.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.activity_web_view, 1);
        layoutIds.put(R.layout.web_view_custom_toolbar, 2);
        layoutIds.put(R.layout.wv_light_toolbar, 3);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> list = new ArrayList<>(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key it lacks, so a layout not in the map gives 0 and
        // then null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The root view's tag must match the layout that was asked for. A missing tag or a tag
        // from another layout throws instead of building the wrong binding.
        Object tag = view.getTag();
        if (tag != null) {
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/activity_web_view_0".equals(tag)) {
                        return new ActivityWebViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
                case 2:
                    if ("layout/web_view_custom_toolbar_0".equals(tag)) {
                        return new WebViewCustomToolbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for web_view_custom_toolbar is invalid. Received: " + tag);
                case 3:
                    if ("layout/wv_light_toolbar_0".equals(tag)) {
                        return new WvLightToolbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for wv_light_toolbar is invalid. Received: " + tag);
            }
        } else {
            throw new RuntimeException("view must have a tag");
        }
        // Reached only for a positive index outside 1 to 3, which the static map never holds.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of these layouts builds a binding from several root views, so this overload returns
        // null. It first throws if a mapped layout's first view has no tag.
        if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Inverse of the tag checks in getDataBinder. The literal is on the left, so a null tag is
        // safe, and unknown tags give 0.
        if ("layout/activity_web_view_0".equals(tag)) return R.layout.activity_web_view;
        if ("layout/web_view_custom_toolbar_0".equals(tag)) return R.layout.web_view_custom_toolbar;
        if ("layout/wv_light_toolbar_0".equals(tag)) return R.layout.wv_light_toolbar;
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id.
        return null;
    }
}
