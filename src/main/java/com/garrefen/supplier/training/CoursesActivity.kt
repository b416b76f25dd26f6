/*
 * Shows a vertical list of courses handed over in the launching intent, with the intent's title on
 * the action bar and an up arrow that closes the screen. Each row binds a course's title,
 * description and image, and a tap opens the course URL in WebViewActivity. onCreate must call
 * setContentView before the view lookups at the bottom of the file are used.
 */
package com.garrefen.supplier.training

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.library.WebViewActivity
import com.garrefen.library.model.supplier.CoursesItem
import com.garrefen.supplier.LocalizedActivity
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso

class CoursesActivity : LocalizedActivity() {

    private var courses: ArrayList<CoursesItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_courses)
        setSupportActionBar(toolbar)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        courseList.layoutManager = layoutManager
        // The extra may be absent, leaving courses null; the adapter then reports zero items.
        courses = intent.getParcelableArrayListExtra("courses")
        courseList.adapter = CourseAdapter(courses)
        val title = intent.getStringExtra("title")

        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    inner class CourseAdapter(private val courses: List<CoursesItem>?) :
            RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = courses?.size ?: 0

        override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
            val holder = vh as CourseViewHolder
            // Rows are bound only for positions below getItemCount, which is zero when the list is
            // null, so this non-null assertion holds.
            val course = courses!![position]
            holder.view.findViewById<TextView>(R.id.courseTitle).text = course.title
            holder.view.findViewById<TextView>(R.id.courseDes).text = course.description
            Picasso.get().load(course.imageUrl)
                    .into(holder.view.findViewById<ImageView>(R.id.courseImg))
            holder.itemView.setOnClickListener {
                // Reads adapterPosition when the tap happens rather than capturing position, so
                // the click still opens the right course if rows shift after binding.
                openCourse(courses!![holder.adapterPosition])
            }
            // Converts 14 dp to pixels for the current screen, e.g. 28 px at a density of 2.0.
            val marginInPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    14F,
                    resources.displayMetrics
            ).toInt()
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            params.rightMargin = marginInPx
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                CourseViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.item_course, parent, false)
                )

        inner class CourseViewHolder(val view: View) :
                RecyclerView.ViewHolder(view)
    }

    private fun openCourse(item: CoursesItem) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("extra_title", item.title)
        // The flag under extra_need_token is set to true for every course opened from this list.
        intent.putExtra("extra_url", item.url)
        intent.putExtra("extra_need_token", true)
        startActivity(intent)
    }

    companion object
}

/**
 * Each access runs findViewById again, so it returns a view only after the layout has been set.
 */
private val CoursesActivity.courseList: RecyclerView get() = findViewById(R.id.courseList)
private val CoursesActivity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar)
