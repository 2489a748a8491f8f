/*
 * Lets the user choose a group class or an individual booking. Both buttons pass on the incoming
 * order_type and teacher_id extras, one to OnGroupingActivity and the other to
 * OrderSubjectActivity. initView first sizes the header image, buttons and text from design-unit
 * values through the inherited phoneScreenUtils.
 */
package com.zensatix.education.app.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.R;
import com.zensatix.education.app.base.BaseTopActivity;

public class ToGroupActivity extends BaseTopActivity {

    @BindView(R.id.top_image)
    ImageView imageView;

    @BindView(R.id.group_btn)
    Button group_btn;

    @BindView(R.id.self_btn)
    Button self_btn;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.text_1)
    TextView text_1;

    @BindView(R.id.text_2)
    TextView text_2;

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_to_group, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        title.setTextSize(phoneScreenUtils.getBigTextSize());
        text_1.setTextSize(phoneScreenUtils.getNormalTextSize());
        text_2.setTextSize(phoneScreenUtils.getNormalTextSize());

        // Both dimensions are converted from the same design units (1080 by 615) through getScale.
        imageView.getLayoutParams().width = phoneScreenUtils.getScale(1080);
        imageView.getLayoutParams().height = phoneScreenUtils.getScale(615);

        group_btn.getLayoutParams().width = phoneScreenUtils.getScale(323);
        group_btn.getLayoutParams().height = phoneScreenUtils.getScale(115);

        self_btn.getLayoutParams().width = phoneScreenUtils.getScale(323);
        self_btn.getLayoutParams().height = phoneScreenUtils.getScale(115);

        group_btn.setTextSize(phoneScreenUtils.getBigTextSize());
        self_btn.setTextSize(phoneScreenUtils.getBigTextSize());

        // The group button and the self button send the same two extras to different screens.
        group_btn.setOnClickListener(view -> {
            Intent intent = new Intent(ToGroupActivity.this, OnGroupingActivity.class);
            intent.putExtra("order_type", getIntent().getStringExtra("order_type"));
            // A missing teacher_id arrives as 0 rather than being left out, and a missing
            // order_type arrives as null.
            intent.putExtra("teacher_id", getIntent().getIntExtra("teacher_id", 0));
            startActivity(intent);
        });

        self_btn.setOnClickListener(view -> {
            Intent intent = new Intent(ToGroupActivity.this, OrderSubjectActivity.class);
            intent.putExtra("teacher_id", getIntent().getIntExtra("teacher_id", 0));
            intent.putExtra("order_type", getIntent().getStringExtra("order_type"));
            startActivity(intent);
        });
    }

    @Override
    public void closeActivity() {

    }

    @Override
    public String initTitle() {
        return "组团上课";
    }
}
