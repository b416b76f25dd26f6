/*
 * Holds a store category as Gson parses it, with English and "vi_VN" names and descriptions, an
 * image URL, tags and the stores added to it, and passes it between components as a Parcelable.
 * The locale getters use ScreenUtils.isVietnamese to choose which variant to return. Lower-cased
 * tags are built lazily and cached.
 */
package com.garrefen.library.model.store;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.ScreenUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Category implements Parcelable {
    /**
     * Rebuilds a Category through the Parcel constructor, which reads the fields in the order
     * writeToParcel writes them.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
    @SerializedName("name_vi_VN")
    private String mNameVN;
    @SerializedName("description_vi_VN")
    private String mDecsriptionVN;

    @SerializedName("name")
    private String mName;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("image_url")
    private String mThumbnailUrl;
    private List<String> tags;
    private List<String> mLowerCaseTags;
    /**
     * Null until stores are set, added or read from a parcel; getRestaurantsCount treats null as
     * zero.
     */
    private List<Store> mStores;

    public Category() {
    }

    public Category(String mName, String mNameVN, String mThumbnailUrl, List<String> tags) {
        this.mName = mName;
        this.mNameVN = mNameVN;
        this.mThumbnailUrl = mThumbnailUrl;
        this.tags = tags;
    }

    /**
     * The read order must match writeToParcel exactly: name, VN name, thumbnail, VN description,
     * description, tags, stores, lower-case tags. Swapping two reads would silently mix up the
     * fields.
     */
    protected Category(Parcel in) {
        this.mName = in.readString();
        this.mNameVN = in.readString();
        this.mThumbnailUrl = in.readString();
        this.mDecsriptionVN = in.readString();
        this.mDescription = in.readString();
        this.tags = in.createStringArrayList();
        this.mStores = in.createTypedArrayList(Store.CREATOR);
        this.mLowerCaseTags = in.createStringArrayList();
    }

    /**
     * Creates the list on the first add; later adds skip a store already present according to
     * Store.equals, so adding the same store twice keeps one entry.
     */
    public void addStore(Store mStore) {
        if (mStores == null) {
            mStores = new ArrayList<>();
            mStores.add(mStore);
        } else {
            if (!mStores.contains(mStore)) {
                mStores.add(mStore);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDecsriptionVN() {
        return mDecsriptionVN;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getImage_url() {
        return mThumbnailUrl;
    }

    public String getLocaleDescription() {
        if (ScreenUtils.isVietnamese()) {
            return mDecsriptionVN;
        }
        return mDescription;
    }

    /**
     * Returns null when the chosen variant was absent from the parsed data, because there is no
     * fallback to the other language.
     */
    public String getLocaleName() {
        if (ScreenUtils.isVietnamese()) {
            return mNameVN;
        }
        return mName;
    }

    public String getLocaleNameSingleLine() {
        // Replaces line breaks with spaces, so "Cafe\nBar" becomes "Cafe Bar"; the localized name
        // must be non-null here.
        return getLocaleName().replace("\n", " ");
    }

    public List<String> getLowerCaseTags() {
        // Built once from tags using the default locale's lower-casing and then cached; a later
        // setTags does not rebuild it, and a copy restored from a parcel already carries it. With
        // no tags and no cache, the result is null.
        if (mLowerCaseTags == null && tags != null) {
            mLowerCaseTags = new ArrayList<>(tags.size());
            for (String tag : tags) {
                mLowerCaseTags.add(tag.toLowerCase());
            }
        }

        return mLowerCaseTags;
    }

    public String getName() {
        return mName;
    }

    public String getNameSingleLine() {
        // Same as getLocaleNameSingleLine, except that it always uses the English name.
        return mName.replace("\n", " ");
    }

    public String getNameVN() {
        return mNameVN;
    }

    public String getName_vi_VN() {
        return mNameVN;
    }

    public int getRestaurantsCount() {
        return mStores == null ? 0 : mStores.size();
    }

    public List<Store> getStores() {
        // Returns the list itself, so changes made by callers affect this category.
        return mStores;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setDecsriptionVN(String mDecsriptionVN) {
        this.mDecsriptionVN = mDecsriptionVN;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public void setImage_url(String mThumbnailUrl) {
        this.mThumbnailUrl = mThumbnailUrl;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setNameVN(String mNameVN) {
        this.mNameVN = mNameVN;
    }

    public void setName_vi_VN(String mNameVN) {
        this.mNameVN = mNameVN;
    }

    public void setStores(List<Store> stores) {
        this.mStores = stores;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setThumbnailUrl(String mThumbnailUrl) {
        this.mThumbnailUrl = mThumbnailUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the parcel format that the Parcel constructor reads;
        // writeTypedList writes each store through that Store's own writeToParcel.
        dest.writeString(this.mName);
        dest.writeString(this.mNameVN);
        dest.writeString(this.mThumbnailUrl);
        dest.writeString(this.mDecsriptionVN);
        dest.writeString(this.mDescription);
        dest.writeStringList(this.tags);
        dest.writeTypedList(this.mStores);
        dest.writeStringList(this.mLowerCaseTags);
    }
}
