/*
 * Turns JSON bodies from the SDK server into result objects, one method per response kind. Each
 * method reads the top-level "result" flag and "msg". optBoolean gives false when "result" is
 * absent or not boolean, so such a response counts as a failure and its "data" is never read. On
 * success, fields are copied from "data" with opt getters, so absent strings become empty and
 * absent numbers zero. A JSONException from malformed text propagates to the caller.
 */
package com.bridenor.http;

import android.util.Log;

import com.syrorix.model.Fgpy;
import com.bridenor.api.SdkConfig;
import com.bridenor.model.AccountResult;
import com.bridenor.model.ApiResponse;
import com.bridenor.model.InitResult;
import com.bridenor.model.PayInfoResult;
import com.bridenor.model.PayItem;
import com.bridenor.model.PayUrlResult;
import com.bridenor.model.UpdateResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseParser {

    public static Object parseInit(String resultStr) throws JSONException {
        InitResult result = new InitResult();
        JSONObject json = new JSONObject(resultStr);

        boolean success = json.optBoolean("result");
        result.setResult(success);
        result.setMsg(json.optString("msg"));
        Log.d("bridenor", "聚合回调 init:" + success);

        if (success) {
            // When result is true, "data" must be an object. Otherwise optJSONObject returns null
            // and the next call throws; the same holds in every parser here except parseCenterPay.
            JSONObject data = json.optJSONObject("data");

            result.setToken(data.optString("token"));
            result.setSessid(data.optString("sessid"));
            result.setQq(data.optString("qq"));
            result.setPhone(data.optString("phone"));
            result.setFpwd(data.optString("fpwd"));
            // Besides filling the result, a successful parse writes agree and the fpwd value into
            // static SdkConfig fields. ResponseParser routes role info and fusion init responses
            // here too, so those also update them.
            SdkConfig.agree = data.optString("agree");
            SdkConfig.forgetPasswordUrl = data.optString("fpwd");
        }
        return result;
    }

    public static Object parseUpdate(String resultStr) throws JSONException {
        UpdateResult result = new UpdateResult();
        JSONObject json = new JSONObject(resultStr);

        boolean success = json.optBoolean("result");
        result.setResult(success);
        result.setMsg(json.optString("msg"));

        if (success) {
            JSONObject data = json.optJSONObject("data");

            result.setAnnouncementStatus(data.optBoolean("announcemenstatus"));
            result.setAnnouncementUrl(data.optString("announcementurl"));
            result.setUpdateContent(data.optString("updatecontent"));
            result.setNewVersion(data.optBoolean("newversion"));
            result.setVersionUrl(data.optString("versionurl"));
            // Unlike the opt calls, getString throws JSONException when "updatetype" is absent, so
            // a successful response without it fails the whole parse.
            result.setUpdateType(data.getString("updatetype"));
        }
        return result;
    }

    public static Object parseSms(String resultStr) throws JSONException {
        ApiResponse result = new ApiResponse();
        JSONObject json = new JSONObject(resultStr);

        // Only the flag and message are read. parseSimpleResult does the same for other endpoints.
        result.setResult(json.optBoolean("result"));
        result.setMsg(json.optString("msg"));

        return result;
    }

    public static Object parseAccount(String resultStr) throws JSONException {
        AccountResult result = new AccountResult();
        JSONObject json = new JSONObject(resultStr);

        boolean success = json.optBoolean("result");
        result.setResult(success);
        result.setMsg(json.optString("msg"));

        if (success) {
            JSONObject data = json.optJSONObject("data");

            result.setGameToken(data.optString("gametoken"));
            result.setTime(data.optString("time"));
            result.setUid(data.optString("uid"));
            result.setUserUrl(data.optString("userurl"));
            result.setOrderUrl(data.optString("orderurl"));
            result.setUname(data.optString("uname"));
            result.setPwd(data.optString("pwd"));
            result.setLibaoUrl(data.optString("libaourl"));
            result.setService(data.optString("service"));
            result.setDologinH5(data.optString("dologin_h5"));
        }
        return result;
    }

    public static Object parsePayList(String resultStr) throws JSONException {
        PayInfoResult result = new PayInfoResult();
        List<PayItem> payList = new ArrayList<PayItem>();
        JSONObject json = new JSONObject(resultStr);

        boolean success = json.optBoolean("result");
        result.setResult(success);
        result.setMsg(json.optString("msg"));

        if (success) {
            JSONObject data = json.optJSONObject("data");

            result.setGlod(data.optLong("glod"));
            result.setMoney(data.optLong("money"));
            result.setRate(data.optLong("rate"));

            // On success, "paylist" must be present and each element must be an object, or the
            // cast below fails. An empty array gives an empty list.
            JSONArray payArray = data.optJSONArray("paylist");

            for (int i = 0; i < payArray.length(); i++) {
                JSONObject payJson = (JSONObject) payArray.opt(i);
                PayItem item = new PayItem();
                item.setOverdrawn(payJson.optLong("overdrawn"));
                item.setPayChar(payJson.optString("paychar"));
                item.setPayName(payJson.optString("payname"));
                payList.add(item);
            }
            result.setPayList(payList);
        }

        return result;
    }

    public static Object parseCenterPay(String resultStr) throws JSONException {
        PayUrlResult result = new PayUrlResult();
        JSONObject json = new JSONObject(resultStr);

        boolean success = json.optBoolean("result");
        result.setResult(success);
        result.setMsg(json.optString("msg"));

        if (success) {
            JSONObject data = json.optJSONObject("data");
            // Only this parser tolerates a missing data object. In that case the pay URL and bill
            // number are simply not set.
            if (data != null) {
                result.setPayUrl(data.optString("PayUrl") + "");
                result.setBillno(data.optString("Billno") + "");
            }
        }

        return result;
    }

    public static Object parseSimpleResult(String resultStr)
            throws JSONException {
        ApiResponse result = new ApiResponse();
        JSONObject json = new JSONObject(resultStr);

        result.setResult(json.optBoolean("result"));
        result.setMsg(json.optString("msg"));

        return result;
    }

    public static Object parseFusionPay(String resultStr) throws JSONException {
        Fgpy result = new Fgpy();
        JSONObject json = new JSONObject(resultStr);

        boolean success = json.optBoolean("result");
        result.setResult(success);
        result.setMsg(json.optString("msg"));

        if (success) {
            JSONObject data = json.optJSONObject("data");
            // Order fields come from the nested data.ret object and are kept as strings, so both
            // levels must be objects when result is true.
            JSONObject ret = data.optJSONObject("ret");
            result.setOrderid(ret.optString("orderid"));
            result.setAmount(ret.optString("amount"));
            result.setRolelevel(ret.optString("rolelevel"));
            result.setRolename(ret.optString("rolename"));
        }

        return result;
    }
}
