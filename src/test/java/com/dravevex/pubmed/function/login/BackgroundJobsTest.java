/*
 * Drives SplashPresenter's background jobs against the test server that AppTestCase provides. The
 * jobs covered are the server-list fetch, the token check, device uuid registration, the channel
 * report, crash upload, unhealthy-server reports and token refresh. Each test first sets
 * SharedPrefs keys or the pubmed.manager_address system property. It then starts one presenter job
 * and polls with waitUntil until a Route records a destination, a prefs key appears or the
 * server's report list grows. Only then does it check the saved state or the server's records.
 */
package com.dravevex.pubmed.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dravevex.pubmed.AppTestCase;
import com.dravevex.pubmed.util.AppFiles;
import com.dravevex.pubmed.util.AuthManager;
import com.dravevex.pubmed.util.SharedPrefs;

import java.net.ServerSocket;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The background jobs of the start and of every call. */
public class BackgroundJobsTest extends AppTestCase {

    /** Records where SplashPresenter routes. */
    static class Route implements SplashNavigator {
        /**
         * Stays null until the presenter calls a navigator method, which is what every wait polls
         * for, so each presenter run needs its own Route.
         */
        String to;

        public void goToMainAfterLogin() {
            to = "main";
        }

        public void goToLogin() {
            to = "login";
        }

        public void goToGuide() {
            to = "first start";
        }
    }

    /**
     * Binds port 0 to get a free local port, then closes the socket on leaving the try block, so
     * the returned URL points at a port where nothing listens and a connection to it fails.
     */
    private static String deadAddress() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /**
     * Starts the token check and blocks until the presenter has routed, returning the Route so the
     * caller can read where it went.
     */
    private static Route checkToken() throws Exception {
        final Route route = new Route();
        new SplashPresenter(route).checkToken();
        waitUntil(() -> route.to != null);
        return route;
    }

    @Test
    public void unknownHostFetchesTheServerListAgainAndRetries() throws Exception {
        registerAndLogIn("13800000201", "secret1");
        // This host name cannot resolve, so the token check has to fetch the server list again,
        // save its address and retry; the second assertion checks that the saved address became
        // the test server's.
        SharedPrefs.put("pubmed_adress", "http://nosuchhost.invalid/");
        assertEquals("main", checkToken().to);
        assertEquals(server.baseUrl(), SharedPrefs.getString("pubmed_adress"));

        // a server list without data, or none at all, ends the call as failed
        SharedPrefs.put("pubmed_adress", "http://nosuchhost.invalid/");
        // The manager address comes from this system property; the "none/" path answers with a
        // list that carries no data.
        System.setProperty("pubmed.manager_address", server.baseUrl() + "none/");
        assertEquals("login", checkToken().to);
        // A refused connection gives no server list at all, and the presenter routes to login just
        // as it does for an empty list.
        System.setProperty("pubmed.manager_address", deadAddress());
        assertEquals("login", checkToken().to);
    }

    @Test
    public void aFailedServerListChecksTheTokenOnlyWithASavedAddress() throws Exception {
        registerAndLogIn("13800000202", "secret1");
        // With the manager unreachable, the presenter falls back on the address that
        // registerAndLogIn left saved and checks the token there, reaching main; once that key is
        // removed it can only route to login.
        System.setProperty("pubmed.manager_address", deadAddress());
        Route route = new Route();
        new SplashPresenter(route).loadPubmedList();
        waitUntil(() -> route.to != null);
        assertEquals("main", route.to);

        SharedPrefs.remove("pubmed_adress");
        Route withoutAddress = new Route();
        new SplashPresenter(withoutAddress).loadPubmedList();
        waitUntil(() -> withoutAddress.to != null);
        assertEquals("login", withoutAddress.to);
    }

