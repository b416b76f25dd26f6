/*
 * Hosts the QR code screens behind a bottom navigation bar bound to a navigation controller.
 * onCreate wires the toolbar, the navigation and a destination listener that recolors the
 * background, status bar and toolbar for the list, edit and web screens and then reapplies the
 * custom tab styling. The bar is shown only to admin or moderator roles. Dialog results arrive
 * through onResult and go to QRViewModel, whose loading and save-status LiveData drive a loading
 * indicator and a success toast.
 */
package com.garrefen.supplier.qrcode

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import app.binding.MainActivityBinding
import app.dialog.DialogUtils
import com.garrefen.library.model.supplier.QRCodeConfig
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.qrcode.ui.QRViewModel
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

class QRCodeActivity : QRCodeHiltActivity(), DialogUtils.ResultCallback  {

    private lateinit var navController: NavController
    private lateinit var binding: MainActivityBinding
    /**
     * The view model is created lazily and scoped to this activity, so it survives configuration
     * changes.
     */
    private val viewModel: QRViewModel by viewModels()

    // Reselecting a tab does nothing
    private fun ignoreReselect(item: MenuItem){}

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the window to paint statusBarColor itself.
     */
    private fun applyStatusBarColor(color: Int) {
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    /**
     * Resizes the tab icons so the item at index 1, the second in menu order, becomes a larger
     * main button and the others become small icons pushed down by a top margin; the menu view
     * itself is anchored to the bottom. Sizes are converted from dp and truncated, so at a density
     * of 2.0 the main icon is 88px with 6px padding and the others are 36px with a 62px top
     * margin.
     */
    private fun styleBottomNavigation(view: BottomNavigationView) {
        val mainBtnSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 44f,
            resources.displayMetrics
        ).toInt()
        val subBtnSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 18f,
            resources.displayMetrics
        ).toInt()
        val subMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 31f,
            resources.displayMetrics
        ).toInt()
        val mainPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 3f,
            resources.displayMetrics
        ).toInt()
        val childCount = view.childCount
        for (i in 0 until childCount) {
            val child = view.getChildAt(i)
            if (child is BottomNavigationMenuView) {
                val menuView = child
                (menuView.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.BOTTOM
                val menuChildCount = menuView.childCount
                for (j in 0 until menuChildCount) {
                    val itemView = menuView.getChildAt(j)
                    // The icon view is looked up by the Material library id, and items without it
                    // keep only the transparent background.
                    val iconView = itemView.findViewById<ImageView>(com.google.android.material.R.id.navigation_bar_item_icon_view)
                    itemView.setBackgroundColor(Color.TRANSPARENT)
                    if (iconView != null) {
                        val layoutParams = iconView.layoutParams as FrameLayout.LayoutParams
                        layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                        if (j == 1) {
                            layoutParams.width = mainBtnSize
                            layoutParams.height = mainBtnSize
                            layoutParams.topMargin = 0
                            iconView.setBackgroundResource(R.drawable.tab_main_btn)
                            iconView.setPadding(
                                mainPadding,
                                mainPadding,
                                mainPadding,
                                mainPadding
                            )
                            // Assigning layoutParams back requests a new layout pass with the
                            // changed values.
                            iconView.layoutParams = layoutParams
                        } else {
                            layoutParams.topMargin = subMargin
                            layoutParams.width = subBtnSize
                            layoutParams.height = subBtnSize
                            iconView.layoutParams = layoutParams
                            iconView.setPadding(0, 0, 0, 0)
                            iconView.setBackgroundColor(Color.TRANSPARENT)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only QRCodeConfig results are saved, and any other type is ignored.
     */
    override fun onResult(result: Any) {
        when (result) {
            is QRCodeConfig -> {
                viewModel.saveConfig(result)
            }
        }
    }

    /**
     * Plays the slide-down exit, which is the counterpart of the slide-in-up entry set in
     * onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_translation, R.anim.slide_down)
    }

    fun navigateToHome() {
        navController.navigate(R.id.QRListFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val bottomNavigation: BottomNavigationView = binding.bottomNavigation
        navController = Navigation.findNavController(this, R.id.navHostFragment)
        NavigationUI.setupWithNavController(bottomNavigation, navController)
        // The styling is applied once here and again on each destination change in the listener
        // below.
        styleBottomNavigation(bottomNavigation)

        // With a reselect listener set, tapping the current tab does not navigate again.
        bottomNavigation.setOnNavigationItemReselectedListener { item ->
            ignoreReselect(item)
        }


        // Without a supplier the activity closes at once; the navigation set up above is already
        // in place, but the listeners and observers below are never added.
        val supplier = App.instance.supplier
        if (supplier == null) {
            finish()
            return
        }

        // Each of the three known destinations gets its own background, status bar color, title
        // and toolbar background, while other destinations keep whatever was last set. The tab
        // styling is reapplied afterwards in every case.
        navController.addOnDestinationChangedListener { _, des, _ ->
            when (des.id) {
                R.id.QRListFragment -> {
                    binding.coordinator.setBackgroundColor(
                        resources.getColor(R.color.bg_cross_section)
                    )
                    applyStatusBarColor(
                        resources.getColor(R.color.homeStatusBar)
                    )
                    supportActionBar?.title = getString(R.string.ready_qr_code)
                    binding.toolbar.background =
                        ColorDrawable(resources.getColor(R.color.home_orange))
                }
                // The edit and web screens clear the title and make the toolbar transparent.
                R.id.QREditFragment -> {
                    binding.coordinator.setBackgroundColor(
                        resources.getColor(R.color.white)
                    )
                    applyStatusBarColor(resources.getColor(R.color.white))
                    supportActionBar?.title = ""
                    binding.toolbar.background = ColorDrawable(Color.TRANSPARENT)
                }
                R.id.QRWebFragment -> {
                    binding.coordinator.setBackgroundColor(
                        resources.getColor(R.color.bg_cross_section)
                    )
                    applyStatusBarColor(resources.getColor(R.color.topBar))
                    supportActionBar?.title = ""
                    binding.toolbar.background = ColorDrawable(Color.TRANSPARENT)
                }
            }
            styleBottomNavigation(bottomNavigation)
        }

        val role = App.instance.supplier?.role
        // Any other role, or a null role, counts as not a manager.
        val isManager = role == "admin" || role == "moderator"
        // Below API 22 the bar is hidden for every role.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            bottomNavigation.visibility = if (isManager) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            bottomNavigation.visibility = View.GONE
        }

        // The observer is tied to this activity's lifecycle, so updates arrive only while it is
        // started.
        viewModel.loadingLiveData.observe(this) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        viewModel.saveStatus.observe(this) { status ->
            if (status == "save_success") {
                viewModel.clearSaveStatus()
                val toast = Toast.makeText(this, R.string.saved_successfully, Toast.LENGTH_LONG)
                // toast.view can be null; in that case the background and text color are skipped
                // and only the gravity applies.
                val toastView = toast.view
                toastView?.setBackgroundResource(R.drawable.bg_toast)
                val textView = toastView?.findViewById<TextView>(android.R.id.message)
                textView?.setTextColor(Color.WHITE)
                // The toast is placed at the top, 100dp down, which is 200px at a density of 2.0.
                toast.setGravity(
                    Gravity.TOP, 0, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 100f,
                        resources.displayMetrics
                    ).toInt()
                )
                toast.show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow is routed through back handling, and the method then still returns
                // the superclass result.
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
