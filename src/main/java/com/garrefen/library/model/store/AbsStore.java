package com.garrefen.library.model.store;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the store entries: each kind names its type, which is parcelled first (Store.CREATOR
 * reads that int back before the Store fields).
 */
public abstract class AbsStore implements Parcelable {

    public abstract int getType();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getType());
    }
}
