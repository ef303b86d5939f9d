/*
 * Binds each item_friend row to the friend's user name; BaseQuickAdapter does inflation and
 * recycling, and draws from the list passed in, so callers change that list and then notify.
 */
package com.ralnebex.dingwei.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnebex.dingwei.R;
import com.ralnebex.dingwei.net.res.QueryFriendRes;

import java.util.List;

public class FriendAdapter extends BaseQuickAdapter<QueryFriendRes.PageInfoBean.ListBean, BaseViewHolder> {
    public FriendAdapter(List<QueryFriendRes.PageInfoBean.ListBean> data, Context context) {
        super(R.layout.item_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryFriendRes.PageInfoBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getFriendUsername());
    }
}
