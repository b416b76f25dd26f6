/*
 * Base activity that lets a subclass get images from a camera screen or a gallery picker and react
 * to the results through overridable hooks. The entry points showImageSourceDialog and
 * showImageOptions first check the storage permission. When it is missing, they record the pending
 * action so onRequestPermissionsResult can resume it once it is granted. The source is launched
 * with startCameraCapture or openGalleryPicker. onActivityResult then turns the returned paths
 * into file URIs in lastPhotoUri or selectedUris and calls onSingleImageSelected,
 * onMultipleImagesSelected, onCropCompleted or onImageCancelled. Error events from the event bus
 * are shown as snackbars.
 */
package app.photo2;

import android.app.Activity;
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

import app.util.BitmapUtils;
import app.util.Logger2;
import app.util.StoragePermission;

import com.garrefen.camera.CameraActivity;
import com.garrefen.library.BaseActivity;
import com.garrefen.library.R;
import com.google.android.material.snackbar.Snackbar;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.media.PickerConfig;
import app.media.PickerIntents;
import app.media.PickerMode;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.media.MediaPicker;
import app.media.MediaItem;
import app.ui.ImageOptionsDialog;
import app.theme.AlertDialogBuilder;
import app.theme.DialogBase;
import api.error.ServiceUnavailableException;

public class ImagePickerBaseActivity extends BaseActivity {

    /**
     * Static, so one value is shared by every instance of this class and its subclasses. It is set
     * from camera results and single gallery picks, and kept across recreation through the
     * instance state.
     */
    protected static Uri lastPhotoUri;
    /**
     * Replaced by a new list on each multiple-selection gallery result, holding one file URI per
     * picked item in picker order.
     */
    protected static ArrayList<Uri> selectedUris;

    /**
     * Request code of the gallery picker. startCameraCapture also uses it when shouldUseCamera is
     * false, so both paths end in the gallery branch of onActivityResult.
     */
    private static final int REQUEST_PICK_GALLERY_IMAGE = 1001;

    // Request and error result codes of the crop activity
    private static final int REQUEST_CROP_IMAGE = 203;
    private static final int RESULT_CROP_IMAGE_ERROR = 204;

    /**
     * Bundle keys under which lastPhotoUri and photoOutputUri are saved as strings.
     */
    private static final String STATE_KEY_PHOTO_URI = "de.ecotastic.android.camerautil.example.TakePhotoActivity.PHOTO_URI_STATE";
    private static final String STATE_KEY_PHOTO_OUTPUT_URI = "de.ecotastic.android.camerautil.example.TakePhotoActivity.PHOTO_OUTPUT_URI_STATE";
    private static final String IMAGE_OPTIONS_DIALOG = "ImageOptionsDialog";

    /**
     * Request code matched in onRequestPermissionsResult to resume the pending action.
     */
    private static final int REQUEST_PERMISSIONS_STORAGE_CODE = 23;

    /**
     * Set from the crop result URI just before onCropCompleted runs.
     */
    protected Uri photoOutputUri;
    /**
     * True after startCameraCapture and false after openGalleryPicker.
     */
    protected boolean pickingImage;
    /**
     * Holds the Float array that CaptureIntents returns with each successful capture, whether or
     * not a path came back.
     */
    protected Float[] cropPoints;

    /**
     * Target size that cropImage hands to BitmapUtils.
     */
    private int cropHeight = 640;
    private int cropWidth = 640;

    // Permission management
    protected int pendingAction = 3; // 1 = camera, 2 = gallery, 3 = show image options dialog
    /**
     * Arguments of the last showImageOptions call, replayed once the permission is granted.
     */
    private String pendingPath;
    private boolean pendingFirstFlag = true;
    private boolean pendingSecondFlag = true;
    private boolean pendingRetry = false; // Selects the method to call after permission is obtained

