/*
 * Lists the group orders still forming for one teacher and order type, both taken from the
 * launching intent. initView builds the adapter with the shared loading dialog and sets the empty
 * label as the list's empty view. loadList then requests the data, and initList hands it to the
 * adapter. The adapter is attached only after a successful response, so the empty label stays
 * visible on an error result or a failed request.
 */
package com.zensatix.education.app.activity;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.adapter.OnGroupingAdapter;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.GroupOrderListDetail;
import com.zensatix.education.app.source.remote.GroupOrderApiRemoteDataSource;
import com.zensatix.mobile.common.util.PhoneScreenUtils;

import java.util.List;

public class OnGroupingActivity extends BaseTopActivity {
    @BindView(R.id.grouping_list)
    ListView grouping_list;
    @BindView(R.id.list_view_empty)
    TextView list_view_empty;
    private OnGroupingAdapter adapter;
    private PhoneScreenUtils phoneScreenUtils;

    @Override
    public String initTitle() {
        return "正在组团中";
    }

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_on_grouping, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void closeActivity() {

    }

    @Override
    protected void initView() {
        phoneScreenUtils = PhoneScreenUtils.getInstance(this);
        adapter = new OnGroupingAdapter(this, phoneScreenUtils, tipDialog);
        // The adapter receives the same "order_type" value that loadList sends with the request.
        adapter.setGroupType(getIntent().getStringExtra("order_type"));
        // With no adapter attached yet, the ListView shows this label until initList supplies
        // data, and keeps showing it if the list is empty.
        grouping_list.setEmptyView(list_view_empty);
        list_view_empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        list_view_empty.setTextColor(ContextCompat.getColor(this, R.color.app_color_description));
        loadList();
    }

    private void loadList() {
        tipDialog.show();
        // A missing "teacher_id" extra is sent as 0.
        GroupOrderApiRemoteDataSource.getInstance().doing(getIntent().getIntExtra("teacher_id", 0),
                getIntent().getStringExtra("order_type")).subscribe(result -> {
            tipDialog.dismiss();
            if (result.getResult() == 0) {
                initList(result.getData());
            } else {
                MainApplication.showToast("加载失败");
            }
        }, exception -> {
            exception.printStackTrace();
            tipDialog.dismiss();
            if ("无网络,请检查网络".equals(exception.getMessage())) {
                MainApplication.showToast("无网络,请检查网络");
            } else {
                MainApplication.showToast("加载失败");
            }
        });
    }

    private void initList(List<GroupOrderListDetail> datas) {
        // The data is set before the adapter is attached, so the list sees the full data from its
        // first layout.
        adapter.setDatas(datas);
        grouping_list.setAdapter(adapter);
    }

}
