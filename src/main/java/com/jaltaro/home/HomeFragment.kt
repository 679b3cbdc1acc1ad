/*
 * Builds the home screen: a header with the local user's picture, points balance and city, a
 * floating button that bounces before opening help, and a three-tab pager of deals, draws and
 * coupons whose selection recolors the app bar. onViewCreated creates a HomeViewModel, publishes
 * it through the companion object, sets its two request counters to zero and then observes both,
 * so the home loader is dismissed once their sum reaches totalRequest. The companion also holds
 * the pointsUpdated and profilePicUpdated flags, which onResume checks to refresh the balance text
 * and picture from local preferences. The pager's pages live in childFragmentManager, so they are
 * nested inside this fragment.
 */
package com.jaltaro.home

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.tabs.TabLayout
import com.jaltaro.R
import com.jaltaro.convertNumbersToArabic
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.home.coupons.CouponsFragment
import com.jaltaro.home.deals.DealsFragment
import com.jaltaro.home.draw.DrawsFragment
import com.jaltaro.profile.PointsActivity
import com.jaltaro.profile.ProfileActivity
import com.jaltaro.profile.help.HelpFragment
import com.jaltaro.utils.GlideApp
import com.jaltaro.utils.MovableFloatingActionButton
import com.jaltaro.utils.replaceFragment

