package com.ralnebex.dingwei.base;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Parses the JSON extras that the $$ARouter$$Autowired injectors hand over. */
public class JsonServiceImpl implements SerializationService {
    @Override
    public <T> T parseObject(String input, Type clazz) {
        // Builds a new Gson for each call; input must be JSON that matches the given type.
        return new Gson().fromJson(input, clazz);
    }
}
