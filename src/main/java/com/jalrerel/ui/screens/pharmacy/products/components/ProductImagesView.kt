/*
 * Shows a list of image URLs as a swipeable pager with a circle page indicator under it.
 * bindImages gives the pager a new adapter, ties the indicator to that pager and registers a page
 * listener that forwards each selected index to the caller. setPosition moves the pager from code,
 * and ViewPager reports that change to the same listener when the page actually changes. The
 * adapter creates and destroys each page, a single ImageView, on demand.
 */
package com.jalrerel.ui.screens.pharmacy.products.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.extensions.invisible
import com.jalrerel.extensions.loadImage
import com.viewpagerindicator.CirclePageIndicator

/**
 * The product's images, one page each, with a dot per page. Swiping to a page reports its
 * position; tapping a page reports it too when a tap listener is given.
 */
class ProductImagesView : BaseLinearLayout {

    /**
     * Looked up with findViewById on every access rather than held in a field.
     */
    private val productImagesViewPager: ViewPager
        get() = findViewById(R.id.productImagesViewPager)
    private val productImagesPageIndicator: CirclePageIndicator
        get() = findViewById(R.id.productImagesPageIndicator)

    constructor(context: Context) : super(context) {
        orientation = LinearLayout.VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = LinearLayout.VERTICAL
    }

    override fun getLayoutId(): Int = R.layout.view_product_images

    fun bindImages(images: List<String>, onSwiped: (Int) -> Unit, onTapped: ((Int) -> Unit)? = null) {
        productImagesViewPager.adapter = ImagesPagerAdapter(images, onTapped)
        productImagesPageIndicator.setViewPager(productImagesViewPager)
        // With zero or one image there is nothing to swipe between, so the dots are hidden; the
        // indicator stays attached to the pager either way.
        if (images.size < 2) productImagesPageIndicator.invisible()
        productImagesViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onSwiped(position)
            }
        })
    }

    fun setPosition(position: Int) {
        productImagesViewPager.currentItem = position
    }

    /**
     * Each page object is the ImageView itself: instantiateItem returns the view it added, so
     * isViewFromObject can be an identity check and destroyItem removes that same view.
     */
    class ImagesPagerAdapter(val images: List<String>, val onTapped: ((Int) -> Unit)?) : PagerAdapter() {

        override fun getCount(): Int = images.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            imageView.loadImage(images[position], R.drawable.ic_shop_categories_placeholder)
            // Each page captures its own position, so a tap on the third page reports 2 wherever
            // the pager has moved since. With no tap listener, no click listener is set on the
            // pages.
            onTapped?.let { tapped -> imageView.setOnClickListener { tapped(position) } }
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }
}
