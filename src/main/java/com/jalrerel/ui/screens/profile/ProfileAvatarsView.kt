/*
 * Shows avatars in a ViewPager, four to a page, with a circle indicator and optional left and
 * right arrow buttons. The activity and fragment overloads of onAvatarsLoaded first build a click
 * listener. The camera tile asks for storage and camera permission and then opens the photo
 * picker; other tiles go to the caller's listener. The paging overload then splits the list into
 * pages and builds a new adapter that reads the same SparseArray. Selection lives on the Avatar
 * objects: the adapter clears and sets their selected flags on click, and the selected getter
 * scans for the flag.
 */
package com.jalrerel.ui.screens.profile

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BasicFrameLayout
import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.model.response.Avatar
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.profile.account.AvatarView
import com.jalrerel.utils.PhotoPicker
import com.viewpagerindicator.CirclePageIndicator

class ProfileAvatarsView : BasicFrameLayout {

    /**
     * Keys run 0 to n-1 in order, so a key equals its page position; the adapter reads this same
     * instance.
     */
    private val pages = SparseArray<List<Avatar>>()
    /**
     * Updated by swipes through the page listener and by the arrow methods, so the arrows always
     * step from the page in view.
     */
    var currentPage = 0
    /**
     * Read when the adapter is built, so it must be assigned before the paging overload runs.
     */
    var onAvatarClickListener: OnActionListener<Avatar>? = null

    var mPager: ViewPager? = null
    var mCirclePageIndicator: CirclePageIndicator? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutResId(): Int? = R.layout.view_avartars

    override fun init(context: Context) {
        super.init(context)

        mPager = findViewById(R.id.pagerProfile)
        mCirclePageIndicator = findViewById(R.id.circlePageIndicator)

        // The arrows are looked up with ?. so a layout without them still works.
        findViewById<View>(R.id.imageViewRightArrow)?.setOnClickListener { moveToRight() }
        findViewById<View>(R.id.imageViewLeftArrow)?.setOnClickListener { moveToLeft() }
    }

    /**
     * Returns the same PhotoPicker that the click listener uses, so the caller holds the instance
     * that opened the crop.
     */
    fun onAvatarsLoaded(activity: BaseActivity<*>, avatarsLoaded: List<Avatar>, onAvatarSelectedListener: OnActionListener<Avatar>, showCameraIcon: Boolean): PhotoPicker {
        val photoPicker = PhotoPicker()
        onAvatarClickListener = OnActionListener<Avatar> { avatar: Avatar ->
            if (avatar.type == Avatar.ADD_PHOTO_TYPE) {
                activity.baseActivity.requestStorageAndCameraPermission { _, isCorrect: Boolean ->
                    if (isCorrect) {
                        // If openCropDirectly returns false, a generic AppError is reported
                        // through the activity. If permission is denied, nothing happens.
                        if (!photoPicker.openCropDirectly(activity as Activity)) {
                            activity.onError(AppError())
                        }
                    }
                }
            } else {
                onAvatarSelectedListener.onAction(avatar)
            }
        }
        // The camera tile is added only when showCameraIcon is true; the fragment overload always
        // adds it.
        onAvatarsLoaded(avatarsLoaded, showCameraIcon)
        return photoPicker
    }

    fun onAvatarsLoaded(fragment: BaseFragment<*>, avatarsLoaded: List<Avatar>, onAvatarSelectedListener: OnActionListener<Avatar>): PhotoPicker {
        val photoPicker = PhotoPicker()
        onAvatarClickListener = OnActionListener<Avatar> { avatar: Avatar ->
            if (avatar.type == Avatar.ADD_PHOTO_TYPE) {
                fragment.baseActivity.requestStorageAndCameraPermission { _, isCorrect: Boolean ->
                    if (isCorrect) {
                        if (!photoPicker.openCropDirectly(fragment as Fragment)) {
                            fragment.onError(AppError())
                        }
                    }
                }
            } else {
                onAvatarSelectedListener.onAction(avatar)
            }
        }
        onAvatarsLoaded(avatarsLoaded, true)
        return photoPicker
    }

