package com.zensatix.education.app.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Fragment template: a top bar (title from initTitle, a back button when showLeftView() is true)
 * above the view from initContentView, then initView. The view is built once and handed back when
 * the pager attaches the fragment again.
 */
public abstract class BaseTopFragment extends QMUIFragment {

    protected String TAG = getClass().getSimpleName();

    protected PhoneScreenUtils phoneScreenUtils;

    protected QMUITipDialog tipDialog;

    protected QMUITopBarLayout baseTopBar;

    private View rootView;

    private boolean topBarHidden = false;

    public abstract View initContentView();

    protected abstract void initView();

    /**
     * A null title leaves the bar without one.
     */
    public abstract String initTitle();

    /**
     * Whether the bar shows a back button.
     */
    public abstract boolean showLeftView();

    public abstract void close();

    @Override
    protected View onCreateView() {
        if (rootView != null) {
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        phoneScreenUtils = PhoneScreenUtils.getInstance(getContext());
        tipDialog = createTipDialog("正在加载");

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        baseTopBar = new QMUITopBarLayout(getContext());
        root.addView(baseTopBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(initContentView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        String title = initTitle();
        if (title != null) {
            baseTopBar.setTitle(title);
        }
        if (showLeftView()) {
            baseTopBar.addLeftBackImageButton().setOnClickListener(v -> requireActivity().onBackPressed());
        }
        if (topBarHidden) {
            baseTopBar.setVisibility(View.GONE);
        }
        rootView = root;
        initView();
        return root;
    }

    private QMUITipDialog createTipDialog(String word) {
        return new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(word).create();
    }

    /**
     * May be called before the view exists; the bar is then hidden when it is built.
     */
    public void hideTopBar() {
        topBarHidden = true;
        if (baseTopBar != null) {
            baseTopBar.setVisibility(View.GONE);
        }
    }

    public void showLeftView(View view, int id) {
        baseTopBar.addLeftView(view, id);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        baseTopBar.removeAllRightViews();
        baseTopBar.addRightTextButton(text, View.generateViewId()).setOnClickListener(listener);
    }

    public void hideRightView() {
        baseTopBar.removeAllRightViews();
    }

    /**
     * Changes the text of the loading dialog that the next tipDialog.show() shows.
     */
    public void setTipWord(String word) {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = createTipDialog(word);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        close();
    }
}
