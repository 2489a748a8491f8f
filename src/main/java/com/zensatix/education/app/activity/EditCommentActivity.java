/*
 * Lets a parent write a comment on an order, with up to five pictures. initView scales the views,
 * sets up a four-column picture grid backed by selectList, and reads the order id, teacher name
 * and avatar from the intent. Tapping the add tile opens PictureSelector, whose result replaces
 * selectList and refreshes the grid. The done button runs update, which checks the text, collects
 * local files from the selection, and either uploads them through uploadImage first or goes
 * straight to doUpdate. doUpdate posts the comment with the uploaded paths and sends an
 * "update_order" event before finishing.
 */
package com.zensatix.education.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.ecommerce.common.ui.widget.diywidget.CircleImageView;
import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.adapter.CommentImageAdapter;
import com.zensatix.education.app.adapter.FullyGridLayoutManager;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.fragment.settled.GlideEngine;
import com.zensatix.education.app.source.bean.OrderRecord;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.education.app.source.remote.FileApiRemoteDataSource;
import com.zensatix.education.app.source.remote.GroupOrderApiRemoteDataSource;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;
import com.zensatix.mobile.common.rxbus.RxBus;
import com.zensatix.mobile.common.rxbus.RxBusEvent;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.zensatix.mobile.common.util.Strings;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditCommentActivity extends BaseTopActivity {
    @BindView(R.id.teacher_avatar)
    CircleImageView teacher_avatar;
    @BindView(R.id.teacher_nick_name)
    TextView teacher_nick_name;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.comment_text)
    EditText comment_text;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.select_pic)
    RecyclerView select_pic;

    private PhoneScreenUtils phoneScreenUtils;

    /**
     * Starts empty and is replaced by the picker's result list. The adapter is given the new list
     * each time, because reassigning this field does not change the list the adapter already
     * holds.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Kept so that the anonymous listener can pass this activity to PictureSelector.create.
     */
    private Activity activity;
    private CommentImageAdapter adapter;
    /**
     * Set from the "orderId" extra in initData, defaulting to 0, and sent together with the
     * comment.
     */
    private Integer orderId;

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_edit_comment, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        phoneScreenUtils = PhoneScreenUtils.getInstance(this);

        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, teacher_avatar, 166, 166, 32, 72, 30, 30);
        teacher_nick_name.setTextSize(phoneScreenUtils.getBigTextSize());

        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, divider, 1000, 6, 38, null, null, null);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, comment_text, 960, null, 30, null, null, null);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, divider2, null, 32, 20, null, null, null);

        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, select_pic, 960, null);

        activity = this;
        adapter = new CommentImageAdapter(this, phoneScreenUtils, onAddPicClickListener);
        // The grid shows four pictures per row, and setSelectMax(5) below matches the picker's
        // maxSelectNum(5).
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        select_pic.setLayoutManager(manager);
        adapter.setList(selectList);
        adapter.setSelectMax(5);
        select_pic.setAdapter(adapter);

        setRightButton("完成", view -> update());

        initData();
    }

    private void update() {
        // Empty text stops here, before anything is uploaded.
        if (Strings.isNullOrEmpty(comment_text.getText().toString())) {
            MainApplication.showToast("评论内容不能为空");
            return;
        }
        List<File> uploads = new ArrayList<>();
        String version = Build.VERSION.RELEASE;
        // Entries whose path contains "http" are skipped, so only locally picked pictures are
        // collected for upload.
        selectList.stream().filter(temp -> !temp.getPath().contains("http")).forEach(localMedia -> {
            // Only a release string of exactly "10" uses the Android Q copy path; every other
            // release uses the real file path, as getPath is a content URI from Android 10 on.
            if ("10".equals(version)) {
                uploads.add(new File(localMedia.getAndroidQToPath()));//Android Q 需要这个路径
            }else {
                uploads.add(new File(localMedia.getRealPath()));
            }
        });
        // With no local files, doUpdate receives null and the comment is sent without a picture
        // list.
        if (uploads.size() > 0) {
            uploadImage(uploads);
        }else {
            doUpdate(null);
        }
    }

    @Override
    public String initTitle() {
        return "发表评论";
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing "orderId" extra becomes 0.
        orderId = intent.getIntExtra("orderId", 0);
        String name = intent.getStringExtra("teacherName");
        String avatar = intent.getStringExtra("teacherAvatar");
        // A null name shows a placeholder nickname instead.
        if (name != null) {
            teacher_nick_name.setText(name);
        }else {
            teacher_nick_name.setText("未设置昵称");
        }
        teacher_avatar.setImageURI(CompanyNetworkManager.getImageUrl(avatar));
    }


    /**
     * Assigned when the activity object is built, so it already exists when initView hands it to
     * the adapter.
     */
    private CommentImageAdapter.onAddPicClickListener onAddPicClickListener = new CommentImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // maxSelectNum(5) keeps the picker in line with the adapter's limit.
            // selectionMedia(selectList) preselects the current pictures, so reopening the picker
            // edits the existing choice rather than starting over.
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)
                    .isWeChatStyle(false)
                    .isUseCustomCamera(false)
                    .isWithVideoImage(true)
                    .maxSelectNum(5)
                    .imageSpanCount(4)
                    .isReturnEmpty(false)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(false)
                    .synOrAsy(true)
                    .queryMaxFileSize(2)
                    .selectionMedia(selectList)
                    .cutOutQuality(90)
                    .minimumCompressSize(100)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // The picker's full result replaces the old selection instead of being
                            // appended; this works because the current list was passed in as
                            // preselected.
                            selectList = result;
                            for (LocalMedia media : selectList) {
                                System.out.println("是否压缩:" + media.isCompressed());
                                System.out.println("压缩:" + media.getCompressPath());
                                System.out.println("原图:" + media.getPath());
                                System.out.println("是否裁剪:" + media.isCut());
                                System.out.println("裁剪:" + media.getCutPath());
                                System.out.println("是否开启原图:" + media.isOriginal());
                                System.out.println("原图路径:" + media.getOriginalPath());
                                System.out.println("Android Q 特有Path:" + media.getAndroidQToPath());
                            }
                            adapter.setList(selectList);
                            // notifyDataSetChanged makes the grid rebind to the newly set list.
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    };

    @Override
    public void closeActivity() {

    }

    private void uploadImage(List<File> uploads) {
        tipDialog.show();
        // Files go under a folder built from "parents", the stored user id and "comment", joined
        // with File.separator. For example, user id 7 gives parents/7/comment where the separator
        // is a slash.
        FileApiRemoteDataSource.getInstance().uploads("parents" + File.separator + new BasicsUserLocalDataSource().getUserId() + File.separator + "comment", uploads).subscribe(result -> {
            tipDialog.dismiss();
            // A null result counts as failure. Otherwise each returned url gets the same folder
            // prefix, so the comment stores paths such as parents/7/comment/ followed by the url.
            if (result != null) {
                List<String> picList = new ArrayList<>();
                result.forEach(value -> {
                    picList.add("parents" + File.separator + new BasicsUserLocalDataSource().getUserId() + File.separator + "comment" + File.separator + value.getUrl());
                });
                doUpdate(picList);
            }else {
                MainApplication.showToast("提交失败");
            }
        }, error -> {
            error.printStackTrace();
            tipDialog.dismiss();
            MainApplication.showToast("提交失败");
        });
    }

    private void doUpdate(List<String> picList) {
        // The dialog is shown again here because uploadImage dismisses it before calling doUpdate.
        tipDialog.show();
        OrderRecord orderRecord = new OrderRecord();
        orderRecord.setOrderCommentContent(comment_text.getText().toString());
        // Null, passed from update when nothing was uploaded, leaves the record's picture list
        // unset.
        if (picList != null) {
            orderRecord.setOrderCommentPictureList(picList);
        }
        new ApplicationLocalDataSource().getUser().subscribe(users -> {
            GroupOrderApiRemoteDataSource.getInstance().insertComment(users.getParentsId(), orderId, orderRecord).subscribe(result -> {
                tipDialog.dismiss();
                if (result.getResult() == 0) {
                    // The event is posted before finishing so that subscribers to "update_order"
                    // can refresh.
                    RxBus.getInstance().post(RxBusEvent.newInstance("update_order", null));
                    MainApplication.showToast("评论成功");
                    Utils.finishActivity(this);
                }else {
                    MainApplication.showToast("评论失败");
                }
            }, error -> {
                error.printStackTrace();
                MainApplication.showToast("评论失败");
                tipDialog.dismiss();
            });
        }, error -> {
            error.printStackTrace();
            MainApplication.showToast("提交失败");
            tipDialog.dismiss();
        });
    }
}
