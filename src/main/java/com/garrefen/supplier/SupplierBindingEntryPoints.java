package com.garrefen.supplier;

import com.garrefen.supplier2.bank.BankAccountBuildingFragmentInjector;

import popup.ListPopupInjector;
import popup.NoticePopupInjector;
import popup.ReasonPopupInjector;
import popup.WarningPopupInjector;

import dialog.MessageDialogInjector;

/**
 * A single type that implements every fragment, dialog and popup injector listed. A component of
 * this type can be cast to any of them, so each fragment or dialog that casts its component to its
 * own injector interface needs that interface in this list.
 */
public abstract class SupplierBindingEntryPoints implements deposit.DepositFragmentInjector,
        com.garrefen.supplier.cod.DriverPaymentFragmentInjector, dialog.ExtraMessageFragmentInjector,
        app.dialog2.ListenerBinder, dialog.OptionDialogInjector, app.dialog2.DialogInjector,
        MessageDialogInjector, com.garrefen.supplier.document.DocumentFragmentInjector,
        com.garrefen.supplier.document.update.UpdateCriminalRecordFragmentInjector,
        com.garrefen.supplier.document.update.UpdateDocumentsFragmentInjector,
        com.garrefen.supplier.document.update.UpdateFamilyRegisterFragmentInjector,
        com.garrefen.supplier.document.update.UpdateInformationFragmentInjector,
        com.garrefen.supplier.document.update.BaseFragmentInjector,
        com.garrefen.supplier.document.update.UpdateRequiredPhotosFragmentInjector,
        com.garrefen.supplier.document.update.UpdateVehiclePhotoFragmentInjector,
        com.garrefen.supplier.document.update.VaccinationInfoFragmentInjector,
        userbalance.BalanceHistoryFragmentInjector, app.more.UserBalanceInjector,
        com.garrefen.supplier.help.HelpFragmentInjector, support.SupportFragmentInjector,
        com.garrefen.supplier.orderdetail.OrderDetailFragmentInjector,
        com.garrefen.supplier.orderdetail.GroupOrderDetailActivityFragmentInjector,
        account.AccountFragmentInjector, com.garrefen.supplier.reimbursement.ReimbursementFragmentInjector,
        com.garrefen.supplier.reimbursement.ReimbursementParentInjector, income.IncomeFragmentInjector,
        schedule.ScheduleFragmentInjector, schedule.ScheduleDetailFragmentInjector,
        com.garrefen.supplier.task.TaskActivityInjector, com.garrefen.supplier.task.TaskListFragmentInjector,
        app.announcement.AnnouncementsInjector, BankAccountBuildingFragmentInjector,
        com.garrefen.supplier2.bank.BankFragmentInjector, com.garrefen.supplier2.bank.ListBankFragmentInjector,
        popup.ConfirmPopupInjector, popup.InfoPopupInjector, popup.InputPopupInjector, ListPopupInjector,
        NoticePopupInjector, popup.RatingPopupInjector, ReasonPopupInjector, WarningPopupInjector,
        map.MapFragmentInjector, wallet.WalletFragmentInjector, notification.NotificationFragmentInjector,
        com.garrefen.supplier2.stopdetail.StopDetailV1FragmentInjector,
        report.ReportFragmentInjector, app.more.FragmentInjector, app.location.picker.FragmentInjector,
        app.dialog2.TempBlockedDialogInjector, app.dialog2.HeatmapOptionsDialogInjector,
        app.dialog2.PodPaymentDialogInjector, com.garrefen.supplier.task.FragmentInjector,
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
