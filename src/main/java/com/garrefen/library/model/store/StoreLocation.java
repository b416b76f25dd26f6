/*
 * Holds a location as a type string plus a coordinate list, converted to and from JSON and Android
 * Parcels. parse reads the type and the numeric coordinates, toJSON writes them back, and the
 * Parcel code carries both fields.
 */
package com.garrefen.library.model.store;

import android.os.Parcel;
import android.os.Parcelable;

import app.converter.JsonEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreLocation implements JsonEntity, Parcelable {

    private String type;
    private List<Double> coordinates = null;

    public StoreLocation() {
        super();
    }
    // Coordinates are stored as [lng, lat].
    public StoreLocation(double lat, double lng) {
        coordinates = new ArrayList<>();
        coordinates.add(lng);
        coordinates.add(lat);
    }
    public List<Double> getCoordinates() {
        return coordinates;
    }

    @Override
    public String getJSONObjectId() {
        return null;
    }

    public String getType() {
        return type;
    }

    /**
     * "type" is required, and getString throws when it is missing. Coordinates are replaced only
     * when present, and getDouble throws on a non-numeric entry.
     */
    public StoreLocation parse(JSONObject object) throws Exception {
        withType(object.getString("type"));
        if(object.has("coordinates")) {
            coordinates = new ArrayList<Double>();
            JSONArray array = object.getJSONArray("coordinates");
            for (int i=0; i<array.length(); i++) {
                coordinates.add(array.getDouble(i));
            }
        }
        return this;
    }

    public void setCoordinates(List<Double> coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public void setJSONObjectId(String id) {

    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * coordinates must be non-null because it is iterated without a check; an empty list gives an
     * empty array.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("type", type);

        JSONArray array = new JSONArray();
        for (Double coordinate : coordinates) {
            array.put(coordinate);
        }
        object.put("coordinates", array);
        return object;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show up here.
     */
    public StoreLocation withCoordinates(List<Double> coordinates) {
        this.coordinates = coordinates;
        return this;
    }

    public StoreLocation withType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeList(this.coordinates);
    }

    protected StoreLocation(Parcel in) {
        this.type = in.readString();
        // A fresh list is always created, so a null coordinate list written by writeList comes
        // back as an empty list.
        this.coordinates = new ArrayList<Double>();
        in.readList(this.coordinates, Double.class.getClassLoader());
    }

    public static final Creator<StoreLocation> CREATOR = new Creator<StoreLocation>() {
        @Override
        public StoreLocation createFromParcel(Parcel source) {
            return new StoreLocation(source);
        }

        @Override
        public StoreLocation[] newArray(int size) {
            return new StoreLocation[size];
        }
    };
}
