/*
 * Gives every activity shared loading, toast and alert helpers, a paging helper for quick
 * adapters, one-time guide dialogs, and the UI side of the update flow. A subclass calls
 * checkUpdate with a DownloadCallback, and UpdateChecker answers through the BaseView methods
 * here. Those methods either hand control back through the callback or show MyReleaseDialog.
 * Choosing to update registers DownloadReceiver and starts the download service, whose broadcast
 * codes lead to a toast or a retry dialog. The callback, the checker and forceUpdate are shared
 * fields, so checkUpdate must run after onCreate and before any update dialog.
 */
package com.dravevex.pubmed.function.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.function.login.LoginActivity;
import com.dravevex.pubmed.function.login.RegisterActivity;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.view.MyGuideDialog;
import com.dravevex.pubmed.view.MyLoading;
import com.dravevex.pubmed.view.MyReleaseDialog;
import com.dravevex.pubmed.view.MyToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 统一处理Activity相关的操作
 * 如：加载提示、对话框、版本更新检查与下载
 */
public class BaseActivity extends SwipeBackActivity implements BaseView {

    /**
     * Only one loading dialog is tracked; each new one overwrites this reference, and the timers
     * in showLoading compare against it.
     */
    private MyLoading loadingDialog;
    private DownloadReceiver downloadReceiver;
    /**
     * Set by checkUpdate and read by every later branch of the update flow.
     */
    private DownloadCallback downloadCallback;
    private UpdateChecker updateChecker;
    /**
     * Remembers the force flag of the latest update dialog, so the download-failed dialog, opened
     * later from the receiver, knows which value to report.
     */
    private boolean forceUpdate = false;

    public interface DownloadCallback {
        /**
         * true lets the caller go on without updating; false is passed only when the user declines
         * a forced update at the network prompt or after a failed download.
         */
        void onDownloadChoice(boolean r);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, so checkUpdate before onCreate would hit a null checker.
        updateChecker = new UpdateChecker(BaseActivity.this);
    }

    public void checkUpdate(DownloadCallback callback) {
        this.downloadCallback = callback;
        updateChecker.checkUpdate();
    }

