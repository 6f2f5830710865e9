/*
 * Constructing one records the current default handler and puts itself in its place. On any
 * uncaught exception it gathers app, device and crash details into an ExceptionBean, writes its
 * JSON to a private internal file, and then hands the same exception to the recorded handler.
 */
package com.dravevex.pubmed.util;

import android.content.Context;
import android.os.Build;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.function.application.MyApplication;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.model.bean.ExceptionBean;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Installs itself as the default uncaught-exception handler. A crash is written as JSON to the
 * internal file Constant.FILE_CRASH, which SplashPresenter uploads on the next start; then the
 * previous handler gets the exception.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        // Must be read before the replacement below, or the chain would lose the previous handler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        ExceptionBean exceptionBean = new ExceptionBean();
        exceptionBean.setShort_name(Constant.SHORT_NAME);
        // The network type is stored as its text form.
        exceptionBean.setPhone_network(String.valueOf(ApiClient.getNetworkType()));
        exceptionBean.setApp_version(AppInfo.getVersionName());
        exceptionBean.setOs_release(Build.VERSION.RELEASE);
        exceptionBean.setOs_sdk(String.valueOf(Build.VERSION.SDK_INT));
        // toString gives the exception class name followed by its message, if there is one.
        exceptionBean.setCrash_throwable(throwable.toString());
        StringWriter stackTrace = new StringWriter();
        // printStackTrace also writes any "Caused by" chains, so the stored text holds them.
        throwable.printStackTrace(new PrintWriter(stackTrace));
        exceptionBean.setCrash_stack_trace(stackTrace.toString());
        exceptionBean.setCrash_time(DateUtils.getCurrentDateTime());
        try {
            // MODE_PRIVATE replaces the file's content, so only the latest crash is kept.
            FileOutputStream out = MyApplication.getAppContext().openFileOutput(Constant.FILE_CRASH, Context.MODE_PRIVATE);
            out.write(exceptionBean.toJsonString().getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            // A failed write is swallowed so the handler chain below still runs.
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            // Passing the exception on lets the previous handler act, which on Android normally
            // ends the process.
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
