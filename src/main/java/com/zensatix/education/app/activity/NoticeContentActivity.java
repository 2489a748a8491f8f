/*
 * Shows one platform announcement whose id arrives in the "noticeId" intent extra. initView
 * configures the WebView and calls loadContent, which fetches the announcement remotely and
 * renders its HTML body. A missing id, a non-zero result or a failed request all end in
 * showErrorText, which swaps the WebView for the error label. The inherited tipDialog is shown
 * before the request and dismissed in both callbacks.
 */
package com.zensatix.education.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.remote.AnnoucementApiRemoteDataSource;
import com.zensatix.mobile.common.util.PhoneScreenUtils;

public class NoticeContentActivity extends BaseTopActivity {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.errorText)
    TextView errorText;
    private PhoneScreenUtils phoneScreenUtils;

    @Override
    public String initTitle() {
        return "公告详情";
    }

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_notice_content, null);
        // Binds webView and errorText against the inflated layout, so both fields are usable only
        // after this returns; initView relies on that.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void closeActivity() {

    }

    @Override
    protected void initView() {
        phoneScreenUtils = PhoneScreenUtils.getInstance(this);
        errorText.setTextSize(phoneScreenUtils.getNormalTextSize());
        WebSettings webSettings = webView.getSettings();
        // The announcement body is shown as static markup, and scripts inside it do not run.
        webSettings.setJavaScriptEnabled(false);
        webView.setFitsSystemWindows(false);
        loadContent();
    }

    private void loadContent() {
        // A missing extra yields -1, so with the check below an absent or non-positive id shows
        // the error label without sending any request.
        int platformAnnouncementId = getIntent().getIntExtra("noticeId", -1);
        if (platformAnnouncementId > 0) {
            tipDialog.show();
            AnnoucementApiRemoteDataSource.getInstance().getAnnouncementById(platformAnnouncementId).subscribe(result -> {
                tipDialog.dismiss();
                if (result.getResult() == 0) {
                    // Wrap the content so images fit the width and relative download links point to the server
                    String html = "<html><header><style type=\"text/css\"> body {word-wrap:break-word;}</style></header>"  + result.getData().getPlatformAnnouncementContent().replace("<img", "<img style=\"display:        ;max-width:100%;\"")
                    .replace("src=\"download", "src=\"https://www.portal.example/app/download")+"</html>";
                    // A null base URL leaves relative links nothing to resolve against, which is
                    // why the download paths are rewritten to absolute ones above.
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                } else {
                    showErrorText();
                }
            }, exception -> {
                exception.printStackTrace();
                tipDialog.dismiss();
                showErrorText();
                // Only this exact no-network message gets its own toast; every other failure shows
                // the generic failure toast.
                if ("无网络,请检查网络".equals(exception.getMessage())) {
                    MainApplication.showToast("无网络,请检查网络");
                } else {
                    MainApplication.showToast("获取失败");
                }
            });
        } else {
            showErrorText();
        }
    }

    private void showErrorText() {
        errorText.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }
}
