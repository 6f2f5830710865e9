/*
 * Checks the input rules and the refusals of the account screens. It covers when the login,
 * register and reset buttons become enabled, and what a wrong password, an unknown account, a
 * server that does not answer, a wrong captcha or an upgraded guest device gets. It also checks
 * that a known phone or a wrong code cannot register. Screens are driven with AccountJobsTest's
 * click and type, and server state is set up through PubmedApi calls with codes read from
 * server.lastCode. The assertions look at toasts, dialogs, enabled states, the next started
 * activity and login statuses.
 */
package com.dravevex.pubmed.function.login;

import static com.dravevex.pubmed.function.login.AccountJobsTest.click;
import static com.dravevex.pubmed.function.login.AccountJobsTest.loginStatus;
import static com.dravevex.pubmed.function.login.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dravevex.pubmed.AppTestCase;
import com.dravevex.pubmed.R;
import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.function.user.FeedbackActivity;
import com.dravevex.pubmed.util.AesEncryptor;
import com.dravevex.pubmed.util.AuthManager;
import com.dravevex.pubmed.util.DeviceInfoUtils;
import com.dravevex.pubmed.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths of log in, guest login, register and password reset. */
public class AccountRulesTest extends AppTestCase {

    /**
     * Returns the enabled state a user would see; the rules tests check it after each change to a
     * field.
     */
    private static boolean enabled(Activity activity, int id) {
        return activity.findViewById(id).isEnabled();
    }

    /** The page's fields as a user fills them, the login button after each. */
    @Test
    public void loginButtonNeedsAnElevenCharacterAccountAndASixCharacterPassword() throws Exception {
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        // A ten-digit account keeps the button disabled even with a six-character password, and
        // the eleventh digit enables it.
        type(login, R.id.login_account_edt, "1370910004");
        type(login, R.id.login_password_edt, "secret");
        assertFalse(enabled(login, R.id.login_login_btn));
        type(login, R.id.login_account_edt, "13709100040");
        assertTrue(enabled(login, R.id.login_login_btn));
        // A five-character password, or none at all, disables it again.
        type(login, R.id.login_password_edt, "short");
        assertFalse(enabled(login, R.id.login_login_btn));
        type(login, R.id.login_password_edt, "");
        assertFalse(enabled(login, R.id.login_login_btn));
    }

