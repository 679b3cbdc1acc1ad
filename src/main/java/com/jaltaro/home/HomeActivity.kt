package com.jaltaro.home

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jaltaro.R
import com.jaltaro.location.LocationTrackingService
import com.jaltaro.utils.LoadingDialog

/**
 * The main screen every sign-in ends on: it hosts HomeFragment in main_content and shows the
 * loading dialog until HomeFragment's first requests have answered.
 */
class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        startService(Intent(this, LocationTrackingService::class.java))
        // The lists are asked for around the last fix the tracking service holds, GPS first.
        LocationTrackingService.locationListeners.map { it.lastLocation }.firstOrNull { it.time != 0L }?.let {
            LATITUDE = it.latitude
            LONGITUDE = it.longitude
        }

        loadingDialog = LoadingDialog(this, R.drawable.loading_image)
        loadingDialog?.show()
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.main_content, HomeFragment.newInstance()).commit()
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
