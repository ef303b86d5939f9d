/*
 * Fills ViewPathActivity's viewPathBean from the launching intent: inject looks up ARouter's
 * SerializationService and, when one is registered, parses the "viewPathBean" string extra into a
 * ViewPathBean. Without a service it only logs an error and leaves the field unset.
 */
package com.selvivo.wlkjdw.ui.activity.location;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvivo.wlkjdw.bean.ViewPathBean;

public class ViewPathActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call and kept in the field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ViewPathActivity substitute = (ViewPathActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type, so the service knows to parse
      // the string into a ViewPathBean.
      substitute.viewPathBean = serializationService.parseObject(substitute.getIntent().getStringExtra("viewPathBean"), new TypeWrapper<ViewPathBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'viewPathBean' in class 'ViewPathActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
