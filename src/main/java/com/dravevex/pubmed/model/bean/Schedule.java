/*
 * Builds, stores and queries a study schedule made of per-chapter checkpoints. getSchedule loads
 * the saved schedule from SharedPrefs, or builds one with setupDefaultSchedule from RealmUtil's
 * chapters when none is saved. setupCheckPoint spreads the days until dateBaseEnd over the open
 * checkpoints and saves the result as toString's JSON with a six-character "string" prefix. Gson
 * parses that text back, so toString's keys must keep matching the field names.
 * firstCheckPointIsPast tests the first open checkpoint against a list of passed modules.
 */
package com.dravevex.pubmed.model.bean;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.dravevex.pubmed.util.DateUtils;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.api.response.PassedModulesResp;
import com.dravevex.pubmed.function.schedule.ScheduleFragment;
import com.dravevex.pubmed.model.Realm.Chapter;
import com.dravevex.pubmed.model.Realm.Module;
import com.dravevex.pubmed.model.Realm.RealmUtil;

import java.util.ArrayList;
import java.util.List;

public class Schedule {
    public static final int NO_ERROR = 4;
    public static final int NO_CANNOT = 3;
    public static final int NO_ENABLE_NOT_ENOUGH = 2;
    public static final int NO_ENABLE_ENOUGH = 1;
    public static final int HAS = 0;

    private String dateBegin;
    private String dateBaseEnd;
    private String dateExam;
    private List<CheckPoint> checkPoints;

    public String getDateBegin() {
        return dateBegin;
    }

    public void setDateBegin(String dateBegin) {
        this.dateBegin = dateBegin;
    }

    public String getDateBaseEnd() {
        return dateBaseEnd;
    }

    public void setDateBaseEnd(String dateBaseEnd) {
        this.dateBaseEnd = dateBaseEnd;
    }

    public String getDateExam() {
        return dateExam;
    }

    public void setDateExam(String dateExam) {
        this.dateExam = dateExam;
    }

    public List<CheckPoint> getCheckPoints() {
        return checkPoints;
    }

    public void setCheckPoints(List<CheckPoint> checkPoints) {
        this.checkPoints = checkPoints;
    }

    /**
     * Produces JSON by concatenation, using the field names Gson expects. checkPoints goes through
     * List.toString, which joins each CheckPoint.toString into a JSON array, for example "[]" for
     * an empty list. A null date becomes the quoted word null, which Gson reads back as that text.
     */
    @Override
    public String toString() {
        return "{\"dateBegin\":\"" + dateBegin + "\"," +
                "\"dateBaseEnd\":\"" + dateBaseEnd + "\"," +
                "\"dateExam\":\"" + dateExam + "\"," +
                "\"checkPoints\":" + checkPoints + "}";
    }

    /**
     * 读取已保存的schedule，没有保存时生成默认的schedule
     *
     * @return 日程
     */
    public static Schedule getSchedule() {
        String string = SharedPrefs.getString("scheduleString");
        // A string of up to six characters, at most the bare prefix, counts as no saved schedule.
        // In that case the default is built and, through setupCheckPoint, also saved.
        if (string.equals("") || string.length() <= 6) {
            return setupDefaultSchedule(ScheduleFragment.passedModuleIds);
        } else {
            //去掉保存时加上的"string"前缀
            string = string.substring(6);
            Gson parser = new Gson();
            return parser.fromJson(string, Schedule.class);
        }
    }

    /**
     * Spreads the days from now to dateBaseEnd over the checkpoints that are in the schedule and
     * not past, in proportion to their reviewTime. Example: 30 days with review times 4 and 6
     * gives 3 days per unit. The first checkpoint then gets 12 days and the second 18 more, each
     * counted from the previous date.
     */
    public static void setupCheckPoint(Schedule schedule) {

        int totalDays = DateUtils.daysUntil(schedule.getDateBaseEnd());
        int totalReviewTime = 0;
        for (int i = 0; i < schedule.getCheckPoints().size(); i++) {
            //计算计划内未过检查点的复习时间总数
            CheckPoint point = schedule.getCheckPoints().get(i);
            if (point.getPast() == 0 && point.getInSchedule() == 1) {
                totalReviewTime += point.getReviewTime();
            }
        }
        double onceReviewDays = (double) totalDays / totalReviewTime;
        List<CheckPoint> newScheduleCheckPoint = new ArrayList<>();
        List<Double> onceReviewDay = new ArrayList<>();
        for (int i = 0; i < schedule.getCheckPoints().size(); i++) {
            CheckPoint checkPoint = schedule.getCheckPoints().get(i);
            if (checkPoint.getInSchedule() == 1 && checkPoint.getPast() == 0) {
                onceReviewDay.add(checkPoint.getReviewTime() * onceReviewDays);
                newScheduleCheckPoint.add(checkPoint);
            }
        }
        //设置日期
        SparseArray<String> each_date = new SparseArray<>();
        for (int i = 0; i < onceReviewDay.size(); i++) {
            double thisTime = onceReviewDay.get(i);
            String date;
            String fromDate;
            // The first date counts from the current date-time; each later one counts from the
            // date given to the previous checkpoint.
            if (i == 0) {
                fromDate = DateUtils.getCurrentDateTime();
            } else {
                // SparseArray keeps its keys sorted, so keyAt(i - 1) names the previous checkpoint
                // only while chapter ids rise in list order and are distinct.
                int pre = each_date.keyAt(i - 1);
                fromDate = each_date.get(pre);
            }
            date = DateUtils.addFractionalDays(fromDate, thisTime);
            //设置加入日期
            each_date.put(newScheduleCheckPoint.get(i).getChapterId(), date);
        }

        for (CheckPoint checkPoint : schedule.getCheckPoints()) {
            int chapterId = checkPoint.getChapterId();
            // Checkpoints that got no date in this run, because they are past or out of the
            // schedule, keep their old date.
            if (each_date.get(chapterId, "").equals("")) {
                continue;
            }
            String date = each_date.get(chapterId, "0 0");
            // Keeps the text before the first space, dropping any time part carried over from the
            // date-time arithmetic.
            String[] split = date.split(" ");
            date = split[0];
            checkPoint.setDate(date);
        }

        //存sharePerfence
        String scheduleString = "string" + schedule.toString();
        SharedPrefs.put("scheduleString", scheduleString);

    }

