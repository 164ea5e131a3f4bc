/*
 * Base screen for a guide page: it shows a header of images, the page's title, favourite and share
 * controls, a static map, related activities and a book button, and subclasses fill in the body
 * through handledData and showPageAdditionalInfo. setupLayout reads the menu page from the
 * arguments, starts the map, wires the controls and sets up observers on the guide-page,
 * favourite-page and related-activities view models. Two results arrive on their own: guidePage
 * and favouritePage. preHandlerData redraws the whole page only once both are present, and it runs
 * again on each resume, each time the page becomes visible and each new result. Visibility flags
 * gate the map tooltip, and a scroll listener swaps in the white toolbar.
 */
package com.braririo.modules.guide_pages.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.braririo.R
import com.braririo.app.commons.crashlytics
import com.braririo.app.commons.navigator
import com.braririo.app.commons.preferences.SharedPreferencesManagerImpl
import com.braririo.app.presentation.fragments.BaseToolbarCartFragment
import com.braririo.app.presentation.fragments.showTooltipEmptyCart
import com.braririo.app.presentation.tooltip.DarkYellowTooltipImpl
import com.braririo.app.presentation.tooltip.base.Tooltip
import com.braririo.app.presentation.utils.CommonUtils
import com.braririo.app.presentation.utils.HtmlUtils
import com.braririo.app.presentation.views.InfoFavouriteView
import com.braririo.app.presentation.views.RelatedActivitiesView
import com.braririo.core.CoreManager
import com.braririo.core.app.commons.cart.prepareCart
import com.braririo.core.app.commons.extensions.gone
import com.braririo.core.app.commons.extensions.visible
import com.braririo.core.app.domain.models.Status
import com.braririo.core.app.presentation.widget.CustomSnackBarFavourite
import com.braririo.core.modules.favourites.domain.CoreToggleFavouriteActivityViewModel
import com.braririo.core.modules.transfers.presentation.PagerMarginItemDecoration
import com.braririo.kosmo.Kosmo
import com.braririo.kosmo.color
import com.braririo.kosmo.onClickOverView
import com.braririo.kosmo.secureWaitForHeight
import com.braririo.kosmo.toPxIn
import com.braririo.kosmo.visibilityBy
import com.braririo.modules.favourites.domain.FavouritePageViewModel
import com.braririo.modules.favourites.domain.IsFirstTimeFavouriteViewModel
import com.braririo.modules.final_page.domain.FavouriteActivitiesRelatedViewModel
import com.braririo.modules.final_page.presentation.CustomInfoWindowAdapter
import com.braririo.modules.guide_pages.domain.models.GuidePageModel
import com.braririo.modules.guide_pages.domain.models.GuidePageViewModel
import com.braririo.modules.guide_pages.domain.models.MenuGuidePageModel
import com.braririo.modules.guide_pages.domain.models.UrlsViewModel
import com.braririo.modules.what_to_see.domain.FavouritePageModel
import com.braririo.modules.what_to_see.domain.ToggleFavouritePageViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton

/**
 * Fragment que muestra el detalle de la página
 */
