/*
 * Lets the user pick one of three account types and enter an account number, then either hands the
 * pair back over RxBus or, when the intent flag "isUpdate" is set, saves it to the server first.
 * The chosen type is kept in type and set by each button's click listener, which also swaps the
 * backgrounds so only that button looks selected. A "data" extra preselects a type by simulating a
 * click and fills in the account text. Both paths post the same "add_money_account_data" event
 * carrying a Data whose key is the type and whose value is the account, then finish.
 */
package com.zensatix.education.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.Data;
import com.zensatix.education.app.source.bean.TeacherData;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.remote.TeacherDataApiRemoteDataSource;
import com.zensatix.mobile.common.rxbus.RxBus;
import com.zensatix.mobile.common.rxbus.RxBusEvent;
import com.zensatix.mobile.common.util.Strings;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AddAccountActivity extends BaseTopActivity {

    @BindView(R.id.wechat)
    Button wechatBtn;

    @BindView(R.id.alipay)
    Button alipayBtn;

    @BindView(R.id.card)
    Button cardBtn;

    @BindView(R.id.money_account)
    EditText money_account;

    /**
     * The key sent when the user never clicks a type button; it equals the string set by
     * alipayBtn's listener.
     */
    private String type = "支付宝";
    /**
     * Holds the update request so closeActivity can dispose it if it is still running.
     */
    private Disposable update;

    @Override
    public View initContentView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_add_account, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    protected void initView() {
        // An empty account shows a toast and returns before anything is posted or sent.
        setRightButton("保存",v ->{
            Data data = new Data();
            data.setKey(type);
            if(Strings.isNullOrEmpty(money_account.getText().toString())){
                MainApplication.showToast("请输入账号");
                return;
            }
            data.setValue(money_account.getText().toString());
            System.out.println(JSONObject.toJSONString(data));
            // The "isUpdate" extra defaults to false, in which case the entry is only posted
            // locally.
            if(getIntent().getBooleanExtra("isUpdate",false)){
                doUpdate(data);
            }else{
                RxBus.getInstance().post(RxBusEvent.newInstance("add_money_account_data",data));
                finish();
            }
        });
        // Each button is sized to 166 by 100 units, scaled for the screen.
        wechatBtn.getLayoutParams().width = phoneScreenUtils.getScale(166);
        wechatBtn.getLayoutParams().height = phoneScreenUtils.getScale(100);
        wechatBtn.setTextSize(phoneScreenUtils.getNormalTextSize());
        wechatBtn.setOnClickListener(v -> {
            // Each listener sets all three backgrounds, so only the clicked button shows the
            // selected drawable.
            wechatBtn.setBackground(getResources().getDrawable(R.drawable.subject_btn_select,null));
            alipayBtn.setBackground(getResources().getDrawable(R.drawable.subject_btn_normal,null));
            cardBtn.setBackground(getResources().getDrawable(R.drawable.subject_btn_normal,null));
            type = "微信";
        });
        alipayBtn.setOnClickListener(v ->{
            wechatBtn.setBackground(getResources().getDrawable(R.drawable.subject_btn_normal,null));
            alipayBtn.setBackground(getResources().getDrawable(R.drawable.subject_btn_select,null));
            cardBtn.setBackground(getResources().getDrawable(R.drawable.subject_btn_normal,null));
            type = "支付宝";
        });
        alipayBtn.setTextSize(phoneScreenUtils.getNormalTextSize());
        alipayBtn.getLayoutParams().width = phoneScreenUtils.getScale(166);
        alipayBtn.getLayoutParams().height = phoneScreenUtils.getScale(100);
        cardBtn.setOnClickListener(v ->{
            wechatBtn.setBackground(getResources().getDrawable(R.drawable.subject_btn_normal,null));
            alipayBtn.setBackground(getResources().getDrawable(R.drawable.subject_btn_normal,null));
            cardBtn.setBackground(getResources().getDrawable(R.drawable.subject_btn_select,null));
            type = "银行卡";
        });
        cardBtn.setTextSize(phoneScreenUtils.getNormalTextSize());
        cardBtn.getLayoutParams().width = phoneScreenUtils.getScale(166);
        cardBtn.getLayoutParams().height = phoneScreenUtils.getScale(100);
        // Prefills the form when a "data" extra is passed.
        Data data = (Data) getIntent().getSerializableExtra("data");
        if(data != null){
            // Both key and value must be non-empty; any key other than the two checked strings
            // selects the card button.
            if(!Strings.isNullOrEmpty(data.getKey()) && !Strings.isNullOrEmpty(data.getValue())){
                String key = data.getKey();
                String value = data.getValue();
                if("支付宝".equals(key)){
                    // performClick runs the listener above, so type and backgrounds change exactly
                    // as for a real tap.
                    alipayBtn.performClick();
                }else if("微信".equals(key)){
                    wechatBtn.performClick();
                }else{
                    cardBtn.performClick();
                }
                money_account.setText(value);
            }
        }
    }

    /**
     * Sends a list holding only this one entry as the teacher's money account list.
     */
    private void doUpdate(Data data){
        new ApplicationLocalDataSource().getUser().subscribe(user -> {
            // With a null teacherId nothing happens: no dialog, no request and no toast.
            if(user.getTeacherId() != null){
                List<Data> list = new ArrayList<>();
                list.add(data);
                TeacherData teacherData = new TeacherData();
                teacherData.setTeacherDataMoneyAccountList(list);
                tipDialog.show();
                update = TeacherDataApiRemoteDataSource.getInstance().updataTeacherData(user.getTeacherId(),teacherData)
                        .subscribe(teacherDataApiResult -> {
                            tipDialog.dismiss();
                            if(teacherDataApiResult.getResult() == 0){
                                MainApplication.showToast("修改成功");
                                // On success the same event as the add path is posted, so a
                                // receiver handles both cases alike.
                                RxBus.getInstance().post(RxBusEvent.newInstance("add_money_account_data",data));
                                finish();
                            }else{
                                MainApplication.showToast("修改失败");
                            }
                        },throwable -> {
                            tipDialog.dismiss();
                            throwable.printStackTrace();
                            // Objects.equals also handles a null exception message.
                            if(Objects.equals(throwable.getMessage(),"无网络,请检查网络")){
                                MainApplication.showToast("无网络,请检查网络");
                            }else{
                                MainApplication.showToast("加载失败");
                            }

                        });
            }
        });
    }

    @Override
    public void closeActivity() {
        // Disposing stops a pending update, so its callbacks no longer run after the screen
        // closes.
        if (update != null && !update.isDisposed()) {
            update.dispose();
        }
    }

    @Override
    public String initTitle() {
        return "添加收款账号";
    }
}
