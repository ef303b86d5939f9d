/*
 * Stand-in for the pay screen: billing can't be had here. It says that the membership is not paid
 * and never marks anyone paid.
 */
package com.ralnebex.dingwei.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnebex.dingwei.R;

/**
 * Shows only activity_pay; nothing here changes anyone's paid state.
 */
public class PayActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
    }
}
