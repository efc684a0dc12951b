/*
 * Checks two retry paths of the network layer against StandInServer, with one handler that only
 * counts failures. A GET to the statistics URL while that server is down must be tried three times
 * and reported once. A login POST to a missing oauth path must go twice to the main oauth host and
 * twice to the failover host before a single failure is reported.
 */
package com.soldevan.sdk.union.network;

import static org.junit.Assert.assertEquals;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.soldevan.sdk.union.statistics.UploadData;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.AppHost;
import standin.GameServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RetryRequestTest {

    /**
     * Counts onFailure calls only; onSuccess does nothing, so the count shows how many failures
     * were reported to the caller.
     */
    private final AtomicInteger failures = new AtomicInteger();

    private final TextHttpResponseHandler countFailures = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            failures.incrementAndGet();
        }
    };

    @Test
    public void getTriesThreeTimesThenReportsTheFailureOnce() throws Exception {
        StandInServer.start();
        GameServer.statisticsDown = true;

        RetryRequest.retryGet(UploadData.URL, new RequestParams(), 1, countFailures);

        AppHost.runUntil(() -> failures.get() > 0, Duration.ofSeconds(1), Duration.ofSeconds(60));
        // A second, never-true wait runs on after the first failure, so a late second failure or a
        // fourth request would still be caught by the asserts below.
        AppHost.runUntil(() -> false, Duration.ofSeconds(1), Duration.ofSeconds(2));
        assertEquals(1, failures.get());
        assertEquals(3, StandInServer.requests("tj.stats.example", "/webapp/").size());
    }

    @Test
    public void loginPostSwapsToTheOtherOauthPathThenGivesUp() throws Exception {
        StandInServer.start();

        AsyncHttpClientInstance.postWithRetry(COMMON_URL.BASE_USER_DOMAIN + "/oauth/gone", new RequestParams(), "login", countFailures);

        AppHost.runUntil(() -> failures.get() > 0);
        List<String> addresses = new ArrayList<String>();
        // Keeps host plus path of every recorded request whose path ends in /gone, across all
        // hosts and in recorded order.
        for (StandInServer.Request request : StandInServer.requests()) {
            if (request.path.endsWith("/gone")) {
                addresses.add(request.host + request.path);
            }
        }
        // the third and fourth tries go to the failover host
        assertEquals(List.of("ioauth.sdkhost.example/oauth/gone", "ioauth.sdkhost.example/oauth/gone",
                "ioauth2.sdkhost.example/oauth/gone", "ioauth2.sdkhost.example/oauth/gone"), addresses);
        assertEquals(1, failures.get());
    }
}
