/*
 * Builds a signed Apache HTTP request from a parameter map. Keys are sorted, and their values are
 * concatenated in that order with the app key appended. SignUtils.sign signs that string, and the
 * result travels as an extra "sign" parameter. "get" puts everything in the query string and
 * "post" sends a UTF-8 form body; any other method string, matched case-sensitively, yields null.
 */
package com.bridenor.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

import com.bridenor.utils.SignUtils;

public class RequestFactory {
  public static HttpUriRequest buildRequest(String url, String method, HashMap<String, Object> params, String appKey)
  {
    HttpUriRequest result = null;
    List<NameValuePair> pairs = null;
    StringBuilder paramStr = null;
    StringBuilder requestUrl = null;
    String value = "";

    Object[] keys = params.keySet().toArray();
    // Sorting makes the signed text independent of HashMap iteration order. The keys must be
    // mutually comparable, which in practice means Strings.
    Arrays.sort(keys);

    if (method.equals("get"))
    {
      paramStr = new StringBuilder();
      requestUrl = new StringBuilder(url);
      requestUrl.append("?");

      for (Object key : keys)
      {
        if (params.get(key) == null) {
          value = "";
        } else {
          // Values are cast to String, so other types throw ClassCastException. A null value
          // becomes empty both in the URL and in the signed text.
          value = (String)params.get(key);
        }
        paramStr.append(value);
        try
        {
          // Only the value is URL-encoded; keys go in as they are. With {b:"2", a:"x y"} and key
          // "K", the signed text is "x y2K" and the URL is url?a=x+y&b=2&sign=... .
          requestUrl.append(key).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&");
        }
        catch (UnsupportedEncodingException e)
        {
          e.printStackTrace();
        }

      }

      String signStr = SignUtils.sign(paramStr.append(appKey).toString());
      requestUrl.append("sign=").append(signStr);

      result = new HttpGet(requestUrl.toString());
    }
    else if (method.equals("post"))
    {
      pairs = new ArrayList<>();
      StringBuilder signStr = new StringBuilder();

      for (Object key : keys)
      {
        // No null substitution happens here, so values are expected to be non-null Strings.
        value = (String)params.get(key);
        pairs.add(new BasicNameValuePair((String)key, value));
        signStr.append(value);

      }

      String signature = SignUtils.sign(signStr.append(appKey).toString());

      // sign is added after the sorted pairs and is not itself part of the signed text.
      pairs.add(new BasicNameValuePair("sign", signature));

      result = new HttpPost(url);
      try
      {
        ((HttpPost)result).setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return result;
  }
}
