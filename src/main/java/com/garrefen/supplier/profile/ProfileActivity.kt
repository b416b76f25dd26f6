/*
 * Hosts the profile screen: it inflates the layout, installs the toolbar with an up arrow, places
 * a ProfileFragment in the container on first creation and reports the screen to analytics.
 */
package com.garrefen.supplier.profile

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.garrefen.supplier.R.id
import com.garrefen.supplier.R.layout
import app.analytics.AnalyticsTracker
import profile.ProfileFragment

class ProfileActivity: ProfileHiltActivity()  {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout.activity_profile)
        setSupportActionBar(findViewById<Toolbar>(id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the existing fragment and adding another would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(id.container, ProfileFragment())
                .commit()
        }
        AnalyticsTracker.trackScreen("MyProfile")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
