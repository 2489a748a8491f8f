/*
 * Static helpers shared across the app: number and data-size formatting, a static registry of
 * Activities used to close screens on logout, login and account-cancellation flows, a nickname
 * dialog, sharing with a Glide-loaded thumbnail, caching chat user profiles, and a
 * customer-service dialog. Every showAlert overload eventually reaches the fourteen-argument
 * version, which builds the CustomDialog. Two static fields carry state between calls: activityMap
 * and customerPhone.
 */
package com.zensatix.education.app.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.activity.ChatActivity;
import com.zensatix.education.app.activity.LoginActivity;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.education.app.source.remote.UserApiRemoteDataSource;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;
import com.zensatix.mobile.common.rxbus.RxBus;
import com.zensatix.mobile.common.rxbus.RxBusEvent;
import com.zensatix.mobile.common.util.GsonUtils;
import com.zensatix.mobile.common.util.Strings;
import com.zensatix.mobile.thirdparty.control.ShareControl;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.UserUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Keyed by a string given to setActivity, so a second put with the same key replaces the
     * earlier Activity. clearAllActivity skips the entry whose key equals LoginActivity's simple
     * name.
     */
    public static Map<String, Activity> activityMap = new HashMap<>();

    /**
     * Divides by 1000 and truncates toward negative infinity to two decimals, without grouping
     * separators. For example, 1234567 becomes 1234.567 and is formatted as "1234.56". A negative
     * value such as -1234 becomes -1.234 and formats as "-1.24".
     */
    public static String getDouble1000Num(double d){
        double num;
        num = d/1000;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);// 保留两位小数
        df.setGroupingSize(0);// 字符间不限制
        df.setRoundingMode(RoundingMode.FLOOR);// 向下取整
        return df.format(num);// 格式化输出
    }

    /**
     * Stays null until setPhone is called. showServerAlert reads it for the dial URI, the
     * clipboard text and the dialog message.
     */
    public static String customerPhone;
    public static void setPhone(String phone){
        customerPhone = phone;
    }

    public static String getPhone(){
        return customerPhone;
    }

    /**
     * Adds up the sizes of the internal files and cache directories, as measured by
     * CacheClear.getDirSize, and formats the total with CacheClear.getFormatSize. External storage
     * is not counted.
     */
    public static String getDataSize(Context context){
        File filesDir = context.getFilesDir();
        File cacheDir = context.getCacheDir();
        long allFlie = 0 ;
        long files = CacheClear.getDirSize(filesDir);
        long chche = CacheClear.getDirSize(cacheDir);
        allFlie += files;
        allFlie += chche;
        return CacheClear.getFormatSize(allFlie);
    }

    public static Map<String, Activity> getActivity(){
        return activityMap;
    }

    public static void setActivity(String cls, Activity activity){
        activityMap.put(cls,activity);
    }

    /**
     * The chat client is logged out and local user data is cleared before the login screen starts,
     * and the registered Activities are finished after that. No FLAG_ACTIVITY_NEW_TASK is set, so
     * the context should be an Activity.
     */
    public static void logOut(Context context){
        EMClient.getInstance().logout(true);
        BasicsUserLocalDataSource basicsUserLocalDataSource = new BasicsUserLocalDataSource();
        basicsUserLocalDataSource.cleanParams();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        clearAllActivity();
    }

    public static void clearAllActivity(){
        // A null or empty map is skipped.
        if (activityMap != null && activityMap.size() > 0){
            activityMap.forEach((s, activity) -> {
                // This return only skips the current entry, so the login screen stays while every
                // other registered Activity that is not already finishing is finished.
                if (LoginActivity.class.getSimpleName().equals(s)) return;
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            });
        }
    }

    /**
     * A non-empty token counts as logged in. Otherwise a dialog is shown and false is returned
     * right away, without waiting for the user to answer it.
     */
    public static boolean checkLogin(Context context){
        BasicsUserLocalDataSource basicsUserLocalDataSource = new BasicsUserLocalDataSource();
        String token = basicsUserLocalDataSource.getToken();
        if (!Strings.isNullOrEmpty(token)){
            return true;
        }else {
            // Uses the five-argument showAlert, which dismisses the dialog and calls this lambda
            // with the Boolean true, so di here is not a dialog. The login screen is reached only
            // through the "to_login" RxBus event.
            showAlert(context,"温馨提示","您尚未登录，请登录后操作","去登录",di -> {
                RxBus.getInstance().post(RxBusEvent.newInstance("to_login", null));
            });
        }
        return false;
    }

    /**
     * Asks for confirmation through the ten-argument showAlert. The positive "确定" button runs the
     * cancellation, while the neutral "取消" button and the negative slot only dismiss, with text
     * size 50. A result code of 0 logs the user out, and any other code shows the server's
     * message.
     */
    public static void cancelAccount(Context context, QMUITipDialog qmuiTipDialog){
        showAlert(context,"是否确定注销","确定",null,"取消",
                "注销之后会清除所有记录和数据，请确定是否注销。", DialogInterface::dismiss,
                di ->   {
                    qmuiTipDialog.show();
                    BasicsUserLocalDataSource source = new BasicsUserLocalDataSource();
                    UserApiRemoteDataSource
                            .getInstance().cancellation(source.getUserId()).subscribe(
                            result -> {
                                qmuiTipDialog.dismiss();
                                if (result.getResult() == 0){
                                    logOut(context);
                                }else {
                                    MainApplication.showToast(result.getMessage());
                                }
                            }, throwable -> {
                                throwable.printStackTrace();
                                qmuiTipDialog.dismiss();
                                if ("无网络,请检查网络".equals(throwable.getMessage()) ){
                                    MainApplication.showToast("无网络,请检查网络");
                                }else {
                                    MainApplication.showToast("注销失败失败");
                                }
                            }
                    );
                    // The confirm dialog closes once subscribe returns, while the tip dialog stays
                    // open until the result or error callback dismisses it.
                    di.dismiss();
                },di -> di.dismiss(),50);
    }

    /**
     * role must not be null, because equals is called on it. The confirm button passes the raw
     * text to the consumer and closes the dialog only when the text is non-empty, so
     * whitespace-only text is accepted.
     */
    public static void editNickName(Context context, Consumer<String> consumer, String des,String role){
        CustomEditTextDialog.Builder builder1 =
                new CustomEditTextDialog.Builder(context);

        if (role.equals("teacher")) {
            builder1.setTips(true);
        }
        builder1.setTitle("修改昵称")
                .setPlaceholder("在此输入您的昵称")
                .setButton1("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setButton2("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String newName = builder1.getText();
                        if (newName != null && newName.length() > 0){
                            consumer.accept(newName);
                            dialog.dismiss();
                        }else {
                            Toast.makeText(context,"请填入昵称",Toast.LENGTH_SHORT).show();
                        }

                    }})
                .create().show();
        // The existing nickname is filled in only after the dialog has been created and shown.
        if (des != null){
            builder1.setText(des);
        }
    }

    /**
     * activity 退出动画
     */
    public static void finishActivity(Activity activity){
        // overridePendingTransition takes effect when called right after finish, so the order
        // matters for this left-in, right-out exit animation.
        activity.finish();
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * matches requires the whole string to be ASCII digits, so "" gives true while "-1", "1.5" and
     * "12a" give false. A null string throws NullPointerException.
     */
    public static boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }
    //分享

    public static void share(Context context, String imageUrl ,String title, String text,String url){
        // Clears Glide's memory cache and loads the image as a Bitmap. Sharing happens in the
        // listener, and the SimpleTarget below does nothing with the result.
        Glide.get(context).clearMemory();
        Glide.with(context).asBitmap().load(imageUrl).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                                        boolean isFirstResource) {
                // When the load fails, the round launcher icon is shared as the thumbnail instead.
                Bitmap launchBitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher_round);
                Bitmap thumbBitmap = BitmapUtils.getZoomImage(launchBitmap, 32.0);
                //分享
                ShareControl.showShare(context, title, text,url,
                        BitmapUtils.saveCurrentImage(thumbBitmap));
                // Returning false lets Glide carry on with its normal handling. Both callbacks
                // return false, so the empty target is still notified.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                //压缩位图
                Bitmap thumbBitmap = BitmapUtils.getZoomImage(resource, 32.0);
                //分享
                ShareControl.showShare(context, title, text,url,
                        BitmapUtils.saveCurrentImage(thumbBitmap));
                return false;
            }
        }).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

            }
        });

    }



    /*
    * 添加聊天用户
    * */
    static public void addChatUser(String userId){
        // The "kefu" id, which showServerAlert uses for online service, gets no lookup. For any
        // other id, the first 11 characters are sent to getByPhone, so a shorter id throws
        // StringIndexOutOfBoundsException before any request is made.
        if (!userId.equals("kefu")) {
            UserApiRemoteDataSource.getInstance().getByPhone(userId.substring(0, 11)).subscribe(
                    result -> {
                        EaseUser easeUser;
                        // An id containing "teacher" takes its name and avatar from the teacher
                        // data. Every other id uses the parents data.
                        if (userId.contains("teacher")) {
                            easeUser = new EaseUser(result.getData().getTeacher().getTeacherData().getTeacherDataNickname());
                            easeUser.setAvatar(CompanyNetworkManager.getImageUrl(result.getData().getTeacher().getTeacherAvatar()));
                            easeUser.setId(userId);
                            UserUtils.setUserMap(userId, easeUser);

                        } else {
                            easeUser = new EaseUser(result.getData().getParents().getParentsNickname());
                            easeUser.setAvatar(CompanyNetworkManager.getImageUrl(result.getData().getParents().getParentsAvatar()));
                            easeUser.setId(userId);
                            UserUtils.setUserMap(userId, easeUser);
                        }
                        // Saves the profile as JSON under the user id, in addition to the
                        // in-memory UserUtils map.
                        MainApplication.getLongTextStringDao().save(userId, GsonUtils.toJson(easeUser));
                        // the conversation list shows the name and avatar now known
                        RxBus.getInstance().post(RxBusEvent.newInstance("update_message", null));
                    }, throwable -> {
                        // A missing network is recognised only by this exact message text. Every
                        // other error shows the generic toast.
                        if ("无网络,请检查网络".equals(throwable.getMessage()) ){
                            MainApplication.showToast("无网络,请检查网络");
                        }else {
                            MainApplication.showToast("获取失败111");
                        }
                    }
            );
        }
    }
    //客服电话
    public static void showServerAlert(Context context){
        // Button mapping in this ten-argument call: the neutral "在线客服" button opens the "kefu"
        // chat only after checkLogin, the positive "拨打" button opens the dialer, and the negative
        // "复制" button copies the number. The trailing 66, 230, 100 and 20 are the text size, left
        // width, right margin and left margin.
        showAlert(context,"联系客服","拨打","复制"
                ,"在线客服",getPhone(),di -> {
                    //在线客服
                    if (checkLogin(context)) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("userId", "kefu");
                        context.startActivity(intent);

                    }

                },
                di->{
                    // ACTION_DIAL only fills in the number in the dialer. FLAG_ACTIVITY_NEW_TASK
                    // lets the call start from a non-Activity context.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +
                            getPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    },
                di->{
                    //复制
                    ClipboardManager clipboard =
                            (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", getPhone());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context,"复制到剪贴板成功",Toast.LENGTH_SHORT).show();

                },66,230,100,20);
    }

    //对话框
    public static void showAlert(Context context, String title, String buttonPositiveString,
                                 String buttonNegativeString, String buttonNeutralString,
                                 String msg, Consumer<DialogInterface> onNeutralButtonClick,
                                 Consumer<DialogInterface> onPositiveButtonClick,
                                 Consumer<DialogInterface> onNegtiveButtonClick,
                                 Integer textSoze){
        // Passes null width and right margin, a left margin of 300, and cancelable true.
        showAlert(context,title,buttonPositiveString,buttonNegativeString,buttonNeutralString,msg,onNeutralButtonClick,onPositiveButtonClick,onNegtiveButtonClick,textSoze,null,null,300);

    }

    public static void showAlert(Context context, String title, String buttonPositiveString,
                                 String buttonNegativeString, String buttonNeutralString,
                                 String msg, Consumer<DialogInterface> onNeutralButtonClick,
                                 Consumer<DialogInterface> onPositiveButtonClick,
                                 Consumer<DialogInterface> onNegtiveButtonClick,
                                 Integer textSoze, boolean cancelable){
        // Same defaults as the overload above, with the caller's cancelable value passed through.
        showAlert(context,title,buttonPositiveString,buttonNegativeString,buttonNeutralString,msg,onNeutralButtonClick,onPositiveButtonClick,onNegtiveButtonClick,textSoze,null,null,300,cancelable);

    }

    public static void showAlert(Context context, String title, String buttonPositiveString,
                                 String buttonNegativeString, String buttonNeutralString,
                                 String msg, Consumer<DialogInterface> onNeutralButtonClick,
                                 Consumer<DialogInterface> onPositiveButtonClick,
                                 Consumer<DialogInterface> onNegtiveButtonClick,
                                 Integer textSoze, Integer leftWidth,
                                 Integer rightMargin,
                                 Integer leftMargin){
        // Defaults cancelable to true.
        showAlert(context,title,buttonPositiveString,buttonNegativeString,buttonNeutralString,msg,onNeutralButtonClick,onPositiveButtonClick,onNegtiveButtonClick,textSoze,leftWidth,rightMargin,leftMargin,true);

    }
    /**
     * Every showAlert overload ends here. Each button forwards its DialogInterface to the matching
     * Consumer, so a button that has text needs a non-null Consumer.
     */
    public static void showAlert(Context context, String title, String buttonPositiveString,
                                 String buttonNegativeString, String buttonNeutralString,
                                 String msg, Consumer<DialogInterface> onNeutralButtonClick,
                                 Consumer<DialogInterface> onPositiveButtonClick,
                                 Consumer<DialogInterface> onNegtiveButtonClick,
                                 Integer textSoze, Integer leftWidth,
                                 Integer rightMargin,
                                 Integer leftMargin,
                                 boolean cacle){
            CustomDialog alertDialog = new CustomDialog.Builder(context)
                .setTitle(title).setMessage(msg).
                    setPositionButton(buttonPositiveString, (dialog, which) -> {
                            onPositiveButtonClick.accept(dialog);
                    }).setNegativeButton(buttonNegativeString, (dialog, which) -> {
                        onNegtiveButtonClick.accept(dialog);
                    }).setNeutralButton(buttonNeutralString, (dialog, which) -> {
                        onNeutralButtonClick.accept(dialog);
                    }).setContentSize(textSoze)
                    .setLeftMargin(leftMargin)
                    .setRightMargin(rightMargin)
                    .setleftWidht(leftWidth).create();
        // Whether back or an outside touch can close the dialog is set after create and before
        // show.
        alertDialog.setCancelable(cacle);
            alertDialog.show();

    }
    
    public static void showAlert(Context context, String title,
                                 String message, String posi,
                                 Consumer mConsumer){
        // The positive button dismisses the dialog and then calls mConsumer with true. The neutral
        // "取消" button only dismisses.
        showAlert(context,title,posi,null,"取消"
                ,message, DialogInterface::dismiss,
                di->
                   {
                        di.dismiss();
                        mConsumer.accept(true);
                    },di->di.dismiss(),
                54);

    }

    public static void showAlert(Context context, String title,
                                 String message, String pos,
                                 String neg, Consumer<DialogInterface> handler,
                                 Consumer<DialogInterface> consumer){
        // The neg text goes on the neutral button, whose consumer is not dismissed automatically.
        // The positive button dismisses first and then calls handler.
        showAlert(context,title,pos,null,neg
                ,message, di ->   {
                    consumer.accept(di);
                },
                di->
                   {
                        di.dismiss();
                        handler.accept(di);
                    },di->di.dismiss(),
                54);

    }
    public static void showAlert(Context context, String title,
                                 String message, String pos,
                                 String neg, Consumer<DialogInterface> handler,
                                 Consumer<DialogInterface> consumer,boolean cancelabel){
        // Same button wiring as the overload above, with cancelable passed through.
        showAlert(context,title,pos,null,neg
                ,message, di -> consumer.accept(di),
                di->
                {
                    di.dismiss();
                    handler.accept(di);
                },di->di.dismiss(),
                54,cancelabel);

    }
    public static void showAlert(Context context, String title,
                                 String message,
                                 String posi){
        // Only a positive button, which just dismisses, with text size 60, no layout overrides and
        // cancelable true.
        showAlert(context,title,posi,null,null,message,null,DialogInterface::dismiss,null,60,null,null,null);

    }

    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Resolves the app label through its resource id. When the label is a literal string,
            // labelRes is 0, getString throws, and the catch makes the method return null.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
