/*
 * Checks the practice rules from the user's side. A guest can practise but sees no solutions and
 * is refused collecting and review. A begin screen stays put when the server has no questions or
 * the network is down. Giving up on a self-check screen starts a self-check of the asked size, and
 * an exercise screen whose practice ended on the server closes. Each test logs in or enters as a
 * guest, drives BeginExerciseActivity and ExerciseActivity through the PracticeTestCase helpers,
 * and checks both the screens and the server's records through api().
 */
package com.dravevex.pubmed.function.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.util.AuthManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the practice jobs rest on. */
public class PracticeRulesTest extends PracticeTestCase {

    /** A guest as the login screen's 游客 button makes one: a captcha for the device, then the guest login. */
    private static void enterAsGuest(String imei) throws Exception {
        // The code request has to come first, because registerTourist below is given
        // server.lastCode(imei), which the server issues in answer to this request. The response
        // is closed unread since only its effect on the server matters.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "user/tourist/code?imei=" + imei).build())
                .execute().close();
        api().registerTourist(imei, server.lastCode(imei)).execute();
        // The tourist token is saved through AuthManager so that api() calls and the main screen
        // opened next both act as this guest.
        AuthManager.saveTokens(api().authenticateTourist(imei).execute().body().getData());
        openMain();
    }

    @Test
    public void aGuestPractisesButSeesNoSolutionsAndMayNeitherCollectNorReview() throws Exception {
        enterAsGuest("imei-practice-guest");
        ActivityController<BeginExerciseActivity> controller = begin(10, 101);
        ExerciseActivity exercise = startExercise(controller.get());
        // The first press opens the options; position 4 is the row after the four options that
        // option() reads at positions 0 to 3, and a guest must not see its no-answer view.
        pressAnswerButton(exercise);
        assertEquals(View.INVISIBLE, exercise.exerciseRecyclerViewSelection.findViewHolderForAdapterPosition(4).itemView
                .findViewById(R.id.selection_no_answer).getVisibility());
        exercise.findViewById(R.id.exercise_lin_shadow).performClick();
        answer(exercise, false);
        // screen() gathers every visible text and web view page under the title list, so the
        // checks cover the verdict, the notice for guests and whether any solution text reached
        // the screen.
        String shown = screen(exercise.exerciseRecyclerViewTitle);
        assertTrue(shown.contains("这道题你做错了"));
        assertTrue(shown.contains("此内容仅对注册用户开放"));
        assertFalse(shown.contains("重要极限"));
        assertFalse(shown.contains("3·lim sin3x/(3x)"));

        // For a guest the collect button only shows a dialog; the server's collection count, read
        // after settle(), is still 0.
        exercise.findViewById(R.id.answer_btn_collect).performClick();
        assertEquals("收藏题集只对注册用户开放", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        settle();
        assertEquals(0, api().getCollectionCount(token()).execute().body().getData().getQuantity());

        // The next question is loaded, then finishPractice answers the remaining questions right,
        // one boolean each, and presses 完成.
        pressAnswerButton(exercise);
        question(exercise);
        finishPractice(exercise, true, true, true, true);
        // back() replays the begin screen's pause-to-resume cycle as if the exercise screen above
        // it had finished.
        back(controller);
        BeginExerciseActivity begin = controller.get();
        begin.findViewById(R.id.exercise_begin_end_review).performClick();
        assertEquals("回顾本次练习只对注册用户开放", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        assertNull(shadowOf(begin).getNextStartedActivity());
    }

    @Test
    public void aPracticeThatCannotStartLeavesTheUserOnTheBeginScreen() throws Exception {
        logIn("13900112001");
        // no mistakes yet: the self-check asks for questions the server does not have
        BeginExerciseActivity begin = begin(new Intent().putExtra("practiceType", 4).putExtra("exerciseCount", 5)).get();
        // Type 4 with 5 exercises is the self-check; the toast 无题 shows, no exercise screen starts
        // and the begin screen does not finish.
        begin.findViewById(R.id.exercise_begin_begin_exercise).performClick();
        settle();
        assertEquals("无题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(begin).getNextStartedActivity());
        assertFalse(begin.isFinishing());

        // With setNetwork(-1) the start is refused with the no-network toast; TYPE_WIFI is
        // restored afterwards so that the last check can reach the server.
        setNetwork(-1);
        begin = begin(10, 101).get();
        begin.findViewById(R.id.exercise_begin_begin_exercise).performClick();
        settle();
        assertEquals("网络未连接，请检查您的手机网络状态", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(begin).getNextStartedActivity());
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // The server's unfinished-practice status, read once the network is back, shows what the
        // refused start left on the server.
        assertEquals("300", api().getUnfinishedPractice(token()).execute().body().getStatus_code());
    }

    @Test
    public void givingUpOnASelfCheckScreenStartsTheSelfCheckItWasOpenedFor() throws Exception {
        logIn("13900112002");
        // A free practice on module 101 and then a module practice on 102 leave unanswered
        // questions on the server for the self-check to draw from.
        api().startFreeModule(token(), 101).execute();
        for (int i = 0; i < 6; i++) {
            api().getFreeExercise(token()).execute();   // five questions left unanswered: five mistakes
        }
        api().startModule(token(), 102).execute();
        api().getModuleExercise(token()).execute();
        BeginExerciseActivity begin = begin(new Intent().putExtra("practiceType", 4).putExtra("exerciseCount", 3)).get();
        // Giving up opens an exercise screen directly; the server's unfinished practice must then
        // be type 4 with 3 exercises, the values this begin screen was opened with.
        begin.findViewById(R.id.exercise_begin_give_up_tv).performClick();
        question((ExerciseActivity) next(begin));
        assertEquals(4, api().getUnfinishedPractice(token()).execute().body().getData().getPractice_type());
        assertEquals(3, api().getUnfinishedPractice(token()).execute().body().getData().getExercises());
    }

    @Test
    public void anExerciseScreenWhosePracticeIsOverGoesToTheResult() throws Exception {
        logIn("13900112003");
        ExerciseActivity exercise = startExercise(begin(10, 101).get());
        // The practice is started through the screen and then retired by a direct API call, so the
        // screen still shows a question the server no longer serves.
        api().retirePractice(token()).execute();   // ended elsewhere, e.g. on another phone
        // Answering and pressing the answer button makes the screen reach the server; it finishes
        // and sets BeginExerciseActivity.showEndRequested, a static flag that PracticeTestCase
        // resets before each test.
        answer(exercise, true);
        pressAnswerButton(exercise);
        settle();
        assertTrue(exercise.isFinishing());
        assertTrue(BeginExerciseActivity.showEndRequested);
    }
}
