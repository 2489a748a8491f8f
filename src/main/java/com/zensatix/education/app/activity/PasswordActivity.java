/*
 * Runs a six-digit numeric password change on an on-screen keypad, with an SMS code check as a
 * fallback when the old password is forgotten. Keypad taps drive a small state machine inside one
 * shared click listener. checkPsd selects checking the typed digits against the stored userPsd.
 * Once that check passes, or no password is stored, isFirst separates the first entry of the new
 * password from its confirmation in rePassword. checkPassword sends a matching pair to the server
 * and writes it into the locally saved user. The SMS panel takes the place of the keypad panel,
 * and a correct six-character code returns to new-password entry through toEditPassword.
 */
package com.zensatix.education.app.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.Parents;
import com.zensatix.education.app.source.bean.Users;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.remote.ParentsApiRemoteDataSource;
import com.zensatix.education.app.source.remote.UserApiRemoteDataSource;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class PasswordActivity extends BaseTopActivity {

    @BindView(R.id.text)
    TextView text;

    @BindView(R.id.setting_text)
    TextView setting_text;

    /**
     * set_password and check_sms are the two panels this screen switches between; the
     * wrong-password dialog and toEditPassword toggle their visibility in opposite directions.
     */
    @BindView(R.id.set_password)
    ConstraintLayout set_password;
    @BindView(R.id.check_sms)
    ConstraintLayout check_sms;

    @BindView(R.id.phone)
    EditText phone;

    @BindView(R.id.code)
    EditText code;

    @BindView(R.id.send_code)
    QMUIRoundButton send_code;

    @BindView(R.id.psd_img_1)
    ImageView psd_img_1;

    @BindView(R.id.psd_img_2)
    ImageView psd_img_2;

    @BindView(R.id.psd_img_3)
    ImageView psd_img_3;

    @BindView(R.id.psd_img_4)
    ImageView psd_img_4;

    @BindView(R.id.psd_img_5)
    ImageView psd_img_5;

    @BindView(R.id.psd_img_6)
    ImageView psd_img_6;


    @BindView(R.id.btn_1)
    Button btn_1;
    @BindView(R.id.btn_2)
    Button btn_2;
    @BindView(R.id.btn_3)
    Button btn_3;
    @BindView(R.id.btn_4)
    Button btn_4;
    @BindView(R.id.btn_5)
    Button btn_5;
    @BindView(R.id.btn_6)
    Button btn_6;
    @BindView(R.id.btn_7)
    Button btn_7;
    @BindView(R.id.btn_8)
    Button btn_8;
    @BindView(R.id.btn_9)
    Button btn_9;
    @BindView(R.id.btn_0)
    Button btn_0;
    @BindView(R.id.btn_del)
    Button btn_del;

    /**
     * Number of digits in the current entry, 0 to 6; checkPsdNum shows that many dots, and taps
     * are ignored once it reaches 6.
     */
    private int psdNum = 0;
    /**
     * Digits typed so far for either the old-password check or the first entry of the new
     * password, built by appending each button's tag.
     */
    private String password = "";
    /**
     * Stored password from the local user, held as an Integer; typed digits are converted with
     * Integer.valueOf before comparing, so "001234" compares as 1234.
     */
    private Integer userPsd;
    /**
     * While a new password is being set, true for the first entry and false for the confirmation
     * typed into rePassword.
     */
    private boolean isFirst = true;
    /**
     * True while the old password must be checked before a new one can be set; cleared on a
     * correct match, when no password is stored, or after SMS verification.
     */
    private boolean checkPsd = true;
    private String rePassword = "";
    /**
     * Key of the parent record passed to updateByKey, taken from the local user.
     */
    private Integer parentsId;
    private Users users;
    private String phoneNum;
    /**
     * Sixty-second resend lock for the SMS button, created in initCheckSms and cancelled in
     * closeActivity.
     */
    private CountDownTimer countDownTimer;


    @Override
    public View initContentView() {
        // ButterKnife.bind(this, view) fills the @BindView fields from this inflated layout; they
        // stay null until it runs, and initView depends on them.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_password, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public String initTitle() {
        return "密码修改";
    }

    @Override
    public void closeActivity() {
        // Clears the partial entry and stops the SMS countdown so it no longer updates the button;
        // countDownTimer is set only in initCheckSms, so this relies on initView having run.
        psdNum = 0;
        password = "";
        countDownTimer.cancel();
    }

    /**
     * Shows the first psdNum dot images and hides the rest; for psdNum 3, images 1 to 3 become
     * VISIBLE and 4 to 6 INVISIBLE, which keeps their layout space.
     */
    final void checkPsdNum() {
        psd_img_1.setVisibility(psdNum > 0 ? View.VISIBLE : View.INVISIBLE);
        psd_img_2.setVisibility(psdNum > 1 ? View.VISIBLE : View.INVISIBLE);
        psd_img_3.setVisibility(psdNum > 2 ? View.VISIBLE : View.INVISIBLE);
        psd_img_4.setVisibility(psdNum > 3 ? View.VISIBLE : View.INVISIBLE);
        psd_img_5.setVisibility(psdNum > 4 ? View.VISIBLE : View.INVISIBLE);
        psd_img_6.setVisibility(psdNum > 5 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Each tap appends btn.getTag() to whichever string the current phase uses, so the tag text of
     * each keypad button is what enters the password.
     */
    private void initBtnClick(Button btn) {
        btn.setOnClickListener(view -> {
            // Once six digits are in, further taps do nothing; while checkPassword waits on the
            // server psdNum stays at 6, so taps are ignored until a result resets it.
            if (psdNum < 6) {
                psdNum++;
                // The dots are updated before any reset below, so a completed entry briefly shows
                // all six before the delayed refresh hides them.
                checkPsdNum();
                if (checkPsd) {
                    password += btn.getTag();
                    if (psdNum == 6) {
                        // Six digit characters always fit in an int, since the largest is 999999.
                        if (Integer.valueOf(password).equals(userPsd)) {
                            checkPsd = false;
                            password = "";
                            psdNum = 0;
                            text.setText("请设置支付密码");
                        } else {
                            password = "";
                            psdNum = 0;
                            Utils.showAlert(this, "温馨提示",
                                    "验证密码错误，是否找回密码",
                                    "确定", "重输",
                                    dialog1 -> {
                                        check_sms.setVisibility(View.VISIBLE);
                                        set_password.setVisibility(View.GONE);
                                    },
                                    dialog1 -> {
                                        checkPsdNum();
                                        dialog1.dismiss();
                                    });
                        }
                    }
                } else {
                    // After six digits of the first entry only psdNum is reset; password is kept
                    // for checkPassword to compare, and isFirst flips so the next digits go to
                    // rePassword.
                    if (isFirst) {
                        password += btn.getTag();
                        if (psdNum == 6) {
                            psdNum = 0;
                            text.setText("请再次填写，以确认");
                            isFirst = false;
                        }
                    } else {
                        rePassword += btn.getTag();
                        // Six confirmation digits are in; psdNum stays at 6 here and is reset only
                        // by the outcome inside checkPassword.
                        if (psdNum == 6) {
                            checkPassword();
                        }
                    }

                }
                // input was reset: hide the dots after a short delay
                if (psdNum == 0) {
                    // Timer runs its task on a background thread, so the dot refresh is posted
                    // back with runOnUiThread; the 200 ms delay keeps the filled dots visible
                    // briefly after the sixth digit.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(() -> checkPsdNum());
                        }
                    }, 200);

                }
            }
        });
    }

    /**
     * Compares the two entries as strings; on a match it uploads the new value, and on a mismatch
     * it returns to the first entry with both strings and isFirst reset.
     */
    private void checkPassword() {
        if (password.equals(rePassword)) {
            Parents parents = new Parents();
            // The value is sent as an Integer, so "012345" goes out as 12345; the equality test
            // above compared the full strings before this conversion.
            parents.setParentsPassword(Integer.valueOf(rePassword));
            // tipDialog comes from the base activity and covers the request; the success and error
            // branches both dismiss it.
            tipDialog.show();
            ParentsApiRemoteDataSource.getInstance().updateByKey(parentsId, parents)
                    .subscribe(result -> {
                        tipDialog.dismiss();
                        if (result.getResult() == 0) {
                            // The cached user is updated and saved only when it carries a Parents
                            // object, and the screen closes only on this path.
                            if (users.getParents() != null) {
                                users.getParents().setParentsPassword(Integer.valueOf(rePassword));
                                new ApplicationLocalDataSource().saveUser(users);
                                MainApplication.showToast("修改成功");
                                finish();
                            }
                        } else {
                            // After a server rejection or a request error, password and isFirst
                            // are kept, so only the confirmation has to be typed again.
                            MainApplication.showToast("修改失败");
                            rePassword = "";
                            psdNum = 0;
                            checkPsdNum();
                        }
                    }, e -> {
                        e.printStackTrace();
                        tipDialog.dismiss();
                        MainApplication.showToast("修改失败");
                        rePassword = "";
                        psdNum = 0;
                        checkPsdNum();
                    });
        } else {
            MainApplication.showToast("两次密码输入不一致！");
            text.setText("请设置支付密码,用于支付验证");
            password = "";
            rePassword = "";
            isFirst = true;
            // This reset happens synchronously inside the tap handler, so its psdNum == 0 check
            // refreshes the dots; the server branches above call checkPsdNum themselves.
            psdNum = 0;
        }

    }

    /**
     * Loads the locally saved user and picks the starting phase: check the old password when one
     * is stored, otherwise go straight to setting one. Lookup errors are dropped, leaving checkPsd
     * at its initial true.
     */
    private void initUserPassword() {
        new ApplicationLocalDataSource().getUser().subscribe(user -> {
            users = user;
            parentsId = user.getParentsId();
            if (user.getParents().getParentsPassword() != null) {
                checkPsd = true;
                userPsd = user.getParents().getParentsPassword();
                text.setText("请输入支付密码，以验证身份");
                setting_text.setText("修改密码");
            } else {
                checkPsd = false;
                text.setText("请设置支付密码,用于支付验证");
                setting_text.setText("设置密码");
            }

        }, throwable -> {
        });
    }


    @Override
    protected void initView() {
        // The keypad panel is shown first; the SMS panel appears only after a failed check.
        check_sms.setVisibility(View.GONE);
        text.setTextSize(phoneScreenUtils.getSmallTextSize());
        checkPsdNum();
        // Removes one digit from the string being typed in the current phase and redraws the dots;
        // with psdNum at 0 it does nothing.
        btn_del.setOnClickListener(view -> {
            if (psdNum > 0) {
                psdNum--;
                // while confirming, the digits being typed are in rePassword
                if (!checkPsd && !isFirst) {
                    rePassword = rePassword.substring(0, rePassword.length() - 1);
                } else {
                    password = password.substring(0, password.length() - 1);
                }
                checkPsdNum();
            }
        });


        initBtnClick(btn_0);
        initBtnClick(btn_1);
        initBtnClick(btn_2);
        initBtnClick(btn_3);
        initBtnClick(btn_4);
        initBtnClick(btn_5);
        initBtnClick(btn_6);
        initBtnClick(btn_7);
        initBtnClick(btn_8);
        initBtnClick(btn_9);
        // initUserPassword sets checkPsd and the prompts once the listeners exist; initCheckSms
        // creates countDownTimer, which closeActivity and sendCode use.
        initUserPassword();
        initCheckSms();

    }

    /**
     * Fills the phone number from the local user, builds the 60-second resend countdown and checks
     * the SMS code automatically once six characters are typed.
     */
    private void initCheckSms() {
        Utils.setActivity("FindPasswordActivity", this);
        send_code.setTextSize(PhoneScreenUtils.getInstance(this).getNormalTextSize());
        new ApplicationLocalDataSource().getUser().subscribe(users -> {
            phone.setText(users.getMobile());
            // phoneNum, not the editable phone field, is what sendCode and the code check send, so
            // editing the field does not change the number used.
            phoneNum = users.getMobile();
        }, throwable -> {
        });

        // 60000 ms total in 1000 ms ticks; each tick shows whole seconds left, e.g. 59400 ms shows
        // 59 with the button disabled.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                // A last tick under one second already restores the button before onFinish does
                // the same.
                if (second < 1) {
                    send_code.setText(R.string.send_code);
                    send_code.setBackgroundColor(getResources().getColor(R.color.app_color_blue));
                    send_code.setEnabled(true);
                } else {
                    send_code.setText(second + "秒");
                    send_code.setEnabled(false);
                    send_code.setBackgroundColor(getResources().getColor(R.color.app_color_blue_disabled));
                }
                Log.d("LoginActivity", ">>>>> " + millisUntilFinished + ">>>>> " + Thread.currentThread().toString());
            }

            @Override
            public void onFinish() {
                send_code.setText(R.string.send_code);
                send_code.setBackgroundColor(getResources().getColor(R.color.app_color_blue));
                send_code.setEnabled(true);
            }
        };
        send_code.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.app_color_blue)));
        send_code.setTextColor(getResources().getColor(R.color.qmui_config_color_white));
        send_code.setChangeAlphaWhenPress(true);
        send_code.setOnClickListener(view -> sendCode());

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Fires only when the text becomes exactly six characters; a seventh character or
                // a deletion below six sends nothing.
                if (charSequence.length() == 6) {
                    UserApiRemoteDataSource.getInstance().
                            checkSmsCode(phoneNum, charSequence.toString())
                            .subscribe(result -> {
                                if (result.getResult() == 0) {
                                    MainApplication.showToast("验证成功");
                                    toEditPassword();
                                } else {
                                    MainApplication.showToast("验证码错误");
                                    // Clearing the field runs this watcher again with length 0,
                                    // which sends no request.
                                    code.setText("");
                                }
                            }, e -> {
                                e.printStackTrace();
                                tipDialog.dismiss();
                                code.setText("");
                                if (Objects.equals(e.getMessage(), "无网络,请检查网络")) {
                                    MainApplication.showToast("无网络,请检查网络");
                                } else {
                                    MainApplication.showToast("服务器出错");
                                }
                            });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d(TAG, "afterTextChanged: " + editable);
            }
        };
        code.addTextChangedListener(watcher);
    }

    /**
     * Returns to the keypad in new-password mode without touching isFirst, which is still true
     * when coming from a failed check, and hides the soft keyboard opened for the code field.
     */
    private void toEditPassword() {
        check_sms.setVisibility(View.GONE);
        set_password.setVisibility(View.VISIBLE);
        checkPsd = false;
        setting_text.setText("修改密码");
        text.setText("请设置支付密码,用于支付验证");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(code.getWindowToken(), 0);
    }

    public void sendCode() {
        System.out.println("手机号：" + phoneNum);
        // The countdown starts before the request, so the button is locked at once and stays
        // locked for the full minute even if the request fails.
        countDownTimer.start();
        tipDialog.show();
        UserApiRemoteDataSource.getInstance().getPasswordPhoneCode(phoneNum)
                .subscribe(result -> {
                    tipDialog.dismiss();
                    if (result.getResult() == 0) {
                        MainApplication.showToast("获取成功");
                    } else {
                        // Non-zero results show the server's own message.
                        MainApplication.showToast(result.getMessage());
                    }
                }, e -> {
                    e.printStackTrace();
                    tipDialog.dismiss();
                    if (Objects.equals(e.getMessage(), "无网络,请检查网络")) {
                        MainApplication.showToast("无网络,请检查网络");
                    } else {
                        MainApplication.showToast("获取验证码失败");
                    }
                });
    }

}