    /**
     * The receiver exists only after registerDownloadReceiver ran, so unregistering is conditional.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
    }

    public void showAlertDialog(String title, String msg) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("我知道了", null)
                .create();
        dialog.show();
    }

    public void showRegisterDialog(final Context context, String title, String msg) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("立即注册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(context, RegisterActivity.class));
                    }
                })
                .setNegativeButton("继续试用", null)
                .create();
        dialog.show();
    }


    /**
     * Merges one page into itemList and the adapter. An id of 0 clears the list first, and an
     * empty page then shows the empty view and ends load-more at once. Other ids append and notify
     * only the inserted range: with 20 items held and 5 new, insertion is reported at position 20
     * for 5 items. Any page shorter than Constant.LOADMORE_COUNT ends paging.
     */
    public <T> void refreshAdapterData(BaseQuickAdapter adapter, int id, List<T> itemList, List<T> newData) {
        if (id == 0) {
            itemList.clear();
            if (newData.size() == 0) {
                adapter.setEmptyView(View.inflate(this, R.layout.load_empty, null));
                adapter.loadMoreEnd();
                adapter.setNewData(itemList);
                return;
            }
        }
        itemList.addAll(newData);
        if (id == 0)
            adapter.setNewData(itemList);
        else
            adapter.notifyItemRangeInserted(itemList.size() - newData.size(), newData.size());
        //如果是最后一页则关闭上拉加载
        if (newData.size() < Constant.LOADMORE_COUNT) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showMessage(String msg) {
        MyToast.makeText(msg);
    }

    /**
     * Shows the loading dialog, after dismissing one still showing, and dismisses it after 6
     * seconds even if nothing else does, unless a later call has replaced it.
     */
    @Override
    public void showLoading() {
        // Dismissing first keeps an earlier dialog from staying on screen behind the new one.
        hideLoading();
        loadingDialog = MyLoading.create(BaseActivity.this);
        loadingDialog.show();
        final MyLoading shown = loadingDialog;
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (loadingDialog == shown) hideLoading();
            }
        }, 6000);
    }

    @Override
    public void hideLoading() {
        // The reference is not cleared, so calling this twice dismisses the same dialog twice.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void openLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void continueWithoutUpdate() {
        // Throws if checkUpdate was never called, since downloadCallback would be null.
        downloadCallback.onDownloadChoice(true);
    }

    @Override
    public void showUpdateDialog(String msg, final boolean force, final String version, String nowVersion) {
        // Set before the early return, so the field reflects the most recent call.
        forceUpdate = force;
        // A version stored under force_update by ignore() skips the dialog and goes straight to
        // the callback, even when force is true.
        if (version.equals(SharedPrefs.getString("force_update"))) {
            this.downloadCallback.onDownloadChoice(true);
            return;
        }
        final MyReleaseDialog releaseDialog = new MyReleaseDialog(BaseActivity.this);
        releaseDialog.init(force, nowVersion, version, msg);
        releaseDialog.setDialogListener(new MyReleaseDialog.ReleaseDialogListener() {
            @Override
            public void updateNow() {
                // A network type of 1 first asks for confirmation in showWifiWarning; every other
                // value starts the download at once.
                switch (ApiClient.getNetworkType()) {
                    case 1:
                        releaseDialog.dismiss();
                        showWifiWarning(force);
                        break;
                    default:
                        // Registered before the service starts, so a failure broadcast sent right
                        // after the start still reaches DownloadReceiver.
                        registerDownloadReceiver();
                        updateChecker.startUpdateService();
                        MyToast.makeText("正在下载，请稍后...");
                        // Created directly rather than through showLoading, so no 6 second timer
                        // applies; it stays until a receiver code or another hideLoading dismisses
                        // it.
                        loadingDialog = MyLoading.create(BaseActivity.this);
                        loadingDialog.show();
                        releaseDialog.dismiss();
                        break;
                }
            }

            @Override
            public void updateLatter() {
                releaseDialog.dismiss();
                // Nothing is recorded, so the same version is offered again on the next check.
                downloadCallback.onDownloadChoice(true);
            }

            @Override
            public void ignore() {
                releaseDialog.dismiss();
                // Recording the version makes the next showUpdateDialog for it return straight to
                // the callback.
                SharedPrefs.put("force_update", version);
                downloadCallback.onDownloadChoice(true);
            }

        });
        // Back presses and outside taps do not close the dialog; one of the listener choices ends
        // it.
        releaseDialog.setCancelable(false);
        releaseDialog.show();
    }

    /**
     * Declining reports false to the callback for a forced update and true otherwise. Accepting
     * shows a loading dialog, registers the receiver and starts the download service.
     */
    private void showWifiWarning(final boolean force) {
        AlertDialog wifiDialog = new AlertDialog.Builder(BaseActivity.this)
                .setTitle("您当前正在使用非WiFi网络,继续下载会消耗手机流量")
                .setMessage("是否继续？")
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (force) {
                            downloadCallback.onDownloadChoice(false);
                        }else
                            downloadCallback.onDownloadChoice(true);
                    }
                })
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        MyToast.makeText("正在下载，请稍后...");
                        loadingDialog = MyLoading.create(BaseActivity.this);
                        loadingDialog.show();
                        // The progress receiver is registered before the service starts, as in
                        // updateNow.
                        registerDownloadReceiver();
                        updateChecker.startUpdateService();
                    }
                })
                .create();
        wifiDialog.show();
    }

    /**
     * The key is saved with itself as the value before the dialog opens, so the guide counts as
     * seen even if the app closes while it is up.
     */
    public void showGuideDialog(Context context, List<Integer> guideRes, String key) {
        if (!SharedPrefs.contains(key)) {
            SharedPrefs.put(key, key);
            final MyGuideDialog guideDialog = new MyGuideDialog(context, R.style.MyGuideDialogStyle);
            guideDialog.init(guideRes, new View.OnClickListener() {
                public void onClick(View v) {
                    guideDialog.dismiss();
                }
            },key);
            guideDialog.setCancelable(false);
            guideDialog.show();
        }
    }

    /**
     * Opened by DownloadReceiver on code 102. Giving up reports false when the latest update
     * dialog was forced. Retrying starts the service again, while the receiver registered on the
     * first attempt is still active.
     */
    private void showDownloadFailedDialog() {
        AlertDialog failedDialog = new AlertDialog.Builder(BaseActivity.this)
                .setCancelable(false)
                .setTitle("很抱歉,下载失败")
                .setNegativeButton("放弃更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (forceUpdate) {
                            downloadCallback.onDownloadChoice(false);
                        } else
                            downloadCallback.onDownloadChoice(true);
                    }
                })
                .setPositiveButton("重新下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        loadingDialog = MyLoading.create(BaseActivity.this);
                        loadingDialog.show();
                        updateChecker.startUpdateService();
                    }
                })
                .create();
        failedDialog.show();
    }

    /**
     * The receiver is kept in the field so that onDestroy can unregister it.
     */
    private void registerDownloadReceiver() {
        downloadReceiver = new DownloadReceiver();
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("download_receiver");
        registerReceiver(downloadReceiver, downloadFilter);
    }

    class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which, like any value other than 101 and 102, is
            // ignored.
            int progress = intent.getIntExtra("progress", 0);
            switch (progress) {
                // Closes the loading dialog without calling downloadCallback.
                case 101:
                    MyToast.makeText("网络未连接，请检查您的手机网络状态");
                    hideLoading();
                    break;
                case 102:
                    showDownloadFailedDialog();
                    hideLoading();
                    break;
            }
        }
    }
}
