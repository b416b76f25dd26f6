/*
 * Models one selectable choice inside a customization: id, name, price and image links, plus
 * in-memory selected, enabled and sort state. JSON conversion carries only price, id, image links
 * and name. The other three exist only in memory and in the Parcel, and because cloneOption copies
 * through JSON, a clone returns to their defaults.
 */
package com.garrefen.library.model.store;

import android.os.Parcel;
import android.os.Parcelable;

import app.converter.JsonEntity;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreItemOption implements JsonEntity, Parcelable {

    private double price;
    @SerializedName("_id")
    private String id;
    @SerializedName("image_url")
    private String imageUrl;
    private String name;
    @SerializedName("image_thumb_url")
    private String imageThumbUrl;
    private boolean selected;
    private boolean enabled = true;
    @SerializedName("sort")
    private int mSort = Integer.MAX_VALUE;

    public StoreItemOption() {
        super();
    }

    /**
     * Round-trips through toJSON and parse, so the copy is unselected, enabled and keeps the
     * default sort; errors are logged and the partial copy is returned.
     */
    public StoreItemOption cloneOption() {
        StoreItemOption newOption = new StoreItemOption();
        try
        {
            newOption.parse(toJSON());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newOption;
    }

    public String getId() {
        return id;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getJSONObjectId() {
        return null;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getSort() {
        return mSort;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public StoreItemOption parse(JSONObject object) throws Exception {
        // optDouble gives NaN when "price" is missing, which toJSON later skips.
        price = object.optDouble("price");
        id = object.optString("_id");
        // Image links change only when their key is present, so parsing into a reused object keeps
        // the old links otherwise.
        if(object.has("image_thumb_url")) {
            imageThumbUrl = object.getString("image_thumb_url");
        }
        if(object.has("image_url")) {
            imageUrl = object.getString("image_url");
        }
        name = object.optString("name");
        return this;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void setJSONObjectId(String id) {

    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSort(int sort) {
        this.mSort = sort;
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject object = new JSONObject();
        // Skipped because org.json's put rejects NaN with a JSONException, which would fail the
        // whole conversion.
        if (!Double.isNaN(price)) {
            object.put("price", price);
        }
        object.put("_id", id);
        // Null links are dropped from the output, since put with a null value removes the key.
        object.put("image_thumb_url", imageThumbUrl);
        object.put("image_url", imageUrl);
        object.put("name", name);
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor, which reads the values back in this
        // sequence.
        dest.writeDouble(this.price);
        dest.writeString(this.id);
        dest.writeString(this.imageUrl);
        dest.writeString(this.name);
        dest.writeString(this.imageThumbUrl);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mSort);
    }

    protected StoreItemOption(Parcel in) {
        this.price = in.readDouble();
        this.id = in.readString();
        this.imageUrl = in.readString();
        this.name = in.readString();
        this.imageThumbUrl = in.readString();
        this.selected = in.readByte() != 0;
        this.enabled = in.readByte() != 0;
        this.mSort = in.readInt();
    }

    public static final Creator<StoreItemOption> CREATOR = new Creator<StoreItemOption>() {
        @Override
        public StoreItemOption createFromParcel(Parcel source) {
            return new StoreItemOption(source);
        }

        @Override
        public StoreItemOption[] newArray(int size) {
            return new StoreItemOption[size];
        }
    };
}
