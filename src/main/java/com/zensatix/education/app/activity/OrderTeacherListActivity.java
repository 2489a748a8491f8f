/*
 * Lists the teachers that match the stored order model and opens a teacher's detail screen when a
 * row is tapped. initView creates the adapter and then calls initTeacherData. That method reads
 * the order model from local storage and passes it to the teacher remote source. A successful
 * result fills the list through initTeacherListView, and any other outcome shows a toast.
 * ButterKnife fills listView and no_data when initContentView inflates the layout.
 */
package com.zensatix.education.app.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.adapter.TeacherAdapter;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.Teacher;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.remote.TeacherApiRemoteDataSource;
import com.zensatix.education.app.utils.ErrorCodeUtils;

import java.util.List;
import java.util.Objects;

public class OrderTeacherListActivity extends BaseTopActivity {

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.no_data)
    TextView no_data;
    private TeacherAdapter teacherAdapter;

    @Override
    public View initContentView() {
        View v = LayoutInflater.from(this).inflate(R.layout.activity_order_teacher, null);
        // Binding against the inflated view is what fills listView and no_data before they are
        // used.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void closeActivity() {

    }

    @Override
    protected void initView() {
        // The adapter exists before any data arrives, so initTeacherListView only has to hand it
        // the list.
        teacherAdapter = new TeacherAdapter(this, phoneScreenUtils);
        initTeacherData();
    }

    private void initTeacherData() {
        ApplicationLocalDataSource local = new ApplicationLocalDataSource();
        local.getOrderModel().subscribe(orderModel -> {
            // The remote request is nested inside the local subscription, so it starts only after
            // the order model has been emitted.
            TeacherApiRemoteDataSource.getInstance().getByOrderList(orderModel).subscribe(result -> {
                if (result.getResult() == 0) {
                    initTeacherListView(result.getData());
                } else {
                    // A nonzero result code is turned into a user message through ErrorCodeUtils.
                    MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
                }
            }, e -> {
                e.printStackTrace();
                if (Objects.equals(e.getMessage(), "无网络,请检查网络")) {
                    MainApplication.showToast("无网络,请检查网络");
                } else {
                    MainApplication.showToast("加载失败");
                }
            });
        });
    }

    private void initTeacherListView(List<Teacher> list) {
        // An empty list shows the no_data text and hides the list. The adapter is still given the
        // empty list.
        if (list.size() == 0) {
            no_data.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            no_data.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        teacherAdapter.setTeacherList(list);
        teacherAdapter.notifyDataSetChanged();
        listView.setAdapter(teacherAdapter);
        // The listener uses the same list that was given to the adapter, so position picks that
        // row's teacher. Its teacherId is passed to the detail screen as the "id" extra.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent i = new Intent(this, TeacherDetailActivity.class);
            i.putExtra("id", list.get(position).getTeacherId());
            startActivity(i);
        });
    }

    @Override
    public String initTitle() {
        return "预约老师";
    }
}
