// Stand-in for the image picker library's intent factory (not served on Maven Central).
package app.media;

import android.content.Context;
import android.content.Intent;

public final class PickerIntents {
    static final String EXTRA_CONFIG = PickerConfig.class.getSimpleName();

    private PickerIntents() {
    }

    public static Intent createIntent(Context context, PickerConfig config) {
        return new Intent(context, MediaPickerActivity.class).putExtra(EXTRA_CONFIG, config);
    }
}
