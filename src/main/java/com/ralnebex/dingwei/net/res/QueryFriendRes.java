/*
 * The Gson shape of a friend page or of the pending requests: pageInfo holds the rows. A missing
 * list stays null.
 */
package com.ralnebex.dingwei.net.res;

import java.util.List;

/** A page of friends, or of the friend requests sent to me. */
public class QueryFriendRes {
    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One row; request rows carry friendRequestId, which MessageActivity sends to friend/deal,
         * while FriendAdapter shows only friendUsername.
         */
        public static class ListBean {
            private String id;
            private String friendUsername;
            private String friendRequestId;

            public String getId() {
                return id;
            }

            public String getFriendUsername() {
                return friendUsername;
            }

            public String getFriendRequestId() {
                return friendRequestId;
            }
        }
    }
}
