/*
 * Runs one API call off the main thread and delivers the outcome on it. start executes the task.
 * doInBackground builds and sends the request, records the HTTP status in statusCode and parses
 * the body. onPostExecute reads that status, so statusCode is the only state handed from the
 * background step to the main-thread step. parseResponse chooses a response class from how the URL
 * ends and reads the common result and msg into it.
 */
package com.prilerel.network.http;

import android.os.AsyncTask;
import android.util.Log;

import com.prilerel.init.ApiRequest;
import com.prilerel.init.HttpCheckTask;
import com.prilerel.model.ApiResponse;
import com.prilerel.model.BaseResponse;
import com.prilerel.model.LoginResponse;
import com.prilerel.model.PaymentMethodsResponse;
import com.prilerel.model.PaymentMethod;
import com.prilerel.model.PaymentResult;
import com.prilerel.model.UpdateResponse;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一次API请求：参数按键名排序，加上 sign（各值依次拼接再拼上 appKey 的 MD5），
 * 按 ApiRequest.urlMethods 的方法发出；应答按接口解析成对应的对象。
 * 请求在后台线程执行，回调在主线程：HTTP 200 时 onSuccess(对象，读不出时为 null)，
 * 其它状态 onError(状态码)，网络失败 onError(-1)。
 */
public class ApiRequestTask extends AsyncTask<Void, Void, Object> implements RequestHandle {

    private final String url;
    private final ApiCallback callback;
    private final HashMap<String, Object> params;
    private final String appKey;
    /**
     * Starts at -1, so a failure before any status line is read reports as a network error. The
     * catch block resets it to -1 when reading the body fails after a status was set.
     */
    private int statusCode = -1;

    public ApiRequestTask(String url, ApiCallback callback, HashMap<String, Object> params, String appKey) {
        this.url = url;
        this.callback = callback;
        this.params = params;
        this.appKey = appKey;
    }

    @Override
    public void start() {
        // An AsyncTask can be executed only once, so each instance serves a single request.
        execute();
    }

    @Override
    protected Object doInBackground(Void... voids) {
        try {
            HttpClient client = HttpCheckTask.createClient();
            // Both the connect timeout and the read timeout are 30000 ms, set on the client that
            // HttpCheckTask.createClient returns.
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 30000);
            HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
            HttpResponse response = client.execute(buildRequest());
            statusCode = response.getStatusLine().getStatusCode();
            // The body is read even for a non-200 status and then discarded; the callback then
            // gets only the code.
            String body = EntityUtils.toString(response.getEntity(), "UTF-8");
            if (statusCode != 200) {
                return null;
            }
            // JSONObject rejects text that starts with a byte order mark, so the mark is stripped
            // first.
            if (body.startsWith("\uFEFF")) {
                body = body.substring(1);
            }
            // A 200 reply whose body is not a JSON object still reaches onSuccess with null,
            // because parseResponse returns null and statusCode stays 200.
            return parseResponse(url, body);
        } catch (Exception e) {
            Log.e("bridenor", "request " + url + " failed: " + e);
            statusCode = -1;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Only the HTTP status is checked here. A reply with result false still goes to onSuccess,
        // and callers read isSuccess themselves.
        if (statusCode == 200) {
            callback.onSuccess(result);
        } else {
            callback.onError(statusCode);
        }
    }