    /**
     * Shown for UnknownHostException events. The string resource is rendered as HTML, and the
     * 10000 ms duration set below replaces LENGTH_LONG.
     */
    private void showNoNetworkSnackbar(){
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinatorLayout);
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, Html.fromHtml(this.getString(R.string.no_network_dialog_content_no_retry)), Snackbar.LENGTH_LONG);

        View view = snackbar.getView();
        view.setBackgroundColor(Color.DKGRAY);
        snackbar.setDuration(10000);
        snackbar.show();
    }

    @Override
    public void onServiceUnavailable() {

        // Does nothing when the current layout has no view with the coordinatorLayout id.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinatorLayout);
        if (coordinatorLayout != null) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, Html.fromHtml(this.getString(R.string.system_upgrading)), Snackbar.LENGTH_LONG);

            View view = snackbar.getView();
            view.setBackgroundColor(Color.DKGRAY);
            snackbar.setDuration(10000);
            snackbar.show();
        }

    }

    /**
     * Passed to CameraActivity on every camera launch; subclasses override it to change the value.
     */
    protected int getCaptureMode() {
        return 0;
    }

    /**
     * Check for required permission and request if necessary
     *
     * @param requestedAction 1 = camera, 2 = gallery, 3 = image options dialog
     * @return true if permission granted
     */
    protected boolean checkAndRequestPermission(int requestedAction) {
        // Recorded before the check so that a granted request can resume this action. A false
        // return means the system prompt is pending, and the caller must leave the follow-up to
        // onRequestPermissionsResult.
        this.pendingAction = requestedAction;
        StoragePermission storagePermission = StoragePermission.INSTANCE;
        if (ContextCompat.checkSelfPermission(this, storagePermission.getStoragePermission()) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ImagePickerBaseActivity.this, new String[]{storagePermission.getStoragePermission()}, REQUEST_PERMISSIONS_STORAGE_CODE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Override method in subclass to pick from the gallery instead of the camera
     *
     * @return true to allow camera
     */
    protected boolean shouldUseCamera() {
        return true;
    }

    /**
     * Image options fragment callback function
     * Override this method for any desired functionality
     *
     * @param pendingAction 1 or 2 = camera, 3 or 4 = gallery
     * @param path the path passed along by the dialog
     */
    protected void onOptionSelected(int pendingAction, String path) {
        // Any value outside 1 to 4 does nothing.
        switch (pendingAction) {
            case 1:
            case 2:
                this.startCameraCapture();
                break;
            case 3:
            case 4:
                this.openGalleryPicker();
                break;
        }
    }

    protected void logMessage(final String message) {
        // Tags the log entry with the runtime subclass name rather than this base class.
        Logger2.log(this.getClass().getName(), message);
    }

    /**
     * Read both when the picker is launched and when its result is parsed, so the answer must not
     * change between the two.
     */
    public Boolean isMultipleSelection() {
        return false;
    }

    protected void onCropCompleted() {
    }

    protected void onImageCancelled() {
    }

    /**
     * Both callers in this class set lastPhotoUri just before calling this, so the default logging
     * can dereference it.
     */
    protected void onSingleImageSelected() {
        logMessage("Your photo is stored under: " + ImagePickerBaseActivity.lastPhotoUri.toString());
    }

    protected void onMultipleImagesSelected() {
    }

    /**
     * Writes a compressed copy of inputUri to outputUri, sized by cropWidth and cropHeight (both
     * 640).
     */
    public void cropImage(Uri inputUri, Uri outputUri) {
        BitmapUtils.compressImageToFile(inputUri, outputUri, this.cropWidth, this.cropHeight);
    }

    /**
     * The item order fixes the positions: 0 is camera and 1 is gallery, which the callback in
     * showImageSourceDialog relies on. The negative button reports a cancellation through
     * onImageCancelled.
     */
    public void showImageOptionsDialog(Context context, AlertDialogBuilder.ListCallback listener) {
        AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(context);

        builder.setTitle(R.string.dialog_title_photos_options);
        builder.setItems(new String[]{context.getString(R.string.get_from_camera),
                context.getString(R.string.get_from_gallery)});
        builder.setCancelable(false);
        builder.setItemsCallback(listener);
        builder.setNegativeText(R.string.cancel);
        builder.onNegative(new AlertDialogBuilder.ButtonCallback() {
            @Override
            public void onClick(AlertDialogBuilder dialog, DialogBase dialogBase) {
                onImageCancelled();
            }
        });
        builder.show();

    }

    /**
     * Performs no permission check itself. When shouldUseCamera is false, it opens MediaPicker
     * under the gallery request code instead of the camera.
     */
    protected void startCameraCapture() {
        pickingImage = true;
        if (this.shouldUseCamera()) {
            CameraActivity.Companion.startFromActivity(this, this.getCaptureMode(), false);
        } else {
            MediaPicker.Companion.create().start(this, REQUEST_PICK_GALLERY_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Capture results are recognised by CaptureIntents, not by a request code of this class. A
        // successful capture with no path counts as a cancellation.
        if (CaptureIntents.Companion.isCaptureSuccessful(requestCode, resultCode, data)) {
            String path = CaptureIntents.Companion.getFilePath(data);
            cropPoints = CaptureIntents.Companion.getOrientation(data);
            if (path != null) {
                lastPhotoUri = Uri.fromFile(new File(path));
                onSingleImageSelected();
            } else {
                onImageCancelled();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_GALLERY_IMAGE && data != null) {
            try {
                if (isMultipleSelection()) {

                    // A new list replaces the previous selection before any items are added.
                    ImagePickerBaseActivity.this.selectedUris = new ArrayList<>();
                    List<MediaItem> mediaItems = MediaPicker.Companion.getImages(data);
                    // A null list from getImages would throw here and end in the catch below, so
                    // no hook would run.
                    for (MediaItem item : mediaItems) {
                        Uri imageUri = Uri.fromFile(new File(item.getPath()));
                        ImagePickerBaseActivity.this.selectedUris.add(imageUri);
                    }

                    onMultipleImagesSelected();
                } else {
                    List<MediaItem> mediaItems = MediaPicker.Companion.getImages(data);

                    // An empty or null single-mode result calls no hook at all, not even
                    // onImageCancelled.
                    if(mediaItems != null && !mediaItems.isEmpty()) {
                        MediaItem item = mediaItems.get(0);
                        lastPhotoUri = Uri.fromFile(new File(item.getPath()));
                        onSingleImageSelected();
                    }
                }
            } catch(Exception ex) {
                // Any failure while reading the picked items is printed, and no selection or
                // cancel hook is called.
                ex.printStackTrace();
            }
        } else {
            // Every crop outcome other than RESULT_OK, and every unmatched request or result code,
            // ends in onImageCancelled. The early return in the error branch keeps that call from
            // happening twice.
            if (requestCode == REQUEST_CROP_IMAGE) {
                CropImageView.CropResult result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    photoOutputUri = result.getUri();
                    onCropCompleted();
                    return;
                } else if (resultCode == RESULT_CROP_IMAGE_ERROR) {
                    onImageCancelled();
                    return;
                }
            }
            onImageCancelled();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Throwable e) {
        if( e instanceof ServiceUnavailableException ){
            onServiceUnavailable();
        }else if(e instanceof UnknownHostException){
            showNoNetworkSnackbar();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_PERMISSIONS_STORAGE_CODE:
                // An empty or denied result runs no action and calls no hook.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    switch (pendingAction) {
                        case 1: {
                            startCameraCapture();
                            break;
                        }
                        case 2: {
                            openGalleryPicker();
                            break;
                        }
                        case 3: {
                            // pendingRetry tells which entry point made the request:
                            // showImageOptions sets it true and showImageSourceDialog sets it
                            // false.
                            if (pendingRetry) {
                                showImageOptions(pendingPath, pendingFirstFlag, pendingSecondFlag);
                            } else {
                                showImageSourceDialog();
                            }
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Each URI is restored only if its key was saved. Because lastPhotoUri is static,
        // restoring it overwrites the value for every instance.
        if (savedInstanceState.containsKey(STATE_KEY_PHOTO_URI)) {
            ImagePickerBaseActivity.lastPhotoUri = Uri.parse(savedInstanceState.getString(STATE_KEY_PHOTO_URI));
        }

        if (savedInstanceState.containsKey(STATE_KEY_PHOTO_OUTPUT_URI)) {
            photoOutputUri = Uri.parse(savedInstanceState.getString(STATE_KEY_PHOTO_OUTPUT_URI));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Null URIs are skipped, which matches the containsKey checks on restore.
        if (ImagePickerBaseActivity.lastPhotoUri != null) {
            savedInstanceState.putString(STATE_KEY_PHOTO_URI, ImagePickerBaseActivity.lastPhotoUri.toString());
        }

        if (photoOutputUri != null) {
            savedInstanceState.putString(STATE_KEY_PHOTO_OUTPUT_URI, photoOutputUri.toString());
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
     * Clears pickingImage, picks single or multiple mode from isMultipleSelection and hides the
     * in-picker camera. The result returns under REQUEST_PICK_GALLERY_IMAGE.
     */
    public void openGalleryPicker() {
        pickingImage = false;
        PickerConfig pickerConfig = new PickerConfig();
        if (isMultipleSelection()) {
            pickerConfig.setMode(PickerMode.MULTIPLE);
        } else {
            pickerConfig.setMode(PickerMode.SINGLE);
        }
        pickerConfig.setShowCamera(false);
        pickerConfig.setFolderTitle(getString(R.string.image_chooser));
        pickerConfig.setImageTitle(getString(R.string.image_chooser));
        pickerConfig.setDoneButtonText(getString(R.string.ok));
        startActivityForResult(PickerIntents.createIntent(this, pickerConfig), REQUEST_PICK_GALLERY_IMAGE);
    }

    public void showImageSourceDialog() {
        // Cleared so that, if permission has to be requested, the grant reopens this dialog rather
        // than replaying showImageOptions.
        this.pendingRetry = false;
        if (this.checkAndRequestPermission(3)) {
            this.showImageOptionsDialog(this, new AlertDialogBuilder.ListCallback() {
                @Override
                public void onSelection(AlertDialogBuilder dialog, View itemView, int position, CharSequence text) {
                    // Positions match the item order set in showImageOptionsDialog; other
                    // positions are ignored.
                    switch (position) {
                        case 0:
                            startCameraCapture();
                            break;

                        case 1:
                            openGalleryPicker();
                            break;
                    }
                }
            });
        }
    }

    /**
     * firstFlag and secondFlag must not be null, since they are unboxed into primitive fields
     * before the permission check.
     */
    public void showImageOptions(String path, Boolean firstFlag, Boolean secondFlag) {
        this.pendingPath = path;
        this.pendingFirstFlag = firstFlag;
        this.pendingSecondFlag = secondFlag;
        this.pendingRetry = true;
        if (this.checkAndRequestPermission(3)) {
            ImageOptionsDialog imageOptionsDialog = ImageOptionsDialog.Companion.create(path, firstFlag, secondFlag, false);
            // The dialog's choice goes to onOptionSelected, which subclasses may override.
            imageOptionsDialog.setListener(this::onOptionSelected);
            imageOptionsDialog.show(getSupportFragmentManager(), IMAGE_OPTIONS_DIALOG);
        }
    }
}
