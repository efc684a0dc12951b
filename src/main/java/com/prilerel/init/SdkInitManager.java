package com.prilerel.init;

import com.prilerel.network.http.ApiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK初始化管理器
 * 负责检查服务器可用性、切换备用服务器、执行SDK初始化
 */
public class SdkInitManager {

    /** 已验证可用的服务器地址 */
    private static String validHost;

    /** 可用服务器列表 */
    private List<String> hostList = new ArrayList<String>();

    /** 当前尝试的服务器索引 */
    int hostIndex = 0;

    /** 服务器总数 */
    int hostCount;

    /** 当前尝试的服务器地址 */
    String currentHost;

    /** 默认服务器地址 */
    private String defaultHost = "https://api.gamesdk.example";

    /** 回调 */
    ApiCallback callback;

    /**
     * 检查当前服务器可用性并执行SDK初始化
     */
    final void initSdk() {
        // Each attempt checks hostList at hostIndex. Once the index passes hostCount, or hostCount
        // was zeroed after a success, the caller gets onError(-1).
        if (hostCount > 0 && hostIndex < hostCount) {
            currentHost = hostList.get(hostIndex);
            new HttpCheckTask(new HostCheckCallback(this)).execute(new String[]{currentHost + "/Api/Common/SdkInit"});
        } else {
            callback.onError(-1);
        }
    }

    /**
     * 设置已验证可用的服务器
     */
    void setValidHost(String host) {
        validHost = host;
    }

    /**
     * SDK初始化入口
     *
     * @param callback 初始化回调
     */
    public void init(ApiCallback callback) {
        this.callback = callback;

        // Each call rebuilds the list with only defaultHost, so hostCount becomes 1, and checks
        // it from the first host again.
        hostList = new ArrayList<String>();
        hostList.add(defaultHost);

        hostCount = hostList.size();
        hostIndex = 0;

        initSdk();
    }
}
