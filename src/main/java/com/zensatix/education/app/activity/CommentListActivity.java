/*
 * Shows a teacher's course comments in a list. initView sets up the adapter and the empty view,
 * then loadList fetches the records for the intent's "id" extra and passes a successful payload to
 * initList. initList keeps only records whose comment status is 0 and attaches the adapter, so the
 * list view has no adapter until the first successful load. The base class's tip dialog covers the
 * request and is dismissed on both the success and the error path.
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
import com.zensatix.education.app.adapter.CommentAdapter;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.OrderRecord;
import com.zensatix.education.app.source.remote.TeacherApiRemoteDataSource;
import com.zensatix.education.app.utils.ErrorCodeUtils;
import com.zensatix.mobile.common.util.PhoneScreenUtils;

import java.util.List;
import java.util.stream.Collectors;

public class CommentListActivity extends BaseTopActivity {
    @BindView(R.id.comment_list)
    ListView comment_list;
    @BindView(R.id.list_view_empty)
    TextView list_view_empty;

    private PhoneScreenUtils phoneScreenUtils;

    private CommentAdapter adapter;

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_comment_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        phoneScreenUtils = PhoneScreenUtils.getInstance(this);

        adapter = new CommentAdapter(this, phoneScreenUtils, true);

        // Once an adapter is set, the list view shows this text view in place of the rows whenever
        // the adapter has no items, for example when every record is filtered out.
        comment_list.setEmptyView(list_view_empty);

        list_view_empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        list_view_empty.setTextColor(ContextCompat.getColor(this, R.color.app_color_description));

        loadList();
    }

    @Override
    public String initTitle() {
        return "课程评价";
    }

    @Override
    public void closeActivity() {

    }

    private void loadList() {
        tipDialog.show();
        // A missing "id" extra falls back to 0, and 0 is still sent as the teacher id.
        TeacherApiRemoteDataSource.getInstance().commentListByTeacherId(getIntent().getIntExtra("id", 0)).subscribe(result -> {
            tipDialog.dismiss();
            // Result code 0 means success; any other code is mapped to a message by ErrorCodeUtils
            // and shown as a toast, and the list is left untouched.
            if (result.getResult() == 0) {
                initList(result.getData());
            }else {
                MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
            }
        }, throwable -> {
            throwable.printStackTrace();
            tipDialog.dismiss();
            // The throwable's message must exactly match the no-network text for that text to be
            // shown; every other failure gets the generic load-failure toast.
            if ("无网络,请检查网络".equals(throwable.getMessage())) {
                MainApplication.showToast("无网络,请检查网络");
            }else {
                MainApplication.showToast("加载失败");
            }
        });
    }

    private void initList(List<OrderRecord> orderRecordList) {
        // equals is called on each record's comment status, so that status must be non-null;
        // records with any status other than 0 are dropped.
        List<OrderRecord> filterList = orderRecordList.stream().filter(orderRecord -> orderRecord.getOrderCommentStatus().equals(0)).collect(Collectors.toList());
        adapter.setOrderRecordList(filterList);
        // The adapter is set again on every load, which replaces whatever the list showed before.
        comment_list.setAdapter(adapter);
    }
}
