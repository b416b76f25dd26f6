/*
 * Gets a photo for a screen. It asks for the storage permission, offers a camera-or-gallery choice
 * or an image options dialog, and launches a camera screen, media picker or gallery picker. The
 * result becomes photoUri, photoUris or photoOutputUri. Subclasses react through the empty hooks
 * onPhotoFailed, onMultiplePhotosPicked, onCropped and showStoredPhotoPath, and change behaviour
 * by overriding allowsMultiple and shouldUseCameraActivity. When the permission is missing,
 * pendingAction and the dialog arguments stay in fields so onRequestPermissionsResult can replay
 * the request under code 23, and photoUri and photoOutputUri survive recreation through the saved
 * instance state.
 */
package com.garrefen.supplier.camera;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.camera.CaptureIntents;

import app.util.Logger2;
import app.util.StoragePermission;

import com.garrefen.camera.CameraActivity;
import com.garrefen.library.BaseActivity;
import com.garrefen.supplier.PhotosActivity;
import com.garrefen.supplier.R;
import com.google.android.material.snackbar.Snackbar;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.media.MediaItem;
import app.media.MediaPicker;
import app.media.PickerConfig;
import app.media.PickerIntents;
import app.media.PickerMode;

import app.theme.AlertDialogBuilder;
import app.ui.ImageOptionsDialog;

