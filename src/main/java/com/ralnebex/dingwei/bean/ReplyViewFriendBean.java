package com.ralnebex.dingwei.bean;

/** A friend's answer to my request to view their location. */
public class ReplyViewFriendBean {
    /**
     * The friend's account name, kept as given; null is not rejected.
     */
    private final String friendUserName;
    private final boolean agree;

    public ReplyViewFriendBean(String friendUserName, boolean agree) {
        this.friendUserName = friendUserName;
        this.agree = agree;
    }

    public String getFriendUserName() {
        return friendUserName;
    }
}
