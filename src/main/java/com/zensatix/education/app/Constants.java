/*
 * Holds app-wide constants: string tokens for screens and events, small enumerations, Chinese
 * display labels and a chain of storage paths built from external storage.
 */
package com.zensatix.education.app;

import android.os.Environment;

import java.io.File;

/**
 * 项目名称：义务教育
 * 类描述：全局的静态常量
 */

public class Constants {

    /**
     * Code matching these tokens compares their values, so changing a value breaks every match,
     * while renaming only touches source.
     */
    public static final String TO_LOGIN = "to_login";
    public static final String HIDE_SUBMMIT = "hide_submmit";
    public static final String SHOW_SUBMMIT = "show_submmit";
    public static final String SETTLED_SUCCESS = "settled_success";
    public static final String UPDATE_SETTING_GRADE = "update_setting_grade_name";
    public static final String BACK_LOGIN = "back_login";
    public static final String RE_LOGIN = "re_login";
    public static final String EM_LOGIN = "em_login";


    /** 性别 **/
    public static final Integer MALE = 1;
    /**
     * Boxed Integers; compare them with equals, since == between boxed values works only through
     * the small-value cache.
     */
    public static final Integer FEMALE = 0;

    /** 用户角色 'Incumbency': 在职老师, 'CollegeStudent': 大学生  */
    public static final String BE_ON_THE_JOB = "Incumbency";
    /**
     * These values are matched as exact, case-sensitive text.
     */
    public static final String COLLEGE_STUDENT = "CollegeStudent";

    /** 分享参数 **/
    public static final String GROUP_ONE = "ONE"; //列表选择
    public static final String GROUP_THREE = "THREE"; //右下角弹出
    public static final String GROUP_SIX = "SIX"; //中间弹出三行

    public static final String PARENTS = "parents";
    public static final String TEACHER = "teacher";

    /** 换绑 **/
    public static final String TO_CHANGE = "to_change";

    /** 时薪 **/
    public static final String LEVEL_ONE = "0-100";
    /**
     * Rate bands are plain text and are not parsed here; neighbouring bands share an endpoint,
     * such as 100 in both the first and second.
     */
    public static final String LEVEL_TWO = "100-200";
    public static final String LEVEL_THREE = "200-300";
    public static final String LEVEL_FOUR = "300-400";

    /** 提交审核 **/
    public static final String UPDATE_ORDER = "update_order";

    /** 换绑成功更新主界面 **/
    public static final String UPDATE_MAIN = "update_main";

    /** 登录进入聊天以及退出聊天操作 **/
    public static final String LOGIN_CHAR = "login_chat";
    public static final String EXIT_LOGIN = "exit_login";

    /** 调用预约更新界面 **/
    public static final String UPDATE_VIEW_APPOINTMENT_TEACHER = "update_view_appointment_teacher";

    /** 调用结算更新界面 **/
    public static final String UPDATE_VIEW_SETTLED = "update_view_settlde";
    public static final String UPDATE_VIEW_GRADE = "update_view_grade";
    public static final String UPDATE_VIEW_HOME = "update_view_home";

    public static final String ADD_MONEY_ACCOUNT_DATA = "add_money_account_data";
    public static final String UPDATE_MINE_FRAGMENT = "update_mine_fragment_data";

    /** 注册成功与预约成功都跳转界面 **/
    public static final String SWITCH_PAGE = "switch_page";


    /** 家长设置年级页面 **/
    public static final String FIVE = "five";
    /**
     * Three distinct grade-range tokens; FIVE_TO_TEN is its own value, not a combination of the
     * other two.
     */
    public static final String TEN = "ten";
    public static final String FIVE_TO_TEN = "five_to_ten";

    /** 截图保存本地 **/
    public static final String DOWNLOAD = "download";


    /* 年级、科目、分类、选择每周几 以及 时薪 */
    public static final String GRADE_VIEW = "年级";
    /**
     * Values are Chinese text, so any match depends on the exact characters.
     */
    public static final String SUBJECT_VIEW = "科目";
    public static final String TYPE_VIEW = "分类";
    public static final String WEEK_VIEW = "选择每周几上课";
    public static final String PRICE_VIEW = "课时单价";
    public static final String YEAR_VIEW = "教学经验";

    /* 支付方式 */
    public static final String BANK_CARD = "银行卡";
    public static final String ALIPAY = "支付宝";
    public static final String WECHAT = "微信";

    /** 图片保存文件头像路径 **/
    public static final String AVATAR = "avatar";

    /** 文件存储路径 **/
    public static final String ALBUM_PATH = Environment.getExternalStorageDirectory().toString();
    /**
     * ALBUM_PATH is evaluated once, when Constants is first loaded, so every path below is fixed
     * for the process.
     */
    public static final String FILE_FUZHOU_EDUCATION_PATH = ALBUM_PATH + "/FUZHOU_EDUCATION"; // 福州义务教育
    /**
     * CONFIG ends in a slash, so the folders below append their names directly: with storage at
     * /storage/emulated/0, the log path is /storage/emulated/0/FUZHOU_EDUCATION/config/log/. These
     * are strings only; nothing here creates the folders.
     */
    public static final String FILE_FUZHOU_EDUCATION_CONFIG = FILE_FUZHOU_EDUCATION_PATH + File.separator + "config/"; // 福州义务教育配置文件
    public static final String FILE_FUZHOU_EDUCATION_LOG = FILE_FUZHOU_EDUCATION_CONFIG + "log/";  // 福州义务教育日志文件
    public static final String FILE_FUZHOU_EDUCATION_IMAGE = FILE_FUZHOU_EDUCATION_CONFIG + "image/";  // 福州义务教育图片文件
    public static final String FILE_FUZHOU_EDUCATION_DOWNLOAD = FILE_FUZHOU_EDUCATION_CONFIG + "download/";  // 福州义务教育下载文件


}