    @Test
    public void wrongPasswordOrUnknownAccountOnlyWarnsAndAServerDownOffersFeedback() throws Exception {
        register("13709100041", "secret41");
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.login_account_edt, "13709100041");
        type(login, R.id.login_password_edt, "wrong41");
        click(login, R.id.login_login_btn);
        waitUntil(() -> "您输入的密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Only the account changes, to one never registered, so the wrong password stays and the
        // toast changes to the unknown-user message.
        type(login, R.id.login_account_edt, "13709100042");
        click(login, R.id.login_login_btn);
        waitUntil(() -> "您输入的用户名不存在".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // Neither failure shows a dialog or starts a screen, and the saved token is still the one
        // checked below.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", AuthManager.getToken());

        SharedPrefs.put("pubmed_adress", "http://127.0.0.1:1/");   // nothing answers there
        // When the address leads nowhere, the login fails on the connection and shows a dialog
        // instead of a toast; the dialog's positive button starts FeedbackActivity.
        click(login, R.id.login_login_btn);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("很抱歉，您访问的服务器没有回应", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestDeviceOfAnUpgradedAccountOrAWrongCaptchaGetsNoLogin() throws Exception {
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.login_tourist_btn);
        final String imei = DeviceInfoUtils.getImei();
        waitUntil(() -> server.lastCode(imei) != null);
        AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) captcha.findViewById(R.id.verification_et)).setText("wrong");
        // A wrong captcha gets only a toast, and no screen starts.
        captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // the device's guest account becomes a registered one: the guest button only warns
        PubmedApi api = ApiClient.createPubmedApi();
        // The device's guest account is upgraded through the API: a fresh captcha registers the
        // tourist, a code is sent to the phone, and updateTouristAccount binds the phone and that
        // code to the guest's token.
        api.fetchUrl(server.baseUrl() + "user/tourist/code?imei=" + imei).execute();
        String token = api.registerTourist(imei, server.lastCode(imei)).execute().body().getData().getToken();
        api.sendTelCode("13709100043", "1").execute();
        api.updateTouristAccount(token, "13709100043", "x", server.lastCode("13709100043")).execute();
        // A second guest attempt is refused with a toast before any new captcha dialog; the latest
        // dialog is still the one from the wrong attempt.
        click(login, R.id.login_tourist_btn);
        waitUntil(() -> "您已经注册过千笔账号，不能再使用游客身份登录".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertEquals(captcha, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerNeedsTheAgreementAValidPhoneAFourCharacterCodeAndASixToEighteenPassword() throws Exception {
        Activity register = Robolectric.setupActivity(RegisterActivity.class);
        // The next button follows the checkbox both ways; the third click leaves it checked so the
        // second page can open.
        assertFalse(enabled(register, R.id.agreement_next_btn));
        click(register, R.id.agreement_checkBox);
        assertTrue(enabled(register, R.id.agreement_next_btn));
        click(register, R.id.agreement_checkBox);
        assertFalse(enabled(register, R.id.agreement_next_btn));
        click(register, R.id.agreement_checkBox);
        click(register, R.id.agreement_next_btn);

        // A number starting with 12 keeps the code button disabled, and one starting with 13
        // enables it; both have eleven digits.
        type(register, R.id.create_tel, "12709100050");
        assertFalse(enabled(register, R.id.create_code_btn));
        type(register, R.id.create_tel, "13709100050");
        assertTrue(enabled(register, R.id.create_code_btn));
        // The done button needs a four-character code and a password of six to eighteen
        // characters. A three-character code, a five-character password and a nineteen-character
        // password each keep it disabled.
        type(register, R.id.create_code, "123");
        type(register, R.id.create_password, "secret50");
        assertFalse(enabled(register, R.id.create_done_btn));
        type(register, R.id.create_code, "1234");
        assertTrue(enabled(register, R.id.create_done_btn));
        type(register, R.id.create_password, "short");
        assertFalse(enabled(register, R.id.create_done_btn));
        type(register, R.id.create_password, "nineteencharacters!");
        assertFalse(enabled(register, R.id.create_done_btn));

        // two loads that overlap leave no loading dialog once both have ended
        RegisterCreateFragment create = (RegisterCreateFragment) ((RegisterActivity) register).getSupportFragmentManager().getFragments().get(1);
        // Two showLoading calls are followed by one hideLoading, on the fragment and on a
        // BaseActivity. The loop then requires every dialog Robolectric recorded as shown to be
        // closed, so one hide must close a dialog that was shown twice.
        create.showLoading();
        create.showLoading();
        create.hideLoading();
        BaseActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.showLoading();
        login.showLoading();
        login.hideLoading();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }

    @Test
    public void registerRefusesAKnownPhoneAndAWrongCode() throws Exception {
        register("13709100051", "secret51");
        Activity register = Robolectric.setupActivity(RegisterActivity.class);
        click(register, R.id.agreement_checkBox);
        click(register, R.id.agreement_next_btn);
        type(register, R.id.create_tel, "13709100051");
        click(register, R.id.create_code_btn);
        // A code request for a phone that is already registered gets a toast, and the button keeps
        // its 获取验证码 label.
        waitUntil(() -> "该手机号已经注册过千笔账号，可以直接登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取验证码", ((Button) register.findViewById(R.id.create_code_btn)).getText().toString());

        type(register, R.id.create_tel, "13709100052");
        click(register, R.id.create_code_btn);
        waitUntil(() -> "验证码已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));   // the app has the code request's answer
        // The wrong code is chosen to differ from the issued one: 1111 if the server sent 0000,
        // and 0000 otherwise.
        String wrong = server.lastCode("13709100052").equals("0000") ? "1111" : "0000";
        type(register, R.id.create_code, wrong);
        type(register, R.id.create_password, "secret52");
        click(register, R.id.create_done_btn);
        waitUntil(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // The refused registration starts nothing and leaves the screen open. A direct login with
        // the same details gets 221, not 200.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertFalse(register.isFinishing());
        assertEquals("221", loginStatus("13709100052", "secret52"));
    }

    @Test
    public void resetTakesAPhoneOrAnEmailAndAnEightCharacterPassword() throws Exception {
        Activity reset = Robolectric.setupActivity(ResetPasswordActivity.class);
        // Neither a partial email nor a ten-digit phone enables the code button.
        type(reset, R.id.reset_tel, "someone@");
        assertFalse(enabled(reset, R.id.reset_get_code));
        type(reset, R.id.reset_tel, "1370910006");
        assertFalse(enabled(reset, R.id.reset_get_code));
        type(reset, R.id.reset_code, "1234");
        // A seven-character password keeps done disabled, and eight characters enable it.
        type(reset, R.id.reset_password, "seven77");
        assertFalse(enabled(reset, R.id.reset_done));
        type(reset, R.id.reset_password, "eight888");
        assertTrue(enabled(reset, R.id.reset_done));

        // by email: an account with a bound email resets through the email endpoint
        register("13709100060", "secret60");
        PubmedApi api = ApiClient.createPubmedApi();
        // The account is logged in through the API and an email is bound to it with a code sent
        // there, so the email can stand for the account below.
        AuthManager.saveTokens(api.authenticateUser("13709100060", AesEncryptor.encryptString("secret60")).execute().body().getData());
        api.sendEmailCode("u60@example.com", "6").execute();
        api.bindEmail(AuthManager.getToken(), "u60@example.com", server.lastCode("u60@example.com")).execute();
        // An email in the phone field enables the code button. The reset then finishes the screen,
        // and the email with the new password logs in with 200.
        type(reset, R.id.reset_tel, "u60@example.com");
        assertTrue(enabled(reset, R.id.reset_get_code));
        click(reset, R.id.reset_get_code);
        waitUntil(() -> "验证码已发送,请注意查收".equals(((TextView) reset.findViewById(R.id.reset_errorInfo)).getText().toString()));
        type(reset, R.id.reset_code, server.lastCode("u60@example.com"));
        type(reset, R.id.reset_password, "newsecret60");
        click(reset, R.id.reset_done);
        waitUntil(reset::isFinishing);
        assertEquals("200", loginStatus("u60@example.com", "newsecret60"));

        // an unknown phone gets no code
        Activity again = Robolectric.setupActivity(ResetPasswordActivity.class);
        type(again, R.id.reset_tel, "13709100061");
        click(again, R.id.reset_get_code);
        // An unknown phone gets the unknown-user toast, and server.lastCode stays null for it
        // because no code was issued.
        waitUntil(() -> "您输入的用户名不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.lastCode("13709100061"));
    }
}
