/*
 * Drives practices through the app's screens: each test logs in with its own phone number, opens
 * BeginExerciseActivity for a practice type and module, then moves through ExerciseActivity,
 * CheckSelfActivity, CheckPastActivity, DetailActivity or StepActivity by clicking views. Results
 * are checked on screen texts and again on the server through api() with token(), most often
 * through active(). Replies come back on the main looper, so each asynchronous click is followed
 * by waitUntil, next, frame or settle before asserting. Static flags on ScheduleFragment,
 * MaterialFragment, BeginExerciseActivity and CheckPastActivity outlive their activities, so
 * several tests clear one before acting to prove that this run set it.
 */
package com.dravevex.pubmed.function.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.api.response.HistoryResp;
import com.dravevex.pubmed.api.response.UnFinishPracticeResp;
import com.dravevex.pubmed.function.main.MainActivity;
import com.dravevex.pubmed.function.material.MaterialFragment;
import com.dravevex.pubmed.function.schedule.ScheduleFragment;
import com.dravevex.pubmed.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A practice from the begin screen to its review. */
public class PracticeJobsTest extends PracticeTestCase {

    /**
     * Fetches the user's unfinished practice from the server; after the app starts a practice this
     * is the one just opened, so its type, module and counts can be compared with what was tapped.
     * A missing body or data ends in a NullPointerException.
     */
    private static UnFinishPracticeResp active() throws Exception {
        return api().getUnfinishedPractice(token()).execute().body().getData();
    }

    /**
     * The cast fails with ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the first chapter of a column on the Free tab; true if it then shows the module. */
    private static boolean opens(RecyclerView column, int moduleId) {
        // Only the column's first child row is tapped; frame() then lets the list lay out the rows
        // the click inserted, because findViewById only finds a module row once it is a laid-out
        // child carrying that module id.
        column.getChildAt(0).findViewById(R.id.free_chapter).performClick();
        frame();
        return column.findViewById(moduleId) != null;
    }

    @Test
    public void unlockingTheTodaysModulePassesIt() throws Exception {
        // Every test logs in with a different number, so the accounts, practices and collections
        // one test builds on the server, which lasts the whole run, never meet another test's.
        logIn("13900110023");
        // Both flags are cleared first so the later asserts prove that passing the module, and
        // then the end panel's back button, set them.
        ScheduleFragment.needScheduleReload = false;
        ScheduleFragment.needTimelineRefresh = false;
        ActivityController<BeginExerciseActivity> controller = begin(1, 101);
        ExerciseActivity exercise = startExercise(controller.get());
        finishPractice(exercise, true, true, false, true, true);
        // The exercise screen closes itself after the last question, which is what returns control
        // to the begin screen.
        assertTrue(exercise.isFinishing());
        back(controller);
        BeginExerciseActivity begin = controller.get();
        // The begin screen fills its end panel only after it returns to the foreground, so the
        // evaluation text is waited for rather than read at once.
        waitUntil(() -> !text(begin, R.id.exercise_begin_end_evaluate).isEmpty());
        assertEquals("恭喜您通过该模块练习，您可以开始进行下一个模块的练习了！", text(begin, R.id.exercise_begin_end_evaluate));
        assertTrue(ScheduleFragment.needScheduleReload);
        // Reading the passed modules straight from the server shows the pass was recorded, not
        // only displayed: module 101 is the first entry.
        assertEquals(101, api().getPassedModules(token()).execute().body().getData().getModules().get(0).getModule_id());
        // Leaving through the end panel's back button raises needTimelineRefresh and closes the
        // begin screen.
        begin.findViewById(R.id.exercise_begin_end_back).performClick();
        assertTrue(ScheduleFragment.needTimelineRefresh);
        assertTrue(begin.isFinishing());
    }

