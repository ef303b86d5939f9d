/*
 * Shows my position on the Baidu map and reports it to the server. With the fine location
 * permission, locate draws the last known GPS fix at once and asks for updates; each fix in
 * showLocation redraws one marker, looks up an address, hands it to the host MainActivity and
 * reports it through MovingPathViewModel. Without the permission only the ll_map_no notice shows,
 * and onDestroyView stops the updates and the map.
 */
package com.ralnebex.dingwei.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.ralnebex.dingwei.APPConfig;
import com.ralnebex.dingwei.MainActivity;
import com.ralnebex.dingwei.R;
import com.ralnebex.dingwei.base.BaseFragment;
import com.ralnebex.dingwei.ui.viewmodel.MovingPathViewModel;
import com.ralnebex.dingwei.utils.BitmapUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The home tab: my own position on the map, reported to the server so that my friends can view it.
 */
public class HomeFragment extends BaseFragment<MovingPathViewModel> {
    @BindView(R.id.iv_location)
    AppCompatImageView ivLocation;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_sos)
    AppCompatImageView ivSos;
    @BindView(R.id.ll_map_no)
    LinearLayout llMapNo;
    private LocationManager locationManager;
    private Geocoder geocoder;
    /**
     * One field, so the same listener instance goes to requestLocationUpdates and to
     * removeUpdates.
     */
    private final LocationListener listener = this::showLocation;

    public static HomeFragment newInstance(String param1, String param2) {
        return new HomeFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The bound views are ready here because BaseFragment binds them before calling initView.
        tvPhone.setText(APPConfig.getUserName());
        bmapView.showZoomControls(false);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context, Locale.CHINA);
    }

    @Override
    protected void initData() {
        locate();
    }

    @Override
    protected void initViewModel() {
    }

    /** Without the location permission no position can be had, and ll_map_no says so. */
    private void locate() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            llMapNo.setVisibility(View.VISIBLE);
            return;
        }
        llMapNo.setVisibility(View.GONE);
        // The last fix puts a marker on the map before any update arrives; null means GPS has none
        // yet.
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            showLocation(last);
        }
        // Updates are asked for about once a minute (60000 ms) and only after 10 m of movement;
        // calling locate again with the same listener replaces the earlier request rather than
        // adding one.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 10, listener);
    }

    private void showLocation(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        BaiduMap map = bmapView.getMap();
        // clear removes the previous marker so only the newest position is drawn.
        map.clear();
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(18.0f).build()));
        map.addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.zoomImg(
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_avater), 109, 64))));
        String address = "";
        try {
            // Asks for one address; an empty result or an IOException leaves the empty string that
            // gets reported.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            // the address stays unknown
        }
        ((MainActivity) getActivity()).setAddress(address);
        // Each fix is reported with the Location's own time in milliseconds since the epoch, not
        // the time of this call.
        viewModel.reportLocation(location.getLatitude(), location.getLongitude(), address, location.getTime());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                locate();
                break;
            case R.id.iv_sos:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:110")));
                break;
            case R.id.rl_add_friend:
                // the friend tab's add-friend flow: permission flag, dialog, MainActivity.addFriend
                FriendFragment friendFragment = (FriendFragment) getParentFragmentManager().findFragmentByTag("friend");
                // The friend tab must already be added under the tag "friend", or the lookup
                // returns null.
                friendFragment.onViewClicked(friendFragment.tvAddFriend);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Updates stop before the view goes, so no later fix draws on a destroyed map; the MapView
        // is destroyed explicitly as well.
        locationManager.removeUpdates(listener);
        bmapView.onDestroy();
        super.onDestroyView();
    }
}
