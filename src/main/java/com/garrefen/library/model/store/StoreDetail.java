/*
 * Holds one store's catalog data (a Store, its item types and its items) together with order
 * details: address, remark, promo code, service and payment method. It converts this data to and
 * from JSON and Android Parcels. parse keeps only active types and enabled items. filterItems must
 * then run to sort types and items, link each kept item to its type, record where each type starts
 * in the flat item list and build the visible-type list. onRemoveSelectedItem and updateItem
 * change entries of that list in place, and getItemsString serializes the entries with a positive
 * quantity for an order.
 */
package com.garrefen.library.model.store;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.TextViewUtils;

import com.garrefen.library.model.GeoAddress;
import com.garrefen.library.model.ItemType;
import com.garrefen.library.model.ServiceProvider;
import com.garrefen.library.model.payment.PaymentMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetail implements Parcelable {

    private Store store;
    private List<ItemType> itemTypes = null;
    /**
     * Subset of itemTypes, in sorted order, that ended up with at least one item after
     * filterItems; it stays null, not empty, when no type matched.
     */
    private List<ItemType> mVisibleItemTypes = null;
    /**
     * After filterItems this is one flat list grouped by type in type order, and each visible
     * type's start index points into it.
     */
    private List<StoreItem> items = null;
    private GeoAddress address;
    private String remark, promoCode;
    private ServiceProvider service;
    private PaymentMethod mPaymentMethod;

    public StoreDetail() {
        super();
    }


    /**
     * Requires itemTypes and items to be non-null, since both are sorted or iterated without
     * checks, so call it after parse with both keys present or after the setters.
     */
    public void filterItems() {

        List<StoreItem> itemsFiltered = new ArrayList<>();
        // Reset so each call rebuilds the visible list from scratch instead of appending to an
        // earlier result.
        mVisibleItemTypes = null;
        // Sorts in place by ascending sort value, with ties ordered by lowercase name; e.g. types
        // with sort 2 and 5 give diff -3, so the sort-2 type comes first.
        Collections.sort(itemTypes, new Comparator<ItemType>() {
            @Override
            public int compare(ItemType itemType1, ItemType itemType2) {
                int diff = itemType1.getSort() - itemType2.getSort();
                if(diff == 0) {
                    return TextViewUtils.compareNormalized(itemType1.getName().toLowerCase(), itemType2.getName().toLowerCase());
                }
                return diff;
            }
        });

        for (ItemType type : itemTypes) {
            // parse already drops inactive types, but a list given through setItemTypes may still
            // hold them.
            if(type.getActive() > 0) {
                List<StoreItem> items = new ArrayList<>();
                // Every item is scanned for every type, so an item whose type id matches no active
                // type never reaches the result.
                for (StoreItem item : this.items) {
                    if(item.isEnable() && item.getTypeId().equals(type.getTextId())) {
                        // Links the item back to its type and sorts its options once; the
                        // isSortedOptions guard keeps repeated calls from sorting again.
                        item.setItemType(type);
                        items.add(item);
                        if(!item.isSortedOptions()) {
                            item.sortOptions();
                        }
                    }
                }
                // Types that end up with no items are left out of both the flat list and
                // mVisibleItemTypes.
                if(items.size() > 0) {
                    Collections.sort(items, new Comparator<StoreItem>() {
                        @Override
                        public int compare(StoreItem itemType1, StoreItem itemType2) {
                            int diff = itemType1.getSort() - itemType2.getSort();
                            if(diff == 0) {
                                return TextViewUtils.compareNormalized(itemType1.getName().toLowerCase(), itemType2.getName().toLowerCase());
                            }
                            return diff;
                        }
                    });
                    // The start index is the flat-list size before this type's items are added;
                    // e.g. the first visible type gets 0, and if it holds 3 items the next visible
                    // type gets 3.
                    type.setStartIndex(itemsFiltered.size());
                    itemsFiltered.addAll(items);
                    if(mVisibleItemTypes == null) {
                        // Created lazily so the field stays null when no type has items.
                        mVisibleItemTypes = new ArrayList<>(itemTypes.size());
                    }
                    mVisibleItemTypes.add(type);
                }
            }
        }
        // Replaces the source list; dropped items are gone for good, while kept entries are the
        // same StoreItem objects as before.
        this.items = itemsFiltered;

    }

    public GeoAddress getAddress() {
        return address;
    }

    public List<ItemType> getItemTypes() {
        return itemTypes;
    }

    public List<StoreItem> getItems() {
        return items;
    }

    /**
     * Joins the getJSONForOrder arrays of every item with quantity above zero into one array, so a
     * single item can add several objects. Entries that are not JSON objects are logged and
     * skipped. With nothing ordered the result is "[]". items must be non-null.
     */
    public String getItemsString() {
        JSONArray array = new JSONArray();
        for (StoreItem item : items) {
            if(item.getQuantity() > 0) {
                JSONArray selectedArray = item.getJSONForOrder();
                for (int j = 0; j < selectedArray.length(); j++) {
                    try {
                        array.put(selectedArray.getJSONObject(j));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return array.toString();
    }

    public PaymentMethod getPaymentMethod() {
        return mPaymentMethod;
    }


    public String getPromoCode() {
        return promoCode;
    }

    public String getRemark() {
        return remark;
    }

    public ServiceProvider getService() {
        return service;
    }

    public Store getStore() {
        return store;
    }

    public List<ItemType> getVisibleItemTypes() {
        return mVisibleItemTypes;
    }

    /**
     * Accepts a StoreItem or a StoreItemSelection and ignores any other type.
     */
    public void onRemoveSelectedItem(Object object) {

        if(object instanceof StoreItem) {

            StoreItem itemSelected = (StoreItem)object;

            // Only the first equal item that still has a positive quantity is reset to 0.
            for (StoreItem item : items) {
                if(item.getQuantity() > 0 && item.equals(itemSelected)) {
                    item.setQuantity(0);
                    break;
                }
            }
        }
        else if (object instanceof StoreItemSelection) {
            StoreItemSelection selectionChosen = (StoreItemSelection)object;

            for (StoreItem item : items) {

                // For a selection, only ordered items with at least one customization whose name
                // matches are searched, and the first selection that theSameAs reports equal is
                // taken out.
                if(item.getQuantity() > 0 && item.getCustomizations() != null && item.getCustomizations().size() > 0) {
                    if(item.getName().equals(selectionChosen.getName())) {
                        boolean itemHasGotChosen = false;
                        List<StoreItemSelection> selections = item.getSelectedCuztomizations();
                        for (int i=0; i<selections.size(); i++ ) {
                            StoreItemSelection choice = selections.get(i);
                            if(selectionChosen.theSameAs(choice)) {
                                // Subtracts only that selection's share; e.g. an item of quantity
                                // 3 holding a selection of quantity 2 drops to 1.
                                item.setQuantity(item.getQuantity() - choice.getQuantity());
                                // Removal by index is followed straight away by break, so the loop
                                // never runs on over the shifted list.
                                selections.remove(i);
                                itemHasGotChosen = true;
                                break;
                            }
                        }
                        // Stop at the first removal; if this item held no match, the search moves
                        // on to later items with the same name.
                        if(itemHasGotChosen) {
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * "store" is required, and getJSONObject throws when it is missing. "item_types" and "items"
     * are optional; when absent, the fields keep their earlier values (null on a new object).
     * Returns this for chaining.
     */
    public StoreDetail parse(JSONObject object) throws Exception {
        store = new Store();
        store.parse(object.getJSONObject("store"));

        if(object.has("item_types")) {
            JSONArray array = object.getJSONArray("item_types");
            itemTypes = new ArrayList<ItemType>();
            for (int i = 0; i < array.length(); i++) {
                ItemType itemType = new ItemType();
                itemType.parse(array.getJSONObject(i));
                if(itemType.getActive() > 0) {
                    itemTypes.add(itemType);
                }
            }
        }

        if(object.has("items")) {
            JSONArray array = object.getJSONArray("items");
            items = new ArrayList<StoreItem>();
            for (int i = 0; i < array.length(); i++) {
                StoreItem item = new StoreItem();
                item.parse(array.getJSONObject(i));
                if(item.isEnable()) {
                    items.add(item);
                }
            }
        }
        return this;
    }

    public void setAddress(GeoAddress address) {
        this.address = address;
    }

    public void setItemTypes(List<ItemType> itemTypes) {
        this.itemTypes = itemTypes;
    }

    public void setItems(List<StoreItem> items) {
        this.items = items;
    }

    public void setPaymentMethod(PaymentMethod mPaymentMethod) {
        this.mPaymentMethod = mPaymentMethod;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setService(ServiceProvider service) {
        this.service = service;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    /**
     * Writes only the store and the non-empty lists, so address, remark, promo code, service and
     * payment method travel only through the Parcel. store must be non-null.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("store", store.toJSON());
        if(itemTypes != null && itemTypes.size() > 0) {
            JSONArray array = new JSONArray();
            for (ItemType itemType : itemTypes) {
                array.put(itemType.toJSON());
            }
            object.put("item_types",array);
        }
        if(items != null && items.size() > 0) {

            JSONArray array = new JSONArray();
            for (StoreItem item : items) {
                array.put(item.toJSON());
            }
            object.put("items",array);
        }
        return object;
    }
    /**
     * Swaps the first equal element for the given instance at the same index, which keeps order
     * and the types' start indices intact; does nothing when items is null or no element matches.
     */
    public void updateItem(StoreItem item) {
        if(items != null) {
            int index = -1;
            for(int i=0; i<items.size(); i++) {
                if(items.get(i).equals(item)) {
                    index = i;
                    break;
                }
            }
            if(index>=0) {
                items.remove(index);
                items.add(index,item);
            }
        }
    }
    public static final Creator<StoreDetail> CREATOR = new Creator<StoreDetail>() {
        public StoreDetail createFromParcel(Parcel source) {
            return new StoreDetail(source);
        }

        public StoreDetail[] newArray(int size) {
            return new StoreDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(itemTypes);
        parcel.writeTypedList(mVisibleItemTypes);
        parcel.writeParcelable(store, i);
        parcel.writeTypedList(items);
        parcel.writeString(promoCode);
        parcel.writeParcelable(address, i);
        parcel.writeString(remark);
        parcel.writeParcelable(service, i);
        parcel.writeInt(mPaymentMethod == null ? -1 : mPaymentMethod.ordinal());
    }

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    protected StoreDetail(Parcel in) {

        itemTypes = null;
        mVisibleItemTypes = null;
        items = null;
        itemTypes = in.createTypedArrayList(ItemType.CREATOR);
        mVisibleItemTypes = in.createTypedArrayList(ItemType.CREATOR);
        store = in.readParcelable(Store.class.getClassLoader());
        items = in.createTypedArrayList(StoreItem.CREATOR);
        promoCode = in.readString();
        address = in.readParcelable(GeoAddress.class.getClassLoader());
        remark = in.readString();
        service = in.readParcelable(ServiceProvider.class.getClassLoader());
        int tmpMPaymentMethod = in.readInt();
        // -1 maps back to null, and any other value indexes PaymentMethod.values().
        this.mPaymentMethod = tmpMPaymentMethod == -1 ? null : PaymentMethod.values()[tmpMPaymentMethod];
    }
}
