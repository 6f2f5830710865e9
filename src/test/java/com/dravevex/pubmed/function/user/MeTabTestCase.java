package com.dravevex.pubmed.function.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dravevex.pubmed.AppTestCase;
import com.dravevex.pubmed.R;
import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.function.main.MainActivity;
import com.dravevex.pubmed.model.bean.User;
import com.dravevex.pubmed.util.AuthManager;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the Me tab tests: a logged-in user on MainActivity's Me tab (UserFragment).
 */
public abstract class MeTabTestCase extends AppTestCase {

    /**
     * One password for every user these tests register.
     */
    protected static final String PASSWORD = "secret1";

    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;
    protected UserFragment me;

    /** A registered user whose profile an earlier start of MainActivity has stored. */
    protected static void logIn(String tel) throws Exception {
        registerAndLogIn(tel, PASSWORD);
        User.saveUserInfo(serverProfile());
    }

    /** A tourist registered with the captcha, as LoginActivity's tourist path does. */
    protected static void logInAsTourist(String imei) throws Exception {
        // Asking for the code first makes the server hold one for this imei, which lastCode then
        // reads.
        new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "user/tourist/code?imei=" + imei).build()).execute().close();
        AuthManager.saveTokens(ApiClient.createPubmedApi().registerTourist(imei, server.lastCode(imei))
                .execute().body().getData());
        User.saveUserInfo(serverProfile());
    }

    /** The profile the stand-in holds for the logged-in user. */
    protected static User serverProfile() throws Exception {
        // Needs a saved token, so a login must come first.
        return ApiClient.createPubmedApi().getUserInformation(AuthManager.getToken()).execute().body().getData();
    }

    /** Passes a module with a basic practice: the first answer wrong, the others right (self-checked). */
    protected static void passModule(int moduleId) throws Exception {
        PubmedApi api = ApiClient.createPubmedApi();
        String token = AuthManager.getToken();
        api.startModule(token, moduleId).execute();
        // Stops at the first exercise fetch whose status is not "200".
        for (int i = 0; "200".equals(api.getModuleExercise(token).execute().body().getStatus_code()); i++) {
            api.checkExercise(token, i > 0).execute();
        }
    }

    /** Starts MainActivity and taps the Me tab. */
    protected UserFragment openMeTab() throws Exception {
        // setup runs the activity to resumed; settle then lets its start-up work finish before the
        // tap.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        settle();
        click(main.findViewById(R.id.main_tab_user));
        // If no UserFragment is attached, me keeps its earlier value; if there are several, the
        // last one wins.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserFragment) {
                me = (UserFragment) fragment;
            }
        }
        return me;
    }

    protected View meView(int id) {
        // Needs openMeTab to have run first.
        return me.getView().findViewById(id);
    }

    /** A click, then the main looper runs (ButterKnife re-enables clicks through a post). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The confirm text on the right of a screen's MyToolbar. */
    protected static void confirm(Activity activity, int toolbarId) {
        click(activity.findViewById(toolbarId).findViewById(R.id.my_toolbar_right_text));
    }

    /** Lets delayed posts (a screen closing after its toast) run. */
    protected static void later(long millis) {
        // Moves the main looper's clock ahead, so posts due within millis run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
