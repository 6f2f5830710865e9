/*
 * Checks the rules under the Material screens: paged loading of sets, the empty placeholder,
 * chapter and keyword filters, the gate for tourist accounts, and how the detail pages show
 * multi-part and removed questions. The tests use MaterialTestCase to build data through the API
 * and then drive the screens by touch. Results are read from the static
 * ExerciseSetActivity.exercises list and the list adapter.
 */
package com.dravevex.pubmed.function.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.exercise.CheckSelfActivity;
import com.dravevex.pubmed.function.main.MainActivity;
import com.dravevex.pubmed.util.AuthManager;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules the Material jobs rest on: paging, empty sets, filters, the tourist gate and the detail pages. */
public class MaterialRulesTest extends MaterialTestCase {

    /**
     * An empty set is shown as one row of type EMPTY_VIEW, so an item count of 1 alone would not
     * tell it apart from a set with a single exercise.
     */
    private static boolean showsEmptyView(Activity set) {
        RecyclerView list = set.findViewById(R.id.exercise_set_recyclerView);
        return list.getAdapter().getItemCount() == 1 && list.getAdapter().getItemViewType(0) == ReviewListAdapter.EMPTY_VIEW;
    }

    @Test
    public void setsPageByTwelveFromPageZeroStopAtTheLastPageAndShowEmptySets() throws Exception {
        registerAndLogIn("13900120101", "secret1");
        practiseWrongly(101);
        practiseWrongly(102);
        practiseWrongly(201);
        MainActivity main = openMaterialTab();
        waitUntil(() -> text(main, R.id.material_mistake_count).equals("共 14 道题目"));
        Activity mistakes = open(main, R.id.material_mistake);
        listed(mistakes, 14);
        // Newest first, from 20180328014 down to 20180328001, and the adapter holding exactly 14
        // rows shows that loading stopped after the second page.
        assertEquals("20180328014", ExerciseSetActivity.exercises.get(0).getExercise_number());
        assertEquals("20180328001", ExerciseSetActivity.exercises.get(13).getExercise_number());
        assertEquals(14, ((RecyclerView) mistakes.findViewById(R.id.exercise_set_recyclerView)).getAdapter().getItemCount());

        // 自检 takes the set and its size to CheckSelfActivity
        mistakes.findViewById(R.id.my_toolbar_right_text).performClick();
        Activity check = next(mistakes);
        assertEquals(CheckSelfActivity.class, check.getClass());
        assertEquals("题集中共有 14 道题目", text(check, R.id.redo_all_tv));

        Activity collection = open(main, R.id.material_collection);
        // An empty collection offers no count change to wait for, so settling and drawing a frame
        // lets the load finish before the empty state is checked.
        settle();
        frame();
        assertTrue(ExerciseSetActivity.exercises.isEmpty());
        assertTrue(showsEmptyView(collection));
        assertEquals("共 0 道题目", text(collection, R.id.exercise_set_count));
    }

    @Test
    public void mistakesFilterByChapterAndKeyword() throws Exception {
        registerAndLogIn("13900120102", "secret1");
        practiseWrongly(101);
        practiseWrongly(201);
        Activity set = open(openMaterialTab(), R.id.material_mistake);
        // Modules 101 and 201 together give 5 + 4 = 9 mistakes.
        listed(set, 9);

        Spinner chapters = set.findViewById(R.id.exercise_set_chapter);
        assertEquals("一元函数微分学", chapters.getItemAtPosition(2));
        // The chapter at position 2 holds module 201's four mistakes.
        chapters.setSelection(2);
        listed(set, 4);
        assertEquals("共 4 道题目", text(set, R.id.exercise_set_count));

        EditText keyword = set.findViewById(R.id.exercise_set_keyword);
        keyword.setText("极限");
        // The keyword only applies on the search action, and combined with the chosen chapter it
        // matches nothing.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        listed(set, 0);
        assertTrue(showsEmptyView(set));
        assertEquals("共 0 道题目", text(set, R.id.exercise_set_count));

        // Going back to all chapters keeps the keyword, which then matches 3 of the 9 mistakes.
        chapters.setSelection(0);
        listed(set, 3);
        assertEquals("共 3 道题目", text(set, R.id.exercise_set_count));
        assertFalse(showsEmptyView(set));

        keyword.setText("没有这个词");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        listed(set, 0);
        assertTrue(showsEmptyView(set));
    }

    @Test
    public void touristsAreAskedToRegisterInsteadOfOpeningTheSets() throws Exception {
        String imei = "867000001200001";
        // Fetching the captcha makes the server issue a code for this imei, which lastCode then
        // returns so the tourist can register and have its tokens saved.
        try (InputStream captcha = new URL(server.baseUrl() + "user/tourist/code?imei=" + imei).openStream()) {
            captcha.readAllBytes();
        }
        AuthManager.saveTokens(api().registerTourist(imei, server.lastCode(imei)).execute().body().getData());
        MainActivity main = openMaterialTab();
        int[] entries = {R.id.material_mistake, R.id.material_collection, R.id.material_history};
        String[] titles = {"错题集只对注册用户开放", "收藏集只对注册用户开放", "练习集只对注册用户开放"};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            frame(); // ButterKnife takes the next click after a frame
            // Each entry answers a tourist with a dialog saying it is open only to registered
            // users, and the titles differ per entry.
            assertEquals(titles[i], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }
        settle();
        // None of the three entries starts a screen for a tourist.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aMultiQuestionMistakeShowsOnlyItsOwnParts() throws Exception {
        registerAndLogIn("13900120104", "secret1");
        // Module 201's questions have several parts, and each part is its own mistake.
        practiseWrongly(201);
        Activity set = open(openMaterialTab(), R.id.material_mistake);
        Activity detail = openRow(set, listed(set, 4), 1);
        View page = detail.findViewById(R.id.detail_webView);
        shows(page, "y' = 3x<sup>2</sup>");
        detail.findViewById(R.id.button_lastExercise).performClick();
        shows(page, "小题2");
        // The previous part's page shows only its own sub-question, without the other part's text
        // or the shared heading.
        assertFalse(html(page).contains("y' = 3x<sup>2</sup>"));
        assertFalse(html(page).contains("导数的几何意义"));
    }

    @Test
    public void aRemovedCollectionShowsNoContentWhenVisitedAgain() throws Exception {
        registerAndLogIn("13900120105", "secret1");
        collect("20180328011", "20180328012");
        Activity set = open(openMaterialTab(), R.id.material_collection);
        Activity detail = openRow(set, listed(set, 2), 0);
        View page = detail.findViewById(R.id.detail_webView);
        shows(page, "dy = dx");
        View star = detail.findViewById(R.id.my_toolbar_icon2);
        waitUntil(() -> star.getVisibility() == View.VISIBLE);
        star.performClick();
        // Removing one of the two collected questions leaves one on the server.
        waitUntil(() -> api().getCollectionCount(token()).execute().body().getData().getQuantity() == 1);
        settle();
        // Moving on and then back returns to the removed question, which now shows the no-content
        // title, hides the web view and keeps the toolbar position at 1/2.
        detail.findViewById(R.id.button_nextExercise).performClick();
        shows(page, "(x<sup>2</sup>+2x)e<sup>x</sup>");
        detail.findViewById(R.id.button_lastExercise).performClick();
        waitUntil(() -> detail.findViewById(R.id.activity_detail_no_title).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, page.getVisibility());
        assertEquals("1/2", text(detail, R.id.my_toolbar_left_text));
    }
}
