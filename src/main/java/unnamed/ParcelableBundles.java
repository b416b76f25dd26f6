package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

public class ParcelableBundles {
    private ParcelableBundles() {
    }

    public static <T extends ParcelableItem> T fromParcelable(Parcelable container) {
        if (!(container instanceof ParcelImpl)) {
            throw new IllegalArgumentException("Invalid parcel");
        }
        return ((ParcelImpl) container).a();
    }

    public static <T extends ParcelableItem> T fromBundle(Bundle bundle, String key) {
        try {
            Bundle wrapperBundle = (Bundle) bundle.getParcelable(key);
            if (wrapperBundle == null) {
                return null;
            }
            wrapperBundle.setClassLoader(ParcelableBundles.class.getClassLoader());
            return fromParcelable(wrapperBundle.getParcelable("a"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void toBundle(Bundle bundle, String key, ParcelableItem value) {
        if (value == null) {
            return;
        }
        Bundle wrapperBundle = new Bundle();
        wrapperBundle.putParcelable("a", toParcelable(value));
        bundle.putParcelable(key, wrapperBundle);
    }

    public static Parcelable toParcelable(ParcelableItem value) {
        return new ParcelImpl(value);
    }
}
