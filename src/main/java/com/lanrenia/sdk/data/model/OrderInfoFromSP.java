/*
 * Carries a single order id string through its getter and setter.
 */
package com.lanrenia.sdk.data.model;

/**
 * 平台订单.
 */
public class OrderInfoFromSP {

    private String orderID;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
