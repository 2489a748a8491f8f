/*
 * Lets the user edit a home address. The teacher or parent branch is chosen by the identity stored
 * in BasicsUserLocalDataSource. initView scales three rows, adds a save button and calls initData,
 * which reads the cached user and prefills only the detail field. update requires the province,
 * city and detail fields to be non-empty, then sends only the detail text to the matching remote
 * endpoint. On success it writes the new address into the cached user, saves it and finishes the
 * activity. The base class's tip dialog is shown before each request chain and dismissed on every
 * callback path.
 */
package com.zensatix.education.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.Parents;
import com.zensatix.education.app.source.bean.TeacherData;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.education.app.source.remote.ParentsApiRemoteDataSource;
import com.zensatix.education.app.source.remote.TeacherDataApiRemoteDataSource;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.zensatix.mobile.common.util.Strings;

import java.util.concurrent.atomic.AtomicReference;

public class EditAddressActivity extends BaseTopActivity {
    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.text_view1)
    TextView text_view1;
    @BindView(R.id.edit_text1)
    EditText edit_text1;
    @BindView(R.id.layout2)
    LinearLayout layout2;
    @BindView(R.id.text_view2)
    TextView text_view2;
    @BindView(R.id.edit_text2)
    EditText edit_text2;

    /**
     * Only rows 1, 2 and 4 are bound; all three must be filled before saving, yet only the fourth
     * row's text is sent.
     */
    @BindView(R.id.layout4)
    LinearLayout layout4;
    @BindView(R.id.text_view4)
    TextView text_view4;
    @BindView(R.id.edit_text4)
    EditText edit_text4;

    private PhoneScreenUtils phoneScreenUtils;

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_edit_address, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        phoneScreenUtils = PhoneScreenUtils.getInstance(this);
        initLayout();
        initTextViews();
        initEditTexts();

        setRightButton("保存", view -> update());
        initData();
    }

    private void initData() {
        // The AtomicReference lets the subscribe lambdas store a value, because a plain local
        // could not be reassigned inside them.
        AtomicReference<String> detail = new AtomicReference<>();
        // Any identity other than exactly "teacher", including null, takes the parent branch.
        if ("teacher".equals(new BasicsUserLocalDataSource().getIdentity())) {
            new ApplicationLocalDataSource().getUser().subscribe(users -> {
                // If the cached user has no teacher or no teacher data, the field keeps its layout
                // content.
                if (users.getTeacher() != null && users.getTeacher().getTeacherData() != null) {
                    detail.set(users.getTeacher().getTeacherData().getTeacherDataAddress());
                    loadText(detail.get());
                }
            }, Throwable::printStackTrace);
        }else {
            new ApplicationLocalDataSource().getUser().subscribe(users -> {
                if (users.getParents() != null) {
                    detail.set(users.getParents().getParentsAddress());
                    loadText(detail.get());
                }
            }, Throwable::printStackTrace);
        }
    }

    private void loadText(String detail) {
        // A null or empty address leaves the field unchanged instead of writing an empty string.
        if (!Strings.isNullOrEmpty(detail)) {
            edit_text4.setText(detail);
        }
    }

    private void update() {
        // The && chain stops at the first empty field, so one save attempt shows at most one
        // toast; with an empty province, for example, the city is not checked.
        if (check(edit_text1, "省份") && check(edit_text2, "所在市") && check(edit_text4, "详细地址")) {
            // The text is read here, before the asynchronous calls, so the value sent and the
            // value cached are the same.
            String detail = edit_text4.getText().toString();
            if ("teacher".equals(new BasicsUserLocalDataSource().getIdentity())) {
                tipDialog.show();
                new ApplicationLocalDataSource().getUser().subscribe(users -> {
                    // A fresh TeacherData carrying only the address is sent, so no other teacher
                    // fields go from the client in this request.
                    TeacherData teacherData = new TeacherData();
                    teacherData.setTeacherDataAddress(detail);
                    TeacherDataApiRemoteDataSource.getInstance().updataTeacherData(users.getTeacherId(), teacherData).subscribe(result -> {
                        tipDialog.dismiss();
                        if (result.getResult() == 0) {
                            // The cached user is updated and the screen closed only when the cache
                            // already holds teacher data; otherwise a successful save leaves the
                            // screen open with the cache unchanged.
                            if (users.getTeacher() != null && users.getTeacher().getTeacherData() != null) {
                                users.getTeacher().getTeacherData().setTeacherDataAddress(detail);
                                new ApplicationLocalDataSource().saveUser(users);
                                Utils.finishActivity(this);
                            }
                        }
                        else {
                            MainApplication.showToast("修改失败");
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        tipDialog.dismiss();
                        MainApplication.showToast("修改失败");
                    });
                }, throwable -> {
                    throwable.printStackTrace();
                    tipDialog.dismiss();
                    MainApplication.showToast("修改失败");
                });
            }else {
                tipDialog.show();
                new ApplicationLocalDataSource().getUser().subscribe(users -> {
                    Parents parents = new Parents();
                    parents.setParentsAddress(detail);
                    ParentsApiRemoteDataSource.getInstance().updateByKey(users.getParentsId(), parents).subscribe(result -> {
                        tipDialog.dismiss();
                        if (result.getResult() == 0) {
                            // As in the teacher branch, the screen closes only if the cached user
                            // already has a parent record to update.
                            if (users.getParents() != null) {
                                users.getParents().setParentsAddress(detail);
                                new ApplicationLocalDataSource().saveUser(users);
                                Utils.finishActivity(this);
                            }
                        }
                        else {
                            MainApplication.showToast("修改失败");
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        tipDialog.dismiss();
                        MainApplication.showToast("修改失败");
                    });
                }, throwable -> {
                    throwable.printStackTrace();
                    tipDialog.dismiss();
                    MainApplication.showToast("修改失败");
                });
            }
        }
    }

    /**
     * On empty text it shows the field name followed by the cannot-be-empty message and returns
     * false, which stops the chain in update.
     */
    private boolean check(EditText view, String name) {
        if (Strings.isNullOrEmpty(view.getText().toString())) {
            MainApplication.showToast(name + "不能为空");
            return false;
        }else {
            return true;
        }
    }

    @Override
    public String initTitle() {
        return "家庭地址";
    }

    @Override
    public void closeActivity() {

    }

    private void initLayout() {
        // Each row gets the same scaled left, top and right padding and no bottom padding.
        layout1.setPadding(phoneScreenUtils.getScale(96f), phoneScreenUtils.getScale(40f), phoneScreenUtils.getScale(96f), 0);
        layout2.setPadding(phoneScreenUtils.getScale(96f), phoneScreenUtils.getScale(40f), phoneScreenUtils.getScale(96f), 0);
        layout4.setPadding(phoneScreenUtils.getScale(96f), phoneScreenUtils.getScale(40f), phoneScreenUtils.getScale(96f), 0);
    }

    private void initTextViews() {
        initTextView(text_view1);
        initTextView(text_view2);
        initTextView(text_view4);
    }

    private void initTextView(TextView view) {
        view.setTextSize(phoneScreenUtils.getBigTextSize());
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, view, null, null, null, null, 10, null);
    }

    private void initEditTexts() {
        initEditText(edit_text1);
        initEditText(edit_text2);
        initEditText(edit_text4);
    }

    private void initEditText(EditText view) {
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, view, 680, null);
    }
}
