/*
 * Singleton that installs itself as the process's default uncaught exception handler. On a crash
 * it gathers the package version and all Build fields into a shared map, shows a toast from a
 * separate Looper thread, and writes the map plus the stack traces to a file when external storage
 * is mounted. It then sleeps one second and kills the process. init must run before a crash so
 * that mContext is set. The previous default handler is saved, but handleException always returns
 * true, so that handler is never called.
 */
package com.cyroza.share.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import com.cyroza.Common.c.a;
import com.cyroza.Common.c.h;
import com.cyroza.share.base.utils.FileOperation;
import com.cyroza.share.base.view.CustomToast;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * 是否开启日志输出
     **/
    public static final boolean DEBUG = true;

    /**
     * 系统默认的UncaughtException处理类
     **/
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * CrashHandler实例
     **/
    private static CrashHandler INSTANCE;

    /**
     * 程序的Context对象
     **/
    Context mContext;

    /**
     * 用来存储设备信息和异常信息
     **/
    private Map<String, String> infos = new HashMap<String, String>();

    /**
     * 用于格式化日期,作为日志文件名的一部分
     **/
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * 用于显示的toast的提示语句
     **/
    String toastMsg = "程序异常";

    /**
     * 获取当前类名
     **/
    public static final String TAG = CrashHandler.class.getSimpleName();

    /**
     * 保证只有一个CrashHandler实例,采用单例模式!
     */
    private CrashHandler() {

    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        // Created on the first call; every later call returns the same object.
        if (INSTANCE == null)
            INSTANCE = new CrashHandler();
        return INSTANCE;
    }

    /**
     * 初始化,注册Context对象, 获取系统默认的UncaughtException处理器, 设置该CrashHandler为程序的默认处理器
     */
    public static void init(Context context) {
        // Passing null keeps the default toast text "程序异常".
        init(context, null);
    }

    /**
     * 初始化,注册Context对象, 获取系统默认的UncaughtException处理器, 设置该CrashHandler为程序的默认处理器
     */
    public static void init(Context context, String toastMsg) {
        CrashHandler instance = getInstance();
        if (toastMsg != null) {
            instance.toastMsg = toastMsg;
        }
        instance.mContext = context;
        // The previous default handler is read before this instance replaces it, so the saved
        // reference is never this handler itself.
        instance.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, final Throwable throwable) {
        // handleException returns true for every input, so control always goes to the else branch.
        if (!handleException(throwable) && mDefaultHandler != null) {
            // 如果系统提供了默认的异常处理器，则交给系统去结束我们的程序
            mDefaultHandler.uncaughtException(thread, throwable);
        } else {
            // The one-second pause gives the toast thread time to show before the process is
            // killed.
            try {
                // 延迟1秒结束程序
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                a.e(TAG, "uncaughtException: " + e);

            }
            // 杀死当前进程
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);

        }
    }

    /**
     * 自定义错误处理,收集设备信息、显示提示并保存错误日志.
     *
     * @param throwable
     * @return 始终返回true
     */
    private boolean handleException(final Throwable throwable) {
        if (throwable != null) {
            // Results go into the shared infos map, which is never cleared; a second collection
            // overwrites the same keys.
            collectDeviceInfo(mContext);
            /**
             * 使用Toast来显示异常信息
             */
            new Thread() {
                @Override
                public void run() {
                    // A Toast needs a Looper on the thread that shows it; loop() keeps this thread
                    // running so the toast can display, and it does not return.
                    Looper.prepare();
                    CustomToast.showCustomToast(mContext, toastMsg, false, null, Toast.LENGTH_LONG);
                    Looper.loop();
                }
            }.start();
            // 保存日志文件
            saveCrashInfoToFile(throwable);
        }
        return true;
    }

    /**
     * 收集设备参数信息
     *
     * @param context
     */
    public void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null versionName is stored as the text "null"; versionCode is stored as a
                // decimal string.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            a.e(TAG, "an error occured when collect package info" + e);
        }

        // Reflection reads the static fields of Build with get(null). Any field that throws, for
        // example a null value hitting toString, is logged and skipped, so the remaining fields
        // are still collected.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
                if (DEBUG) {
                    a.i(TAG, field.getName() + " : " + field.get(null));
                }
            } catch (Exception e) {
                a.e(TAG, "an error occured when collect crash info" + e);
            }
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @param throwable
     * @return 返回文件名称, 写入失败时返回null
     */
    private String saveCrashInfoToFile(Throwable throwable) {
        StringBuffer sb = new StringBuffer();
        // One key=value line per entry, in HashMap order, which is unspecified.
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        //第一步记录日志
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        // After the top-level trace, the trace of each cause in the getCause chain is appended in
        // turn until a null cause.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        a.e(TAG, "程序奔溃的日志 = " + result);
        String fileName = null;

        //第二步存储日志到本地
        try {
            String time = formatter.format(new Date());

            // Name is crash-, mobile number, the h.getAndroidId(mContext) result, the time formatted as
            // yyyy-MM-dd-HH-mm-ss, then "-.txt".
            fileName = "crash-" + AppGlobal.getInstance().getUserMoblieNO() + "-" + h.getAndroidId(mContext) + "-" + time + "-" + ".txt";
            // When storage is not mounted, nothing is written, but the built fileName is still
            // returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = new FileOperation(mContext).getCrashCatalogue();
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }

        } catch (Exception e) {
            a.e(TAG, "an error occured while writing file..." + e);
            // Any failure while formatting, naming or writing makes the method return null.
            fileName = null;
        }
        return fileName;
    }

    /**
     * 重启app
     *
     * @param context
     */
    private void reStartApp(Context context) {
        // 以FLAG_ACTIVITY_CLEAR_TOP方式重新启动应用的入口Activity
        Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // CLEAR_TOP finishes the activities above the launch activity when it is already in the
        // task, instead of stacking a new copy.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

}
