/*
 * Base for screens that bind a layout, inject route extras, build a ViewModel of the type named in
 * the subclass's generic argument and join EventBus only when they subscribe. onCreate does this
 * in a fixed order, then calls initView, initData and initViewModel; onDestroy leaves EventBus and
 * unbinds the views.
 */
package com.ralnebex.dingwei.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<VM extends ViewModel> extends AppCompatActivity {
    protected VM viewModel;
    private Unbinder unbinder;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(layoutId());
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // VM is read from the direct superclass, so the concrete activity must extend
        // BaseActivity<SomeViewModel> itself; one more level of subclassing leaves a
        // non-parameterized superclass and this cast fails.
        Class<VM> type = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        viewModel = new ViewModelProvider(this).get(type);
        // getMethods lists public methods, inherited ones too; EventBus throws when a class
        // without any @Subscribe method registers, hence the check.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                EventBus.getDefault().register(this);
                break;
            }
        }
        initView(savedInstanceState);
        initData();
        initViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    protected abstract int layoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initViewModel();
}
