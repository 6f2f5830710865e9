/*
 * Runs each account job end to end through the real screens: password login, guest login by
 * captcha, registration, upgrading a guest, completing and editing the profile, the math range
 * page, password reset and leaving from the login screen. The static helpers type into fields,
 * click with the main looper idled afterwards, tap list rows and fill RegisterActivity's two
 * pages. AccountRulesTest reuses click, type and loginStatus. Each test then checks which activity
 * starts next, whether the screen finishes, what SharedPrefs holds and what the server returns for
 * the saved token.
 */
package com.dravevex.pubmed.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravevex.pubmed.AppTestCase;
import com.dravevex.pubmed.R;
import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.function.main.MainActivity;
import com.dravevex.pubmed.function.user.UserInfoFragment;
import com.dravevex.pubmed.model.bean.User;
import com.dravevex.pubmed.util.AesEncryptor;
import com.dravevex.pubmed.util.AuthManager;
import com.dravevex.pubmed.util.DeviceInfoUtils;
import com.dravevex.pubmed.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, each from the screen it starts on. */
public class AccountJobsTest extends AppTestCase {

    /** A tap on a field (gives it focus) and the text typed into it. */
    static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        // Focus is set before the text, so the text arrives in the field that has focus, as it
        // would after a real tap.
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    /** A click, and the moment a user takes before the next one (ButterKnife ignores clicks in one frame). */
    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A disabled view fails the test right here, so no test presses a button that a user could
        // not press.
        assertTrue("a disabled view cannot be clicked", view.isEnabled());
        view.performClick();
        // Idling the main looper runs whatever the click posted before the test takes its next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap on a row of a list (BaseQuickAdapter rows listen to touches). */
    static void tapRow(RecyclerView list, int position) {
        // The looper is idled first so that the list has bound its rows;
        // findViewHolderForAdapterPosition returns null for a row that is not bound yet.
        shadowOf(Looper.getMainLooper()).idle();
        tapInList(list, list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** In SelectSchoolActivity: the province, the school, then the toolbar's 确定. */
    static void pickSchool(Activity select, int province, int school) {
        // Positions count from 0 in each list: the callers' 1 and 1 pick the second province and
        // its second school.
        tapRow(select.findViewById(R.id.select_province_rv), province);
        tapRow(select.findViewById(R.id.select_school_rv), school);
        click(select, R.id.my_toolbar_right_text);
    }

    /** RegisterActivity's two pages: the agreement, then phone, the code the stand-in sent, password, 完成. */
    static void createAccount(Activity register, final String tel, String password) throws Exception {
        // The checkbox enables the agreement page's next button, and that button shows the page
        // with the phone, code and password fields.
        click(register, R.id.agreement_checkBox);
        click(register, R.id.agreement_next_btn);
        type(register, R.id.create_tel, tel);
        click(register, R.id.create_code_btn);
        waitUntil(() -> "验证码已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));   // the app has the code request's answer
        // server.lastCode(tel) returns the code the server issued for this phone, so the typed
        // code is the right one.
        type(register, R.id.create_code, server.lastCode(tel));
        type(register, R.id.create_password, password);
        click(register, R.id.create_done_btn);
    }

    static String loginStatus(String tel, String password) throws Exception {
        // The password goes through AesEncryptor before authenticateUser, as the login screen
        // sends it. Only the status code is returned, and callers compare it with the status they
        // expect.
        return ApiClient.createPubmedApi().authenticateUser(tel, AesEncryptor.encryptString(password))
                .execute().body().getStatus_code();
    }

    static User serverProfile() throws Exception {
        // The profile is read with the token saved at this moment, so it shows which account the
        // app is logged in as.
        BaseResp<User> resp = ApiClient.createPubmedApi().getUserInformation(AuthManager.getToken()).execute().body();
        return resp.getData();
    }

    @Test
    public void logInWithAccountAndPassword() throws Exception {
        // The first login's token is kept so the test can show that the screen's login saves a new
        // one.
        String oldToken = registerAndLogIn("13709100010", "secret10");
        // A saved schedule string is put in place beforehand, and the login through the screen
        // must remove it.
        SharedPrefs.put("scheduleString", "string{}");
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        // With both fields empty the login button starts disabled.
        assertFalse(login.findViewById(R.id.login_login_btn).isEnabled());
        type(login, R.id.login_account_edt, "13709100010");
        type(login, R.id.login_password_edt, "secret10");
        click(login, R.id.login_login_btn);
        assertEquals(MainActivity.class, next(login).getClass());
        assertTrue(login.isFinishing());
        assertNotEquals(oldToken, AuthManager.getToken());
        // The new token works: a profile request made with it gets status 200.
        assertEquals("200", ApiClient.createPubmedApi().getUserInformation(AuthManager.getToken()).execute().body().getStatus_code());
        assertFalse(SharedPrefs.contains("scheduleString"));
    }

    @Test
    public void guestLoginRegistersTheDeviceByCaptcha() throws Exception {
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.login_tourist_btn);
        // The guest button makes the app fetch a captcha picture for this device's IMEI. Waiting
        // for server.lastCode ensures the code exists before it is typed into the dialog.
        final String imei = DeviceInfoUtils.getImei();
        waitUntil(() -> server.lastCode(imei) != null);   // the captcha picture was fetched
        AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) captcha.findViewById(R.id.verification_et)).setText(server.lastCode(imei));
        // Confirming with the right code logs the guest in; SharedPrefs must then hold the IMEI,
        // identity level 0 and math range 1, and the server profile must also say level 0.
        captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class, next(login).getClass());
        assertEquals(imei, SharedPrefs.getString("imei"));
        assertEquals(0, SharedPrefs.getInt("identity_level"));
        assertEquals(1, SharedPrefs.getInt("math_range"));
        assertEquals(0, serverProfile().getIdentity_level());
    }

    @Test
    public void registerWithPhoneAndCodeThenLogIn() throws Exception {
        SharedPrefs.remove("pubmed_adress");   // a first start without network learned no address
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        // The address is put back only after the register screen exists, so this test passes only
        // if the requests pick up the address when they are sent.
        click(login, R.id.login_register_tv);
        Activity register = next(login);
        SharedPrefs.put("pubmed_adress", server.baseUrl());   // learned once the network is back
        createAccount(register, "13709100012", "secret12");
        // After registering, the app goes on to EditInfoActivity and finishes the register screen.
        assertEquals(EditInfoActivity.class, next(register).getClass());
        assertTrue(register.isFinishing());
        assertEquals("200", loginStatus("13709100012", "secret12"));
        assertEquals("13709100012", serverProfile().getTel());   // the saved token is the new account's
    }

    @Test
    public void upgradeAGuestAccount() throws Exception {
        PubmedApi api = ApiClient.createPubmedApi();
        String imei = DeviceInfoUtils.getImei();
        // The guest is made through the API in three steps: the captcha request, registerTourist
        // with the issued code, and authenticateTourist, whose token is saved.
        api.fetchUrl(server.baseUrl() + "user/tourist/code?imei=" + imei).execute();
        api.registerTourist(imei, server.lastCode(imei)).execute();
        AuthManager.saveTokens(api.authenticateTourist(imei).execute().body().getData());
        // identity_level 0 is the value SharedPrefs holds after a guest login, as
        // guestLoginRegistersTheDeviceByCaptcha checks.
        SharedPrefs.put("identity_level", 0);
        // a guest's 立即注册 (BaseActivity.showRegisterDialog) opens the register screen
        Activity register = Robolectric.setupActivity(RegisterActivity.class);
        createAccount(register, "13709100013", "secret13");
        assertEquals(EditInfoActivity.class, next(register).getClass());
        assertTrue(register.isFinishing());
        // After the upgrade, MainActivity.needRefresh is set. The server profile shows the new
        // phone at level 1, and a guest login for the old device gets status 234 instead of 200.
        assertTrue(MainActivity.needRefresh);
        User profile = serverProfile();
        assertEquals("13709100013", profile.getTel());
        assertEquals(1, profile.getIdentity_level());
        assertEquals("234", api.authenticateTourist(imei).execute().body().getStatus_code());
    }

    @Test
    public void completeTheProfileAfterRegistering() throws Exception {
        registerAndLogIn("13709100014", "secret14");
        // The controller is kept so the screen can be paused and resumed after each school screen
        // finishes; the picked name is checked after that.
        ActivityController<EditInfoActivity> controller = Robolectric.buildActivity(EditInfoActivity.class).setup();
        EditInfoActivity edit = controller.get();
        ((Spinner) edit.findViewById(R.id.edit_info_mathRange_spinner)).setSelection(1);   // 数学二

        click(edit, R.id.edit_info_university_layout);
        Activity select = next(edit);
        // The current-university field opens the select screen with select_school_from set to 0.
        assertEquals(0, select.getIntent().getIntExtra("select_school_from", -1));
        pickSchool(select, 1, 1);   // 天津 / 天津大学
        assertTrue(select.isFinishing());
        controller.pause().resume();
        assertEquals("天津大学", ((TextView) edit.findViewById(R.id.edit_info_university)).getText().toString());

        click(edit, R.id.edit_info_university_target_layout);
        select = next(edit);
        // The target school is found by typing part of its name and confirming, with no row
        // tapped.
        type(select, R.id.select_school_edt, "清华");
        click(select, R.id.my_toolbar_right_text);
        controller.pause().resume();
        assertEquals("清华大学", ((TextView) edit.findViewById(R.id.edit_info_university_target)).getText().toString());

        // The toolbar's right text saves the profile. Spinner position 1 must reach the server and
        // SharedPrefs as math range 2, along with both school names.
        click(edit, R.id.my_toolbar_right_text);
        assertEquals(MainActivity.class, next(edit).getClass());
        assertTrue(edit.isFinishing());
        User profile = serverProfile();
        assertEquals(2, profile.getMath_range());
        assertEquals("天津大学", profile.getUniversity());
        assertEquals("清华大学", profile.getTarget_university());
        assertEquals(2, SharedPrefs.getInt("math_range"));
    }

    @Test
    public void pickBothUniversitiesFromTheProfile() throws Exception {
        registerAndLogIn("13709100015", "secret15");
        Activity main = Robolectric.setupActivity(MainActivity.class);
        // Only identity_level is awaited before the user tab is opened and its info button
        // pressed; both stay inside the main activity.
        waitUntil(() -> SharedPrefs.contains("identity_level"));
        click(main, R.id.main_tab_user);
        click(main, R.id.user_info_btn);

        click(main, R.id.user_info_university_edit);
        Activity select = next(main);
        pickSchool(select, 3, 1);   // 山西 / 太原理工大学
        // The select screen finishes after saving, so the test waits for that;
        // UserInfoFragment.needRefresh is then set.
        waitUntil(select::isFinishing);
        assertTrue(UserInfoFragment.needRefresh);

        click(main, R.id.user_info_university_target_edit);
        select = next(main);
        pickSchool(select, 5, 1);   // 辽宁 / 东北大学
        waitUntil(select::isFinishing);

        // Both picked names must reach the server profile and SharedPrefs.
        User profile = serverProfile();
        assertEquals("太原理工大学", profile.getUniversity());
        assertEquals("东北大学", profile.getTarget_university());
        assertEquals("太原理工大学", SharedPrefs.getString("university"));
        assertEquals("东北大学", SharedPrefs.getString("target_university"));
    }

    @Test
    public void readTheMathRangeExplanation() throws Exception {
        // No account is made first: the math range page opens from the edit screen and its button
        // just finishes it.
        Activity edit = Robolectric.setupActivity(EditInfoActivity.class);
        click(edit, R.id.edit_info_math_detail);
        Activity range = next(edit);
        assertEquals(MathRangeActivity.class, range.getClass());
        click(range, R.id.math_range_btn);
        assertTrue(range.isFinishing());
    }

    @Test
    public void resetAForgottenPasswordByPhone() throws Exception {
        register("13709100017", "secret17");
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.login_forget_psw_tv);
        Activity reset = next(login);
        type(reset, R.id.reset_tel, "13709100017");
        click(reset, R.id.reset_get_code);
        // The reset screen shows that the code was sent in its reset_errorInfo text view, so the
        // wait polls that view and not a toast.
        waitUntil(() -> "验证码已发送,请注意查收".equals(((TextView) reset.findViewById(R.id.reset_errorInfo)).getText().toString()));
        type(reset, R.id.reset_code, server.lastCode("13709100017"));
        type(reset, R.id.reset_password, "newsecret17");
        click(reset, R.id.reset_done);
        // The reset returns to LoginActivity. The new password then logs in with 200, and the old
        // one gets 220.
        assertEquals(LoginActivity.class, next(reset).getClass());
        assertTrue(reset.isFinishing());
        assertEquals("200", loginStatus("13709100017", "newsecret17"));
        assertEquals("220", loginStatus("13709100017", "secret17"));
    }

    @Test
    public void leaveFromTheLoginScreen() throws Exception {
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        // The first back press only shows a toast. The second finishes the login screen and starts
        // an activity with ask_for_exit true, and that activity finishes as soon as it starts.
        login.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("ask_for_exit", false));
        assertTrue(start(intent).isFinishing());
    }
}
