/*
 * Runs the teacher application screen: a form for personal data, subjects, a per-grade hourly
 * price, group prices, a payout account and three picture grids, plus a status panel once an
 * application exists. initView creates the adapters and loads subjects and grade scopes. When
 * grade scopes arrive, the stored user's teacher record is fetched; if it holds application data,
 * setTeacherData fills the form and showPop switches to the status panel. Submitting runs
 * checkUpdate, addTeacherData and updateData, then up to three upload steps that each hand on to
 * the next, ending in doData, which inserts or updates the record. The canSubmit flag, the three
 * media lists and their path lists are shared across that chain, and RxBus events link this screen
 * to the account activity and to the rest of the app.
 */
package com.zensatix.education.app.fragment.settled;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.Constants;
import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.activity.AddAccountActivity;
import com.zensatix.education.app.adapter.FullyGridLayoutManager;
import com.zensatix.education.app.adapter.GradeScopeAdapter;
import com.zensatix.education.app.adapter.GridImageAdapter;
import com.zensatix.education.app.adapter.SubjectMiniAdapter;
import com.zensatix.education.app.base.BaseTopFragment;
import com.zensatix.education.app.source.bean.ChooseModel;
import com.zensatix.education.app.source.bean.Data;
import com.zensatix.education.app.source.bean.GradeScope;
import com.zensatix.education.app.source.bean.Subjects;
import com.zensatix.education.app.source.bean.Teacher;
import com.zensatix.education.app.source.bean.TeacherData;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.education.app.source.remote.FileApiRemoteDataSource;
import com.zensatix.education.app.source.remote.GradeScopeApiRemoteDataSource;
import com.zensatix.education.app.source.remote.SubjectApiRemoteDataSource;
import com.zensatix.education.app.source.remote.TeacherDataApiRemoteDataSource;
import com.zensatix.education.app.source.remote.UserApiRemoteDataSource;
import com.zensatix.education.app.utils.ErrorCodeUtils;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;
import com.zensatix.mobile.common.rxbus.RxBus;
import com.zensatix.mobile.common.rxbus.RxBusEvent;
import com.zensatix.mobile.common.util.Strings;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends BaseTopFragment and takes phoneScreenUtils, tipDialog, setRightButton, hideRightView,
 * setTipWord and hideTopBar from it. Text sizes and most view dimensions here are scaled through
 * phoneScreenUtils from design units.
 */
public class TeacherSettledFragment extends BaseTopFragment {


    @BindView(R.id.person_data)
    TextView person_data;

    @BindView(R.id.teacher_about)
    TextView teacher_about;

    @BindView(R.id.subject_text)
    TextView subject_text;

    @BindView(R.id.subject_deit_list)
    GridView subject_deit_list;

    @BindView(R.id.grade_price_text)
    TextView grade_price_text;

    @BindView(R.id.grade_list)
    ListView grade_list;

    @BindView(R.id.group_price)
    TextView group_price;

    @BindView(R.id.teacher_image)
    TextView teacher_image;

    @BindView(R.id.select_pic)
    RecyclerView select_pic;

    @BindView(R.id.image_text)
    LinearLayout image_text;

    @BindView(R.id.show_update)
    ConstraintLayout show_update;

    @BindView(R.id.certificate_image)
    TextView certificate_image;

    @BindView(R.id.teacher_detail_img)
    TextView teacher_detail_img;

    @BindView(R.id.select_mp)
    RecyclerView select_mp;

    @BindView(R.id.express_title)
    TextView express_title;

    @BindView(R.id.group_price_text)
    TextView group_price_text;

    @BindView(R.id.to_teacher_btn)
    Button to_teacher_btn;

    @BindView(R.id.update_btn)
    Button update_btn;

    @BindView(R.id.teacher_detail_img_text)
    TextView teacher_detail_img_text;

    @BindView(R.id.show_text)
    TextView show_text;

    @BindView(R.id.chech_image)
    ImageView chech_image;

    /**
     * Media for the teacher certification grid, shown by adapter and capped at five. It is passed
     * back into the picker so earlier picks stay ticked, and updateData splits it into
     * already-uploaded URLs and new local files, which go to the NTCE folder.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @BindView(R.id.scroll_view)
    ScrollView scroll_view;

    @BindView(R.id.teacher_image_text)
    TextView teacher_image_text;

    private GridImageAdapter adapter;

    @BindView(R.id.grade_price_text1)
    TextView grade_price_text1;

    @BindView(R.id.subject_right_text)
    TextView subject_right_text;

    @BindView(R.id.price_three)
    EditText price_three;

    @BindView(R.id.price_six)
    EditText price_six;

    @BindView(R.id.six_group_price)
    TextView six_group_price;

    @BindView(R.id.six_group)
    TextView six_group;

    @BindView(R.id.time_hour2)
    TextView time_hour2;

    @BindView(R.id.time_hour)
    TextView time_hour;

    @BindView(R.id.three_group)
    TextView three_group;

    @BindView(R.id.three_group_price)
    TextView three_group_price;

    @BindView(R.id.certificate_image_text)
    TextView certificate_image_text;

    @BindView(R.id.person_data_text)
    TextView person_data_text;

    /**
     * Media for the education certificate grid (adapterCertificate, at most two images); its new
     * files are uploaded last in the chain and their paths collected in teacherCertificatePic.
     */
    private List<LocalMedia> selectCertificateList = new ArrayList<>();

    /**
     * Media for the detail grid (adapterMp); its picker allows images and videos, up to ten items
     * with at most two videos, and new files are uploaded by uploadMpImage into teacherDetailPic.
     */
    private List<LocalMedia> selectMpList = new ArrayList<>();

    @BindView(R.id.certificate_select_pic)
    RecyclerView certificate_select_pic;

    @BindView(R.id.express_title_text)
    TextView express_title_text;

    private GradeScopeAdapter gradeScopeAdapter;

    private SubjectMiniAdapter subjectMiniAdapter;

    private GridImageAdapter adapterMp;

    @BindView(R.id.edit_money)
    EditText edit_money;

    /**
     * RxBus subscription opened by subscribe() during initView and disposed in close().
     */
    private Disposable subscription;

    /**
     * Teacher record from initDefeatData or, on a first application, from the response in
     * updateTeacherStatus; showPop reads its status and remarks and doUpdate sends its id.
     */
    private Teacher teacher;

    private GridImageAdapter adapterCertificate;

    @BindView(R.id.edit_detail_address)
    EditText edit_detail_address;

    //姓名
    @BindView(R.id.teacher_name_text)
    EditText teacher_name_text;

    //昵称
    @BindView(R.id.edit_nickname)
    EditText edit_nickname;

    //城市名
    @BindView(R.id.city_name)
    EditText city_name;

    @BindView(R.id.teacher_name)
    TextView teacher_name;

    @BindView(R.id.teacher_nickname)
    TextView teacher_nickname;

    @BindView(R.id.city)
    TextView city;
    //详细地址
    @BindView(R.id.detail_address)
    TextView detail_address;

    //年份
    @BindView(R.id.year)
    TextView year;
    //年份输入框
    @BindView(R.id.edit_year)
    EditText edit_year;
    //类型
    @BindView(R.id.type)
    TextView type;
    //类型选择
    //兼职在岗
    @BindView(R.id.choose_doing)
    Button choose_doing;
    //兼职在岗TextView
    @BindView(R.id.doing_text)
    TextView doing_text;
    //在校生兼职
    @BindView(R.id.choose_student)
    Button choose_student;
    //在校生兼职TextView
    @BindView(R.id.student_text)
    TextView student_text;
    //性别
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    //性别选择
    //男
    @BindView(R.id.choose_male)
    Button choose_male;
    //男性TextView
    @BindView(R.id.tv_male)
    TextView tv_male;
    //女
    @BindView(R.id.choose_female)
    Button choose_female;
    //女性TextView
    @BindView(R.id.tv_female)
    TextView tv_female;

