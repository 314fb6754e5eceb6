/*
 * Lets the user pick a place and returns it. The device position and the map arrive asynchronously
 * and in either order. Each pick geocodes on a background thread and builds the list of places. A
 * generation counter discards results of older picks, and the list is replaced only on the UI
 * thread. select updates the list highlight and moves the marker, doing nothing on the map while
 * it is not yet ready. onMapReady shows the current selection if the list came first.
 */
package com.mivetia.bratania.view.googlemap;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.weibo.Location;
import com.mivetia.bratania.core.util.LocationUtil;
import com.mivetia.bratania.view.home.adapter.GoogleMapRecyclerAdapter;
import com.mivetia.bratania.view.model.GetAroundSite;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import view.neteaseim.uikit.session.activity.BaseGoogleMapActivity;

/**
 * Picks a place: starts at the device's position, lists the places around the pick (a tap on the
 * map moves the pick) and returns the chosen one. Callers that pass the "messageChat" extra get
 * RESULT_OK with double "latitude" / "longitude"; the others get {@link #RESULT_CODE} with them as
 * text. "address" is the place's address in both.
 */
public class GoogleMapActivity extends BaseGoogleMapActivity implements OnMapReadyCallback {

    public static final int RESULT_CODE = 10005;

    /**
     * Most addresses asked of the geocoder, so the list holds at most 11 rows: the position itself
     * plus up to 10.
     */
    private static final int MAX_SITES = 10;

    private final List<GetAroundSite> sites = new ArrayList<>();

    private GoogleMapRecyclerAdapter adapter;

    private GoogleMap map;

    private Marker pickMarker;

    /**
     * Index into sites; each new pick resets it to 0.
     */
    private int selected;

    /**
     * Raised by each pick so that only the latest result is applied. For example, after a tap at A
     * (generation 1) and then at B (generation 2), A's list arriving last is dropped because 1 !=
     * 2.
     */
    private int pickGeneration;

    @Override
    protected void onCreateMainView() {
        setMainView(R.layout.activity_google_map);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        findViewById(R.id.google_map_back).setOnClickListener(v -> onBackPressed());
        TextView confirm = (TextView) findViewById(R.id.google_map_confirm);
        confirm.setOnClickListener(v -> returnSelected());

        RecyclerView recycler = (RecyclerView) findViewById(R.id.google_map_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts without data and is filled by select. A row tap selects that row.
        adapter = new GoogleMapRecyclerAdapter(this, null) {
            @Override
            protected void onItemClick(int adapterPosition) {
                select(adapterPosition);
            }
        };
        recycler.setAdapter(adapter);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map);
        // Without the fragment there is no map, but the list and the confirm button still work.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        // Locating starts right away, alongside the map load.
        locate();
    }

    /** Starts at the device's position. */
    private void locate() {
        showProgressDialog(getString(R.string.positioning_tips));
        LocationUtil.getLocationInfo(this, new LocationUtil.LocationFinishListener() {
            @Override
            public void success(Location location) {
                hideProgressDialog();
                // With no location, the list stays empty and confirm keeps showing the tip.
                if (location == null) {
                    showToastMessage(R.string.coordinate_error);
                } else {
                    pick(location.getLatitude(), location.getLongitude(), location.getAddress());
                }
            }

            @Override
            public void fault(Exception e) {
                hideProgressDialog();
                showToastMessage(R.string.coordinate_error);
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setZoomControlsEnabled(true);
        // A map tap has no known address, so the geocoder supplies it.
        map.setOnMapClickListener(latLng -> pick(latLng.latitude, latLng.longitude, null));
        // Covers the case where the location arrived before the map was ready.
        if (!sites.isEmpty()) {
            showOnMap(sites.get(selected));
        }
    }

    /**
     * Makes the position the pick: the first row is the position itself (with its address when
     * known), the others the places the geocoder finds around it.
     */
    private void pick(final double latitude, final double longitude, final String knownAddress) {
        final int generation = ++pickGeneration;
        new Thread(() -> {
            List<GetAroundSite> found = new ArrayList<>();
            List<Address> addresses = null;
            // Without a geocoder, addresses stays null and the list holds only the position row.
            if (Geocoder.isPresent()) {
                try {
                    // getFromLocation blocks, which is why this runs off the UI thread. Any
                    // failure counts as no results.
                    addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, MAX_SITES);
                } catch (Exception e) {
                    addresses = null;
                }
            }
            String here = knownAddress;
            // The position's text comes, in order, from the known address, then the first geocoder
            // line, then the coordinates. Locale.US keeps a decimal point, e.g. "12.345678,
            // 98.765432".
            if (TextUtils.isEmpty(here) && addresses != null && !addresses.isEmpty()) {
                here = addresses.get(0).getAddressLine(0);
            }
            if (TextUtils.isEmpty(here)) {
                here = String.format(Locale.US, "%.6f, %.6f", latitude, longitude);
            }
            // The first row uses the same text as both name and address.
            found.add(new GetAroundSite(here, here, latitude, longitude));
            if (addresses != null) {
                for (Address address : addresses) {
                    String line = address.getAddressLine(0);
                    String name = TextUtils.isEmpty(address.getFeatureName()) ? line : address.getFeatureName();
                    // Skips rows with no address line and rows that repeat the first row's text.
                    if (TextUtils.isEmpty(line) || line.equals(here)) {
                        continue;
                    }
                    // The feature name is used as the title, falling back to the address line.
                    // Missing coordinates fall back to the picked point.
                    found.add(new GetAroundSite(name, line,
                            address.hasLatitude() ? address.getLatitude() : latitude,
                            address.hasLongitude() ? address.getLongitude() : longitude));
                }
            }
            runOnUiThread(() -> {
                // Drops the result if the screen is finishing or a newer pick has started.
                if (isFinishing() || generation != pickGeneration) {
                    return;
                }
                sites.clear();
                sites.addAll(found);
                // Each new list selects its first row, the picked point itself.
                select(0);
            });
        }).start();
    }

    private void select(int position) {
        // An out-of-range position, for example on an empty list, is ignored.
        if (position < 0 || position >= sites.size()) {
            return;
        }
        selected = position;
        // The adapter gets its own copy of the list along with the highlighted position.
        adapter.replaceDataS(new ArrayList<>(sites), position);
        showOnMap(sites.get(position));
    }

    private void showOnMap(GetAroundSite site) {
        if (map == null) {
            return;
        }
        LatLng position = new LatLng(site.getLatitude(), site.getLongitude());
        // Only one marker is kept; the previous one is removed first.
        if (pickMarker != null) {
            pickMarker.remove();
        }
        pickMarker = map.addMarker(new MarkerOptions().position(position).title(site.getSiteName())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));
        // Moves straight to the pick at zoom level 16, without animation.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
    }

    private void returnSelected() {
        // Before any pick the list is empty, so the tip is shown and the screen stays open.
        if (sites.isEmpty()) {
            showToastMessage(R.string.positioning_tips);
            return;
        }
        GetAroundSite site = sites.get(selected);
        Intent data = new Intent();
        data.putExtra("address", site.getAddress());
        // Only the presence of the extra matters, not its value.
        if (getIntent().hasExtra("messageChat")) {
            data.putExtra("latitude", site.getLatitude());
            data.putExtra("longitude", site.getLongitude());
            setResult(RESULT_OK, data);
        } else {
            data.putExtra("latitude", String.valueOf(site.getLatitude()));
            data.putExtra("longitude", String.valueOf(site.getLongitude()));
            setResult(RESULT_CODE, data);
        }
        finish();
    }
}
