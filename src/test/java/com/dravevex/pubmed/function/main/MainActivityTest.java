/*
 * Checks the main screen after login. The tabs create their fragments lazily and show exactly one
 * of them at a time. The profile loads on start and loads again on resume when the static
 * needRefresh flag is set. An ASKFOR_EXIT intent closes the screen.
 */
package com.dravevex.pubmed.function.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.dravevex.pubmed.AppTestCase;
import com.dravevex.pubmed.R;
import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.function.free.FreeFragment;
import com.dravevex.pubmed.function.material.MaterialFragment;
import com.dravevex.pubmed.function.schedule.ScheduleFragment;
import com.dravevex.pubmed.function.user.UserFragment;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.model.bean.User;
import com.dravevex.pubmed.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main screen with its four tabs. */
public class MainActivityTest extends AppTestCase {

    /**
     * Walks every fragment the manager holds and asserts that at most one is not hidden; returns
     * that one, or null when all of them are hidden.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                assertEquals("only one tab is shown", null, visible);
                visible = fragment;
            }
        }
        return visible;
    }

    @Test
    public void tabsShowOneFragmentProfileIsLoadedAndReloadedAndExitCloses() throws Exception {
        String token = registerAndLogIn("13910000101", "secret1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        // The profile load is asynchronous, and the saved phone number shows it has finished.
        waitUntil(() -> SharedPrefs.getString("tel").equals("13910000101"));
        // A newly registered account has the unpaid identity level.
        assertEquals(User.IDENTITY_UNPAID, User.getUserInfo().getIdentity_level());

        // a tab's fragment comes when the tab is first opened, after the profile
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(main) instanceof ScheduleFragment);
        // Schedule comes last so the loop ends back on the first tab; after one click on each tab
        // there are four fragments, because a tab creates its fragment only on its first opening.
        int[] tabs = {R.id.main_tab_material, R.id.main_tab_free, R.id.main_tab_user, R.id.main_tab_schedule};
        Class<?>[] types = {MaterialFragment.class, FreeFragment.class, UserFragment.class, ScheduleFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            assertEquals(types[i], shown(main).getClass());
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
        // The user tab's exit button carries the log-out label.
        assertEquals("退出登录", ((TextView) main.findViewById(R.id.user_exit_btn)).getText().toString());

        // another screen changed the account: coming back reloads the profile
        ApiClient.createPubmedApi().updateNickname(token, "小明").execute();
        // Setting the static flag reproduces what another screen does after changing the account;
        // the resume then reloads the profile and clears the flag.
        MainActivity.needRefresh = true;
        controller.pause().resume();
        waitUntil(() -> SharedPrefs.getString("nickname").equals("小明"));
        assertFalse(MainActivity.needRefresh);

        // LoginActivity's double back press reaches the single main screen with ask_for_exit
        controller.newIntent(new Intent(main, MainActivity.class).putExtra(Constant.ASKFOR_EXIT, true));
        assertTrue(main.isFinishing());
    }
}
