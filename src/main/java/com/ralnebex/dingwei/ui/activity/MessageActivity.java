/*
 * Loads the pending friend requests when it opens and lists them with accept and refuse buttons.
 * Answering one posts to friend/deal and, whatever the result, toasts the server's message and
 * loads the list again, so the answered request goes once the server drops it.
 */
package com.ralnebex.dingwei.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnebex.dingwei.R;
import com.ralnebex.dingwei.base.BaseActivity;
import com.ralnebex.dingwei.net.res.QueryFriendRes;
import com.ralnebex.dingwei.ui.viewmodel.FriendViewModel;
import com.ralnebex.dingwei.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/** The friend requests sent to me, each to agree to or refuse. */
public class MessageActivity extends BaseActivity<FriendViewModel> {
    private final List<QueryFriendRes.PageInfoBean.ListBean> list = new ArrayList<>();
    private BaseQuickAdapter<QueryFriendRes.PageInfoBean.ListBean, BaseViewHolder> adapter;

    @Override
    protected int layoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter shares the list field, so replacing that list's contents and calling
        // setNewData redraws the rows.
        adapter = new BaseQuickAdapter<QueryFriendRes.PageInfoBean.ListBean, BaseViewHolder>(R.layout.item_message, list) {
            @Override
            protected void convert(BaseViewHolder helper, QueryFriendRes.PageInfoBean.ListBean item) {
                helper.setText(R.id.tv_name, item.getFriendUsername() + " 申请添加您为好友");
                // Listeners are set anew on every bind, so a recycled row answers for the item it
                // now shows; tv_comfirm accepts with "0", tv_cancel refuses with "1".
                helper.getView(R.id.tv_comfirm).setOnClickListener(v -> viewModel.dealFriendRequest(item.getFriendRequestId(), "0"));
                helper.getView(R.id.tv_cancel).setOnClickListener(v -> viewModel.dealFriendRequest(item.getFriendRequestId(), "1"));
            }
        };
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Sent before initViewModel observes, which works because the answer arrives later on the
        // main thread and LiveData keeps it for the observer.
        viewModel.queryFriendRequest();
    }

    @Override
    protected void initViewModel() {
        viewModel.friendRequestLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // clear then addAll keeps the same list instance the adapter holds.
                list.clear();
                list.addAll(response.getData().getPageInfo().getList());
                adapter.setNewData(list);
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        viewModel.dealFriendRequestLiveData.observe(this, response -> {
            ToastUtils.showToast(response.getMessage());
            viewModel.queryFriendRequest();
        });
    }
}
