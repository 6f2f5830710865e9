/*
 * End-to-end checks of the study plan. Each test registers a new account, prepares the server
 * through PubmedApi by passing modules or uploading a plan, and starts MainActivity or the reset
 * screen. It then compares three things: the schedule the server returns, the copy the app keeps
 * under "scheduleString", and what TimeLineView shows. A stored schedule is the text "string"
 * followed by text that parse reads with Gson. The helpers day and assertDatesRiseTo are reused by
 * ScheduleRulesTest. ScheduleFragment keeps its flags in static fields, so they are reset before
 * every test.
 */
package com.dravevex.pubmed.function.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravevex.pubmed.AppTestCase;
import com.dravevex.pubmed.R;
import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.ScheduleResp;
import com.dravevex.pubmed.function.main.MainActivity;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.model.bean.Schedule;
import com.dravevex.pubmed.model.bean.TimeLineBean;
import com.dravevex.pubmed.model.bean.User;
import com.dravevex.pubmed.util.DateUtils;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.view.MyTimeLine.TimeLineView;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The study timeline, postponing an overdue plan, creating the plan. */
public class ScheduleJobsTest extends AppTestCase {

    /**
     * Set once when the class loads, so every date these tests build with day() is counted from
     * the same day.
     */
    static final String TODAY = DateUtils.getCurrentDate();

    @Before
    public void resetScreenFlags() {
        // These ScheduleFragment fields are static and outlive a single test, so passed modules or
        // a refresh flag from an earlier test would otherwise still be set.
        ScheduleFragment.passedModuleIds.clear();
        ScheduleFragment.needTimelineRefresh = false;
    }

    /** The schedule string the stand-in holds for the user, as the app stores it, or the error code. */
    static String serverSchedule(String token) throws Exception {
        // When the status is not "200", the status code itself is returned in place of a schedule.
        BaseResp<ScheduleResp> resp = ApiClient.createPubmedApi().getSchedule(token).execute().body();
        if (!resp.getStatus_code().equals("200")) {
            return resp.getStatus_code();
        }
        // The server holds the schedule URL-encoded. Decoding gives back the "string"-prefixed
        // text, which is compared as is with the SharedPrefs copy.
        return URLDecoder.decode(resp.getData().getSchedule(), "utf-8");
    }

    static Schedule parse(String stored) {
        // substring(6) removes the six characters of the "string" prefix, leaving the part Gson
        // reads.
        return new Gson().fromJson(stored.substring(6), Schedule.class);
    }

    static String day(int fromToday) {
        // Negative offsets count back: day(-3) is the date three days before TODAY.
        return DateUtils.addDays(TODAY, fromToday);
    }

    /** Uploads a plan over chapters 1-3 of the seed (shortest times 7, 10, 5) with the given checkpoint days. */
    static Schedule uploadPlan(String token, int begin, int baseEnd, int... checkDays) throws Exception {
        // checkDays must hold at least three values. Checkpoint i gets chapter i+1, review time
        // reviewTimes[i] and the date day(checkDays[i]). For example, uploadPlan(t, -10, 20, -3,
        // 8, 20) begins ten days ago, has chapter 1 due three days ago, and ends the basic phase
        // 20 days from now.
        Schedule plan = new Schedule();
        plan.setDateBegin(day(begin));
        plan.setDateBaseEnd(day(baseEnd));
        // The exam is on 25 December of next year, which is after every checkpoint date these
        // tests use.
        plan.setDateExam(DateUtils.getCurrentYear() + 1 + "-12-25");
        List<Schedule.CheckPoint> points = new ArrayList<>();
        int[] reviewTimes = {7, 10, 5};
        for (int i = 0; i < 3; i++) {
            Schedule.CheckPoint point = new Schedule.CheckPoint();
            point.setChapterId(i + 1);
            point.setInSchedule(1);
            point.setReviewTime(reviewTimes[i]);
            point.setDate(day(checkDays[i]));
            points.add(point);
        }
        plan.setCheckPoints(points);
        // The plan is uploaded with the same "string" prefix the app stores. The response is not
        // checked.
        ApiClient.createPubmedApi().submitSchedule(token, "string" + plan).execute();
        return plan;
    }

    /** Answers a basic practice of the module all right, so the stand-in passes it. */
    static void passModule(String token, int moduleId) throws Exception {
        PubmedApi api = ApiClient.createPubmedApi();
        // Starts the module, then answers each exercise correctly for as long as getModuleExercise
        // answers "200". Any other status ends the loop.
        api.startModule(token, moduleId).execute();
        while (api.getModuleExercise(token).execute().body().getStatus_code().equals("200")) {
            api.checkExercise(token, true).execute();
        }
    }

    static List<Integer> timelineTypes() {
        List<Integer> types = new ArrayList<>();
        // Collects the item types in display order from the static list TimeLineView keeps, so
        // this reflects the most recent timeline built.
        for (TimeLineBean bean : TimeLineView.timeLineList) {
            types.add(bean.getItemType());
        }
        return types;
    }

    static void assertDatesRiseTo(String end, Schedule schedule) {
        // Only checkpoints that are still pending and in the plan are checked. Each must be on or
        // after the one before it, starting from TODAY, and the last must equal end. If no
        // checkpoint is pending, previous stays TODAY, so end must then be TODAY.
        String previous = TODAY;
        for (Schedule.CheckPoint point : schedule.getCheckPoints()) {
            if (point.getPast() == 0 && point.getInSchedule() == 1) {
                assertFalse(point.getDate() + " before " + previous, DateUtils.isBefore(point.getDate(), previous));
                previous = point.getDate();
            }
        }
        assertEquals(end, previous);
    }

