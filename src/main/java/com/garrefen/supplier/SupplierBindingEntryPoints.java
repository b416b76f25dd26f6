/*
 * Gathers into one abstract type the injection interfaces of many fragments and dialogs, together
 * with Hilt's fragment component and fragment ViewModel factory entry point. A component that
 * extends it carries every listed inject method, so each of those screens can be injected from the
 * same fragment-level component. The type declares no members of its own.
 */
package com.garrefen.supplier;

import com.garrefen.supplier2.bank.BankAccountBuildingFragmentInjector;



/**
 * Three interfaces are each named FragmentInjector, in different packages, so they are listed by
 * full name; only BankAccountBuildingFragmentInjector is imported. To make a new screen injectable
 * from this component, its injector interface must be added to this list.
 */
public abstract class SupplierBindingEntryPoints implements deposit.DepositFragmentInjector,
        com.garrefen.supplier.cod.DriverPaymentFragmentInjector,
        app.dialog2.ListenerBinder,
        app.dialog2.DialogInjector,
        com.garrefen.supplier.document.DocumentFragmentInjector,
        com.garrefen.supplier.document.update.UpdateCriminalRecordFragmentInjector,
        com.garrefen.supplier.document.update.UpdateDocumentsFragmentInjector,
        com.garrefen.supplier.document.update.UpdateFamilyRegisterFragmentInjector,
        com.garrefen.supplier.document.update.UpdateInformationFragmentInjector,
        com.garrefen.supplier.document.update.BaseFragmentInjector,
        com.garrefen.supplier.document.update.UpdateRequiredPhotosFragmentInjector,
        com.garrefen.supplier.document.update.UpdateVehiclePhotoFragmentInjector,
        com.garrefen.supplier.document.update.VaccinationInfoFragmentInjector,
        app.more.UserBalanceInjector,
        com.garrefen.supplier.help.HelpFragmentInjector,
        com.garrefen.supplier.orderdetail.OrderDetailFragmentInjector,
        com.garrefen.supplier.orderdetail.GroupOrderDetailActivityFragmentInjector,
        com.garrefen.supplier.reimbursement.ReimbursementFragmentInjector,
        com.garrefen.supplier.reimbursement.ReimbursementParentInjector,
        com.garrefen.supplier.task.TaskActivityInjector,
        app.announcement.AnnouncementsInjector,
        BankAccountBuildingFragmentInjector,
        com.garrefen.supplier2.bank.BankFragmentInjector,
        com.garrefen.supplier2.bank.ListBankFragmentInjector,
        com.garrefen.supplier2.stopdetail.StopDetailV1FragmentInjector,
        app.more.FragmentInjector,
        app.location.picker.FragmentInjector,
        app.dialog2.TempBlockedDialogInjector,
        app.dialog2.HeatmapOptionsDialogInjector,
        app.dialog2.PodPaymentDialogInjector,
        app.dialogs.OrderDialogInjector,
        com.garrefen.supplier.task.FragmentInjector,
        ixroria.DriverRecordsFragmentInjector,
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
