/*
 * Shows the parent-facing about-us screen: a fixed image inside a padded LinearLayout, followed by
 * six paragraph TextViews built in code. Each paragraph is indented by two full-width spaces and
 * can have its leading label coloured with balance_color. initView must set phoneScreenUtils
 * before it calls initContent, because getTextView reads it for the text size and spacing.
 */
package com.zensatix.education.app.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.R;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.mobile.common.util.PhoneScreenUtils;

public class AboutUsParentsActivity extends BaseTopActivity {

    @BindView(R.id.about_us_image)
    ImageView about_us_image;

    @BindView(R.id.linear_layout)
    LinearLayout linear_layout;

    @Override
    public View initContentView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_about_us_parents, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public String initTitle() {
        return "关于我们";
    }

    @Override
    protected void initView() {
        phoneScreenUtils = PhoneScreenUtils.getInstance(this);
        // The padding order is left, top, right, bottom: 80 at the sides and bottom and 40 on top,
        // all scaled from design values.
        linear_layout.setPadding(phoneScreenUtils.getScale(80), phoneScreenUtils.getScale(40), phoneScreenUtils.getScale(80), phoneScreenUtils.getScale(80));
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils,
                about_us_image, 792, 234, 64, 70, null, 60);

        initContent();
    }

    @Override
    public void closeActivity() {

    }

    private PhoneScreenUtils phoneScreenUtils;

    private void initContent() {
        String s = "星桥辅导提供专业的上门一对一和拼班家教服务，是请家教做家教的专业平台。";
        // The two intro paragraphs pass 0, so none of their text is coloured. The four after them
        // pass 3, which colours a two-character label plus its full-width colon, e.g. 优惠：.
        linear_layout.addView(getTextView(s, 0));
        s = "家教辅导专业平台，通过大数据筛选，为您快速查找小学、初中、高中上门家教老师辅导。汇集海量一线好老师和优秀大学生家教，学霸君上门家教。";
        linear_layout.addView(getTextView(s, 0));
        s = "优惠：去掉培训机构中间环节，老师直接和您交流，价格更优；拼班课堂，三人或六人拼团成功即享多重实惠。";
        linear_layout.addView(getTextView(s, 3));
        s = "省时：节省来去培训机构时间。";
        linear_layout.addView(getTextView(s, 3));
        s = "省心：不再按辅导机构被动安排接受老师甚至不知跟谁学，根据咨询师提供的辅导方案请他教,跟谁学您排版；助教全程跟踪教学，有问题，随时帮您解决。";
        linear_layout.addView(getTextView(s, 3));
        s = "放心：老师都经严格认证，择优推荐，末位淘汰。随时可以和老师互动，查看孩子上课情况。";
        linear_layout.addView(getTextView(s, 3));

    }

    private TextView getTextView(String s, int highLight) {
        TextView textView = new TextView(this);
        textView.setTextSize(phoneScreenUtils.getNormalTextSize());
        // The two full-width spaces act as a first-line indent and take positions 0 and 1, so the
        // span starts at 2.
        SpannableString spannableString = new SpannableString("　　" + s);
        //设置指定位置文字的颜色
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.balance_color));
        // highLight counts the characters after the indent. For 3 the span covers positions 2 to 4
        // (end 5 is exclusive), and for 0 the range is the empty 2..2.
        spannableString.setSpan(span, 2, highLight + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // A bottom padding of 20 scaled units spaces the stacked paragraphs apart.
        textView.setPadding(0, 0, 0, phoneScreenUtils.getScale(20));
        return textView;
    }

}
