/*
 * Checks Schedule's own rules against three chapters saved to Realm before each test. Chapter 1
 * has shortest time 4 and modules 101 and 102, chapter 2 has 6 and 201, and chapter 3 has 10 and
 * 301. setupDefaultSchedule builds a plan from those chapters and a list of passed module ids and
 * stores it. setupCheckPoint spreads the dates over the days left. firstCheckPointIsPast tells
 * from the server's passed modules whether the first pending chapter is finished. The remaining
 * tests start ResetScheduleActivity or MainActivity to check how plans, a missing plan and the
 * calendar are shown.
 */
package com.dravevex.pubmed.function.schedule;

import static com.dravevex.pubmed.function.schedule.ScheduleJobsTest.assertDatesRiseTo;
import static com.dravevex.pubmed.function.schedule.ScheduleJobsTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravevex.pubmed.AppTestCase;
import com.dravevex.pubmed.R;
import com.dravevex.pubmed.api.response.PassedModulesResp;
import com.dravevex.pubmed.function.main.MainActivity;
import com.dravevex.pubmed.model.Realm.Chapter;
import com.dravevex.pubmed.model.Realm.Module;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.model.bean.Schedule;
import com.dravevex.pubmed.util.AppFiles;
import com.dravevex.pubmed.util.DateUtils;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.view.MyTimeTable.TimeTableYear;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules under the schedule jobs: spreading checkpoints, a missing schedule, a passed chapter. */
public class ScheduleRulesTest extends AppTestCase {

    @Before
    public void chapters() {
        // passedModuleIds is static, and the reset-screen test below adds to it to mark chapter 1
        // past, so it is emptied before every test.
        ScheduleFragment.passedModuleIds.clear();
        saveChapter(1, 4, 101, 102);
        saveChapter(2, 6, 201);
        saveChapter(3, 10, 301);
    }

    /**
     * Each module is saved on its own and also linked into the chapter's RealmList, and then the
     * chapter is saved. Chapter names follow the pattern 第N章.
     */
    private static void saveChapter(int id, int shortestTime, int... moduleIds) {
        Chapter chapter = new Chapter();
        chapter.setChapterId(id);
        chapter.setChapterName("第" + id + "章");
        chapter.setShortest_time(shortestTime);
        RealmList<Module> modules = new RealmList<>();
        for (int moduleId : moduleIds) {
            Module module = new Module();
            module.setChapterId(id);
            module.setModuleId(moduleId);
            modules.add(module);
            RealmUtil.saveModule(module);
        }
        chapter.setModuleList(modules);
        RealmUtil.saveChapter(chapter);
    }

    /**
     * Builds the JSON text and lets Gson create the response beans. For example, passed(101, 102)
     * reads [{"module_id":101},{"module_id":102}], and passed() reads [].
     */
    private static List<PassedModulesResp.ModulesBean> passed(Integer... ids) {
        StringBuilder json = new StringBuilder("[");
        for (Integer id : ids) {
            // A comma goes in only once the builder holds more than the opening bracket, so the
            // first entry has none.
            json.append(json.length() > 1 ? "," : "").append("{\"module_id\":").append(id).append("}");
        }
        return new Gson().fromJson(json + "]", new TypeToken<List<PassedModulesResp.ModulesBean>>() {}.getType());
    }

