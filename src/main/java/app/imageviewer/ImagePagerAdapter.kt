/*
 * Supplies a ViewPager with one zoomable image page per ImageItem. instantiateItem inflates a
 * page, resets its zoom, starts loading the item's URL and adds the page to the container,
 * returning the page view as its key; destroyItem removes that same view.
 */
package app.imageviewer

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import app.resources.ids.LayoutIds
import app.resources.ids.ViewIds
import com.zoho.livechat.android.ui.customviews.ZoomableImageView
import images.ImageLoader
import models.ImageItem

class ImagePagerAdapter(private val activity: Activity, private var imagesItemList: List<ImageItem>) : PagerAdapter(){

    private var inflater: LayoutInflater? = null

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // The cast requires the page layout's root to be a LinearLayout.
        container.removeView(item as LinearLayout)
    }

    override fun getCount(): Int {
        return imagesItemList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val viewLayout = inflater!!.inflate(LayoutIds.imagePagerItem,
            container, false)

        // If the layout lacks this view, the page is still added but no image loads.
        val imgDisplay : ZoomableImageView ?= viewLayout.findViewById(ViewIds.zoomableImage)
        imgDisplay?.let {
            // MATRIX scaling lets the view apply its own zoom transform.
            it.scaleType = ImageView.ScaleType.MATRIX
            it.resetZoom()
        }
        // The position must lie within 0 until getCount().
        val imageItem = imagesItemList[position]
        imgDisplay?.let { ImageLoader.loadImage(it,imageItem.imageUrl) }
        container.addView(viewLayout)
        return viewLayout
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        // Matches because instantiateItem returns the page view itself as the key.
        return view == any
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        // Nothing to do when the current page changes.
    }

    fun setImageItems(messagesList: List<ImageItem>){
        // getCount reads this list, so the page count follows the new list at once.
        this.imagesItemList = messagesList
    }
}
