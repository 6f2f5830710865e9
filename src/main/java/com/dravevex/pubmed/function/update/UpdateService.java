/*
 * Downloads the update file on IntentService's worker thread, reporting through broadcasts with
 * action Constant.DOWNLOAD_RECEIVER and an int extra progress, then opens the system installer on
 * the saved file. No network ends at once with 101; an unsuccessful reply or any exception ends
 * with 102; in both cases no installer is opened.
 */
package com.dravevex.pubmed.function.update;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.model.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 下载新版本安装包：通过广播download_receiver报告进度(0-100)，101表示无网络，102表示下载失败；
 * 下载完成后打开安装界面
 */
public class UpdateService extends IntentService {

    public static final String updateUrlKey = "update_url";

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (ApiClient.getNetworkType() == 0) {
            sendProgress(101);
            return;
        }
        // A fixed name in the app's external files directory, so each download overwrites the
        // previous one.
        File apk = new File(getExternalFilesDir(null), "update.apk");
        try {
            // execute blocks, which is allowed here because onHandleIntent runs off the main
            // thread.
            Response<ResponseBody> response = ApiClient.createManagerApi().fetchUrl(intent.getStringExtra(updateUrlKey)).execute();
            if (!response.isSuccessful()) {
                sendProgress(102);
                return;
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            long done = 0;
            int progress = -1;
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
                done += length;
                // Progress goes out only when the whole percent changes: with total 2,000,000, the
                // first 8192 bytes give 0 and 20,000 bytes give 1. When the length is unknown,
                // total is not positive and no progress is sent at all.
                if (total > 0 && done * 100 / total != progress) {
                    // Computed in long before the cast, so done * 100 cannot overflow an int on
                    // large files.
                    progress = (int) (done * 100 / total);
                    sendProgress(progress);
                }
            }
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            sendProgress(102);
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Needed because the activity is started from a service, which has no task of its own.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }

    private void sendProgress(int progress) {
        Intent intent = new Intent(Constant.DOWNLOAD_RECEIVER);
        intent.putExtra("progress", progress);
        sendBroadcast(intent);
    }
}
