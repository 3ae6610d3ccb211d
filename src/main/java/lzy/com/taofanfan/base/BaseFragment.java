/*
 * Fixes the order in which fragments build their screen. onAttach stores the context and a
 * LoadingDialog, and the Fragment lifecycle runs it before onCreateView, which assigns view first
 * and then calls initPresenter, initView and initData.
 */
package lzy.com.taofanfan.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lzy.com.taofanfan.custom.LoadingDialog;

/**
 * Template for the app's fragments: each view creation runs setLayoutView, initPresenter,
 * initView, initData. context and loadingDialog are set on attach.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected View view;
    protected Context context;
    protected LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before any view is created, so the init methods can rely on context and
        // loadingDialog.
        this.context = context;
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the init calls, so initView can look up children from view; each new
        // view creation reruns all four steps.
        view = setLayoutView(inflater, container, savedInstanceState);
        initPresenter();
        initView();
        initData();
        return view;
    }

    /**
     * Empty on purpose for this base; subclasses override it to handle the clicks they register.
     */
    @Override
    public void onClick(View v) {
    }

    protected abstract View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initPresenter();

    protected abstract void initView();

    protected abstract void initData();
}