    @Test
    public void aFirstStartRegistersTheDeviceUuid() throws Exception {
        // Counting first lets the assertion prove that exactly one new uuid was registered by this
        // start.
        int before = server.uuids().size();
        new SplashPresenter(new Route()).checkUuid();
        waitUntil(() -> SharedPrefs.contains("uuid"));
        String uuid = SharedPrefs.getString("uuid");
        assertEquals(before + 1, server.uuids().size());
        assertTrue(server.uuids().contains(uuid));
        // The registration also reports a non-empty imei for the device.
        assertFalse(server.device(uuid).get("imei").isEmpty());
    }

    @Test
    public void theInstallChannelIsReportedOnce() throws Exception {
        // A uuid already being saved skips registration, leaving only the channel report to
        // happen.
        SharedPrefs.put("uuid", "known-device");
        new SplashPresenter(new Route()).checkUuid();
        // channel_info is saved once the report is sent, and its presence is what keeps the second
        // run from reporting again.
        waitUntil(() -> SharedPrefs.contains("channel_info"));
        // The newest report is the last element of the server's list.
        Map<String, String> report = server.channelReports().get(server.channelReports().size() - 1);
        assertEquals("official", report.get("channel"));
        assertEquals("1.0", report.get("version"));
        assertEquals("known-device", report.get("uuid"));

        int reports = server.channelReports().size();
        new SplashPresenter(new Route()).checkUuid();
        // A second report would have nothing to wait for, so settle lets background work finish
        // before the count is compared.
        settle();
        assertEquals(reports, server.channelReports().size());
    }

    @Test
    public void aCrashIsSavedAndUploadedOnTheNextStart() throws Exception {
        // Calls the app's default uncaught-exception handler directly; it writes the crash text to
        // the fileCrash file.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("a saved crash"));
        assertTrue(AppFiles.readFile("fileCrash").contains("a saved crash"));

        int before = server.exceptionReports().size();
        Robolectric.setupActivity(SplashActivity.class);
        // Starting the splash screen uploads the saved crash and deletes the file, so the file's
        // disappearance marks the upload as done.
        waitUntil(() -> !AppFiles.fileExists("fileCrash"));
        assertEquals(before + 1, server.exceptionReports().size());
        // The new report sits at index before, the first position past the earlier ones.
        assertTrue(server.exceptionReports().get(before).get("content").contains("a saved crash"));
    }

    @Test
    public void aTransportFailureIsReportedAsAnUnhealthyServer() throws Exception {
        registerAndLogIn("13800000206", "secret1");
        String dead = deadAddress();
        SharedPrefs.put("pubmed_adress", dead);
        int before = server.unhealthyReports().size();
        assertEquals("login", checkToken().to);
        // The unhealthy report is sent after routing has finished, so the test waits for the list
        // to grow instead of asserting at once.
        waitUntil(() -> server.unhealthyReports().size() > before);
        Map<String, String> report = server.unhealthyReports().get(before);
        assertEquals(dead, report.get("server_ip"));
        // The failed call is the token check's request to user/initialization, and remark holds
        // the class name of the transport exception.
        assertTrue(report.get("endpoint").startsWith("user/initialization"));
        assertEquals("java.net.ConnectException", report.get("remark"));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheCallRetried() throws Exception {
        String token = registerAndLogIn("13800000207", "secret1");
        // The server now rejects the access token; the presenter refreshes it and retries, so it
        // still reaches main with a different token saved.
        server.expireToken(token);
        assertEquals("main", checkToken().to);
        assertNotEquals(token, AuthManager.getToken());
    }

    @Test
    public void aRefusedRefreshGoesBackToLogin() throws Exception {
        String token = registerAndLogIn("13800000208", "secret1");
        server.expireToken(token);
        // Expiring the refresh token as well makes the refresh fail, and then the presenter starts
        // LoginActivity itself instead of calling the Route.
        server.expireToken(SharedPrefs.getString("refresh_token"));
        new SplashPresenter(new Route()).checkToken();
        final Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand the started Intent out while waitUntil polls
        // the shadow application for it.
        waitUntil(() -> (started[0] = shadowOf((Application) context()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getBooleanExtra("token_ex", false));
    }
}
