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
        JSONObject obj = new JSONObject(resultStr);

        boolean r = obj.optBoolean("result");
        result.setResult(r);
        result.setMsg(obj.optString("msg"));
        Log.d("bridenor", "聚合回调 init:" + r);

        if (r) {
            JSONObject dobj = obj.optJSONObject("data");

            result.setToken(dobj.optString("token"));
            result.setSessid(dobj.optString("sessid"));
            result.setQq(dobj.optString("qq"));
            result.setPhone(dobj.optString("phone"));
            result.setFpwd(dobj.optString("fpwd"));
            SdkConfig.agree = dobj.optString("agree");
            SdkConfig.forgetPasswordUrl = dobj.optString("fpwd");
        }
        return result;
    }

    public static Object parseUpdate(String resultStr) throws JSONException {
        UpdateResult result = new UpdateResult();
        JSONObject obj = new JSONObject(resultStr);

        boolean r = obj.optBoolean("result");
        result.setResult(r);
        result.setMsg(obj.optString("msg"));

        if (r) {
            JSONObject dobj = obj.optJSONObject("data");

            result.setAnnouncementStatus(dobj.optBoolean("announcemenstatus"));
            result.setAnnouncementUrl(dobj.optString("announcementurl"));
            result.setUpdateContent(dobj.optString("updatecontent"));
            result.setNewVersion(dobj.optBoolean("newversion"));
            result.setVersionUrl(dobj.optString("versionurl"));
            result.setUpdateType(dobj.getString("updatetype"));
        }
        return result;
    }

    public static Object parseSms(String resultStr) throws JSONException {
        ApiResponse result = new ApiResponse();
        JSONObject obj = new JSONObject(resultStr);

        result.setResult(obj.optBoolean("result"));
        result.setMsg(obj.optString("msg"));

        return result;
    }

    public static Object parseAccount(String resultStr) throws JSONException {
        AccountResult result = new AccountResult();
        JSONObject obj = new JSONObject(resultStr);

        boolean r = obj.optBoolean("result");
        result.setResult(r);
        result.setMsg(obj.optString("msg"));

        if (r) {
            JSONObject dobj = obj.optJSONObject("data");

            result.setGameToken(dobj.optString("gametoken"));
            result.setTime(dobj.optString("time"));
            result.setUid(dobj.optString("uid"));
            result.setUserUrl(dobj.optString("userurl"));
            result.setOrderUrl(dobj.optString("orderurl"));
            result.setUname(dobj.optString("uname"));
            result.setPwd(dobj.optString("pwd"));
            result.setLibaoUrl(dobj.optString("libaourl"));
            result.setService(dobj.optString("service"));
            result.setDologinH5(dobj.optString("dologin_h5"));
        }
        return result;
    }

    public static Object parsePayList(String resultStr) throws JSONException {
        PayInfoResult result = new PayInfoResult();
        List<PayItem> pay_list = new ArrayList<PayItem>();
        JSONObject obj = new JSONObject(resultStr);

        boolean r = obj.optBoolean("result");
        result.setResult(r);
        result.setMsg(obj.optString("msg"));

        if (r) {
            JSONObject dobj = obj.optJSONObject("data");

            result.setGlod(dobj.optLong("glod"));
            result.setMoney(dobj.optLong("money"));
            result.setRate(dobj.optLong("rate"));

            JSONArray aobj = dobj.optJSONArray("paylist");

            for (int i = 0; i < aobj.length(); i++) {
                JSONObject jobj = (JSONObject) aobj.opt(i);
                PayItem item = new PayItem();
                item.setOverdrawn(jobj.optLong("overdrawn"));
                item.setPayChar(jobj.optString("paychar"));
                item.setPayName(jobj.optString("payname"));
                pay_list.add(item);
            }
            result.setPayList(pay_list);
        }

        return result;
    }

    public static Object parseCenterPay(String resultStr) throws JSONException {
        PayUrlResult result = new PayUrlResult();
        JSONObject obj = new JSONObject(resultStr);

        boolean r = obj.optBoolean("result");
        result.setResult(r);
        result.setMsg(obj.optString("msg"));

        if (r) {
            JSONObject dobj = obj.optJSONObject("data");
            if (dobj != null) {
                result.setPayUrl(dobj.optString("PayUrl") + "");
                result.setBillno(dobj.optString("Billno") + "");
            }
        }

        return result;
    }

    public static Object parseSimpleResult(String resultStr)
            throws JSONException {
        ApiResponse result = new ApiResponse();
        JSONObject obj = new JSONObject(resultStr);

        result.setResult(obj.optBoolean("result"));
        result.setMsg(obj.optString("msg"));

        return result;
    }

    public static Object parseFusionPay(String resultStr) throws JSONException {
        Fgpy result = new Fgpy();
        JSONObject obj = new JSONObject(resultStr);

        boolean r = obj.optBoolean("result");
        result.setResult(r);
        result.setMsg(obj.optString("msg"));

        if (r) {
            JSONObject data = obj.optJSONObject("data");
            JSONObject aobj = data.optJSONObject("ret");
            result.setOrderid(aobj.optString("orderid"));
            result.setAmount(aobj.optString("amount"));
            result.setRolelevel(aobj.optString("rolelevel"));
            result.setRolename(aobj.optString("rolename"));
        }

        return result;
    }
}
