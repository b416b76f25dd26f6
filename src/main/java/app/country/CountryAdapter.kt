package app.country

import android.content.Context
import android.widget.ArrayAdapter

/** The registration screen's country spinner: one row per country, showing its name and dial code. */
class CountryAdapter(context: Context) :
    ArrayAdapter<Country>(context, android.R.layout.simple_spinner_item) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
