/*
 * Reads an HTTP response body and picks a JsonResponseParser method by comparing the request URL
 * exactly against a fixed set of endpoint addresses. The body is read line by line, a leading byte
 * order mark is removed, and the matching parser builds the result. Several endpoints share a
 * parser; register, login and fusion login all yield account results. An unknown URL, a read
 * failure or a parse exception all end in a null return, so callers must handle null.
 */
package com.bridenor.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

public class ResponseParser {

    /**
     * 按接口地址把response解析为对应的结果对象
     */
    public static Object parseResponse(String url, HttpResponse response) {
        // readStream handles its own IOException by returning an empty string. JSON parsing inside
        // the try then rejects that string, and the method returns null.
        String resultStr = stripBom(readStream(HttpStreamUtils.getInputStream(response)));
        Object result = null;
        try {
            // Matching uses exact string equality, so a URL with a query string or trailing slash
            // selects no parser and the result stays null.
            if (url.equals("https://sdkserver.example/Api/Common/SdkInit")) {
                result = JsonResponseParser.parseInit(resultStr);
            } else if (url.equals("https://sdkserver.example/Api/Common/SdkUpdate")) {
                result = JsonResponseParser.parseUpdate(resultStr);
            } else if (url.equals("https://sdkserver.example/Api/Common/RequestSMS")) {
                result = JsonResponseParser.parseSms(resultStr);
            } else if (url.equals("https://sdkserver.example/Api/Common/Register")) {
                result = JsonResponseParser.parseAccount(resultStr);
            } else if (url.equals("https://sdkserver.example/Api/Common/Login")) {
                result = JsonResponseParser.parseAccount(resultStr);
            } else if (url.equals("https://sdkserver.example/Api/Member/GetPay")) {
                result = JsonResponseParser.parsePayList(resultStr);
            } else if (url.equals("https://sdkserver.example/Api/Member/CenterToPay")) {
                result = JsonResponseParser.parseCenterPay(resultStr);
            } else if (url.equals("https://sdkserver.example/Api/Member/Loginout")) {
                result = JsonResponseParser.parseSimpleResult(resultStr);
            } else if (url.equals("https://sdkserver.example/Api/Common/ResetPwd")) {
                result = JsonResponseParser.parseSimpleResult(resultStr);
            } else if (url.equals("https://sdkserver.example/Api/Rolemember/Roleinfo")) {
                // Role info and fusion init reuse the init parser, which also updates SdkConfig on
                // success.
                result = JsonResponseParser.parseInit(resultStr);
            } else if (url.equals("https://sdkserver.example/Api/Common/FusionInit")) {
                result = JsonResponseParser.parseInit(resultStr);
            } else if (url.equals("https://sdkserver.example/Api/Common/FusionLogin")) {
                result = JsonResponseParser.parseAccount(resultStr);
            } else if (url.equals("https://sdkserver.example/Api/Member/FusionPay")) {
                result = JsonResponseParser.parseFusionPay(resultStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String readStream(InputStream is) {

        String line = "";
        String result = "";

        try {
            StringBuilder sb = new StringBuilder();
            // No charset is given, so the platform default decodes the bytes.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            line = reader.readLine();
            while (line != null) {
                // Lines are joined without separators. Valid JSON holds no raw newline inside
                // strings, so only whitespace is lost.
                sb.append(line);
                line = reader.readLine();
            }
            result = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    private static String stripBom(String data) {
        String stripData = data;
        // A leading U+FEFF byte order mark would make JSONObject reject the text, so it is cut.
        // Only one such mark is removed, and only at the start.
        if (data.startsWith("\uFEFF"))
            stripData = data.substring(1);
        return stripData;
    }
}
