/*
 * Hosts one screen chosen by the integer "id" extra, which is matched against four navigation ids.
 * showFragment builds the matching fragment, tags it with that id through setCurrentPage, and
 * swaps it into content_frame. The fragment's current page then supplies the toolbar title.
 * applyStatusBarStyle colors the action bar and status bar by mode and passes the color to the
 * fragment. Any other id leaves currentFragment null, so no fragment is shown and the title and
 * colors stay unchanged.
 */
package com.garrefen.supplier

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.garrefen.supplier.fragment.UserBalanceFragment
import com.garrefen.supplier.help.HelpFragment
import request.ActivityRequestCodes
import app.more.MoreFragment
import app.more.RecordsTabsFragment
import app.dialog.NotificationHelper

class FragmentActivity : FragmentActivityBase() {
    private var fragmentId = 0
    /**
     * Every branch stores its fragment as ProgressView, then casts it back to its own type for the
     * fragment transaction.
     */
    private var currentFragment: ProgressView? = null
    private var toolbar: androidx.appcompat.widget.Toolbar? = null
    private val toolbarHeightDp = 56
    private var titleView: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_activity)
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // titleView must be set before showFragment, because the setTitle override writes to it
        // and throws on null.
        titleView = toolbar?.findViewById<TextView>(R.id.title)
        fragmentId = intent.getIntExtra("id", 0)
        showFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returns true without adding items, so the options menu stays empty.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Writes into the toolbar's own title TextView rather than the default action bar title.
     */
    override fun setTitle(resID: Int) {
        titleView!!.setText(resID)
    }

    private fun showFragment() {
        when (fragmentId) {
            R.id.nav_order -> {
                currentFragment = RecordsTabsFragment.newInstance(0)
                currentFragment?.setCurrentPage(R.id.nav_order)
                supportFragmentManager.beginTransaction().replace(R.id.content_frame, (currentFragment as RecordsTabsFragment?)!!).commit()
            }
            R.id.nav_user_balance -> {
                currentFragment = UserBalanceFragment()
                (currentFragment as UserBalanceFragment?)!!.setCurrentPage(R.id.nav_user_balance)
                supportFragmentManager.beginTransaction().replace(R.id.content_frame, (currentFragment as UserBalanceFragment?)!!).commit()
            }
            R.id.nav_more -> {
                currentFragment = MoreFragment()
                (currentFragment as MoreFragment?)!!.setCurrentPage(R.id.nav_more)
                supportFragmentManager.beginTransaction().replace(R.id.content_frame, (currentFragment as MoreFragment?)!!).commit()
            }
            R.id.nav_help -> {
                currentFragment = HelpFragment()
                (currentFragment as HelpFragment?)!!.setCurrentPage(R.id.nav_help)
                supportFragmentManager.beginTransaction().replace(R.id.content_frame, (currentFragment as HelpFragment?)!!).commit()
            }
        }
        if (currentFragment != null) {
            setTitle(currentFragment!!.getCurrentPage())
            // User mode is the inverse of supplier mode.
            applyStatusBarStyle(!App.getInstance().isSupplierMode())
        }
    }

    /**
     * Returns early if the fragment, toolbar, resources or action bar is missing. User mode uses
     * the user_status_bar_color pair and supplier mode the bg_new_ui pair. In both modes, the
     * lighter color goes to the action bar and setPageCount, and the darker one goes to the status
     * bar, which needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. The fixed notification is then
     * cancelled.
     */
    private fun applyStatusBarStyle(isUserMode: Boolean) {
        if (currentFragment == null || toolbar == null || resources == null || supportActionBar == null) {
            return
        }
        var statusBarColor: Int = 0
        if (isUserMode) {
            supportActionBar!!.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.user_status_bar_color)))
            statusBarColor = resources.getColor(R.color.user_status_bar_color)
            currentFragment!!.setPageCount(statusBarColor)
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(resources.getColor(R.color.user_status_bar_color_dark))
        } else {
            statusBarColor = resources.getColor(R.color.bg_new_ui)
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(resources.getColor(R.color.bg_new_ui_dark))
            supportActionBar!!.setBackgroundDrawable(ColorDrawable(statusBarColor))
            currentFragment!!.setPageCount(statusBarColor)
        }
        NotificationHelper.cancelFixedNotification(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the fragment only when the request code equals the one held by
        // ActivityRequestCodes.
        if (ActivityRequestCodes.getInstance().requestCode == requestCode && currentFragment != null) {
            (currentFragment as Fragment?)!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    companion object
}