    @Test
    public void strengtheningAModuleStartsAnIntensityPractice() throws Exception {
        logIn("13900110024");
        // Type 2 with module 102 is an intensity practice; the begin title puts the practice name
        // on one line and chapter : module on the next.
        BeginExerciseActivity begin = begin(2, 102).get();
        assertEquals("强化练习\n函数、极限与连续 : 连续与间断", text(begin, R.id.exercise_begin_begin_name));
        ExerciseActivity exercise = startExercise(begin);
        // The label is searched across the whole exercise window, then the server's unfinished
        // practice is checked for the same type and module.
        assertTrue(screen(exercise.getWindow().getDecorView()).contains("强化练习"));
        assertEquals(2, active().getPractice_type());
        assertEquals(102, active().getModule_id());
    }

    @Test
    public void theFreeTabsExamButtonStartsAPaperOfFifteen() throws Exception {
        MainActivity main = logIn("13900110025");
        // frame() lets the Free tab's views lay out before its exam button is clicked.
        main.findViewById(R.id.main_tab_free).performClick();
        frame();
        main.findViewById(R.id.free_exam_btn).performClick();
        // next() waits until main starts an activity and builds it; the cast fails if the exam
        // button led anywhere else.
        BeginExerciseActivity begin = (BeginExerciseActivity) next(main);
        assertEquals("组卷练习", text(begin, R.id.exercise_begin_begin_name));
        assertEquals("一共 15 道题目", text(begin, R.id.exercise_begin_begin_count));
        ExerciseActivity exercise = startExercise(begin);
        // Type 3 is the paper practice, and fifteen questions show up in three places: the begin
        // screen, the server's practice and the exercise's own count.
        assertEquals(3, active().getPractice_type());
        assertEquals(15, active().getExercises());
        assertEquals(15, exercise.exerciseCount);
    }

    @Test
    public void aModuleOnTheFreeTabStartsAFreePractice() throws Exception {
        MainActivity main = logIn("13900110026");
        main.findViewById(R.id.main_tab_free).performClick();
        frame();
        // Each column holds chapters; opening a chapter lists its modules beneath it, found by
        // their module ids.
        RecyclerView left = main.findViewById(R.id.free_recyclerView1);
        RecyclerView right = main.findViewById(R.id.free_recyclerView2);
        assertTrue(opens(left, 101));
        assertTrue(opens(right, 201));
        assertTrue(opens(left, 101));   // closed by the other column's tap, a chapter opens at the next
        assertTrue(opens(right, 201));
        main.findViewById(R.id.main_tab_schedule).performClick();
        main.findViewById(R.id.main_tab_free).performClick();   // back on the tab every chapter is closed
        frame();
        assertTrue(opens(right, 201));
        assertTrue(opens(left, 101));
        // Module rows react to touch events on the list rather than to performClick, so tapInList
        // sends a down and an up over row 102.
        tapInList(left, left.findViewById(102));
        BeginExerciseActivity begin = (BeginExerciseActivity) next(main);
        assertEquals("自由练习\n函数、极限与连续 : 连续与间断", text(begin, R.id.exercise_begin_begin_name));
        startExercise(begin);
        // Type 10 is the free practice, here on the tapped module 102.
        assertEquals(10, active().getPractice_type());
        assertEquals(102, active().getModule_id());
    }

