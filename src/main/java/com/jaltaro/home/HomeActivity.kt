package com.jaltaro.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.jaltaro.R
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.location.LocationTrackingService
import com.jaltaro.utils.LoadingDialog
import com.jaltaro.utils.MySocketProtocol

/**
 * The main screen every sign-in ends on: it hosts HomeFragment in main_content and shows the
 * loading dialog until HomeFragment's first requests have answered.
 */
class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        // The service can only ask for fixes once the location permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startService(Intent(this, LocationTrackingService::class.java))
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 1)
        }
        // The lists are asked for around the last fix the tracking service holds, GPS first.
        LocationTrackingService.locationListeners.map { it.lastLocation }.firstOrNull { it.time != 0L }?.let {
            LATITUDE = it.latitude
            LONGITUDE = it.longitude
        }

        // The signed-in app listens to the realtime server of the country chosen at sign-in.
        val preferences = AppPreferencesHelper()
        if (preferences.realTimeHost.isNotEmpty()) {
            MySocketProtocol.stopConnection()
            MySocketProtocol.establishConnection(preferences.realTimeHost, preferences.realTimePort)
        }

        loadingDialog = LoadingDialog(this, R.drawable.loading_image)
        loadingDialog?.show()
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.main_content, HomeFragment.newInstance()).commit()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
            startService(Intent(this, LocationTrackingService::class.java))
        }
    }

    companion object {
        var LATITUDE = 0.0
        var LONGITUDE = 0.0

        private var loadingDialog: LoadingDialog? = null

        fun dismissHomeLoading() {
            loadingDialog?.dismiss()
        }
    }
}
