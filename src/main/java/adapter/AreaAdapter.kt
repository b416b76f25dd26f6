package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.garrefen.library.model.Area

/**
 * Spinner adapter of the address picker: one row per area, showing its name with type
 * ("Quận 1"); the layout is a single TextView.
 */
class AreaAdapter(context: Context, @LayoutRes resource: Int, areas: List<Area>) :
    ArrayAdapter<Area>(context, resource, areas) {

    fun getArea(position: Int): Area = getItem(position)!!

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply { text = getArea(position).nameWithType }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getDropDownView(position, convertView, parent) as TextView).apply { text = getArea(position).nameWithType }
}