    @Test
    public void aSelfCheckOnMistakesTakesTheChosenNumber() throws Exception {
        logIn("13900110027");
        // Builds six mistakes in each of modules 101 and 102 through free practices on the server,
        // so the self-check has mistakes to draw from.
        for (int module : new int[]{101, 102}) {
            api().startFreeModule(token(), module).execute();
            for (int i = 0; i < 6; i++) {
                api().getFreeExercise(token()).execute();   // each question left unanswered counts as a mistake
            }
        }
        // With a requested count of 2 the counter already shows 2 once the screen is set up,
        // before any slider change.
        Intent small = new Intent(context(), CheckSelfActivity.class).putExtra("exerciseSet", 1).putExtra("exerciseCount", 2);
        assertEquals("2", text(Robolectric.buildActivity(CheckSelfActivity.class, small).setup().get(), R.id.redo_count_tv));
        Intent intent = new Intent(context(), CheckSelfActivity.class).putExtra("exerciseSet", 0).putExtra("exerciseCount", 10);
        CheckSelfActivity check = Robolectric.buildActivity(CheckSelfActivity.class, intent).setup().get();
        ((SeekBar) check.findViewById(R.id.redo_seekBar)).setProgress(20);
        // Moving the slider to 20 changes the count shown from the requested 10 to 6, and that 6
        // carries on to the begin screen and the server's practice.
        assertEquals("6", text(check, R.id.redo_count_tv));
        // Confirming closes the self-check screen, which starts the begin screen itself.
        check.findViewById(R.id.answer_btn_right).performClick();
        assertTrue(check.isFinishing());
        BeginExerciseActivity begin = (BeginExerciseActivity) next(check);
        assertEquals("一共 6 道题目", text(begin, R.id.exercise_begin_begin_count));
        startExercise(begin);
        // Type 4 is the mistakes self-check.
        assertEquals(4, active().getPractice_type());
        assertEquals(6, active().getExercises());
    }

    @Test
    public void theBeginScreenOpensTheFirstQuestion() throws Exception {
        logIn("13900110028");
        BeginExerciseActivity begin = begin(10, 101).get();
        // Module 101 as a free practice has five questions, and with no unfinished practice the
        // resume panel stays hidden.
        assertEquals("自由练习\n函数、极限与连续 : 函数与极限", text(begin, R.id.exercise_begin_begin_name));
        assertEquals("一共 5 道题目", text(begin, R.id.exercise_begin_begin_count));
        assertEquals(View.GONE, begin.findViewById(R.id.exercise_begin_unfinish_lin).getVisibility());
        ExerciseActivity exercise = startExercise(begin);
        Intent started = exercise.getIntent();
        assertEquals(10, started.getIntExtra("practiceType", 0));
        assertEquals(5, started.getIntExtra("exerciseCount", 0));
        assertEquals(5, started.getIntExtra("exerciseRemain", 0));
        assertTrue(screen(exercise.exerciseRecyclerViewTitle).contains("极限 lim<sub>x→0</sub> sin3x / x 等于"));
        // The intent carried a remaining count of 5; the activity's own count is 4 once the first
        // question has been taken.
        assertEquals(4, exercise.exerciseRemain);
    }

    @Test
    public void anUnfinishedPracticeIsResumed() throws Exception {
        logIn("13900110029");
        // Starts a basic practice on module 101 and takes one question straight from the server,
        // leaving it unfinished with four remaining.
        api().startModule(token(), 101).execute();
        api().getModuleExercise(token()).execute();
        // Asking for a different practice (type 2, module 102) still shows the resume panel, which
        // names the unfinished basic practice on module 101.
        BeginExerciseActivity begin = begin(2, 102).get();
        assertEquals(View.VISIBLE, begin.findViewById(R.id.exercise_begin_unfinish_lin).getVisibility());
        assertEquals("基础练习\n函数、极限与连续 : 函数与极限", text(begin, R.id.exercise_begin_unfinish_name));
        // Going on resumes the old practice rather than the one asked for: type 1 with 4
        // remaining, and taking the next question brings the activity's count to 3.
        begin.findViewById(R.id.exercise_begin_unFinish_goon).performClick();
        ExerciseActivity exercise = question((ExerciseActivity) next(begin));
        assertEquals(1, exercise.getIntent().getIntExtra("practiceType", 0));
        assertEquals(4, exercise.getIntent().getIntExtra("exerciseRemain", 0));
        assertTrue(screen(exercise.exerciseRecyclerViewTitle).contains("(1+1/x)<sup>2x</sup>"));
        assertEquals(3, exercise.exerciseRemain);
    }

