/*
 * Shows the signed-in user's collection list and opens a teacher's detail page when an entry is
 * tapped. Each onResume reads the stored user, takes its parentsId and calls loadList, which
 * fetches the collection and hands it to the adapter. The adapter's change callback triggers the
 * same reload. On success, dataList and the adapter receive the same list, so tapped positions
 * match the fetched records.
 */
package com.zensatix.education.app.activity;

import android.content.Intent;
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
import com.zensatix.education.app.adapter.MineCollectionAdapter;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.CollectionRecordModel;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.remote.CollectionRecordApiRemoteDataSource;
import com.zensatix.mobile.common.util.PhoneScreenUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MineCollectionActivity extends BaseTopActivity {
    @BindView(R.id.collection_list)
    ListView collection_list;
    @BindView(R.id.list_view_empty)
    TextView list_view_empty;
    /**
     * Set from the stored user in onResume just before the first loadList; it stays null until
     * then.
     */
    private Integer parentsId;
    private PhoneScreenUtils phoneScreenUtils;
    private MineCollectionAdapter adapter;
    private List<CollectionRecordModel> dataList;
    /**
     * Holds only the most recent request, because each loadList overwrites it.
     */
    private Disposable listSubscription;
    @Override
    public View initContentView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_mine_collection, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void closeActivity() {
        // The collection request stops reaching this screen once it is destroyed.
        if (listSubscription != null) {
            listSubscription.dispose();
        }
    }

    @Override
    public String initTitle() {
        return "我的收藏";
    }

    @Override
    protected void initView() {
        phoneScreenUtils = PhoneScreenUtils.getInstance(this);
        // Reload the list whenever the adapter reports a change.
        adapter = new MineCollectionAdapter(this, phoneScreenUtils, this.tipDialog, (param)-> {
            loadList();
        });
        collection_list.setEmptyView(list_view_empty);
        collection_list.setOnItemClickListener((parent, view, position, id)->{
            Intent intent = new Intent(this, TeacherDetailActivity.class);
            // The position indexes dataList, which loadList replaces together with the adapter
            // data.
            intent.putExtra("id", dataList.get(position).getTeacherId());
            startActivity(intent);
        });
        list_view_empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        list_view_empty.setTextColor(ContextCompat.getColor(this, R.color.app_color_description));
    }

    private void loadList() {
        tipDialog.show();
        listSubscription = CollectionRecordApiRemoteDataSource.getInstance().getCollectionList(parentsId).subscribe(result->{
            tipDialog.dismiss();
            // Only result 0 replaces the list; any other code keeps the previous list and shows
            // the load-failed message.
            if (result.getResult() == 0) {
                dataList = result.getData();
                initList(result.getData());
            } else {
                MainApplication.showToast("加载失败");
            }
        }, e->{
            e.printStackTrace();
            tipDialog.dismiss();
            if ("无网络,请检查网络".equals(e.getMessage())) {
                MainApplication.showToast("无网络,请检查网络");
            } else {
                MainApplication.showToast("加载失败");
            }
        });
    }
    private void initList(List<CollectionRecordModel> data) {
        // The adapter gets the new list and is then set on the ListView again after each
        // successful load.
        adapter.setDatas(data);
        collection_list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a teacher page fetches the list again with the
        // current parentsId.
        new ApplicationLocalDataSource().getUser().subscribe(users -> {
            parentsId = users.getParentsId();
            loadList();
        });
    }
}
