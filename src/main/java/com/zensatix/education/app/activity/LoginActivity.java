/*
 * Runs the phone-number login screen. The user requests a verification code, types it, accepts the
 * service agreement and signs in, or takes the visitor path instead. initView scales the layout,
 * builds one shared loading dialog and a 60-second countdown, and wires the buttons. sendCode and
 * userLogin both show that dialog and dismiss it on success and on error. initPhone fetches a
 * support phone number at start-up, which the blacklist alert later reads back through
 * Utils.getPhone, and a successful login stores the token, user id and user record before opening
 * ChooseTypeActivity.
 */
package com.zensatix.education.app.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.LoginModel;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.education.app.source.remote.UserApiRemoteDataSource;
import com.zensatix.education.app.utils.ErrorCodeUtils;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;

public class LoginActivity extends BaseTopActivity {
    @BindView(R.id.phone_edittext)
    EditText phone_edittext;
    @BindView(R.id.code_edittext)
    EditText code_edittext;
    @BindView(R.id.send_code)
    QMUIRoundButton send_code;
    @BindView(R.id.login_btn)
    QMUIRoundButton login_btn;
    @BindView(R.id.sightseer_btn_login)
    QMUILinkTextView sightseer_btn_login;

    @BindView(R.id.lay_phone)
    LinearLayout lay_phone;
    @BindView(R.id.lay_code)
    LinearLayout lay_code;
    @BindView(R.id.lay_login)
    LinearLayout lay_login;
    @BindView(R.id.lay_checkbox)
    LinearLayout lay_checkbox;
    @BindView(R.id.lay_sightseer_login)
    LinearLayout lay_sightseer_login;
    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.agree_server)
    TextView agree_server;
    @BindView(R.id.imageView4)
    ImageView logo;

    /**
     * Built in initView, started by each accepted send-code press and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Loading indicator shared by sendCode and userLogin; each request dismisses it on both its
     * success path and its error path.
     */
    private QMUITipDialog tipDialog;
    @Override
    public View initContentView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_login, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void closeActivity() {

    }

    @Override
    public String initTitle() {
        return getString(R.string.login_title);
    }

    @Override
    public Intent onLastActivityFinish() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from changing send_code after the screen is gone.
        if (countDownTimer != null) {
            Log.d("LoginActivity", countDownTimer.toString());
            countDownTimer.cancel();
        }
    }

    /**
     * True between a first back press and the reset two seconds later.
     */
    private boolean isback = false;
    // A second back press within two seconds closes the screen.
    @Override
    protected void doOnBackPressed() {
        if (isback) {
            finish();
        } else {
            isback = true;
            Toast.makeText(this, "再按一次退出！", Toast.LENGTH_LONG).show();
            // The wait runs on its own thread so the back press returns at once; the finally block
            // clears the flag even if the sleep is interrupted.
            new Thread(()->{
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    isback = false;
                }
            }).start();
        }
    }

    @Override
    protected void initView() {
        // Starts the support-phone request; its result is the number the blacklist alert in
        // userLogin shows.
        initPhone();
        hideBackView();
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create();
        // Arguments are width, height, then top, left, right and bottom margins in design units.
        // Here only the top, left and right margins are scaled, and null leaves the other values
        // as the layout set them.
        setLinearLayoutParams(lay_phone, null, null, 40, 10, 10, null);
        setLinearLayoutParams(lay_code, null, null, 40, 10, 10, null);
        setLinearLayoutParams(lay_login, null, null, 40, 10, 10, null);
        setLinearLayoutParams(lay_checkbox, null, null, 20, 6, 10, null);
        setLinearLayoutParams(lay_sightseer_login, null, null, 40, 10, 10, null);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, logo, 792, 234, 170, 140, null, null);
        phone_edittext.setTextSize(PhoneScreenUtils.getInstance(this).getNormalTextSize());
        // A null width keeps the layout's width, so only the height is scaled to 120 design units.
        setLinearLayoutParams(phone_edittext, null, 120);
        code_edittext.setTextSize(PhoneScreenUtils.getInstance(this).getNormalTextSize());
        setLinearLayoutParams(code_edittext, 480, 120);
        send_code.setTextSize(PhoneScreenUtils.getInstance(this).getNormalTextSize());
        setLinearLayoutParams(send_code, null, 120);
        login_btn.setTextSize(PhoneScreenUtils.getInstance(this).getNormalTextSize());
        setLinearLayoutParams(login_btn, null, 120);
        // Counts down 60 seconds in 1-second ticks, keeping send_code disabled and labelled with
        // the seconds left.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value, so 59,400 ms left gives 59, and anything
                // under 1,000 ms gives 0, which restores the button before onFinish.
                long restSec = millisUntilFinished / 1000;
                if (restSec < 1) {
                    send_code.setText(R.string.send_code);
                    send_code.setBackgroundColor(getResources().getColor(R.color.app_color_blue));
                    send_code.setEnabled(true);
                } else {
                    send_code.setText(restSec + "秒");
                    send_code.setEnabled(false);
                    send_code.setBackgroundColor(getResources().getColor(R.color.app_color_blue_disabled));
                }
                Log.d("LoginActivity", ">>>>> " + millisUntilFinished + ">>>>> " + Thread.currentThread().toString());
            }

            @Override
            public void onFinish() {
                // Puts back the button's text, colour and enabled state once the full minute has
                // passed.
                send_code.setText(R.string.send_code);
                send_code.setBackgroundColor(getResources().getColor(R.color.app_color_blue));
                send_code.setEnabled(true);
            }
        };
        sightseer_btn_login.setTextSize(PhoneScreenUtils.getInstance(this).getNormalTextSize());
        send_code.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.app_color_blue)));
        send_code.setTextColor(getResources().getColor(R.color.qmui_config_color_white));
        send_code.setChangeAlphaWhenPress(true);
        send_code.setOnClickListener((v)->{
            sendCode();
        });

        login_btn.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.app_color_blue)));
        login_btn.setTextColor(getResources().getColor(R.color.qmui_config_color_white));
        login_btn.setChangeAlphaWhenPress(true);
        login_btn.setOnClickListener((view)->{
            // Checks run in order and stop at the first failure: the agreement box, then the phone
            // length, then a non-empty code.
            if (!check.isChecked()) {
                MainApplication.showToast("请勾选已阅读和同意服务协议");
                return;
            }
            // Only the trimmed length is tested, so any 11 or more characters pass. For example, "
            // 1380013800 " trims to 10 characters and is rejected.
            if (phone_edittext.getText().toString().trim().length() < 11) {
                MainApplication.showToast("请输入正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(code_edittext.getText().toString().trim())) {
                 MainApplication.showToast("请输入正确的验证码");
                return;
            }
            // Both values are trimmed again so the model holds exactly the text that was
            // validated.
            LoginModel loginModel = new LoginModel();
            loginModel.setCode(code_edittext.getText().toString().trim());
            loginModel.setMobile(phone_edittext.getText().toString().trim());
            userLogin(loginModel);
        });

        sightseer_btn_login.setOnClickListener((view)->{
            startActivity(new Intent(this, ChooseTypeActivity.class));
        });

        SpannableString spannableString = new SpannableString(agree_server.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000ff"));
        // Colours characters 7 to 12 of the agreement text blue, because the end index 13 is
        // exclusive. setSpan throws if the text is shorter than 13 characters.
        spannableString.setSpan(foregroundColorSpan, 7, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        agree_server.setText(spannableString);
        // A tap anywhere on the text, not only on the coloured part, opens the agreement screen.
        agree_server.setOnClickListener((view)->{
            startActivity(new Intent(this, AgreeServerActivity.class));
        });

    }

    private void initPhone() {
        UserApiRemoteDataSource.getInstance().getCustomerPhone().subscribe(result->{
            Utils.setPhone(result.getData());
        }, e->{
            e.printStackTrace();
            // A failure whose message equals the no-network text repeats that text to the user;
            // any other failure gets a generic message. sendCode and userLogin use the same
            // pattern.
            if ("无网络,请检查网络".equals(e.getMessage())) {
                MainApplication.showToast("无网络,请检查网络");
            } else {
                MainApplication.showToast("获取失败");
            }
        });
    }

    /**
     * Applies the same 11-character check as the login button. It starts the countdown before the
     * request, so the button stays locked for the minute whether the request succeeds or fails.
     */
    public void sendCode() {
        System.out.println("手机号："+phone_edittext.getText().toString());
        if (phone_edittext.getText().toString().trim().length() < 11) {
            System.out.println("请输入正确的手机号码："+phone_edittext.getText().toString());
            MainApplication.showToast("请输入正确的手机号码");
            return;
        }
        countDownTimer.start();
        tipDialog.show();
        String mobile = phone_edittext.getText().toString().trim();
        UserApiRemoteDataSource.getInstance().getPhoneCode(mobile).subscribe(result->{
            tipDialog.dismiss();
            // A result of 0 means the code was sent; any other code is turned into a message by
            // ErrorCodeUtils.
            if (result.getResult() == 0) {
               MainApplication.showToast("获取成功");
            } else {
                MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
            }
        }, e->{
            e.printStackTrace();
            tipDialog.dismiss();
            if ("无网络,请检查网络".equals(e.getMessage())) {
                MainApplication.showToast("无网络,请检查网络");
            } else {
                MainApplication.showToast("获取验证码失败");
            }
        });
    }

    /**
     * Sends the validated phone and code, and on result 0 either completes the login or shows the
     * blacklist alert.
     */
    private void userLogin(LoginModel loginModel) {
        tipDialog.show();
        UserApiRemoteDataSource.getInstance().userLogin(loginModel).subscribe(result->{
            tipDialog.dismiss();
            if (result.getResult() == 0) {
                // A non-null blacklist entry blocks the login. Nothing is saved, and an alert
                // shows the reason and the support phone fetched by initPhone.
                if (result.getData().getBlacklist() == null) {
                    MainApplication.showToast("登录成功");
                    // Token, user id and the full user record are saved before ChooseTypeActivity
                    // opens; the login_type extra marks the arrival as a successful login.
                    new BasicsUserLocalDataSource().saveToken(result.getData().getToken());
                    new BasicsUserLocalDataSource().saveUserId(result.getData().getUsersId());
                    new ApplicationLocalDataSource().saveUser(result.getData());
                    Intent intent = new Intent(this, ChooseTypeActivity.class);
                    intent.putExtra("login_type", "LoginSuccess");
                    startActivity(intent);
                } else {
                    Utils.showAlert(LoginActivity.this, "温馨提示", "您因【" + result.getData().getBlacklist().getBlacklistReason() + "】被加入黑名单，详情请联系客服：" + Utils.getPhone(), "确定");
                }
            } else {
                MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
            }
        }, e-> {
            tipDialog.dismiss();
            System.out.println("失败");
            if ("无网络,请检查网络".equals(e.getMessage())) {
                MainApplication.showToast("无网络,请检查网络");
            } else {
                MainApplication.showToast("登录失败");
            }
        });
    }

    /**
     * Shorthand that scales only the size and leaves every margin unchanged.
     */
    public void setLinearLayoutParams(View view, Integer width, Integer height) {
        setLinearLayoutParams(view, width, height, null, null, null, null);
    }

    /**
     * Scales each non-null argument from design units with PhoneScreenUtils.getScale, and null
     * leaves that size or margin as it is. The view's parent must be a LinearLayout, or the cast
     * throws. The existing params object is changed in place, without a call to setLayoutParams.
     */
    public void setLinearLayoutParams(View view, Integer width, Integer height, Integer topMargin, Integer leftMargin, Integer rightMargin, Integer bottomMargin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (width != null) layoutParams.width = PhoneScreenUtils.getInstance(this).getScale(width);
        if (height != null) layoutParams.height = PhoneScreenUtils.getInstance(this).getScale(height);
        if (topMargin != null) layoutParams.topMargin = PhoneScreenUtils.getInstance(this).getScale(topMargin);
        if (leftMargin != null) layoutParams.leftMargin = PhoneScreenUtils.getInstance(this).getScale(leftMargin);
        if (rightMargin != null) layoutParams.rightMargin = PhoneScreenUtils.getInstance(this).getScale(rightMargin);
        if (bottomMargin != null) layoutParams.bottomMargin = PhoneScreenUtils.getInstance(this).getScale(bottomMargin);
    }
}