    @Test
    public void givingUpRetiresTheOldPracticeAndStartsTheNewOne() throws Exception {
        logIn("13900110030");
        // The old practice's id is kept so it can be found again in the history.
        int old = api().startModule(token(), 101).execute().body().getData().getPractice_id();
        api().getModuleExercise(token()).execute();
        BeginExerciseActivity begin = begin(10, 102).get();
        // Giving up drops the unfinished practice and starts the requested free practice on module
        // 102 in its place.
        begin.findViewById(R.id.exercise_begin_give_up_tv).performClick();
        question((ExerciseActivity) next(begin));
        assertEquals(10, active().getPractice_type());
        assertEquals(102, active().getModule_id());
        // The retired practice is the first entry of the server's history.
        HistoryResp.HistoryBean retired = api().getHistory(token()).execute().body().getData().getHistory().get(0);
        assertEquals(old, retired.getPractice_id());
    }

    @Test
    public void answeringRightWrongStepByStepToTheEnd() throws Exception {
        logIn("13900110031");
        MaterialFragment.mistakeDirty = false;
        BeginExerciseActivity begin = begin(1, 101).get();
        ExerciseActivity exercise = startExercise(begin);
        // A right answer shows the right-answer note and turns the answer button into 下一题; the
        // wrong answer below also shows the related point and marks mistakes dirty.
        answer(exercise, true);
        assertTrue(screen(exercise.exerciseRecyclerViewTitle).contains("这道题你做对了"));
        assertEquals("下一题", answerButton(exercise).getText().toString());
        pressAnswerButton(exercise);
        question(exercise);
        answer(exercise, false);
        String shown = screen(exercise.exerciseRecyclerViewTitle);
        assertTrue(shown.contains("这道题你做错了"));
        assertTrue(shown.contains("重要极限 lim (1+1/x)^x = e"));
        assertTrue(MaterialFragment.mistakeDirty);
        pressAnswerButton(exercise);
        question(exercise);
        // The fifth question has two steps: after the first the button reads 下一步, after the second
        // 完成.
        answerQuestion(exercise, true);
        answerQuestion(exercise, true);
        answer(exercise, true);
        assertEquals("下一步", answerButton(exercise).getText().toString());
        answer(exercise, true);
        assertEquals("完成", answerButton(exercise).getText().toString());
        pressAnswerButton(exercise);
        assertTrue(exercise.isFinishing());
        // The flag is static, so it is still set after the exercise screen has gone.
        assertTrue(BeginExerciseActivity.showEndRequested);
    }

    @Test
    public void dontKnowShowsTheAnswerAndTheUserJudgesHimself() throws Exception {
        logIn("13900110032");
        ExerciseActivity exercise = startExercise(begin(10, 101).get());
        pressAnswerButton(exercise);
        // Position 4 of the selection list holds the don't-know entry; its view holder exists only
        // once the list has laid that row out.
        exercise.exerciseRecyclerViewSelection.findViewHolderForAdapterPosition(4).itemView
                .findViewById(R.id.selection_no_answer).performClick();
        assertEquals(View.VISIBLE, exercise.exerciseLinNoAnswer.getVisibility());
        // Checking the no-hint box before showing the answer is what stores ignoreNoAnswer,
        // asserted below.
        exercise.exerciseNoAnswerNoHint.setChecked(true);
        exercise.findViewById(R.id.exercise_noAnswer_show_answer).performClick();
        assertTrue(screen(exercise.exerciseRecyclerViewTitle).contains("这道题你做对了吗"));
        exercise.findViewById(R.id.answer_btn_right).performClick();
        // The answer button returns only after the server replies to the self-judgement, hence the
        // wait.
        waitUntil(() -> answerButton(exercise).getVisibility() == View.VISIBLE);
        assertEquals("下一题", answerButton(exercise).getText().toString());
        assertTrue(SharedPrefs.getBoolean("ignoreNoAnswer", false));
        UnFinishPracticeResp practice = active();
        // A correct rate of 1.0 shows the self-judged answer was counted as right.
        assertEquals(1.0, api().getPracticeReport(token(), practice.getPractice_id()).execute().body().getData()
                .getPractice().getCorrect_rate(), 0.001);
    }

