/*
 * Collects a user's nickname, birth date, gender, city, referral code and picture, then either
 * registers a new account or updates the stored one. onCreate picks the mode from whether the
 * launching intent carries a "User" extra. In register mode the view model's registrationForm is
 * filled and sent through submitUserData; in update mode a User built from the locally stored
 * profile is edited and sent through updateUserData. Picking a picture runs from checkPermission
 * through showPictureDialog to a gallery or camera intent, and onActivityResult rotates, shrinks,
 * JPEG-compresses and Base64-encodes the image into profileImageString. Observers on the view
 * model's verified, updated, error and locationList values handle server results and fill the city
 * spinner, whose selection sets selectedLocation, which both submit paths require.
 */
package com.jaltaro.signInAndUp

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.messaging.FirebaseMessaging
import com.jaltaro.App
import com.jaltaro.R
import com.jaltaro.dpToPx
import com.jaltaro.beans.UserBean
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.enums.Genders
import com.jaltaro.enums.Languages
import com.jaltaro.home.HomeActivity
import com.jaltaro.home.HomeFragment
import com.jaltaro.profile.ProfileActivity
import com.jaltaro.request.User
import com.jaltaro.utils.GlideApp
import com.jaltaro.xamarin.Location

import kotlinx.android.synthetic.main.activity_enter_info.*

import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.Date

/**
 * The same screen serves first-time registration and later profile editing, and holds state for
 * the picture flow between dialogs and activity results.
 */
class EnterInfoActivity : AppCompatActivity() {

    /**
     * Assigned first in onCreate; every later step in onCreate reads or observes it.
     */
    lateinit var viewModel: EnterInfoViewModel
    /**
     * Holds "register" or "update" once onCreate has run; the submit click and the city list
     * observer branch on it.
     */
    lateinit var buttonType: String
    /**
     * Written only by the city spinner's selection listener; while it is null both submit paths
     * stop with the city-required toast.
     */
    var selectedLocation: Location? = null
    /**
     * Request code for the app settings screen opened from checkPermission's dialog.
     */
    private val REQUEST_PERMISSION_SETTING = 101
    /**
     * Loaded from preferences only in update mode; the city list observer also uses its cityId to
     * preselect the spinner.
     */
    var localUser: UserBean? = null
    /**
     * Stays null until convertToBase64 runs, and submit copies it only when non-null, so an
     * untouched picture keeps the value already on the form or user.
     */
    var profileImageString: String? = null

