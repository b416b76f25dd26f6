/*
 * Stores VersionedParcelable values in Android Bundles by wrapping them in a ParcelImpl. toBundle
 * places the wrapper inside an inner Bundle under the key "a", then puts that Bundle under the
 * caller's key. fromBundle reverses both steps and returns null whenever anything fails.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.VersionedParcelable;

public class ParcelableBundles {
    private ParcelableBundles() {
    }

    public static <T extends VersionedParcelable> T fromParcelable(Parcelable container) {
        if (!(container instanceof ParcelImpl)) {
            // Any other Parcelable, including null, is rejected with an IllegalArgumentException.
            throw new IllegalArgumentException("Invalid parcel");
        }
        return ((ParcelImpl) container).getVersionedParcel();
    }

    public static <T extends VersionedParcelable> T fromBundle(Bundle bundle, String key) {
        try {
            Bundle wrapperBundle = bundle.getParcelable(key);
            if (wrapperBundle == null) {
                return null;
            }
            // The class loader is set so the inner Bundle can unmarshal the ParcelImpl it holds.
            wrapperBundle.setClassLoader(ParcelableBundles.class.getClassLoader());
            return fromParcelable(wrapperBundle.getParcelable("a"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void toBundle(Bundle bundle, String key, VersionedParcelable value) {
        // A null value writes nothing, so a later fromBundle on an absent key returns null.
        if (value == null) {
            return;
        }
        Bundle wrapperBundle = new Bundle();
        wrapperBundle.putParcelable("a", toParcelable(value));
        bundle.putParcelable(key, wrapperBundle);
    }

    public static Parcelable toParcelable(VersionedParcelable value) {
        return new ParcelImpl(value);
    }
}
