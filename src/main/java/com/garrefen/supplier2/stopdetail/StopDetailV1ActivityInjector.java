package com.garrefen.supplier2.stopdetail;

/**
 * Whatever generatedComponent() returns must implement this, or the base class's cast fails.
 */
public interface StopDetailV1ActivityInjector {
  void injectStopDetailV1Activity(StopDetailV1Activity stopDetailV1Activity);
}
