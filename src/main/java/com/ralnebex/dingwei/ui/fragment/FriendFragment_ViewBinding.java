/*
 * Binds FriendFragment's view fields from a source view and routes clicks on three views to its
 * onViewClicked, which switches on the view id. The constructor must run before the fragment
 * touches those fields, and unbind nulls them and detaches the listeners. It keeps its own
 * references to the clicked views so unbind can remove their listeners.
 */
package com.ralnebex.dingwei.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnebex.dingwei.R;

public class FriendFragment_ViewBinding implements Unbinder {
  private FriendFragment target;

  private View mineLocationView;

  private View tvAddFriendView;

  private View icMessageView;

  /**
   * Each lookup throws if the id is missing or the type is wrong; the string names the field or
   * method in that error.
   */
  public FriendFragment_ViewBinding(final FriendFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    target.tvMineLocation = Utils.findRequiredViewAsType(source, R.id.tv_mine_location, "field 'tvMineLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_location, "field 'mineLocation' and method 'onViewClicked'");
    target.mineLocation = Utils.castView(view, R.id.mine_location, "field 'mineLocation'", CardView.class);
    mineLocationView = view;
    // Debounced listener, so a fast second tap is dropped before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_friend, "field 'tvAddFriend' and method 'onViewClicked'");
    target.tvAddFriend = Utils.castView(view, R.id.tv_add_friend, "field 'tvAddFriend'", TextView.class);
    tvAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ic_message has no field in the fragment; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.ic_message, "method 'onViewClicked'");
    icMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FriendFragment target = this.target;
    // unbind works only once; a second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.llEmptyData = null;
    target.tvMineLocation = null;
    target.mineLocation = null;
    target.tvAddFriend = null;

    // Removing the listeners stops these views from still holding the fragment through the click
    // callbacks.
    mineLocationView.setOnClickListener(null);
    mineLocationView = null;
    tvAddFriendView.setOnClickListener(null);
    tvAddFriendView = null;
    icMessageView.setOnClickListener(null);
    icMessageView = null;
  }
}
