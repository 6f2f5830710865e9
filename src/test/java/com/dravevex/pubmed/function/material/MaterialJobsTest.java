/*
 * Runs the Material tab's screens end to end with MaterialTestCase's helpers. Each test registers
 * a user and creates mistakes (a wrongly answered free practice) and collections through the API.
 * It then opens the tab and follows the entries into set, detail, step and history screens. It
 * reads the static ExerciseSetActivity.exercises list and the HTML given to web views to check
 * what was loaded and in which order.
 */
package com.dravevex.pubmed.function.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.exercise.CheckPastActivity;
import com.dravevex.pubmed.function.exercise.DetailActivity;
import com.dravevex.pubmed.function.exercise.StepActivity;
import com.dravevex.pubmed.function.main.MainActivity;

import org.junit.Test;

/** The Material tab, the mistake book, the collection and the practice history. */
public class MaterialJobsTest extends MaterialTestCase {

    @Test
    public void materialTabShowsMistakeAndCollectionCounts() throws Exception {
        registerAndLogIn("13900120001", "secret1");
        // Answering every question of module 101 wrongly leaves five mistakes, which is where the
        // counts of 5 below come from.
        practiseWrongly(101);
        collect("20180328011", "20180328012");
        MainActivity main = openMaterialTab();
        // Both counts load on their own, so the wait holds until both labels show their numbers.
        waitUntil(() -> text(main, R.id.material_mistake_count).equals("共 5 道题目")
                && text(main, R.id.material_collect_count).equals("共 2 道题目"));
    }

    @Test
    public void mistakeBookListsTheMistakesNewestFirst() throws Exception {
        registerAndLogIn("13900120002", "secret1");
        practiseWrongly(101);
        Activity set = open(openMaterialTab(), R.id.material_mistake);
        assertEquals(ExerciseSetActivity.class, set.getClass());
        RecyclerView list = listed(set, 5);
        assertEquals("共 5 道题目", text(set, R.id.exercise_set_count));
        // Newest first: 20180328005, the last question answered, heads the list.
        assertEquals("20180328005", ExerciseSetActivity.exercises.get(0).getExercise_number());
        assertTrue(html(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_practise_content)).contains("求极限"));
    }

    @Test
    public void collectionListsTheCollectedQuestions() throws Exception {
        registerAndLogIn("13900120003", "secret1");
        collect("20180328011", "20180328012");
        Activity set = open(openMaterialTab(), R.id.material_collection);
        listed(set, 2);
        assertEquals("20180328012", ExerciseSetActivity.exercises.get(0).getExercise_number());
        // The collection screen hides the filter bar that the mistake book shows.
        assertEquals(View.GONE, set.findViewById(R.id.exercise_set_filter).getVisibility());
    }

    @Test
    public void mistakeDetailAndMyAnswersToIt() throws Exception {
        registerAndLogIn("13900120004", "secret1");
        practiseWrongly(101);
        Activity set = open(openMaterialTab(), R.id.material_mistake);
        // Position 4 is the fifth and oldest mistake, and tapping it opens that question's detail.
        Activity detail = openRow(set, listed(set, 5), 4);
        assertEquals(DetailActivity.class, detail.getClass());
        shows(detail.findViewById(R.id.detail_webView), "lim sin3x/x = 3");
        // The previous-question button moves to another mistake, whose page shows different text.
        detail.findViewById(R.id.button_lastExercise).performClick();
        shows(detail.findViewById(R.id.detail_webView), "(1+1/x)");
        detail.findViewById(R.id.button_nextExercise).performClick();   // shown again from the cache
        // The first toolbar icon opens the steps of the user's own answers to the question shown.
        detail.findViewById(R.id.my_toolbar_icon1).performClick();
        Activity steps = next(detail);
        assertEquals(StepActivity.class, steps.getClass());
        // The step page marks the first step as wrong, and it also carries the question text and
        // the name of the practice the answer came from.
        shows(steps.findViewById(R.id.exercise_step_webView), "第1步，选择错误");
        assertTrue(html(steps.findViewById(R.id.exercise_step_webView)).contains("sin3x / x 等于"));
        assertTrue(html(steps.findViewById(R.id.exercise_step_webView)).contains("自由练习"));
    }

    @Test
    public void collectedQuestionDetailAndRemovingIt() throws Exception {
        registerAndLogIn("13900120005", "secret1");
        collect("20180328013");
        MainActivity main = openMaterialTab();
        waitUntil(() -> text(main, R.id.material_collect_count).equals("共 1 道题目"));
        Activity set = open(main, R.id.material_collection);
        final Activity detail = openRow(set, listed(set, 1), 0);
        shows(detail.findViewById(R.id.detail_webView), "y' = 3x<sup>2</sup>");
        final ImageView star = detail.findViewById(R.id.my_toolbar_icon2);
        // The star appears only once the detail has its collection state, so clicking before then
        // would do nothing.
        waitUntil(() -> star.getVisibility() == View.VISIBLE);
        star.performClick();
        // The star's drawable switching to the outline shows that the removal has taken effect on
        // screen.
        waitUntil(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_star_border_black_24dp);
        // The server's collection count confirms the removal as well.
        assertEquals(0, api().getCollectionCount(token()).execute().body().getData().getQuantity());
        // Pausing and resuming the main screen makes the tab reload its counts, which now show
        // zero.
        mainController.pause().resume();
        waitUntil(() -> text(main, R.id.material_collect_count).equals("共 0 道题目"));
    }

    @Test
    public void practiceHistoryByDateDownToAPracticeReview() throws Exception {
        registerAndLogIn("13900120006", "secret1");
        practiseWrongly(101);
        Activity history = open(openMaterialTab(), R.id.material_history);
        assertEquals(HistoryActivity.class, history.getClass());
        final RecyclerView list = history.findViewById(R.id.history_recyclerView);
        // History rows only exist after layout, so each poll draws a frame before looking for the
        // first row.
        waitUntil(() -> {
            frame();
            return list.findViewHolderForAdapterPosition(0) != null;
        });
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(text(history, R.id.history_date).endsWith("日完成的练习"));
        // Taps the first practice listed under that day, which opens its review.
        tapInList(list, ((LinearLayout) row.findViewById(R.id.history_practice)).getChildAt(0));
        Activity review = next(history);
        assertEquals(CheckPastActivity.class, review.getClass());
        // The review loads asynchronously; it is ready once the header says five questions and the
        // static list holds five.
        waitUntil(() -> text(review, R.id.history_count_tv).equals("一共 5 题") && CheckPastActivity.pastExercises.size() == 5);
        assertTrue(text(review, R.id.history_name_tv).contains("函数与极限"));
    }
}
