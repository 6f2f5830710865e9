/*
 * Static helpers over two storage areas: the app-specific external Pictures folder from getDir,
 * and the internal files folder reached through the application context. Each call opens, uses and
 * closes its own stream. Errors are printed and swallowed: readFile answers "" and saveBitmap
 * simply returns.
 */
package com.dravevex.pubmed.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.dravevex.pubmed.function.application.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the app: pictures on external storage (handed to the camera and crop apps), and
 * internal files such as the crash report.
 */
public class AppFiles {

    /**
     * 图片目录，在外部存储上，不存在时创建
     */
    public static File getDir() {
        File dir = MyApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean fileExists(File dir, String name) {
        return new File(dir, name).exists();
    }

    /**
     * 内部存储中的文件是否存在
     */
    public static boolean fileExists(String name) {
        // getFileStreamPath resolves the name inside the internal files folder, the same place
        // openFileInput reads from.
        return MyApplication.getAppContext().getFileStreamPath(name).exists();
    }

    /**
     * 读取内部存储中文件的全部内容，失败时返回""
     */
    public static String readFile(String name) {
        try {
            FileInputStream in = MyApplication.getAppContext().openFileInput(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            in.close();
            // The bytes are decoded only after the whole file is read, so a multi-byte UTF-8
            // character split across two 1024-byte chunks still decodes intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing file throws FileNotFoundException, an IOException, so it also yields "".
            return "";
        }
    }

    /**
     * 以JPEG保存到图片目录，返回时已写完
     */
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        try {
            FileOutputStream out = new FileOutputStream(new File(getDir(), fileName));
            // Quality 100 is the highest JPEG setting; an existing file of the same name is
            // overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