class HomeFragment : Fragment() {
    /**
     * Number of finished home requests, successes plus failures, that closes a batch. The count
     * observer dismisses the loader only when the sum equals this value exactly.
     */
    var totalRequest = 4
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.home_fragment, container, false)

    /**
     * Created in onViewCreated and set as the pager's adapter; it is null until then.
     */
    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProviders.of(this) scopes the model to this fragment. Assigning it to the
        // companion property replaces any model from an earlier instance, so code that reads
        // HomeFragment.homeviewModel sees the latest one. Because it is lateinit, reading it
        // before the first onViewCreated throws.
        homeviewModel = ViewModelProviders.of(this)[HomeViewModel::class.java]
        val user = AppPreferencesHelper().localUser
        // Both counters must hold 0 before the observers are attached. The check applies a
        // non-null assertion to the failure count, so an unset failure value would throw once a
        // success is recorded. An unset success value makes the sum null, so it never matches.
        homeviewModel.homeApiCallSuccessCount.value = 0
        homeviewModel.homeApiCallFailureCount.value = 0
        val pointsDrawable = resources.getDrawable(R.drawable.ic_wallet)
        pointsDrawable.setColorFilter(resources.getColor(R.color.red), PorterDuff.Mode.SRC_ATOP)
        // The picture is fetched with both the disk and memory caches off, so a changed picture
        // stored at the same address is shown instead of a stale copy. The placeholder fills the
        // space while it loads.
        GlideApp.with(view)
            .load(user.profilePicture)
            .centerInside()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .placeholder(R.drawable.default_pro_pic)
            .circleCrop()
            .into(requireView().findViewById<ImageView>(R.id.points_profile))
        // Tapping the picture opens ProfileActivity; onResume reloads the picture when
        // profilePicUpdated is set.
        requireView().findViewById<ImageView>(R.id.points_profile).setOnClickListener(
            object :
                View.OnClickListener {
                override fun onClick(view: View?) {
                    startActivity(Intent(context, ProfileActivity::class.java))
                }
            })
        // The check runs when either count changes, so a failure that ends the batch also
        // dismisses the loader.
        val countObserver =
            object : Observer<Int?> {
                override fun onChanged(integer: Int?) {
                    Log.i("count--", "------------------------------>$integer")
                    // Hide the loading indicator once every home request has either succeeded or failed
                    if (totalRequest == homeviewModel.homeApiCallSuccessCount
                           .value?.plus(homeviewModel.homeApiCallFailureCount.value!!)
                    )
                    {
                        // Resetting to zero starts the next batch from scratch. For example, 3
                        // successes plus 1 failure make 4 and dismiss the loader. The reset fires
                        // this observer again; once both are 0 the sum does not match, so it does
                        // not loop.
                        HomeActivity.dismissHomeLoading()
                        homeviewModel.homeApiCallSuccessCount.setValue(0)
                        homeviewModel.homeApiCallFailureCount.setValue(0)
                    }
                }
            }
        // Observing with viewLifecycleOwner ties both registrations to the view. They are removed
        // when the view is destroyed, so a recreated view does not add a second pair.
        homeviewModel.homeApiCallSuccessCount.observe(viewLifecycleOwner, countObserver)
        homeviewModel.homeApiCallFailureCount.observe(viewLifecycleOwner, countObserver)
        // For Arabic, the balance is shown in Arabic digits with a space before the unit string.
        // Otherwise Western digits are joined straight to the unit, so a balance of 120 gives
        // "120" followed directly by the unit text.
        if (AppPreferencesHelper().appLangName.equals("ar")) {
            requireView().findViewById<TextView>(R.id.home_points).text =
                convertNumbersToArabic(user.pointsBalance.toString()) + " " + getString(R.string.pt)
        } else {
            requireView().findViewById<TextView>(R.id.home_points).text =
                user.pointsBalance.toString() + getString(R.string.pt)
        }
        requireView().findViewById<TextView>(R.id.city_name).text = user.cityName
        requireView().findViewById<TextView>(R.id.home_points).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                startActivity(
                    Intent(
                        context, PointsActivity::class.java
                    )
                )
            }
        })
        // Tapping the button plays a five-step bounce of 200 ms per step, about one second in all,
        // and only then swaps HelpFragment into R.id.main_content.
        requireView().findViewById<MovableFloatingActionButton>(R.id.fab).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val shake =
                        AnimationUtils.loadAnimation(
                            requireView().findViewById<View>(R.id.fab).context,
                            R.anim.shake
                        )
                    shake.duration = 200
                    shake.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}
                        override fun onAnimationEnd(animation: Animation?) {
                            replaceFragment(
                                this@HomeFragment,
                                R.id.main_content,
                                HelpFragment.newInstance(),
                                true,
                                FragmentTransaction.TRANSIT_FRAGMENT_OPEN
                            )
                        }

                        override fun onAnimationRepeat(animation: Animation?) {}
                    })

                    try {
                        // The chain squashes to 0.90, stretches to 1.09 while rising half the
                        // button's height, squashes to 0.92 back at rest, dips by one
                        // twenty-fourth of the height at normal scale, then settles. For a 96 px
                        // button that is a 48 px rise and a 4 px dip. Each withEndAction starts
                        // the next step only after the previous one finishes.
                        requireView().findViewById<View>(R.id.fab).animate()
                            .scaleY(0.90f).setDuration(200).withEndAction(Runnable {
                                requireView().findViewById<View>(R.id.fab)
                                    .animate().scaleY(1.09f)
                                    .translationY(-(requireView().findViewById<View>(R.id.fab).height / 2).toFloat())
                                    .setDuration(200).withEndAction(Runnable {
                                        requireView().findViewById<View>(R.id.fab)
                                            .animate().scaleY(0.92f)
                                            .translationY(0f).setDuration(200)
                                            .withEndAction(Runnable {
                                                requireView().findViewById<View>(R.id.fab)
                                                    .animate().scaleY(1f)
                                                    .translationY((requireView().findViewById<View>(R.id.fab).height / 24).toFloat())
                                                    .setDuration(200).withEndAction(Runnable {
                                                        requireView().findViewById<View>(R.id.fab)
                                                            .animate().scaleY(1f)
                                                            .translationY(0f).setDuration(200)
                                                            .withEndAction(Runnable {
                                                                // Reached only when the last step ends, so the help
                                                                // screen appears after the bounce completes.
                                                                replaceFragment(
                                                                    this@HomeFragment,
                                                                    R.id.main_content,
                                                                    HelpFragment.newInstance(),
                                                                    true,
                                                                    FragmentTransaction.TRANSIT_FRAGMENT_OPEN
                                                                )
                                                            })
                                                    })
                                            })
                                    })
                            })
                    } catch (e: Exception) {
                    }
                }
            })
        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        mSectionsPagerAdapter = SectionsPagerAdapter(childFragmentManager)

        val tabLayout: TabLayout = requireView().findViewById(R.id.tabs)
        // Passing true as autoRefresh makes TabLayout listen for adapter changes. The tabs are
        // filled from getPageTitle when the adapter is assigned below, even though this setup runs
        // first.
        tabLayout.setupWithViewPager(
            requireView().findViewById<ViewPager>(R.id.container),
            true
        )

        // Set up the ViewPager with the sections adapter.
        val mViewPager: ViewPager = requireView().findViewById(R.id.container)
        mViewPager.adapter = mSectionsPagerAdapter
        // Each page selection, by swipe or by tab tap, recolors the header through changeTheme.
        requireView().findViewById<ViewPager>(R.id.container)?.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageSelected(position: Int) {
                    changeTheme(position)
                }

                override fun onPageScrolled(
                    position: Int, positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }
            })
    }

    /**
     * Maps a pager position to the header colour: 0 gives red for deals, 1 gives draw_color3 for
     * draws, and any other position gives byzantium. Each branch also sets the wallet drawable, by
     * resource id, as the points label's left icon.
     */
    fun changeTheme(currentFragment: Int) {
        when (currentFragment) {
            0 -> {
                requireView().findViewById<View>(R.id.appbar).setBackgroundColor(
                    resources.getColor(
                        R.color.red
                    )
                )
                val pointsDrawable = resources.getDrawable(R.drawable.ic_wallet)
                pointsDrawable.setColorFilter(
                    resources.getColor(R.color.red),
                    PorterDuff.Mode.SRC_ATOP
                )
                requireView().findViewById<TextView>(R.id.home_points).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_wallet, 0, 0, 0
                )
            }
            1 -> {
                requireView().findViewById<View>(R.id.appbar).setBackgroundColor(
                    resources.getColor(
                        R.color.draw_color3
                    )
                )
                val pointsDrawable = resources.getDrawable(R.drawable.ic_wallet)
                pointsDrawable.setColorFilter(
                    resources.getColor(R.color.draw_color3),
                    PorterDuff.Mode.SRC_ATOP
                )
                requireView().findViewById<TextView>(R.id.home_points).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_wallet, 0, 0, 0
                )
            }
            else -> {
                requireView().findViewById<View>(R.id.appbar).setBackgroundColor(
                    resources.getColor(
                        R.color.byzantium
                    )
                )
                val pointsDrawable = resources.getDrawable(R.drawable.ic_wallet)
                pointsDrawable.setColorFilter(
                    resources.getColor(R.color.byzantium),
                    PorterDuff.Mode.SRC_ATOP
                )
                requireView().findViewById<TextView>(R.id.home_points).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_wallet, 0, 0, 0
                )
            }
        }
    }

    /**
     * Refreshes only what has been flagged. The balance text is updated when pointsUpdated is set,
     * and the flag is cleared so later resumes skip the work. The picture is reloaded when
     * profilePicUpdated is set. Both read a fresh localUser from preferences rather than the one
     * loaded in onViewCreated.
     */
    override fun onResume() {
        if (AppPreferencesHelper().appLangName.equals("ar")) {
            if (pointsUpdated) {
                val user = AppPreferencesHelper().localUser
                requireView().findViewById<TextView>(R.id.home_points).text =
                    convertNumbersToArabic(user.pointsBalance.toString()) + " " + getString(R.string.pt)
                pointsUpdated = false
            }
        } else {
            if (pointsUpdated) {
                val user = AppPreferencesHelper().localUser
                requireView().findViewById<TextView>(R.id.home_points).text =
                    user.pointsBalance.toString() + getString(R.string.pt)
                pointsUpdated = false
            }
        }
        if (profilePicUpdated) {
            val user = AppPreferencesHelper().localUser
            // The caches are off for the same reason as in onViewCreated, so the new picture
            // replaces the one shown.
            GlideApp.with(this)
                .load(user.profilePicture)
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.default_pro_pic)
                .circleCrop()
                .into(requireView().findViewById<ImageView>(R.id.points_profile))
        }
        super.onResume()
    }

    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(
        fm
    ) {
        /**
         * Positions 0, 1 and 2 give deals, draws and coupons; any other position falls back to a
         * new DealsFragment. FragmentPagerAdapter calls this only when the manager does not
         * already hold a fragment for the position, so each call returns a new instance.
         */
        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> return DealsFragment.newInstance()
                1 -> return DrawsFragment.newInstance()
                2 -> return CouponsFragment.newInstance()
            }
            return DealsFragment.newInstance()
        }

        /**
         * Must match the positions handled by getItem and getPageTitle. A larger count without new
         * cases would show deals pages with null titles.
         */
        override fun getCount(): Int {
            // Show 3 total pages.
            return 3
        }

        /**
         * The adapter is an inner class, so getString resolves against the enclosing fragment;
         * unknown positions give a null title.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                0 -> return getString(R.string.tab_text_deals)
                1 -> return getString(R.string.tab_text_draws)
                2 -> return getString(R.string.tab_text_coupons)
            }
            return null
        }
    }

    /**
     * The companion shares the view model and both update flags across all instances, and lets
     * other classes reach them without a fragment reference. newInstance only calls the
     * constructor.
     */
    companion object {
        lateinit var homeviewModel: HomeViewModel
        /**
         * When true, the next onResume re-reads the balance from preferences and sets this back to
         * false.
         */
        var pointsUpdated = false
        /**
         * While true, every onResume reloads the profile picture.
         */
        var profilePicUpdated = false
        fun newInstance() = HomeFragment()
    }
}
