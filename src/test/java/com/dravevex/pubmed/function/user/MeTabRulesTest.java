/*
 * Exercises the Me tab's gating and validation rules through Robolectric, against the test server
 * inherited from the base class. Each test logs in a user or a tourist, drives screens by clicks
 * and by the toolbar's confirm text, then checks the latest toast, dialog or started activity, or
 * the stored and server-side state. Network answers are awaited with waitUntil. later and settle
 * run the main looper so that delayed posts, such as a screen closing after its toast, can fire
 * before isFinishing is checked.
 */
package com.dravevex.pubmed.function.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.function.login.LoginActivity;
import com.dravevex.pubmed.function.login.RegisterActivity;
import com.dravevex.pubmed.function.schedule.ScheduleFragment;
import com.dravevex.pubmed.util.AesEncryptor;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.view.MyChapterModule.ChapterModuleItem;
import com.dravevex.pubmed.view.MyGuideDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the Me tab jobs rest on. */
public class MeTabRulesTest extends MeTabTestCase {

    /**
     * setup runs create, start and resume; the "modifyItem" extra picks what the screen edits:
     * "tel", "email", "nickname" or "password" here.
     */
    private static ModifyInfoActivity modify(String item) {
        return Robolectric.buildActivity(ModifyInfoActivity.class,
                new Intent(context(), ModifyInfoActivity.class).putExtra("modifyItem", item)).setup().get();
    }

    /**
     * Sets the text directly, without key events; the cast requires the id to name an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Null when no toast has been shown since the last ShadowToast.reset.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The register dialog is up: closes it and returns its title. */
    private static String registerDialogTitle() {
        // Precondition: the newest dialog is the register dialog; checking the positive button
        // makes any other dialog fail here rather than later.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("立即注册", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        String title = shadowOf(dialog).getTitle().toString();
        // Dismissed so the next gated click opens a fresh dialog for getLatestAlertDialog to read.
        dialog.dismiss();
        return title;
    }

