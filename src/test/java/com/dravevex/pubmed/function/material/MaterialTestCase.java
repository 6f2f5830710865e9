package com.dravevex.pubmed.function.material;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravevex.pubmed.AppTestCase;
import com.dravevex.pubmed.R;
import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.function.main.MainActivity;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.util.AuthManager;
import com.dravevex.pubmed.util.SharedPrefs;


import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the Material tab tests: a user's mistakes, collection and history made through the API, and the screens driven by touch. */
abstract class MaterialTestCase extends AppTestCase {

    /**
     * Kept so tests can pause and resume the main screen.
     */
    protected ActivityController<MainActivity> mainController;

    /**
     * The flags are static and outlive a test, so a flag left set by an earlier test would change
     * this test's loads.
     */
    @Before
    public void clearMaterialFlags() throws Exception {
        MaterialFragment.mistakeDirty = false;
        MaterialFragment.collectDirty = false;
    }

    static PubmedApi api() {
        return ApiClient.createPubmedApi();
    }

    static String token() {
        return AuthManager.getToken();
    }

    /** A free practice of the module with every step answered D, which is wrong for each question of the seed's modules 101, 102 and 201. */
    static void practiseWrongly(int moduleId) throws Exception {
        api().startFreeModule(token(), moduleId).execute();
        // Any status other than "200" ends the loop, including the end of the practice.
        while ("200".equals(api().getFreeExercise(token()).execute().body().getStatus_code())) {
            api().submitAnswer(token(), "case_d").execute();
        }
    }

    /**
     * Collected in argument order; the sets list the newest first.
     */
    static void collect(String... exerciseNumbers) throws Exception {
        for (String number : exerciseNumbers) {
            api().addCollectionExercise(token(), number).execute();
        }
    }

    /** The main screen after login (profile and catalogue saved), on the Material tab. */
    MainActivity openMaterialTab() throws Exception {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // Waits for both the saved profile and the chapter catalogue before using the tabs.
        waitUntil(() -> SharedPrefs.contains("identity_level") && RealmUtil.getChapters().size() > 0);
        main.findViewById(R.id.main_tab_material).performClick();
        // Lets the switch to the Material tab lay out.
        frame();
        return main;
    }

    /** 错题集, 收藏集 or 练习历史 on the Material tab: the screen it opens. */
    static Activity open(MainActivity main, int entry) throws Exception {
        main.findViewById(entry).performClick();
        Activity opened = next(main);
        // Lets the opened screen lay out before it is used.
        frame();
        return opened;
    }

    /** Waits until the set screen lists this many exercises, and lets the list lay them out. */
    static RecyclerView listed(Activity set, final int count) throws Exception {
        final RecyclerView list = set.findViewById(R.id.exercise_set_recyclerView);
        // A frame on each poll lets the screen apply loaded pages.
        waitUntil(() -> {
            frame();
            return ExerciseSetActivity.exercises.size() == count;
        });
        // After the count matches, settle() and a frame lay out the rows, so
        // findViewHolderForAdapterPosition finds them.
        settle();
        frame();
        return list;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What a web view was given to show. */
    static String html(View webView) {
        // Only what loadDataWithBaseURL was given; shows() checks that a load happened before
        // reading it.
        return shadowOf((WebView) webView).getLastLoadDataWithBaseURL().data;
    }

    /** Waits for the web view to be given a page containing the text. */
    static void shows(final View webView, final String part) throws Exception {
        waitUntil(() -> shadowOf((WebView) webView).getLastLoadDataWithBaseURL() != null && html(webView).contains(part));
    }

    static Activity openRow(Activity set, RecyclerView list, int position) throws Exception {
        // The row must already be laid out; listed() makes sure of that.
        tapInList(list, list.findViewHolderForAdapterPosition(position).itemView);
        return next(set);
    }
}
