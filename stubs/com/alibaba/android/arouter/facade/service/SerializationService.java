/* Stand-in for ARouter's SerializationService (see ARouter.java): parses an object extra. */
package com.alibaba.android.arouter.facade.service;

import java.lang.reflect.Type;

public interface SerializationService {
    <T> T parseObject(String input, Type clazz);
}
