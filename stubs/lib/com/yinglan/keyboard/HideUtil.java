// Stand-in for com.yinglan.keyboard.HideUtil (the library is served by no registry).
package com.yinglan.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Hides the soft keyboard when the user touches the activity outside the focused input field.
 */
public class HideUtil {

    /**
     * Puts a window callback in front of the activity's own that looks at each touch first and
     * then passes every call on unchanged.
     */
    public static void init(final Activity activity) {
        final Window window = activity.getWindow();
        final Window.Callback callback = window.getCallback();
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("dispatchTouchEvent")) {
                            hideOnTouchOutside(activity, (MotionEvent) args[0]);
                        }
                        try {
                            return method.invoke(callback, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                }));
    }

    private static void hideOnTouchOutside(Activity activity, MotionEvent event) {
        View focus = activity.getWindow().getDecorView().findFocus();
        if (event.getAction() != MotionEvent.ACTION_DOWN || !(focus instanceof EditText)) {
            return;
        }
        int[] location = new int[2];
        focus.getLocationInWindow(location);
        boolean inside = event.getX() >= location[0] && event.getX() < location[0] + focus.getWidth()
                && event.getY() >= location[1] && event.getY() < location[1] + focus.getHeight();
        if (!inside) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
