/*
 * Holds the payment details for one purchase and turns them into a flat map of server keys for
 * placing an order. Setters return the entity, so calls can be chained. toMap renames each field
 * to its server key, and the two print methods write the values to the error log. extraParams sits
 * beside the main fields but is left out of toMap and is printed separately.
 */
package com.soldevan.sdk.union.order;

import com.soldevan.sdk.union.common.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PayEntity {

    /**
     * Fields start as empty strings or 0, so toMap puts no null values in the map unless a setter
     * is given null.
     */
    private String orderId = "";
    private String serverId = "";
    private String roleId = "";
    private String roleName = "";
    private String accessToken = "";
    /**
     * amount and rate are ints and go into the map as Integer values under total_fee and
     * exchange_rate.
     */
    private int amount = 0;
    private int rate = 0;
    private String payInfo = "";
    private String productId = "";
    private String productName = "";
    private String notifyUrl = "";
    /**
     * Not part of toMap; only printExtraMap reads it.
     */
    private Map<String, Object> extraParams = new HashMap<>();

    public PayEntity() {
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Each setter returns this, so for example new PayEntity().setOrderId(a).setAmount(100) works
     * as one expression.
     */
    public PayEntity setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public PayEntity setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public PayEntity setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public PayEntity setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public PayEntity setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public int getAmount() {
        return amount;
    }

    public PayEntity setAmount(int amount) {
        this.amount = amount;
        return this;
    }

    public int getRate() {
        return rate;
    }

    public PayEntity setRate(int rate) {
        this.rate = rate;
        return this;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public PayEntity setPayInfo(String payInfo) {
        this.payInfo = payInfo;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public PayEntity setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public PayEntity setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public PayEntity setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this entity.
     */
    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be used inside a chain. The map passed
     * in is stored as it is.
     */
    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    /** 支付参数转为下单用的 map */
    public HashMap<String, Object> toMap() {
        // A new map is built on each call, so changing it does not touch the entity. For example,
        // roleId becomes app_role_id, payInfo becomes body and productName becomes product.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cp_trade_no", orderId);
        map.put("server_id", serverId);
        map.put("app_role_id", roleId);
        map.put("app_role_name", roleName);
        map.put("access_token", accessToken);
        map.put("total_fee", amount);
        map.put("exchange_rate", rate);
        map.put("body", payInfo);
        map.put("product_id", productId);
        map.put("product", productName);
        map.put("notify_url", notifyUrl);
        return map;
    }

    public void printParams() {
        // Logs the toMap view, so the keys printed are the server names. A HashMap gives no fixed
        // order, so the lines may come out in any order.
        Map<String, Object> mapParmas = toMap();
        Log.e("====支付参数 start====");
        Set<String> keySet = mapParmas.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            Log.e(next + ":" + mapParmas.get(next));
        }
        Log.e("====支付参数 end====");
    }

    public void printExtraMap() {
        // An empty map prints nothing, not even the start and end markers.
        if (extraParams.size() > 0) {
            Map<String, Object> mapParmas = extraParams;
            Log.e("====支付额外参数 start====");
            Set<String> keySet = mapParmas.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                Log.e(next + ":" + mapParmas.get(next));
            }
            Log.e("====支付额外参数 end====");
        }
    }
}