    @Test
    public void collectingAndUncollectingQuestions() throws Exception {
        logIn("13900110033");
        MaterialFragment.collectDirty = false;
        ExerciseActivity exercise = startExercise(begin(10, 101).get());
        answer(exercise, true);
        exercise.findViewById(R.id.answer_btn_collect).performClick();
        // Collecting is asynchronous, so each tap is confirmed on the server's collection count.
        waitUntil(() -> api().getCollectionCount(token()).execute().body().getData().getQuantity() == 1);
        assertTrue(MaterialFragment.collectDirty);
        pressAnswerButton(exercise);
        question(exercise);
        answer(exercise, false);
        exercise.findViewById(R.id.answer_btn_collect).performClick();
        waitUntil(() -> api().getCollectionCount(token()).execute().body().getData().getQuantity() == 2);
        // settle() lets the second collect's reply finish before the same button is tapped again;
        // that third tap removes 20180328002 while 20180328001 stays collected.
        settle();
        exercise.findViewById(R.id.answer_btn_collect).performClick();
        waitUntil(() -> !api().checkCollectionExistence(token(), "20180328002").execute().body().getData().isIs_collect());
        assertTrue(api().checkCollectionExistence(token(), "20180328001").execute().body().getData().isIs_collect());
    }

    @Test
    public void leavingMidwayKeepsThePracticeToResume() throws Exception {
        logIn("13900110034");
        ActivityController<BeginExerciseActivity> controller = begin(1, 101);
        ExerciseActivity exercise = startExercise(controller.get());
        answer(exercise, true);
        exercise.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button both leaves the practice and stores no_longer_prompt.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        frame();
        assertTrue(SharedPrefs.getBoolean("no_longer_prompt", false));
        assertTrue(exercise.isFinishing());
        back(controller);
        assertTrue(controller.get().isFinishing());
        // Four remaining after one answered question shows the practice was kept for later, not
        // closed.
        assertEquals(4, active().getRemain_exercises());

        ActivityController<BeginExerciseActivity> again = begin(1, 101);
        again.get().findViewById(R.id.exercise_begin_unFinish_goon).performClick();
        exercise = question((ExerciseActivity) next(again.get()));
        exercise.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Leaving with a fetched question still open warns that it will count as wrong; confirming
        // drops the remaining count from 4 to 3.
        assertEquals("该题还未做完，此时退出，该题将不能再做并被视为做错。建议您将该题做完再退出",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frame();
        assertTrue(exercise.isFinishing());
        assertEquals(3, active().getRemain_exercises());
    }

    @Test
    public void theResultShowsScoreRateAndLeadsToTheReview() throws Exception {
        logIn("13900110035");
        ActivityController<BeginExerciseActivity> controller = begin(2, 102);
        // Three right answers out of five give 60 as both score and correct rate, and four
        // diamonds in the end panel.
        finishPractice(startExercise(controller.get()), true, false, true, false, true);
        back(controller);
        BeginExerciseActivity begin = controller.get();
        waitUntil(() -> !text(begin, R.id.exercise_begin_end_score).isEmpty());
        assertEquals(View.VISIBLE, begin.findViewById(R.id.exercise_begin_end).getVisibility());
        assertEquals("60", text(begin, R.id.exercise_begin_end_score));
        assertEquals("60", text(begin, R.id.exercise_begin_end_rate));
        assertEquals(4, ((android.view.ViewGroup) begin.findViewById(R.id.exercise_begin_end_diamonds)).getChildCount());
        // Review opens CheckPastActivity and closes the begin screen; the history loads
        // asynchronously into the static pastExercises list.
        begin.findViewById(R.id.exercise_begin_end_review).performClick();
        CheckPastActivity past = (CheckPastActivity) next(begin);
        assertTrue(begin.isFinishing());
        waitUntil(() -> ((TextView) past.findViewById(R.id.history_score_tv)).getText().toString().equals("分数 60 分"));
        assertEquals("一共 5 题", ((TextView) past.findViewById(R.id.history_count_tv)).getText().toString());
        waitUntil(() -> CheckPastActivity.pastExercises.size() == 5);
    }

    @Test
    public void reviewingAFinishedPracticeQuestionByQuestion() throws Exception {
        logIn("13900110036");
        int practiceId = api().startModule(token(), 101).execute().body().getData().getPractice_id();
        // Six rounds cover five questions because the last question's two steps each take their
        // own fetch and answer.
        for (int i = 0; i < 6; i++) {
            api().getModuleExercise(token()).execute();
            api().submitAnswer(token(), "case_b").execute();   // right, right, wrong, right, wrong (step 1 of 2)
        }
        Intent intent = new Intent(context(), CheckPastActivity.class)
                .putExtra("practiceId", practiceId).putExtra("practiceName", "基础练习\n函数、极限与连续 : 函数与极限");
        CheckPastActivity past = Robolectric.buildActivity(CheckPastActivity.class, intent).setup().get();
        waitUntil(() -> CheckPastActivity.pastExercises.size() == 5);
        // Three right answers out of five give the 60 % rate.
        assertEquals("正确率 60 %", ((TextView) past.findViewById(R.id.history_correctRate_tv)).getText().toString());
        RecyclerView list = past.findViewById(R.id.past_recyclerView);
        frame();
        // Row 2 is the third question, whose first step was answered wrong, so its detail marks
        // step 1 wrong and shows the point of the error.
        tapInList(list, list.getChildAt(2));
        DetailActivity detail = (DetailActivity) next(past);
        waitUntil(() -> shadowOf(detail.detailWebView).getLastLoadDataWithBaseURL() != null);
        String shown = html(detail.detailWebView);
        assertTrue(shown.contains("(x<sup>2</sup>−1)/(x−1)"));
        assertTrue(shown.contains("第1步，错误"));
        assertTrue(shown.contains("约去零因子"));
        // The next question was answered right, so its page has no error-point section.
        detail.findViewById(R.id.button_nextExercise).performClick();
        waitUntil(() -> html(detail.detailWebView).contains("与 x 等价的无穷小"));
        assertTrue(html(detail.detailWebView).contains("第1步，正确"));
        assertFalse(html(detail.detailWebView).contains("出错知识点"));
        // The toolbar's second icon collects the question on display, checked on the server by its
        // number.
        detail.detailToolbar.getToolbarIcon2().performClick();
        waitUntil(() -> api().checkCollectionExistence(token(), "20180328004").execute().body().getData().isIs_collect());
        // my steps cannot be had (a practice the server does not know): the rest of the page still shows
        Intent noSteps = new Intent(context(), DetailActivity.class).putExtra("practiceId", 0).putExtra("exerciseIndex", 2);
        DetailActivity without = Robolectric.buildActivity(DetailActivity.class, noSteps).setup().get();
        waitUntil(() -> shadowOf(without.detailWebView).getLastLoadDataWithBaseURL() != null);
        assertTrue(html(without.detailWebView).contains("原式 = lim (x+1) = 2"));

        Intent steps = new Intent(context(), StepActivity.class)
                .putExtra("exerciseNumber", "20180328003").putExtra("exerciseTitle", "<p>lim</p>");
        StepActivity step = Robolectric.buildActivity(StepActivity.class, steps).setup().get();
        // StepActivity loads the user's past steps for one question number; the progress bar
        // turning invisible marks the load as done, after which the page names the practice and
        // the wrong first step.
        waitUntil(() -> step.exerciseStepProgressBar.getVisibility() == View.INVISIBLE);
        String history = html(step.exerciseStepWebView);
        assertTrue(history.contains("基础练习"));
        assertTrue(history.contains("第1步，选择错误"));
    }
}
