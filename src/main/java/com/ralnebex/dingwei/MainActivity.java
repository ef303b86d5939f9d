/*
 * Hosts three tab fragments in one container and switches between them by hiding and showing them
 * from the RadioGroup, keeping the visible one in currentFragment. It also runs the friend flows.
 * addFriend validates a phone number and either opens payment or asks the view model to check the
 * number. The check's LiveData result then shows a dialog or chains into the real add request.
 * Push events arriving as AddFriendEvent on the main thread are mapped from their titles to
 * dialogs for friend requests, replies and location requests. initData registers JPush with the
 * username as alias.
 */
package com.ralnebex.dingwei;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.ralnebex.dingwei.base.BaseActivity;
import com.ralnebex.dingwei.bean.ReplyViewFriendBean;
import com.ralnebex.dingwei.event.AddFriendEvent;
import com.ralnebex.dingwei.ui.fragment.FriendFragment;
import com.ralnebex.dingwei.ui.fragment.HomeFragment;
import com.ralnebex.dingwei.ui.fragment.MineFragment;
import com.ralnebex.dingwei.ui.viewmodel.MainViewModel;
import com.ralnebex.dingwei.utils.Constant;
import com.ralnebex.dingwei.utils.JumpUtils;
import com.ralnebex.dingwei.utils.SPUtils;
import com.ralnebex.dingwei.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainViewModel> {


    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.home)
    RadioButton home;
    @BindView(R.id.friend)
    RadioButton friend;
    @BindView(R.id.mine)
    RadioButton mine;
    /**
     * The three fragments are created once with the activity and kept for its lifetime. initData
     * adds these same instances, and tab changes only toggle their visibility.
     */
    final HomeFragment homeFragment = HomeFragment.newInstance("", "");
    final FriendFragment friendFragment = FriendFragment.newInstance("", "");
    final MineFragment mineFragment = MineFragment.newInstance("", "");
    /**
     * Starts as homeFragment, the only tab added without hide. The listener hides this fragment
     * before showing the next, so it must always name the fragment that is currently visible.
     */
    Fragment currentFragment = homeFragment;
    final FragmentManager fm = getSupportFragmentManager();
    /**
     * Holds the phone number passed to checkSendFriendRequest. When the check returns code 2, the
     * observer sends this number, so it must be set before the check call.
     */
    private String addFriendName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        JPushInterface.init(getApplicationContext());
        // Passes 2 as the JPush sequence value and the stored username as the alias. The alias is
        // "" when nothing is stored.
        JPushInterface.setAlias(this,2,APPConfig.getUserName());
        // After a restore the manager already holds the old tabs; they are removed so that only
        // the three instances below are added and switched.
        for (Fragment restored : fm.getFragments()) {
            fm.beginTransaction().remove(restored).commit();
        }
        // Mine and friend are added hidden and home last without hide, so home shows first. All
        // three stay attached afterwards, which lets a tab switch keep each fragment's state.
        fm.beginTransaction().add(R.id.content, mineFragment, "mine").hide(mineFragment).commit();
        fm.beginTransaction().add(R.id.content, friendFragment, "friend").hide(friendFragment).commit();
        fm.beginTransaction().add(R.id.content, homeFragment, "home").commit();
        // The title follows the tab. For example, going from home to friend hides homeFragment,
        // shows friendFragment, records it as current and sets the friend title.
        rgGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.friend:
                    fm.beginTransaction().hide(currentFragment).show(friendFragment).commit();
                    currentFragment = friendFragment;
                    tvTitle.setText("我的好友");
                    break;
                case R.id.home:
                    fm.beginTransaction().hide(currentFragment).show(homeFragment).commit();
                    currentFragment = homeFragment;
                    tvTitle.setText("定位找人");
                    break;
                case R.id.mine:
                    fm.beginTransaction().hide(currentFragment).show(mineFragment).commit();
                    currentFragment = mineFragment;
                    tvTitle.setText("个人中心");
                    break;
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The help dialog keeps appearing on each creation until its confirm button stores
        // first_help as true.
        if (!APPConfig.isReadFirstDialog()) {
            showReadHelpDialog();
        }
    }

    @Override
    protected void initViewModel() {
        // Handles the check codes. 0 reports that the number is not registered, 1 reports that it
        // is already a friend, and 2 sends the real request for addFriendName. Any other code does
        // nothing, and a failed response shows the server message as a toast.
        viewModel.checkSendFriendLiveData.observe(this,response -> {
            if (response.isSuccess()){
                int code = response.getData().getCheck();
                switch (code){
                    case 0:
                        showAddFriendResultDialog(0);
                        break;
                    case 1:
                        showAddFriendResultDialog(1);
                        break;
                    case 2:
                        viewModel.addFriend(addFriendName);
                        break;
                }
            }else{
                ToastUtils.showToast(response.getMessage());
            }
        });

        // A successful add shows result type 2, the request-sent prompt.
        viewModel.addFriendLiveData.observe(this,response -> {
            if (response.isSuccess()){
                showAddFriendResultDialog(2);
            }else{
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from the message screen, where a request may have been agreed to
        friendFragment.query();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Moves the task to the back instead of finishing, so the activity, its tabs and their
        // state survive a back press.
        moveTaskToBack(true);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * Matches exactly eleven digits beginning with 13, 15, 16, 17, 18 or 19. For example,
     * "13000000000" is 13 plus nine digits and matches, while "14000000000" fails on its prefix
     * and a ten-digit number fails on length.
     */
    private final Pattern phone_pattern = Pattern.compile("^(13|15|16|17|18|19)\\d{9}$");

    public boolean isPhone(String phone) {
        return phone_pattern.matcher(phone).matches();
    }



    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Forwards an address to the friend tab, whether or not that tab is currently shown.
     */
    public void setAddress(String address) {
        if (friendFragment!=null){
            friendFragment.setAddress(address);
        }
    }

    /**
     * Checking the home button fires the RadioGroup listener, which does the fragment switch and
     * sets the title.
     */
    public void setHomeFragment() {
        home.setChecked(true);
    }

    /**
     * Maps the event title to a type from 0 to 3 by exact string comparison, so each title,
     * including "TITLT_FRIEND_LOCATION_REQUEST", must match the sender's spelling exactly. Unknown
     * or empty titles leave the type at -1, and nothing happens. Every branch also ignores an
     * empty message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFriendEvent(AddFriendEvent event) {
        if (event != null) {
            String title = event.getTitle();
            String message = event.getMessage();
            if (!TextUtils.isEmpty(title)) {
               int type = -1;
                switch (title) {
                    case "TITLE_ACCEPT_FRIEND_REQUEST":
                        type=1;
                        break;
                    case "TITLE_ADD_FRIEND":
                        type=0;
                        break;
                    case "TITLT_FRIEND_LOCATION_REQUEST":
                        type=2;
                        break;
                    case "TITLE_ACCEPT_FRIEND_LOCATION_REQUEST":
                        type=3;
                        break;
                }
                switch (type){
                    case 0:
                        if (!TextUtils.isEmpty(message)) {
                            //有人加了我
                            showAddFriendRequestDialog();
                        }
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(message)) {
                            //对方回复好友请求
                            // 账号,0 后面的0是同意 1是拒绝
                            String[] split = message.split(",");
                            boolean isAgree =false;
                            // For example, "A,0" splits into ["A","0"], which means agree, and
                            // "A,1" means refuse. A message without exactly one comma leaves
                            // isAgree false, and split[0] is the text before the first comma, or
                            // the whole message when there is none.
                            if (split.length==2){
                                if (split[1].equals("0")){
                                    isAgree=true;
                                }else{
                                    isAgree=false;
                                }
                            }
                            // On agreement, this call also refreshes the friend list before
                            // showing the dialog.
                            showAddFriendResultDialog(split[0],isAgree);
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(message)) {
                            //有人请求查看当前账号位置信息
                            showViewFriendLocationDialog(message);
                        }
                        break;
                    case 3:
                        if (!TextUtils.isEmpty(message)) {
                            // 我请求查看对方位置 对方回复的
                            // 账号,0 后面的0是同意 1是拒绝
                            String[] split = message.split(",");
                            boolean isAgree =false;
                            if (split.length==2){
                                if (split[1].equals("0")){
                                    isAgree=true;
                                }else{
                                    isAgree=false;
                                }
                            }
                            // Shows the reply first. Only agreements are then added as a
                            // ReplyViewFriendBean to the shared Constant.agreeList, while refusals
                            // are only shown.
                            showFriendDealDialog(split[0],isAgree);
                            if (isAgree){
                                ReplyViewFriendBean replyViewFriendBean = new ReplyViewFriendBean(split[0],isAgree);
                                Constant.agreeList.add(replyViewFriendBean);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * The message serves both as the displayed name and as the account sent back. "1" refuses and
     * "0" agrees, the same flag convention the reply messages use.
     */
    private void showViewFriendLocationDialog(String message) {
        CustomDialog.show(this, R.layout.dialog_friend_view_location, (dialog, v) -> {
            TextView tv_add_friend_result = v.findViewById(R.id.tv_add_friend_result);
            TextView tv_comfirm = v.findViewById(R.id.tv_comfirm);
            TextView tv_cancel = v.findViewById(R.id.tv_cancel);
            tv_add_friend_result.setText("您的好友"+message+"请求查看您的位置");
            tv_comfirm.setText("让他查看");
            tv_cancel.setText("残忍拒绝");
            v.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
                // 拒绝
                viewModel.dealFriendLocationRequest(message,"1");
                dialog.doDismiss();
            });
            v.findViewById(R.id.tv_comfirm).setOnClickListener(view -> {
                //同意
                viewModel.dealFriendLocationRequest(message,"0");
                dialog.doDismiss();
            });
        });
    }

    /**
     * Only the confirm button has a handler here. It asks the view model to request this friend's
     * location and then closes the dialog.
     */
    public void showAskForFriendDialog(String name) {
        CustomDialog.show(this, R.layout.dialog_view_friend_location, (dialog, v) -> {
            TextView tv_name = v.findViewById(R.id.tv_name);
            TextView tv_prompt = v.findViewById(R.id.tv_prompt);
            TextView tv_comfirm = v.findViewById(R.id.tv_comfirm);
            tv_name.setText(name);
            tv_prompt.setText("申请查看好友历史轨迹和最后位置");
            tv_comfirm.setText("立即申请");
            v.findViewById(R.id.tv_comfirm).setOnClickListener(view -> {
                viewModel.requestFriendLocation(name);
                dialog.doDismiss();
            });
        });
    }

    /**
     * Informs the user only. The button closes the dialog and sends nothing.
     */
    private void showFriendDealDialog(String name, boolean isAgree) {
        CustomDialog.show(this, R.layout.dialog_view_friend_location, (dialog, v) -> {
            TextView tv_name = v.findViewById(R.id.tv_name);
            TextView tv_prompt = v.findViewById(R.id.tv_prompt);
            TextView tv_comfirm = v.findViewById(R.id.tv_comfirm);
            String content =isAgree?"同意":"拒绝";
            content=content+"了您的位置查看申请";
            tv_name.setText(name);
            tv_prompt.setText(content);
            tv_comfirm.setText("知道了");
            v.findViewById(R.id.tv_comfirm).setOnClickListener(view -> {
                dialog.doDismiss();
            });
        });
    }



    /**
     * Checks run in order: phone format, then adding oneself, then the paywall, then the server
     * check. For example, when charging is on and the user is not VIP, payment opens and neither
     * addFriendName nor any request is touched.
     */
    public void addFriend(String content) {
        if (!TextUtils.isEmpty(content)&&isPhone(content)){
            if (content.equals(APPConfig.getUserName())){
                ToastUtils.showToast("不能添加自己好友");
                return;
            }
            if (APPConfig.isToll()&&!APPConfig.isVip()){
                JumpUtils.goPay();
            }else{
                addFriendName = content;
                viewModel.checkSendFriendRequest(content);
            }
        }else{
            ToastUtils.showToast("请输入正确的手机号码");
        }
    }

    /**
     * Confirming opens the message screen, where the request can be answered.
     */
    private void showAddFriendRequestDialog() {
        CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tv_ok = v.findViewById(R.id.tv_ok);
            TextView dialog_prompt = v.findViewById(R.id.dialog_prompt);
            tv_ok.setText("查看消息");
            dialog_prompt.setText("您有一条新的好友添加申请");
            tv_ok.setOnClickListener(view -> {
                JumpUtils.goMessage();
                dialog.doDismiss();
            });

        });
    }

    private void showAddFriendResultDialog(String name, boolean isAgree) {
        if (isAgree){
          friendFragment.query();
        }
        CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tv_ok = v.findViewById(R.id.tv_ok);
            TextView dialog_title = v.findViewById(R.id.dialog_title);
            TextView dialog_prompt = v.findViewById(R.id.dialog_prompt);
            dialog_title.setText("消息通知");
            String content = isAgree?"同意":"拒绝";
            dialog_prompt.setText(name+content+"您的好友添加申请");
            tv_ok.setOnClickListener(view -> dialog.doDismiss());
        });
    }

    /**
     * Cancel finishes MainActivity. Only confirm stores first_help, so declining brings the dialog
     * back the next time the activity is created.
     */
    private void showReadHelpDialog() {
        CustomDialog.show(this, R.layout.dialog_first_help, (dialog, v) -> {
            v.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
                MainActivity.this.finish();
                dialog.doDismiss();
            });
            v.findViewById(R.id.tv_comfirm).setOnClickListener(view -> {
                SPUtils.setParam("first_help", true);
                dialog.doDismiss();
            });
        });
    }

    /**
     * Types 0, 1 and 2 match the check codes and the add success. Any other type leaves the prompt
     * text as the layout defines it.
     */
    private void showAddFriendResultDialog(int type) {
        CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tv_ok = v.findViewById(R.id.tv_ok);
            TextView dialog_title = v.findViewById(R.id.dialog_title);
            TextView dialog_prompt = v.findViewById(R.id.dialog_prompt);
            dialog_title.setText("添加提示");
            switch (type){
                case 0:
                    dialog_prompt.setText("对方还未注册本软件，不能添加他为好友");
                    break;
                case 1:
                    dialog_prompt.setText("对方已经是您的好友，可在好友界面查看！");
                    break;
                case 2:
                    dialog_prompt.setText("您的好友请求已经发送成功");
                    break;
            }

            tv_ok.setOnClickListener(view -> dialog.doDismiss());
        });
    }

}
