/*
 * Turns server JSON replies into integer result codes and those codes into message text. getResult
 * reads the integer "result" field from a JSON string. Both lookup methods then map a code to text
 * through RESULT_ARRAY.
 */
package com.zensatix.mobile.common.network.company.result;

import android.util.SparseArray;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultCode {
    public static final int SUCCESS = 0;
    /**
     * An instance initializer of an anonymous subclass fills this array, and it holds only the
     * SUCCESS entry, so any other code has no message.
     */
    public static final SparseArray<String> RESULT_ARRAY = new SparseArray<String>() {
        {
            put(ResultCode.SUCCESS, "成功");
        }
    };

    //==========================================================================
    //          ↓↓↓                   解析json数据集                        ↓↓↓
    //==========================================================================

    /**
     * @param json 传入json数据集
     * @return 返回json中的result字段, 解析失败返回-1
     */
    public static int getResult(String json) {
        // Stays -1 when the text is not valid JSON or has no integer "result" field; any other
        // exception is swallowed silently as well.
        int result = -1;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            result = jsonObject.getInt("result");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        return result;
    }

    //==========================================================================
    //          ↓↓↓                 通过result查找msg信息                    ↓↓↓
    //==========================================================================

    public static String GetMessageByResult(int result) {
        // A code with no entry gives an empty string rather than null, for example 5 returns "".
        return RESULT_ARRAY.get(result, "");
    }

    public static String GetShowMessageByResult(int result) {
        return RESULT_ARRAY.get(result, "");
    }
}
