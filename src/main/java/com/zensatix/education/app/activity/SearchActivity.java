/*
 * Shows a search field in the top bar and lists the teachers the remote source returns for the
 * typed text. A tap on the search button or a keyboard search action checks the text. If it is not
 * blank, inirTeacherData queries TeacherApiRemoteDataSource and hands the returned list to
 * initTeacherListView. An empty list shows the no-data message instead of the list, and tapping a
 * row opens TeacherDetailActivity with that teacher's id.
 */
package com.zensatix.education.app.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.adapter.TeacherAdapter;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.Teacher;
import com.zensatix.education.app.source.remote.TeacherApiRemoteDataSource;
import com.zensatix.education.app.utils.ErrorCodeUtils;
import com.zensatix.mobile.common.util.Strings;

import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends BaseTopActivity {
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.no_data)
    TextView no_data;

    /**
     * Created once in initView and reused; each successful search replaces its list.
     */
    TeacherAdapter teacherAdapter;

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_search, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    protected void initView() {
        // addTopView runs before the adapter exists, which works because the adapter is used only
        // after a search returns.
        addTopView();
        teacherAdapter = new TeacherAdapter(this, phoneScreenUtils);
    }

    /**
     * Shows the progress dialog, sends the trimmed key and dismisses the dialog on both success
     * and error; non-zero result codes become a message through ErrorCodeUtils.
     */
    private void inirTeacherData(String searchKey) {
        tipDialog.show();
        TeacherApiRemoteDataSource.getInstance().getByText(searchKey.trim()).subscribe(result -> {
            tipDialog.dismiss();
            if (result.getResult() == 0) {
                initTeacherListView(result.getData());
            } else {
                MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
            }
        }, throwable -> {
            tipDialog.dismiss();
            throwable.printStackTrace();
            // An error whose message is the no-network text gets that same text as a toast; any
            // other failure gets a generic load-failure message.
            if (Objects.equals(throwable.getMessage(), "无网络,请检查网络")) {
                MainApplication.showToast("无网络,请检查网络");
            } else {
                MainApplication.showToast("加载失败");
            }
        });
    }


    private void initTeacherListView(List<Teacher> teacherList) {
        // An empty result hides the list and shows no_data; the adapter keeps the earlier list,
        // but it is not visible.
        if (teacherList.size() == 0) {
            no_data.setVisibility(View.VISIBLE);
            list_view.setVisibility(View.GONE);
        } else {
            no_data.setVisibility(View.GONE);
            list_view.setVisibility(View.VISIBLE);
            // The adapter is reattached and the click listener replaced on every search, so row
            // positions index into the newest teacherList captured by the listener.
            teacherAdapter.setTeacherList(teacherList);
            teacherAdapter.notifyDataSetChanged();
            list_view.setAdapter(teacherAdapter);
            list_view.setOnItemClickListener((adapterView, view, position, l) -> {
                Intent intent = new Intent(this, TeacherDetailActivity.class);
                // The teacher id goes under the key "id" for TeacherDetailActivity to read.
                intent.putExtra("id", teacherList.get(position).getTeacherId());
                startActivity(intent);
            });

        }
    }

    /**
     * Builds the search bar from its own layout, places it through showLeftView, sizes the field
     * and button with phoneScreenUtils.getScale and connects both search triggers.
     */
    private void addTopView() {
        LinearLayout topView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.search_list_top, null);
        showLeftView(topView, R.id.top_view);
        EditText search = topView.findViewById(R.id.editText);
        search.getLayoutParams().width = phoneScreenUtils.getScale(840);
        search.getLayoutParams().height = phoneScreenUtils.getScale(110);
        search.setTextSize(phoneScreenUtils.getNormalTextSize());
        Button button = topView.findViewById(R.id.search_btn);

        button.getLayoutParams().width = phoneScreenUtils.getScale(46);
        button.getLayoutParams().height = phoneScreenUtils.getScale(48);
        search.requestFocus();
        // toggleSoftInput runs 500 ms after focus is requested, on the Timer's background thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);


        button.setOnClickListener(v -> {
            System.out.println(search.getText().toString().trim());
            // Two checks reject blank input: "" fails the first, while "   " passes it but trims
            // to "" and fails the second; both show the same prompt.
            if (Strings.isNullOrEmpty(search.getText().toString())) {
                MainApplication.showToast("请输入搜索内容");
            } else {
                if (search.getText().toString().trim().equals("")) {
                    MainApplication.showToast("请输入搜索内容");
                } else {
                    inirTeacherData(search.getText().toString());
                }
            }
        });
        // Accepts the search, done, send and go IME actions as well as a hardware Enter key-down,
        // and runs the same checks as the button.
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_GO ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (Strings.isNullOrEmpty(search.getText().toString())) {
                    MainApplication.showToast("请输入搜索内容");
                } else {
                    if (search.getText().toString().trim().equals("")) {
                        MainApplication.showToast("请输入搜索内容");
                    } else {
                        inirTeacherData(search.getText().toString());
                    }
                }
                return true;
            }
            // Returns true for every other action as well, so no editor action reaches the default
            // handling.
            return true;
        });
    }

    /**
     * Nothing needs resetting when this screen closes.
     */
    @Override
    public void closeActivity() {

    }
}
