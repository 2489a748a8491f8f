package com.zensatix.mobile.common.util.homeListen;

/**
 * 按下Home徽标的事件回调接口
 */
public interface OnHomeBtnPressLitener {
    //短按Home
    void onHomeBtnPress();

    //长按Home
    void onHomeBtnLongPress();
}
