/*
 * Lets a user write feedback, attach at most one picture picked from the gallery, and send both
 * through FeedbackPresenter. The toolbar reports taps through clickIcon, and a tap on the image
 * opens the picker. The chosen Bitmap is kept in a field from the picker's result until the send.
 * The presenter answers through onFeedbackSent, which closes the screen.
 */
package com.dravevex.pubmed.function.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.view.MyToolbar;

import java.io.IOException;

/**
 * 意见反馈：填写意见，可从相册附一张图片，发送成功后关闭。未登录时也可使用(登录页的"猛烈吐槽")
 */
public class FeedbackActivity extends BaseActivity implements FeedbackView, MyToolbar.OnToolbarClickListener, View.OnClickListener {

    private EditText feedbackContent;
    private ImageView feedbackImage;
    /**
     * The picked picture; null sends the feedback without a file part.
     */
    private Bitmap bitmap;
    private FeedbackPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ((MyToolbar) findViewById(R.id.feedback_toolbar)).setOnToolbarClickListener(this);
        feedbackContent = findViewById(R.id.feedback_content);
        feedbackImage = findViewById(R.id.feedback_image);
        feedbackImage.setOnClickListener(this);
        // The presenter gets this activity as its view, so its results come back through the
        // FeedbackView methods.
        presenter = new FeedbackPresenter(this);
    }

    @Override
    public void clickIcon(int id) {
        switch (id) {
            case -1:
                finish();
                break;
            // Right-text tap; bitmap is still null if no picture was picked or decoding failed.
            case 0:
                // The presenter checks the length (1-140) and the network.
                presenter.sendFeedback(feedbackContent.getText().toString(), bitmap);
                break;
        }
    }

    //从相册选择图片
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 0 is the one onActivityResult checks for.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves any earlier picture and preview in place.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            try {
                // If decoding throws, the assignment never happens, so bitmap and the preview keep
                // their previous values.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                feedbackImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 反馈成功
     */
    @Override
    public void onFeedbackSent() {
        finish();
    }
}