    private HttpUriRequest buildRequest() throws Exception {
        // Arrays.sort on Object[] uses natural ordering, so every key must be a String. For params
        // {b=2, a=x} the pairs go out as a=x, b=2, and the signed text is "x2" followed by appKey.
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        StringBuilder signStr = new StringBuilder();
        for (Object key : keys) {
            // A null value becomes the text "null", both in the pair that is sent and in the
            // signed text.
            String value = String.valueOf(params.get(key));
            pairs.add(new BasicNameValuePair((String) key, value));
            signStr.append(value);
        }
        // sign is appended after the sorted pairs and is not part of the text it signs.
        pairs.add(new BasicNameValuePair("sign", md5(signStr.append(appKey).toString())));

        // A URL with no entry in urlMethods, or with any entry other than "get", is sent as a POST
        // with a form body.
        if ("get".equals(ApiRequest.urlMethods.get(url))) {
            StringBuilder query = new StringBuilder(url).append("?");
            for (NameValuePair pair : pairs) {
                query.append(pair.getName()).append("=").append(URLEncoder.encode(pair.getValue(), "UTF-8")).append("&");
            }
            // Drops the trailing '&'. With an empty params map the query is only "?sign=" followed
            // by the hash.
            return new HttpGet(query.substring(0, query.length() - 1));
        }
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
        return post;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // The & 0xff makes a negative byte such as -1 print as ff, so every byte gives exactly
            // two digits and the result is 32 lowercase hex characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * 按接口解析应答；读不出的应答为 null
     */
    static Object parseResponse(String url, String body) {
        try {
            JSONObject json = new JSONObject(body);
            // A missing or non-object data field becomes an empty object, so every optString below
            // gives an empty string instead of throwing.
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                data = new JSONObject();
            }
            BaseResponse result;
            // The class is chosen by the URL's ending path, so the same path parses the same way
            // on any host. An unknown path gives a plain BaseResponse.
            if (url.endsWith("/Api/Common/SdkInit")) {
                ApiResponse init = new ApiResponse();
                init.setToken(data.optString("token"));
                init.setSessid(data.optString("sessid"));
                init.setLogoUrl(data.optString("logo"));
                init.setAgreementUrl(data.optString("agree"));
                init.setNoticeUrl(data.optString("notice"));
                // switches is set only when present; otherwise the ApiResponse default stays.
                JSONArray switches = data.optJSONArray("switches");
                if (switches != null) {
                    init.setSwitches(switches);
                }
                result = init;
            } else if (url.endsWith("/Api/Common/SdkUpdate")) {
                UpdateResponse update = new UpdateResponse();
                // optBoolean accepts true or the string "true" in any letter case; anything else
                // gives false.
                update.setNewVersion(data.optBoolean("newversion"));
                update.setDescription(data.optString("updatecontent"));
                update.setDownloadUrl(data.optString("versionurl"));
                update.setForceUpdate(data.optString("updatetype"));
                result = update;
            } else if (url.endsWith("/Api/Common/Login") || url.endsWith("/Api/Common/Register")) {
                LoginResponse login = new LoginResponse();
                login.setGameToken(data.optString("gametoken"));
                login.setLoginTime(data.optString("time"));
                login.setUserId(data.optString("uid"));
                login.setAccount(data.optString("uname"));
                login.setPassword(data.optString("pwd"));
                login.setNickname(data.optString("nickname"));
                login.setMobile(data.optString("mobile"));
                login.setAvatarUrl(data.optString("avatar"));
                login.setRealNameUrl(data.optString("realnameurl"));
                login.setOrderUrl(data.optString("orderurl"));
                result = login;
            } else if (url.endsWith("/Api/Member/GetPay")) {
                PaymentMethodsResponse methodsResponse = new PaymentMethodsResponse();
                List<PaymentMethod> methods = new ArrayList<PaymentMethod>();
                JSONArray paylist = data.optJSONArray("paylist");
                // A missing paylist gives an empty list, never null. A non-object entry makes
                // getJSONObject throw, so the whole reply parses to null.
                for (int i = 0; paylist != null && i < paylist.length(); i++) {
                    PaymentMethod method = new PaymentMethod();
                    method.setType(paylist.getJSONObject(i).optString("paychar"));
                    method.setName(paylist.getJSONObject(i).optString("payname"));
                    methods.add(method);
                }
                methodsResponse.setPaymentMethods(methods);
                result = methodsResponse;
            } else if (url.endsWith("/Api/Member/CenterToPay")) {
                PaymentResult order = new PaymentResult();
                // The key is read as PayUrl with this capitalization, unlike the lowercase keys of
                // the other replies.
                order.setPayUrl(data.optString("PayUrl"));
                result = order;
            } else {
                // RequestSMS, ResetPwd, Loginout, Roleinfo
                result = new BaseResponse();
            }
            // result and msg come from the top level, not from data, and are set on every response
            // class.
            result.setResult(json.optBoolean("result"));
            result.setMsg(json.optString("msg"));
            return result;
        } catch (Exception e) {
            Log.e("bridenor", "parse " + url + " failed: " + e);
            // Any failure returns null; onPostExecute still passes it to onSuccess when the status
            // was 200.
            return null;
        }
    }
}
