/*
 * Shows a friend list and the entry points for adding a friend or opening a friend's location.
 * initData asks FriendViewModel for the list, and the LiveData observer registered in
 * initViewModel copies the result into the shared list that both the adapter and the item-click
 * handler read. Item clicks pass a membership check and then, depending on channel metadata,
 * either open the location screen directly or consult Constant.agreeList before asking
 * MainActivity to show a request dialog. The add-friend button needs a stored location-permission
 * flag; without it a permission dialog is shown instead of the phone-number dialog.
 */
package com.ralnebex.dingwei.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnebex.dingwei.APPConfig;
import com.ralnebex.dingwei.MainActivity;
import com.ralnebex.dingwei.R;
import com.ralnebex.dingwei.base.BaseFragment;
import com.ralnebex.dingwei.bean.ReplyViewFriendBean;
import com.ralnebex.dingwei.net.data.DataResponse;
import com.ralnebex.dingwei.net.res.QueryFriendRes;
import com.ralnebex.dingwei.ui.activity.login.StartActivity;
import com.ralnebex.dingwei.ui.adapter.FriendAdapter;
import com.ralnebex.dingwei.ui.viewmodel.FriendViewModel;
import com.ralnebex.dingwei.utils.AppInfoUtils;
import com.ralnebex.dingwei.utils.Constant;
import com.ralnebex.dingwei.utils.JumpUtils;
import com.ralnebex.dingwei.utils.SPUtils;
import com.ralnebex.dingwei.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FriendFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FriendFragment extends BaseFragment<FriendViewModel> {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    @BindView(R.id.tv_mine_location)
    TextView tvMineLocation;
    @BindView(R.id.mine_location)
    CardView mineLocation;
    @BindView(R.id.tv_add_friend)
    TextView tvAddFriend;
    private String mParam1;
    private String mParam2;

    /**
     * Backing list handed to FriendAdapter in initView; the click handler indexes it by adapter
     * position, so it must hold the same items the adapter shows.
     */
    private List<QueryFriendRes.PageInfoBean.ListBean> list;

    private CustomDialog customDialog;
    private FriendAdapter adapter;
    private String addFriendName;
    /**
     * Host activity captured in onAttach; dialogs, navigation and friend requests are delegated to
     * it.
     */
    private MainActivity mainActivity;
    /**
     * Location permission set built in initView and passed to the request made from the permission
     * dialog.
     */
    private String[] permissions;

    public FriendFragment() {
        // Required empty public constructor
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
     * Passes 0 and 30 to the view model; the response arrives through queryFriendLiveData,
     * observed in initViewModel.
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
        list = new ArrayList<>();
        // The adapter is built on the same list instance that the observer later clears and
        // refills.
        adapter = new FriendAdapter(list, context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(manager);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            //判断是否是vip，不是vip跳到会员续费界面
            if (APPConfig.isToll()) {
                if (!APPConfig.isVip()) {
                    JumpUtils.goPay();
                    return;
                }
            }
            // Read after the membership check, so non-members never reach the location screen.
            QueryFriendRes.PageInfoBean.ListBean listBean = list.get(position);
            String friendUsername = listBean.getFriendUsername();
            // When the channel metadata lacks the checked substring, the location screen opens
            // with no agreement check.
            if (!AppInfoUtils.metadata("UMENG_CHANNEL").contains("vivo")) {
                JumpUtils.goFamilyLocation(listBean);
                return;
            }
            // A matching entry in the shared agreeList opens the location and is removed, so each
            // agreement admits one visit; with no match, MainActivity shows the request dialog.
            if(Constant.agreeList.size()!=0){
                for (int i = 0; i <Constant.agreeList.size() ; i++) {
                    ReplyViewFriendBean bean = Constant.agreeList.get(i);
                    if(bean.getFriendUserName().equals(friendUsername)){
                        JumpUtils.goFamilyLocation(listBean);
                        Constant.agreeList.remove(bean);
                        return;
                    }
                }
            }
            mainActivity.showAskForFriendDialog(friendUsername);
        });
        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    @Override
    protected void initData() {
        query();
    }

    @Override
    protected void initViewModel() {
        viewModel.queryFriendLiveData.observe(this, new Observer<DataResponse<QueryFriendRes>>() {
            @Override
            public void onChanged(DataResponse<QueryFriendRes> response) {
                if (response.isSuccess()) {
                    // On success with items, the list is replaced in place and given back to the
                    // adapter; with no items, only visibility changes and the backing list keeps
                    // its previous contents.
                    List<QueryFriendRes.PageInfoBean.ListBean> friends = response.getData().getPageInfo().getList();
                    if (friends.size() != 0) {
                        list.clear();
                        list.addAll(friends);
                        adapter.setNewData(list);
                        llEmptyData.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                    } else {
                        recyclerview.setVisibility(View.GONE);
                        llEmptyData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On failure the server message is toasted and the current list and visibility
                    // stay as they were.
                    ToastUtils.showToast(response.getMessage());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is MainActivity; any other host makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) getActivity();
    }

    @OnClick({R.id.ic_message, R.id.mine_location, R.id.tv_add_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_message:
                JumpUtils.goMessage();
                break;
            case R.id.mine_location:
                mainActivity.setHomeFragment();
                break;
            case R.id.tv_add_friend:
                // Flag defaults to false and is only written by getLocationPermissions, so the
                // first tap always shows the permission dialog.
                boolean havePermissions = (boolean) SPUtils.getParam("sp_have_permissions", false);
                if (!havePermissions) {
                    showApplyForPermissions();
                    return;
                }
                showAddFriendDialog();
                break;
        }
    }

    private void showApplyForPermissions() {
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tv_ok = v.findViewById(R.id.tv_ok);
            TextView dialog_prompt = v.findViewById(R.id.dialog_prompt);
            tv_ok.setText("申请定位权限");
            dialog_prompt.setText("使用本软件需要开启定位权限，否则必要功能无法使用");
            tv_ok.setOnClickListener(view1 -> {
                getLocationPermissions(permissions);
                // The dialog is dismissed right after the request starts; the result arrives later
                // in the subscriber.
                customDialog.doDismiss();
            });
        });
    }

    private void getLocationPermissions(String... groups) {
        // This local RxPermissions shadows the permissions field; the field's array arrives here
        // as groups.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(groups)
                .subscribe(aBoolean -> {
                    // RxPermissions emits true only when every requested permission is granted; a
                    // denial stores false and offers the settings screen.
                    if (aBoolean) {
                        SPUtils.setParam("sp_have_permissions", true);
                    } else {
                        showGoSettingDialog();
                        SPUtils.setParam("sp_have_permissions", false);
                    }
                });
    }

    private void showGoSettingDialog() {
        // Sets a static style on the dialog library, so it also applies to later dialogs from the
        // same library.
        DialogSettings.style = 2;
        SelectDialog.show(getActivity(), "温馨提示", "使用本软件前需要开启上述权限，请去设置界面开启", "去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's detail settings page so the user can grant the permission
                // manually; cancel does nothing.
                Intent intent = StartActivity.getAppDetailSettingIntent(getActivity());
                startActivity(intent);
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCanCancel(true);
    }

    private void showAddFriendDialog() {
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_add_friend, (dialog, v) -> {
            EditText et_phone = v.findViewById(R.id.et_phone);
            v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
                customDialog.doDismiss();
            });
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                String phone =et_phone.getText().toString();
                // Checks run in order: empty or pattern mismatch, then the user's own name; only
                // input that passes both reaches addFriend, and only then is the dialog closed.
                if(TextUtils.isEmpty(phone)||!isPhone(phone)){
                    ToastUtils.showToast("请输入正确的手机号码");
                    return;
                }
                if(phone.equals(APPConfig.getUserName())){
                    ToastUtils.showToast("不能添加自己为好友");
                    return;
                }
                addFriend(phone);
                dialog.doDismiss();
            });
        });
    }

    /**
     * 添加好友
     */
    public void addFriend(String phone){
        // Sending the request is left entirely to MainActivity.
        mainActivity.addFriend(phone);
    }

    /**
     * Accepts exactly 11 digits starting with 13, 15, 16, 17, 18 or 19; a leading 14 or any extra
     * character fails, since matches needs the whole string.
     */
    private final Pattern phone_pattern = Pattern.compile("^(13|15|16|17|18|19)\\d{9}$");
    public boolean isPhone(String phone){
        return phone_pattern.matcher(phone).matches();
    }

    public void setAddress(String address) {
        // The view is null before binding and after unbind, so calls outside that window are
        // ignored.
        if(tvMineLocation!=null)
        tvMineLocation.setText("位置：" + address);
    }
}
