package com.dravevex.pubmed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.util.AesEncryptor;
import com.dravevex.pubmed.util.AuthManager;
import com.dravevex.pubmed.util.SharedPrefs;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

/**
 * Base of the job tests: the app (MyApplication from the manifest) on a wifi network, talking to one
 * stand-in server for the whole run; preferences are new per test, the in-memory Realm is emptied.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer server;

    @Before
    public void setUpBackend() throws Exception {
        // Started once and shared by the tests that follow.
        if (server == null) {
            server = StubServer.start();
        }
        server.useAsBackend();
        server.setRelease(null, null, false, null);   // no release is offered unless a test offers one
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // The app reads its server address from this preference, and preferences are new per test.
        SharedPrefs.put("pubmed_adress", server.baseUrl());
        RealmUtil.clearData();
        // BaseCallback counts responses per process to drop floods; each test starts as a new process.
        for (String counter : new String[]{"callCount", "previousTimestamp", "lastTimestamp"}) {
            Field field = BaseCallback.class.getDeclaredField(counter);
            field.setAccessible(true);
            // The (Object) casts keep the two branches apart; without them the conditional widens
            // to long, and setting a Long into the int callCount field throws.
            field.set(null, counter.equals("callCount") ? (Object) 0 : (Object) 0L);
        }
        // ButterKnife takes no click until a runnable posted by the last click has run; one posted
        // by an earlier test's last click went with that test's looper.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Set back so the first click of this test is taken.
        enabled.setBoolean(null, true);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** TYPE_WIFI, TYPE_MOBILE, or -1 for no network. */
    protected static void setNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type leaves no active network; otherwise a connected, available one of that
        // type.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper (where Retrofit delivers its callbacks) until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // 500 rounds of 20 ms sleep make the 10 s named in the failure message; time spent idling
        // is extra.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Checked once more so a timeout fails with the message instead of returning quietly.
        assertTrue("condition not met in 10 s", condition.call());
    }

    /** Lets pending calls and their callbacks finish. */
    protected static void settle() throws Exception {
        // A fixed wait of about half a second, with no condition to end it early; work that
        // arrives later is not waited for.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits for the activity to start another one, and creates that one as the system would. */
    protected static Activity next(final Activity from) throws Exception {
        // An array so the anonymous Callable can hand back the intent it found.
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return start(started[0]);
    }

    /** Registers a user with the stand-in as the app's register page does; returns the password as sent. */
    protected static String register(String tel, String password) throws Exception {
        PubmedApi api = ApiClient.createPubmedApi();
        api.sendTelCode(tel, "1").execute();
        String encrypted = AesEncryptor.encryptString(password);
        api.registerByTel(tel, encrypted, server.lastCode(tel)).execute();
        return encrypted;
    }

    /** Registers a user, logs in and keeps the tokens as LoginPresenter does; returns the access token. */
    protected static String registerAndLogIn(String tel, String password) throws Exception {
        String encrypted = register(tel, password);
        // body() is null when Retrofit gets an error response, so a refused login throws here.
        AuthManager.saveTokens(ApiClient.createPubmedApi().authenticateUser(tel, encrypted).execute().body().getData());
        return AuthManager.getToken();
    }

    /** A tap on a list at a child's place, as BaseQuickAdapter's item listeners watch for. */
    protected static void tapInList(RecyclerView list, View child) {
        int[] at = new int[2], origin = new int[2];
        child.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // List-relative centre of the child: a child at window x 40, list at 10, width 100 gives x
        // 80.
        float x = at[0] - origin[0] + child.getWidth() / 2f, y = at[1] - origin[1] + child.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Down and up 20 ms apart at one spot read as a tap, not a drag or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0));
        // Lets whatever the tap posted run.
        frame();
    }

    /** Lets a frame pass, so lists lay out what they were told of. */
    protected static void frame() {
        // Moves the looper clock 50 ms and runs what falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @SuppressWarnings("unchecked")
    protected static Activity start(Intent intent) throws Exception {
        // The intent must name its component; an implicit one has none and fails here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
