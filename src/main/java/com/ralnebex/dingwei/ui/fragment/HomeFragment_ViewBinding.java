/*
 * Binds a HomeFragment to the views of its layout, and later releases those bindings. The
 * constructor finds each required view by id in the source view, stores it in the fragment's
 * field, and sends clicks on three of these views to the fragment's single onViewClicked handler.
 * unbind nulls those fields and removes the listeners. It may run only once for each binding.
 */
package com.ralnebex.dingwei.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.ralnebex.dingwei.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View ivLocationView;

  private View ivSosView;

  private View rlAddFriendView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The quoted text only names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", AppCompatImageView.class);
    // The view is kept here so that unbind can later remove the click listener attached below.
    ivLocationView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous click
    // has finished, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sos, "field 'ivSos' and method 'onViewClicked'");
    target.ivSos = Utils.castView(view, R.id.iv_sos, "field 'ivSos'", AppCompatImageView.class);
    ivSosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMapNo = Utils.findRequiredViewAsType(source, R.id.ll_map_no, "field 'llMapNo'", LinearLayout.class);
    // rl_add_friend gets only a click listener and no fragment field, so unbind does not null any
    // field for it.
    view = Utils.findRequiredView(source, R.id.rl_add_friend, "method 'onViewClicked'");
    rlAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target on the first call makes any second unbind fail here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLocation = null;
    target.bmapView = null;
    target.tvPhone = null;
    target.ivSos = null;
    target.llMapNo = null;

    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    ivSosView.setOnClickListener(null);
    ivSosView = null;
    rlAddFriendView.setOnClickListener(null);
    rlAddFriendView = null;
  }
}
