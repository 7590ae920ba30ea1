/*
 * Tracks the device's GPS position, listens to area_sekolah to draw the school boundary as a
 * polygon on a Google Map, and listens to jam_absen for the attendance hours. Two inputs arrive
 * independently, the map through onMapReady and the boundary through the area listener, and
 * drawPolygone runs after each so that whichever comes last draws. A subclass sets database, then
 * calls initGMaps, createGoogleApi, getPolygone and getMinJamAbsen, and reads the results through
 * the getters. onDestroy stops the location updates and removes both listeners.
 */
package com.zenrirex.app.siswa;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.zenrirex.app.R;

import java.util.ArrayList;

/**
 * Base of both dashboards: the device location, the school area (node area_sekolah) and the
 * attendance hours (node jam_absen). Subclasses set database before calling the loaders.
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback, LocationListener {

    protected DatabaseReference database;
    private LocationManager locationManager;
    private GoogleMap googleMap;
    private Polygon polygon;
    private Location lastLocation;
    private final ArrayList<LatLng> latLngList = new ArrayList<>();
    // Until jam_absen arrives no attendance is allowed; an unparseable value would allow every one.
    private String jamMasuk = "23:59";
    private String jamPulang = "23:59";
    // The area and attendance-hour listeners, removed at onDestroy.
    private ValueEventListener areaListener;
    private ValueEventListener jamListener;

    /**
     * Gets the LocationManager here, before any subclass code runs, because startLocationUpdates,
     * isGPSON and onDestroy all use it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    }

    /**
     * Does nothing when R.id.map is missing from the layout or is not a SupportMapFragment, so the
     * map callback never fires.
     */
    public void initGMaps() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.map);
        if (fragment instanceof SupportMapFragment) ((SupportMapFragment) fragment).getMapAsync(this);
    }

    /**
     * The my-location layer is turned on only if the permission is already held. drawPolygone
     * covers the case where the boundary loaded before the map was ready.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap map) {
        googleMap = map;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        drawPolygone();
    }

    /**
     * Location updates start only once the permission is granted. On denial nothing happens, so
     * getLastLocation stays null.
     */
    public void createGoogleApi() {
        Dexter.withContext(this).withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        startLocationUpdates();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
                        // Continues to the system permission dialog without showing a rationale of
                        // its own.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @SuppressWarnings("MissingPermission")
    private void startLocationUpdates() {
        // A minimum time of 0 ms and a minimum distance of 0 m deliver every GPS fix to
        // onLocationChanged.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, this);
        // Seeds lastLocation with the cached fix, if one exists, so a position is available before
        // the first live update.
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) onLocationChanged(last);
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        lastLocation = location;
    }

    /**
     * Needs database to be set first. Each change to area_sekolah rebuilds the vertex list from
     * scratch, with vertices in the snapshot's child order.
     */
    public void getPolygone() {
        areaListener = database.child("area_sekolah").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                latLngList.clear();
                for (DataSnapshot point : snapshot.getChildren()) {
                    Double lat = point.child("lat").getValue(Double.class);
                    Double lng = point.child("lng").getValue(Double.class);
                    // A point that lacks lat or lng is skipped rather than added as a vertex at 0.
                    if (lat != null && lng != null) latLngList.add(new LatLng(lat, lng));
                }
                drawPolygone();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    private void drawPolygone() {
        // Returns until both the map and at least one vertex exist. Each caller retries, so the
        // polygon appears after whichever input arrives second.
        if (googleMap == null || latLngList.isEmpty()) return;
        // Removes the previous polygon so repeated area updates replace the shape instead of
        // stacking copies.
        if (polygon != null) polygon.remove();
        int color = ContextCompat.getColor(this, R.color.primary);
        polygon = googleMap.addPolygon(new PolygonOptions().addAll(latLngList)
                .strokeColor(color).fillColor(ColorUtils.setAlphaComponent(color, 60)));
        // Centres on the first vertex, not on the polygon's middle, at street-level zoom 17.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngList.get(0), 17f));
    }

    /**
     * Needs database to be set first. A missing or null child keeps the previous value, so
     * jamMasuk stays "23:59" until the node supplies one.
     */
    public void getMinJamAbsen() {
        jamListener = database.child("jam_absen").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String masuk = snapshot.child("jamMasuk").getValue(String.class);
                String pulang = snapshot.child("jamPulang").getValue(String.class);
                if (masuk != null) jamMasuk = masuk;
                if (pulang != null) jamPulang = pulang;
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    public boolean isGPSON() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void dialogEnableGPS() {
        new AlertDialog.Builder(this)
                .setTitle("GPS Tidak Aktif")
                .setMessage("Aktifkan GPS untuk melakukan presensi.")
                .setPositiveButton("Aktifkan", (dialog, which) ->
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Batal", null)
                .show();
    }

    @Nullable
    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * Returns the live list, which is cleared and refilled in place on every area update.
     */
    public ArrayList<LatLng> getLatLngList() {
        return latLngList;
    }

    /**
     * Never null, because only the default and non-null database values are ever assigned.
     */
    @NonNull
    public String getJamMasuk() {
        return jamMasuk;
    }

    @NonNull
    public String getJamPulang() {
        return jamPulang;
    }

    /**
     * Each listener is removed only if it was added, so a subclass that never called a loader does
     * not touch database here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationManager.removeUpdates(this);
        if (areaListener != null) database.child("area_sekolah").removeEventListener(areaListener);
        if (jamListener != null) database.child("jam_absen").removeEventListener(jamListener);
    }
}
