package com.ralnebex.dingwei.net.res;

/**
 * The answer to friend/check for one account name.
 */
public class CheckFriendRes {
    /** 0 not registered, 1 already a friend, 2 a request may be sent. */
    private int check;

    public int getCheck() {
        return check;
    }
}
