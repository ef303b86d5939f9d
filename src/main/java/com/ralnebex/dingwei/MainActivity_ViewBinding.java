/*
 * Binds MainActivity's six view fields by finding their ids in a source view and clears them again
 * on unbind. Each lookup requires the view, its type and its field name.
 */
package com.ralnebex.dingwei;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the source, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.home, "field 'home'", RadioButton.class);
    target.friend = Utils.findRequiredViewAsType(source, R.id.friend, "field 'friend'", RadioButton.class);
    target.mine = Utils.findRequiredViewAsType(source, R.id.mine, "field 'mine'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is set to null after the first unbind, so a second unbind throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.rgGroup = null;
    target.tvTitle = null;
    target.home = null;
    target.friend = null;
    target.mine = null;
  }
}
