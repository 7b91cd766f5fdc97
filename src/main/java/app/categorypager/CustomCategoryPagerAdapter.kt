/*
 * Supplies a two-page pager whose pages are each inflated from the same layout and each fill a
 * RecyclerView with the one shared CustomCategoryAdapter in a six-column grid. Page 0 gets the
 * icon title, and every other position gets the color title. Each instantiateItem call adds the
 * new page view to the container and returns that same view as the page key, which
 * isViewFromObject then matches by equality.
 */
package app.categorypager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.binding.CustomCategoryListBinding
import com.cysarex.R
import com.cysarex.ui.categorycustom.CustomCategoryAdapter

class CustomCategoryPagerAdapter(private val context: Context, private val adapter: CustomCategoryAdapter) : PagerAdapter() {
    /**
     * Reassigned on every instantiateItem call, so it only ever refers to the RecyclerView of the
     * most recently created page.
     */
    private lateinit var categoryRv: RecyclerView

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position == 0) context.getString(R.string.custom_category_icon) else context.getString(R.string.custom_category_color)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.view_custom_category_view_pager, container, false)
        val binding = CustomCategoryListBinding.bind(view)
        categoryRv = binding.recyclerView
        categoryRv.layoutManager = GridLayoutManager(container.context, 6)
        // Both pages are given the same adapter instance, so both show the same item list.
        categoryRv.adapter = adapter
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The page key is the view itself; the cast requires the inflated layout's root to be a
        // LinearLayout, otherwise it throws.
        return view == `object` as LinearLayout
    }

    companion object
}
