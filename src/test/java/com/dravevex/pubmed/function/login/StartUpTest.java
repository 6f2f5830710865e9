/*
 * Starts SplashActivity under Robolectric and checks where it sends the user, using next from
 * AppTestCase to get the activity it started. A first start, with no first_in key saved, saves
 * that key, shows a guide dialog and ends at login after the taps. Later starts route by whether a
 * valid token is saved.
 */
package com.dravevex.pubmed.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.dravevex.pubmed.AppTestCase;
import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.main.MainActivity;
import com.dravevex.pubmed.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Start-up and splash routing. */
public class StartUpTest extends AppTestCase {

    @Test
    public void firstStartShowsTheGuideThenLogin() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitUntil(() -> SharedPrefs.contains("first_in"));
        Dialog guide = ShadowDialog.getLatestDialog();
        // Four taps on the guide image go through the guide, after which the splash screen opens
        // login.
        for (int i = 0; i < 4; i++) {
            guide.findViewById(R.id.guide_dialog_img).performClick();
        }
        assertEquals(LoginActivity.class, next(splash).getClass());
        // The first start also saves the server address it got from the server list.
        assertEquals(server.baseUrl(), SharedPrefs.getString("pubmed_adress"));
    }

    @Test
    public void laterStartWithAValidTokenGoesToMain() throws Exception {
        // Saving first_in beforehand marks this as a later start, so the guide is skipped.
        SharedPrefs.put("first_in", "first_in");
        registerAndLogIn("13800000001", "secret1");
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(MainActivity.class, next(splash).getClass());
    }

    @Test
    public void laterStartWithoutATokenGoesToLogin() throws Exception {
        SharedPrefs.put("first_in", "first_in");
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(LoginActivity.class, next(splash).getClass());
        // The splash screen finishes itself once it has routed.
        assertTrue(splash.isFinishing());
    }
}
