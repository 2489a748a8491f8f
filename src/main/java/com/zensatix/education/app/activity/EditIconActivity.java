/*
 * Lets a teacher or parent change their avatar. initView shows the stored avatar and wires two
 * buttons. One opens a picker through IconUtils, whose callback stores the chosen file path. The
 * other uploads that file and then calls update(), which saves the returned URL on the teacher or
 * parents record and finishes the screen. The stored identity string decides at each step which
 * record is read or written. Activity results and permission replies are forwarded to IconUtils so
 * it can complete the picking flow.
 */
package com.zensatix.education.app.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.zensatix.ecommerce.common.ui.widget.diywidget.CircleImageView;
import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.Parents;
import com.zensatix.education.app.source.bean.Teacher;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.education.app.source.remote.FileApiRemoteDataSource;
import com.zensatix.education.app.source.remote.ParentsApiRemoteDataSource;
import com.zensatix.education.app.source.remote.TeacherApiRemoteDataSource;
import com.zensatix.education.app.utils.IconUtils;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;
import com.zensatix.mobile.common.rxbus.RxBus;
import com.zensatix.mobile.common.rxbus.RxBusEvent;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.zensatix.mobile.common.util.Strings;

import java.io.File;

/**
 * 功能：修改头像
 */
public class EditIconActivity extends BaseTopActivity {

    /**
     * The three view fields are filled by ButterKnife.bind in initContentView and stay null until
     * it has run.
     */
    @BindView(R.id.icon_image)
    CircleImageView icon_image;

    @BindView(R.id.choose_photo)
    Button choose_photo;

    @BindView(R.id.submit)
    Button submit;

    /**
     * This is obtained in initView before the two layout calls, since both of them take it.
     */
    private PhoneScreenUtils phoneScreenUtils;


    /**
     * This holds the path of the picked image file and is set only by the IconUtils callback.
     * While it is null or empty, submit shows a prompt instead of uploading.
     */
    private String imgPath;

    /**
     * This is created in initView. The two forwarding callbacks at the end of the class call it,
     * so they assume initView has already run.
     */
    private IconUtils iconUtils;


