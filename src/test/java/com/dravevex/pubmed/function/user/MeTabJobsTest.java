/*
 * Tests each job of the Me tab from the screen a user starts it on, using inherited helpers such
 * as logIn, openMeTab, meView, next, confirm, later and serverProfile. Each test logs in its own
 * phone number, so the server's records of profiles, orders and feedback never mix between tests.
 * Results are checked on both sides: in the app's SharedPrefs, views and Realm, and in what the
 * server then holds. Pictures come in through ShadowActivity results and the shadow content
 * resolver, and MediaScanner answers the media provider call a camera shot needs.
 */
package com.dravevex.pubmed.function.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.exercise.BeginExerciseActivity;
import com.dravevex.pubmed.function.login.LoginActivity;
import com.dravevex.pubmed.function.main.MainActivity;
import com.dravevex.pubmed.function.update.UpdateService;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.util.AesEncryptor;
import com.dravevex.pubmed.util.AuthManager;
import com.dravevex.pubmed.util.DateUtils;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.view.MyGuideDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the Me tab, each from the screen the user starts from. */
public class MeTabJobsTest extends MeTabTestCase {

    /**
     * Reads the text of a Me tab view. The id must belong to a TextView, or the cast throws.
     */
    private String text(int id) {
        return ((TextView) meView(id)).getText().toString();
    }

    private UserDataFragment dataTab() {
        // The statistics tab is found by its "user_data" tag in the Me fragment's child manager.
        // The result is null while that tab has not been added.
        return (UserDataFragment) me.getChildFragmentManager().findFragmentByTag("user_data");
    }

