/*
 * Full-screen guide dialog that steps through a list of image resources, one per tap, and hands
 * the tap after the last image to the caller's listener. init must run before show, because
 * onCreate reads the list and key it stores. For the key "guide_free" it also adds an overlay
 * image and a finger icon, and a Timer posts a tick every 1500 ms to a Handler bound to the thread
 * that built the dialog, which fades the finger and swaps the overlay between two frames. The
 * timer is cancelled on the last tap and when the window detaches.
 */
package com.dravevex.pubmed.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.util.AnimationHelper;
import com.dravevex.pubmed.util.DensityUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Function :新手指引dialog，点击依次切换指引图片
 */

public class MyGuideDialog extends Dialog {
    /**
     * Called with the tapped image view once the list has run out.
     */
    private View.OnClickListener clickListener;

    /**
     * Image resources shown in order; onCreate shows index 0 at once, so the list needs at least
     * one entry.
     */
    private List<Integer> imgId;

    /*
    标记是什么指引
    如果想加新的指引页面则传入新的String
    同时要记得在判断的地方添加上逻辑
     */
    private String key;

    private FrameLayout root;
    private ImageView imgFinger;
    private ImageView imageView;
    /**
     * tick counts timer ticks and its parity picks the overlay frame; count is the index of the
     * image now shown.
     */
    private int tick = 0;
    private int count = 0;

    /**
     * Its background thread runs the tick task; it is cancelled on the last tap and on detach.
     */
    Timer timer = new Timer();
    public MyGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Stores what onCreate needs and returns this so the call can be chained before show.
     */
    public MyGuideDialog init(List<Integer> imgId, View.OnClickListener clickListener, String key) {
        this.clickListener = clickListener;
        this.imgId = imgId;
        this.key = key;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide_dialog);
        root = findViewById(R.id.guide_root);
        //设置dialog全屏
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final ImageView guideImg = findViewById(R.id.guide_dialog_img);
        // The overlay and timer are added only for this key; key must be non-null here.
        if(key.equals("guide_free")) {
            initView();
        }
        guideImg.setImageResource(imgId.get(0));

        guideImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with three images: taps one and two show images 1 and 2; tap three makes
                // count 3, equal to the size, so the listener fires and the timer stops.
                count++;
                if (count < imgId.size()) {
                    guideImg.setImageResource(imgId.get(count));
                } else {
                    clickListener.onClick(v);
                    timer.cancel();
                }
            }
        });
    }

    /**
     * Adds a full-size image view, then the finger icon centred horizontally 140 dp from the top;
     * the finger is added second so it draws over the overlay. The timer starts with no delay.
     */
    public void initView() {
        imgFinger = new ImageView(getContext());
        imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams1.topMargin = DensityUtils.dpToPx(140f);
        imageView.setLayoutParams(layoutParams);
        imgFinger.setLayoutParams(layoutParams1);
        imgFinger.setImageResource(R.drawable.ic_touch_app_black_24dp);
        root.addView(imageView);
        root.addView(imgFinger);
        // This task runs on the timer's own thread, so it touches no views and only forwards the
        // tick through the handler.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                tick++;
                Message message = new Message();
                // The message carries the tick number, which the handler uses for its even or odd
                // choice.
                message.what = tick;
                handler.sendMessage(message);
            }
        }, 0, 1500);

    }

    /**
     * However the dialog goes (last tap, back key, a touch outside, its activity's end), the timer
     * stops with its window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timer.cancel();
    }

    /**
     * On each tick the finger fades from fully opaque to transparent over 500 ms, and the overlay
     * alternates: tick 1 shows frame 1, tick 2 frame 2, tick 3 frame 1 again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AnimationHelper.fadeAlpha(imgFinger, 1, 0, 500);
            if (msg.what % 2 == 0) {
                imageView.setImageResource(R.mipmap.guide_free_2);
            } else {
                imageView.setImageResource(R.mipmap.guide_free_1);
            }
            super.handleMessage(msg);
        }
    };

}
