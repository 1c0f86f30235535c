/*
 * Builds the sign-in entry screen: a welcome pager with a fading page transformer, email, Google,
 * Facebook and nhs login buttons, and a terms line. Each click is passed straight to
 * WelcomePresenter, which runs the login flows, so the activity only wires views and shows
 * presenter state. Views are looked up in onCreate after super.onCreate. Activity results go on to
 * the presenter so a running social login can finish.
 */
package com.jalrerel.ui.screens.auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.di.ActivityComponent
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.auth.components.TermsAndConditionsView
import com.jalrerel.ui.widgets.CustomImageButton
import com.jalrerel.ui.widgets.IconButton
import com.jalrerel.ui.widgets.TextWithLines
import com.jalrerel.ui.widgets.TextWithLinesModel
import com.jalrerel.utils.ViewUtils
import com.viewpagerindicator.CirclePageIndicator

class WelcomeActivity : BaseActivity<WelcomePresenter>(), WelcomeView {

    /**
     * Null until onCreate assigns them.
     */
    var welcomeViewPager: ViewPager? = null
    var circlePageIndicator: CirclePageIndicator? = null
    var nhsLoginButton: CustomImageButton? = null

    /**
     * These getters call findViewById on every access instead of caching the view.
     */
    private val termsView: TermsAndConditionsView?
        get() = findViewById(R.id.termsView)

    private val textNHSDisclaimer: TextView?
        get() = findViewById(R.id.textNHSDisclaimer)

    override fun getLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.welcomePresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        welcomeViewPager = findViewById(R.id.welcomeViewPager)
        circlePageIndicator = findViewById(R.id.circlePageIndicator)
        nhsLoginButton = findViewById(R.id.nhsLoginButton)

        // The indicator's setViewPager on the next line needs the adapter to be set already.
        welcomeViewPager?.adapter = WelcomePagerAdapter(supportFragmentManager)
        circlePageIndicator?.setViewPager(welcomeViewPager)

        // A single page needs no dots, so the indicator is hidden; layouts lists one layout, so it
        // is hidden on every launch.
        welcomeViewPager?.adapter?.let {
            if (it.count < 2) circlePageIndicator?.gone()
        }

        welcomeViewPager?.setPageTransformer(false, DepthPageTransformer())

        setPrimaryLogo()
        changeStatusBarColor(true)

        findViewById<TextWithLines>(R.id.textViewDivider)?.bind(TextWithLinesModel(getString(R.string.or_login_with)))
        findViewById<IconButton>(R.id.emailButton)?.setOnClickListener { onEmailClicked() }
        findViewById<IconButton>(R.id.googleButton)?.setOnClickListener { onGoogleClicked() }
        findViewById<IconButton>(R.id.facebookButton)?.setOnClickListener { onFacebookClicked() }
        presenter?.analyticsManager?.auth?.continueSeeOptions()
        nhsLoginButton?.setOnClickListener { onNHSLoginClicked() }
        // Sets the first visibility; the presenter's feature fetch listener calls this again
        // later.
        nhsLoginButtonVisibility()

        termsView?.run {
            bindPadding(
                8,
                { openUrl(getString(R.string.url_terms_and_conditions)) },
                { openUrl(getString(R.string.url_privacy_policy)) },
                getString(R.string.by_logging_in_i_accept_the)
            )
        }
    }

    /**
     * The disclaimer reads the button's resulting visibility, so it shows only with the button,
     * including when the button view or presenter is null.
     */
    override fun nhsLoginButtonVisibility() {
        nhsLoginButton?.visibleGone(presenter?.isNHSLoginEnabled() == true)
        textNHSDisclaimer?.visibleGone(nhsLoginButton?.visibility == View.VISIBLE)
    }

    private fun onNHSLoginClicked() {
        presenter?.nhsLogin()
    }

    private fun onEmailClicked() {
        presenter?.emailClicked()
    }

    private fun onFacebookClicked() {
        presenter?.facebookClicked()
    }

    private fun onGoogleClicked() {
        presenter?.googleClicked()
    }

    /**
     * Every result goes on to the presenter, which passes it to the manager of the last started
     * social login, if any.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Builds one WelcomeFragment per entry in layouts; a null fragment manager throws in the
     * constructor.
     */
    @Suppress("DEPRECATION")
    class WelcomePagerAdapter(fm: FragmentManager?)
        : FragmentPagerAdapter(fm!!) {

        var layouts = intArrayOf(
            R.layout.fragment_welcome
        )

        override fun getItem(position: Int): Fragment {
            return WelcomeFragment.newInstance(layouts[position])
        }

        override fun getCount(): Int {
            return layouts.size
        }
    }

    /**
     * Page transformer
     * 1) Changes items transparency on page scroll
     * 2) Moves texts horizontally faster than the page
     */
    class DepthPageTransformer : ViewPager.PageTransformer {

        /**
         * Called for each attached page as the pager scrolls; position is the page's offset in
         * page widths: 0 is centred, -1 one page left, 1 one page right.
         */
        override fun transformPage(view: View, position: Float) {
            val pageWidth = view.width

            animateTexts(view, position)

            when {
                position < -1 -> // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    view.alpha = 0f

                position <= 0 -> // [-1,0]
                    // Use the default slide transition when moving to the left page
                    view.apply {
                        alpha = 1f
                        translationX = 0f
                    }

                // The pager already shifts this page right by position times width, and the
                // opposite translationX cancels that, so the page stays put and only fades. For
                // position 0.25 on a 1000 px page, alpha is 0.75 and translationX is -250.
                position <= 1 -> // (0,1]
                    // Fade the page out.
                    view.apply {
                        alpha = 1 - position
                        translationX = pageWidth * -position
                    }

                else -> // (1,+Infinity]
                    // This page is way off-screen to the right.
                    view.alpha = 0f
            }
        }

        /**
         * The text moves 1.5 times the page offset, so it runs ahead of the page: width 1000 and
         * position 0.5 shift it 750 px. Every page layout needs a textViewInfo view, because the
         * lookup is not null-checked.
         */
        private fun animateTexts(page: View, position: Float) {
            val pageWidth = page.width * position
            page.findViewById<TextView>(R.id.textViewInfo).translationX = pageWidth * 1.5f
        }
    }

    /**
     * Welcome page
     */
    class WelcomeFragment : BaseFragment<BasePresenter<*>>() {

        override fun inject(fragmentComponent: FragmentComponent) {
            presenter = BasePresenter<BaseView>()
        }

        /**
         * Zero until onCreate reads it from the arguments, which the framework keeps when it
         * recreates the fragment.
         */
        var layoutId: Int = 0

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            arguments?.let {
                layoutId = it.getInt(KEY_LAYOUT_ID)
            }
        }

        override fun getViewBackground(): Int {
            return ViewUtils.getColor(viewContext, R.color.white)
        }

        override fun onCreateViewId(): Int {
            return layoutId
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            return super.onCreateView(inflater, container, savedInstanceState)!!.apply {
                tag = layoutId
            }
        }

        companion object {

            private const val KEY_LAYOUT_ID = "LayoutResId"

            /**
             * The layout id travels in the arguments bundle because the framework recreates
             * fragments with the no-argument constructor.
             */
            fun newInstance(@LayoutRes layoutId: Int): WelcomeFragment {
                return WelcomeFragment().apply {
                    arguments = newBundle().apply {
                        putInt(KEY_LAYOUT_ID, layoutId)
                    }
                }
            }
        }
    }

}
