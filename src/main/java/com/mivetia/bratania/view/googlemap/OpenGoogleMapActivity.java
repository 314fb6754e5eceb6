/*
 * Shows one place on a map screen. onCreateMainView sets up the layout, the title bar and the
 * coordinates from the intent, then asks the map fragment for its map, and onMapReady marks and
 * centres that place. The two run in that order, so position is set before onMapReady can read it.
 * When the coordinates cannot be parsed, the map is never requested.
 */
package com.mivetia.bratania.view.googlemap;

import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lt.namespace.R;

import view.neteaseim.uikit.session.activity.BaseGoogleMapActivity;

/**
 * Shows a place on the map: extras "lat" and "lng" (as text) and its "title".
 */
public class OpenGoogleMapActivity extends BaseGoogleMapActivity implements OnMapReadyCallback {

    private LatLng position;

    private String title;

    @Override
    protected void onCreateMainView() {
        setMainView(R.layout.activity_open_google_map);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        findViewById(R.id.open_google_map_back).setOnClickListener(v -> onBackPressed());
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.open_google_map_title)).setText(title);
        try {
            // A missing extra reaches parseDouble as null and throws NullPointerException, and
            // text that is not a number throws NumberFormatException; both end in the toast.
            position = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")),
                    Double.parseDouble(getIntent().getStringExtra("lng")));
        } catch (NullPointerException | NumberFormatException e) {
            showToastMessage(R.string.coordinate_error);
            return;
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.open_google_map);
        // Without the fragment in the layout, no map is requested and onMapReady never runs.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        map.getUiSettings().setZoomControlsEnabled(true);
        map.addMarker(new MarkerOptions().position(position).title(title)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))).showInfoWindow();
        // Moves without animation to zoom level 16, centred on the marker.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
    }
}
