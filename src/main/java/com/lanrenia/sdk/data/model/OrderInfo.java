/*
 * Carries one purchase order: the business-side and platform order IDs, product ID and name, total
 * amount, currency code, item type and pass-through extra data. The no-arg constructor starts
 * every string at "" and amount at 0, so a new order holds no null until a setter passes one. As a
 * Parcelable, writeToParcel and the Parcel constructor move the eight fields in one shared order.
 * toString prints all of them.
 */
package com.lanrenia.sdk.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 订单消息类.
 */

public class OrderInfo implements Parcelable {
    /**
     * The two item type values documented for itemTypes: consumable and subscription. setItemTypes
     * stores any string without checking it against these.
     */
    public static final String INAPP = "inapp"; //消耗品
    public static final String SUBS = "subs"; //订阅品



    private String orderIDFromCP;   //业务层订单
    private String orderIDFromSP;   //平台订单
    private String productID;   //物品ID
    private String productName; //物品名
    private double amount;      //物品总金额
    private String currencyCode;    //货币代码
    private String itemTypes;   //物品类型  inapp 为消耗型 subs 为订阅型
    private String extraData;   //透传参数


    public OrderInfo() {
        orderIDFromCP = "";
        orderIDFromSP = "";
        productID = "";
        productName = "";
        amount = 0;
        currencyCode = "";
        itemTypes = "";
        extraData = "";
    }

    /**
     * Reads in writeToParcel's order: four strings, one double, then three strings. The data
     * carries no tags, so a change on one side alone shifts every later field. A string written as
     * null reads back as null, not "".
     */
    protected OrderInfo(Parcel in) {
        orderIDFromCP = in.readString();
        orderIDFromSP = in.readString();
        productID = in.readString();
        productName = in.readString();
        amount = in.readDouble();
        currencyCode = in.readString();
        itemTypes = in.readString();
        extraData = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderIDFromCP);
        dest.writeString(orderIDFromSP);
        dest.writeString(productID);
        dest.writeString(productName);
        // amount travels as a double, so the constructor must read it with readDouble at this same
        // position.
        dest.writeDouble(amount);
        dest.writeString(currencyCode);
        dest.writeString(itemTypes);
        dest.writeString(extraData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    public String getOrderIDFromCP() {
        return orderIDFromCP;
    }

    public void setOrderIDFromCP(String orderIDFromCP) {
        this.orderIDFromCP = orderIDFromCP;
    }

    public String getOrderIDFromSP() {
        return orderIDFromSP;
    }

    public void setOrderIDFromSP(String orderIDFromSP) {
        this.orderIDFromSP = orderIDFromSP;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getItemTypes() {
        return itemTypes;
    }

    public void setItemTypes(String itemTypes) {
        this.itemTypes = itemTypes;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    @Override
    public String toString() 
    {
        // Builds the text by concatenation, so a null field prints as null and amount prints in
        // Java's double format, for example 6.0.
        return "OrderInfo{orderIDFromCP='" + orderIDFromCP + "', orderIDFromSP='" + orderIDFromSP + "', productID='"
                + productID + "', productName='" + productName + "', amount=" + amount + ", currencyCode='"
                + currencyCode + "', itemTypes='" + itemTypes + "', extraData='" + extraData + "'}";
    }

    /**
     * Source retention drops ItemType after compilation. It also declares no list of values, so
     * marking a parameter with it does not limit what can be passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {}
}
