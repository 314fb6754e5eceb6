/*
 * Shows the user's current position on a Google map and can return it to the caller, optionally
 * next to a location passed in as an attachment. onCreateMainView requests the map asynchronously
 * and starts a location fix. The fix is reverse-geocoded and handed to onCurrentLocation, which
 * either draws the marker or parks the position in pendingLocation until onMapReady runs. The send
 * button returns address, latitude and longitude with RESULT_OK, and back returns RESULT_CANCELED.
 */
package view.neteaseim.uikit.session.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lt.namespace.R;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.ResUtil;
import com.mivetia.bratania.core.mode.weibo.Location;
import com.mivetia.bratania.core.util.LocationUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShowMyLocationOnMapActivity extends BaseGoogleMapActivity implements OnMapReadyCallback {

	private Geocoder mGeocoder;
	private Marker myLocationMarker;
	private GoogleMap selectMapView;
	private UiSettings  mUiSettings;
	/**
	 * Set only by a successful fix; until then the send button does nothing. Its address is filled
	 * in by geocoding.
	 */
	private Location mylocation;
	private String locationAddress;
	private TextView sendBtn;
	private LocationAttachment toLocationAttachment;
	/**
	 * A position that arrived before the map was ready; onMapReady shows it and clears it.
	 */
	private LatLng pendingLocation;
    private final double MAP_Constant = 1e6;
    
	@Override
	protected void onCreateMainView() {
		setMainView(R.layout.show_location_on_may_activity);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        final SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
		mGeocoder = new Geocoder(ShowMyLocationOnMapActivity.this);
		// Absent extra leaves this null, meaning only the user's own position is shown and sending
		// stays possible.
		toLocationAttachment = (LocationAttachment) getIntent().getSerializableExtra("toLocation");
        initComponent();
        initData();
	}
	
	private void initComponent(){
		showNavigationBar(false);
		hideToolBar(false);
		
		sendBtn = navigationBar.addTextViewToRight(R.string.send_out_info);
		
		sendBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//发送我的位置
				if(mylocation!=null){
					// The caller reads these three extras; the address may still be whatever the
					// fix carried if geocoding found nothing.
					Intent intent = new Intent();
					intent.putExtra("address", mylocation.getAddress());
					intent.putExtra("latitude", mylocation.getLatitude());
					intent.putExtra("longitude", mylocation.getLongitude());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}
	
    /**
     * Both listener branches hide the progress dialog. Only success with a non-null result goes on
     * to geocoding and the map.
     */
    private void initData() {

        // 定位
    	LocationUtil.getLocationInfo(
				(BaseGoogleMapActivity) context, new LocationUtil.LocationFinishListener() {

					@Override
					public void success(final Location result) {
						hideProgressDialog();
						// A null result is reported with the same toast as a failure, and
						// mylocation stays unset.
						if (result==null) {
							showToastMessage(getString(ResUtil.getStringId(context, "coordinate_error")));
						} else {
							mylocation = result;
							getAdressByGeocoder(result.getLatitude(), result.getLongitude());
						}
					}

					@Override
					public void fault(final Exception e) {
						hideProgressDialog();
						showToastMessage(getString(ResUtil.getStringId(context, "coordinate_error")));
						LogUtil.error("get location error ", e);
					}
				});

	}
	@Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
  
	
	private void getAdressByGeocoder(double lat,double lng){
		List<Address> addresses;
		try {
			// At most one result is requested, so the loop body runs at most once. An IOException
			// skips onCurrentLocation entirely, so no marker is drawn.
			addresses = mGeocoder.getFromLocation(lat, lng, 1);
			if (addresses != null && addresses.size() > 0) {
	            for (Address address : addresses) {  
	                String adminArea=address.getAdminArea(); //省份
	                String locality=address.getLocality();  //城市
	                String featureName=address.getFeatureName();  //街道地址
	                locationAddress=address.getAddressLine(0);
	                mylocation.setAddress(locationAddress);
	                onCurrentLocation(new LatLng(lat, lng));
	            }  
	            
	        } else {
	        	// With no geocoder match, the marker is still placed, titled with the fix's own
	        	// address.
	        	onCurrentLocation(new LatLng(lat, lng));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	 /**
	  * Queries the Google geocoding web endpoint in the background and takes formatted_address of
	  * the first result, or the "unknown_address" string when results is empty. A missing
	  * "results" key or any network error is caught and logged, leaving the address unchanged.
	  * onPostExecute still places the marker.
	  */
	 private void getGoogleAddress(final double lat,final double lng){
		 
		 new AsyncTask<Void, Void, Void>(){

				@Override
				protected void onPreExecute() {
					showProgressDialog(getString(ResUtil.getStringId(context,
							"loading_data")));
					super.onPreExecute();
				}

				@Override
				protected Void doInBackground(Void... params) {
					/**
					 * 反查 http://maps.google.com/maps/api/geocode/json?latlng=39.900134,
					 * 116.37031&sensor=false&language=zh-TW
					 */
					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet("http://maps.google.com/maps/api/geocode/json?latlng="
							+ lat + "," + lng + "&sensor=false&language=zh-TW");
					try {
						HttpResponse response = client.execute(get);
						HttpEntity entity = response.getEntity();
						String data = EntityUtils.toString(entity, "UTF-8");

						JSONObject jsonObject = new JSONObject(data);
						JSONArray ar = jsonObject.optJSONArray("results");
						if (ar.length() == 0) {
							locationAddress = getString(ResUtil.getStringId(context,
									"unknown_address"));
						} else {
							final JSONObject firstResult = ar.getJSONObject(0);
							locationAddress = firstResult.optString("formatted_address");
						}
						mylocation.setAddress(locationAddress);
					} catch (final Exception e) {
						LogUtil.error("get address from server error", e);
					}

					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					hideProgressDialog();
					onCurrentLocation(new LatLng(lat, lng));
					super.onPostExecute(result);
				}
				
			}.execute();
		 
	 }

	@Override
	public void onMapReady(GoogleMap mMap) {
		selectMapView = mMap;
		
		selectMapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		mUiSettings = selectMapView.getUiSettings();
		mUiSettings.setZoomControlsEnabled(true);
		mUiSettings.setCompassEnabled(true);
        mUiSettings.setMyLocationButtonEnabled(true);  //显示自己位置的按钮
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        CameraUpdateFactory.zoomTo(18);
        
        // Viewing a received location: sending is hidden and that location gets its own marker
        // with its info window open.
        if (toLocationAttachment!=null) {
        	sendBtn.setVisibility(View.GONE);
        	Marker marker = selectMapView.addMarker(new MarkerOptions()
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))
				.position(new LatLng(toLocationAttachment.getLatitude(), toLocationAttachment.getLongitude()))
				.title(toLocationAttachment.getAddress()));
		    marker.showInfoWindow();
		}
		// Copied and cleared before the call, so onCurrentLocation draws it now that selectMapView
		// is set.
		if (pendingLocation != null) {
			LatLng pending = pendingLocation;
			pendingLocation = null;
			onCurrentLocation(pending);
		}
	}
	
	/**
	 * 移动到我的位置
	 */
	public void onCurrentLocation(final LatLng myLocation) {
		// Before the map exists, only the latest position is kept; earlier ones are overwritten.
		if (selectMapView == null) {
			pendingLocation = myLocation;
			return;
		}
		// Removes the previous marker so repeated fixes leave a single my-location marker.
		if (myLocationMarker != null) {
			myLocationMarker.remove();
		}

		// selectMapView is set only in onMapReady; a fix that arrives earlier is kept and shown
		// from there. mylocation must also be non-null here.
		myLocationMarker = selectMapView.addMarker(new MarkerOptions()
				.position(myLocation)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.pin))
				// 设置小蓝点的图标
				.anchor(0.5f, 0.5f).title("我的位置:"+mylocation.getAddress()));

		// Google Maps shows one info window at a time, so this one opens only when there is no
		// attachment address whose window should stay visible.
		if (toLocationAttachment==null||TextUtils.isEmpty(toLocationAttachment.getAddress())) {
			myLocationMarker.showInfoWindow();
		}
		// Jumps to zoom 16 at once, then animates to the same target with bearing and tilt reset
		// to 0, undoing any earlier rotation or tilt.
		selectMapView.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 16));
		
		CameraPosition localCameraPosition = new  CameraPosition.Builder().target(myLocation)
        .zoom(16)
        .bearing(0)
        .tilt(0)
        .build();
		selectMapView.animateCamera(CameraUpdateFactory.newCameraPosition(localCameraPosition));
	}
	
	
}
