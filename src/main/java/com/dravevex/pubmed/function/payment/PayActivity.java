/*
 * Shows subscription plans with prices, lets the user pick one and pays for it through the Alipay
 * SDK. onCreate binds the views, reads a stored availability date and asks PayPresenter for
 * products, which come back through showProducts and fill the price labels. Choosing the one-month
 * row sets selectedMonths. The pay button passes that value to createOrder, whose order string
 * returns through onOrderInfo. PayTask.payV2 runs on a background thread, and payHandler receives
 * its result on the main thread, where status "9000" shows success and closes the screen.
 */
package com.dravevex.pubmed.function.payment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dravevex.pubmed.R;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.api.response.ProductResp;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.function.user.UserAccountFragment;
import com.dravevex.pubmed.view.MyToast;
import com.dravevex.pubmed.view.MyToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayActivity extends BaseActivity implements PayView, MyToolbar.OnToolbarClickListener {

    @Bind(R.id.pay_toolbar)
    MyToolbar payToolbar;

    @Bind(R.id.pay_type_tv)
    TextView payTypeTv;

    @Bind(R.id.pay_price_tv)
    TextView payPriceTv;

    @Bind(R.id.pay_by_month)
    TextView payByMonth;

    @Bind(R.id.pay_by_month_price)
    TextView payByMonthPrice;

    @Bind(R.id.pay_by_month_layout)
    LinearLayout payByMonthLayout;

    @Bind(R.id.pay_by_three)
    TextView payByThree;

    @Bind(R.id.pay_by_three_price)
    TextView payByThreePrice;

    @Bind(R.id.pay_by_three_layout)
    LinearLayout payByThreeLayout;

    @Bind(R.id.pay_by_six)
    TextView payBySix;

    @Bind(R.id.pay_by_six_price)
    TextView payBySixPrice;

    @Bind(R.id.pay_by_six_layout)
    LinearLayout payBySixLayout;

    @Bind(R.id.pay_to_exam_day)
    TextView payToExamDay;

    @Bind(R.id.pay_to_exam_day_price)
    TextView payToExamDayPrice;

    @Bind(R.id.pay_by_exam_day_layout)
    LinearLayout payByExamDayLayout;

    @Bind(R.id.pay_btn)
    Button payBtn;

    @Bind(R.id.pay_by_month_img)
    ImageView payByMonthImg;

    @Bind(R.id.pay_by_three_img)
    ImageView payByThreeImg;

    @Bind(R.id.pay_by_six_img)
    ImageView payBySixImg;

    @Bind(R.id.pay_to_exam_img)
    ImageView payToExamImg;


    /**
     * Created in onCreate. It is the only source of the product list and of order strings.
     */
    private PayPresenter payPresenter;

    /**
     * Holds the server's order string, which is handed unchanged to payV2. It stays empty until
     * onOrderInfo runs.
     */
    private String orderInfo = "";
    /**
     * Replaced in full by showProducts and scanned by getPrice.
     */
    private List<ProductResp.Product> products = new ArrayList<>();

    // 可用日期
    private String availableDate;

    /**
     * The second dash-separated part of availableDate as an int. For a stored value whose middle
     * part is "06" it is 6.
     */
    private int availableMonth;

    /**
     * A value of 0 means no plan is chosen, and the pay button refuses to order in that case.
     */
    private int selectedMonths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        // availableMonth has to be set before showProducts runs, since that method reads it
        // through getRemainingMonths.
        loadAvailableDate();
        setupToolbar();

        payPresenter = new PayPresenter(this);
        payPresenter.loadProducts();

        // These calls remove the listeners bound for the three-month, six-month and exam-day rows.
        // Only the one-month row and the pay button then react to taps.
        payByThreeLayout.setOnClickListener(null);
        payBySixLayout.setOnClickListener(null);
        payByExamDayLayout.setOnClickListener(null);
    }

    private void loadAvailableDate() {

        this.availableDate = SharedPrefs.getString("availableDate");
        // split and parseInt throw if the stored string has no dash or a non-numeric middle part.
        this.availableMonth = Integer.parseInt(availableDate.split("-")[1]);
    }

    private void setupToolbar() {

        payToolbar.setOnToolbarClickListener(this);
    }

    private int getRemainingMonths() {

        // With availableMonth 9 this gives 3. With availableMonth 12 it gives 0, which becomes 12.
        int remainingMonths = 12 - availableMonth;
        return remainingMonths == 0 ? 12 : remainingMonths;
    }

    @Override
    public void clickIcon(int flag) {

        // Only flag -1 closes the screen. Other flags are ignored.
        switch (flag) {

            case -1:
                this.finish();
                break;
        }
    }

    @Override
    public void showProducts(List<ProductResp.Product> products) {

        // Clearing first means a reload replaces the list instead of adding duplicates.
        this.products.clear();
        this.products.addAll(products);

        payByMonthPrice.setText(" ￥ " + getPrice(1));
        payByThreePrice.setText(" ￥ " + getPrice(3));
        payBySixPrice.setText(" ￥ " + getPrice(6));

        // The exam-day row shows the price of the product whose type equals the remaining-month
        // count.
        payToExamDayPrice.setText(" ￥ " + getPrice(getRemainingMonths()));
    }

    /**
     * Looks up the price by comparing the argument with each product's type. The last match wins,
     * and 0.0 is returned when nothing matches.
     */
    private float getPrice(int productId) {

        float price = 0.0f;

        for (ProductResp.Product product : products) {

            price = product.getProduct_type() == productId ? product.getPrice() : price;
        }

        return price;
    }

    @Override
    public void onOrderInfo(String orderInfo) {

        // The field is set before the thread starts because the runnable reads orderInfo, not a
        // parameter.
        this.orderInfo = orderInfo;
        startAlipayPay();
    }


    /**
     * 调起支付宝
     */
    private void startAlipayPay() {

        // payV2 blocks until the payment flow ends, so it runs on a new thread instead of the main
        // thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The message carries the result map to the main thread, and what = 1 selects the
                // handler's only case.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:

                    @SuppressWarnings("unchecked")
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    // The raw map is parsed into AlipayResult, and only its resultStatus decides
                    // success or failure.
                    payResult.parseResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        onPaySuccess();
                    } else {
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    private void onPaySuccess() {

        // Sets a static flag so UserAccountFragment knows its account data should be reloaded.
        UserAccountFragment.needRefresh = true;
        this.finish();
    }


    @OnClick(value = {R.id.pay_btn, R.id.pay_by_month_layout, R.id.pay_by_three_layout, R.id.pay_by_six_layout, R.id.pay_by_exam_day_layout})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.pay_by_month_layout:

                // The one-month row shows only its own check mark, and the summary shows one month
                // with the price of product type 1.
                selectedMonths = 1;
                payByMonthImg.setVisibility(View.VISIBLE);
                payByThreeImg.setVisibility(View.INVISIBLE);
                payBySixImg.setVisibility(View.INVISIBLE);
                payToExamImg.setVisibility(View.INVISIBLE);
                payTypeTv.setText("按月购买 您一共选择了" + selectedMonths + "个月");
                payPriceTv.setText(getPrice(selectedMonths) + "元");
                break;

            case R.id.pay_btn:

                // selectedMonths is 0 until a row is chosen, so an untouched screen shows a toast
                // instead of ordering.
                if (selectedMonths != 0) {
                    // The month count is sent as the product id for the order.
                    payPresenter.createOrder(selectedMonths);
                } else {
                    MyToast.makeText("请选择您所要购买的套餐");
                }

                break;
        }
    }
}
