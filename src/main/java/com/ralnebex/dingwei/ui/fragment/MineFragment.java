/*
 * Shows the logged-in user name from APPConfig in tv_phone; a plain Fragment without
 * BaseFragment's ViewModel or bindings, it reads the name only when its view is created, so a
 * change appears after the view is rebuilt.
 */
package com.ralnebex.dingwei.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralnebex.dingwei.APPConfig;
import com.ralnebex.dingwei.R;

/** 个人中心: the logged-in phone number. */
public class MineFragment extends Fragment {
    public static MineFragment newInstance(String param1, String param2) {
        return new MineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ((TextView) view.findViewById(R.id.tv_phone)).setText(APPConfig.getUserName());
        return view;
    }
}
