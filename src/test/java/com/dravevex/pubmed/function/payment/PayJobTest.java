/*
 * Drives the pay screen through one-month purchases and checks what each payment answer leaves
 * behind: the orders the server recorded for the account, the latest toast, whether the pay screen
 * finishes, and UserAccountFragment.needRefresh. PayTask.setResultForTest chooses the answer the
 * payment call gives. The first test does not set it and sees the failure path. The second sets
 * "9000" and puts "6001" back in a finally block. Each test logs in its own phone number, so
 * ordersOf can narrow the shared order list down to that one account.
 */
package com.dravevex.pubmed.function.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.user.MeTabTestCase;
import com.dravevex.pubmed.function.user.UserAccountFragment;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Paying for a product, and how a payment's outcome is handled. */
public class PayJobTest extends MeTabTestCase {

    /**
     * Keeps only the orders whose "user" entry equals tel. An order with no "user" entry is
     * dropped as well, because tel.equals(null) is false.
     */
    private static List<Map<String, String>> ordersOf(String tel) {
        List<Map<String, String>> orders = server.orders();
        orders.removeIf(order -> !tel.equals(order.get("user")));
        return orders;
    }

    private static void payOneMonth(final Activity pay) throws Exception {
        // The package is chosen only after its price reads exactly " ￥ 30.0", leading space
        // included, so the tap lands on a package list that has been filled.
        waitUntil(() -> " ￥ 30.0".equals(((TextView) pay.findViewById(R.id.pay_by_month_price)).getText().toString()));
        click(pay.findViewById(R.id.pay_by_month_layout));
        click(pay.findViewById(R.id.pay_btn));
    }

    @Test
    public void oneMonthOrderIsMadeAndStaysUnpaid() throws Exception {
        logIn("13913000054");
        openMeTab();
        click(meView(R.id.user_account_btn));
        click(meView(R.id.rechargeBtn));
        // next(main) gives the activity the recharge button started, which here is the pay screen.
        Activity pay = next(main);
        payOneMonth(pay);
        // With no success answer set, the payment ends on the failure toast. The order still
        // exists, numbered "1" and left "unpaid", and the pay screen stays open without asking the
        // account tab to refresh.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, String>> orders = ordersOf("13913000054");
        assertEquals(1, orders.size());
        assertEquals("1", orders.get(0).get("number"));
        assertEquals("unpaid", orders.get(0).get("status"));
        assertFalse(pay.isFinishing());
        assertFalse(UserAccountFragment.needRefresh);
    }

    @Test
    public void paidAnswerClosesThePaymentAndRefreshesTheAccount() throws Exception {
        logIn("13913000105");
        // "9000" is the answer these tests use for a successful payment, so the pay screen closes
        // and shows the success toast.
        PayTask.setResultForTest("9000");
        try {
            // PayActivity is started directly, because only its reaction to the payment answer is
            // under test.
            Activity pay = Robolectric.setupActivity(PayActivity.class);
            payOneMonth(pay);
            waitUntil(pay::isFinishing);
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            assertTrue(UserAccountFragment.needRefresh);
        } finally {
            // This runs even when an assertion fails, because PayTask's answer and needRefresh are
            // static and would otherwise carry over into the next test.
            PayTask.setResultForTest("6001");
            UserAccountFragment.needRefresh = false;
        }
    }

    @Test
    public void payButtonNeedsAPackageAndANetwork() throws Exception {
        logIn("13913000106");
        Activity pay = Robolectric.setupActivity(PayActivity.class);
        settle();
        // Tapping pay with no package chosen gives the prompt to pick a package.
        click(pay.findViewById(R.id.pay_btn));
        assertEquals("请选择您所要购买的套餐", ShadowToast.getTextOfLatestToast());
        // only the one-month package can be chosen
        click(pay.findViewById(R.id.pay_by_six_layout));
        click(pay.findViewById(R.id.pay_btn));
        // The six-month layout leaves the selection empty, so the same prompt appears again.
        assertEquals("请选择您所要购买的套餐", ShadowToast.getTextOfLatestToast());
        // -1 is ConnectivityManager.TYPE_NONE, meaning no network. The offline message is only
        // reached once a package is chosen, so the one-month package is picked before this tap.
        setNetwork(-1);
        click(pay.findViewById(R.id.pay_by_month_layout));
        click(pay.findViewById(R.id.pay_btn));
        assertEquals("网络未连接，请检查您的手机网络状态", ShadowToast.getTextOfLatestToast());
        // Wi-Fi is restored and pending work is settled before checking that none of the three
        // refused taps created an order or closed the screen.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        settle();
        assertTrue(ordersOf("13913000106").isEmpty());
        assertFalse(pay.isFinishing());
    }
}