    @Test
    public void checkpointsShareTheDaysLeftInProportionAndAreStored() {
        // No modules are passed, so every chapter is pending and the plan starts today.
        Schedule schedule = Schedule.setupDefaultSchedule(new ArrayList<Integer>());
        assertEquals(DateUtils.getCurrentDate(), schedule.getDateBegin());
        // The default exam date is this year's 25 December, while uploadPlan in ScheduleJobsTest
        // uses next year's.
        assertEquals(DateUtils.getCurrentYear() + "-12-25", schedule.getDateExam());
        assertEquals(day(21), schedule.getDateBaseEnd()); // a day plus 4 + 6 + 10
        assertDatesRiseTo(day(21), schedule);
        // 21 days over review times 4, 6, 10: the first checkpoint comes after 4.2 days
        assertTrue(DateUtils.daysUntil(schedule.getCheckPoints().get(0).getDate()) >= 4);
        assertTrue(DateUtils.daysUntil(schedule.getCheckPoints().get(0).getDate()) <= 5);
        // setupDefaultSchedule stores the plan itself under "scheduleString" with the "string"
        // prefix, and Schedule.getSchedule reads the same plan back.
        assertEquals("string" + schedule, SharedPrefs.getString("scheduleString"));
        assertEquals(schedule.toString(), Schedule.getSchedule().toString());

        // a passed and an excluded checkpoint keep their dates; the rest takes all the days left
        String firstDate = schedule.getCheckPoints().get(0).getDate();
        String secondDate = schedule.getCheckPoints().get(1).getDate();
        // With chapter 1 past and chapter 2 out of the plan, only chapter 3 is left to place, so
        // setupCheckPoint gives it the whole span up to the new base end, day(30).
        schedule.getCheckPoints().get(0).setPast(1);
        schedule.getCheckPoints().get(1).setInSchedule(0);
        schedule.setDateBaseEnd(day(30));
        Schedule.setupCheckPoint(schedule);
        assertEquals(firstDate, schedule.getCheckPoints().get(0).getDate());
        assertEquals(secondDate, schedule.getCheckPoints().get(1).getDate());
        assertEquals(day(30), schedule.getCheckPoints().get(2).getDate());
        // setupCheckPoint also saves the changed plan again.
        assertEquals("string" + schedule, SharedPrefs.getString("scheduleString"));
    }

    @Test
    public void chapterIsPassedWhenAllItsModulesAre() {
        // A chapter is past only when every one of its modules is passed. 101 and 102 finish
        // chapter 1, while 202 belongs to no chapter here, so chapter 2 stays pending.
        assertEquals(Arrays.asList(1, 0, 0), pastFlags(Schedule.setupDefaultSchedule(Arrays.asList(101, 102, 202))));
        assertEquals(Arrays.asList(0, 0, 0), pastFlags(Schedule.setupDefaultSchedule(new ArrayList<Integer>())));

        Schedule schedule = Schedule.setupDefaultSchedule(Arrays.asList(101, 102));
        // A null schedule gives 0 whatever was passed, and so does an empty passed list.
        assertEquals(0, Schedule.firstCheckPointIsPast(null, passed(201)));
        assertEquals(0, Schedule.firstCheckPointIsPast(schedule, passed()));
        // chapter 1 is past, so chapter 2 is the first pending checkpoint
        assertEquals(2, Schedule.firstCheckPointIsPast(schedule, passed(101, 102, 201)));
        // 301 is passed but 201 is not, so the first pending chapter, chapter 2, is unfinished and
        // the answer is 0 even though chapter 3 is done.
        assertEquals(0, Schedule.firstCheckPointIsPast(schedule, passed(101, 102, 301)));
        // a checkpoint out of the plan is skipped
        schedule.getCheckPoints().get(1).setInSchedule(0);
        // With chapter 2 out of the plan, chapter 3 is the first pending chapter, and passing 301
        // alone is enough to return 3.
        assertEquals(3, Schedule.firstCheckPointIsPast(schedule, passed(301)));
    }

    private static List<Integer> pastFlags(Schedule schedule) {
        // The past flag of each checkpoint in order, one per chapter.
        List<Integer> flags = new ArrayList<>();
        for (Schedule.CheckPoint point : schedule.getCheckPoints()) {
            flags.add(point.getPast());
        }
        return flags;
    }

