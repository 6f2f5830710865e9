/*
 * Builds the device identity and hardware facts sent when registering. getImei prefers the phone's
 * device id and otherwise falls back to a random UUID kept in SharedPrefs. collectDeviceInfo fills
 * a DeviceInfo from Build fields, memory info, display metrics, the network type and that id.
 */
package com.dravevex.pubmed.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.function.application.MyApplication;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.model.bean.DeviceInfo;

import java.util.UUID;

public class DeviceInfoUtils {

    /**
     * 设备号（IMEI）。拿不到时（无权限、无电话模块）用一个生成后存在"device_id"里的uuid，
     * so the same device always sends the same id.
     */
    public static String getImei() {
        Context context = MyApplication.getAppContext();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            // getDeviceId throws SecurityException without the phone-state permission; the
            // exception is caught and imei stays null.
            imei = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (imei == null || imei.equals("")) {
            // The UUID is created only once, so later calls keep returning the same stored id.
            if (!SharedPrefs.contains("device_id")) {
                SharedPrefs.put("device_id", UUID.randomUUID().toString());
            }
            // Reading right after put sees the new value, because SharedPreferences apply updates
            // the in-memory copy at once.
            imei = SharedPrefs.getString("device_id");
        }
        return imei;
    }

    /**
     * 收集注册设备uuid所需的设备信息
     */
    public static DeviceInfo collectDeviceInfo() {
        Context context = MyApplication.getAppContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setClient_info(Build.MANUFACTURER);
        deviceInfo.setImei(getImei());
        deviceInfo.setOs_release(Build.VERSION.RELEASE);
        deviceInfo.setOs_sdk(String.valueOf(Build.VERSION.SDK_INT));
        deviceInfo.setPhone_cpu(Build.CPU_ABI);
        // totalMem is the total RAM in bytes, sent as text.
        deviceInfo.setPhone_memory(String.valueOf(memoryInfo.totalMem));
        deviceInfo.setPhone_model(Build.MODEL);
        deviceInfo.setPhone_network(ApiClient.getNetworkType());
        // Width then height in pixels, joined by "*", as in "1080*1920".
        deviceInfo.setPhone_size(metrics.widthPixels + "*" + metrics.heightPixels);
        deviceInfo.setPhone_system(Constant.ANDROID);
        return deviceInfo;
    }
}