    @Test
    public void touristGetsTheRegisterDialogInsteadOfAccountActions() throws Exception {
        logInAsTourist("h-user-tourist-1");
        openMeTab();
        assertEquals("退出试用", ((TextView) meView(R.id.user_exit_btn)).getText().toString());
        // no report for a tourist
        assertEquals(View.GONE, meView(R.id.chapter_module_layout).getVisibility());
        assertEquals("", ((TextView) meView(R.id.index1).findViewById(R.id.index_value)).getText().toString());

        // Only the title's suffix is checked, since its start differs per action.
        int[] gated = {R.id.user_info_nickname, R.id.user_avatar, R.id.user_bg_image, R.id.user_modify_password_btn};
        for (int id : gated) {
            click(meView(id));
            assertTrue(registerDialogTitle().endsWith("仅对注册用户开放"));
        }
        click(meView(R.id.user_info_btn));
        click(meView(R.id.user_info_tel_edit));
        assertEquals("修改个人信息仅对注册用户开放", registerDialogTitle());
        click(meView(R.id.user_account_btn));
        click(meView(R.id.rechargeBtn));
        assertEquals("欢迎您成为我们的付费用户", registerDialogTitle());
        // None of the gated actions may have started an activity; only dialogs appeared.
        assertNull(shadowOf(main).getNextStartedActivity());

        click(meView(R.id.user_modify_password_btn));
        // The positive "立即注册" button is the one way off the tab, to RegisterActivity.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(RegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindingRefusesAnEmptyContactATakenNumberAndAWrongCode() throws Exception {
        // A second registered number is needed so that binding it can be refused as already taken.
        registerAndLogIn("13913000102", PASSWORD);
        logIn("13913000101");
        ModifyInfoActivity tel = modify("tel");
        // With the number field empty, the code button only toasts.
        click(tel.findViewById(R.id.info_code_btn));
        assertEquals("请填写手机", toast());

        type(tel, R.id.info_value2, "13913000102");
        click(tel.findViewById(R.id.info_code_btn));
        waitUntil(() -> "该手机号已经注册过千笔账号，可以直接登录".equals(toast()));
        // After the taken-number answer the button must be usable again.
        assertTrue(tel.infoCodeBtn.isEnabled());

        type(tel, R.id.info_value2, "13913001101");
        click(tel.findViewById(R.id.info_code_btn));
        waitUntil(() -> "验证码已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));   // the app has the code request's answer
        // Types a code sure to differ from the one sent: if the server sent "000000", "111111" is
        // typed, else "000000".
        type(tel, R.id.info_code, "000000".equals(server.lastCode("13913001101")) ? "111111" : "000000");
        // Reset so the wait below cannot match the earlier "sent" toast.
        ShadowToast.reset();
        confirm(tel, R.id.info_toolbar);
        waitUntil(() -> "验证码错误，请重新输入".equals(toast()));
        // Lets any delayed close run; the screen must stay, and neither the stored nor the
        // server's number may change.
        later(1500);
        assertFalse(tel.isFinishing());
        assertEquals("13913000101", SharedPrefs.getString("tel"));
        assertEquals("13913000101", serverProfile().getTel());

        ModifyInfoActivity email = modify("email");
        // For email an empty code is refused on confirm, while the code button checks for the
        // address.
        confirm(email, R.id.info_toolbar);
        assertEquals("请填写验证码", toast());
        click(email.findViewById(R.id.info_code_btn));
        assertEquals("请填写邮箱", toast());
    }

    @Test
    public void profileEditsRefuseEmptyOrInvalidInputAndAWrongOldPassword() throws Exception {
        logIn("13913000103");
        ModifyInfoActivity nickname = modify("nickname");
        confirm(nickname, R.id.info_toolbar);
        assertEquals("请填写昵称", toast());
        type(nickname, R.id.info_value, "小明");
        // With unsaved text, back asks whether to discard instead of finishing.
        nickname.onBackPressed();
        assertEquals("放弃修改？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(nickname.isFinishing());

        ModifyInfoActivity password = modify("password");
        confirm(password, R.id.info_toolbar);
        assertEquals("密码不能为空", toast());
        type(password, R.id.info_password, PASSWORD);
        // Five characters falls below the 6-18 rule.
        type(password, R.id.info_password_new, "12345");
        confirm(password, R.id.info_toolbar);
        assertEquals("请使用6-18位数字／字母组合作为密码", toast());
        type(password, R.id.info_password_new, PASSWORD);
        confirm(password, R.id.info_toolbar);
        assertEquals("新密码和旧密码不能相同", toast());

        // "wrong11" passes every local check, so only the server can refuse it.
        type(password, R.id.info_password, "wrong11");
        type(password, R.id.info_password_new, "secret33");
        confirm(password, R.id.info_toolbar);
        waitUntil(() -> "您输入的密码错误".equals(toast()));
        later(1500);
        assertFalse(password.isFinishing());
        assertNull(shadowOf(password).getNextStartedActivity());
        // The old password still authenticates ("200"), so the refused change left the account
        // untouched.
        assertEquals("200", ApiClient.createPubmedApi().authenticateUser("13913000103",
                AesEncryptor.encryptString(PASSWORD)).execute().body().getStatus_code());
    }

    @Test
    public void feedbackWorksLoggedOutAndKeepsItsLimits() throws Exception {
        // logged out: no token, no profile; the login screen's server-error dialog offers feedback
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Called directly to raise the server-error dialog; its positive button opens the feedback
        // screen.
        login.onLoginError();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Activity feedback = next(login);
        // Counts existing feedback so the check does not depend on what earlier tests posted.
        int before = server.feedbacks().size();

        confirm(feedback, R.id.feedback_toolbar);
        assertEquals("请填写您的意见或建议", toast());
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 141; i++) {
            tooLong.append('字');
        }
        type(feedback, R.id.feedback_content, tooLong.toString());
        confirm(feedback, R.id.feedback_toolbar);
        assertEquals("您输入的字符过多，请删减或分多次提交", toast());
        type(feedback, R.id.feedback_content, tooLong.substring(1));
        // -1 means no network: the send is refused before any request, so nothing is posted and
        // the screen stays open.
        setNetwork(-1);
        confirm(feedback, R.id.feedback_toolbar);
        assertEquals("网络未连接，请检查您的手机网络状态", toast());
        // Runs anything still queued, so a request sent despite the refusal would show up in the
        // count.
        settle();
        assertEquals(before, server.feedbacks().size());
        assertFalse(feedback.isFinishing());

        setNetwork(ConnectivityManager.TYPE_WIFI);
        confirm(feedback, R.id.feedback_toolbar);
        waitUntil(feedback::isFinishing);
        assertEquals(before + 1, server.feedbacks().size());
        assertEquals(140, server.feedbacks().get(before).get("content").length());
        // No file was attached, so no file_size field is sent.
        assertNull(server.feedbacks().get(before).get("file_size"));
    }

    @Test
    public void anUnreachableUpdateServerIsAskedAgainOnceOnly() throws Exception {
        logIn("13913000105");
        final AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the OS pick a free port; leaving the try block closes the socket, which
        // makes accept throw and ends the thread.
        try (final ServerSocket manager = new ServerSocket(0)) {   // takes each request and hangs up
            new Thread(() -> {
                try {
                    while (true) {
                        // Closing at once means every update request fails without an answer;
                        // asked counts the attempts.
                        manager.accept().close();
                        asked.incrementAndGet();
                    }
                } catch (IOException closed) {
                }
            }).start();
            // Must be set before openMeTab so that the Me tab's update check goes to this socket.
            System.setProperty("pubmed.manager_address", "http://127.0.0.1:" + manager.getLocalPort() + "/");
            openMeTab();
            settle();
        }
        // At most two connections: the first attempt and a single retry.
        assertTrue(asked.get() <= 2);
    }

    @Test
    public void withoutAReleaseThereIsNoBadgeAndAboutOffersNoUpdate() throws Exception {
        logIn("13913000104");
        openMeTab();
        settle();
        // With no release the badge stays INVISIBLE rather than VISIBLE.
        assertEquals(View.INVISIBLE, meView(R.id.user_update_image).getVisibility());
        click(meView(R.id.user_about));
        Activity about = next(main);
        // About gets no update_url extra and hides its update row.
        assertNull(about.getIntent().getStringExtra("update_url"));
        assertEquals(View.GONE, about.findViewById(R.id.about_update_layout).getVisibility());
    }

    /** Lays the cell out 100 px wide and this high, and draws it. */
    private static Bitmap drawn(View cell, int height) {
        // EXACTLY specs force the size whatever the cell would ask for; layout then fixes its
        // bounds before draw.
        cell.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        cell.layout(0, 0, 100, height);
        Bitmap bitmap = Bitmap.createBitmap(100, height, Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void statisticCellDrawsOnlyItsCurrentSizeAndRepaintsForALockedSection() {
        // Cleared so that section 101 counts as not passed.
        ScheduleFragment.passedModuleIds.clear();
        ChapterModuleItem cell = new ChapterModuleItem(context());
        cell.setSectionState(1, 101, 0, 0);
        // A first draw at 20 px leaves state that a later draw could wrongly reuse.
        drawn(cell, 20);
        // at 40 px the bar starts 10 px down: nothing is left of the 20 px bar, which started at 5
        assertEquals(Color.TRANSPARENT, drawn(cell, 40).getPixel(50, 7));
        cell.setSectionState(1, 102, 0, 0); // the cell is bound to another locked section
        // Binding a different section must invalidate the cell even with the same counts.
        assertTrue(cell.isDirty());
    }

    @Test
    public void guideClosedByTheBackKeyStopsChangingItsHint() throws Exception {
        MyGuideDialog guide = new MyGuideDialog(Robolectric.setupActivity(Activity.class), R.style.MyGuideDialogStyle)
                .init(Arrays.asList(R.mipmap.guide_free), null, "guide_free");
        guide.show();
        // The hint image is the root's second child.
        final ImageView hint = (ImageView) ((ViewGroup) guide.findViewById(R.id.guide_root)).getChildAt(1);
        // Waits for the first timer tick to set a hint image.
        waitUntil(() -> hint.getDrawable() != null);
        guide.onBackPressed();
        assertFalse(guide.isShowing());
        // Cleared so that any later tick would show up as a non-null drawable.
        hint.setImageDrawable(null);
        Thread.sleep(1600); // past the timer's next tick
        // Runs any post the tick made before the drawable is checked.
        settle();
        assertNull(hint.getDrawable());
    }
}
