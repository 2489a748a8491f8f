package com.zensatix.education.app.utils;

import com.zensatix.mobile.common.network.company.result.ResultCode;
import com.zensatix.mobile.common.util.Strings;

/**
 * The text shown for a non-zero result of an api reply. Known codes come from ResultCode.
 */
public class ErrorCodeUtils {

    public static String getMessageByResult(int result) {
        String message = ResultCode.GetMessageByResult(result);
        return Strings.isNullOrEmpty(message) ? "请求失败(错误码 " + result + ")" : message;
    }
}
