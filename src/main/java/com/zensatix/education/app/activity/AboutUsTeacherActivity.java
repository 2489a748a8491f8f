/*
 * Shows the teacher-facing about-us screen. The layout supplies an image, two titles and two
 * content texts, and initView only sizes them. All sizes are design values scaled through
 * PhoneScreenUtils. The titles use its title text size and the contents use its normal text size.
 */
package com.zensatix.education.app.activity;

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

public class AboutUsTeacherActivity extends BaseTopActivity {

    @BindView(R.id.about_us_image)
    ImageView about_us_image;

    @BindView(R.id.linear_layout)
    LinearLayout linear_layout;

    @BindView(R.id.title1)
    TextView title1;

    @BindView(R.id.title2)
    TextView title2;

    @BindView(R.id.content1)
    TextView content1;

    @BindView(R.id.content2)
    TextView content2;

    @Override
    public View initContentView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_about_us_teacher, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public String initTitle() {
        return "关于我们";
    }

    @Override
    protected void initView() {
        // Must be assigned first, because every scaled value below reads from it. The field is
        // declared at the bottom of the class.
        phoneScreenUtils = PhoneScreenUtils.getInstance(this);
        // The padding order is left, top, right, bottom: 80 at the sides and bottom and 40 on top,
        // all scaled.
        linear_layout.setPadding(phoneScreenUtils.getScale(80), phoneScreenUtils.getScale(40), phoneScreenUtils.getScale(80), phoneScreenUtils.getScale(80));
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils,
                about_us_image, 920, 380);

        title1.setTextSize(phoneScreenUtils.getTitleTextSize());
        // The two titles get the same call except for the third argument, which is 30 here and 80
        // for title2.
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils,
                title1, null, null, 30, null, null, 30);
        title2.setTextSize(phoneScreenUtils.getTitleTextSize());
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils,
                title2, null, null, 80, null, null, 30);

        content1.setTextSize(phoneScreenUtils.getNormalTextSize());
        // Both content texts get identical size and layout values.
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils,
                content1, null, null, null, 20, 20, null);
        content2.setTextSize(phoneScreenUtils.getNormalTextSize());
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils,
                content2, null, null, null, 20, 20, null);
    }

    @Override
    public void closeActivity() {

    }

    private PhoneScreenUtils phoneScreenUtils;

}
