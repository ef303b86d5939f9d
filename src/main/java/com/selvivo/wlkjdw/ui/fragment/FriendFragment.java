/*
 * Shows the user's friends in a RecyclerView under a header row that holds today's date and the
 * user's own address. It also decides what tapping a friend leads to. initView builds the list,
 * adapter and header; initData requests the friends; the observers in initViewModel fill the list,
 * act on the sharing check, and drop deleted entries. dealPosition carries the index of the
 * acted-on row from the tap to the asynchronous reply. EventBus events update the header address
 * and reload the list.
 */
package com.selvivo.wlkjdw.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvivo.wlkjdw.APPConfig;
import com.selvivo.wlkjdw.R;
import com.selvivo.wlkjdw.base.BaseFragment;
import com.selvivo.wlkjdw.bean.ReplyViewFriendBean;
import com.selvivo.wlkjdw.event.AddressEvent;
import com.selvivo.wlkjdw.event.FriendUpdataEvent;
import com.selvivo.wlkjdw.net.res.QueryFriendRes;
import com.selvivo.wlkjdw.ui.adapter.FriendAdapter;
import com.selvivo.wlkjdw.ui.viewmodel.FriendViewModel;
import com.selvivo.wlkjdw.utils.AppInfoUtils;
import com.selvivo.wlkjdw.utils.Constant;
import com.selvivo.wlkjdw.utils.JumpUtils;
import com.selvivo.wlkjdw.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 好友
 */
