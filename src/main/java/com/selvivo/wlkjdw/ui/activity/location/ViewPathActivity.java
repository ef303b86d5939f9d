/*
 * Shows one user's recorded path for one chosen day on a Baidu map. initView reads the starting
 * day from viewPathBean. loadPath asks MovingPathViewModel for that day's points. The observer set
 * in initViewModel redraws them through renderPoints and prompts the user when nothing came back.
 * The fields year, month and date are shared state: they are set from the bean and by the date
 * picker, and read by loadPath, the date label and the prompt text. The lifecycle overrides pass
 * each event on to the MapView.
 */
package com.selvivo.wlkjdw.ui.activity.location;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.ralnebex.dingwei.R;
import com.ralnebex.dingwei.base.BaseActivity;
import com.selvivo.wlkjdw.bean.ViewPathBean;
import com.ralnebex.dingwei.data.entity.LatlngPoint;
import com.ralnebex.dingwei.ui.customerview.mypicker.DatePickerDialog;
import com.ralnebex.dingwei.ui.customerview.mypicker.DateUtil;
import com.ralnebex.dingwei.ui.viewmodel.MovingPathViewModel;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 历史轨迹地图
 */
public class ViewPathActivity extends BaseActivity<MovingPathViewModel> {
    /**
     * Looked up with the same id as bmapView; used for map setup and for the lifecycle calls.
     */
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private double latitude;
    private double longitude;
    private String address;
    private CustomDialog customDialog;
    /**
     * Keeps the current path overlay so the next render can remove it before drawing again.
     */
    private Polyline mPolyline;
    /**
     * 年 月 日
     */
    private int year, month, date;
    private Dialog dateDialog;
    /**
     * 路径起点
     */
    private Marker startMarker;
    /**
     * 路径终点
     */
    private Marker endMarker;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_select_data)
    TextView tvSelectData;
    @BindView(R.id.ll_select_data)
    LinearLayout llSelectData;
    /**
     * Set by the ARouter injector from the "viewPathBean" extra; initView and loadPath dereference
     * it, so it must be set before they run.
     */
    ViewPathBean viewPathBean;//获取通过路由传过来的参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //获取地图控件引用
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true); //设置定位图层

        mBaiduMap.setIndoorEnable(false);// 不显示室内图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Hides the map's built-in zoom controls.
        mapConfig();
        year = viewPathBean.getYear();
        month = viewPathBean.getMonth();
        date = viewPathBean.getDate();
        // Zero-pads to four, two and two digits, the same pattern used by the prompt and the
        // picker.
        tvSelectData.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date));
    }

    @Override
    protected void initData() {
        loadPath();
    }

    @Override
    protected void initViewModel() {
        // Observing with this activity as lifecycle owner delivers points only while the activity
        // is active.
        viewModel.points.observe(this, latlngPoints -> {
            // An empty list clears the previous path and shows the prompt dialog.
            renderPoints(latlngPoints);
            if (latlngPoints.size() == 0) {
                //没有位置信息
                showNoLocationDialog();
            }
        });
    }

    /**
     * Keeps the dialog in customDialog so both the close icon and the OK button can dismiss it;
     * the text shows the currently selected day.
     */
    private void showNoLocationDialog() {
        customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tvOk = v.findViewById(R.id.tv_ok);
            TextView tvContent = v.findViewById(R.id.dialog_prompt);
            tvContent.setText("您选择的日期" + String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date) + "，该好友没有位置信息，请保持软件后台运行。退出软件或未授权位置权限不会记录您的位置信息。");
            v.findViewById(R.id.iv_close_dialog).setOnClickListener(v1 -> {
                customDialog.doDismiss();
            });
            tvOk.setOnClickListener(v1 -> {
                customDialog.doDismiss();
            });

        });
    }

    /**
     * Every call first removes the old line and markers, so each result replaces the previous one;
     * for a null or empty list it stops after clearing.
     */
    private void renderPoints(List<LatlngPoint> points) {
        if (mPolyline != null) {
            mPolyline.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        if (points == null || points.isEmpty()) {
            return;
        }
        // The observed points arrive newest first; reversing makes index 0 the earliest fix so the
        // start and end markers land correctly. A copy is reversed, so a list that LiveData hands
        // in again keeps its order.
        points = new ArrayList<>(points);
        Collections.reverse(points);
        List<LatLng> polyPoints = new ArrayList<>();
        // Running sums used to place the camera at the mean position of all points.
        double sumLat = 0;
        double sumLng = 0;
        for (LatlngPoint point : points) {
            sumLat += point.lat;
            sumLng += point.lng;
            polyPoints.add(new LatLng(point.lat, point.lng));
        }
        // A line needs at least two points; with a single point only the markers are drawn.
        if (polyPoints.size() >= 2) {
            PolylineOptions polylineOptions = new PolylineOptions().width(10)
                    .color(0xff343edf).points(polyPoints);
            mPolyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);
            mPolyline.setZIndex(3);
        }
        // polyPoints is non-empty here, so the division is safe from zero. Example: points (30.0,
        // 120.0) and (30.2, 120.4) give a center of (30.1, 120.2).
        LatLng center = new LatLng(sumLat / polyPoints.size(), sumLng / polyPoints.size());
        //将地图移到所有点的中心位置
        MapStatus.Builder builder = new MapStatus.Builder();
        // The zoom stays fixed at 16 however far apart the points are.
        builder.target(center).zoom(16.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        //定义Maker坐标点
        BitmapDescriptor startMark = BitmapDescriptorFactory.fromResource(R.drawable.ic_start_point);
        BitmapDescriptor endMark = BitmapDescriptorFactory.fromResource(R.drawable.ic_end_point);
        //构建MarkerOptions，用于在地图上添加Marker
        MarkerOptions startOption = new MarkerOptions();
        // After the reversal, index 0 is the earliest point; the end marker goes on the last one.
        // With one point both markers sit on the same spot.
        startOption.position(polyPoints.get(0));
        startOption.icon(startMark);
        // The z-indices stack the line (3) above the end marker (2), and the end marker above the
        // start marker (1).
        startOption.zIndex(1);
        //在地图上添加Marker，并显示
        startMarker = (Marker) mBaiduMap.addOverlay(startOption);
        MarkerOptions endOption = new MarkerOptions().position(polyPoints.get(polyPoints.size() - 1))
                .icon(endMark).zIndex(2);
        endMarker = (Marker) mBaiduMap.addOverlay(endOption);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //  在Activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)
        mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();

    }

    /**
     * Returns nothing; the result comes back later through viewModel.points, which the observer in
     * initViewModel renders.
     */
    public void loadPath() {
        viewModel.getPointsByDate(viewPathBean.getUserName(), year, month, date);
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    private void mapConfig() {
        //获取缩放控件
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        //隐藏缩放控件
        mMapView.showZoomControls(false);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成成为 px
     */
    public int dpToPx(int dp) {
        // Example: 10 dp at density 2.75 is 27.5, which Math.round turns into 28.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * dates holds year, month and day in that order. Month and day are passed one lower to the
     * picker's select setters, so a list [y, 3, 5] selects month index 2 and day index 4.
     */
    private void showDateDialog(List<Integer> dates) {

        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                // Stores the picked day in the shared fields, updates the label, then reloads the
                // path for that day.
                year = dates[0];
                month = dates[1];
                date = dates[2];
                tvSelectData.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date));
                loadPath();
            }

            @Override
            public void onCancel() {

            }
        });

        builder.setSelectYear(dates.get(0)).setSelectMonth(dates.get(1) - 1).setSelectDay(dates.get(2) - 1);
        // The upper limits come from today's year, month and day, so the picker stops at the
        // current date.
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        dateDialog = builder.create();
        dateDialog.show();
    }

    @OnClick({R.id.iv_back, R.id.ll_select_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_select_data:
                // Turns the current selection back into a list so the picker opens on that day.
                showDateDialog(DateUtil.getDateForString(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date)));
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_view_path;
    }
}
