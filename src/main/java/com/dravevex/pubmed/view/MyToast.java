/*
 * Shows short toasts from one static Toast, cancelling the previous one first.
 */
package com.dravevex.pubmed.view;

import android.widget.Toast;

import com.dravevex.pubmed.function.application.MyApplication;

/**
 * 全局Toast：显示新的提示前先取消上一个，不会排队
 */
public class MyToast {

    private static Toast toast;

    public static void makeText(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        // The application context is used, so the kept Toast does not hold an activity.
        toast = Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
