/*
 * Base activity that uses the activity_progress layout, inflates a subclass's content into its
 * content frame and shows a progress bar with a percentage text. The lateinit views are found in
 * onCreate, so they can only be used after super.onCreate returns.
 */
package com.jalrerel.base.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.extensions.inflate
import com.jalrerel.extensions.visibleGone

abstract class BaseProgressActivity<P : BasePresenter<*>> : BaseActivity<P>() {
    lateinit var progressLayout: ViewGroup
    lateinit var frameLayoutContent: FrameLayout
    lateinit var progressBar: ProgressBar
    lateinit var textViewProgress: TextView

    var maxProgress = 100

    @LayoutRes
    protected abstract fun getContentLayoutId(): Int


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        // The toolbar becomes the support action bar only when no framework action bar exists;
        // otherwise it is hidden.
        if (null == actionBar) {
            setSupportActionBar(toolbar)
        } else {
            toolbar.visibility = View.GONE
        }
        frameLayoutContent = findViewById(R.id.frameLayoutContent)
        progressBar = findViewById(R.id.progressBar)
        textViewProgress = findViewById(R.id.textViewProgress)
        progressLayout = findViewById(R.id.progressLayout)

        setupContentLayout()
    }

    open fun setupContentLayout() {
        val contentLayoutId = getContentLayoutId()
        if (contentLayoutId > 0) {
            frameLayoutContent.addView(this.inflate(contentLayoutId))
        }
    }

    @LayoutRes
    final override fun getLayoutId(): Int = R.layout.activity_progress

    /**
     * For example, updateProgress(40) sets the bar to 40 and formats 40 into the completion text.
     */
    fun updateProgress(progressPercentage: Int) {
        textViewProgress.text = getString(R.string._d_complete, progressPercentage)
        progressBar.progress = progressPercentage
    }

    /**
     * Ignores layout and sets the layout from getLayoutId instead.
     */
    override fun bindView(layout: Int) {
        setContentView(getLayoutId())
    }

    fun showProgressViews(show: Boolean) {
        // Shown only when show is true and the application's isOrderExist is false. A null
        // application yields null, which is not false, so the layout is hidden.
        progressLayout.visibleGone(show && healtheraApplication?.isOrderExist == false)
    }
}
