package com.garrefen.supplier2.more;

/**
 * Whatever generatedComponent() returns must implement this, or the base class's cast fails.
 */
public interface InsurancePlanDetailActivityInjector {
  void injectInsurancePlanDetailActivity(InsurancePlanDetailActivity insurancePlanDetailActivity);
}