    //收款
    @BindView(R.id.money_account)
    TextView money_account;

    @BindView(R.id.tv_academy)
    TextView tv_academy;

    @BindView(R.id.et_university_name)
    EditText et_university_name;

    @BindView(R.id.tv_education_background)
    TextView tv_education_background;

    @BindView(R.id.sp_education_background)
    Spinner sp_education_background;

    @BindView(R.id.et_education_background)
    EditText et_education_background;

    private ArrayAdapter<String> spinnerAdapter;

    /**
     * Education levels in spinner order. The spinner listener and setTeacherData both index into
     * this array, so positions 1 and 2 are what trigger the diploma-plus-student-card hint for
     * college students.
     */
    String[] ctype = new String[]{"本科", "硕士", "博士"};

    //经验描述
    @BindView(R.id.express_text)
    EditText express_text;


    /**
     * Blocks double submission: updateData clears it before any network work, and each failure
     * branch of the uploads, insertData and doUpdate sets it back; update_btn also restores it
     * when reopening the form.
     */
    private boolean canSubmit = true;

    /**
     * Application data, first the copy loaded in setTeacherData, later the fresh object built by
     * addTeacherData that doData completes and sends.
     */
    private TeacherData teacherData;

    //在职状态
    private String teacherType = "Incumbency";
    //性别
    private Integer gender = Constants.MALE;

    /**
     * Currently chosen education level, kept in step with the spinner and sent as is in the
     * submitted data; it starts at the first ctype entry.
     */
    private String education_background = "本科";

    /**
     * Server-relative picture paths for the three grids (teacherPic, teacherDetailPic,
     * teacherCertificatePic), rebuilt in updateData from already-uploaded entries and extended by
     * each upload step before doData copies them into teacherData.
     */
    private List<String> teacherPic = new ArrayList<>();

    private List<String> teacherDetailPic = new ArrayList<>();

    private List<String> teacherCertificatePic = new ArrayList<>();

    private List<LocalMedia> allImageLIst = new ArrayList<>();

    /**
     * Set once the loaded teacher has application data; makes checkUpdate ask for confirmation and
     * doData call doUpdate instead of insertData.
     */
    private boolean isUpdate = false;

    /**
     * Payout account edited through AddAccountActivity. Its key and value arrive on the
     * add_money_account_data event, and addTeacherData needs a non-null key before it will submit.
     */
    private Data accountDate = new Data();

    /**
     * Set when the fetched teacher has no application data; the update_view_settlde event then
     * blanks the form through reStartView instead of reloading status.
     */
    private boolean isInit = false;

    private boolean isFirst = true;

