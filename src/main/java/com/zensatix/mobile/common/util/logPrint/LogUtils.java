/*
 * Writes tab-separated log lines to dated text files on external storage, from one background
 * thread. Callers get the shared instance through getInstance, which also starts the thread, and
 * then call printf or printfSpec. Each of these packs its arguments into a LogConfig or SpecConfig
 * and posts it as a Message to a handler bound to this thread's looper. LogHandler and SpecHandler
 * build the line and pass it through Md5Utils.convertMD5, adding a converted header when the file
 * is new, then append to or create the file. deleteLog separately removes old files from the
 * printf log folder.
 */
package com.zensatix.mobile.common.util.logPrint;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zensatix.mobile.common.util.FileUtils;
import com.zensatix.mobile.common.util.Md5Utils;
import com.zensatix.mobile.common.util.PhoneModelUtils;
import com.zensatix.mobile.common.util.TimeUtils;

import java.io.File;

/**
 * <pre>
 * log日志工具
 * version定义为App版本
 * date定义为log打印的时间
 * time为打印的代码时间
 * </pre>
 */
public class LogUtils extends HandlerThread {

    private static final String TAG = LogUtils.class.getSimpleName();
    private String FILE_SUFFIX = ".txt";
    /**
     * Prefix of printf files; its nine characters are what deleteLog skips with substring(9, ...)
     * to reach the date part.
     */
    public static final String FILE_LOCAL_LOG = "log_mrzd_";
    /**
     * Prefix of printfSpec files, which sit in the external storage root rather than in the log
     * folder.
     */
    public static final String FILE_SPEC_LOG = "log_bl_";
    /**
     * Written as the module column of every printfSpec line.
     */
    public static final String FILE_TAG_CLIENT = "log_mrzd_client";
    public static final String FILE_TAG_MODEL_TASK = "log_file_mrzd_task";

    /**
     * Both handlers are created lazily on first use and share this thread's looper, so all writes
     * run one at a time in posting order.
     */
    private LogHandler logHandler = null;
    private SpecHandler specHandler = null;
    private Context mContext;
    private static LogUtils mLogUtils;

    /**
     * Synchronized so that only one instance is made. start() must run before printf or
     * printfSpec, because they build handlers from getLooper(), which has no looper for a thread
     * that was never started. The Context from the first call is kept for the instance's lifetime;
     * later arguments are ignored.
     */
    public static synchronized LogUtils getInstance(Context context) {
        if (mLogUtils == null) {
            mLogUtils = new LogUtils(context);
            mLogUtils.start();
        }
        return mLogUtils;
    }

    /**
     * Static, so it gates printf for every instance; it starts true.
     */
    private static boolean logSwitch = true;
    /**
     * Starts false and nothing in this class sets it, so printfSpec creates its handler but queues
     * nothing.
     */
    private static boolean SpeclogSwitch = false;
    /**
     * Public, but it does not start the thread; getInstance does both.
     */
    public LogUtils(Context mContext) {
        super(LogUtils.class.getSimpleName());
        this.mContext = mContext;
    }

    /**
     * 日志打印规则
     * @param filename
     * @param tag
     * @param sTitle
     * @param type
     * @param desc
     */
    public void printf(String filename, String tag, String sTitle, LogType type, String... desc) {
        if (logHandler == null) {
            logHandler = new LogHandler(getLooper());
        }
        // When the switch is off the call returns without queuing anything. Otherwise the
        // arguments travel to the background thread inside a LogConfig.
        if (logSwitch) {
            LogConfig logConfig = new LogConfig();
            logConfig.filename = filename;
            logConfig.tag = tag;
            logConfig.STitle = sTitle;
            logConfig.type = type;
            logConfig.desc = desc;
            // Message.obtain takes a message from the framework pool instead of allocating one per
            // call.
            Message message = Message.obtain();
            message.obj = logConfig;
            logHandler.sendMessage(message);
        }
    }

    /**
     * 日志打印规则，后台时进
     * @param tag
     * @param sTitle
     * @param desc
     */
    public void printfSpec(String tag, String sTitle, String... desc) {
        if (specHandler == null) {
            specHandler = new SpecHandler(getLooper());
        }
        if (SpeclogSwitch) {
            SpecConfig logConfig = new SpecConfig();
            logConfig.tag = tag;
            logConfig.sTitle = sTitle;
            logConfig.desc = desc;
            Message message = Message.obtain();
            message.obj = logConfig;
            specHandler.sendMessage(message);
        }
    }

    @Deprecated
    public static boolean isLogSwitch() {
        return logSwitch;
    }

    @Deprecated
    public static void setLogSwitch(boolean logSwitch) {
        LogUtils.logSwitch = logSwitch;
    }

    private class LogHandler extends Handler {
        LogHandler(Looper loop) {
            super(loop);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "write log");
            LogConfig logConfig = (LogConfig) msg.obj;
            // A message without a payload writes nothing.
            if (logConfig == null)
                return;

