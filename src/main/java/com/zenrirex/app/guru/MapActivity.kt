/*
 * Shows one student's location on a Google Map. onCreate reads the student from the "json" extra
 * and then asks for the map asynchronously. When the map is ready, onMapReady places a marker
 * titled with the student's name and zooms the camera to it. Without the extra no marker is added.
 */
package com.zenrirex.app.guru

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.zenrirex.app.R
import com.zenrirex.app.databinding.ActivityMapBinding
import com.zenrirex.app.model.SiswaModel

class MapActivity : AppCompatActivity(), OnMapReadyCallback {
    private lateinit var binding: ActivityMapBinding
    private var mMap: GoogleMap? = null
    private var siswaModel: SiswaModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val json = intent.getStringExtra("json")
        if (json != null) {
            siswaModel = Gson().fromJson(json, SiswaModel::class.java)
        }

        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.mapFragment) as SupportMapFragment
        // The map arrives later through onMapReady, and siswaModel is already set by then because
        // it is read first.
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        siswaModel?.let {
            val defaultCoordinate = 0.0
            // Each missing coordinate falls back to 0.0 on its own, so lat 5.0 with a null lng
            // gives the point (5.0, 0.0).
            val lat = it.lat ?: defaultCoordinate
            val lng = it.lng ?: defaultCoordinate
            val latLng = LatLng(lat, lng)

            mMap?.addMarker(MarkerOptions().position(latLng).title(it.nama))
            // Animates to the marker at zoom level 14 rather than jumping.
            mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f))
        }
    }
}
