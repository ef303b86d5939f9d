/*
 * Connects ViewLocationActivity's annotated fields to views found under a root view, and sends
 * clicks on four views to onViewClicked. The one-argument constructor uses the window's decor view
 * as that root. Each view that takes clicks is also kept in a field here, so unbind can detach its
 * listener. unbind nulls every bound field and works only once.
 */
package com.ralnebex.dingwei.ui.activity.location;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.ralnebex.dingwei.R;

public class ViewLocationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the guard against a second unbind.
   */
  private ViewLocationActivity target;

  /**
   * The clickable views are held only so that unbind can clear their listeners.
   */
  private View iv_back;

  private View card_path;

  private View card_location;

  private View rl_select_path;

  public ViewLocationActivity_ViewBinding(ViewLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViewLocationActivity_ViewBinding(final ViewLocationActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the description string names the
    // field in that error.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    // One lookup serves both the field and the click listener, and the text names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    iv_back = view;
    // DebouncingOnClickListener ignores extra taps that arrive in quick succession, so one tap
    // runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSelectData = Utils.findRequiredViewAsType(source, R.id.tv_select_data, "field 'tvSelectData'", TextView.class);
    target.llSelectData = Utils.findRequiredViewAsType(source, R.id.ll_select_data, "field 'llSelectData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.card_path, "field 'cardPath' and method 'onViewClicked'");
    target.cardPath = Utils.castView(view, R.id.card_path, "field 'cardPath'", CardView.class);
    card_path = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLastLocation = Utils.findRequiredViewAsType(source, R.id.tv_last_location, "field 'tvLastLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_location, "field 'cardLocation' and method 'onViewClicked'");
    target.cardLocation = Utils.castView(view, R.id.card_location, "field 'cardLocation'", CardView.class);
    card_location = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_path, "field 'rlSelectPath' and method 'onViewClicked'");
    target.rlSelectPath = Utils.castView(view, R.id.rl_select_path, "field 'rlSelectPath'", RelativeLayout.class);
    rl_select_path = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSelectPathOrLocation = Utils.findRequiredViewAsType(source, R.id.tv_select_path_or_location, "field 'tvSelectPathOrLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewLocationActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmapView = null;
    target.ivBack = null;
    target.title = null;
    target.toolbar = null;
    target.tvSelectData = null;
    target.llSelectData = null;
    target.cardPath = null;
    target.tvLastLocation = null;
    target.cardLocation = null;
    target.rlSelectPath = null;
    target.tvSelectPathOrLocation = null;

    // Clearing the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    iv_back.setOnClickListener(null);
    iv_back = null;
    card_path.setOnClickListener(null);
    card_path = null;
    card_location.setOnClickListener(null);
    card_location = null;
    rl_select_path.setOnClickListener(null);
    rl_select_path = null;
  }
}
