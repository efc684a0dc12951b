/*
 * Plain holder for an aggregated-payment order reply. It keeps a success flag and message, the
 * order id and amount as text, and the role level and name. Getters exist only for the flag,
 * message, order id and amount.
 */
package com.syrorix.model;

/**
 * 聚合支付下单返回
 */
public class Fgpy {

    private boolean result;
    private String msg;
    private String orderid;
    /**
     * Kept as text, not as a number.
     */
    private String amount;
    private String rolelevel;
    private String rolename;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }
}
