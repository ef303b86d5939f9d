/*
 * Binds a CareFragment's two radio buttons, its radio group, its content container and its
 * add-friend text to the fragment's fields, looking each up by id in the source view. unbind nulls
 * those fields and may run only once.
 */
package com.selvivo.wlkjdw.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivo.wlkjdw.R;

public class CareFragment_ViewBinding implements Unbinder {
  private CareFragment target;

  public CareFragment_ViewBinding(CareFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class.
    target.friend = Utils.findRequiredViewAsType(source, R.id.friend, "field 'friend'", RadioButton.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", RadioButton.class);
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.tvAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'tvAddFriend'", TextView.class);
  }

  @Override
  public void unbind() {
    CareFragment target = this.target;
    // The target is cleared before the fields, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friend = null;
    target.message = null;
    target.rgGroup = null;
    target.content = null;
    target.tvAddFriend = null;
  }
}
