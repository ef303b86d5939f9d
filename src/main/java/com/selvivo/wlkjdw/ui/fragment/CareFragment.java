/*
 * Hosts FriendFragment and MessageFragment in one container and switches between them with a radio
 * group, where currentFragment tracks the visible child. It also relabels the tabs and the add
 * button when an AddressEvent arrives, and jumps to the message tab on a ViewMessageEvent. The
 * EventBus registration made in initView is undone in onDestroy, and the two subscriber methods
 * receive events only between those calls.
 */
package com.selvivo.wlkjdw.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.selvivo.wlkjdw.APPConfig;
import com.selvivo.wlkjdw.R;
import com.selvivo.wlkjdw.base.BaseFragment;
import com.selvivo.wlkjdw.event.AddressEvent;
import com.selvivo.wlkjdw.event.ViewMessageEvent;
import com.selvivo.wlkjdw.ui.viewmodel.FriendViewModel;
import com.selvivo.wlkjdw.utils.JumpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关心
 */
public class CareFragment extends BaseFragment<FriendViewModel> {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Both children are created together with this fragment and reused for every tab switch, so
     * switching never recreates them.
     */
    final FriendFragment friendFragment = FriendFragment.newInstance("", "");
    final MessageFragment messageFragment = MessageFragment.newInstance("", "");
    @BindView(R.id.friend)
    RadioButton friend;
    @BindView(R.id.message)
    RadioButton message;
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.tv_add_friend)
    TextView tvAddFriend;
    /**
     * The starting value matches the child that initView adds visible. The radio listener always
     * hides whatever this refers to.
     */
    Fragment currentFragment = friendFragment;
    private String mParam1;
    private String mParam2;

    public CareFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CareFragment.
     */
    public static CareFragment newInstance(String param1, String param2) {
        CareFragment fragment = new CareFragment();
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
        // Without arguments, mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_care;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        FragmentManager fragmentManager = getChildFragmentManager();
        // After a restore the child manager already holds the old tabs; they are removed so that
        // only the two instances below are added and switched.
        for (Fragment restored : fragmentManager.getFragments()) {
            // Commits are queued and run in order, so these removals complete before the adds
            // below.
            fragmentManager.beginTransaction().remove(restored).commit();
        }
        // The message child is added hidden and the friend child visible, so the friend tab shows
        // first. After this, tab switches only change visibility, which keeps each child's state.
        fragmentManager.beginTransaction().add(R.id.content, messageFragment, "message").hide(messageFragment).commit();
        fragmentManager.beginTransaction().add(R.id.content, friendFragment, "friend").commit();
        // For example, with friend showing, checking message runs
        // hide(friendFragment).show(messageFragment) and sets currentFragment to messageFragment.
        // Checking friend reverses this. Any other id is ignored.
        rgGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.friend:
                    fragmentManager.beginTransaction().hide(currentFragment).show(friendFragment).commit();
                    currentFragment = friendFragment;
                    break;
                case R.id.message:
                    fragmentManager.beginTransaction().hide(currentFragment).show(messageFragment).commit();
                    currentFragment = messageFragment;
                    break;
            }
        });
        tvAddFriend.setOnClickListener(v -> {
            JumpUtils.goAddFriend();
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {

    }

    @Override
    public void onDestroy() {
        // Unregistering here stops the subscribers from touching views after the fragment is gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This runs on the main thread because it changes view text. Only APPConfig.isToll() picks the
     * labels; the address carried by the event is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressEvent addressEvent) {
        if (null != addressEvent) {
            if (APPConfig.isToll()) {
                friend.setText("定位列表");
                message.setText("消息通知");
                tvAddFriend.setText("添加定位");
            } else {
                friend.setText("好友列表");
                message.setText("好友消息");
                tvAddFriend.setText("添加好友");
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ViewMessageEvent event) {
        if (null != event) {
            // check() fires the radio listener above, which shows messageFragment. If message is
            // already checked, no change is reported and nothing switches.
            rgGroup.check(R.id.message);
        }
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