abstract class CollapsableToolbarPageFragment :
    BaseToolbarCartFragment(),
    OnMapReadyCallback {

    /**
     * Each view is looked up once, on first access, and then kept for the life of this fragment
     * instance. The first access needs the view to exist, because requireView throws otherwise,
     * and it must happen on the main thread, since the lazy uses NONE.
     */
    private val containerCartToolbarTransparent: ViewGroup by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.containerCartToolbarTransparent) }

    protected val viewDummy: View by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.viewDummy) }

    protected val rvImagesToShow: RecyclerView by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.rvImagesToShow) }
    protected val imgBackground: ImageView by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.imgBackgroundItemFinalPage) }
    protected val tvInformation: TextView by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.tvInformation) }
    protected val containerGuidePage: LinearLayout by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.containerGuidePage) }

    private val mapContainer: CardView by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.mapContainer) }
    private val relatedActivities: RelatedActivitiesView by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.relatedActivities) }
    private val container: ViewGroup by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.container) }
    protected val nestedScrollGuidePage: NestedScrollView by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.nestedScrollGuidePage) }
    protected val linearAdditionalInfo: LinearLayout by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.linearAdditionalInfo) }
    private val tooltipRootView: RelativeLayout by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.tooltipRootView) }

    protected val toolbarTransparent: LinearLayout by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.toolbarTransparent) }

    internal val toolbarWhite: CardView by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.toolbarWhite) }

    protected val containerDistance: LinearLayout by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.containerDistance) }

    protected val containerTitleAndDistance: CardView by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.containerTitleAndDistance) }

    protected val containerToolbarWhite: RelativeLayout by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.containerToolbarWhite) }

    internal val tvTitleTopWhite: TextView by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.tvTitleTopWhite) }
    internal val tvTitleBottom: TextView by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.tvTitleBottom) }
    protected val tvSubtitleBottom: TextView by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.tvSubtitleBottom) }
    protected val tvDistance: TextView by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.tvDistance) }

    internal val btnBookTour: MaterialButton by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.btnBookTour) }

    private val imgBackWhite: ImageView by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.imgBackWhite) }
    private val imgBackTransparent: ImageView by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.imgBackTransparent) }

    internal val imgBackgroundShadow: ImageView by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.imgBackgroundShadow) }

    private val imgFavouriteItemFinalPageWhite: ImageView by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.imgFavouriteItemFinalPageWhite) }
    private val imgFavouriteItemFinalPageTransparent: ImageView by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.imgFavouriteItemFinalPageTransparent) }

    /**
     * Set from a SUCCESS result of guidePageViewModel. preHandlerData tests isInitialized before
     * reading it, so the page is not drawn until the guide data has arrived.
     */
    internal lateinit var guidePage: GuidePageModel
    /**
     * Read from the fragment arguments in setupLayout. The title, the share action, crash keys and
     * both view-model slugs come from it, so the code here uses it before any data loads.
     */
    protected lateinit var menuGuidePage: MenuGuidePageModel

    /**
     * The view models are scoped to this fragment through ViewModelProvider(this), so each one is
     * created on first use and then reused by this fragment.
     */
    private val guidePageViewModel: GuidePageViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(GuidePageViewModel::class.java) }
    private val toggleFavouriteActivityViewModel: CoreToggleFavouriteActivityViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(CoreToggleFavouriteActivityViewModel::class.java) }

    private val toggleFavouritePageViewModel: ToggleFavouritePageViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(ToggleFavouritePageViewModel::class.java) }
    private val firstTimeFavouriteViewModel: IsFirstTimeFavouriteViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(IsFirstTimeFavouriteViewModel::class.java) }

    protected var htmlUtils = HtmlUtils()

    private val rootView: ViewGroup by lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById(R.id.rootView) }

    /**
     * Stays null until getMapAsync calls back. preHandlerData redraws the map only when it is set.
     */
    private var map: GoogleMap? = null
    /**
     * Posts on the main looper so the delayed tooltip runs on the UI thread. onDestroyView drops
     * any pending post.
     */
    private val tooltipHandler = Handler(Looper.getMainLooper())
    private var mapView: View? = null
    /**
     * The second half of the data preHandlerData waits for. While it is null, the favourite icon
     * shows off, the map stays hidden and location updates do not refresh the distance.
     */
    private var favouritePage: FavouritePageModel? = null
    /**
     * Mirrors whether toolbarWhite is visible, so the scroll listener only changes the view when
     * the threshold is crossed. It starts false, which matches the gone state set in
     * handledNestedScroll.
     */
    internal var isContainerToolbarShown = false
    internal var isBackgroundWhiteShown = false
    /**
     * Stays false until firstTimeFavouriteViewModel reports SUCCESS. A SUCCESS with null data
     * counts as true.
     */
    private var isFirstTimeFavourite = false

    /**
     * True between onResume or onBecomesVisible and the matching onPause or onBecomesHidden.
     * showTooltipMap only posts its tooltip while this is true.
     */
    protected var isVisibleForUser = false

    /**
     * The last location passed to locationChanged, or null before the first update.
     */
    protected var lastMapLocation: Location? = null
    /**
     * Twice the action bar height in pixels, computed once when the fragment is built. It is both
     * the white toolbar's height and the scroll offset at which that toolbar appears. For example,
     * a 56dp action bar on a 3x screen gives 168 px, so the value is 336.
     */
    internal val doubleToolbarHeight: Int = toolbarHeight * 2

    /**
     * Computed again on each read from the app context's theme. It is 0 when the theme does not
     * resolve actionBarSize.
     */
    internal val toolbarHeight: Int
        get() {
            var actionBarHeight = 0
            val tv = TypedValue()
            if (Kosmo.context().theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)
            ) {
                actionBarHeight = TypedValue.complexToDimension(
                    tv.data,
                    Kosmo.context().resources.displayMetrics
                ).toInt()
            }
            return actionBarHeight
        }

    private val favouritePageViewModel: FavouritePageViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(FavouritePageViewModel::class.java) }
    private val favouriteActivitiesRelatedViewModel: FavouriteActivitiesRelatedViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(FavouriteActivitiesRelatedViewModel::class.java) }
    protected val urlsViewModel: UrlsViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(UrlsViewModel::class.java) }

    /**
     * The header images. preHandlerData reads this list right after handledData and
     * setAdditionalInfo have run: an empty list hides the header, one entry shows a single
     * background image, and two or more show the carousel.
     */
    protected val imagesToShow: MutableList<String> = ArrayList()
    /**
     * Within this class it is only reported as a crash key in sendInfoException.
     */
    protected var swipeEnabled = false

    companion object {
        /**
         * Argument keys for the MenuGuidePageModel. When both are present, KEY_ITEM wins.
         */
        const val KEY_ITEM = "KEY_ITEM"
        const val KEY_MENU_PAGE_SELECTED = "KEY_MENU_PAGE_SELECTED"
    }

    /**
     * The camera zoom used for the page marker. setMinZoomPreference and setMaxZoomPreference
     * bound it between MIN_ZOOM and MAX_ZOOM.
     */
    private val DEFAULT_ZOOM = 16f
    private val MAX_ZOOM = 20f
    private var MIN_ZOOM = 0f

    /**
     * Created only the first time setupLayout runs for this fragment instance, and fed by
     * preHandlerData when there are two or more images.
     */
    internal lateinit var guideImagesAdapter: GuideImagesAdapter

    /**
     * Inflates fragment_guide_page, the layout that holds every view id looked up above.
     */
    override fun onCreateFragment() {
        withViews(
            R.layout.fragment_guide_page
        )
    }

    /**
     * Sets up two cart badges that share one click rule. With items in the cart, a click opens the
     * cart. With an empty cart, it shows the empty-cart tooltip, which both badges anchor at the
     * transparent toolbar's cart container.
     */
    private fun setupCart() {
        // This badge is bound to the cart container in the transparent toolbar over the header.
        prepareCart(
            targetView = containerCartToolbarTransparent,
            fragment = this,
            viewContainer = R.id.containerCartToolbarTransparent,
            imgCart = R.id.imgCart,
            tvTotal = R.id.tvTotalProductsCart,
            viewTransparent = R.color.transparent,
            viewPlain = R.drawable.bg_menu_badge_default,
            viewPlainTint = R.color.transparent,
            tvTotalTransparent = R.color.transparent,
            tvTotalPlain = R.color.white_100,
            imgPlainTint = R.color.white_100,
            viewTransparentPlain = R.drawable.bg_menu_badge_default,
            imgTransparent = R.color.transparent,
            tvTotalTransparentPlain = R.color.white_100,
            tvTotalTransparentTransparent = R.color.white_100,
            imgTransparentPlain = R.color.white_100,
            forceWhite = false
        ) { count ->
            if (count > 0) {
                activity?.let {
                    navigator.navigateToCart(it)
                }
            } else {
                showTooltipEmptyCart(container, containerCartToolbarTransparent)
            }
        }
        // This badge is bound to containerItemCartBadge found through the fragment itself, with
        // colours that differ from the transparent-toolbar badge.
        prepareCart(
            targetView = this,
            viewContainer = R.id.containerItemCartBadge,
            imgCart = R.id.imgCart,
            tvTotal = R.id.tvTotalProductsCart,
            viewTransparent = R.color.transparent,
            viewPlain = R.color.transparent,
            viewPlainTint = R.color.transparent,
            tvTotalTransparent = R.color.transparent,
            tvTotalPlain = R.color.white_100,
            imgPlainTint = R.color.white_100,
            viewTransparentPlain = R.drawable.bg_menu_badge_default,
            imgTransparent = R.drawable.bg_menu_badge_default,
            tvTotalTransparentPlain = R.color.grey_06,
            tvTotalTransparentTransparent = R.color.colorBraririo,
            imgTransparentPlain = R.color.colorBraririo,
            forceWhite = false
        ) { count ->
            if (count > 0) {
                activity?.let {
                    navigator.navigateToCart(it)
                }
            } else {
                showTooltipEmptyCart(container, containerCartToolbarTransparent)
            }
        }
    }

    /**
     * Coming back to the foreground redraws the page from data already held, if both parts are
     * loaded.
     */
    override fun onResume() {
        super.onResume()
        isVisibleForUser = true
        preHandlerData()
    }

    override fun onPause() {
        super.onPause()
        isVisibleForUser = false
    }

    /**
     * The hidden and visible callbacks keep isVisibleForUser in step with onResume and onPause
     * when the fragment is shown or hidden without a lifecycle change.
     */
    override fun onBecomesVisible() {
        super.onBecomesVisible()
        isVisibleForUser = true
        preHandlerData()
    }

    override fun onBecomesHidden() {
        super.onBecomesHidden()
        isVisibleForUser = false
    }

    /**
     * Runs once the view exists. The order matters: menuGuidePage must be read from the arguments
     * before the title is set, the slugs are assigned and the share click reads it. The observers
     * are added before the slugs are set.
     */
    override fun setupLayout(
        view: View,
        layoutInflater: LayoutInflater,
        permissionsReady: Boolean
    ) {

        // The map is optional in the layout. If the child fragment is missing, map stays null and
        // preHandlerData skips the map.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.let {
            mapView = mapFragment.view
            mapFragment.getMapAsync(this)
        }

        // Until this result arrives, isFirstTimeFavourite stays false, so a favourite click before
        // then shows the snackbar instead of the info view.
        firstTimeFavouriteViewModel.result.observe(this) {
            if (it.status == Status.SUCCESS) {
                isFirstTimeFavourite = it.data ?: true
            }
        }

        // A missing key or a value of another type makes the cast throw, so one of the two
        // argument keys must hold a MenuGuidePageModel.
        menuGuidePage =
            if (requireArguments().containsKey(KEY_ITEM)) requireArguments().getSerializable(
                KEY_ITEM
            ) as MenuGuidePageModel else requireArguments().getSerializable(KEY_MENU_PAGE_SELECTED) as MenuGuidePageModel
        setTitleGuidePage(menuGuidePage)

        // LOADING does nothing. SUCCESS stores the page and passes it to the related-activities
        // view model for the call to action, then redraws. Any other status only hides the loader.
        guidePageViewModel.guidePage.observe(this) {
            when (it.status) {
                Status.LOADING -> {

                }
                Status.SUCCESS -> {
                    it.data?.let { guidePage ->
                        this.guidePage = guidePage
                        favouriteActivitiesRelatedViewModel.setCallToAction(guidePage)
                    }
                    preHandlerData()
                }
                else -> {
                    hideLoading()
                }
            }
        }

        // The guide page is keyed by the menu page's slug. The observer above is already in place
        // before this is set.
        guidePageViewModel.slugGuidePage = menuGuidePage.slug

        favouriteActivitiesRelatedViewModel.callToAction.observe(this, ResourceObserver(this))

        // Only SUCCESS is handled, so a failed favourite-page load leaves favouritePage null and
        // the page undrawn.
        favouritePageViewModel.result.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    favouritePage = it.data
                    preHandlerData()
                }
                else -> {
                }
            }
        }

        // The isInitialized guard keeps the carousel setup to one pass, even if setupLayout runs
        // again on the same instance.
        if (!::guideImagesAdapter.isInitialized) {
            rvImagesToShow.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            // The item-click callback ignores both of its arguments, so tapping an image does
            // nothing.
            guideImagesAdapter = GuideImagesAdapter(requireContext(), false) { _, _ -> }
            rvImagesToShow.isNestedScrollingEnabled = true
            // PagerSnapHelper makes the horizontal list stop on one image at a time, like a pager.
            val snapHelperHorizontal: PagerSnapHelper = PagerSnapHelper()
            snapHelperHorizontal.attachToRecyclerView(rvImagesToShow)
            rvImagesToShow.adapter = guideImagesAdapter

            rvImagesToShow.addItemDecoration(
                PagerMarginItemDecoration(
                    0.toPxIn(requireActivity()),
                    0.toPxIn(requireActivity())
                )
            )
        }

        // The back arrows in both toolbars forward to the activity's back handling.
        listOf(imgBackTransparent, imgBackWhite).forEach {
            it.setOnClickListener {
                (it as? ImageView)?.let {
                    activity?.onBackPressed()
                }
            }
        }

        // Shares the menu page's slug and title, so sharing works before any page data has loaded.
        listOf(R.id.imgShareTransparent, R.id.imgShareWhite).onClickOverView(view) {
            context?.let {
                CommonUtils.shareUrl(
                    it,
                    menuGuidePage.slug,
                    menuGuidePage.title
                )
            }
        }

        // Order matters: onFavouriteClicked reads isFavourite from before the toggle, to choose
        // the info view or the snackbar, and showFavourite then redraws from favouritePage as it
        // stands once toggle returns. With a null favouritePage, onFavouriteClicked does nothing
        // and showFavourite draws the off icon.
        listOf(imgFavouriteItemFinalPageWhite, imgFavouriteItemFinalPageTransparent).forEach {
            it.setOnClickListener {
                (it as? ImageView)?.let {
                    onFavouriteClicked()
                    toggleFavouritePageViewModel.toggle(favouritePage)
                    showFavourite()
                }
            }
        }

        favouritePageViewModel.slugPage = menuGuidePage.slug

        initActivitiesRelatedViewModel()

        setupCart()
        handledNestedScroll()

        // The container is shown only after all listeners, observers and the cart are wired.
        container.visibility = View.VISIBLE
    }

    /**
     * Redraws the whole page from the loaded data. It does nothing until guidePage is initialised
     * and favouritePage is non-null, so it can be called from lifecycle callbacks and from each
     * observer no matter which result comes first.
     */
    private fun preHandlerData() {
        if (::guidePage.isInitialized) {
            if (favouritePage != null) {
                map?.let { onMapReady(it) }
                showFavourite()
                showActivitiesRelated()
                // The book button is shown only when the guide page has a call to action.
                btnBookTour.visibilityBy { guidePage.callToAction != null }
                // The subclass draws its content here. It runs before the header check below, so
                // any images it puts in imagesToShow are taken into account.
                handledData(guidePage, favouritePage!!)
                setAdditionalInfo()
                // Example: with a list of three URLs, the adapter gets all three, and the static
                // background, its shadow and viewDummy are hidden.
                if(imagesToShow.isEmpty()){
                    rvImagesToShow.gone()
                    imgBackgroundShadow.gone()
                    imgBackground.gone()
                }else if(imagesToShow.size == 1){
                    rvImagesToShow.gone()
                    imgBackgroundShadow.visible()
                    imgBackground.visible()
                    CoreManager.imageUtils.with(imgBackground.context).load(imagesToShow.first()).into(imgBackground)
                }else {
                    guideImagesAdapter.setData(imagesToShow)
                    imgBackgroundShadow.gone()
                    viewDummy.gone()
                    rvImagesToShow.visible()
                    imgBackground.gone()
                }

            }
        }
    }

    /**
     * Adds the menu page's identifiers, and the favourite page's identifiers when one is loaded,
     * as crash keys before it records the exception. Null optional fields are written as empty
     * strings.
     */
    protected fun sendInfoException(exception: Throwable) {
        crashlytics.setCustomKey("currentMenuPageTitle", menuGuidePage.title)
        crashlytics.setCustomKey("currentMenuPageParentId", menuGuidePage.parentId)
        crashlytics.setCustomKey("currentMenuPageId", menuGuidePage.id)
        crashlytics.setCustomKey("currentMenuPageParentSlug", menuGuidePage.parentSlug ?: "")
        crashlytics.setCustomKey("currentMenuPageSlug", menuGuidePage.slug)
        crashlytics.setCustomKey("currentMenuPageLanguage", menuGuidePage.language ?: "")

        // pageNull is set only in this branch, so a report with it means favouritePage was not
        // loaded yet.
        if (favouritePage == null) {
            crashlytics.setCustomKey("pageNull", true)
        } else {
            crashlytics.setCustomKey("pageTitle", favouritePage?.title ?: "")
            crashlytics.setCustomKey("pageSlug", favouritePage?.slug ?: "")
            crashlytics.setCustomKey("pageLanguage", favouritePage?.language ?: "")
        }

        crashlytics.setCustomKey("swipeEnabled", this.swipeEnabled)

        crashlytics.recordException(exception)
    }

    /**
     * A hook that does nothing here. locationChanged calls it with the loaded favourite page after
     * each location update.
     */
    open fun refreshDistance(favouritePage: FavouritePageModel) {

    }

    /**
     * The location is always stored, but the distance only refreshes once favouritePage has
     * loaded.
     */
    override fun locationChanged(location: Location) {
        super.locationChanged(location)

        lastMapLocation = location

        favouritePage?.let {
            refreshDistance(it)
        }
    }

    /**
     * Opens an external map app at the favourite page's coordinates with its title as a label.
     * Nothing happens when the page is not loaded, or when no app handles the geo URI, because
     * ActivityNotFoundException is caught.
     */
    protected fun openMaps() {
        this.favouritePage?.let {
            try {
                // Example: latitude 41.4, longitude 2.17 and title Park give the query
                // 41.4,2.17(Park), with the comma and any spaces percent-encoded.
                val gmmIntentUri = Uri.parse(
                    "geo:${it.latitude},${it.longitude}?q=" + Uri.encode(
                        "${it.latitude},${it.longitude}(${it.title})"
                    )
                )
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

                startActivity(mapIntent)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    protected fun showTooltipMap() {
        // Shown at most once: only while the page is visible to the user, and only if it was never
        // shown before. The flag is saved right away, before the 750 ms delay runs, so a tooltip
        // that never appears in that window (the view is destroyed first) is not retried.
        if (!(CoreManager.sharedPreferences as SharedPreferencesManagerImpl).isTooltipMapShown() && isVisibleForUser) {
            // The tooltip points at containerDistance from above and is added under
            // tooltipRootView.
            tooltipHandler.postDelayed({
                DarkYellowTooltipImpl(requireContext()).show(
                    rootView = tooltipRootView,
                    anchor = containerDistance,
                    anchorType = Tooltip.AnchorType.TOP,
                    text = R.string.tooltip_map,
                    icon = R.drawable.ic_go_to
                )
            }, 750)
            (CoreManager.sharedPreferences as SharedPreferencesManagerImpl).setTooltipMapShown()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending tooltip post, so it cannot run after the view is gone.
        tooltipHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Called by preHandlerData on each redraw with both models non-null, so implementations must
     * cope with repeated calls.
     */
    abstract fun handledData(guidePage: GuidePageModel, favouritePage: FavouritePageModel)

    /**
     * Called from setAdditionalInfo after linearAdditionalInfo is emptied, so implementations add
     * their views to an empty container.
     */
    abstract fun showPageAdditionalInfo(favouritePage: FavouritePageModel)

    /**
     * Chooses the feedback for a favourite tap from the state before the toggle. Adding a
     * favourite for the first time shows the info view once and turns the first-time flag off,
     * both locally and in the view model. Any other add or remove shows the snackbar with the old
     * isFavourite value.
     */
    private fun onFavouriteClicked() {
        favouritePage?.let { page ->
            if (!page.isFavourite) {
                if (isFirstTimeFavourite) {
                    isFirstTimeFavourite = false
                    firstTimeFavouriteViewModel.setOffFirstFavourite()
                    showInfoFavourite()
                } else {
                    showSnackFavourite(page.isFavourite)
                }
            } else {
                showSnackFavourite(page.isFavourite)
            }
        }
    }

    /**
     * Adds a new InfoFavouriteView to rootView on each call.
     */
    private fun showInfoFavourite() {
        val favouriteInfo = InfoFavouriteView(requireContext())
        rootView.addView(favouriteInfo)
    }

    private fun showSnackFavourite(isFavourite: Boolean) {
        CustomSnackBarFavourite.show(rootView, isFavourite)
    }

    /**
     * Only the white-toolbar icon gets a tint: the brand colour when the page is a favourite,
     * light gray otherwise. The transparent-toolbar icon only gets the matching drawable. A null
     * page is drawn as not favourite.
     */
    private fun showFavourite() {
        var favoritesIcon: Int = R.drawable.ic_favorites_off
        favouritePage?.let {
            favoritesIcon = if (it.isFavourite) {
                imgFavouriteItemFinalPageWhite.setColorFilter(color(R.color.colorBraririo))
                R.drawable.ic_favorites_on
            } else {
                imgFavouriteItemFinalPageWhite.setColorFilter(color(R.color.light_gray))
                R.drawable.ic_favorites_off
            }
            imgFavouriteItemFinalPageWhite.setImageResource(favoritesIcon)
        } ?: run {
            favoritesIcon = R.drawable.ic_favorites_off
            imgFavouriteItemFinalPageWhite.setColorFilter(color(R.color.light_gray))
            imgFavouriteItemFinalPageWhite.setImageResource(favoritesIcon)
        }

        imgFavouriteItemFinalPageTransparent.setImageResource(favoritesIcon)
    }

    /**
     * A failure while setting either title is sent to crash reporting with the page context, not
     * thrown.
     */
    private fun setTitleGuidePage(menuPage: MenuGuidePageModel) {
        try {
            tvTitleBottom.text = menuPage.title
            tvTitleTopWhite.text = menuPage.title
        } catch (e:Exception){
            sendInfoException(e)
        }

    }

    /**
     * A null or empty slug is ignored without navigating.
     */
    protected fun navigateToFinalPage(slug: String?) {
        if (slug.isNullOrEmpty()) {
            return
        }
        navigator.navigateToGuidePageFromSearch(
            requireContext(),
            slug
        )
    }

    /**
     * Wires the related-activities view. A tap on an activity opens its detail screen. A tap on
     * its favourite toggles it and then passes the page's related list back to the view model,
     * which emits favouriteActivities again.
     */
    private fun initActivitiesRelatedViewModel() {
        relatedActivities.onActivityRelatedClick = {
            navigator.navigateToBraririoActivityDetails(requireContext(), it)
        }

        relatedActivities.onActivityRelatedFavoriteClick = {
            toggleFavouriteActivityViewModel.toggle(it)
            favouriteActivitiesRelatedViewModel.setActivitiesRelated(favouritePage!!.activitiesRelated!!)
        }

        // Only a non-empty SUCCESS list updates the view. An empty list leaves whatever the view
        // last showed.
        favouriteActivitiesRelatedViewModel.favouriteActivities.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    if (response.data!!.isNotEmpty()) {
                        relatedActivities.setData(
                            response.data ?: emptyList()
                        )
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Sets the white toolbar to double the action bar height and makes it follow the scroll
     * position. It starts gone, so the header shows the transparent toolbar until the user
     * scrolls.
     */
    private fun handledNestedScroll() {
        secureWaitForHeight(toolbarWhite, baseActivity) {
            toolbarWhite.layoutParams =
                toolbarWhite.layoutParams.apply { height = doubleToolbarHeight }
        }

        // Shows the white toolbar once the content scrolls past the collapsed header height
        nestedScrollGuidePage.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val showToolbar = scrollY >= doubleToolbarHeight
            // Example: with a threshold of 336 px, a scrollY of 335 keeps it hidden and 336 shows
            // it. Scrolling back below 336 hides it again.
            if (showToolbar != isContainerToolbarShown) {
                isContainerToolbarShown = showToolbar
                if (showToolbar) toolbarWhite.visible() else toolbarWhite.gone()
            }
        })

        toolbarWhite.gone()
    }

    /**
     * Sends the page's related activities to the view model only when it has some. It needs
     * favouritePage to be loaded, which preHandlerData ensures.
     */
    protected fun showActivitiesRelated(){
        if(favouritePage!!.hasActivitiesRelated())
            favouriteActivitiesRelatedViewModel.setActivitiesRelated(favouritePage!!.activitiesRelated!!)
    }

    private fun setAdditionalInfo() {
        // Emptied first because preHandlerData runs again on each resume and result, and the
        // subclass adds fresh views each time.
        linearAdditionalInfo.removeAllViews()

        favouritePage?.let { page ->
            this.showPageAdditionalInfo(page)
        }
    }

    /**
     * Prefers the introduction, falls back to the description, and gives an empty string when both
     * are null.
     */
    protected fun getTextDescription(favouritePage: FavouritePageModel): String {
        return favouritePage.introduction ?: favouritePage.description ?: ""
    }

    /**
     * Back from this page closes the whole hosting activity.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }

    /**
     * Stores the map and draws one fixed marker for the favourite page. The map is shown only when
     * the map, the page and both coordinates are set. A latitude or longitude of exactly 0.0 hides
     * it, for example 0.0 with 2.17.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        map = googleMap
        if (map != null && favouritePage != null && favouritePage!!.latitude != 0.0 && favouritePage!!.longitude != 0.0) {
            mapContainer.visibility = View.VISIBLE
            // Gestures are off, so the map acts as a preview, and taps reach the click listeners
            // set below.
            mapView?.isEnabled = false
            map?.uiSettings?.setAllGesturesEnabled(false)
            val latitude = favouritePage!!.latitude
            val longitude = favouritePage!!.longitude
            val latLng = LatLng(latitude, longitude)
            map?.setMinZoomPreference(MIN_ZOOM)
            map?.setMaxZoomPreference(MAX_ZOOM)
            // The marker icon is the map-marker drawable scaled to the meeting-point icon
            // dimensions.
            val height = resources.getDimensionPixelOffset(R.dimen.icon_meeting_point_activity_height)
            val width = resources.getDimensionPixelOffset(R.dimen.icon_meeting_point_activity_width)
            val bitmapDrawable = resources.getDrawable(R.drawable.ic_marker_map) as BitmapDrawable
            val bitmap = bitmapDrawable.bitmap
            val markerIcon = Bitmap.createScaledBitmap(bitmap, width, height, false)
            // Cleared first, because the page is drawn again on each resume and refresh.
            map?.clear()
            val marker = map?.addMarker(MarkerOptions().position(latLng).title(favouritePage!!.title).icon(BitmapDescriptorFactory.fromBitmap(markerIcon)))
            marker?.tag = this.favouritePage
            // Returning false keeps the map's default marker-click behaviour.
            map?.setOnMarkerClickListener { false }
            // Taps on the info window or anywhere on the map both open the interactive map for
            // this page.
            map?.setOnInfoWindowClickListener { navigateToPagePoint() }
            map?.setInfoWindowAdapter(CustomInfoWindowAdapter(requireContext()))
            map?.setOnMapClickListener { navigateToPagePoint() }
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM))
            mapContainer.visibility = View.VISIBLE
        } else {
            mapContainer.visibility = View.GONE
        }
    }

    /**
     * Opens the interactive map only when a favourite page is loaded and reports a location.
     */
    private fun navigateToPagePoint() {
        this.favouritePage?.let { favouritePage ->
            if (favouritePage.hasLocation()) {
                navigator.navigateToInteractiveMap(requireContext(), favouritePage)
            }
        }
    }
}
