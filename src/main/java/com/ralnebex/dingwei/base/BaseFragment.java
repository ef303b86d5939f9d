/*
 * Fragment counterpart of BaseActivity: it inflates layoutId, binds the views, builds a ViewModel
 * of the generic type and calls initView, initData and initViewModel each time the view is
 * created, unbinding in onDestroyView.
 */
package com.ralnebex.dingwei.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.reflect.ParameterizedType;

public abstract class BaseFragment<VM extends ViewModel> extends Fragment {
    protected VM viewModel;
    protected Context context;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // The concrete fragment must extend BaseFragment<SomeViewModel> directly;
        // ViewModelProvider(this) scopes the ViewModel to the fragment, so it outlives a recreated
        // view.
        Class<VM> type = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        viewModel = new ViewModelProvider(this).get(type);
        initView(view, savedInstanceState);
        initData();
        initViewModel();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected abstract int layoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initViewModel();
}