    @Test
    public void timelineShowsThePlanAndMarksAFinishedChapterPassed() throws Exception {
        final String token = registerAndLogIn("13910000201", "secret1");
        // Chapter 1's two modules are passed on the server before any plan exists, so the app has
        // to mark chapter 1's checkpoint as past when it loads the plan.
        passModule(token, 101);
        passModule(token, 102);
        uploadPlan(token, 0, 15, 5, 10, 15);

        Robolectric.setupActivity(MainActivity.class);
        // The app rewrites the server's schedule once chapter 1 is marked past. Waiting for that
        // rewrite means the checks below read the updated plan, not the uploaded one.
        waitUntil(() -> parse(serverSchedule(token)).getCheckPoints().get(0).getPast() == 1);
        settle();

        // Three chapters are loaded and the passed modules are recorded in the order they were
        // passed. The six timeline items begin with the first and second chapters, and module 201
        // of chapter 2 is the one being unlocked.
        assertEquals(3, RealmUtil.getChapters().size());
        assertEquals(Arrays.asList(101, 102), ScheduleFragment.passedModuleIds);
        assertEquals(Arrays.asList(2, 4, 1, 3, 1, 5), timelineTypes());
        assertEquals("函数、极限与连续", TimeLineView.timeLineList.get(0).getChapter().getName());
        assertEquals("一元函数微分学", TimeLineView.timeLineList.get(1).getChapter().getName());
        assertEquals(201, TimeLineView.unlockingModuleId);
        Schedule saved = parse(serverSchedule(token));
        // With chapter 1 past, the remaining pending dates must still rise to the base end 15 days
        // out, and the app's stored copy must match the server.
        assertDatesRiseTo(day(15), saved);
        assertEquals(serverSchedule(token), SharedPrefs.getString("scheduleString"));
    }

    @Test
    public void overduePlanIsPostponedUpToTheBaseEnd() throws Exception {
        final String token = registerAndLogIn("13910000202", "secret1");
        // Chapter 1 is three days overdue. overdue holds the exact uploaded text, so any rewrite
        // on the server can be detected.
        final String overdue = "string" + uploadPlan(token, -10, 20, -3, 8, 20);

        Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的复习进度已经拖延", shadowOf(dialog).getTitle().toString());
        // The delay dialog cannot be cancelled, so the positive button is the way out that
        // postpones the plan.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The postponed plan counts as uploaded once the server's text differs from what was first
        // uploaded.
        waitUntil(() -> !serverSchedule(token).equals(overdue));
        Schedule postponed = parse(serverSchedule(token));
        // After postponing, no checkpoint lies in the past and the base end 20 days out is still
        // the last pending date.
        assertFalse(DateUtils.isBefore(postponed.getCheckPoints().get(0).getDate(), TODAY));
        assertDatesRiseTo(day(20), postponed);
        assertEquals(serverSchedule(token), SharedPrefs.getString("scheduleString"));
    }

    @Test
    public void firstPlanIsMadeOnTheResetScreenAndUploaded() throws Exception {
        final String token = registerAndLogIn("13910000203", "secret1");
        // The controller is kept so the same MainActivity can be paused and resumed near the end
        // of the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        final TextView invitation = main.findViewById(R.id.schedule_text);
        waitUntil(() -> invitation.getVisibility() == View.VISIBLE
                && User.getUserInfo().getIdentity_level() == User.IDENTITY_UNPAID);
        assertEquals("快点击'进度安排'给自己制作一份复习计划表吧", invitation.getText().toString());

        // The toolbar's right text opens ResetScheduleActivity, which lists one row per chapter.
        main.findViewById(R.id.schedule_toolbar_rightText).performClick();
        ResetScheduleActivity reset = (ResetScheduleActivity) next(main);
        settle();
        RecyclerView chapters = reset.findViewById(R.id.reset_schedule_recyclerView);
        assertEquals(3, chapters.getAdapter().getItemCount());
        // leave the third chapter out of the plan, then save
        chapters.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.switcher).performClick();
        // its row recycled for chapter 1 reports no change for chapter 3
        chapters.getAdapter().bindViewHolder(chapters.findViewHolderForAdapterPosition(2), 0);
        // Saving must leave chapter 3 out of the plan even though its row was just rebound to
        // chapter 1.
        reset.findViewById(R.id.my_toolbar_right_text).performClick();

        waitUntil(reset::isFinishing);
        Schedule saved = parse(serverSchedule(token));
        // Index 2 is chapter 3's checkpoint.
        assertEquals(0, saved.getCheckPoints().get(2).getInSchedule());
        // No base end is fixed in this test, so the dates are checked against whatever base end
        // the saved plan carries.
        assertDatesRiseTo(saved.getDateBaseEnd(), saved);
        assertEquals(serverSchedule(token), SharedPrefs.getString("scheduleString"));
        // The flag asks the main screen to rebuild its timeline. Pausing and resuming consumes it,
        // and the list then becomes visible with five items.
        assertTrue(ScheduleFragment.needTimelineRefresh);

        controller.pause().resume();
        assertFalse(ScheduleFragment.needTimelineRefresh);
        assertEquals(Arrays.asList(4, 1, 3, 1, 5), timelineTypes());
        assertEquals(View.VISIBLE, main.findViewById(R.id.schedule_recyclerView).getVisibility());
    }
}
