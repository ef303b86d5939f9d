package com.ralnebex.dingwei.utils;

import com.ralnebex.dingwei.bean.ReplyViewFriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The list is static, so it lives as long as the process; the tests empty it after each run.
 */
public class Constant {
    /** The friends who agreed to my request to view their location, each usable once. */
    public static final List<ReplyViewFriendBean> agreeList = new ArrayList<>();
}
