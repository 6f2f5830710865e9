/*
 * Tests the release check LoginActivity runs when the login button is tapped, with a release the
 * server offers through server.setRelease. The release dialog's three choices are covered. Update
 * now starts UpdateService with the release file's URL. Later and ignore both go on to
 * MainActivity, and ignore also keeps the release from being offered again. UpdateService is then
 * run by hand through onHandleIntent. Its download is compared byte for byte with RELEASE, and its
 * failure and offline outcomes are checked through the dialog and toast they leave.
 */
package com.dravevex.pubmed.function.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.dravevex.pubmed.AppTestCase;
import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.login.LoginActivity;
import com.dravevex.pubmed.function.main.MainActivity;
import com.dravevex.pubmed.util.SharedPrefs;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check before logging in, the release dialog and the download. */
public class UpdateTest extends AppTestCase {

    /**
     * The release file's contents. The downloaded update.apk must hold exactly these bytes.
     */
    private static final byte[] RELEASE = "release 9.0".getBytes();

    /** Types an account and taps the login button: LoginActivity checks the version first. */
    private LoginActivity tapLogin(String tel) {
        // Each call builds a new login screen, so every tap starts the release check from the
        // beginning.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_account_edt)).setText(tel);
        EditText password = login.findViewById(R.id.login_password_edt);
        password.setText("secret1");
        password.requestFocus();
        login.findViewById(R.id.login_login_btn).performClick();
        return login;
    }

    private Dialog releaseDialog() throws Exception {
        // Other dialogs may be shown first, so only a dialog that holds the release_update_now
        // button counts as the release dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.release_update_now) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static Intent downloadStarted() {
        // Takes the next started service off the application's record, so each call uses up one
        // start. It also checks that the service is UpdateService.
        Intent service = shadowOf((Application) context()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        return service;
    }

    @Test
    public void updateNowDownloadsTheReleaseAndOpensTheInstaller() throws Exception {
        server.setRelease("9.0", "修复了一些问题", false, RELEASE);
        tapLogin("13800000301");
        releaseDialog().findViewById(R.id.release_update_now).performClick();
        Intent download = downloadStarted();
        // The URL is the server's base URL followed by the release file named after the version.
        assertEquals(server.baseUrl() + "release/file/pubmed-9.0.apk", download.getStringExtra(UpdateService.updateUrlKey));

        // The service is created through Robolectric and onHandleIntent is called directly, so the
        // download runs on the test thread before the checks below.
        Robolectric.buildService(UpdateService.class, download).create().get().onHandleIntent(download);
        assertArrayEquals(RELEASE, Files.readAllBytes(new File(context().getExternalFilesDir(null), "update.apk").toPath()));
        Intent installer = shadowOf((Application) context()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // Keeps only the last progress broadcast. A completed download reports 100.
        Intent last = null;
        for (Intent broadcast : shadowOf((Application) context()).getBroadcastIntents()) {
            last = broadcast;
        }
        assertEquals(100, last.getIntExtra("progress", 0));
    }

    @Test
    public void laterLogsInAndAnIgnoredReleaseIsNotOfferedAgain() throws Exception {
        registerAndLogIn("13800000302", "secret1");
        // The account is registered before the release is set, so choosing later or ignore can log
        // in and reach MainActivity.
        server.setRelease("9.0", "新版本", false, RELEASE);
        LoginActivity login = tapLogin("13800000302");
        releaseDialog().findViewById(R.id.release_dialog_latter_remind).performClick();
        assertEquals(MainActivity.class, next(login).getClass());

        login = tapLogin("13800000302");
        releaseDialog().findViewById(R.id.release_dialog_ignore_update).performClick();
        // Ignoring stores the ignored version under "force_update".
        assertEquals("9.0", SharedPrefs.getString("force_update"));
        assertEquals(MainActivity.class, next(login).getClass());

        // Clearing the dialog record means the loop below sees only dialogs from the third login,
        // none of which may be the release dialog.
        ShadowDialog.reset();
        login = tapLogin("13800000302");
        assertEquals(MainActivity.class, next(login).getClass());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertEquals(null, shown.findViewById(R.id.release_update_now));
        }
    }

    @Test
    public void aForcedUpdateRefusedOnMobileDataStopsTheLogin() throws Exception {
        server.setRelease("9.0", "必须更新", true, RELEASE);
        // On mobile data, choosing update now shows a warning first. The forced release also hides
        // its detail layout.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        LoginActivity login = tapLogin("13800000303");
        Dialog release = releaseDialog();
        assertEquals(View.GONE, release.findViewById(R.id.release_detail_layout).getVisibility());
        release.findViewById(R.id.release_update_now).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // Declining the warning on a forced release shows the outdated-version toast and starts no
        // activity from the login screen.
        warning.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("您当前版本过旧,请更新到最新版后使用", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        // accepting the warning downloads, and the download's outcome is told
        login.findViewById(R.id.login_login_btn).performClick();
        releaseDialog().findViewById(R.id.release_update_now).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent download = downloadStarted();
        // Going offline before running the service makes it report the missing network by toast.
        setNetwork(-1);
        Robolectric.buildService(UpdateService.class, download).create().get().onHandleIntent(download);
        settle();
        assertEquals("网络未连接，请检查您的手机网络状态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedDownloadOffersARetryAndNoNetworkIsToldAtOnce() throws Exception {
        server.setRelease("9.0", "新版本", false, RELEASE);
        tapLogin("13800000304");
        releaseDialog().findViewById(R.id.release_update_now).performClick();
        Intent download = downloadStarted();
        // Port 0 gets a free port. Closing the socket when the try block ends leaves nothing
        // listening there, so the download cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            download.putExtra(UpdateService.updateUrlKey, "http://127.0.0.1:" + closed.getLocalPort() + "/pubmed-9.0.apk");
        }
        UpdateService service = Robolectric.buildService(UpdateService.class, download).create().get();
        service.onHandleIntent(download);
        settle();
        // The failure dialog's positive button retries the download, which starts UpdateService
        // again.
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(failed);
        assertEquals("很抱歉,下载失败", shadowOf(failed).getTitle());
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        downloadStarted();

        setNetwork(-1);
        // Run again with no network, the same service reports it by toast and leaves no update.apk
        // behind.
        service.onHandleIntent(download);
        settle();
        assertEquals("网络未连接，请检查您的手机网络状态", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(context().getExternalFilesDir(null), "update.apk").exists());
    }
}
