/*
 * Gives fragments the same register, loading and guide helpers as BaseActivity. The toast and the
 * loading dialog are guarded by getActivity(), so nothing is created while the fragment has no
 * activity. The loading dialog follows the same rule as in the activity: one at a time, closed
 * after 6 seconds. Guide and register dialogs use the context passed in.
 */
package com.dravevex.pubmed.function.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.login.RegisterActivity;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.view.MyGuideDialog;
import com.dravevex.pubmed.view.MyLoading;
import com.dravevex.pubmed.view.MyToast;

import java.util.List;

/**
 * 统一处理Fragment的相关操作
 */

public class BaseFragment extends Fragment implements LoadingView {
    /**
     * Kept across calls, so hideLoading reaches a dialog created by an earlier showLoading.
     */
    private MyLoading loadingDialog;

    public void showRegisterDialog(final Context context, String title, String msg) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("立即注册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Fragment.startActivity needs the fragment to be attached when the button
                        // is tapped.
                        startActivity(new Intent(context, RegisterActivity.class));
                    }
                })
                .setNegativeButton("继续试用", null)
                .create();
        dialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Toasts are skipped when the fragment has no activity, for example after it is detached.
        if (getActivity() != null) {
            MyToast.makeText(msg);
        }
    }

    /**
     * A dialog still showing is dismissed before the next one is created. The 6 second timer
     * dismisses only the dialog of its own call, while no later call has replaced it.
     */
    @Override
    public void showLoading() {
        hideLoading();
        // Without an activity no dialog is made, and the field keeps the previous dialog, which
        // hideLoading above has already dismissed.
        if (getActivity() != null) {
            loadingDialog = MyLoading.create(getActivity());
            loadingDialog.show();
        }
        final MyLoading shown = loadingDialog;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (loadingDialog == shown) hideLoading();
            }
        }, 6000);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The key is saved before showing, so a later call with the same key does nothing.
     */
    public void showGuideDialog(Context context, List<Integer> guideView, String key) {
        if (!SharedPrefs.contains(key)) {
            SharedPrefs.put(key, key);
            final MyGuideDialog guideDialog = new MyGuideDialog(context, R.style.MyGuideDialogStyle);
            guideDialog.init(guideView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guideDialog.dismiss();
                }
            },key);
            guideDialog.setCancelable(false);
            guideDialog.show();
        }
    }

}
