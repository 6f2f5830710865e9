package com.dravevex.pubmed.function.exercise;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dravevex.pubmed.AppTestCase;
import com.dravevex.pubmed.R;
import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.function.main.MainActivity;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.util.AuthManager;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.util.Validators;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Steps shared by the practice tests: a user past the main screen, the practice screens driven by touch. */
@Config(qualifiers = "h1000dp")
abstract class PracticeTestCase extends AppTestCase {

    /**
     * Parsed once and kept for every test in this JVM; it is only read, so sharing it is harmless.
     */
    private static JsonObject seed;

    /**
     * These statics outlive a test: a request or a past list left by one test would otherwise
     * steer the next.
     */
    @Before
    public void clearPracticeFlags() throws Exception {
        BeginExerciseActivity.showEndRequested = false;
        BeginExerciseActivity.finishRequested = false;
        CheckPastActivity.pastExercises.clear();
    }

    static PubmedApi api() {
        return ApiClient.createPubmedApi();
    }

    static String token() {
        return AuthManager.getToken();
    }

    /** Registers and logs in; the main screen then saves the profile and the catalogue, as after any login. */
    static MainActivity logIn(String tel) throws Exception {
        registerAndLogIn(tel, "secret1");
        return openMain();
    }

    static MainActivity openMain() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The main screen loads the profile and the chapters in the background; tests need both
        // before going on.
        waitUntil(() -> SharedPrefs.contains("identity_level") && RealmUtil.getChapters().size() > 0);
        settle();
        return main;
    }

    /** The begin screen as the schedule timeline, the Free tab or CheckSelfActivity open it. */
    static ActivityController<BeginExerciseActivity> begin(int practiceType, int moduleId) throws Exception {
        return begin(new Intent().putExtra("practiceType", practiceType).putExtra("moduleId", moduleId));
    }

    static ActivityController<BeginExerciseActivity> begin(Intent extras) throws Exception {
        Intent intent = new Intent(context(), BeginExerciseActivity.class).putExtras(extras);
        // setup() runs create, start and resume, so the begin screen has already made its first
        // requests.
        ActivityController<BeginExerciseActivity> controller = Robolectric.buildActivity(BeginExerciseActivity.class, intent).setup();
        settle();
        return controller;
    }

    /** 开始练习 on the begin screen: the exercise screen with its first question. */
    static ExerciseActivity startExercise(BeginExerciseActivity begin) throws Exception {
        begin.findViewById(R.id.exercise_begin_begin_exercise).performClick();
        // The cast holds only if the click started ExerciseActivity; anything else fails here with
        // a ClassCastException.
        return question((ExerciseActivity) next(begin));
    }

    /** Waits for a new question: progress bar and title above the answer button, nothing else. */
    static ExerciseActivity question(final ExerciseActivity exercise) throws Exception {
        // Per the method's doc, a shown question has exactly three items in the title list:
        // progress bar, title, answer button.
        waitUntil(() -> exercise.exerciseRecyclerViewTitle.getAdapter().getItemCount() == 3);
        settle();
        // A layout pass is needed before findViewHolderForAdapterPosition returns holders for the
        // rows.
        frame();
        return exercise;
    }

    /** Returning to a screen after the one above it finished. */
    static void back(ActivityController<?> controller) throws Exception {
        // The full lifecycle Android replays on a screen that comes back on top, so its onRestart
        // and onResume reload.
        controller.pause().stop().restart().start().resume();
        settle();
    }

    static Button answerButton(ExerciseActivity exercise) throws Exception {
        // Laid out first, so the button's text and visibility reflect the last update.
        frame();
        return exercise.findViewById(R.id.answer_btn_answer);
    }

    /** 答题/下一步/下一题/完成: the answer button reacts to the touch's ACTION_UP. */
    static void pressAnswerButton(ExerciseActivity exercise) throws Exception {
        // performClick would skip the touch listener that acts on ACTION_UP.
        touch(answerButton(exercise));
        frame();
    }

    /** Opens the options and taps a right or wrong one twice (select, confirm); waits for the verdict. */
    static void answer(ExerciseActivity exercise, boolean right) throws Exception {
        final Button button = answerButton(exercise);
        // Kept to spot the verdict: the label changes once the answer is judged.
        final String before = button.getText().toString();
        pressAnswerButton(exercise);
        View option = option(exercise, right);
        tapOption(exercise, option);
        tapOption(exercise, option);
        // The button can also disappear instead of changing its label, so either counts as the
        // verdict.
        waitUntil(() -> !button.getText().toString().equals(before) || button.getVisibility() != View.VISIBLE);
        frame();
    }

    /** Answers every step of the question right or wrong, then goes on to the next question if any. */
    static void answerQuestion(ExerciseActivity exercise, boolean right) throws Exception {
        answer(exercise, right);
        // 下一步 means the same question has another step to answer.
        while (answerButton(exercise).getText().toString().equals("下一步")) {
            answer(exercise, right);
        }
        // On the last question the label is neither, so the loop ends there and finishPractice's
        // final press hits 完成.
        if (answerButton(exercise).getText().toString().equals("下一题")) {
            pressAnswerButton(exercise);
            question(exercise);
        }
    }

    /** Answers every question left in the practice, each right or wrong in turn, and presses 完成. */
    static void finishPractice(ExerciseActivity exercise, boolean... rightPerQuestion) throws Exception {
        for (boolean right : rightPerQuestion) {
            answerQuestion(exercise, right);
        }
        // Every flag used up: this press is 完成.
        pressAnswerButton(exercise);
    }

    /** SelectionAdapter watches the option's touches; a short tap selects, a second one confirms. */
    private static void tapOption(ExerciseActivity exercise, View option) {
        SelectionAdapter adapter = (SelectionAdapter) exercise.exerciseRecyclerViewSelection.getAdapter();
        long time = SystemClock.uptimeMillis();
        // The adapter's own onTouch is called directly; DOWN and UP at one instant make a short
        // tap.
        adapter.onTouch(option, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        adapter.onTouch(option, MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The shown option that is (or is not) the seed's answer to the step on screen. */
    private static View option(ExerciseActivity exercise, boolean right) throws Exception {
        RecyclerView options = exercise.exerciseRecyclerViewSelection;
        Set<String> shown = new HashSet<>();
        // Assumes exactly four options, at positions 0 to 3.
        for (int i = 0; i < 4; i++) {
            shown.add(html(options.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_selection_content)));
        }
        // Position 1 of the title list is the question text.
        String title = html(exercise.exerciseRecyclerViewTitle.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_practise_content));
        String answer = null;
        for (JsonElement e : seed().getAsJsonArray("exercises")) {
            // contains rather than equals, because the shown page wraps the title in more markup.
            if (!title.contains(e.getAsJsonObject().get("title").getAsString())) continue;
            for (JsonElement q : e.getAsJsonObject().getAsJsonArray("questions")) {
                for (JsonElement s : q.getAsJsonObject().getAsJsonArray("steps")) {
                    JsonObject step = s.getAsJsonObject();
                    Set<String> cases = new HashSet<>();
                    for (String c : new String[]{"case_a", "case_b", "case_c", "case_d"}) {
                        // Wrapped the same way as the app does, so seed text compares equal to
                        // what the web views got.
                        cases.add(Validators.wrapNormalText(step.get(c).getAsString()));
                    }
                    // A step is found by its set of four options, so the shown order does not
                    // matter; if two steps share a set, the last one wins.
                    if (cases.equals(shown)) {
                        // The step's answer field holds a key such as case_b, whose text is the
                        // right option.
                        answer = Validators.wrapNormalText(step.get(step.get("answer").getAsString()).getAsString());
                    }
                }
            }
        }
        for (int i = 0; i < 4; i++) {
            View option = options.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_selection_content);
            // If no step matched, answer stays null: asking for a wrong option returns the first
            // one and asking for the right one throws below.
            if (html(option).equals(answer) == right) {
                return option;
            }
        }
        throw new AssertionError("no option for " + title);
    }

    private static JsonObject seed() throws Exception {
        if (seed == null) {
            // The basedir property, else the working directory; the file is read as UTF-8 for the
            // Chinese text.
            seed = new Gson().fromJson(new InputStreamReader(Files.newInputStream(Paths.get(
                    System.getProperty("basedir", "."), "stubs/server/stubserver/seed.json")), StandardCharsets.UTF_8), JsonObject.class);
        }
        return seed;
    }

    /** What a web view was given to show. */
    static String html(View webView) {
        // The data of the last loadDataWithBaseURL; a web view never loaded that way has none,
        // which collect checks first.
        return shadowOf((WebView) webView).getLastLoadDataWithBaseURL().data;
    }

    /** Every text and page shown under a view, laid out first. */
    static String screen(View root) throws Exception {
        frame();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Both INVISIBLE and GONE subtrees are left out, as a user would not see them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A WebView with nothing loaded falls through to the ViewGroup branch and is walked like
        // any other group.
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            text.append(html(view)).append('\n');
        } else if (view instanceof TextView) {
            // Covers Button and EditText too, which extend TextView.
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    static void touch(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // UP 20 ms after DOWN: a short tap, well short of a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