    /**
     * Request code matched in onRequestPermissionsResult; it differs from 101, 1 and 2 so each
     * result path is told apart.
     */
    private val PERMISSION_CALLBACK_CONSTANT = 100
    /**
     * Order matters: index 0 and 1 are read back by position in checkPermission and
     * onRequestPermissionsResult.
     */
    internal var permissionsRequired = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )


    /**
     * Sets the mode, fills the fields, builds the date picker, then wires every listener and
     * observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_info)

        viewModel = ViewModelProviders.of(this).get(EnterInfoViewModel::class.java)

        try {
            // A "User" extra means a registration in progress; its parcel replaces the view
            // model's form.
            if (intent.hasExtra("User")) {
                viewModel.registrationForm = intent.getParcelableExtra("User")
                buttonType = "register"
            } else {
                buttonType = "update"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The countries arrive through the locationList observer registered further down, which
        // fills the city spinner.
        viewModel.getCountries()

        // The device id is written in both modes, but only the register path sends
        // registrationForm.
        viewModel.registrationForm.deviceId =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        edit_profile_nickname.setText(viewModel.registrationForm.nickname)
        // A code already on the form takes priority; otherwise the friend code saved in
        // preferences is offered.
        if (viewModel.registrationForm.inviterReferralCode != null) {
            edit_profile_referral_code.setText(viewModel.registrationForm.inviterReferralCode)
        } else {
            edit_profile_referral_code.setText(AppPreferencesHelper().friendReferralCode)
        }
        // Only the update branch below assigns it, and only the update branch of the submit click
        // reads it.
        lateinit var user: User

        // The date picker opens on today unless a stored birth date overrides these three values.
        val calendar = Calendar.getInstance()
        var firstYear = calendar.get(Calendar.YEAR)
        var firstMonth = calendar.get(Calendar.MONTH)
        var firstDay = calendar.get(Calendar.DAY_OF_MONTH)

        if (buttonType == "update") {
            localUser = AppPreferencesHelper().localUser;
            // Update mode needs a stored user with a token and id; the !! operators throw if
            // either is missing.
            viewModel.registrationForm.userIdentifier = localUser!!.authenticationToken!!
            // Filled with placeholder values, then overwritten field by field from localUser
            // below.
            user = User(
                localUser!!.id!!,
                "",
                "",
                "",
                Genders.Male.ordinal,
                "",
                0,
                "",
                "",
                "",
                Languages.English.ordinal,
                "",
                false,
                "",
                ""
            )

            user.id = localUser!!.id!!
            user.name = localUser!!.name!!
            edit_profile_nickname.setText(user.name)
            user.email = localUser!!.email!!
            user.birthDate = localUser!!.birthDate
            user.gender = localUser!!.gender!!
            user.profilePicture = localUser!!.profilePicture!!
            user.cityId = localUser!!.cityId!!
            user.cityName = localUser!!.cityName!!
            user.countryName = localUser!!.countryName!!
            user.countryCode = localUser!!.countryCode!!
            user.language = localUser!!.language!!
            user.mobileNumber = localUser!!.mobileNumber!!
            user.isMobileConfirmed = localUser!!.isMobileConfirmed!!
            user.referralCode = localUser!!.referralCode!!
            // The gender value is used as a spinner position here and read back as
            // selectedItemPosition on submit, so the spinner's entries must follow the gender
            // numbering.
            edit_profile_gender.setSelection(user.gender)

            // birth date is stored as yyyy-MM-dd
            val localDateOfBirth = user.birthDate
            // For "1990-04-05" this yields "1990", "04" and "05"; a null birth date leaves today's
            // values and the fields empty.
            val tempFirstYear = localDateOfBirth?.substring(0, 4)
            if (tempFirstYear != null) {
                firstYear = tempFirstYear.toInt()
            }
            val tempFirstMonth = localDateOfBirth?.substring(5, 7)
            if (tempFirstMonth != null) {
                // Calendar months start at zero, so "04" becomes 3 for the picker.
                firstMonth = tempFirstMonth.toInt() - 1
            }
            val tempFirstDay = localDateOfBirth?.substring(8, 10)
            if (tempFirstDay != null) {
                firstDay = tempFirstDay.toInt()
            }

            // The fields show the stored two-digit text, such as "04", which padStart leaves
            // unchanged on submit.
            edit_profile_day.setText(tempFirstDay)
            edit_profile_month.setText(tempFirstMonth)
            edit_profile_year.setText(tempFirstYear)

            // The upload hint is hidden only when the stored picture is non-empty.
            if (localUser?.profilePicture != null) {
                if (localUser!!.profilePicture!!.isNotEmpty()) {
                    upload_icon.visibility = View.GONE
                }
            }

            // Caching is switched off so a picture replaced under the same address is fetched
            // again; it is shown as a 150dp circle.
            GlideApp.with(this)
                .load(localUser?.profilePicture)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .override(150.dpToPx(), 150.dpToPx())
                .circleCrop()
                .into(image_upload)
            Log.i("Userss-->", user.toString())
        }

        // The picker reports months from zero, so picking April writes "4"; days and months are
        // written without padding and padded on submit.
        val setListener =
            DatePickerDialog.OnDateSetListener { _, yearPick, monthOfYearPick, dayOfMonthPick ->

                edit_profile_day.setText(dayOfMonthPick.toString())
                edit_profile_month.setText((monthOfYearPick + 1).toString())
                edit_profile_year.setText(yearPick.toString())
            }

        // One dialog is built and reused by all three fields.
        val datePickerDialog =
            DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, setListener, firstYear, firstMonth, firstDay)

        // The current time as the upper bound keeps future birth dates out of the picker.
        datePickerDialog.datePicker.maxDate = Date().time

        edit_profile_day.setOnClickListener {
            datePickerDialog.show()
        }
        // The first tap on a field may only give it focus, so focus also opens the picker; gaining
        // focus also clears an error left by validDateOfBirth.
        edit_profile_day.setOnFocusChangeListener { _, hasFocus ->
            edit_profile_day.error = null
            if (hasFocus) datePickerDialog.show()
        }
        edit_profile_month.setOnClickListener {
            datePickerDialog.show()
        }
        edit_profile_month.setOnFocusChangeListener { _, hasFocus ->
            edit_profile_month.error = null
            if (hasFocus) datePickerDialog.show()
        }
        edit_profile_year.setOnClickListener {
            datePickerDialog.show()
        }
        edit_profile_year.setOnFocusChangeListener { _, hasFocus ->
            edit_profile_year.error = null
            if (hasFocus) datePickerDialog.show()
        }

        // Both branches copy the fields into their target first, then check the city before the
        // date, so one tap shows at most one message.
        edit_profile_submit.setOnClickListener {
            if (buttonType == "register") {
                viewModel.registrationForm.nickname = edit_profile_nickname.text.toString()
                // These fields are written before validation, so they stay changed even when
                // submission is refused.
                if (selectedLocation != null) viewModel.registrationForm.cityId = selectedLocation?.cityId
                // With every field empty the string becomes "-00-00", but validDateOfBirth then
                // stops the submit.
                var year = edit_profile_year.text.toString() ;
                var month = edit_profile_month.text.toString();
                var date = edit_profile_day.text.toString() ;
                // For example, year 1990, month 4 and day 5 give "1990-04-05", the yyyy-MM-dd the
                // edit screen reads back by position.
                viewModel.registrationForm.birthDate = year +"-" + month.padStart(2, '0') +"-" + date.padStart(2, '0') ;

                // The spinner position is stored as the gender number.
                viewModel.registrationForm.gender = edit_profile_gender.selectedItemPosition

                // An emptied field replaces any earlier code with an empty string.
                viewModel.registrationForm.inviterReferralCode = edit_profile_referral_code.text.toString()
                // A picked picture is sent as the Base64 string from convertToBase64.
                if (profileImageString != null) viewModel.registrationForm.profilePicture = profileImageString

                if(selectedLocation == null)
                {
                    App.instance.showToast(getString(R.string.city_is_required))
                }

                else if(validDateOfBirth())
                {
                    // The outcome comes back through the verified observer.
                    viewModel.submitUserData()
                }


            } else {
                // Edits go into the same User object built in onCreate, so a refused attempt's
                // changes stay on it for the next tap.
                user.name = edit_profile_nickname.text.toString()
                user.gender = edit_profile_gender.selectedItemPosition
                // The four city fields change together and only when a city was picked.
                if (selectedLocation != null) {
                    user.cityId = selectedLocation!!.cityId
                    user.cityName = selectedLocation!!.cityName!!
                    user.countryName = selectedLocation!!.countryName!!
                    user.countryCode = selectedLocation!!.countryCode!!
                }
                if(profileImageString!= null)
                {
                    user.profilePicture = profileImageString!!
                }
                var year = edit_profile_year.text.toString() ;
                var month = edit_profile_month.text.toString();
                var date = edit_profile_day.text.toString() ;
                // Same yyyy-MM-dd assembly as the register branch, e.g. "1990", "4", "5" give
                // "1990-04-05".
                user.birthDate  =  year +"-" + month.padStart(2, '0') +"-" + date.padStart(2, '0') ;

                Log.i("User-->",user.toString())

                if(selectedLocation == null)
                {
                    App.instance.showToast(getString(R.string.city_is_required))
                }
                else if(validDateOfBirth())
                {
                    // The outcome comes back through the updated observer.
                    viewModel.updateUserData(user)
                }
            }
        }

        // Any picture change starts with the storage permission check.
        image_upload.setOnClickListener {
            checkPermission()
        }

        // On a true value the app subscribes to a messaging topic and opens Home in a fresh task;
        // the flags clear the back stack, so Back cannot return to this form.
        viewModel.verified.observe(this, Observer {
            if (it) {
                FirebaseMessaging.getInstance().subscribeToTopic("OptioGlobal")
                val intent = Intent(this@EnterInfoActivity, HomeActivity::class.java)

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
        })

        // After a successful update the screen stays open; the user data is refreshed and
        // ProfileActivity is flagged to reload.
        viewModel.updated.observe(this, Observer {
            if (it) {
                App.instance.showToast(getString(R.string.updated_successfully))
                App.instance.refreshUserData(this,false)
                ProfileActivity.profileUpdated = true
                // Keeps profilePicUpdated true when convertToBase64 set it, and writes false in
                // every other case.
                if(HomeFragment.profilePicUpdated == true)
                {
                    HomeFragment.profilePicUpdated = true
                }
                else
                {
                    HomeFragment.profilePicUpdated = false
                }
            } else {
                // A false value leaves the form as is so the user can try again.
                App.instance.showToast(getString(R.string.failed))
            }
        })

        // Every error value shows the same generic message, whatever it holds.
        viewModel.error.observe(this, Observer {
            App.instance.showToast(getString(R.string.server_problem))
        })

        // Each new list replaces the adapter; in update mode the stored city is preselected, and
        // when it is absent indexOfFirst gives -1, which coerceAtLeast turns into the first entry.
        viewModel.locationList.observe(this, Observer {

            edit_profile_city.adapter =
                ArrayAdapter(
                    this, R.layout.location_spinner_item,
                    it
                )
            if (buttonType == "update") edit_profile_city.setSelection(it.indexOfFirst { l -> l.cityId == localUser?.cityId }.coerceAtLeast(0))

        })

        edit_profile_city.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes the same list the adapter was built from, so it maps to
                // that list's Location.
                selectedLocation = viewModel.locationList.value?.get(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Leaves without saving anything typed.
        back_button_arrow.setOnClickListener {
            finish()
        }

    }

    /**
     * Checks only that day, month and year are non-empty, in that order, marking the first empty
     * field and stopping there; the picker's maximum date is the only other limit.
     */
    fun validDateOfBirth(): Boolean {
        if (edit_profile_day.text.isEmpty()) {
            edit_profile_day.error = getString(R.string.required)
            return false
        }

        if (edit_profile_month.text.isEmpty()) {
            edit_profile_month.error = getString(R.string.required)
            return false
        }

        if (edit_profile_year.text.isEmpty()) {
            edit_profile_year.error = getString(R.string.required)
            return false
        }

        return true
    }

    /**
     * If either permission is missing: when a rationale is due it asks again directly; when the
     * storagePermission preference is true it offers the app settings screen; otherwise it makes
     * the first request.
     */
    private fun checkPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                permissionsRequired[0]
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this,
                permissionsRequired[1]
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    permissionsRequired[0]
                )
                || ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    permissionsRequired[1]
                )
            ) {
                ActivityCompat.requestPermissions(this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT)
            } else if (AppPreferencesHelper().storagePermission) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Need Permission")
                builder.setMessage("This app needs Storage permissions.")
                builder.setPositiveButton("Grant") { dialog, which ->
                    dialog.cancel()
                    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", this.packageName, null)
                    intent.data = uri
                    // The settings result reaches onActivityResult with
                    // REQUEST_PERMISSION_SETTING, which does not reopen the picture dialog, so the
                    // user taps the picture again.
                    startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                    Toast.makeText(this.getBaseContext(), "Go to Permissions to Grant  Storage", Toast.LENGTH_LONG).show();
                }
                builder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
                builder.show()
            } else {
                //just request the permission
                ActivityCompat.requestPermissions(this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT)
            }

        } else {
            // Both permissions are held, so the source choice is shown at once.
            showPictureDialog()
            //proceed to the normal flow
        }
    }

    /**
     * Item 0 is the gallery and item 1 the camera, matching the order of pictureDialogItems.
     */
    fun showPictureDialog() {
        val pictureDialog = AlertDialog.Builder(this)
        pictureDialog.setTitle(getString(R.string.select_action))
        val pictureDialogItems = arrayOf(
            getString(R.string.selec_photo_from_gallery),
            getString(R.string.capture_photo_from_camera)
        )
        pictureDialog.setItems(pictureDialogItems) { dialog, which ->
            when (which) {
                0 -> choosePhotoFromGallary()
                1 -> takePhotoFromCamera()
            }
        }
        pictureDialog.show()
    }

    /**
     * The chosen image comes back in onActivityResult under GALLERY.
     */
    private fun choosePhotoFromGallary() {
        val galleryIntent =
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

        startActivityForResult(galleryIntent, GALLERY)
    }

    /**
     * Handles only the storage request started with PERMISSION_CALLBACK_CONSTANT.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            //check if all permissions are granted
            var allgranted = false
            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true
                } else {
                    allgranted = false
                    break
                }
            }

            if (allgranted) {
                // Setting this preference sends a later missing permission down the
                // settings-dialog path in checkPermission.
                AppPreferencesHelper().storagePermission = true
                showPictureDialog()
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[0])
                || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[1])
            ) {

                // A rationale is due, so Grant asks again, and a grant returns here.
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Need Permission")
                builder.setMessage("This app needs Storage permission.")
                builder.setPositiveButton("Grant") { dialog, which ->
                    dialog.cancel()
                    ActivityCompat.requestPermissions(this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT)
                }
                builder.setNegativeButton(
                    "Cancel"
                ) { dialog, which -> dialog.cancel() }
                builder.show()
            } else {
                // No rationale after a refusal; Go to Settings uses startActivity, so no result
                // comes back to this screen.
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Need Permission")
                builder.setMessage("This app needs Storage permission.")
                builder.setPositiveButton("Go to Settings") { dialog, which ->
                    dialog.cancel()

                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", this@EnterInfoActivity.packageName, null)
                    intent.data = uri
                    startActivity(intent)
                }
                builder.setNegativeButton(
                    "Cancel"
                ) { dialog, which -> dialog.cancel() }
                builder.show()
            }
        }
    }

    /**
     * No output location is given, so the result carries only the small bitmap under the "data"
     * extra.
     */
    private fun takePhotoFromCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(intent, CAMERA)
    }

    /**
     * Request codes 1 and 2, read in onActivityResult and distinct from 100 and 101.
     */
    val GALLERY = 1
    val CAMERA = 2


    /**
     * A cancelled result returns before any request code is checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }

        if (requestCode == REQUEST_PERMISSION_SETTING) {
            ActivityCompat.checkSelfPermission(this, permissionsRequired[0])
        }
        if (requestCode == GALLERY) {
            if (data != null) {
                val contentURI = data.data
                try {
                    // The full-size image is loaded, then the file path is looked up so its EXIF
                    // orientation can be read.
                    val bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, contentURI)
                    val my_path = getRealPathFromURI(contentURI!!)
                    val ei = ExifInterface(my_path)
                    // Values 6, 3 and 8 are the orientations ExifInterface names ROTATE_90,
                    // ROTATE_180 and ROTATE_270; any other value leaves the matrix unrotated.
                    val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

                    Log.d("EXIF", "Exif: $orientation")
                    val matrix = Matrix()
                    if (orientation == 6) {
                        matrix.postRotate(90f)
                    }
                    else if (orientation == 3) {
                        matrix.postRotate(180f)
                    }
                    else if (orientation == 8) {
                        matrix.postRotate(270f)
                    }
                    // Applies the rotation before shrinking, so downscaleToMaxAllowedDimension
                    // sees the upright width and height.
                    val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true) // rotating bitmap

                    convertToBase64(rotatedBitmap)

                } catch (e: Exception) {
                    // Also a provider whose URI has no DATA column, or no cursor at all.
                    e.printStackTrace()
                }

            }

        } else if (requestCode == CAMERA) {
            // Unlike the gallery path this is outside the try, so a missing intent or extra throws
            // here.
            val thumbnail = data!!.extras!!.get("data") as Bitmap

            convertToBase64(thumbnail)
        }
    }

    /**
     * Looks up the DATA column for the first row of the content query and returns it as a file
     * path for ExifInterface.
     */
    fun getRealPathFromURI(uri: Uri): String {
        val proj = arrayOf(MediaStore.Images.Media.DATA)

        val cursor = this.managedQuery(uri, proj, null, null, null)

        val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)

        cursor.moveToFirst()

        return cursor.getString(column_index)
    }

    /**
     * Shrinks the image, compresses it as JPEG and encodes it with NO_WRAP so the string has no
     * line breaks; it also updates the preview, hides the upload hint and flags HomeFragment.
     */
    fun convertToBase64(myBitmap: Bitmap):String {
        var outputStream = ByteArrayOutputStream()
        val reducedBitmap: Bitmap = downscaleToMaxAllowedDimension(myBitmap)
        val imageString =
            Base64.encodeToString(getBytesFromBitmap(reducedBitmap), Base64.NO_WRAP)

        Log.i("Size-->", "" + outputStream.toByteArray().size)


        profileImageString = imageString
        GlideApp.with(this)
            .load(reducedBitmap)
            .override(150.dpToPx(), 150.dpToPx())
            .circleCrop()
            .into(image_upload)
        upload_icon.visibility = View.GONE

        HomeFragment.profilePicUpdated = true
        return ""

    }

    /**
     * Quality 70 trades some detail for a smaller upload.
     */
    fun getBytesFromBitmap(bitmap: Bitmap):ByteArray {
        var stream = ByteArrayOutputStream()

        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)

        return stream.toByteArray()
    }

    /**
     * Scales so the longer side becomes 1024 with integer division: 4000x3000 gives 1024x768, and
     * 3000x4000 gives 768x1024. Square and smaller images also go to 1024, so a 500x500 picture is
     * enlarged; filtering is off in createScaledBitmap.
     */
    private fun downscaleToMaxAllowedDimension(bitmap: Bitmap): Bitmap {
        var out_width: Int
        var out_height: Int
        val width = bitmap.width
        val height = bitmap.height

        if (width > height) {
            out_height = 1024 * height / width
            out_width = 1024
        } else {
            out_width = 1024 * width / height
            out_height = 1024
        }

        val result = Bitmap.createScaledBitmap(bitmap, out_width, out_height, false)

        return result
    }

}