    /**
     * Opens the image-only picker for the certification grid with selectList passed in as the
     * current selection. The result replaces selectList wholesale and is pushed to adapter;
     * cancelling changes nothing.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(getActivity())
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                    .isWeChatStyle(false)// 是否开启微信图片选择风格
                    .isUseCustomCamera(false)// 是否使用自定义相机界面
                    .isWithVideoImage(true)// 图片和视频是否可以同选,只在ofAll模式下有效
                    .maxSelectNum(5)// 最大图片选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回 会在Result callback返回一个空的LocalMedia
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .enablePreviewAudio(true) // 是否可播放音频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(false)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .queryMaxFileSize(2)// 只查多少M以内的图片、视频、音频  单位M
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .cutOutQuality(90)// 裁剪输出质量 默认100
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // Replacing rather than merging means the grid ends up showing exactly
                            // the items the picker returned, so deselected items vanish.
                            selectList = result;
                            // Logs each item's compression, crop, original and Android Q paths to
                            // standard output; no state changes here.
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
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    };

    /**
     * Same flow for the detail grid, but ofAll lets videos be picked too; the ten-item cap matches
     * setSelectMax(10) in initselectMinPic and at most two of them may be videos.
     */
    private GridImageAdapter.onAddPicClickListener onAddMpPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(getActivity())
                    .openGallery(PictureMimeType.ofAll())
                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                    .isWeChatStyle(false)// 是否开启微信图片选择风格
                    .isUseCustomCamera(false)// 是否使用自定义相机界面
                    .isWithVideoImage(true)// 图片和视频是否可以同选,只在ofAll模式下有效
                    .queryMaxFileSize(2)
                    .maxSelectNum(10)// 最大图片选择数量 int
                    .maxVideoSelectNum(2)
                    .imageSpanCount(4)// 每行显示个数 int
                    .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回 会在Result callback返回一个空的LocalMedia
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .enablePreviewAudio(true) // 是否可播放音频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(false)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .selectionMedia(selectMpList)// 是否传入已选图片 List<LocalMedia> list
                    .cutOutQuality(90)// 裁剪输出质量 默认100
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // The picker's list becomes selectMpList and is handed to adapterMp
                            // before the redraw, mirroring the certification picker.
                            selectMpList = result;
                            for (LocalMedia media : selectMpList) {
                                System.out.println("是否压缩:" + media.isCompressed());
                                System.out.println("压缩:" + media.getCompressPath());
                                System.out.println("原图:" + media.getPath());
                                System.out.println("是否裁剪:" + media.isCut());
                                System.out.println("裁剪:" + media.getCutPath());
                                System.out.println("是否开启原图:" + media.isOriginal());
                                System.out.println("原图路径:" + media.getOriginalPath());
                                System.out.println("Android Q 特有Path:" + media.getAndroidQToPath());
                            }
                            adapterMp.setList(selectMpList);
                            adapterMp.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    };

    /**
     * Certificate picker: images only, two at most, matching setSelectMax(2) in
     * initCertificatePic; the result replaces selectCertificateList.
     */
    private GridImageAdapter.onAddPicClickListener onAddCertificatePicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(getActivity())
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                    .isWeChatStyle(false)// 是否开启微信图片选择风格
                    .isUseCustomCamera(false)// 是否使用自定义相机界面
                    .isWithVideoImage(false)// 图片和视频是否可以同选,只在ofAll模式下有效
                    .maxSelectNum(2)// 最大图片选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回 会在Result callback返回一个空的LocalMedia
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .enablePreviewAudio(true) // 是否可播放音频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(false)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .queryMaxFileSize(2)// 只查多少M以内的图片、视频、音频  单位M
                    .selectionMedia(selectCertificateList)// 是否传入已选图片 List<LocalMedia> list
                    .cutOutQuality(90)// 裁剪输出质量 默认100
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            selectCertificateList = result;
                            for (LocalMedia media : selectCertificateList) {
                                System.out.println("是否压缩:" + media.isCompressed());
                                System.out.println("压缩:" + media.getCompressPath());
                                System.out.println("原图:" + media.getPath());
                                System.out.println("是否裁剪:" + media.isCut());
                                System.out.println("裁剪:" + media.getCutPath());
                                System.out.println("是否开启原图:" + media.isOriginal());
                                System.out.println("原图路径:" + media.getOriginalPath());
                                System.out.println("Android Q 特有Path:" + media.getAndroidQToPath());
                            }
                            adapterCertificate.setList(selectCertificateList);
                            adapterCertificate.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    };


    @Override
    public String initTitle() {
        // When the arguments carry isActivity set to true the top bar is hidden; the same title is
        // returned either way, and with no arguments the bar stays.
        if (getArguments() != null) {
            if (getArguments().getBoolean("isActivity", false))
                hideTopBar();
        }
        return "老师入驻";
    }

    @Override
    public void close() {
        // The null and isDisposed checks make repeated calls harmless and cover a close before
        // initView subscribed.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public boolean showLeftView() {
        return false;
    }

    @Override
    public View initContentView() {
        // Inflates without a parent and binds the @BindView fields to this view; every view field
        // stays null until this has run.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_other, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Blanks the form for a new application: clears the text fields, the payout account and the
     * education spinner, gives the three grids new empty lists, refetches subjects and grade
     * scopes and rebinds the grids.
     */
    public void reStartView() {
        teacher_name_text.setText("");
        edit_nickname.setText("");
        edit_detail_address.setText("");
        edit_year.setText("");
        edit_money.setText("");
        accountDate = new Data();
        price_three.setText("");
        price_six.setText("");
        express_text.setText("");
        et_university_name.setText("");
        sp_education_background.setSelection(0);
        education_background = "本科";

        // The init calls that follow hand these new lists to the adapters, so the grids are
        // redrawn empty and the pickers open with nothing preselected.
        selectList = new ArrayList<>();
        selectMpList = new ArrayList<>();
        selectCertificateList = new ArrayList<>();

        initSubjectData();
        // This also refetches the teacher record once grade scopes load, through
        // initGradeScopeData and initDefeatData.
        initGradeScopeData();
        initWidget();
        initselectMinPic();
        initCertificatePic();
    }

    public Teacher getTeacher() {
        return this.teacher;
    }

    /**
     * Order matters here: sizes and the spinner, the name filter, the RxBus subscription, then the
     * four adapters, which must exist before the loaders and grid init methods use them, then the
     * submit button and the choice listeners.
     */
    @Override
    protected void initView() {
        // The form starts visible with the status panel hidden; showPop reverses this once a saved
        // application is found.
        image_text.setVisibility(View.GONE);
        show_update.setVisibility(View.GONE);
        scroll_view.setVisibility(View.VISIBLE);

        person_data.setTextSize(phoneScreenUtils.getBigTextSize());
        teacher_about.setTextSize(phoneScreenUtils.getBigTextSize());
        subject_text.setTextSize(phoneScreenUtils.getBigTextSize());
        grade_price_text.setTextSize(phoneScreenUtils.getBigTextSize());
        group_price.setTextSize(phoneScreenUtils.getBigTextSize());
        teacher_image.setTextSize(phoneScreenUtils.getBigTextSize());
        certificate_image.setTextSize(phoneScreenUtils.getBigTextSize());
        teacher_detail_img.setTextSize(phoneScreenUtils.getBigTextSize());
        express_title.setTextSize(phoneScreenUtils.getBigTextSize());
        edit_nickname.setTextSize(phoneScreenUtils.getNormalTextSize());
        teacher_name.setTextSize(phoneScreenUtils.getNormalTextSize());
        teacher_nickname.setTextSize(phoneScreenUtils.getNormalTextSize());
        teacher_name_text.setTextSize(phoneScreenUtils.getNormalTextSize());
        tv_academy.setTextSize(phoneScreenUtils.getNormalTextSize());
        et_university_name.setTextSize(phoneScreenUtils.getNormalTextSize());
        tv_education_background.setTextSize(phoneScreenUtils.getNormalTextSize());
        et_education_background.setTextSize(phoneScreenUtils.getNormalTextSize());
        spinnerAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, ctype);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_education_background.setAdapter(spinnerAdapter);
        sp_education_background.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a level stores it, then sets the certificate hint: a college student at
                // position 1 or 2 is asked for a diploma plus a current student card, one at
                // position 0 for a student card only, and anyone else for a diploma.
                education_background = ctype[position];
                if (teacherType.equals("CollegeStudent")) {
                    if (position == 1 || position == 2) {
                        certificate_image_text.setText("提交毕业证以及最新的学生证");
                    } else {
                        certificate_image_text.setText("提交学生证");
                    }
                } else {
                    certificate_image_text.setText("提交毕业证书");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // 姓名只允许输入字母和汉字
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
            // An inserted chunk is kept (null) only if all of it matches the class of ASCII
            // letters, the pipe character and the CJK range U+4E00 to U+9FA5; otherwise an empty
            // string drops the whole chunk, so pasting "Li 3" inserts nothing. A deletion has an
            // empty source, which fails the + and returns empty, so deleting still works.
            Pattern pattern = Pattern.compile("[a-zA-Z|\u4e00-\u9fa5]+");
            Matcher matcher = pattern.matcher(source.toString());
            if (!matcher.matches()) {
                return "";
            } else {
                return null;
            }
        };
        // setFilters replaces the field's whole filter array, so this filter is the only one on
        // the name field.
        teacher_name_text.setFilters(new InputFilter[]{inputFilter});

        city.setTextSize(phoneScreenUtils.getNormalTextSize());
        city_name.setTextSize(phoneScreenUtils.getNormalTextSize());
        // The city field cannot take focus, so it cannot be typed into directly on screen.
        city_name.setFocusable(false);
        detail_address.setTextSize(phoneScreenUtils.getNormalTextSize());
        edit_detail_address.setTextSize(phoneScreenUtils.getNormalTextSize());
        year.setTextSize(phoneScreenUtils.getNormalTextSize());
        edit_year.setTextSize(phoneScreenUtils.getNormalTextSize());
        type.setTextSize(phoneScreenUtils.getNormalTextSize());
        tv_sex.setTextSize(phoneScreenUtils.getNormalTextSize());
        doing_text.setTextSize(phoneScreenUtils.getNormalTextSize());
        tv_male.setTextSize(phoneScreenUtils.getNormalTextSize());
        student_text.setTextSize(phoneScreenUtils.getNormalTextSize());
        tv_female.setTextSize(phoneScreenUtils.getNormalTextSize());
        money_account.setTextSize(phoneScreenUtils.getNormalTextSize());
        edit_money.setTextSize(phoneScreenUtils.getNormalTextSize());
        three_group.setTextSize(phoneScreenUtils.getNormalTextSize());
        three_group_price.setTextSize(phoneScreenUtils.getNormalTextSize());
        time_hour2.setTextSize(phoneScreenUtils.getNormalTextSize());
        time_hour.setTextSize(phoneScreenUtils.getNormalTextSize());
        six_group_price.setTextSize(phoneScreenUtils.getNormalTextSize());
        six_group.setTextSize(phoneScreenUtils.getNormalTextSize());
        express_text.setTextSize(phoneScreenUtils.getNormalTextSize());
        price_three.setTextSize(phoneScreenUtils.getSmallTextSize());
        price_six.setTextSize(phoneScreenUtils.getSmallTextSize());
        // Both price boxes get a fixed scaled size of 159 by 72 design units.
        price_three.getLayoutParams().width = phoneScreenUtils.getScale(159);
        price_three.getLayoutParams().height = phoneScreenUtils.getScale(72);
        price_six.getLayoutParams().width = phoneScreenUtils.getScale(159);
        price_six.getLayoutParams().height = phoneScreenUtils.getScale(72);

        express_title_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        teacher_detail_img_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        teacher_image_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        certificate_image_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        group_price_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        grade_price_text1.setTextSize(phoneScreenUtils.getSmallTextSize());
        person_data_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        subject_right_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        subscribe();
        // The three image adapters differ only in the add-picture listener, which decides which
        // picker opens and which list its result fills.
        adapter = new GridImageAdapter(getContext(), phoneScreenUtils, onAddPicClickListener);
        gradeScopeAdapter = new GradeScopeAdapter(getContext(), phoneScreenUtils);
        subjectMiniAdapter = new SubjectMiniAdapter(getContext(), phoneScreenUtils);
        adapterMp = new GridImageAdapter(getContext(), phoneScreenUtils, onAddMpPicClickListener);
        adapterCertificate = new GridImageAdapter(getContext(), phoneScreenUtils, onAddCertificatePicClickListener);
        // Subjects and grade scopes load independently; only the grade-scope request goes on to
        // fetch the saved application.
        initSubjectData();
        initGradeScopeData();
        initWidget();
        initselectMinPic();
        initCertificatePic();
        // Shows a not-logged-in toast when the stored user is null, then calls checkUpdate, which
        // runs its own login check through Utils.checkLogin.
        setRightButton("提交", view -> {
            new ApplicationLocalDataSource().getUser().subscribe(
                    users -> {
                        if (users == null) {
                            MainApplication.showToast("您还没有登录，请登录后操作！");
                            return;
                        }
                    }
            );
            checkUpdate();
        });

        // The two work-type buttons act as a radio pair by swapping backgrounds; teacherType is
        // the value sent, and the certificate hint follows the same rules as the spinner listener.
        choose_doing.setOnClickListener(view -> {
            choose_doing.setBackground(getResources().getDrawable(R.drawable.choose, null));
            choose_student.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            certificate_image_text.setText("提交毕业证书");
            teacherType = "Incumbency";
        });

        choose_student.setOnClickListener(view -> {
            choose_student.setBackground(getResources().getDrawable(R.drawable.choose, null));
            choose_doing.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            if (education_background.equals("本科")) {
                certificate_image_text.setText("提交学生证");
            } else {
                certificate_image_text.setText("提交毕业证以及最新的学生证");
            }
            teacherType = "CollegeStudent";
        });

        // Gender buttons form a second radio pair; gender starts at Constants.MALE and is sent as
        // is.
        choose_male.setOnClickListener(view -> {
            choose_male.setBackground(getResources().getDrawable(R.drawable.choose, null));
            choose_female.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            gender = Constants.MALE;
        });

        choose_female.setOnClickListener(view -> {
            choose_female.setBackground(getResources().getDrawable(R.drawable.choose, null));
            choose_male.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            gender = Constants.FEMALE;
        });

        // Opens AddAccountActivity with the current account as the "data" extra; the edited values
        // come back through the add_money_account_data event, not an activity result.
        edit_money.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), AddAccountActivity.class);
            intent.putExtra("data", accountDate);
            startActivity(intent);
        });
    }

    private void subscribe() {
        // Listens on the app-wide RxBus for two tags; events with a null or other tag are ignored,
        // and errors or completion are only logged.
        subscription = RxBus.getInstance().toObservable(RxBusEvent.class)
                .compose(RxBus.ApplySchedulers())
                .subscribe(actionEvent -> {
                    if (actionEvent.getTag() != null) {
                        if (actionEvent.getTag().equals("add_money_account_data")) {
                            // The payload is cast to Data and its key and value copied into
                            // accountDate, so the same object is sent to AddAccountActivity next
                            // time; the field shows key:value.
                            Data data = (Data) actionEvent.getData();
                            accountDate.setKey(data.getKey());
                            accountDate.setValue(data.getValue());
                            edit_money.setText(data.getKey() + ":" + data.getValue());
                        } else if (actionEvent.getTag().equals("update_view_settlde")) {
                            // A first-time applicant gets a blank form again; an existing
                            // applicant gets a status reload, which only runs once setTeacherData
                            // has set teacherData.
                            if (isInit) {
                                reStartView();
                            } else {
                                if (teacherData != null) {
                                    updateTeacherStatus();
                                }
                            }

                        }
                    }
                }, throwable -> Log.e("rxBus", "error: " + throwable), () -> Log.e("rxBus", "completed!!"));
    }

    /**
     * Fetches the teacher by id; result 0 is success. A null TeacherData or a null data id means
     * no application yet and sets isInit, leaving the form open; otherwise setTeacherData shows
     * status and fills the form. Other result codes are turned into a message by ErrorCodeUtils.
     */
    private void initDefeatData(Integer TeacherId) {
        TeacherDataApiRemoteDataSource.getInstance().getByteacherId(TeacherId)
                .subscribe(result -> {
                    if (result.getResult() == 0) {
                        teacher = result.getData();
                        if (result.getData().getTeacherData() == null || result.getData().getTeacherData().getTeacherDataId() == null) {
                            isInit = true;
                        } else {
                            setTeacherData();
                        }
                    } else
                        MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
                }, throwable -> {
                    throwable.printStackTrace();
                    // The network layer's exact no-network message is shown as is and anything
                    // else gets a generic failure toast; the other requests in this class, except
                    // the uploads, do the same.
                    if (Objects.equals(throwable.getMessage(), "无网络,请检查网络")) {
                        MainApplication.showToast("无网络,请检查网络");
                    } else {
                        MainApplication.showToast("加载老师信息失败");
                    }
                });
    }


    /**
     * Switches to the status panel: posts hide_submmit, hides the right button, chooses image,
     * text and buttons from teacherStatus, and wires update_btn to reopen the form.
     */
    private void showPop() {
        RxBus.getInstance().post(RxBusEvent.newInstance("hide_submmit", null));
        show_text.setTextSize(phoneScreenUtils.getBigTextSize());
        chech_image.getLayoutParams().width = phoneScreenUtils.getScale(335);
        chech_image.getLayoutParams().height = phoneScreenUtils.getScale(335);
        update_btn.setTextSize(phoneScreenUtils.getBigTextSize());
        to_teacher_btn.setTextSize(phoneScreenUtils.getBigTextSize());
        to_teacher_btn.setVisibility(View.GONE);
        hideRightView();
        // Status 1 or 2 means pending approval with no update button; 3 is rejected, showing the
        // remarks and allowing an update; 0 is approved, allowing an update plus a switch button
        // when the stored identity is not teacher; any other value reads as a closed account.
        if (teacher.getTeacherStatus() == 1 || teacher.getTeacherStatus() == 2) {
            chech_image.setImageDrawable(getResources().getDrawable(
                    R.drawable.check_doing
            ));
            show_text.setText("正在审核中，将会在1-3个工作日内完成审核，请耐心等待");
            update_btn.setVisibility(View.GONE);
        } else if (teacher.getTeacherStatus() == 3) {
            chech_image.setImageDrawable(getResources().getDrawable(
                    R.drawable.check_fail
            ));
            show_text.setText(teacher.getTeacherRemarks());
            update_btn.setVisibility(View.VISIBLE);
        } else if (teacher.getTeacherStatus() == 0) {
            show_text.setText("您的申请已通过");
            chech_image.setImageDrawable(getResources().getDrawable(
                    R.drawable.check_success
            ));
            update_btn.setVisibility(View.VISIBLE);
            if (!new BasicsUserLocalDataSource().getIdentity().equals("teacher")) {
                to_teacher_btn.setVisibility(View.VISIBLE);
                to_teacher_btn.setOnClickListener(v -> {
                    // The switch button only posts to_change on the bus.
                    RxBus.getInstance().post(RxBusEvent.newInstance("to_change", null));
                });
            }
        } else {
            show_text.setText("您的账号已注销");
            chech_image.setImageDrawable(getResources().getDrawable(
                    R.drawable.check_fail
            ));
            update_btn.setVisibility(View.GONE);
        }


        // Reopening the form restores canSubmit, posts show_submmit and re-adds the same submit
        // action as initView, since the right button was hidden above.
        update_btn.setOnClickListener(v -> {
            show_update.setVisibility(View.GONE);
            scroll_view.setVisibility(View.VISIBLE);
            canSubmit = true;
            RxBus.getInstance().post(RxBusEvent.newInstance("show_submmit", null));
            setRightButton("提交", view -> {
                new ApplicationLocalDataSource().getUser().subscribe(
                        users -> {
                            if (users == null) {
                                MainApplication.showToast("您还没有登录，请登录后操作！");
                                return;
                            }
                        }
                );
                checkUpdate();
            });
        });

        // Once the panel shows, scroll_view is hidden, and that hidden state is what makes
        // checkUpdate refuse to save.
        show_update.setVisibility(View.VISIBLE);
        scroll_view.setVisibility(View.GONE);
        image_text.setVisibility(View.VISIBLE);

    }

    /**
     * Fills the form from the fetched application. showPop runs first, so the status panel is up
     * while the hidden form is loaded for a later update.
     */
    private void setTeacherData() {
        showPop();
        teacherData = teacher.getTeacherData();
        // Marks this as an update, so later submits go through the confirmation and doUpdate.
        if (teacherData != null)
            isUpdate = true;
        teacher_name_text.setText(teacherData.getTeacherDataName());

        edit_nickname.setText(teacherData.getTeacherDataNickname());

        city_name.setText(teacherData.getTeacherDataCity());

        edit_detail_address.setText(teacherData.getTeacherDataAddress());

        et_university_name.setText(teacherData.getSchool());
        if (teacherData.getEducationalBackground() != null) {
            education_background = teacherData.getEducationalBackground();
            // Selects the spinner item whose text equals the stored level; a value not in ctype
            // leaves the spinner as it was while education_background still holds the stored text.
            for (int i = 0; i < ctype.length; i++) {
                if (education_background.equals(ctype[i])) {
                    sp_education_background.setSelection(i);
                }
            }
        }

        if (teacherData.getTeacherDataClassify() != null) {
            // Any classify value other than Incumbency is treated as CollegeStudent, with the hint
            // again chosen by education level.
            if (teacherData.getTeacherDataClassify().equals("Incumbency")) {
                choose_doing.setBackground(getResources().getDrawable(R.drawable.choose, null));
                choose_student.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
                certificate_image_text.setText("提交毕业证书");
                teacherType = "Incumbency";
            } else {
                choose_student.setBackground(getResources().getDrawable(R.drawable.choose, null));
                choose_doing.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
                if (education_background.equals("本科")) {
                    certificate_image_text.setText("提交学生证");
                } else {
                    certificate_image_text.setText("提交毕业证以及最新的学生证");
                }
                teacherType = "CollegeStudent";
            }
        }

        if (teacherData.getTeacherGender() != null) {
            // A stored gender replaces the default and lights the matching button; with none
            // stored the current choice stays.
            gender = teacherData.getTeacherGender();
            if (gender == Constants.MALE) {
                choose_male.setBackground(getResources().getDrawable(R.drawable.choose, null));
                choose_female.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            } else {
                choose_female.setBackground(getResources().getDrawable(R.drawable.choose, null));
                choose_male.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            }

        }

        if (teacherData.getTeacherDataSixGroupHourPrice() != null) {
            // Prices are stored in thousandths and shown in whole units by integer division:
            // 150500 shows as "150", the inverse of the *1000 in addTeacherData.
            price_six.setText(String.valueOf(teacherData.getTeacherDataSixGroupHourPrice() / 1000));
        }

        if (teacherData.getTeacherDataThreeGroupHourPrice() != null) {
            price_three.setText(String.valueOf(teacherData.getTeacherDataThreeGroupHourPrice() / 1000));
        }

        if (teacherData.getTeacherDataSeniority() != null) {
            // Years of experience are shown as stored, with no scaling.
            edit_year.setText(String.valueOf(teacherData.getTeacherDataSeniority()));
        }

        if (teacherData.getSubjectsId() != null) {
            // Restores the chosen subject in the subject grid.
            subjectMiniAdapter.setSelect(teacherData.getSubjectsId());
        }

        // The grade adapter gets the stored grade scope plus its hour price in whole units, e.g.
        // 80000 stored gives "80" in that grade's price box.
        if (teacherData.getGradeScopeId() != null) {
            String hourPrice = String.valueOf(teacherData.getTeacherDataHourPrice() / 1000);
            System.out.println("ck>>>>>>>>>>" + hourPrice);
            gradeScopeAdapter.setSelect(teacherData.getGradeScopeId(), hourPrice);
        }

        // The path lists now point at the server's lists; updateData rebuilds them before any
        // submit, so these only hold until then.
        teacherPic = new ArrayList<>();
        teacherDetailPic = new ArrayList<>();
        teacherCertificatePic = new ArrayList<>();

        teacherPic = teacherData.getTeacherDataTeacherCertificationList();

        teacherCertificatePic = teacherData.getEducationalBackgroundImageList();

        teacherDetailPic = teacherData.getTeacherDataPictureList();

        if (teacherData.getTeacherDataMoneyAccountList() != null) {
            // Each stored account overwrites accountDate in turn, so with several accounts the
            // last one is kept and shown.
            teacherData.getTeacherDataMoneyAccountList().forEach(data -> {
                accountDate.setKey(data.getKey());
                accountDate.setValue(data.getValue());
                edit_money.setText(accountDate.getKey() + ":" + accountDate.getValue());
            });
        }

        express_text.setText(teacherData.getTeacherDataExperience());

        // Stored pictures become LocalMedia whose path is the full image URL from
        // CompanyNetworkManager.getImageUrl; those paths contain "http", which updateData uses to
        // tell them from new local files.
        if (teacherData.getTeacherDataPictureList() != null) {
            teacherData.getTeacherDataPictureList().forEach(url -> {
                LocalMedia media = new LocalMedia();

                media.setPath(CompanyNetworkManager.getImageUrl(url));
                selectMpList.add(media);
            });
        }

        // Each grid's adapter is redrawn after its list is filled; the certification and
        // certificate grids follow the same pattern below.
        adapterMp.notifyDataSetChanged();

        if (teacherData.getTeacherDataTeacherCertificationList() != null) {
            teacherData.getTeacherDataTeacherCertificationList().forEach(url -> {
                LocalMedia media = new LocalMedia();

                media.setPath(CompanyNetworkManager.getImageUrl(url));
                selectList.add(media);
            });
        }

        adapter.notifyDataSetChanged();

        if (teacherData.getEducationalBackgroundImageList() != null) {
            teacherData.getEducationalBackgroundImageList().forEach(url -> {
                LocalMedia media = new LocalMedia();

                media.setPath(CompanyNetworkManager.getImageUrl(url));
                selectCertificateList.add(media);
            });
        }
        adapterCertificate.notifyDataSetChanged();
    }

    public void checkUpdate() {
        // Saving needs a login, the form showing and no submit in flight. An update asks for
        // confirmation first because changes send the application back for approval; a new
        // application goes straight on, and any other state shows a cannot-save alert.
        if (!Utils.checkLogin(getContext()))
            return;
        if (scroll_view.getVisibility() == View.VISIBLE && canSubmit) {
            if (isUpdate) {
                Utils.showAlert(getContext(), "温馨提示", "确定修改吗？修改之后需重新审核", "确定", o -> {
                    addTeacherData();
                });
            } else {
                addTeacherData();
            }
        } else {
            Utils.showAlert(getContext(), "温馨提示", "不可保存", "确定", o -> {
            });
        }
    }

    public void addTeacherData() {
        // Validates top to bottom into a fresh TeacherData: name, nickname, city, address, years,
        // school, grade price, group prices, account. The first empty or out-of-range field shows
        // a toast and stops, so nothing is sent.
        teacherData = new TeacherData();

        if (Strings.isNullOrEmpty(teacher_name_text.getText().toString())) {
            MainApplication.showToast("必填项不可为空【姓名】");
            return;
        } else {
            teacherData.setTeacherDataName(teacher_name_text.getText().toString());
        }

        if (Strings.isNullOrEmpty(edit_nickname.getText().toString())) {
            MainApplication.showToast("必填项不可为空【昵称】");
            return;
        } else {
            teacherData.setTeacherDataNickname(edit_nickname.getText().toString());
        }

        teacherData.setTeacherGender(gender);

        if (Strings.isNullOrEmpty(city_name.getText().toString())) {
            MainApplication.showToast("必填项不可为空【所在城市】");
            return;
        } else {
            teacherData.setTeacherDataCity(city_name.getText().toString());
        }

        if (Strings.isNullOrEmpty(edit_detail_address.getText().toString())) {
            MainApplication.showToast("必填项不可为空【详细地址】");
            return;
        } else {
            teacherData.setTeacherDataAddress(edit_detail_address.getText().toString());
        }

        if (Strings.isNullOrEmpty(edit_year.getText().toString())) {
            MainApplication.showToast("必填项不可为空【教龄】");
            return;
        } else {
            // Empty years were rejected just above, so checkData's "0" fallback does not come into
            // play here.
            teacherData.setTeacherDataSeniority(Integer.valueOf(checkData(edit_year.getText().toString(), "0")));
        }

        teacherData.setTeacherDataClassify(teacherType);
        if (Strings.isNullOrEmpty(et_university_name.getText().toString())) {
            MainApplication.showToast("必填项不可为空【毕业/在读院校】");
            return;
        } else {
            teacherData.setSchool(et_university_name.getText().toString());
        }
        teacherData.setEducationalBackground(education_background);

        // Reads the price box the grade adapter maps to its selected index, so only the selected
        // grade scope's price is checked and sent.
        if (Strings.isNullOrEmpty(gradeScopeAdapter.getPriceMap().get(gradeScopeAdapter.getSelectIndex()).getText().toString())) {
            MainApplication.showToast("必填项不可为空【价格】");
            return;
        } else {
            String pricestr = gradeScopeAdapter.getPriceMap().get(gradeScopeAdapter.getSelectIndex()).getText().toString();
            // The length test short-circuits, so parseInt sees at most four characters: "20000"
            // fails on length, "2001" on value, "2000" passes. On failure the box is set to 2000
            // and submission stops so the user can confirm.
            if (pricestr.length() > 4 || Integer.parseInt(checkData(pricestr, "0")) > 2000) {
                MainApplication.showToast("价格不能大于2000");
                gradeScopeAdapter.getPriceMap().get(gradeScopeAdapter.getSelectIndex()).setText("2000");
                return;
            }
            // Stored in thousandths: 150 entered becomes 150000.
            teacherData.setTeacherDataHourPrice(Integer.parseInt(checkData(pricestr, "0"))*1000);
        }

        // The grade adapter's selected index is sent as the grade scope id and the subject
        // adapter's selection as the subject id.
        teacherData.setGradeScopeId(gradeScopeAdapter.getSelectIndex());

        teacherData.setSubjectsId(subjectMiniAdapter.getSelectIndex());
        // Group prices are optional: an empty box becomes 0 through checkData, and the same
        // four-character and 2000 caps apply; "300" sends 300000 and an empty box sends 0.
        String six = price_six.getText().toString();
        if (six.length() > 4 || Integer.parseInt(checkData(six, "0")) > 2000) {
            MainApplication.showToast("六人团价格不能大于2000");
            price_six.setText("2000");
            return;
        }

        teacherData.setTeacherDataSixGroupHourPrice(Integer.valueOf(checkData(six, "0")) * 1000);
        String three = price_three.getText().toString();
        if (three.length() > 4 || Integer.parseInt(checkData(three, "0")) > 2000) {
            MainApplication.showToast("三人团价格不能大于2000");
            price_three.setText("2000");
            return;
        }
        teacherData.setTeacherDataThreeGroupHourPrice(Integer.valueOf(checkData(three, "0")) * 1000);

        teacherData.setTeacherDataExperience(express_text.getText().toString());

        teacherData.setUserId(new BasicsUserLocalDataSource().getUserId());

        List<Data> list = new ArrayList<>();
        // The list holds at most accountDate; a null key means no account was picked, the one way
        // this check fails.
        if (accountDate.getKey() != null)
            list.add(accountDate);

        if (list.size() == 0) {
            MainApplication.showToast("必填项不可为空【收款账号】");
            return;
        } else {
            teacherData.setTeacherDataMoneyAccountList(list);
        }

        updateData();
    }

    private void updateData() {
        // Clears canSubmit, rebuilds the three path lists from entries already on the server, then
        // starts the first upload step that has new local files. Each step passes on to the next
        // step with files, the last reaching doData; with no new files at all doData runs right
        // away.
        canSubmit = false;
        teacherPic = new ArrayList<>();
        teacherDetailPic = new ArrayList<>();
        teacherCertificatePic = new ArrayList<>();

        List<File> imgList = new ArrayList<>();

        // 已上传的图片只保留服务器上的相对路径
        selectList.stream().filter(localMedia -> localMedia.getPath().contains("http")).forEach(localMedia -> {
            // Removes the fixed download prefix and separator, so "<prefix>/teacher/7/NTCE/a.jpg"
            // goes back as "teacher/7/NTCE/a.jpg", the same form the upload steps produce.
            teacherPic.add(localMedia.getPath().replace("https://www.school.example/education/download" + File.separator, ""));
        });

        selectMpList.stream().filter(localMedia -> localMedia.getPath().contains("http")).forEach(localMedia -> {
            teacherDetailPic.add(localMedia.getPath().replace("https://www.school.example/education/download" + File.separator, ""));
        });

        selectCertificateList.stream().filter(localMedia -> localMedia.getPath().contains("http")).forEach(localMedia -> {
            teacherCertificatePic.add(localMedia.getPath().replace("https://www.school.example/education/download" + File.separator, ""));
        });


        String version = Build.VERSION.RELEASE;  //手机系统版本

        selectList.stream().filter(localMedia -> !localMedia.getPath().contains("http")).forEach(localMedia -> {
            // On a device whose release string is exactly "10", the picker's Android Q path is
            // used; "10.0" or any other value takes the real file path, as the plain path is a
            // content URI from Android 10 on.
            if ("10".equals(version)) {
                imgList.add(new File(localMedia.getAndroidQToPath()));
            } else {
                imgList.add(new File(localMedia.getRealPath()));
            }
        });
        // Certification files go first; without any, detail files are tried, then certificate
        // files, the same hand-on order the upload callbacks use after success.
        if (imgList.size() > 0) {
            // 上传教师资格证信息
            uploadImage(imgList);
        } else {
            List<File> imgMpList = new ArrayList<>();
            selectMpList.stream().filter(localMedia -> !localMedia.getPath().contains("http")).forEach(localMedia -> {
                if ("10".equals(version)) {
                    imgMpList.add(new File(localMedia.getAndroidQToPath()));
                } else {
                    imgMpList.add(new File(localMedia.getRealPath()));
                }
            });
            if (imgMpList.size() > 0) {
                uploadMpImage(imgMpList);
            } else {
                List<File> imgCerList = new ArrayList<>();
                selectCertificateList.stream().filter(localMedia -> !localMedia.getPath().contains("http")).forEach(localMedia -> {
                    if ("10".equals(version)) {
                        imgCerList.add(new File(localMedia.getAndroidQToPath()));
                    } else {
                        imgCerList.add(new File(localMedia.getRealPath()));
                    }
                });
                if (imgCerList.size() > 0) {
                    uploadCertificateImage(imgCerList);
                } else {
                    doData();
                }
            }
        }
    }

    /**
     * Copies the path lists into teacherData; each now holds kept server paths followed by newly
     * uploaded ones. isUpdate picks doUpdate or insertData.
     */
    private void doData() {
        teacherData.setTeacherDataTeacherCertificationList(teacherPic);
        teacherData.setTeacherDataPictureList(teacherDetailPic);
        teacherData.setEducationalBackgroundImageList(teacherCertificatePic);

        if (isUpdate) {
            doUpdate();
        } else {
            insertData();
        }
    }

    /**
     * Sends the edited data under the loaded teacher's id. On success the status is reloaded,
     * which shows the status panel, and update_mine_fragment_data is posted; canSubmit stays false
     * then. A nonzero result shows the server message and allows resubmitting.
     */
    private void doUpdate() {
        tipDialog.show();
        TeacherDataApiRemoteDataSource.getInstance().updataTeacherData(teacher.getTeacherId(), teacherData)
                .subscribe(result -> {
                    tipDialog.dismiss();
                    if (result.getResult() == 0) {
                        MainApplication.showToast("更新成功");
                        updateTeacherStatus();
                        RxBus.getInstance().post(RxBusEvent.newInstance("update_mine_fragment_data", null));
                    } else {
                        MainApplication.showToast(result.getMessage());
                        canSubmit = true;
                    }
                }, throwable -> {
                    tipDialog.dismiss();
                    throwable.printStackTrace();
                    canSubmit = true;
                    if (Objects.equals(throwable.getMessage(), "无网络,请检查网络")) {
                        MainApplication.showToast("无网络,请检查网络");
                    } else {
                        MainApplication.showToast("更新失败");
                    }
                });
    }

    private void updateUser() {
        // Re-selects the identity already stored locally for this user and saves the returned user
        // through ApplicationLocalDataSource; a success without data shows a user-info error.
        ChooseModel chooseModel = new ChooseModel();
        chooseModel.setUserType(new BasicsUserLocalDataSource().getIdentity());
        chooseModel.setUserId(new BasicsUserLocalDataSource().getUserId());
        UserApiRemoteDataSource.getInstance().choose(chooseModel)
                .subscribe(
                        result -> {
                            if (result.getResult() == 0) {
                                if (result.getData() != null)
                                    new ApplicationLocalDataSource().saveUser(result.getData());
                                else
                                    MainApplication.showToast("用户信息错误");
                            } else
                                MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
                        }, throwable -> {
                            if (Objects.equals(throwable.getMessage(), "无网络,请检查网络")) {
                                MainApplication.showToast("无网络,请检查网络");
                            } else {
                                MainApplication.showToast("选择失败");
                            }
                        }
                );
    }


    private void updateTeacherStatus() {
        // Selects the teacher identity for the current user, copies the returned teacher's status
        // and remarks into teacher, shows the status panel and then refreshes the stored user
        // through updateUser.
        ChooseModel chooseModel = new ChooseModel();
        chooseModel.setUserType("teacher");
        chooseModel.setUserId(new BasicsUserLocalDataSource().getUserId());
        UserApiRemoteDataSource.getInstance().choose(chooseModel)
                .subscribe(
                        result -> {
                            if (result.getResult() == 0) {
                                if (result.getData() != null) {
                                    //修改老师状态和备注
                                    // a first application has no teacher loaded yet
                                    if (teacher == null) {
                                        teacher = result.getData().getTeacher();
                                    }
                                    teacher.setTeacherStatus(result.getData().getTeacher().getTeacherStatus());
                                    teacher.setTeacherRemarks(result.getData().getTeacher().getTeacherRemarks());
                                    showPop();
                                    updateUser();
                                } else
                                    MainApplication.showToast("用户信息错误");
                            } else
                                MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
                        }, throwable -> {
                            if (Objects.equals(throwable.getMessage(), "无网络,请检查网络")) {
                                MainApplication.showToast("无网络,请检查网络");
                            } else {
                                MainApplication.showToast("加载失败");
                            }
                        }
                );
    }

    private void insertData() {

        // Creates the application without showing the progress dialog; outcomes otherwise mirror
        // doUpdate, with failure messages taken from ErrorCodeUtils.
        TeacherDataApiRemoteDataSource.getInstance().insetTeacherData(teacherData)
                .subscribe(result -> {
                    tipDialog.dismiss();
                    if (result.getResult() == 0) {
                        MainApplication.showToast("申请成功");
                        updateTeacherStatus();
                        RxBus.getInstance().post(RxBusEvent.newInstance("update_mine_fragment_data", null));
                    } else {
                        MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
                        canSubmit = true;
                    }
                }, throwable -> {
                    tipDialog.dismiss();
                    canSubmit = true;
                    throwable.printStackTrace();
                    if (Objects.equals(throwable.getMessage(), "无网络,请检查网络")) {
                        MainApplication.showToast("无网络,请检查网络");
                    } else {
                        MainApplication.showToast("申请失败");
                    }
                });
    }

    private void uploadImage(List<File> list) {
        // Uploads new certification files to teacher/<userId>/NTCE and appends that folder plus
        // each returned url to teacherPic, e.g. "teacher/7/NTCE/x.png". On success it collects new
        // detail files, then certificate files, and calls the first non-empty upload or doData; a
        // null result or an error shows an upload failure and reopens submission.
        setTipWord("正在上传资格证信息");
        tipDialog.show();
        FileApiRemoteDataSource.getInstance().uploads("teacher" + File.separator +
                new BasicsUserLocalDataSource().getUserId() + File.separator + "NTCE", list).subscribe(
                fileDataList -> {
                    tipDialog.dismiss();
                    if (fileDataList != null) {
                        fileDataList.forEach(data -> {
                            teacherPic.add("teacher" + File.separator +
                                    new BasicsUserLocalDataSource().getUserId() + File.separator + "NTCE" + File.separator + data.getUrl());
                        });
                        List<File> childImgMpList = new ArrayList<>();
                        String version = Build.VERSION.RELEASE;  //手机系统版本
                        selectMpList.stream().filter(localMedia -> !localMedia.getPath().contains("http")).forEach(localMedia -> {
                            if ("10".equals(version)) {
                                childImgMpList.add(new File(localMedia.getAndroidQToPath()));
                            } else {
                                childImgMpList.add(new File(localMedia.getRealPath()));
                            }
                        });
                        if (childImgMpList.size() > 0) {
                            uploadMpImage(childImgMpList);
                        } else {
                            List<File> imgCerList = new ArrayList<>();
                            selectCertificateList.stream().filter(localMedia -> !localMedia.getPath().contains("http")).forEach(localMedia -> {
                                if ("10".equals(version)) {
                                    imgCerList.add(new File(localMedia.getAndroidQToPath()));
                                } else {
                                    imgCerList.add(new File(localMedia.getRealPath()));
                                }
                            });
                            if (imgCerList.size() > 0) {
                                uploadCertificateImage(imgCerList);
                            } else {
                                doData();
                            }
                        }

                    } else {
                        MainApplication.showToast("上传失败");
                        canSubmit = true;
                    }
                }, throwable -> {
                    tipDialog.dismiss();
                    canSubmit = true;
                    throwable.printStackTrace();
                    MainApplication.showToast("上传失败");
                });
    }

    private void uploadCertificateImage(List<File> list) {
        // Last upload step: certificate files go to teacher/<userId>/detail, the same folder as
        // detail pictures, and their paths join teacherCertificatePic before doData runs.
        setTipWord("正在上传学历信息");
        tipDialog.show();
        FileApiRemoteDataSource.getInstance().uploads("teacher" + File.separator +
                new BasicsUserLocalDataSource().getUserId() + File.separator + "detail", list).subscribe(
                fileDataList -> {
                    tipDialog.dismiss();
                    if (fileDataList != null) {
                        fileDataList.forEach(data -> {
                            teacherCertificatePic.add("teacher" + File.separator +
                                    new BasicsUserLocalDataSource().getUserId() + File.separator + "detail" + File.separator + data.getUrl());
                        });
                        doData();
                    } else {
                        MainApplication.showToast("上传失败");
                        canSubmit = true;
                    }
                }, throwable -> {

                    tipDialog.dismiss();
                    throwable.printStackTrace();
                    MainApplication.showToast("上传失败");
                    canSubmit = true;
                });
    }

    private void uploadMpImage(List<File> list) {
        // Middle step: detail pictures and videos go to teacher/<userId>/detail and into
        // teacherDetailPic; then new certificate files are uploaded or doData runs.
        setTipWord("正在上传教师详情图信息");
        tipDialog.show();
        FileApiRemoteDataSource.getInstance().uploads("teacher" + File.separator +
                new BasicsUserLocalDataSource().getUserId() + File.separator + "detail", list).subscribe(
                fileDataList -> {
                    tipDialog.dismiss();
                    if (fileDataList != null) {
                        fileDataList.forEach(data -> {
                            teacherDetailPic.add("teacher" + File.separator +
                                    new BasicsUserLocalDataSource().getUserId() + File.separator + "detail" + File.separator + data.getUrl());
                        });
                        List<File> bodyImgCerList = new ArrayList<>();
                        String version = Build.VERSION.RELEASE;  //手机系统版本
                        selectCertificateList.stream().filter(localMedia -> !localMedia.getPath().contains("http")).forEach(localMedia -> {
                            if ("10".equals(version)) {
                                bodyImgCerList.add(new File(localMedia.getAndroidQToPath()));
                            } else {
                                bodyImgCerList.add(new File(localMedia.getRealPath()));
                            }
                        });
                        if (bodyImgCerList.size() > 0) {
                            uploadCertificateImage(bodyImgCerList);
                        } else {
                            doData();
                        }
                    } else {
                        MainApplication.showToast("上传失败");
                        canSubmit = true;
                    }
                }, throwable -> {
                    tipDialog.dismiss();
                    throwable.printStackTrace();
                    MainApplication.showToast("上传失败");
                    canSubmit = true;
                });
    }

    /**
     * Returns fallback when value is null or empty, so the number parsers get "0" instead of an
     * empty string.
     */
    private String checkData(String value, String fallback) {
        if (Strings.isNullOrEmpty(value)) {
            return fallback;
        } else {
            return value;
        }
    }

    private void initWidget() {
        // Certification grid: three columns bound to selectList with a cap of five, matching the
        // picker's maxSelectNum.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        select_pic.setLayoutManager(manager);

        adapter.setList(selectList);
        adapter.setSelectMax(5);
        select_pic.setAdapter(adapter);

    }

    private void initCertificatePic() {
        // Certificate grid: three columns bound to selectCertificateList with a cap of two.
        certificate_select_pic.setLayoutManager(new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));

        adapterCertificate.setList(selectCertificateList);
        adapterCertificate.setSelectMax(2);
        certificate_select_pic.setAdapter(adapterCertificate);

    }

    private void initselectMinPic() {
        // Detail grid: five columns, item size 272 by 335 design units, bound to selectMpList with
        // a cap of ten.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false);
        select_mp.setLayoutManager(manager);

        adapterMp.setW(272);
        adapterMp.setH(335);
        adapterMp.setList(selectMpList);
        adapterMp.setSelectMax(10);
        select_mp.setAdapter(adapterMp);
    }

    private void initGradeScopeData() {
        // Shows grade scopes first, then reads the stored user and, when it has a teacher id,
        // fetches the saved application, so setTeacherData restores the grade choice onto a filled
        // adapter.
        GradeScopeApiRemoteDataSource.getInstance().getGradeScopeList()
                .subscribe(result -> {
                    if (result.getResult() == 0) {
                        initGradeListView(result.getData());
                        new ApplicationLocalDataSource().getUser().subscribe(
                                users -> {
                                    if (users.getTeacherId() != null) {
                                        initDefeatData(users.getTeacherId());
                                    }
                                }
                        );
                    } else
                        MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
                }, throwable -> {
                    throwable.printStackTrace();
                    if (Objects.equals(throwable.getMessage(), "无网络,请检查网络")) {
                        MainApplication.showToast("无网络,请检查网络");
                    } else {
                        MainApplication.showToast("获取失败");
                    }
                });
    }

    //初始化年级范围
    private void initGradeListView(List<GradeScope> gradeScopeList) {
        gradeScopeAdapter.setGradeScopeList(gradeScopeList);
        gradeScopeAdapter.notifyDataSetChanged();
        grade_list.setAdapter(gradeScopeAdapter);
        // Sized to fit all rows at 124 design units each: 6 grade scopes give getScale(744).
        grade_list.getLayoutParams().height = phoneScreenUtils.getScale(gradeScopeList.size() * 124);
    }

    private void initSubjectData() {
        // The progress dialog covers the subject request and is dismissed on either outcome.
        tipDialog.show();
        SubjectApiRemoteDataSource.getInstance().getSubjectList()
                .subscribe(result -> {
                    tipDialog.dismiss();
                    if (result.getResult() == 0) {
                        initListView(result.getData());
                    } else
                        MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
                }, throwable -> {
                    tipDialog.dismiss();
                    throwable.printStackTrace();
                    if (Objects.equals(throwable.getMessage(), "无网络,请检查网络")) {
                        MainApplication.showToast("无网络,请检查网络");
                    } else {
                        MainApplication.showToast("加载科目失败");
                    }
                });
    }

    //初始化科目列表
    private void initListView(List<Subjects> list) {
        subjectMiniAdapter.setSubjectsList(list);
        subjectMiniAdapter.notifyDataSetChanged();
        subject_deit_list.setAdapter(subjectMiniAdapter);
        // Rows of four at 135 design units: 8 subjects give 8*135/4 = 270 (two rows), 10 give
        // (10/4 + 1)*135 = 405 (three rows); the first branch keeps exact multiples from gaining
        // an empty row.
        if (list.size() % 4 == 0) {
            subject_deit_list.getLayoutParams().height = phoneScreenUtils.getScale(list.size() * 135 / 4);
        } else {
            subject_deit_list.getLayoutParams().height = phoneScreenUtils.getScale((list.size() / 4 + 1) * 135);
        }
    }
}
