package app.dialogs;

/**
 * The fragment component injects the order dialogs through this (BaseBottomSheetDialog casts its
 * component to it when the dialog is attached).
 */
public interface OrderDialogInjector {
    void injectDeliveryConfirmDialog(DeliveryConfirmDialog dialog);

    void inject(VehicleDialog dialog);

    void inject(CancelReasonDialog dialog);

    void inject(CancelReasonDialog2 dialog);

    void inject(CancelReasonDialog3 dialog);

    void inject(ReportInfoDialog dialog);

    void inject(PodDialog dialog);
}
