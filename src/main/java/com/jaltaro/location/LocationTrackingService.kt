/*
 * Background service that keeps the device's latest position in HomeActivity's shared LATITUDE and
 * LONGITUDE fields. onCreate gets the LocationManager and registers the two companion listeners,
 * network first and then GPS, each in its own try so that one provider's failure does not stop the
 * other. Each fix a listener receives is stored in its lastLocation and copied into HomeActivity.
 * onDestroy unregisters both listeners, and the service cannot be bound.
 */
package com.jaltaro.location

import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import com.jaltaro.home.HomeActivity

class LocationTrackingService : Service() {

    var locationManager: LocationManager? = null

    override fun onBind(intent: Intent?): Nothing? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // START_STICKY asks the system to recreate the service after killing it, which reruns
        // onCreate and registers the listeners again.
        return START_STICKY
    }

    override fun onCreate() {

        // initialize location manager instance
        if (locationManager == null) {
            locationManager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }

        // request locations from network
        try {
            // Index 1 is the listener built for "network"; a minimum time of 0 ms and a minimum
            // distance of 0 m ask for every update the provider produces.
            locationManager?.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, locationListeners[1])

        } catch (ex: SecurityException) {
            Log.e(TAG, "Fail to request location update", ex)
        } catch (ex: IllegalArgumentException) {
            Log.e(TAG, "Network provider does not exist", ex)
        }

        // request locations from GPS
        try {
            // Index 0 is the "gps" listener; SecurityException covers a missing location
            // permission and IllegalArgumentException covers an absent provider.
            locationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, locationListeners[0])

        } catch (ex: SecurityException) {
            Log.e(TAG, "Fail to request location update", ex)
        } catch (ex: IllegalArgumentException) {
            Log.e(TAG, "GPS provider does not exist", ex)
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        if (locationManager != null) {
            for (i in locationListeners.indices) {
                try {
                    // Each removal has its own try, so a failure on one listener still lets the
                    // next one be removed.
                    locationManager?.removeUpdates(locationListeners[i])
                } catch (ex: Exception) {
                    Log.w(TAG, "Failed to remove location listeners")
                }
            }
        }
    }

    companion object {

        public val TAG = "OPTIO"
        public val INTERVAL: Long = 1000
        public val DISTANCE: Float = 10f

        /**
         * The listeners live in the companion object, so every service instance registers and
         * removes the same two objects, and their lastLocation values last as long as the process.
         */
        public val locationListeners = arrayOf<LTRLocationListener>(
            LTRLocationListener("gps"),
            LTRLocationListener("network")
        )

        class LTRLocationListener(provider: String) : LocationListener {

            val lastLocation = Location(provider)

            override fun onLocationChanged(location: Location?) {
                lastLocation.set(location)
                // Every list request sends the last fix.
                HomeActivity.LATITUDE = lastLocation.latitude
                HomeActivity.LONGITUDE = lastLocation.longitude

                Log.i("OPTIO", "LAT:" + location?.latitude)
                Log.i("OPTIO", "LON:" + location?.longitude)
            }

            override fun onProviderDisabled(provider: String?) {
            }

            override fun onProviderEnabled(provider: String?) {

            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            }
        }

    }

}