import api.error.ServiceUnavailableException;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoCaptureActivity extends BaseActivity {

    /**
     * Static, so one value is shared by every instance of this class and its subclasses; it holds
     * the latest single result and is also written back from saved state.
     */
    protected static Uri photoUri;
    /**
     * Rebuilt from scratch on each multiple-selection gallery result, before
     * onMultiplePhotosPicked runs.
     */
    protected static ArrayList<Uri> photoUris;
    private int maxWidth = 640;
    private int maxHeight = 640;
    protected boolean useCamera;

    /**
     * Which flow to resume once the storage permission is granted; holds one of the PendingAction
     * values.
     */
    protected int pendingAction = PendingAction.TAKE_OR_SELECT;
    /**
     * imagePath, cropEnabled and circleCrop keep the last options-dialog arguments so the dialog
     * can be reopened with them after a permission prompt.
     */
    private String imagePath;
    private boolean cropEnabled = true;
    private boolean circleCrop = true;
    /**
     * True when the pending TAKE_OR_SELECT came from an options dialog rather than from
     * startPhotoSourceChoice.
     */
    private boolean optionsRequested = false;
    /**
     * Set only by showVehicleImageOptionsDialog and read only when option 1 or 2 is chosen, to
     * pick between the uniform and vehicle cameras; showImageOptionsDialog leaves it as it was.
     */
    private boolean vehicleMode = false;

    /**
     * Uri of the cropped image, set only on a successful crop result.
     */
    protected Uri photoOutputUri;
    /**
     * Filled from the orientation data of a successful capture result.
     */
    protected Float[] imageSizes;
    /**
     * Mode handed to CameraActivity when shouldUseCameraActivity returns true.
     */
    protected int cameraMode = 0;

    /**
     * Opens PhotosActivity read-only for one url, with deleting and reshooting turned off.
     */
    private void openPhotoViewer(String url) {
        Intent intent = new Intent(this, PhotosActivity.class);
        intent.putExtra("can_delete", false);
        intent.putExtra("can_reshoot", false);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Shown for UnknownHostException events; the duration is overridden to ten seconds after make.
     */
    private void showNetworkError() {
        Snackbar snackbar = Snackbar.make((CoordinatorLayout) findViewById(R.id.root_CoorDinatorLayout_Main), Html.fromHtml(getString(R.string.No_Network)), Snackbar.LENGTH_LONG); // Don't forget to show!
        snackbar.getView().setBackgroundColor(Color.DKGRAY);
        snackbar.setDuration(10000);
        snackbar.show();
    }

    /**
     * Subclasses return true to get a multi-select gallery and the photoUris list instead of
     * photoUri.
     */
    public Boolean allowsMultiple() {
        return false;
    }

    @Override
    public void onServiceUnavailable() {
        CoordinatorLayout root = (CoordinatorLayout) findViewById(R.id.root_CoorDinatorLayout_Main);
        if (root != null) {
            Snackbar snackbar = Snackbar.make(root, Html.fromHtml(getString(R.string.message_server_busy)), Snackbar.LENGTH_LONG); // Don't forget to show!
            snackbar.getView().setBackgroundColor(Color.DKGRAY);
            snackbar.setDuration(10000);
            snackbar.show();
        }
    }

    /**
     * Records the action first, so that when the system prompt is shown,
     * onRequestPermissionsResult with code 23 can run it. Returns true only when the permission is
     * already granted, and callers stop on false.
     */
    protected boolean requestPermission(int action) {
        pendingAction = action;

        if (ContextCompat.checkSelfPermission(this, StoragePermission.INSTANCE.getStoragePermission())
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{StoragePermission.INSTANCE.getStoragePermission()}, 23);
            return false;
        }
    }

    /**
     * When this returns false, openCamera uses MediaPicker with request code 1001 instead.
     */
    protected boolean shouldUseCameraActivity() {
        return true;
    }

    protected void logMessage(String message) {
        Logger2.log(this.getClass().getName(), message);
    }

    /**
     * Builds a non-cancelable two-item list where index 0 is create and index 1 is choose, matched
     * by the callback in startPhotoSourceChoice; the negative button reports onPhotoFailed.
     */
    public void showPhotoSourceDialog(Context context, AlertDialogBuilder.ListCallback listCallback) {

        AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(context);
        builder.setTitle(R.string.select_photo_source_title);
        builder.setItems(new String[] {context.getString(R.string.create), context.getString(R.string.choose)});
        builder.setCancelable(false);
        builder.setItemsCallback(listCallback);
        builder.setNegativeText(R.string.cancel);
        builder.onNegative((dialog, which) -> onPhotoFailed());

        builder.show();
    }

    public void openVehicleCamera() {
        DetectionVehicleCameraActivity.Companion.start(this, DetectionVehicleCameraActivity.Companion.getDEFAULT_MODE());
    }

    public void openUniformCamera() {
        UniformCameraActivity.Launcher.launch(this, 1);
    }

    protected void openCamera() {

        // useCamera records which source was launched last, so subclasses can read it when the
        // result arrives.
        useCamera = true;

        if (shouldUseCameraActivity()) {
            CameraActivity.Companion.startFromActivity(this, cameraMode, false);
        } else {
            MediaPicker.Companion
                    .create()
                    .start(this, 1001);
        }
    }

    /**
     * Results come back to onActivityResult under request code 1001, the same code the MediaPicker
     * path of openCamera uses.
     */
    public void openGallery() {

        useCamera = false;

        PickerConfig picker = new PickerConfig();

        if (allowsMultiple()) picker.setMode(PickerMode.MULTIPLE);
        else picker.setMode(PickerMode.SINGLE);

        picker.setShowCamera(false);
        picker.setFolderTitle(getString(R.string.title_selectphoto));
        picker.setImageTitle(getString(R.string.title_selectphoto));
        picker.setDoneButtonText(getString(R.string.title_takephoto));

        Intent intent = PickerIntents.createIntent(this, picker);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (CaptureIntents.Companion.isCaptureSuccessful(requestCode, resultCode, data)) {

            String resultPath = CaptureIntents.Companion.getFilePath(data);
            imageSizes = CaptureIntents.Companion.getOrientation(data);

            // A capture without a file path counts as a failure.
            if (resultPath != null) {
                photoUri = Uri.fromFile(new File(resultPath));

                showStoredPhotoPath();
            } else {
                onPhotoFailed();
            }
        } else if (resultCode == RESULT_OK && requestCode == 1001 && data != null) {
            try {
                // In multi mode each picked item becomes a file Uri; for example, three items give
                // a photoUris list of three in picker order.
                if (allowsMultiple()) {
                    photoUris = new ArrayList<Uri>();
                    List<MediaItem> items = MediaPicker.Companion.getImages(data);

                    for (MediaItem item : items) {

                        Uri photoUri2 = Uri.fromFile(new File(item.getPath()));
                        photoUris.add(photoUri2);
                    }

                    onMultiplePhotosPicked();

                } else {
                    List<MediaItem> items = MediaPicker.Companion.getImages(data);

                    // A null or empty single selection calls no hook at all, not even
                    // onPhotoFailed.
                    if (items != null && !items.isEmpty()) {
                        photoUri = Uri.fromFile(new File(items.get(0).getPath()));
                        showStoredPhotoPath();
                    }
                }


            } catch (Exception ex) {
                // Any exception while reading the picked items is only printed, and no hook is
                // called.
                ex.printStackTrace();
            }
        } else {
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The crop result is read before the status check but used only when RESULT_OK.
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    photoOutputUri = result.getUri();
                    onCropped();
                } else {
                    onPhotoFailed();
                }
            } else {
                onPhotoFailed();
            }
        }
    }

    /**
     * Called after a single photoUri has been set; subclasses override it to use the photo.
     */
    protected void showStoredPhotoPath() {
        logMessage("Your photo is stored under: " + photoUri.toString());
    }

    /**
     * Empty hooks for subclasses, called from onActivityResult or from the source dialog's
     * negative button.
     */
    protected void onPhotoFailed() {

    }

    protected void onMultiplePhotosPicked() {

    }

    protected void onCropped() {
    }

    /**
     * Receives Throwables posted on the event bus, on the main thread. Only
     * ServiceUnavailableException and UnknownHostException produce a message; any other Throwable
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(Throwable throwable) {
        if (throwable instanceof ServiceUnavailableException) {
            onServiceUnavailable();
        } else if (throwable instanceof UnknownHostException) {
            showNetworkError();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 23:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    switch (pendingAction) {
                        case PendingAction.CAMERA:
                            openCamera();
                            break;
                        case PendingAction.GALLERY:
                            openGallery();
                            break;
                        case PendingAction.TAKE_OR_SELECT:
                            // Reopens whichever dialog asked for the permission, using the
                            // arguments it stored.
                            if (optionsRequested) {
                                showImageOptionsDialog(imagePath, cropEnabled, circleCrop);
                            } else startPhotoSourceChoice();
                            break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.containsKey("de.ecotastic.android.camerautil.example.TakePhotoActivity.PHOTO_URI_STATE")) {
            photoUri = Uri.parse(savedInstanceState.getString("de.ecotastic.android.camerautil.example.TakePhotoActivity.PHOTO_URI_STATE"));
        }

        if (savedInstanceState.containsKey("de.ecotastic.android.camerautil.example.TakePhotoActivity.PHOTO_OUTPUT_URI_STATE")) {
            photoOutputUri = Uri.parse(savedInstanceState.getString("de.ecotastic.android.camerautil.example.TakePhotoActivity.PHOTO_OUTPUT_URI_STATE"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uris are stored as strings under the same keys that onRestoreInstanceState parses.
        super.onSaveInstanceState(outState);

        if (photoUri != null) {
            outState.putString("de.ecotastic.android.camerautil.example.TakePhotoActivity.PHOTO_URI_STATE", photoUri.toString());
        }

        if (photoOutputUri != null) {
            outState.putString("de.ecotastic.android.camerautil.example.TakePhotoActivity.PHOTO_OUTPUT_URI_STATE", photoOutputUri.toString());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    /**
     * Values for pendingAction, replayed in onRequestPermissionsResult.
     */
    protected interface PendingAction {
        int CAMERA = 1;
        int GALLERY = 2;
        int TAKE_OR_SELECT = 3;
    }

    public void startPhotoSourceChoice() {

        // Reset so that a permission grant reopens this chooser rather than the options dialog.
        optionsRequested = false;

        if (!requestPermission(PendingAction.TAKE_OR_SELECT)) {
            return;
        }

        showPhotoSourceDialog(this, new AlertDialogBuilder.ListCallback() {
                @Override
                public void onSelection(AlertDialogBuilder dialog, View itemView, int which, CharSequence text) {
                switch (which) {
                    case 0:
                        openCamera();
                        break;
                    case 1:
                        openGallery();
                        break;
                }
            }

        });
    }

    public void showImageOptionsDialog(String path, Boolean cropEnabled, Boolean circleCrop) {
        // The arguments are stored before the permission check so the replay after a grant uses
        // the same path and crop flags.
        imagePath = path;
        this.cropEnabled = cropEnabled;
        this.circleCrop = circleCrop;
        optionsRequested = true;

        if (!requestPermission(PendingAction.TAKE_OR_SELECT)) {
            return;
        }

        ImageOptionsDialog dialog = ImageOptionsDialog.Companion.create(path, cropEnabled, circleCrop, false);
        // Option choices from the dialog go to onImageOptionSelected.
        dialog.setListener(this::onImageOptionSelected);
        dialog.show(getSupportFragmentManager(), "ImageOptionsDialog");
    }

    // 0 opens the photo, 1 and 2 open a camera, 3 and 4 open the gallery
    protected void onImageOptionSelected(int option, String path) {
        switch (option) {
            case 0:
                openPhotoViewer(path);
                break;
            case 1:
            case 2:
                if (vehicleMode) {
                    openUniformCamera();
                } else {
                    openVehicleCamera();
                }
                break;
            case 3:
            case 4:
                openGallery();
                break;
        }
    }

    /**
     * Works like showImageOptionsDialog but also sets vehicleMode; a replay after a permission
     * grant goes through showImageOptionsDialog, which keeps the stored vehicleMode.
     */
    public void showVehicleImageOptionsDialog(String path, Boolean cropEnabled, Boolean circleCrop, Boolean vehicleMode) {
        imagePath = path;
        this.cropEnabled = cropEnabled;
        this.circleCrop = circleCrop;
        this.vehicleMode = vehicleMode;
        optionsRequested = true;

        if (!requestPermission(PendingAction.TAKE_OR_SELECT)) {
            return;
        }

        ImageOptionsDialog dialog = ImageOptionsDialog.Companion.create(path, cropEnabled, circleCrop, false);
        dialog.setListener(this::onImageOptionSelected);
        dialog.show(getSupportFragmentManager(), "ImageOptionsDialog");
    }
}