    @Test
    public void aPastRowRecycledForAnActiveCheckpointLooksActive() throws Exception {
        ScheduleFragment.passedModuleIds.addAll(Arrays.asList(101, 102)); // chapter 1 is past
        ResetScheduleActivity reset = Robolectric.setupActivity(ResetScheduleActivity.class);
        settle();
        RecyclerView rows = reset.findViewById(R.id.reset_schedule_recyclerView);
        // Row 0 shows the past chapter 1. Rebinding that row to position 1, an active checkpoint,
        // must show the sort handle and the same name colour as the row really bound to position
        // 1, so no past styling survives the recycling.
        RecyclerView.ViewHolder past = rows.findViewHolderForAdapterPosition(0);
        rows.getAdapter().bindViewHolder(past, 1);
        assertEquals(View.VISIBLE, past.itemView.findViewById(R.id.sort).getVisibility());
        assertEquals(((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name)).getCurrentTextColor(),
                ((TextView) past.itemView.findViewById(R.id.name)).getCurrentTextColor());
    }

    @Test
    public void missingScheduleInvitesOnceAndMakesNoLocalPlan() throws Exception {
        registerAndLogIn("13910000204", "secret1");
        // MainActivity is started twice for the same account, which has no schedule on the server.
        for (int start = 0; start < 2; start++) {
            final MainActivity main = Robolectric.setupActivity(MainActivity.class);
            waitUntil(() -> main.findViewById(R.id.schedule_text).getVisibility() == View.VISIBLE);
            // the pulse on "进度安排" is shown on the first start only
            assertEquals(start == 0 ? View.VISIBLE : View.INVISIBLE, main.findViewById(R.id.plan_reminder).getVisibility());
            // On both starts the timeline stays hidden and no default plan is written to
            // SharedPrefs.
            assertEquals(View.INVISIBLE, main.findViewById(R.id.schedule_recyclerView).getVisibility());
            assertFalse(SharedPrefs.contains("scheduleString"));
        }
    }

    /** The month row, counted from the plan's first month, that the calendar's tag of this text sits on. */
    private static int tagRow(ViewGroup tags, RecyclerView months, String text) {
        // The row height is the gap between the first two month views, so at least two rows must
        // be laid out. The tag's top margin divided by that height, truncated, is its row. For
        // example, a margin of 2.5 rows gives 2.
        float rowHeight = months.getChildAt(1).getY() - months.getChildAt(0).getY();
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().toString().equals(text)) {
                return (int) (((FrameLayout.LayoutParams) tags.getChildAt(i).getLayoutParams()).topMargin / rowHeight);
            }
        }
        // -1 means no tag has that text.
        return -1;
    }

    @Test
    public void calendarTagsSitOnTheirMonthsAndEveryMonthIsSaved() throws Exception {
        int year = DateUtils.getCurrentYear();
        // A default plan is stored with its begin moved to 2 January and its base end to 20 March
        // of this year, so the calendar's first month row is January and the reset screen reads
        // this plan.
        Schedule plan = Schedule.setupDefaultSchedule(new ArrayList<Integer>());
        plan.setDateBegin(year + "-01-02");
        plan.setDateBaseEnd(year + "-03-20");
        SharedPrefs.put("scheduleString", "string" + plan);
        ResetScheduleActivity reset = Robolectric.setupActivity(ResetScheduleActivity.class);
        settle();
        TimeTableYear table = reset.findViewById(R.id.reset_schedule_time_table);
        RecyclerView months = table.findViewById(R.id.time_table_year_recyclerView);
        ViewGroup tags = table.findViewById(R.id.time_table_tag_bg);
        assertEquals(2, tagRow(tags, months, "基础练习结束")); // 20 March, in the second half of the March row

        // scrolling down the year binds the month views again to later months, each saved as a picture
        for (int i = 0; i < 50; i++) {
            // Fifty scrolls of 20 pixels, each followed by a frame, rebind the month views down
            // through the year.
            months.scrollBy(0, 20);
            frame();
        }
        for (int month = 0; month < 12; month++) {
            // Every month from 0 to 11 must have its picture file in the app's directory.
            assertTrue("month " + month, AppFiles.fileExists(AppFiles.getDir(), "timeTableMonth" + month + ".jpeg"));
        }
    }
}
