/*
 * Enumerates the channel SDK types the union SDK can run on; each constant carries a string equal
 * to its own name, returned by getType.
 */
package com.soldevan.sdk.union.combine;

public enum SDKType {
    XQ("XQ"),
    /*
    OPPO
     */
    OPPO("OPPO"),

    /*
    vivo
     */
    VIVO("VIVO"),

    /*
    小米
     */
    MI("MI"),

    /*
    应用宝
     */
    YSDK("YSDK"),

    /*
    华为
     */
    HUAWEI("HUAWEI"),


    /*
    阿里
     */
    ALI("ALI"),

    /*
    4399
     */
    M4399("M4399"),

    /*
    拇指串运营
     */
    MUZHI("MUZHI"),

    QUICK("QUICK"),

    /*
    弹玩
     */
    TAN_WAN("TAN_WAN"),

    /*
    MOKE
     */
    MOKE("MOKE");

    /**
     * Set once by the constructor and never changed afterwards.
     */
    private String type;

    private SDKType(String type) {
        this.type=type;
    }

    public String getType() {
        return type;
    }
}