    @Override
    public View initContentView() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_mine_edit_icon, null);
        // Binding against the freshly inflated root fills the annotated fields before any other
        // method touches them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public String initTitle() {
        return "修改头像";
    }

    @Override
    public void closeActivity() {

    }

    @Override
    protected void initView() {
        phoneScreenUtils = PhoneScreenUtils.getInstance(this);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, icon_image, 800, 800, 20, null, null, 20);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, submit, 970, 120);

        // The placeholder and the failure image are the same default round icon. The circle
        // therefore shows it while a remote avatar loads and when that load fails.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.drawable.defult_round_icon)
                .setFailureImage(R.drawable.defult_round_icon)
                .build();
        icon_image.setHierarchy(hierarchy);

        // Only the identity "teacher" shows the teacher avatar. Any other value, null included,
        // falls through to the parents avatar. An empty or null stored path shows the default
        // drawable. Otherwise the stored path is turned into a full URL by
        // CompanyNetworkManager.getImageUrl.
        new ApplicationLocalDataSource().getUser()
                .subscribe(users -> {
                    if ("teacher".equals(new BasicsUserLocalDataSource().getIdentity())) {
                        if (Strings.isNullOrEmpty(users.getTeacher().getTeacherAvatar())) {
                            icon_image.setImageResource(R.drawable.defult_round_icon);
                        } else {
                            icon_image.setImageURI(CompanyNetworkManager.getImageUrl(users.getTeacher().getTeacherAvatar()));
                        }
                    } else {
                        if (Strings.isNullOrEmpty(users.getParents().getParentsAvatar())) {
                            icon_image.setImageResource(R.drawable.defult_round_icon);
                        } else {
                            icon_image.setImageURI(CompanyNetworkManager.getImageUrl(users.getParents().getParentsAvatar()));
                        }
                    }
                });

        //点击按钮的背景
        TypedValue typedValue = new TypedValue();
        // The theme attribute is first resolved to a resource id. That id is then read as a styled
        // attribute to get the theme's selectable background drawable, which is placed on the
        // choose button.
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        int[] attribute = new int[]{android.R.attr.selectableItemBackground};
        TypedArray typedArray = getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
        Drawable backgroundDrawable = typedArray.getDrawable(0);
        choose_photo.setBackground(backgroundDrawable);


        // The anonymous subclass overrides getUri so that the path of the picked file lands in
        // imgPath.
        iconUtils = new IconUtils(this, icon_image, "com.zensatix.education.app.fileprovider") {
            @Override
            public void getUri(String filePath) {
                imgPath = filePath;
            }
        };

        choose_photo.setOnClickListener(v -> {
            // The target view is set before the picker opens, so the result is shown in
            // icon_image.
            iconUtils.setImageview(icon_image);
            iconUtils.select_photo();
        });

        submit.setOnClickListener(v -> {
            if (Strings.isNullOrEmpty(imgPath)) {
                MainApplication.showToast("请选择图片");
            } else {
                // The progress dialog stays open through the upload and the call to update(). Each
                // failure branch from here on dismisses it, as does the save response inside
                // update().
                tipDialog.show();
                //上传图片成功后,更新老师或家长的头像信息
                FileApiRemoteDataSource.getInstance().upload("avatar", new File(imgPath))
                        .subscribe(fileData -> {
                            // A null response or a missing URL counts as a failure. The dialog is
                            // closed here because update() will not run.
                            if (fileData != null && fileData.getUrl() != null) {
                                update(fileData.getUrl());
                            } else {
                                tipDialog.dismiss();
                                MainApplication.showToast("修改头像失败");
                            }
                        }, throwable -> {
                            tipDialog.dismiss();
                            throwable.printStackTrace();
                            MainApplication.showToast("修改头像失败");
                        });
            }
        });
    }


    /**
     * Reads the identity again to choose the teacher or the parents path. It sends a new record
     * holding only the avatar, set to the uploaded URL with "avatar/" in front. For example, a url
     * of "a.png" is saved as "avatar/a.png".
     */
    private void update(String url) {
        if ("teacher".equals(new BasicsUserLocalDataSource().getIdentity())) {
            new ApplicationLocalDataSource().getUser()
                    .subscribe(users -> {
                        // Without a teacher id there is no key to update, so the flow ends with a
                        // failure toast and the dialog is closed.
                        if (users.getTeacherId() != null) {
                            Teacher teacher = new Teacher();
                            teacher.setTeacherAvatar("avatar/" + url);
                            TeacherApiRemoteDataSource.getInstance().updateByKey(users.getTeacherId(), teacher)
                                    .subscribe(httpBaseEntity -> {
                                        tipDialog.dismiss();
                                        // A result of 0 means success. A bus event then tells
                                        // subscribers to refresh their data, and the screen
                                        // finishes. Any other result keeps the screen open so the
                                        // user can submit again.
                                        if (httpBaseEntity.getResult() == 0) {
                                            RxBus.getInstance().post(RxBusEvent.newInstance("update_mine_fragment_data", null));
                                            MainApplication.showToast("修改成功");
                                            Utils.finishActivity(this);
                                        } else {
                                            MainApplication.showToast("提交失败");
                                        }
                                    }, throwable -> {
                                        throwable.printStackTrace();
                                        tipDialog.dismiss();
                                        // The error message is compared exactly with the
                                        // no-network text. Every other error shows the generic
                                        // failure toast.
                                        if ("无网络,请检查网络".equals(throwable.getMessage())) {
                                            MainApplication.showToast("无网络,请检查网络");
                                        } else {
                                            MainApplication.showToast("提交失败");
                                        }
                                    });

                        } else {
                            tipDialog.dismiss();
                            MainApplication.showToast("提交失败");
                        }
                    });
        } else {
            new ApplicationLocalDataSource().getUser()
                    .subscribe(users -> {
                        // The parents branch matches the teacher branch, except that the success
                        // toast is shown before the refresh event is posted.
                        if (users.getParentsId() != null) {
                            Parents parents = new Parents();
                            parents.setParentsAvatar("avatar/" + url);
                            ParentsApiRemoteDataSource.getInstance().updateByKey(users.getParentsId(), parents)
                                    .subscribe(httpBaseEntity -> {
                                        tipDialog.dismiss();
                                        if (httpBaseEntity.getResult() == 0) {
                                            MainApplication.showToast("修改成功");
                                            //用Rxbus通知刷新我的页面数据
                                            RxBus.getInstance().post(RxBusEvent.newInstance("update_mine_fragment_data", null));
                                            Utils.finishActivity(this);
                                        } else {
                                            MainApplication.showToast("提交失败");
                                        }
                                    }, throwable -> {
                                        throwable.printStackTrace();
                                        tipDialog.dismiss();
                                        if ("无网络,请检查网络".equals(throwable.getMessage())) {
                                            MainApplication.showToast("无网络,请检查网络");
                                        } else {
                                            MainApplication.showToast("提交失败");
                                        }
                                    });
                        } else {
                            tipDialog.dismiss();
                            MainApplication.showToast("提交失败");
                        }
                    });

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so IconUtils can finish handling its picker or camera request.
        iconUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission reply on so IconUtils can go on with the pick it asked permission
        // for.
        iconUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
