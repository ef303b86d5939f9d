/*
 * Shows one friend on a map in two modes, which the rl_select_path button switches between. One
 * mode shows the friend's last known position as a single avatar marker. The other shows the path
 * for a chosen day as a polyline with start and end markers. initData asks the view model for the
 * latest record, and the two LiveData observers registered in initViewModel redraw the map when
 * results arrive. year, month and date hold the selected day with a 1-based month, and both the
 * date dialog and loadPath share them. The activity passes its lifecycle calls on to the MapView.
 */
package com.ralnebex.dingwei.ui.activity.location;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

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
import com.ralnebex.dingwei.data.entity.LatlngPoint;
import com.ralnebex.dingwei.net.res.FriendLastLocationRes;
import com.ralnebex.dingwei.net.res.QueryFriendRes;
import com.ralnebex.dingwei.ui.customerview.mypicker.DatePickerDialog;
import com.ralnebex.dingwei.ui.customerview.mypicker.DateUtil;
import com.ralnebex.dingwei.ui.viewmodel.MovingPathViewModel;
import com.ralnebex.dingwei.utils.BitmapUtils;
import com.ralnebex.dingwei.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ViewLocationActivity extends BaseActivity<MovingPathViewModel> {
    private MapView mMapView = null;
    /**
     * True while the last-location mode is shown; only the rl_select_path branch of onViewClicked
     * flips it.
     */
    private boolean isShowLocation;
    /**
     * Package-private so the injector can assign it. Its friend username is sent with every
     * request this activity makes.
     */
    QueryFriendRes.PageInfoBean.ListBean listBean;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_select_data)
    TextView tvSelectData;
    @BindView(R.id.card_path)
    CardView cardPath;
    @BindView(R.id.tv_last_location)
    TextView tvLastLocation;
    @BindView(R.id.card_location)
    CardView cardLocation;
    @BindView(R.id.rl_select_path)
    RelativeLayout rlSelectPath;
    @BindView(R.id.tv_select_path_or_location)
    TextView tvSelectPathOrLocation;
    @BindView(R.id.bmapView)
    MapView bmapView;
    /**
     * Kept so renderPoints can remove the previous path's overlays before it draws a new one.
     */
    private Marker startMarker,endMarker;
    private Polyline mPolyline;
    private BaiduMap mBaiduMap;
    /**
     * Parsed from the latest record's strings; both stay 0 until the first successful response.
     */
    private double longitude, latitude;
    private String address;
    /**
     * The selected day, with month 1-based, so March is 3.
     */
    private int year, month, date;
    private CustomDialog customDialog;
    @BindView(R.id.ll_select_data)
    LinearLayout llSelectData;
    private Dialog dateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("定位");
        // Looks up the same view id that is also bound to bmapView; the map code below uses this
        // reference.
        mMapView=findViewById(R.id.bmapView);
        mBaiduMap=mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setIndoorEnable(false);
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mapConfig();
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to keep month 1-based.
        month = c.get(Calendar.MONTH) + 1;
        date = c.get(Calendar.DAY_OF_MONTH);
        // Zero-pads the label, so month 3 and day 5 show as "03" and "05".
        tvSelectData.setText(String.format(Locale.ENGLISH, "%04d年%02d月%02d日", year, month, date));
        isShowLocation = true;

    }

    @Override
    protected void initData() {
        // The answer arrives through findFriendLocationLiveData, which initViewModel observes.
        viewModel.findRecentLocationRecord(listBean.getFriendUsername());
    }

    @Override
    protected void initViewModel() {
        viewModel.findFriendLocationLiveData.observe(this, friendLastLocationResResponse -> {
            if (friendLastLocationResResponse.isSuccess()) {
                // Double.valueOf throws NumberFormatException on a non-numeric coordinate string.
                FriendLastLocationRes.LocationRecordBean locationRecord = friendLastLocationResResponse.getData().getLocationRecord();
                String lat = locationRecord.getLat();
                String lon = locationRecord.getLon();
                address = locationRecord.getAddress();
                longitude = Double.valueOf(lon);
                latitude = Double.valueOf(lat);
                tvLastLocation.setText(address);
                // Runs after latitude and longitude are updated, so the camera and marker use the
                // new position.
                currentLocation();
            } else {
                ToastUtils.showToast(friendLastLocationResResponse.getMessage());
            }
        });
        viewModel.points.observe(this, latlngPoints -> {
            // An empty list takes any earlier path off the map and shows the no-location dialog.
            renderPoints(latlngPoints);
            if (latlngPoints.size() == 0) {
                showNoLocationDialog();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.card_path, R.id.card_location, R.id.rl_select_path})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.card_path:
                // Rebuilds the current selection as a hyphenated year-month-day string so the
                // picker opens on the day already chosen.
                showDateDialog(DateUtil.getDateForString(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date)));
                break;
            case R.id.card_location:
                // An empty or null address means no record has loaded yet, so it is fetched again;
                // otherwise the cached position is shown.
                if (TextUtils.isEmpty(address)) {
                    viewModel.findRecentLocationRecord(listBean.getFriendUsername());
                } else {
                    currentLocation();
                }
                break;
            case R.id.rl_select_path:
                if (isShowLocation) {
                    cardPath.setVisibility(View.VISIBLE);
                    cardLocation.setVisibility(View.GONE);
                    title.setText("轨迹");
                    tvSelectPathOrLocation.setText("查看定位");
                    isShowLocation = false;
                    // Entering path mode loads the selected day at once. Going back calls
                    // currentLocation, whose map clear also removes the path overlays.
                    loadPath();

                } else {
                    cardPath.setVisibility(View.GONE);
                    cardLocation.setVisibility(View.VISIBLE);
                    currentLocation();
                    title.setText("定位");
                    tvSelectPathOrLocation.setText("查看轨迹");
                    isShowLocation = true;
                }
                break;
        }
    }

    //定位
    private void currentLocation() {
        // Centers the camera on the cached position at zoom 18, then replaces every overlay with
        // one avatar marker scaled to 109 by 64 dp.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(latitude, longitude)).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        BitmapDescriptor contentImage = BitmapDescriptorFactory.fromBitmap(BitmapUtils.zoomImg(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_avater), dpToPx(109), dpToPx(64)));
        MarkerOptions mMarkerOptions = new MarkerOptions().position(new LatLng(latitude, longitude)).icon(contentImage);
        // Clearing first leaves a single marker. It also removes any drawn path, although the path
        // fields still hold their references.
        mBaiduMap.clear();
        //设置标记
        mBaiduMap.addOverlay(mMarkerOptions);
    }

    private void showNoLocationDialog() {
        // The dialog is stored so that the OK button's listener can dismiss it.
        customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView btnOk = v.findViewById(R.id.tv_ok);
            TextView title = v.findViewById(R.id.dialog_title);
            TextView des = v.findViewById(R.id.dialog_prompt);
            des.setText("好友在选择时间没有位置信息。");
            btnOk.setOnClickListener(v1 -> customDialog.doDismiss());
        });
    }
    /**
     * Removes the last path's overlays first. A null or empty list therefore leaves the map
     * without a path, and nothing new is drawn.
     */
    private void renderPoints(List<LatlngPoint> points) {
        if (mPolyline != null) {
            mPolyline.remove();
        }
        if(startMarker!=null){
            startMarker.remove();
        }
        if(endMarker!=null){
            endMarker.remove();
        }
        if (points != null && !points.isEmpty()) {
            // Reverses a copy, so a list that LiveData hands in again keeps its order; the first
            // element after reversal gets the start marker and the last gets the end marker.
            points = new ArrayList<>(points);
            Collections.reverse(points);
            List<LatLng> latlngs = new ArrayList<>();
            // The sums give the mean of all points as the camera target. For example, (30,120) and
            // (32,122) center on (31,121).
            double sumLat = 0;
            double sumLng = 0;
            for (LatlngPoint point : points) {
                sumLat += point.lat;
                sumLng += point.lng;
                latlngs.add(new LatLng(point.lat, point.lng));
            }
            // Also removes the last-location marker and anything else on the map before the path
            // is drawn.
            mBaiduMap.clear();
            // A polyline needs at least two points. With one point, only the start and end markers
            // are added, both at the same spot.
            if (latlngs.size() >= 2) {
                PolylineOptions mOverlayOptions = new PolylineOptions()
                        .width(13)
                        .color(0xFF00ADFF)
                        .points(latlngs);
                mPolyline = (Polyline) mBaiduMap.addOverlay(mOverlayOptions);
                mPolyline.setZIndex(4);
            }

            // latlngs is non-empty here, so the division never divides by zero.
            LatLng center = new LatLng(sumLat / latlngs.size(), sumLng / latlngs.size());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(center).zoom(16.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            BitmapDescriptor start = BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_start_point);
            BitmapDescriptor end = BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_end_point);
            MarkerOptions startOption=new MarkerOptions();
            startOption.position(latlngs.get(0));
            startOption.icon(start);
            // Z-order is start 1, end 2 and polyline 4, so the line draws above both markers.
            startOption.zIndex(1);
            startMarker=(Marker)mBaiduMap.addOverlay(startOption);
            MarkerOptions endOption=new MarkerOptions().position(latlngs.get(latlngs.size()-1)).icon(end).zIndex(2);
           endMarker=(Marker)mBaiduMap.addOverlay(endOption);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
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
     * Results arrive through viewModel.points, which initViewModel observes and passes to
     * renderPoints.
     */
    public void loadPath() {
        viewModel.getPointsByDate(listBean.getFriendUsername(), year, month, date);
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_view_location;
    }

    /**
     * 地图基本属性配置
     */
    private void mapConfig() {
        //隐藏第二个子控件（图标或缩放控件）
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        //隐藏缩放按钮
        mMapView.showZoomControls(false);
    }
    /**
     * Rounds to the nearest pixel. For example, at density 2.75, 109 dp gives 299.75, which rounds
     * to 300.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
    /**
     * dates holds year, 1-based month and day; the picker's month and day setters take zero-based
     * indexes, hence the minus 1.
     */
    private void showDateDialog(List<Integer> dates) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                // Stores the picked values straight into the shared date fields. The label then
                // uses the hyphenated form, not the one set in initView.
                year = dates[0];
                month = dates[1];
                date = dates[2];
                tvSelectData.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date));
                loadPath();
            }

            @Override
            public void onCancel() {

            }
        }).setSelectYear(dates.get(0)).setSelectMonth(dates.get(1) - 1).setSelectDay(dates.get(2) - 1);
        // The picker's upper bounds come from today's year, month and day as DateUtil reports
        // them.
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        // Kept in a field so the dialog instance outlives this method.
        dateDialog = builder.create();
        dateDialog.show();
    }
}
