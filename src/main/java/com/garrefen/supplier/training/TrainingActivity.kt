/*
 * Shows training courses grouped by category. onCreate sets up the toolbar and a vertical list,
 * then loadTraining asks dataController for the city's training data. On success,
 * buildCourseGroups splits the courses into per-category groups and fills two parallel lists,
 * categories and courseGroups, in the order insertCategorySorted gives. A CategoriesAdapter is
 * then attached: its first row holds a horizontal CourseAdapter, and each later row holds a
 * horizontal CoursePreviewAdapter capped at six cells. Tapping a course opens WebViewActivity with
 * a token-appended URL, while the see-all cell and the load-all text open CoursesActivity with
 * that group's courses.
 */
package com.garrefen.supplier.training

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.library.WebViewActivity
import com.garrefen.library.model.supplier.CategoriesItem
import com.garrefen.library.model.supplier.CoursesItem
import com.garrefen.library.model.supplier.Training
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso
import data.DataController
import javax.inject.Inject
import app.network.ApiCallback
import app.location.UrlBuilder

class TrainingActivity : TrainingBaseActivity() {
    @Inject lateinit var dataController: DataController
    /**
     * Parallel to categories: courseGroups[i] holds the courses of categories[i].
     * buildCourseGroups fills both lists at the same index, and CategoriesAdapter reads both by
     * row position.
     */
    private val courseGroups = ArrayList<ArrayList<CoursesItem>>()
    private val categories = ArrayList<CategoriesItem>()
    private var categoriesAdapter: CategoriesAdapter? = null
    private var training: Training? = null
    /**
     * Width in pixels, measured once in onCreate. Cell widths in CourseAdapter and
     * CoursePreviewAdapter are fractions of it, so it has to be set before any adapter binds.
     */
    private var screenWidth: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558489)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        screenWidth = measureScreenWidth()
        findViewById<RecyclerView>(R.id.categoriesList).layoutManager =
            LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }

        loadTraining()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Appends a token query parameter carrying App.instance.sessionId to the given url through
     * UrlBuilder. openCourseWebView runs every course link through it.
     */
    fun buildUrlWithToken(url: String): String =
        UrlBuilder(url).apply { addQuery("token", App.instance.sessionId) }.build()

    private fun loadTraining() {
        showLoading()
        // When App.instance.cityId is null, no request is made and nothing in this method hides
        // the loading state shown above.
        App.instance.cityId?.let { cityId ->
            dataController.getTraining(
                cityId,
                object : ApiCallback<Training?>() {
                    // Loading is hidden from the onStart callback, not from onSuccess.
                    override fun onStart() {
                        hideLoading()
                    }

                    override fun onSuccess(data: Training?) {
                        // A null response returns early, which leaves the lists and any existing
                        // adapter as they were.
                        val response = data ?: return
                        // Groups are built before the adapter is created, so getItemCount and both
                        // parallel lists are already filled when the list first binds.
                        buildCourseGroups(response)
                        training = response
                        categoriesAdapter = CategoriesAdapter()
                        findViewById<RecyclerView>(R.id.categoriesList).adapter = categoriesAdapter
                    }
                }
            )
        }
    }

    /**
     * Outer list adapter with one row per non-empty category. Each row reads courseGroups and
     * categories at its own position.
     */
    internal inner class CategoriesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val categoryViewType = 0
        private val featuredViewType = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return if (viewType == categoryViewType) {
                CategoryViewHolder(
                    layoutInflater.inflate(
                        2131558884,
                        parent,
                        false
                    )
                )
            } else {
                FeaturedCategoryViewHolder(
                    layoutInflater.inflate(
                        2131558880,
                        parent,
                        false
                    )
                )
            }
        }

        override fun getItemCount() = courseGroups.size

        /**
         * Only row 0 uses categoryViewType, and every other row is featuredViewType. For example,
         * with three groups, rows 0, 1 and 2 get types 0, 1 and 1.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                categoryViewType
            } else {
                featuredViewType
            }
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            // The layout manager and inner adapter are replaced on every bind, so a recycled row
            // is always given the group for its new position.
            when (getItemViewType(position)) {
                featuredViewType -> {
                    val featuredCategoryViewHolder = holder as FeaturedCategoryViewHolder
                    featuredCategoryViewHolder.itemView.findViewById<RecyclerView>(R.id.courseList).layoutManager =
                        LinearLayoutManager(featuredCategoryViewHolder.itemView.context).apply {
                            orientation = LinearLayoutManager.HORIZONTAL
                        }
                    featuredCategoryViewHolder.itemView.findViewById<RecyclerView>(R.id.courseList).adapter =
                        CoursePreviewAdapter(
                            courseGroups[position],
                            categories[position].description
                        )
                    featuredCategoryViewHolder.itemView.findViewById<TextView>(R.id.categoryNameTxt).text =
                        categories[position].description
                    // On click, the group is read from courseGroups by adapterPosition at click
                    // time. The title comes from the position captured at bind time.
                    featuredCategoryViewHolder.itemView.findViewById<TextView>(R.id.loadAllTxt)
                        .setOnClickListener {
                            openCoursesScreen(
                                courseGroups[featuredCategoryViewHolder.adapterPosition],
                                categories[position].description
                            )
                        }
                }

                categoryViewType -> {
                    val categoryViewHolder = holder as CategoryViewHolder
                    categoryViewHolder.itemView.findViewById<RecyclerView>(R.id.courseList).layoutManager =
                        LinearLayoutManager(categoryViewHolder.itemView.context).apply {
                            orientation = LinearLayoutManager.HORIZONTAL
                        }
                    categoryViewHolder.itemView.findViewById<RecyclerView>(R.id.courseList).adapter =
                        CourseAdapter(courseGroups[position])
                    categoryViewHolder.itemView.findViewById<TextView>(R.id.categoryNameTxt).text =
                        categories[position].description
                }
            }
        }

        internal inner class FeaturedCategoryViewHolder(private val rootView: View) :
            RecyclerView.ViewHolder(rootView)

        internal inner class CategoryViewHolder(private val rootView: View) :
            RecyclerView.ViewHolder(rootView)
    }

    /**
     * Horizontal preview of one group. _title is only used when the see-all cell hands the group
     * to CoursesActivity.
     */
    internal inner class CoursePreviewAdapter(private val _courses: ArrayList<CoursesItem>?, private val _title: String) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val currentIndex = 0
        private val seeAllType = 1

        internal inner class CoursePreviewViewHolder(private val rootView: View) :
            RecyclerView.ViewHolder(rootView)

        internal inner class SeeAllViewHolder(rootView: View) :
            RecyclerView.ViewHolder(rootView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                seeAllType -> SeeAllViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(2131558882, parent, false)
                )

                else -> CoursePreviewViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(2131558881, parent, false)
                )
            }
        }

        /**
         * The count is capped at six cells. For example, 8 courses give 6 cells: five previews
         * plus see-all. 3 courses give 3 previews and no see-all cell, and a null list gives 0.
         */
        override fun getItemCount() = minOf(_courses?.size ?: 0, 6)

        // The first five positions show courses; the sixth opens the full list.
        override fun getItemViewType(position: Int) =
            if (position < 5) currentIndex else seeAllType

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                currentIndex -> {
                    val coursePreviewViewHolder = holder as CoursePreviewViewHolder
                    // The !! holds because getItemCount returns 0 for a null list, so no cell is
                    // ever bound in that case.
                    val course = _courses!![position]
                    coursePreviewViewHolder.itemView.findViewById<TextView>(R.id.courseTitle).text =
                        course.title
                    coursePreviewViewHolder.itemView.findViewById<TextView>(R.id.courseDes).text =
                        course.description

                    // 14dp converted to pixels; at a density of 3.0 this is 42px.
                    val rightMarginFirstItem =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            14f,
                            resources.displayMetrics
                        ).toInt()
                    // With several cells, each one is 85% of the screen width with no right
                    // margin, which is 918px on a 1080px screen. A lone cell spans screenWidth
                    // minus twice the margin, 1080 - 84 = 996px, and keeps the margin on its
                    // right.
                    if (itemCount > 1) {
                        coursePreviewViewHolder.itemView.layoutParams.width =
                            (0.85 * screenWidth).toInt()
                        (coursePreviewViewHolder.itemView.layoutParams as RecyclerView.LayoutParams).rightMargin =
                            0
                    } else {
                        coursePreviewViewHolder.itemView.layoutParams.width =
                            screenWidth - rightMarginFirstItem * 2
                        (coursePreviewViewHolder.itemView.layoutParams as RecyclerView.LayoutParams).rightMargin =
                            rightMarginFirstItem
                    }
                    Picasso.get().load(course.imageUrl)
                        .into(coursePreviewViewHolder.itemView.findViewById<ImageView>(R.id.courseImg))
                    // adapterPosition is read when the click happens, so the course opened matches
                    // the cell's current position.
                    coursePreviewViewHolder.itemView.setOnClickListener {
                        openCourseWebView(_courses!![coursePreviewViewHolder.adapterPosition])
                    }
                }

                seeAllType -> {
                    val seeAllViewHolder = holder as SeeAllViewHolder
                    // Hands over the whole group, not just the five previewed courses.
                    seeAllViewHolder.itemView.setOnClickListener {
                        openCoursesScreen(
                            _courses,
                            _title
                        )
                    }
                }
            }
        }
    }

    /**
     * Plain horizontal list of every course in one group, with no cap and no see-all cell.
     */
    internal inner class CourseAdapter(private val courses: List<CoursesItem>?) :
        RecyclerView.Adapter<CourseAdapter.CourseViewHolder>() {

        inner class CourseViewHolder(private val rootView: View) :
            RecyclerView.ViewHolder(rootView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
            val context = parent.context
            val layoutInflater = LayoutInflater.from(context)
            val view = layoutInflater.inflate(2131558883, parent, false)
            return CourseViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: CourseViewHolder,
            position: Int
        ) {
            val course = courses!![position]
            holder.itemView.findViewById<TextView>(R.id.courseTitle).text = course.title
            holder.itemView.findViewById<TextView>(R.id.courseDes).text = course.description
            // Each cell is 70% of the screen width, which is 756px on a 1080px screen.
            holder.itemView.layoutParams.width = (screenWidth * 0.7).toInt()
            Picasso.get().load(course.imageUrl)
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.courseIcon))
            // Only the checkNowTxt view opens the course; the rest of the cell has no click
            // listener here.
            holder.itemView.findViewById<TextView>(R.id.checkNowTxt).setOnClickListener {
                openCourseWebView(courses!![holder.adapterPosition])
            }
        }

        override fun getItemCount() = courses?.size ?: 0
    }

    private fun buildCourseGroups(training: Training) {
        // Both parallel lists are cleared first, so a repeated load rebuilds them rather than
        // appending to old entries.
        courseGroups.clear()
        categories.clear()
        training.categories?.let { categoriesItems ->
            for (category in categoriesItems) {
                val tempFeaturedCategory = ArrayList<CoursesItem>()
                training.courses?.let { courseItems ->
                    for (course in courseItems) {
                        // A course belongs to a category when its category list contains that
                        // category's name. A course can land in several groups, and a course with
                        // null categories joins no group.
                        if (course.categories?.contains(category.name) == true) {
                            tempFeaturedCategory.add(course)
                        }
                    }
                }
                // Categories with no matching course are skipped, so every entry in categories has
                // a group. The index returned by insertCategorySorted is reused for courseGroups,
                // which keeps the two lists aligned.
                if (tempFeaturedCategory.size > 0) {
                    val index = this.insertCategorySorted(category)
                    courseGroups.add(index, tempFeaturedCategory)
                }
            }
        }
    }

    // Featured categories go first; returns the index the category was inserted at.
    private fun insertCategorySorted(category: CategoriesItem): Int {
        // A featured category always goes to index 0, so a featured category processed later ends
        // up ahead of an earlier one.
        if (category.isFeatured) {
            categories.add(0, category)
            return 0
        }

        // The value -1 means no existing entry has a larger order.
        var categoryOrder = -1

        // The scan stops at the first existing entry whose order is larger, and the category goes
        // in before it.
        for ((index, item) in categories.withIndex()) {
            // The comparison is strict, so a category with an equal order goes after the existing
            // entries. The scan also compares against featured entries at the front. For example,
            // with orders [3, 5], a new order 4 stops at index 1, giving [3, 4, 5]. A new order 7
            // finds nothing larger and is appended at index 2.
            if (category.order < item.order) {
                categoryOrder = index
                break
            }
        }

        if (categoryOrder == -1) {
            categories.add(category)
            categoryOrder = categories.size - 1
        } else {
            categories.add(categoryOrder, category)
        }
        return categoryOrder
    }

    /**
     * Returns the default display's width in pixels, read through Display.getSize.
     */
    private fun measureScreenWidth(): Int {
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.x
    }

    /**
     * Passes the course title under extra_title and the token-appended URL under extra_url.
     */
    private fun openCourseWebView(course: CoursesItem) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("extra_title", course.title)
        intent.putExtra("extra_url", buildUrlWithToken(course.url))
        startActivity(intent)
    }

    /**
     * The group is sent as a parcelable array list under "courses", and the category description
     * under "title".
     */
    private fun openCoursesScreen(courses: ArrayList<CoursesItem>?, title: String) {
        val intent = Intent(this, CoursesActivity::class.java)
        intent.putParcelableArrayListExtra("courses", courses)
        intent.putExtra("title", title)
        startActivity(intent)
    }
}