    /**
     * Puts every chapter in the schedule and marks it past when all its modules are in scheduleId.
     * dateBaseEnd is today plus one plus the sum of shortest_time. Example: chapters of 3 and 5
     * give 9 days. A past chapter still adds its days, though setupCheckPoint gives it no share.
     */
    public static Schedule setupDefaultSchedule(List<Integer> scheduleId) {
        Schedule schedule = new Schedule();
        schedule.setDateExam(SharedPrefs.getStringOrDefault("dateExam", DateUtils.getCurrentYear() + "-12-25"));
        schedule.setDateBegin(DateUtils.getCurrentDate());

        List<Chapter> chapters = RealmUtil.getChapters();
        List<CheckPoint> checkPoints = new ArrayList<>();
        int totalDays = 1;
        for (Chapter chapter : chapters) {
            CheckPoint checkPoint = new CheckPoint();
            checkPoint.setChapterId(chapter.getChapterId());
            checkPoint.setInSchedule(1);
            checkPoint.setPast(chapterIsPast(chapter.getChapterId(), scheduleId) ? 1 : 0);
            checkPoint.setReviewTime(chapter.getShortest_time());
            checkPoints.add(checkPoint);
            totalDays += chapter.getShortest_time();
        }

        schedule.setCheckPoints(checkPoints);
        schedule.setDateBaseEnd(DateUtils.addDays(DateUtils.getCurrentDate(), totalDays));
        setupCheckPoint(schedule);
        return schedule;
    }

    /**
     * An empty passed list means nothing is past. With a non-empty list, a chapter that has no
     * modules counts as past, because the loop finds no missing module.
     */
    private static boolean chapterIsPast(int chapterId, List<Integer> passedIds) {
        if (passedIds.size() == 0) {
            return false;
        }
        List<Module> modules = RealmUtil.getModules(chapterId);
        for (Module module : modules) {
            if (!passedIds.contains(module.getModuleId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * One chapter's slot in the schedule. past and inSchedule are used as 0/1 flags, and once
     * setupCheckPoint has run, date holds only the day part.
     */
    public static class CheckPoint {

        private String date;
        private int chapterId;
        private int past;
        private int inSchedule;
        private int reviewTime;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getChapterId() {
            return chapterId;
        }

        public void setChapterId(int chapterId) {
            this.chapterId = chapterId;
        }

        public int getPast() {
            return past;
        }

        public void setPast(int past) {
            this.past = past;
        }

        public int getInSchedule() {
            return inSchedule;
        }

        public void setInSchedule(int inSchedule) {
            this.inSchedule = inSchedule;
        }

        public int getReviewTime() {
            return reviewTime;
        }

        public void setReviewTime(int reviewTime) {
            this.reviewTime = reviewTime;
        }

        @Override
        public String toString() {
            return "{\"date\":\"" + date + "\"," +
                    "\"chapterId\":" + chapterId + "," +
                    "\"past\":" + past + "," +
                    "\"inSchedule\":" + inSchedule + "," +
                    "\"reviewTime\":" + reviewTime + "}";
        }
    }

    /**
     * 查看第一个计划内未过的检查点的模块是否都已通过
     *
     * @param schedule 日程
     * @return 模块都已通过时返回该检查点的章节id，否则返回0
     */
    public static int firstCheckPointIsPast(Schedule schedule, List<PassedModulesResp.ModulesBean> passedModulesList) {
        if (schedule == null || passedModulesList.size() == 0) {
            //抱歉数据获取问题无法进入
            return 0;
        }
        List<CheckPoint> checkPoints = schedule.getCheckPoints();
        // If no checkpoint is open, chapter stays 0 and the result is 0 whatever the module check
        // finds, since the method only returns 0 or chapter.
        int chapter = 0;
        for (CheckPoint checkPoint : checkPoints) {
            if (checkPoint.inSchedule == 1 && checkPoint.getPast() == 0) {
                chapter = checkPoint.getChapterId();
                break;
            }
        }

        List<Module> modules = RealmUtil.getModules(chapter);
        for (Module module : modules) {
            //对于一个checkPoint的每个module检测是否passed
            int moduleId = module.getModuleId();
            boolean has = false;
            // Linear search for each module, so the cost grows with modules times passed entries;
            // one missing module is enough to return 0.
            for (PassedModulesResp.ModulesBean passedModule : passedModulesList) {
                if (moduleId == passedModule.getModule_id()) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                //不在模块列表里，不可以进入
                return 0;
            }
        }
        return chapter;
    }

}
