/*
 * Holds one store's listing data and moves it between three forms: JSON through the hand-written
 * parse and toJSON pair, Gson through the SerializedName keys on the fields, and Android Parcels
 * through writeToParcel, the Store(Parcel) constructor and CREATOR. parse and toJSON cover only
 * the core listing fields (name, ids, images, contact, tags, location). The Parcel path carries
 * every field, including ratings, promo, ETA bounds and found items. The parcel reader must read
 * fields in exactly the order writeToParcel writes them. The with* methods return the same
 * instance so that parse can chain them.
 */
package com.garrefen.library.model.store;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.TextFormatter;

import com.garrefen.library.model.GeoLocation;
import com.garrefen.library.model.ServiceHour;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store data model
 */
public class Store extends AbsStore {
    /**
     * Rebuilds a Store from a parcel written by writeToParcel.
     */
    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            // One int is read and dropped before delegating, because the Store(Parcel) constructor
            // reads nothing before the name field.
            in.readInt(); // discard the leading int
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };

    /**
     * Promotion attached to a store, filled by Gson from the "promo" object with promo_code mapped
     * onto promoCode. Store exposes it only through getPromoCode and getPromoDescription.
     */
    public static class Promo implements Parcelable {
        @SerializedName("promo_code")
        private String promoCode;
        private String description;

        public Promo() {
        }

        public String getDescription() {
            return description;
        }

        public String getPromoCode() {
            return promoCode;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPromoCode(String promoCode) {
            this.promoCode = promoCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes promoCode and then description; the Parcel constructor below reads them in that
         * same order, so the two must change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.promoCode);
            dest.writeString(this.description);
        }

        protected Promo(Parcel in) {
            this.promoCode = in.readString();
            this.description = in.readString();
        }

        public static final Creator<Promo> CREATOR = new Creator<Promo>() {
            @Override
            public Promo createFromParcel(Parcel source) {
                return new Promo(source);
            }

            @Override
            public Promo[] newArray(int size) {
                return new Promo[size];
            }
        };
    }

    private String name;
    private String parent;
    private List<String> tags;
    private String cityId;
    private String imageThumbUrl;
    private String phone;
    private String imageUrl;
    /**
     * Its coordinates list is read by getGeoLocation, which needs at least two entries whose
     * values are Double.
     */
    private StoreLocation location;
    private String address;
    @SerializedName("_id")
    private int id;
    private String openTime;
    /**
     * ETA bounds, set together by setEDTMinMax and read by getETAMin and getETAMax; neither parse
     * nor toJSON touches them.
     */
    private int min;
    private int max;
    private int group;

    @SerializedName("service_hours")
    private ServiceHour mStoreOpenTime;
    @SerializedName("more_info")
    private String mMoreInfo;
    @SerializedName("short_promo")
    private String mShortPromo;
    @SerializedName("create_time")
    private double mCreateTime;
    @SerializedName("partner")
    private boolean mPartner;
    @SerializedName("promo")
    private Promo mPromo;
    /**
     * Lazily filled cache for getNonAccentName; it is not written to JSON but is carried through
     * parcels.
     */
    private String mNonAccentName;
    /**
     * Starts true, so a Gson payload without a verified key leaves the store verified: Gson runs
     * the no-arg constructor and leaves fields whose keys are absent untouched.
     */
    @SerializedName("verified")
    private boolean mVerified = true;
    @SerializedName("num_rating")
    private int mNumRating;
    @SerializedName("rating")
    private float mRating;
    @SerializedName("service_id")
    private String mServiceId;
    @SerializedName("enable")
    private boolean mEnable;
    /**
     * Item ids under the items key; after a parcel round trip this is a non-null list, because the
     * parcel constructor allocates it before reading.
     */
    @SerializedName("items")
    private ArrayList<Long> mFoundItems;

    /**
     * Fixed kind code 0 for this subclass of AbsStore.
     */
    @Override
    public int getType() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public String getCityId() {
        return cityId;
    }

    /**
     * The cast drops the fractional part, e.g. 1.9 becomes 1.
     */
    public long getCreateTime() {
        return ((long) this.mCreateTime);
    }

    public int getETAMax() {
        return max;
    }

    public int getETAMin() {
        return min;
    }

    public ArrayList<Long> getFoundItems() {
        return mFoundItems;
    }

    /**
     * Builds a new GeoLocation from the coordinates list, passing element 1 first and element 0
     * second. Returns null when there is no location or no coordinates list. A list with fewer
     * than two entries, or with non-Double values, throws from get or from the cast.
     */
    public GeoLocation getGeoLocation() {
        if (location != null &&
                location.getCoordinates() != null)
            return new GeoLocation(
                    (Double) location.getCoordinates().get(1),
                    (Double) location.getCoordinates().get(0));
        else return null;
    }

    public int getGroup() {
        return group;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    /**
     * Treats an empty URL as absent, so callers need only a null check.
     */
    public String getImageUrl() {
        return imageUrl != null && !imageUrl.isEmpty() ? imageUrl : null;
    }

    public int getId() {
        return id;
    }

    public StoreLocation getLocation() {
        return location;
    }

    public String getMoreInfo() {
        return mMoreInfo;
    }

    public String getName() {
        return name;
    }

    /**
     * Computed once from the name, with accents stripped and lower-cased, then cached. Later
     * setName or withName calls don't refresh it, and a value read from a parcel is used as it is.
     */
    public String getNonAccentName() {
        if (mNonAccentName == null) {
            mNonAccentName = TextFormatter.stripAccents(getName()).toLowerCase();
        }
        return mNonAccentName;
    }

    public int getNumRating() {
        return mNumRating;
    }

    /**
     * Caps the display at 200: a count of 250 gives "200+", while 200 itself gives "200".
     */
    public String getNumRatingString() {
        return mNumRating > 200 ? "200+" : String.valueOf(mNumRating);
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getParent() {
        return parent;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Both promo getters read from the nested Promo and return null when none is set.
     */
    public String getPromoCode() {
        return mPromo != null ? mPromo.getPromoCode() : null;
    }

    public String getPromoDescription() {
        return mPromo != null ? mPromo.getDescription() : null;
    }

    public float getRating() {
        return mRating;
    }

    public String getServiceId() {
        return mServiceId;
    }

    public String getShortPromo() {
        return mShortPromo;
    }

    public ServiceHour getStoreOpenTime() {
        return mStoreOpenTime;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Joins the tags with a spaced bullet separator, e.g. ["pizza", "fast"] gives "pizza • fast";
     * null or empty tags give "". The separator is added only once result is non-empty, so a
     * leading empty tag vanishes: ["", "b"] gives "b".
     */
    public String getTagsAsString() {
        String result = "";

        if (tags != null) {
            for (String tag : tags) {
                if ("".equals(result)) {
                    result = tag;
                } else {
                    result = result + " \u2022 " + tag;
                }
            }
        }

        return result;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public boolean isPartner() {
        return mPartner;
    }

    public boolean isVerified() {
        return mVerified;
    }

    /**
     * Fills this instance from a JSON object and returns it. Each key read with getString, getInt
     * or getJSONObject is required, and a missing one throws JSONException. parent is optional and
     * becomes an empty string when absent. Fields outside these keys, such as ratings, promo and
     * ETA bounds, keep their current values.
     */
    public Store parse(JSONObject json) throws Exception {
        withName(json.getString("name"))
                .withParent(json.optString("parent"))
                .withCityId(json.getString("city_id"))
                .withImageThumbUrl(json.getString("image_thumb_url"))
                .withImageUrl(json.getString("image_url"))
                .withPhone(json.getString("phone"))
                .withAddress(json.getString("address"))
                .withId(json.getInt("_id"))
                .withOpenTime(json.getString("open_time"));

        // tags is optional: when the key is absent or JSON null, the current tags list is left as
        // it was.
        if (json.has("tags") && !json.isNull("tags")) {
            JSONArray tagJsons = json.getJSONArray("tags");
            List<String> tags = new ArrayList<>();
            for (int i = 0; i < tagJsons.length(); i++) {
                tags.add(tagJsons.getString(i));
            }
            withTags(tags);
        }

        // location is required, and its parsing is left to StoreLocation.
        StoreLocation loc = new StoreLocation();
        loc.parse(json.getJSONObject("location"));
        withLocation(loc);

        return this;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCreateTime(double createTime) {
        mCreateTime = createTime;
    }

    /**
     * Sets both ETA bounds read back by getETAMin and getETAMax; the values are stored as given,
     * with no check that min is at most max.
     */
    public void setEDTMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setFoundItems(ArrayList<Long> products) {
        mFoundItems = products;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    /**
     * Unboxes the Integer, so passing null throws NullPointerException; withId behaves the same
     * way.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLocation(StoreLocation location) {
        this.location = location;
    }

    public void setMoreInfo(String moreInfo) {
        mMoreInfo = moreInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumRating(int numRating) {
        mNumRating = numRating;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setPartner(boolean partner) {
        mPartner = partner;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRating(float rating) {
        mRating = rating;
    }

    public void setServiceId(String serviceId) {
        mServiceId = serviceId;
    }

    public void setShortPromo(String shortPromo) {
        mShortPromo = shortPromo;
    }

    public void setStoreOpenTime(ServiceHour storeOpenTime) {
        mStoreOpenTime = storeOpenTime;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setVerified(boolean verified) {
        mVerified = verified;
    }

    /**
     * Writes the same keys that parse reads, under the same names, so parse(toJSON()) restores
     * those fields. tags is written only when non-empty, and location only when set.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("name", name);
        result.put("parent", parent);
        result.put("city_id", cityId);
        result.put("image_thumb_url", imageThumbUrl);
        result.put("phone", phone);
        result.put("address", address);
        result.put("image_url", imageUrl);
        result.put("_id", id);
        result.put("open_time", openTime);
        if (tags != null && tags.size() > 0) {
            JSONArray tagJsons = new JSONArray();
            for (String t : tags) {
                tagJsons.put(t);
            }
            result.put("tags", tagJsons);
        }
        if (location != null) {
            result.put("location", location.toJSON());
        }
        return result;
    }

    public Store withAddress(String address) {
        this.address = address;
        return this;
    }

    public Store withCityId(String cityId) {
        this.cityId = cityId;
        return this;
    }

    public Store withId(Integer id) {
        this.id = id;
        return this;
    }

    public Store withImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
        return this;
    }

    public Store withImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public Store withLocation(StoreLocation location) {
        this.location = location;
        return this;
    }

    public Store withName(String name) {
        this.name = name;
        return this;
    }

    public Store withOpenTime(String openTime) {
        this.openTime = openTime;
        return this;
    }

    public Store withParent(String parent) {
        this.parent = parent;
        return this;
    }

    public Store withPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public Store withTags(List<String> tags) {
        this.tags = tags;
        return this;
    }

    /**
     * Parent data is written first, then every Store field. The Store(Parcel) constructor must
     * read them in this exact order and with the same types, so any field added here must be added
     * there at the same position. Booleans travel as a byte: 1 for true, 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.parent);
        dest.writeStringList(this.tags);
        dest.writeString(this.cityId);
        dest.writeString(this.imageThumbUrl);
        dest.writeString(this.phone);
        dest.writeString(this.imageUrl);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.address);
        dest.writeInt(this.id);
        dest.writeString(this.openTime);
        dest.writeInt(this.min);
        dest.writeInt(this.max);
        dest.writeInt(this.group);
        dest.writeParcelable(this.mStoreOpenTime, flags);
        dest.writeString(this.mMoreInfo);
        dest.writeString(this.mShortPromo);
        dest.writeDouble(this.mCreateTime);
        dest.writeByte(this.mPartner ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mPromo, flags);
        dest.writeString(this.mNonAccentName);
        dest.writeByte(this.mVerified ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mNumRating);
        dest.writeFloat(this.mRating);
        dest.writeString(this.mServiceId);
        dest.writeByte(this.mEnable ? (byte) 1 : (byte) 0);
        dest.writeList(this.mFoundItems);
    }

    public Store() {
    }

    /**
     * Starts reading at name, so the parcel position must already be past anything written before
     * the Store fields, as CREATOR arranges by consuming one int.
     */
    public Store(Parcel in) {
        this.name = in.readString();
        this.parent = in.readString();
        this.tags = in.createStringArrayList();
        this.cityId = in.readString();
        this.imageThumbUrl = in.readString();
        this.phone = in.readString();
        this.imageUrl = in.readString();
        this.location = in.readParcelable(StoreLocation.class.getClassLoader());
        this.address = in.readString();
        this.id = in.readInt();
        this.openTime = in.readString();
        this.min = in.readInt();
        this.max = in.readInt();
        this.group = in.readInt();
        this.mStoreOpenTime = in.readParcelable(ServiceHour.class.getClassLoader());
        this.mMoreInfo = in.readString();
        this.mShortPromo = in.readString();
        this.mCreateTime = in.readDouble();
        this.mPartner = in.readByte() != 0;
        this.mPromo = in.readParcelable(Promo.class.getClassLoader());
        this.mNonAccentName = in.readString();
        this.mVerified = in.readByte() != 0;
        this.mNumRating = in.readInt();
        this.mRating = in.readFloat();
        this.mServiceId = in.readString();
        this.mEnable = in.readByte() != 0;
        // Allocated before readList, which appends into the list it is given.
        this.mFoundItems = new ArrayList<>();
        in.readList(this.mFoundItems, Long.class.getClassLoader());
    }

}
