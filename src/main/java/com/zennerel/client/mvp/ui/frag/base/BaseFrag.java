/*
 * Base fragment that delays building its page until the fragment is first visible. The root layout
 * and its state label are inflated at once. onLazyCreateView runs only when the root exists and
 * the fragment is not hidden, which is checked at view creation and on every hide or show change.
 * Subclasses add their layout with setContentView and then switch between the loading, error,
 * empty and content states. The resume, pause and destroy hooks fire only after lazy creation, so
 * subclass code never runs before its views exist.
 */
package com.zennerel.client.mvp.ui.frag.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zennerel.android.gz.R;

import butterknife.ButterKnife;

/**
 * Fragment基类：首次显示时创建页面，提供加载/内容/错误/空状态
 */
public abstract class BaseFrag extends Fragment {
    private ViewGroup rootLayout;
    private View contentView;
    private TextView stateView;
    /**
     * True only while the error state is shown; taps on the state label are ignored in any other
     * state.
     */
    private boolean isErrorState;
    /**
     * Makes onLazyCreateView run at most once per fragment instance, even if the view is created
     * again.
     */
    private boolean isViewCreated;
    private Bundle savedState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (ViewGroup) inflater.inflate(R.layout.frag_base, container, false);
        stateView = rootLayout.findViewById(R.id.base_TvState);
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isErrorState) {
                    onRetry(v);
                }
            }
        });
        // Kept so that a lazy creation triggered later by onHiddenChanged receives the same
        // bundle.
        savedState = savedInstanceState;
        // A fragment added as visible builds its page right away; a hidden one waits for
        // onHiddenChanged.
        lazyCreateView();
        return rootLayout;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyCreateView();
    }

    private void lazyCreateView() {
        // A null rootLayout means onCreateView has not run yet, so a show event before that point
        // is ignored.
        if (!isViewCreated && rootLayout != null && !isHidden()) {
            isViewCreated = true;
            onLazyCreateView(savedState);
        }
    }

    /**
     * 首次显示时调用
     */
    protected void onLazyCreateView(Bundle savedInstanceState) {
    }

    /**
     * 加载布局并绑定控件
     */
    protected void setContentView(int layoutId) {
        contentView = LayoutInflater.from(getActivity()).inflate(layoutId, rootLayout, false);
        // Index 0 places the content before the state label in the root's child order.
        rootLayout.addView(contentView, 0);
        // Binds annotated fields against the content view only, so setContentView must run before
        // those fields are used.
        ButterKnife.bind(this, contentView);
    }

    protected View getRootLayout() {
        return rootLayout;
    }

    protected Context getAppContext() {
        // getActivity is null once the fragment is detached, so this must only be called while
        // attached.
        return getActivity().getApplicationContext();
    }

    protected void showLoading() {
        showState("加载中…", false);
    }

    protected void showError(String msg) {
        // Adds a retry hint on a new line and marks the state as an error, so a tap calls onRetry.
        showState(msg + "\n点击重试", true);
    }

    protected void showEmpty(String msg) {
        showState(msg, false);
    }

    protected void showContent() {
        isErrorState = false;
        stateView.setVisibility(View.GONE);
        // setContentView must have run before any state method, because these methods change
        // contentView.
        contentView.setVisibility(View.VISIBLE);
    }

    private void showState(String text, boolean isError) {
        isErrorState = isError;
        stateView.setText(text);
        stateView.setVisibility(View.VISIBLE);
        // The content becomes INVISIBLE rather than GONE, so it keeps its layout space while a
        // state is shown.
        contentView.setVisibility(View.INVISIBLE);
    }

    /**
     * 错误状态下点击重试
     */
    protected void onRetry(View view) {
    }

    protected void showToast(String text) {
        Toast.makeText(getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isViewCreated) {
            onFragmentResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isViewCreated) {
            onFragmentPause();
        }
    }

    @Override
    public void onDestroy() {
        // Skipped if the page was never built, the same way as resume and pause.
        if (isViewCreated) {
            onFragmentDestroy();
        }
        super.onDestroy();
    }

    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    protected void onFragmentDestroy() {
    }
}
