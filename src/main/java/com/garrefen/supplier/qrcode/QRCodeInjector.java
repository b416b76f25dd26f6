package com.garrefen.supplier.qrcode;

/**
 * Injects the fields of {@link QRCodeActivity}.
 */
public interface QRCodeInjector {
  /**
   * Called from injectActivity, guarded by the injected flag.
   */
  void injectQRCode(QRCodeActivity qRCodeActivity);
}
