/*
 * Sends a feedback message, with an optional screenshot, to the server as one multipart request.
 * sendFeedback checks the network and the text first. buildFeedback then fills the feedback field
 * from the stored user, the app version and the saved uuid, and sendFeedback reads that field
 * right away to build five text parts. Loading state, messages and the success signal go to the
 * FeedbackView. A retry from the callback reruns the whole method with the same text and bitmap.
 */
package com.dravevex.pubmed.function.user;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import android.graphics.Bitmap;

import retrofit2.Response;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.model.bean.Feedback;
import com.dravevex.pubmed.model.bean.User;
import com.dravevex.pubmed.util.AppInfo;
import com.dravevex.pubmed.util.SharedPrefs;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;

class FeedbackPresenter {
    private FeedbackView view;
    /**
     * Rebuilt by buildFeedback on every send that passes the checks; sendFeedback reads it only
     * after that call.
     */
    private Feedback feedback;

    FeedbackPresenter(FeedbackView view) {
        this.view = view;
    }

    void sendFeedback(final String content, final Bitmap bitmap) {
        // Network type 0 stops here with a message, and no request is made.
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else if (validateContent(content)) {
            buildFeedback(content);
            MultipartBody.Part body = null;
            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 100 keeps full JPEG quality; the bytes go in a part named file with the
                // filename feedBack.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                RequestBody rb = RequestBody.create(MediaType.parse("multipart/form-data"), byteArray);
                body = MultipartBody.Part.createFormData("file", "feedBack", rb);
            }
            RequestBody shortName = RequestBody.create(MediaType.parse("text/plain"), feedback.getShortName());
            RequestBody appVersion = RequestBody.create(MediaType.parse("text/plain"), feedback.getAppVersion());
            RequestBody uuid = RequestBody.create(MediaType.parse("text/plain"), feedback.getUuid());
            RequestBody contentText = RequestBody.create(MediaType.parse("text/plain"), feedback.getContent());
            RequestBody userInfoText = RequestBody.create(MediaType.parse("text/plain"), feedback.getUserInfo());
            view.showLoading();
            // Loading is shown before the call and hidden in each of the three callback paths;
            // onError shows no message of its own here.
            ApiClient.createManagerApi().submitFeedback(shortName, appVersion, uuid, contentText, userInfoText, body)
                    .enqueue(new BaseCallback<BaseResp>() {
                        @Override
                        public void onSuccess(Response<BaseResp> response) {
                            view.hideLoading();
                            view.showMessage("反馈成功！");
                            view.onFeedbackSent();
                        }

                        @Override
                        public void onError(String errorMsg) {
                            view.hideLoading();
                        }

                        @Override
                        public void retry() {
                            view.hideLoading();
                            // Reruns every check and rebuilds feedback, so a network that is still
                            // down shows the message instead of sending a new request.
                            sendFeedback(content, bitmap);
                        }
                    });
        }
    }

    private boolean validateContent(String content) {
        boolean isValid = false;
        if (content.equals("")) {
            view.showMessage("请填写您的意见或建议");
        } else if (content.length() > 140) {
            view.showMessage("您输入的字符过多，请删减或分多次提交");
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void buildFeedback(String content) {
        User user = User.getUserInfo();
        String email = "";
        if (user.getEmail() != null && !user.getEmail().equals("")) {
            email = user.getEmail();
        }
        // Tel wins over email: a user with both sends the tel, and a user with neither sends an
        // empty string.
        String username = email;
        if(user.getTel() != null && !user.getTel().equals("")) {
            username = user.getTel();
        }
        feedback = new Feedback();
        feedback.setUsername(username);
        feedback.setAppVersion(AppInfo.getVersionName());
        feedback.setContent(content);
        feedback.setShortName("math_pubmed");
        Gson gson = new Gson();
        // The whole user object is serialized to JSON and sent as the userInfo part.
        String userInfo = gson.toJson(user);
        feedback.setUserInfo(userInfo);
        feedback.setUuid(SharedPrefs.getString("uuid"));
    }
}
