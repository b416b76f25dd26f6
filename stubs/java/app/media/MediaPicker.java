// Stand-in for the image picker library's entry point (not served on Maven Central): starts the
// picker screen and reads the picked images from its result.
package app.media;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaPicker {
    public static final Companion Companion = new Companion();

    private final PickerConfig config = new PickerConfig();

    public MediaPicker single() {
        config.setMode(PickerMode.SINGLE);
        return this;
    }

    public MediaPicker multi() {
        config.setMode(PickerMode.MULTIPLE);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(PickerIntents.createIntent(activity, config), requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(PickerIntents.createIntent(fragment.requireContext(), config), requestCode);
    }

    /** The picked images of a result intent, as the item description sheet reads them. */
    public static List<MediaItem> getSelectedMedia(Intent data) {
        return Companion.getImages(data);
    }

    public static final class Companion {
        private Companion() {
        }

        public MediaPicker create() {
            return new MediaPicker();
        }

        /** The images the picker screen returned; empty when the intent carries none. */
        public List<MediaItem> getImages(Intent data) {
            if (data == null) {
                return Collections.emptyList();
            }
            ArrayList<MediaItem> items = data.getParcelableArrayListExtra(MediaPickerActivity.EXTRA_SELECTED);
            return items != null ? items : Collections.<MediaItem>emptyList();
        }
    }
}
