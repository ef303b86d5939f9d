/*
 * Fills ViewLocationActivity's listBean from the intent that started it. The string extra
 * "listBean" is passed to the SerializationService that ARouter looks up on each call, and it is
 * parsed into a QueryFriendRes.PageInfoBean.ListBean. When no such service is registered, only an
 * error is logged and the field keeps its current value.
 */
package com.ralnebex.dingwei.ui.activity.location;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralnebex.dingwei.net.res.QueryFriendRes;

public class ViewLocationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ViewLocationActivity substitute = (ViewLocationActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the full generic type at runtime, so the service
      // knows which class to build.
      substitute.listBean = serializationService.parseObject(substitute.getIntent().getStringExtra("listBean"), new TypeWrapper<QueryFriendRes.PageInfoBean.ListBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'listBean' in class 'ViewLocationActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
