package ixroria;

/**
 * Field injection of {@link DriverRecordsFragment}: the fragment component implements it (Hilt_DriverRecordsFragment casts to it).
 */
public interface DriverRecordsFragmentInjector {
  void injectDriverRecordsFragment(DriverRecordsFragment driverRecordsFragment);
}