            String filename = logConfig.filename;
            String tag = logConfig.tag;
            String sTitle = logConfig.STitle;
            LogType type = logConfig.type;
            String[] desc = logConfig.desc;
            try {
                // All printf output goes to MRZD/config/log under external storage; mkdirs creates
                // any missing parent folders and does nothing if they already exist.
                String dir_Path = Environment.getExternalStorageDirectory().toString() + "/MRZD/config/log/";
                new File(dir_Path).mkdirs();// 生成文件夹之前，先要确保所有的上层目录都已经生成
                // The file name holds the value of TimeUtils.getDateForCurrent(), so each new
                // value of it starts a new file.
                String file_Path = dir_Path + FILE_LOCAL_LOG + TimeUtils.getDateForCurrent() + FILE_SUFFIX;
                File file = new File(file_Path);
                StringBuffer bodyBuffer = new StringBuffer();
                String mType = "调试";
                // Each desc part is followed by two spaces. A null desc array throws here and is
                // caught below, so nothing is written.
                for (String str : desc) {
                    bodyBuffer.append(str);
                    bodyBuffer.append("  ");
                }
                // Every LogType value has its own label, so the 调试 default is kept only when type
                // is null.
                if (LogType.ERROR.equals(type))
                    mType = "错误";
                else if (LogType.INFO.equals(type))
                    mType = "正常";
                else if (LogType.WARING.equals(type))
                    mType = "警告";
                // Example: filename net, type ERROR, tag Main, title login and desc a and b give
                // net, 错误, app version, date, time, Main, login and 'a  b  ', joined by tabs and
                // ending in a newline.
                String text = filename + "\t" + mType + "\t" + PhoneModelUtils.getInstance(mContext).getPhoneAppVersion(mContext.getPackageName()) + "\t" + TimeUtils.getDateForCurrent() + "\t" + TimeUtils.getCurrTime() + "\t" + tag + "\t" + sTitle + "\t" + bodyBuffer.toString() + "\n";

                String stringMD5 = Md5Utils.convertMD5(text);
                // An existing file gets a newline plus the converted line appended. A new file is
                // created with the converted column header followed by the converted line.
                if (file.exists()) {
                    FileUtils.WriteStringAppendToFileMethod1(file_Path, "\n" + new String(stringMD5.getBytes(), "UTF-8"));
                } else {
                    String title = "模块名称\t类别\t版本号\t日期\t时间\t类名\t概要\t描述\n";
                    FileUtils.saveStrToFile(file_Path, Md5Utils.convertMD5(title) + stringMD5, "UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "write log to file", e);
            }

        }
    }

    /**
     * 后台需要单独的文件名称记录
     */
    private class SpecHandler extends Handler {
        SpecHandler(Looper loop) {
            super(loop);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "write spec");
            SpecConfig logConfig = (SpecConfig) msg.obj;
            if (logConfig == null)
                return;

            String tag = logConfig.tag;
            String sTitle = logConfig.sTitle;
            String[] desc = logConfig.desc;
            try {
                // Spec logs go to the root of external storage, under a log_bl_ name with the same
                // date part.
                String dir_Path = Environment.getExternalStorageDirectory().toString() + "/";
                new File(dir_Path).mkdirs();// 生成文件夹之前，先要确保所有的上层目录都已经生成
                String file_Path = dir_Path + FILE_SPEC_LOG + TimeUtils.getDateForCurrent() + FILE_SUFFIX;
                File file = new File(file_Path);
                StringBuffer bodyBuffer = new StringBuffer();
                for (String str : desc) {
                    bodyBuffer.append(str);
                    bodyBuffer.append("  ");
                }
                // Same column layout as printf lines, but the module column is always
                // FILE_TAG_CLIENT and the category is always 调试.
                String text = FILE_TAG_CLIENT + "\t" + "调试" + "\t" + PhoneModelUtils.getInstance(mContext).getPhoneAppVersion(mContext.getPackageName()) + "\t" + TimeUtils.getDateForCurrent() + "\t" + TimeUtils.getCurrTime() + "\t" + tag + "\t" + sTitle + "\t" + bodyBuffer.toString() + "\n";

                String stringMD5 = Md5Utils.convertMD5(text);
                if (file.exists()) {
                    FileUtils.WriteStringAppendToFileMethod1(file_Path, "\n" + new String(stringMD5.getBytes(), "UTF-8"));
                } else {
                    String title = "模块名称\t类别\t版本号\t日期\t时间\t类名\t概要\t描述\n";
                    FileUtils.saveStrToFile(file_Path, Md5Utils.convertMD5(title) + stringMD5, "UTF-8");
                }
            } catch (Exception e) {
                Log.e(TAG, "write spec to file", e);
            }

        }
    }

    /**
     * Carries printfSpec arguments from the caller's thread to SpecHandler in Message.obj.
     */
    private class SpecConfig {
        String tag;
        String sTitle;
        String[] desc;
    }

    /**
     * Carries printf arguments to LogHandler, which casts msg.obj back to this type.
     */
    private class LogConfig {
        String filename;
        String tag;
        String STitle;
        LogType type;
        String[] desc;
    }

    /***
     * 删除本地日志方法
     * 3天前的日志
     */
    public static void deleteLog(){
        // Runs on the calling thread rather than the background thread, and does not need
        // getInstance.
        String nowDate = TimeUtils.getDateForCurrent();
        File[] logFile = FileUtils.getFiles(Environment.getExternalStorageDirectory().toString() + "/MRZD/config/log/");
        if (logFile != null && logFile.length > 0 ){
            for (int i = 0 ;i < logFile.length;i++){
                // Takes the text between the nine-character log_mrzd_ prefix and the first dot, so
                // log_mrzd_X.txt gives X, which is then parsed with TimeUtils.ConverStringToDate.
                String timeTemp = logFile[i].getName().substring(9,logFile[i].getName().indexOf("."));
                int gapDay = TimeUtils.getGapCount(TimeUtils.ConverStringToDate(timeTemp),TimeUtils.ConverStringToDate(nowDate));
                // Only files whose gap from today's date, as getGapCount counts it, is above 3 are
                // deleted; a gap of exactly 3 keeps the file.
                if (gapDay > 3){
                    FileUtils.deleteFile(logFile[i].getPath());
                    Log.e(TAG,"deleteLog" + logFile[i].getName());
                    Log.e(TAG,"time"+timeTemp);
                    Log.e(TAG,"day"+gapDay);
                }
            }
        }
    }

}
