/*
 * Shows the partner service screen in Compose: onCreate sets the content inside AppTheme, and
 * setupUI draws a full-size surface holding a white column with rounded top corners. The column
 * stacks a navigation bar titled from a string resource, a coral divider, a lazy list and a second
 * divider. Each list row comes from ListItem and shows only its index as text.
 */
package com.garrefen.supplier.partnerservices

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.components.preview.NavigationBar
import app.compose2.AppTheme
import app.compose2.ColorPalette
import com.garrefen.supplier.R

class PartnerServiceActivityCompose : PartnerServiceComposeHiltActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                setupUI()
            }
        }
    }

    /** Compose block to content render body */
    @Preview
    @Composable
    private fun setupUI() {
        // The surface fills the window with the theme background, while the column inside paints
        // its own white shape with only the top two corners rounded.
        Surface(Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
            Column(
                modifier = Modifier
                    .background(
                        ColorPalette.white,
                        shape = RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp
                        )
                    ),
                content = {
                    NavigationBar.navigationBar(
                        title = resources.getString(
                            R.string.title_activity_partner_service
                        )
                    )
                    Divider(color = ColorPalette.coral)

                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                    ) {
                        // The count is fixed, so the list always has 20 rows with indices 0 to 19,
                        // and each index is turned into a string, giving the labels "0" through
                        // "19".
                        items(count = 20) {
                            ListItem("$it")
                        }
                    }

                    Divider(color = ColorPalette.coral)
                })
        }
    }

    @Composable
    fun ListItem(
        data: String,
        modifier: Modifier = Modifier
    ) {

        // The caller's modifier is applied first and fillMaxWidth is chained after it, so the row
        // always stretches across the width and holds just the text.
        Row(
            modifier = modifier
                .fillMaxWidth(),
        ) {
            Text(text = data)
        }
    }
}