public class FriendFragment extends BaseFragment<FriendViewModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    /**
     * The same list object backs the adapter. It is cleared and refilled in place, so both the
     * adapter and dealPosition index into it.
     */
    private List<QueryFriendRes.PageInfoBean.ListBean> list;
    private FriendAdapter adapter;
    private String mParam1;
    private String mParam2;
    private TextView tvAddress;
    /**
     * Set before each asynchronous request and read by the observers when the reply arrives, so it
     * must still point to the same row.
     */
    private int dealPosition;
    /**
     * Kept in a field so that click handlers inside the dialog can dismiss it.
     */
    private CustomDialog customDialog;

    public FriendFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FriendFragment.
     */
    public static FriendFragment newInstance(String param1, String param2) {
        FriendFragment fragment = new FriendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The result arrives through queryFriendLiveData. FriendUpdataEvent sends the same arguments,
     * 0 and 30.
     */
    public void query() {
        viewModel.queryFriend(0, 30);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_friend;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        list = new ArrayList<>();
        adapter = new FriendAdapter(list, context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(layoutManager);
        // A tap only records the position and asks the server whether that friend shares location.
        // The findUserLiveData observer makes the decision.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            dealPosition = position;
            QueryFriendRes.PageInfoBean.ListBean listBean = list.get(position);
            viewModel.findUserIsShare(listBean.getFriendUsername());
        });
        // Inflated against the RecyclerView's parent for layout params but not attached (false),
        // because the adapter adds it as a header below.
        View headerView = getLayoutInflater().inflate(R.layout.my_location, (ViewGroup) recyclerview.getParent(), false);
        TextView tvTime = headerView.findViewById(R.id.tv_time);
        tvAddress = headerView.findViewById(R.id.tv_address);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence +1. The fields are zero-padded to 4, 2 and 2 digits,
        // and Locale.ENGLISH keeps ASCII digits whatever the device locale.
        tvTime.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DATE)));
        headerView.setOnClickListener(v -> {
            // A toll build without VIP opens the payment page instead of the path page.
            if (APPConfig.isToll() && !APPConfig.isVip()) {
                JumpUtils.goPay();
                return;
            }
            JumpUtils.goMyPath();
        });
        adapter.addHeaderView(headerView);
    }

    @Override
    protected void initData() {
        query();
    }

    @Override
    protected void initViewModel() {
        viewModel.findUserLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // Only an isShare value of 0 proceeds to viewing; any other value shows the
                // sharing-off toast.
                if (response.getData().getIsShare() == 0) {
                    QueryFriendRes.PageInfoBean.ListBean listBean = list.get(dealPosition);
                    String friendUsername = listBean.getFriendUsername();
                    // Builds whose UMENG_CHANNEL metadata lacks "vivo" open the friend's location
                    // at once. The rest need an approval entry in Constant.agreeList.
                    if(!AppInfoUtils.metadata("UMENG_CHANNEL").contains("vivo")) {
                        JumpUtils.goFamilyLocation(listBean);
                        return;
                    }
                    // A matching approval is used once: it is removed and the method returns right
                    // away, so the loop never continues over the changed list, and the next view
                    // asks again.
                    if (Constant.agreeList.size() != 0) {
                        for (int i = 0; i < Constant.agreeList.size(); i++) {
                            ReplyViewFriendBean replyViewFriendBean = Constant.agreeList.get(i);
                            if (replyViewFriendBean.getFriendUserName().equals(friendUsername)) {
                                JumpUtils.goFamilyLocation(listBean);
                                Constant.agreeList.remove(replyViewFriendBean);
                                return;
                            }
                        }
                    }
                    // When no approval matches, the user is offered a dialog to request access.
                    showAskForFriendDialog(friendUsername);
                } else {
                    ToastUtils.showToast("好友关闭了位置共享功能");
                }

            } else {
                ToastUtils.showToast(response.getMessage());
            }

        });

        viewModel.queryFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                QueryFriendRes res = response.getData();
                List<QueryFriendRes.PageInfoBean.ListBean> data = res.getPageInfo().getList();
                // Clearing first makes each reply replace the rows instead of appending to them.
                // Both branches show the list and hide the empty view, so an empty reply leaves
                // only the header visible.
                list.clear();
                if (data.size() != 0) {
                    list.addAll(data);
                    adapter.setNewData(list);
                    llEmptyData.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                } else {
                    adapter.setNewData(list);
                    recyclerview.setVisibility(View.VISIBLE);
                    llEmptyData.setVisibility(View.GONE);
                }
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });

        viewModel.deleteFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // Removes the row that dealPosition points to. Once the list is empty, the
                // RecyclerView is swapped for the empty-data view.
                list.remove(dealPosition);
                adapter.setNewData(list);
                if (list.size() == 0) {
                    recyclerview.setVisibility(View.GONE);
                    llEmptyData.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressEvent addressEvent) {
        if (null != addressEvent) {
            // Fills the header's address text created in initView.
            tvAddress.setText(addressEvent.getAddress());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendUpdataEvent(FriendUpdataEvent event) {
        if (null != event) {
            // Reloads with the same arguments as query().
            viewModel.queryFriend(0, 30);
        }
    }

    private void showDeleteFriendDialog() {
        // The confirm button reads the row at dealPosition. Long.parseLong throws
        // NumberFormatException if either id string is not numeric.
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_logout, (dialog, v) -> {
            TextView tvPrompt = v.findViewById(R.id.tv_prompt);
            tvPrompt.setText("删除好友后不可找回，重新添加好友需要好友再次授权，确定删除好友？");
            // 取消
            v.findViewById(R.id.iv_close_dialog).setOnClickListener(v1 -> customDialog.doDismiss());
            // 确定删除
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v2 -> {
                QueryFriendRes.PageInfoBean.ListBean listBean = list.get(dealPosition);
                long friendId = Long.parseLong(listBean.getId());
                long cancelId = Long.parseLong(listBean.getFriendRequestId());
                viewModel.deleteFriend(friendId, cancelId);
                customDialog.doDismiss();
            });
        });
    }

    /**
     * Confirming sends a location request for name and closes the dialog. No close handler is set
     * on this layout here.
     */
    public void showAskForFriendDialog(String name) {
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_view_friend_location, (dialog, v) -> {
            TextView tvName = v.findViewById(R.id.tv_name);  // 好友名称
            TextView tvPrompt = v.findViewById(R.id.tv_prompt);  // 提示消息
            TextView tvSave = v.findViewById(R.id.tv_comfirm);  // 确认按钮

            tvName.setText(name);
            tvPrompt.setText("申请查看好友历史轨迹和最后位置");
            tvSave.setText("申请查看");
            // 申请查看
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v2 -> {
                viewModel.requestFriendLocation(name);
                customDialog.doDismiss();
            });
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
