/* Stand-in for ARouter's ISyringe (see ARouter.java): what a generated $$ARouter$$Autowired does. */
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
