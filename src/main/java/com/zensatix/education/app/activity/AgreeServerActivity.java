/*
 * Shows the service agreement page in a web view inside the base top-bar screen, with the title
 * taken from initTitle. initContentView inflates the layout and binds its fields, then initView
 * loads the page. If loadUrl throws, the web view is hidden and the error text is shown instead.
 */
package com.zensatix.education.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.R;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.view.QDWebView;

public class AgreeServerActivity extends BaseTopActivity {
    @BindView(R.id.web_view)
    QDWebView web_view;
    @BindView(R.id.load_error)
    TextView load_error;
    @Override
    public View initContentView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.agree_server, null);
        ButterKnife.bind(this,inflate);
        return inflate;
    }

    @Override
    protected void initView() {
        try {
            web_view.loadUrl("https://www.edu-app.example/education/service_agreement");
        }catch (Exception e){
            web_view.setVisibility(View.GONE);
            load_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void closeActivity() {

    }

    @Override
    public String initTitle() {
        return "服务协议";
    }
}
