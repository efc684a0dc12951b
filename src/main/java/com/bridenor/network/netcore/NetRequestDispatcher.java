/*
 * Starts a logout request through the shared request factory and reports its outcome to a
 * caller-supplied Handler as message codes. startRequest reads the app version, builds the request
 * and keeps it in currentRequest; the callback then routes every result through sendMessage, which
 * the Handler receives on its own thread.
 */
package com.bridenor.network.netcore;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bridenor.api.SdkState;
import com.bridenor.model.ApiResponse;
import com.bridenor.network.http.HttpRequest;
import com.bridenor.network.http.RequestCallback;
import com.bridenor.utils.ChannelUtils;

/**
 * 与网络层的接口
 */
public class NetRequestDispatcher {


	/**
	 * Holds the most recently started request; each startRequest call overwrites it.
	 */
	public static HttpRequest currentRequest;

	/**
	 * 通知前台当前处理的结果
	 */
	public static void sendMessage(int msgType, Object object, Handler handler) {
		Message msg = handler.obtainMessage();
		// 向Handler发送消息
		msg.what = msgType;
		msg.obj = object;
		msg.sendToTarget();
	}

	public static void startRequest(final Context context, final Handler handler) {
        String version ="";
        try {
             // If reading the version throws, the exception is swallowed and the request is sent
             // with an empty version.
             version = ChannelUtils.getVersion(context);
        }catch(Exception e){

        }
        currentRequest = NetRequestFactory.getInstance().requestLogout(context, SdkState.appId, SdkState.appTag, version,new RequestCallback() {
			@Override
			public void onError(int errorCode) {
				sendMessage(20, "<网络连接失败，请检查您的网络连接", handler);
			}

			@Override
			public void onSuccess(Object response) {
				if (response != null) {
					// Assumes any non-null response is an ApiResponse; another type would throw
					// ClassCastException here.
					ApiResponse apiResponse = (ApiResponse) response;
					// 11: 成功, 携带响应对象; 20: 失败, 携带错误信息
					int what = 11;
					Object payload = response;
					if (!apiResponse.isSuccess()) {
						what = 20;
						payload = apiResponse.getMessage();
					}
					sendMessage(what, payload, handler);
				} else {
					// A null response is reported like a transport error: code 20 with the same
					// connection-failure text as onError.
					sendMessage(20, "<网络连接失败，请检查您的网络连接", handler);
				}
			}
		});
	}


}
