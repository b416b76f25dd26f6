package com.garrefen.supplier2.stopdetail;

/**
 * Whatever generatedComponent() returns must implement this, or the base class's cast fails.
 */
public interface StopDetailV1FragmentInjector {
  void injectStopDetailV1Fragment(StopDetailV1Fragment stopDetailV1Fragment);
}
