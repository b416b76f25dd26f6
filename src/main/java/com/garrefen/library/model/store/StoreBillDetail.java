/*
 * Holds the fee breakdown of a store order bill and turns it into currency-prefixed display
 * strings. Values arrive through Gson by the SerializedName keys, through parse from a JSONObject,
 * or from a Parcel. A positive partner fee switches the delivery fee getter, the discount getters
 * and getTotal from totalFee and discount to the partner fee and partner discount. Each string
 * getter that shows an amount calls getCurrency, so currency must hold a valid ISO 4217 code
 * before any of them is used.
 */
package com.garrefen.library.model.store;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.MoneyFormat;

import com.google.gson.annotations.SerializedName;

import app.converter.JsonEntity;

import java.util.Currency;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreBillDetail implements JsonEntity, Parcelable {
    /**
     * Standard delivery discount, used in place of mPartnerDiscount when the partner fee is not
     * positive.
     */
    private double discount;
    @SerializedName("item_discount")
    private double mItemDiscount;
    @SerializedName("item_vat_fee")
    private double mVATFee;
    private double duration;
    @SerializedName("stop_fee")
    private double stopFee;
    @SerializedName("request_fee")
    private double requestFee;
    private double distance;
    @SerializedName("user_bonus_account")
    private double userBonusAccount;
    @SerializedName("total_pay")
    private double totalPay;
    /**
     * ISO 4217 currency code, turned into a symbol by getCurrency.
     */
    private String currency;
    @SerializedName("item_fee")
    private double itemFee;
    @SerializedName("user_main_account")
    private double userMainAccount;
    @SerializedName("distance_fee")
    private double distanceFee;
    /**
     * The partner fields, promo message and surcharge come only through Gson and parcels; parse
     * and toJSON never read or write them.
     */
    @SerializedName("partner_distance_fee")
    private double mPartnerDistanceFee;
    @SerializedName("partner_fee")
    private double mPartnerFee;
    @SerializedName("partner_discount")
    private double mPartnerDiscount;
    @SerializedName("promo_message")
    private String mPromoMessage;
    @SerializedName("surcharge")
    private float mSurcharge;
    @SerializedName("total_fee")
    private double totalFee;

    public StoreBillDetail() {
    }

    /**
     * Looks up the code with java.util.Currency and returns its symbol for the default locale. An
     * unknown code throws IllegalArgumentException, and a null code throws NullPointerException.
     */
    public String getCurrency() {
        return Currency.getInstance(currency).getSymbol();
    }

    /**
     * Picks the partner discount when a partner fee is present, otherwise the standard discount.
     * Returns null when the chosen discount is not positive, so a partner fee with a zero partner
     * discount gives null even if discount is positive.
     */
    public String getDeliveryDiscountString() {
        if (getPartnerFee() > 0) {
            if (getPartnerDiscount() > 0) {
                return getCurrency() + MoneyFormat.formatAmount(getPartnerDiscount());
            }
        } else {
            if (discount > 0) {
                return getCurrency() + MoneyFormat.formatAmount(discount);
            }
        }
        return null;
    }

    /**
     * With a positive partner fee, shows that fee; otherwise shows totalFee.
     */
    public String getDeliveryFee() {
        if (getPartnerFee() > 0) {
            return getCurrency() + MoneyFormat.formatAmount(getPartnerFee());
        } else {
            return getCurrency() + MoneyFormat.formatAmount(getTotalFee());
        }
    }

    /**
     * Item discount plus whichever delivery discount applies, e.g. an item discount of 10, a
     * partner fee of 0 and a discount of 5 give 15.
     */
    public double getDiscount() {
        if (getPartnerFee() > 0) {
            return mItemDiscount + getPartnerDiscount();
        } else {
            return mItemDiscount + discount;
        }
    }

    /**
     * Same sum as getDiscount, formatted with a leading minus sign, or null when the sum is not
     * positive.
     */
    public String getDiscountPrice() {
        double disc = 0;
        if (getPartnerFee() > 0) {
            disc = mItemDiscount + getPartnerDiscount();
        } else {
            disc = mItemDiscount + discount;
        }
        if (disc > 0) {
            return "-" + getCurrency() + MoneyFormat.formatAmount(disc);
        }
        return null;
    }

    public double getDistance() {
        return distance;
    }

    public double getDistanceFee() {
        return distanceFee;
    }

    public String getDistantFeeString() {
        return getCurrency() + MoneyFormat.formatAmount(distanceFee);
    }

    public double getDuration() {
        return duration;
    }

    public String getFormatedDistance() {
        return MoneyFormat.formatDecimals(distance, 1);
    }

    public double getItemDiscount() {
        return mItemDiscount;
    }

    public String getItemDiscountString() {
        if (mItemDiscount > 0) {
            return getCurrency() + MoneyFormat.formatAmount(mItemDiscount);
        } else {
            return null;
        }
    }

    public double getItemFee() {
        return itemFee;
    }

    @Override
    public String getJSONObjectId() {
        return null;
    }

    public double getPartnerDiscount() {
        return mPartnerDiscount;
    }

    public double getPartnerDistanceFee() {
        return mPartnerDistanceFee;
    }

    public double getPartnerFee() {
        return mPartnerFee;
    }

    public String getPromoMessage() {
        return mPromoMessage;
    }

    public double getRawDiscount() {
        return discount;
    }

    public double getRequestFee() {
        return requestFee;
    }

    public String getRequestFeeString() {
        return getCurrency() + MoneyFormat.formatAmount(requestFee);
    }

    public double getStopFee() {
        return stopFee;
    }

    public float getSurcharge() {
        return mSurcharge;
    }

    /**
     * Amount due after discounts and account deductions: itemFee + delivery fee - item discount -
     * delivery discount - main account - bonus account + VAT. The delivery fee and discount are
     * the partner pair when partnerFee is positive. Example without a partner fee: 100 + 20 - 10 -
     * 5 - 30 - 0 + 8 = 83. totalPay is not used here.
     */
    public String getTotal() {
        if (getPartnerFee() > 0) {
            return getCurrency() + MoneyFormat
                    .formatAmount(itemFee +
                            getPartnerFee() -
                            mItemDiscount -
                            getPartnerDiscount() -
                            userMainAccount -
                            userBonusAccount + mVATFee);
        } else {
            return getCurrency() + MoneyFormat
                    .formatAmount(itemFee +
                            getTotalFee() -
                            mItemDiscount -
                            discount -
                            userMainAccount -
                            userBonusAccount + mVATFee);
        }
    }

    public double getTotalFee() {
        return totalFee;
    }

    public double getTotalPay() {
        return totalPay;
    }

    public double getUserBonusAccount() {
        return userBonusAccount;
    }

    public double getUserMainAccount() {
        return userMainAccount;
    }

    public double getVATFee() {
        return mVATFee;
    }

    @Override
    public JsonEntity parse(JSONObject source) throws Exception {
        setTotalFee(source.getDouble("total_fee"));
        discount = source.getDouble("discount");
        mItemDiscount = source.getDouble("item_discount");
        // duration is read with getInt, so a fractional value loses its fraction, e.g. 12.7
        // becomes 12, before it is stored as a double.
        setDuration(source.getInt("duration"));
        stopFee = source.getDouble("stop_fee");
        requestFee = source.getDouble("request_fee");
        setDistance(source.getDouble("distance"));
        userBonusAccount = source.getDouble("user_bonus_account");
        setTotalPay(source.getDouble("total_pay"));
        setCurrency(source.getString("currency"));
        setItemFee(source.getDouble("item_fee"));
        userMainAccount = source.getDouble("user_main_account");
        distanceFee = source.getDouble("distance_fee");
        mVATFee = source.optDouble("item_vat_fee", 0);
        return this;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Takes an int, so only whole amounts can be set through this setter and the other int setters
     * below; the value widens to double.
     */
    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDistanceFee(int distanceFee) {
        this.distanceFee = distanceFee;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setItemFee(double itemFee) {
        this.itemFee = itemFee;
    }

    /**
     * No id is kept; getJSONObjectId returns null.
     */
    @Override
    public void setJSONObjectId(String id) {

    }

    public void setPartnerDiscount(double partnerDiscount) {
        mPartnerDiscount = partnerDiscount;
    }

    public void setPartnerDistanceFee(double partnerDistanceFee) {
        mPartnerDistanceFee = partnerDistanceFee;
    }

    public void setPartnerFee(double partnerFee) {
        this.mPartnerFee = partnerFee;
    }

    public void setPromoMessage(String promoMessage) {
        this.mPromoMessage = promoMessage;
    }

    public void setRequestFee(int requestFee) {
        this.requestFee = requestFee;
    }

    public void setStopFee(int stopFee) {
        this.stopFee = stopFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public void setTotalPay(double totalPay) {
        this.totalPay = totalPay;
    }

    public void setUserBonusAccount(int userBonusAccount) {
        this.userBonusAccount = userBonusAccount;
    }

    public void setUserMainAccount(int userMainAccount) {
        this.userMainAccount = userMainAccount;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("total_fee", totalFee);
        result.put("discount", discount);
        result.put("item_discount", mItemDiscount);
        result.put("duration", duration);
        result.put("stop_fee", stopFee);
        result.put("request_fee", requestFee);
        result.put("distance", distance);
        result.put("user_bonus_account", userBonusAccount);
        result.put("total_pay", totalPay);
        result.put("currency", currency);
        result.put("item_fee", itemFee);
        result.put("user_main_account", userMainAccount);
        result.put("distance_fee", distanceFee);
        result.put("item_vat_fee", mVATFee);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.mVATFee);
        dest.writeDouble(this.totalFee);
        dest.writeDouble(this.discount);
        dest.writeDouble(this.mItemDiscount);
        dest.writeDouble(this.duration);
        dest.writeDouble(this.stopFee);
        dest.writeDouble(this.requestFee);
        dest.writeDouble(this.distance);
        dest.writeDouble(this.userBonusAccount);
        dest.writeDouble(this.totalPay);
        dest.writeString(this.currency);
        dest.writeDouble(this.itemFee);
        dest.writeDouble(this.userMainAccount);
        dest.writeDouble(this.distanceFee);
        dest.writeDouble(this.mPartnerDistanceFee);
        dest.writeDouble(this.mPartnerFee);
        dest.writeDouble(this.mPartnerDiscount);
        dest.writeString(this.mPromoMessage);
        dest.writeFloat(this.mSurcharge);
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them.
     */
    protected StoreBillDetail(Parcel in) {
        this.mVATFee = in.readDouble();
        this.totalFee = in.readDouble();
        this.discount = in.readDouble();
        this.mItemDiscount = in.readDouble();
        this.duration = in.readDouble();
        this.stopFee = in.readDouble();
        this.requestFee = in.readDouble();
        this.distance = in.readDouble();
        this.userBonusAccount = in.readDouble();
        this.totalPay = in.readDouble();
        this.currency = in.readString();
        this.itemFee = in.readDouble();
        this.userMainAccount = in.readDouble();
        this.distanceFee = in.readDouble();
        this.mPartnerDistanceFee = in.readDouble();
        this.mPartnerFee = in.readDouble();
        this.mPartnerDiscount = in.readDouble();
        this.mPromoMessage = in.readString();
        this.mSurcharge = in.readFloat();
    }

    public static final Creator<StoreBillDetail> CREATOR = new Creator<StoreBillDetail>() {
        @Override
        public StoreBillDetail createFromParcel(Parcel source) {
            return new StoreBillDetail(source);
        }

        @Override
        public StoreBillDetail[] newArray(int size) {
            return new StoreBillDetail[size];
        }
    };
}
