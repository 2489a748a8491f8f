package com.zensatix.education.app.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zensatix.education.app.R;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Screen template: a top bar (title from initTitle, a back button that finishes, an optional right
 * text button) above the view from initContentView. phoneScreenUtils and the loading tipDialog are
 * ready before initView runs. Subclasses bind their own views.
 */
public abstract class BaseTopActivity extends BaseActivity {

    protected String TAG = getClass().getSimpleName();

    protected PhoneScreenUtils phoneScreenUtils;

    protected QMUITipDialog tipDialog;

    protected QMUITopBarLayout baseTopBar;

    private boolean backHidden = false;

    public abstract View initContentView();

    protected abstract void initView();

    /**
     * A null title leaves the bar without one.
     */
    public abstract String initTitle();

    public abstract void closeActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneScreenUtils = PhoneScreenUtils.getInstance(this);
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载").create();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        baseTopBar = new QMUITopBarLayout(this);
        root.addView(baseTopBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(initContentView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String title = initTitle();
        if (title != null) {
            baseTopBar.setTitle(title);
        }
        initView();
        // Added last, unless the screen hid it or put in a back button of its own.
        addBackView();
    }

    private void addBackView() {
        if (!backHidden && baseTopBar.findViewById(R.id.qmui_topbar_item_left_back) == null) {
            baseTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        }
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        baseTopBar.removeAllRightViews();
        baseTopBar.addRightTextButton(text, View.generateViewId()).setOnClickListener(listener);
    }

    public void hideRightView() {
        baseTopBar.removeAllRightViews();
    }

    public void hideBackView() {
        backHidden = true;
        View back = baseTopBar.findViewById(R.id.qmui_topbar_item_left_back);
        if (back != null) {
            back.setVisibility(View.GONE);
        }
    }

    /**
     * Puts a view of the screen's own (e.g. a search box) at the left of the bar, after the back
     * button.
     */
    public void showLeftView(View view, int id) {
        addBackView();
        baseTopBar.addLeftView(view, id);
    }

    @Override
    protected void onDestroy() {
        closeActivity();
        super.onDestroy();
    }
}
