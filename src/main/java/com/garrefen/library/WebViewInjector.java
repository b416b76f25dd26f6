package com.garrefen.library;

/**
 * Components should implement this interface and perform field injection on the
 * specified web view activity
 */
public interface WebViewInjector {

    /**
     * Called at most once per activity, from InjectableActivity.injectOnce.
     */
    public void injectWebView(WebViewActivity webViewActivity);
}