    @JvmOverloads
    fun onAvatarsLoaded(avatarsLoaded: List<Avatar>?, includeCameraIcon: Boolean = false) {
        // A null list is treated as empty. The copy keeps the camera insertion from changing the
        // caller's list.
        val listAvatars = avatarsLoaded ?: ArrayList()
        val list: MutableList<Avatar> = ArrayList(listAvatars)
        if (includeCameraIcon) {
            val avtar = Avatar.asAddImage()
            // Index 0 puts the camera tile first on the first page.
            list.add(0, avtar)
        }
        // Avatars are split into pages of four; the remainder forms a final, shorter page
        var listsCount = list.size / 4
        if (list.size % 4 > 0) {
            listsCount++
        }
        pages.clear()
        for (i in 0 until listsCount) {
            // Only the final, partial page reaches this branch, taking items from size minus
            // remainder to the end (indices 8 to 10 in the 11-item case).
            if (i >= list.size / 4) {
                val subList: MutableList<Avatar> = ArrayList()
                var index = list.size - list.size % 4
                while (index < list.size) {
                    subList.add(list[index])
                    index++
                }
                pages.put(i, subList)
            } else {
                val subList: MutableList<Avatar> = ArrayList()
                var index = i * 4
                while (index < i * 4 + 4) {
                    subList.add(list[index])
                    index++
                }
                pages.put(i, subList)
            }
        }
        mPager?.adapter = ScreenSlidePagerAdapter(pages, onAvatarClickListener)
        mCirclePageIndicator?.setViewPager(mPager)
        mPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Returns the first avatar flagged selected, checking pages in key order, or null if none is
     * flagged.
     */
    val selected: Avatar?
        get() {
            var avatar: Avatar? = null
            val size = pages.size()
            for (i in 0 until size) {
                val key = pages.keyAt(i)
                for (avatar1 in pages[key]) {
                    if (avatar1.selected) {
                        avatar = avatar1
                        break
                    }
                }
                if (avatar != null) {
                    break
                }
            }
            return avatar
        }

    fun moveToRight() {
        // Clamped to the last page; currentItem is still set when the page does not change.
        if (currentPage < pages.size() - 1) {
            currentPage++
        }
        mPager?.currentItem = currentPage
    }

    fun moveToLeft() {
        if (currentPage > 0) {
            currentPage--
        }
        mPager?.currentItem = currentPage
    }

    class ScreenSlidePagerAdapter(var pages: SparseArray<List<Avatar>>, var onAvatarActionListener: OnActionListener<Avatar>?) : PagerAdapter() {
        override fun getCount(): Int {
            return pages.size()
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layout = LinearLayout(container.context)
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layout.layoutParams = layoutParams
            layout.gravity = Gravity.CENTER_VERTICAL
            layout.orientation = LinearLayout.HORIZONTAL
            val list = pages[position]
            // A weight sum equal to the child count, with weight 1 on each child, gives every tile
            // an equal share of the width, even on a short final page.
            layout.weightSum = list.size.toFloat()
            for (i in list.indices) {
                val view = AvatarView(container.context)
                val avatar = list[i]
                view.bind(avatar)
                layout.addView(view)
                (view.layoutParams as LinearLayout.LayoutParams).weight = 1.0f
                view.setOnClickListener { v: View ->
                    if (v.tag != null && v.tag.toString().equals("Add Photo", ignoreCase = true)) {
                        notifyAvatar(null)
                    } else {
                        // Clears the flag on every avatar across all pages, so at most one stays
                        // selected after the click.
                        val size = pages.size()
                        for (pageIndex in 0 until size) {
                            val keyAt = pages.keyAt(pageIndex)
                            val avatars = pages[keyAt]
                            for (avatar1 in avatars) {
                                avatar1.selected = false
                            }
                            avatar.selected = true
                        }
                        notifyAvatar(avatar)
                        // Because getItemPosition returns POSITION_NONE, this rebuilds every page,
                        // and the tiles rebind with the new flags.
                        notifyDataSetChanged()
                    }
                }
            }
            container.addView(layout)
            return layout
        }

        private fun notifyAvatar(avatar: Avatar?) {
            // Does nothing when no listener was supplied.
            if (onAvatarActionListener != null) {
                onAvatarActionListener?.onAction(avatar)
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getItemPosition(`object`: Any): Int {
            // Treats every page as changed so notifyDataSetChanged recreates all of them.
            return POSITION_NONE
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Each page object is its own LinearLayout, so identity is the match.
            return view === `object`
        }

    }
}
