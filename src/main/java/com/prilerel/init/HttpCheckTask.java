/*
 * Checks whether a server answers by running one HTTP GET in the background and reporting the
 * result to an ApiCallback on the UI thread. doInBackground returns "true" only for status 200 and
 * "false" otherwise; onPostExecute then calls onSuccess("true") or onError(-1). The client and its
 * timeout are set up in the constructor, so each task instance has its own client.
 */
package com.prilerel.init;

import android.os.AsyncTask;

import com.prilerel.network.http.ApiCallback;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * HTTP请求工具类
 * 用于检查服务器可用性
 */
public class HttpCheckTask extends AsyncTask {

    /** API回调 */
    private ApiCallback callback;

    /** HttpClient实例 */
    private HttpClient client;

    public HttpCheckTask(ApiCallback callback) {
        this.callback = callback;
        setupClient();
    }

    /**
     * 配置HttpClient（设置连接超时）
     */
    private void setupClient() {
        client = createClient();
        // Value is in milliseconds, so 30000 gives 30 seconds; this parameter limits establishing
        // the connection.
        client.getParams().setParameter("http.connection.timeout", Integer.valueOf(30000));
    }

    /**
     * 创建支持HTTPS的HttpClient
     */
    public static HttpClient createClient() {
        // Builds an HTTP/1.1, UTF-8 client whose connection manager maps http to port 80 and https
        // to port 443; if any step throws, a plain DefaultHttpClient is used instead.
        DefaultHttpClient httpClient;
        try {
            SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", socketFactory, 443));
            ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(params, registry);
            httpClient = new DefaultHttpClient(connectionManager, params);
        } catch (Exception e) {
            httpClient = new DefaultHttpClient();
        }
        return httpClient;
    }

    /**
     * 检查URL可用性
     */
    protected String checkUrl(String... urls) {
        String result = "false";
        try {
            // Only the first URL is requested; any further array entries are ignored.
            HttpGet request = new HttpGet(urls[0]);
            HttpResponse response = this.client.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            // Any other status, such as 301, 404 or 500, and any protocol or IO failure, leave the
            // result as "false".
            if (statusCode == 200) {
                result = "true";
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void handleResult(String result) {
        // Comparing from the literal side keeps a null result on the error branch instead of
        // throwing.
        if ("true".equals(result)) {
            this.callback.onSuccess(result);
        } else {
            this.callback.onError(-1);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds when execute is given a String array, as SdkInitManager does, because the
        // varargs array is passed through as is.
        return this.checkUrl((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleResult((String) result);
    }
}