    /** Picks the menu item of the support AlertDialog UserFragment shows for the avatar/background. */
    private static void pickMenuItem(int position) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()
                .performItemClick(null, position, position);
    }

    @Test
    public void updateBadgeShowsWhenAReleaseIsOffered() throws Exception {
        logIn("13913000009");
        // The release is offered after login. Once the Me tab has fetched it, the badge shows and
        // the tab keeps the message and a URL ending in the release file name.
        server.setRelease("99.0", "修复了一些问题", false, new byte[]{1});
        openMeTab();
        waitUntil(() -> meView(R.id.user_update_image).getVisibility() == View.VISIBLE);
        assertEquals("修复了一些问题", me.updateMessage);
        assertTrue(me.updateUrl.endsWith("pubmed-99.0.apk"));
    }

    @Test
    public void statisticsShowTheReportAndTheModuleToStrengthen() throws Exception {
        logIn("13913000043");
        // Module 101 is passed before the Me tab opens, so the statistics have one module to
        // report on.
        passModule(101);
        openMeTab();
        final UserDataFragment data = dataTab();
        // Waits for both the chapter module layout and the recommendation text, so both indexes
        // and the recommended module are checked only after each has been filled.
        waitUntil(() -> data.chapterModuleLayout.getVisibility() == View.VISIBLE
                && data.reviewRecommendModule.getText().length() > 0);
        // one of the five modules of math range 1 passed, four of five answers right
        assertEquals("20", ((TextView) data.linIndex1.findViewById(R.id.index_value)).getText().toString());
        assertEquals("80", ((TextView) data.linIndex2.findViewById(R.id.index_value)).getText().toString());
        // The module to strengthen is 101, the one practiced, labelled with its chapter and module
        // names as RealmUtil joins them.
        assertEquals(RealmUtil.getChapterNameModuleNameById(101), data.reviewRecommendModule.getText().toString());
        // The newest evaluation is dated today.
        assertEquals(DateUtils.getCurrentDate(), RealmUtil.getEvaluateList().get(0).getDate());
    }

    @Test
    public void strengthenStartsAPracticeOfTheRecommendedModule() throws Exception {
        logIn("13913000044");
        passModule(101);
        openMeTab();
        final UserDataFragment data = dataTab();
        waitUntil(() -> data.chapterModuleLayout.getVisibility() == View.VISIBLE
                && data.reviewToStrengthen.getVisibility() == View.VISIBLE);
        // The strengthen button opens BeginExerciseActivity for module 101.
        click(data.reviewToStrengthen);
        Activity begin = next(main);
        assertEquals(BeginExerciseActivity.class, begin.getClass());
        assertEquals(101, begin.getIntent().getIntExtra("moduleId", 0));
        // no study plan stored: a free practice
        assertEquals(10, begin.getIntent().getIntExtra("practiceType", 0));
    }

    @Test
    public void infoTabShowsTheProfile() throws Exception {
        logIn("13913000045");
        openMeTab();
        click(meView(R.id.user_info_btn));
        // A new account shows its phone number, the unbound email text and the first math range in
        // Constant.MATH_RANGE_S.
        assertEquals("13913000045", text(R.id.user_info_tel));
        assertEquals("未绑定", text(R.id.user_info_email));
        assertEquals(Constant.MATH_RANGE_S[0], text(R.id.user_info_math_range));
    }

    @Test
    public void newNicknameIsSavedAndShownOnTheMeTab() throws Exception {
        logIn("13913000046");
        openMeTab();
        click(meView(R.id.user_info_nickname));
        Activity modify = next(main);
        ((EditText) modify.findViewById(R.id.info_value)).setText("小明");
        confirm(modify, R.id.info_toolbar);
        // The nickname reaches SharedPrefs first. After later(1500) the screen has closed itself.
        waitUntil(() -> "小明".equals(SharedPrefs.getString("nickname")));
        later(1500);
        assertTrue(modify.isFinishing());
        // After the main screen resumes, the Me tab shows the new name, and the server profile
        // holds it as well.
        mainController.pause().resume();
        assertEquals("小明", text(R.id.user_info_nickname));
        assertEquals("小明", serverProfile().getNickname());
    }

    /** Info tab → edit row → ModifyInfoActivity: contact, code button, the code sent, save. */
    private Activity bindContact(int editRow, String item, final String contact) throws Exception {
        // Shared by the phone and email tests. editRow opens ModifyInfoActivity, contact is the
        // new phone or email, and item is the SharedPrefs key it ends up under.
        openMeTab();
        click(meView(R.id.user_info_btn));
        click(meView(editRow));
        Activity modify = next(main);
        ((EditText) modify.findViewById(R.id.info_value2)).setText(contact);
        click(modify.findViewById(R.id.info_code_btn));
        waitUntil(() -> "验证码已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));   // the app has the code request's answer
        ((EditText) modify.findViewById(R.id.info_code)).setText(server.lastCode(contact));
        // The code typed just before this is the one the server last sent to this contact, read
        // only after the sent toast. The wait below ends when the new contact is stored under
        // item.
        confirm(modify, R.id.info_toolbar);
        waitUntil(() -> contact.equals(SharedPrefs.getString(item)));
        return modify;
    }

    @Test
    public void phoneNumberIsChanged() throws Exception {
        logIn("13913000047");
        bindContact(R.id.user_info_tel_edit, "tel", "13913001047");
        // The server profile must hold the new phone number too.
        assertEquals("13913001047", serverProfile().getTel());
    }

    @Test
    public void emailIsBound() throws Exception {
        logIn("13913000048");
        bindContact(R.id.user_info_email_edit, "email", "j48@h-user.example");
        // The bound email must also appear in the server profile.
        assertEquals("j48@h-user.example", serverProfile().getEmail());
    }

    @Test
    public void mathRangeChangeReloadsTheChapters() throws Exception {
        logIn("13913000049");
        openMeTab();
        click(meView(R.id.user_info_btn));
        click(meView(R.id.user_info_reset_mathRange_edit));
        ModifyInfoActivity modify = (ModifyInfoActivity) next(main);
        // Position 1 is MATH_RANGE_S[1]. later(100) gives the spinner time to deliver its
        // selection before saving.
        modify.modifyResetMathRangeSpinner.setSelection(1);
        later(100);
        confirm(modify, R.id.info_toolbar);
        // A confirm dialog repeats the chosen range, and accepting it saves the range and reloads
        // the chapters.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Constant.MATH_RANGE_S[1], shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // math range 2 has chapters 1 and 2 only
        waitUntil(() -> SharedPrefs.getInt("math_range") == 2 && RealmUtil.getChapters().size() == 2);
        // After the delay the screen has closed, and the server profile holds range 2.
        later(1500);
        assertTrue(modify.isFinishing());
        assertEquals(2, serverProfile().getMath_range());
    }

    @Test
    public void passwordChangeLeadsToLoginWithTheNewPassword() throws Exception {
        logIn("13913000050");
        openMeTab();
        click(meView(R.id.user_modify_password_btn));
        Activity modify = next(main);
        ((EditText) modify.findViewById(R.id.info_password)).setText(PASSWORD);
        ((EditText) modify.findViewById(R.id.info_password_new)).setText("secret22");
        // After the success toast and a 1.5 s delay, the screen opens LoginActivity and finishes.
        confirm(modify, R.id.info_toolbar);
        waitUntil(() -> "密码修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        later(1500);
        assertEquals(LoginActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
        assertTrue(modify.isFinishing());
        // Authenticating on the server with the new password, encrypted with AesEncryptor, must
        // answer "200".
        assertEquals("200", com.dravevex.pubmed.api.ApiClient.createPubmedApi()
                .authenticateUser("13913000050", AesEncryptor.encryptString("secret22")).execute().body().getStatus_code());
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        logIn("13913000051");
        openMeTab();
        click(meView(R.id.user_avatar));
        pickMenuItem(1); // 从相册里选择
        // The gallery item starts an ACTION_PICK for a result on the main activity.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/51");
        // Returning the picked content URI makes the app start a crop on that same URI.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        // The app names the crop's output file through EXTRA_OUTPUT. Writing known bytes there
        // before returning the crop result lets the upload be compared byte for byte.
        byte[] image = "cropped avatar".getBytes("UTF-8");
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), image);
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The test waits until the avatar key holds a name, and that name must match the server
        // profile.
        waitUntil(() -> !SharedPrefs.getString("avatar").isEmpty());
        String avatar = SharedPrefs.getString("avatar");
        assertEquals(avatar, serverProfile().getAvatar());
        // The avatar is fetched back from the server with the login token and its name, and must
        // equal the bytes written above.
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl()
                + "user/avatar?token=" + AuthManager.getToken() + "&avatar=" + avatar).build()).execute().body().bytes();
        assertArrayEquals(image, stored);
    }

    /** The phone's media provider, as far as a camera shot into a file needs it: it takes the file in. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers any call with a content URI under media/external/images/media that ends in the
         * file's name. The method name and extras are ignored.
         */
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + new File(path).getName()));
            return scanned;
        }
        /**
         * Only call does anything. Every other operation returns null, 0 or true.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theCameraOpensOnceItsPermissionIsGranted() throws Exception {
        // Registered under MediaStore.AUTHORITY, so the app's calls to the media provider reach
        // MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        logIn("13913000151");
        openMeTab();
        click(meView(R.id.user_avatar));
        pickMenuItem(0); // 拍照
        // The camera item asks for the CAMERA permission first. Passing a granted result to
        // onRequestPermissionsResult is what makes it start ACTION_IMAGE_CAPTURE.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void presetSetsAvatarAndBackgroundTogether() throws Exception {
        logIn("13913000052");
        openMeTab();
        click(meView(R.id.user_bg_image));
        pickMenuItem(2); // 选择推荐的头像和背景
        // After tapping in the preset sheet and backing out, the sheet is closed and the avatar
        // and background defaults are both stored as 2.
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.selectBg_space));
        click(sheet.findViewById(R.id.selectBg_back));
        assertFalse(sheet.isShowing());
        assertEquals(2, SharedPrefs.getInt("user_avatar_default"));
        assertEquals(2, SharedPrefs.getInt("user_bg_default"));
    }

    @Test
    public void accountTabShowsTheSubscriptionState() throws Exception {
        logIn("13913000053");
        openMeTab();
        click(meView(R.id.user_account_btn));
        // the stand-in gives a new account today as its last day, which is over by now
        assertEquals("您没有购买当前时间段\n您可以根据您的复习计划按月购买\n也可以直接买到考研，更加实惠", text(R.id.userAccountTitle));
        assertEquals(View.GONE, meView(R.id.userAccountDate).getVisibility());
    }

    @Test
    public void feedbackWithAPictureIsSentAndTheScreenCloses() throws Exception {
        logIn("13913000055");
        openMeTab();
        click(meView(R.id.user_feedback_btn));
        Activity feedback = next(main);
        click(feedback.findViewById(R.id.feedback_image));
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/external/images/media/55");
        // An 8×8 PNG is registered for the picked URI, so the feedback screen can read an actual
        // picture from the content resolver when the result comes back.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(feedback.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("第三题的解析有错别字");
        confirm(feedback, R.id.feedback_toolbar);
        waitUntil(feedback::isFinishing);
        // The last feedback the server recorded must carry the text, the user's phone number in
        // its user info, and a picture file larger than zero.
        List<Map<String, String>> sent = server.feedbacks();
        Map<String, String> last = sent.get(sent.size() - 1);
        assertEquals("第三题的解析有错别字", last.get("content"));
        assertTrue(last.get("user_info").contains("13913000055"));
        assertTrue(Integer.parseInt(last.get("file_size")) > 0);
    }

    @Test
    public void aboutShowsTheUpdateAndStartsTheDownload() throws Exception {
        logIn("13913000056");
        server.setRelease("99.0", "新增错题导出", false, new byte[]{1});
        openMeTab();
        waitUntil(() -> meView(R.id.user_update_image).getVisibility() == View.VISIBLE);
        click(meView(R.id.user_about));
        Activity about = next(main);
        // The about screen shows the current version and the release message the Me tab fetched.
        assertEquals("当前版本 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        assertEquals("新增错题导出", ((TextView) about.findViewById(R.id.about_update_msg)).getText().toString());
        // Earlier service starts are cleared, so the next started service is the one the update
        // button starts.
        shadowOf((android.app.Application) context()).clearStartedServices();
        click(about.findViewById(R.id.about_update_btn));
        Intent service = shadowOf((android.app.Application) context()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // The download uses the URL the Me tab kept from its release check.
        assertEquals(me.updateUrl, service.getStringExtra(UpdateService.updateUrlKey));
    }

    @Test
    public void logOutClearsTheAccountAndOpensLogin() throws Exception {
        logIn("13913000057");
        openMeTab();
        click(meView(R.id.user_exit_btn));
        // The log-out confirmation is a support AlertDialog, and its positive button logs out.
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Logging out opens LoginActivity, finishes the main screen, removes the token and
        // identity level, and empties the chapter table.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(SharedPrefs.contains("token"));
        assertFalse(SharedPrefs.contains("identity_level"));
        assertTrue(RealmUtil.getChapters().isEmpty());
    }

    private static int guidesShown() {
        // Counts MyGuideDialog instances among every dialog shown since the shadow's record was
        // last cleared. A second guide would raise the count above 1.
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MyGuideDialog) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void freeTabGuideAndPlanPulseShowOnlyOnce() throws Exception {
        logIn("13913000058"); // no study plan yet
        // main is replaced by a newly built MainActivity for this account.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.plan_reminder).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.main_tab_free));
        Dialog guide = null;
        // Takes the last MyGuideDialog shown, which the free tab tap opened.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MyGuideDialog) {
                guide = dialog;
            }
        }
        assertTrue(guide.isShowing());
        // Tapping the guide image closes it, and both the guide and the plan reminder are then
        // marked as seen in SharedPrefs.
        click(guide.findViewById(R.id.guide_dialog_img));
        assertFalse(guide.isShowing());
        assertTrue(SharedPrefs.contains("guide_free") && SharedPrefs.contains("plan_reminder"));

        // A second MainActivity reads the same prefs. Its free tab opens no new guide, so one has
        // been shown in all, and the plan pulse is not visible.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(again.findViewById(R.id.main_tab_free));
        assertEquals(1, guidesShown());
        assertNotEquals(View.VISIBLE, again.findViewById(R.id.plan_reminder).getVisibility());
    }
}
