/*
 * Models one customization group of a store item: its options and how many of them may be picked.
 * The min and max bounds are normalized lazily by validateMinMax to 0 ≤ min ≤ max ≤ option count;
 * this runs at the end of parse and on the first bound getter, then latches. Options are sorted at
 * most once, guarded by mSortedOptions. Selection state lives on the options themselves, which
 * getSelectedCount and getTotalPrice read. cloneItem builds a separate copy with cloned options.
 */
package com.garrefen.library.model.store;

import android.os.Parcel;
import android.os.Parcelable;

import app.converter.JsonEntity;

import app.util.TextViewUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreItemCustomization implements JsonEntity, Parcelable {

    @SerializedName("_id")
    private String id;
    private String name;
    private int sort;
    @SerializedName("min_permitted")
    private Integer minPermitted;
    @SerializedName("max_permitted")
    private Integer maxPermitted;
    private List<StoreItemOption> options = null;
    /**
     * Latched once normalization runs; the setters don't clear it, so bounds set through them
     * afterwards are returned exactly as given.
     */
    private boolean didValidateMinMax = false;
    /**
     * Also becomes true on its own when there are no options, see isSortedOptions.
     */
    private boolean mSortedOptions = false;

    public StoreItemCustomization() {
        super();
    }

    /**
     * Needs options to be non-null. Clamp order matters: max is capped at the option count and
     * floored at 0 before min is capped at max. E.g. with 3 options, min 5 and max absent, max
     * becomes 3 and min is lowered to 3; max -2 becomes 0 and pulls min down to 0.
     */
    private void validateMinMax() {
        if(!didValidateMinMax) {
            if(this.minPermitted == null) {
                this.minPermitted = 0;
            }
            if(this.maxPermitted == null) {
                this.maxPermitted = this.options.size();
            }
            if(this.maxPermitted > this.options.size()) {
                this.maxPermitted = this.options.size();
            }
            if(this.maxPermitted < 0) {
                this.maxPermitted = 0;
            }
            if(this.minPermitted > this.maxPermitted) {
                this.minPermitted = this.maxPermitted;
            }
            if(this.minPermitted < 0) {
                this.minPermitted = 0;
            }
            didValidateMinMax = true;
        }
    }

    /**
     * Bounds are read through the getters, which normalize this object first. sort and both flags
     * are not copied, so the clone has sort 0 and normalizes and sorts again on its own. If
     * anything throws, such as normalizing with null options, the error is logged and the partly
     * filled clone is returned.
     */
    public StoreItemCustomization cloneItem() {
        StoreItemCustomization newCustomization = new StoreItemCustomization();
        try
        {
            newCustomization.setName(getName());
            newCustomization.setMinPermitted(getMinPermitted());
            newCustomization.setMaxPermitted(getMaxPermitted());
            newCustomization.setId(getId());

            newCustomization.setOptions(cloneOptions());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return newCustomization;

    }

    /**
     * A null list stays null. Otherwise each option is cloned through JSON, so the copies come
     * back unselected, enabled and with the default sort.
     */
    public List<StoreItemOption> cloneOptions() {
        List<StoreItemOption> clonedOptions = options;
        if(clonedOptions != null) {
            clonedOptions = new ArrayList<>();
            for (StoreItemOption option : options) {
                clonedOptions.add(option.cloneOption());
            }
        }
        return clonedOptions;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getJSONObjectId() {
        return null;
    }

    public Integer getMaxPermitted() {
        validateMinMax();
        return maxPermitted;
    }

    public Integer getMinPermitted() {
        validateMinMax();
        return minPermitted;
    }

    public String getName() {
        return name;
    }

    public List<StoreItemOption> getOptions() {
        return options;
    }

    /**
     * Requires options to be non-null; counts the options flagged selected.
     */
    public int getSelectedCount() {
        int selected = 0;
        for (StoreItemOption option : options) {
            if (option.isSelected()) {
                selected++;
            }
        }
        return selected;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Sums the prices of the selected options only; e.g. selected options priced 1.5 and 2.0 give
     * 3.5.
     */
    public double getTotalPrice() {
        double price = 0;
        for (StoreItemOption option : options) {
            if(option.isSelected()) {
                price += option.getPrice();
            }
        }
        return price;
    }

    /**
     * A null or empty option list counts as already sorted, and the flag latches true.
     */
    public boolean isSortedOptions() {
        if(!mSortedOptions) {
            if(options == null || options.size() == 0) {
                mSortedOptions = true;
            }
        }
        return mSortedOptions;
    }

    /**
     * options is always non-null after this call, because a missing "options" key gives an empty
     * list. sort is not read from JSON and stays 0. The bounds change only when present and not
     * JSON null, and optInt gives 0 for a non-numeric value.
     */
    public StoreItemCustomization parse(JSONObject object) throws Exception {
        id = object.optString("_id");
        name = object.optString("name");
        if(object.has("options")) {
            JSONArray array = object.getJSONArray("options");
            options = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                StoreItemOption item = new StoreItemOption();
                item.parse(array.getJSONObject(i));
                options.add(item);
            }
        } else {
            options = new ArrayList<>();
        }
        if(object.has("min_permitted") && !object.isNull("min_permitted")) {
            minPermitted = object.optInt("min_permitted");
        }
        if(object.has("max_permitted") && !object.isNull("max_permitted")) {
            maxPermitted = object.optInt("max_permitted");
        }
        validateMinMax();
        return this;
    }

    /**
     * Matches by id and marks the first match selected. It never clears other selections or checks
     * the max, and returns whether a match was found. Option ids must be non-null.
     */
    public boolean selectOption(StoreItemOption optionSelected) {
        boolean isSuccessed = false;
        if(options != null) {
            for (StoreItemOption option : options) {
                if(option.getId().equals(optionSelected.getId())) {
                    option.setSelected(true);
                    isSuccessed = true;
                    break;
                }
            }
        }
        return isSuccessed;
    }
    /**
     * Marks each of this group's options whose id appears in the given list; existing selections
     * are never cleared.
     */
    public void selectOptions(List<StoreItemOption> selectedOptions) {
        if(options != null && selectedOptions != null) {
            for (StoreItemOption option : options) {
                for (StoreItemOption selectedOption : selectedOptions) {
                    if(option.getId().equals(selectedOption.getId())) {
                        option.setSelected(true);
                        break;
                    }
                }
            }
        }
    }
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setJSONObjectId(String id) {

    }

    public void setMaxPermitted(Integer maxPermitted) {
        this.maxPermitted = maxPermitted;
    }

    public void setMinPermitted(Integer minPermitted) {
        this.minPermitted = minPermitted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(List<StoreItemOption> options) {
        this.options = options;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSortedOptions(boolean sortedOptions) {
        mSortedOptions = sortedOptions;
    }

    /**
     * Sorts in place by ascending option sort, with ties by lowercase name. Options that never got
     * a sort keep Integer.MAX_VALUE and so fall to the end in name order.
     */
    public void sortOptions() {
        if (!isSortedOptions()) {
            if (options != null) {
                Collections.sort(options, new Comparator<StoreItemOption>() {
                    @Override
                    public int compare(StoreItemOption item1, StoreItemOption item2) {
                        int diff = item1.getSort() - item2.getSort();
                        if(diff == 0) {
                            return TextViewUtils.compareNormalized(item1.getName().toLowerCase(), item2.getName().toLowerCase());
                        }
                        return diff;
                    }
                });
                setSortedOptions(true);
            }
        }
    }

    /**
     * Writes the bounds as stored, without normalizing. org.json's put drops the key when the
     * value is null, and sort and option selection are not written.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("_id", id);
        object.put("min_permitted", minPermitted);
        object.put("max_permitted", maxPermitted);
        object.put("name", name);
        if(options != null && options.size() > 0) {
            JSONArray array = new JSONArray();
            for (StoreItemOption option : options) {
                array.put(option.toJSON());
            }
            object.put("options",array);
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in writeToParcel's order and restores both flags, so a parceled copy doesn't normalize
     * or sort again.
     */
    protected StoreItemCustomization(Parcel in) {
        this.maxPermitted = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id = in.readString();
        this.minPermitted = (Integer) in.readValue(Integer.class.getClassLoader());
        this.options = in.createTypedArrayList(StoreItemOption.CREATOR);
        this.name = in.readString();
        this.sort = in.readInt();
        this.didValidateMinMax = in.readByte() != 0;
        this.mSortedOptions = in.readByte() != 0;
    }

    public static final Creator<StoreItemCustomization> CREATOR = new Creator<StoreItemCustomization>() {
        @Override
        public StoreItemCustomization createFromParcel(Parcel source) {
            return new StoreItemCustomization(source);
        }

        @Override
        public StoreItemCustomization[] newArray(int size) {
            return new StoreItemCustomization[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the Integer bounds so that a null bound survives the round trip.
        dest.writeValue(this.maxPermitted);
        dest.writeString(this.id);
        dest.writeValue(this.minPermitted);
        dest.writeTypedList(this.options);
        dest.writeString(this.name);
        dest.writeInt(this.sort);
        dest.writeByte(this.didValidateMinMax ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSortedOptions ? (byte) 1 : (byte) 0);
    }
}
