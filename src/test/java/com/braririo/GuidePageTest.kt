/*
 * Robolectric tests that drive GuidePageActivity against example database rows, checking menu
 * pages with their child options, final pages with their text, header image, map, call to action
 * and related activities, and the toolbar and favourite actions, then RelatedActivitiesView and
 * GalleryView on their own. Most tests first seed the database with insertExampleRows and
 * sometimes patch it with sql. They then open the activity through open(), which waits for the
 * content and drains queued disk work before views are inspected. Launched intents are read
 * through started(), which consumes one intent per call, so each check on it must follow the
 * action that launched it.
 */
package com.braririo

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.braririo.app.commons.preferences.SharedPreferencesManagerImpl
import com.braririo.app.presentation.views.GalleryView
import com.braririo.app.presentation.views.InfoFavouriteView
import com.braririo.app.presentation.views.RelatedActivitiesView
import com.braririo.core.CoreManager
import com.braririo.core.app.presentation.activities.CoreDefaultWebViewActivity
import com.braririo.core.modules.bookings.bookings_activity_details.presentation.GalleryImageModel
import com.braririo.core.modules.favourites.data.LocalActivityModel
import com.braririo.core.modules.prices.CorePriceModel
import com.braririo.modules.gallery.domain.GalleryModel
import com.braririo.modules.guide_pages.domain.models.MenuGuidePageModel
import com.braririo.modules.guide_pages.presentation.GuidePageActivity
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.snackbar.Snackbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GuidePageTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Base URL the app builds its links from; it ends in a slash, so expected URLs below add paths
     * straight after it.
     */
    private val base = "http://127.0.0.1:18080/"
    /**
     * Menu page: parent id "0", no parent slug, and a child list whose single entry has the same
     * fields as uffizi.
     */
    private val whatToSee = MenuGuidePageModel("10", "0", "What to see", "what-to-see", null, "en",
        listOf(MenuGuidePageModel("11", "10", "Uffizi Gallery", "uffizi-gallery", "what-to-see", "en")))
    /**
     * Final page tied to whatToSee by parent id "10" and parent slug "what-to-see".
     */
    private val uffizi = MenuGuidePageModel("11", "10", "Uffizi Gallery", "uffizi-gallery", "what-to-see", "en")

    /**
     * setup() runs create, start and resume; the activity counts as loaded once R.id.container
     * turns visible.
     */
    private fun open(page: MenuGuidePageModel): ActivityController<GuidePageActivity> {
        val controller = Robolectric.buildActivity(GuidePageActivity::class.java, GuidePageActivity.getCallingIntent(app, page)).setup()
        eventually { controller.get().findViewById<View>(R.id.container)?.visibility == View.VISIBLE }
        // drainBackground only waits for disk work queued before it is called, so a second call
        // also waits for work queued while the first batch ran.
        drainBackground()
        drainBackground()
        return controller
    }

    /**
     * Unchecked cast: asking for the wrong view type fails with ClassCastException where the
     * result is used, not here.
     */
    private fun <T : View> GuidePageActivity.view(id: Int): T = findViewById(id)
    /**
     * Pops the next intent recorded by the application shadow, or null when none is left; a second
     * call never returns the same intent.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun pageWithOptionsListsThemAndATapOpensTheOption() {
        insertExampleRows()
        val activity = open(whatToSee).get()
        assertEquals("What to see", activity.view<TextView>(R.id.tvTitleBottom).text)
        assertEquals("What to see", activity.view<TextView>(R.id.tvTitleTopWhite).text)
        val options = activity.view<LinearLayout>(R.id.containerGuidePage)
        // The first child of the options container is the TextView for the page's only child.
        assertEquals("Uffizi Gallery", (options.getChildAt(0) as TextView).text)
        options.getChildAt(0).performClick()
        // The started intent is read only after queued disk work and the main looper have run, so
        // a launch posted from either is caught.
        drainBackground()
        val next = started()!!
        // The option's page model travels as a serializable extra under the key "KEY_MENU_PAGE".
        assertEquals("uffizi-gallery", (next.getSerializableExtra("KEY_MENU_PAGE") as MenuGuidePageModel).slug)
        assertEquals(View.VISIBLE, activity.view<RecyclerView>(R.id.rvImagesToShow).visibility)
        // The example rows give this menu page three images; on a menu page the map card stays
        // hidden.
        assertEquals(3, activity.view<RecyclerView>(R.id.rvImagesToShow).adapter!!.itemCount)
        assertEquals(View.GONE, activity.view<CardView>(R.id.mapContainer).visibility)
    }

    @Test
    fun finalPageShowsItsTextHeaderMapCallToActionAndRelatedActivities() {
        insertExampleRows()
        // Granting fine location up front lets the activity take the simulated fix sent at the end
        // of this test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val controller = open(uffizi)
        val activity = controller.get()
        assertTrue(activity.view<TextView>(R.id.tvInformation).text.startsWith("One of the oldest art museums"))
        assertEquals(View.VISIBLE, activity.view<ImageView>(R.id.imgBackgroundItemFinalPage).visibility)
        assertEquals(View.GONE, activity.view<RecyclerView>(R.id.rvImagesToShow).visibility)
        // Two rows of additional info come from the example rows, and the favourite icon starts in
        // the "on" state.
        assertEquals(2, activity.view<LinearLayout>(R.id.linearAdditionalInfo).childCount)
        assertEquals(R.drawable.ic_favorites_on, shadowOf(activity.view<ImageView>(R.id.imgFavouriteItemFinalPageWhite).drawable).createdFromResId)

        assertEquals(View.VISIBLE, activity.view<CardView>(R.id.mapContainer).visibility)
        // The map fragment sits in the child fragment manager of the activity's first fragment,
        // not in the activity's own manager.
        val map = (activity.supportFragmentManager.fragments.first().childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment)
        // The GoogleMap instance is read by reflection from the fragment's private field named
        // map, so its markers and camera can be checked; renaming that field breaks this line.
        val googleMap = map.javaClass.getDeclaredField("map").apply { isAccessible = true }.get(map) as com.google.android.gms.maps.GoogleMap
        // Exactly one marker, at the page's latitude, compared with a delta of 0.0, so the value
        // must match exactly.
        assertEquals(43.7678, googleMap.markers.single().position.latitude, 0.0)
        assertEquals(16f, googleMap.camera.zoom)
        // Tapping the marker launches an intent with a geo: URI.
        googleMap.tap(googleMap.markers.single().position)
        assertEquals("geo", started()!!.data!!.scheme)

        activity.view<View>(R.id.btnBookTour).performClick()
        // The call to action opens the web view on the page's tour URL under the base URL.
        assertEquals("${base}en/florence/uffizi-tour", started()!!.getStringExtra(CoreDefaultWebViewActivity.KEY_URL))

        // The rows live in an inner LinearLayout of RelatedActivitiesView; the example rows give
        // two.
        val related = activity.view<RelatedActivitiesView>(R.id.relatedActivities).findViewById<LinearLayout>(R.id.relatedActivitiesView)
        assertEquals(2, related.childCount)
        related.getChildAt(1).performClick()
        assertEquals("${base}en/florence/accademia-tour", started()!!.getStringExtra(CoreDefaultWebViewActivity.KEY_URL))
        // Tapping the heart of the second row saves the favourite; eventually keeps running the
        // looper until the icon switches to the "on" drawable.
        related.getChildAt(1).findViewById<View>(R.id.imgFavoriteBraririoActivity).performClick()
        eventually {
            shadowOf((related.getChildAt(1).findViewById<ImageView>(R.id.imgFavoriteBraririoActivity)).drawable).createdFromResId == R.drawable.ic_favourite_on
        }

        // A GPS fix near the page; the distance box appears only after a fix reaches the activity.
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 43.7700; longitude = 11.2500 }
        val locationManager = shadowOf(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locationManager.simulateLocation(location)
        eventually { activity.view<View>(R.id.containerDistance).visibility == View.VISIBLE }
        // The " m" suffix means the distance was formatted in metres.
        assertTrue(activity.view<TextView>(R.id.tvDistance).text.endsWith(" m"))
        assertTrue((CoreManager.sharedPreferences as SharedPreferencesManagerImpl).isTooltipMapShown())
        // Tearing the activity down ends its location work; idleFor then moves the main looper
        // clock forward one second so delayed tasks posted during teardown run inside this test.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun toolbarShareCartAndBack() {
        insertExampleRows()
        val activity = open(uffizi).get()
        activity.view<View>(R.id.imgShareWhite).performClick()
        // The share action launches a chooser, which wraps the real share intent in EXTRA_INTENT.
        val share = started()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the base URL plus the slug, with no language segment.
        assertEquals("${base}uffizi-gallery", share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Uffizi Gallery", share.getStringExtra(Intent.EXTRA_SUBJECT))

        // With no cart count saved, tapping the cart shows a tooltip in the layout instead of
        // launching anything.
        activity.view<View>(R.id.containerCartToolbarTransparent).performClick()
        assertNotNull(activity.findViewById<View>(R.id.tooltip))
        assertNull(started())

        val scroll = activity.view<NestedScrollView>(R.id.nestedScrollGuidePage)
        // Threshold = twice the default action bar height in pixels.
        val threshold = 2 * activity.resources.getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_default_height_material)
        // The listener the activity set is read from NestedScrollView's private field and called
        // directly, so no real layout or scrolling is needed.
        val onScroll = NestedScrollView::class.java.getDeclaredField("mOnScrollChangeListener").apply { isAccessible = true }
            .get(scroll) as NestedScrollView.OnScrollChangeListener
        // One pixel below the threshold the white toolbar stays hidden and at the threshold it
        // shows, so the switch compares with >=.
        onScroll.onScrollChange(scroll, 0, threshold - 1, 0, 0)
        assertEquals(View.GONE, activity.view<View>(R.id.toolbarWhite).visibility)
        onScroll.onScrollChange(scroll, 0, threshold, 0, 0)
        assertEquals(View.VISIBLE, activity.view<View>(R.id.toolbarWhite).visibility)

        activity.view<View>(R.id.imgBackTransparent).performClick()
        assertTrue(activity.isFinishing)

        // commit() writes synchronously, so the count of 2 is saved before the second activity
        // opens and fills its badge.
        app.getSharedPreferences(SharedPreferencesManagerImpl.NAME, Context.MODE_PRIVATE).edit().putInt(SharedPreferencesManagerImpl.KEY_CART_COUNT, 2).commit()
        val withCart = open(uffizi).get()
        assertEquals("2", withCart.view<View>(R.id.containerItemCartBadge).findViewById<TextView>(R.id.tvTotalProductsCart).text)
        withCart.view<View>(R.id.containerItemCartBadge).performClick()
        // With items in the cart, the badge opens the English cart page instead of the tooltip.
        assertEquals("${base}en/cart", started()!!.getStringExtra(CoreDefaultWebViewActivity.KEY_URL))
    }

    @Test
    fun favouriteTogglesShowTheInfoOnceThenASnackbar() {
        insertExampleRows()
        // Clearing the flag makes the page start as "not favourite".
        sql("UPDATE what_to_see_page SET isFavourite = 0 WHERE slug = 'uffizi-gallery';\n")
        val activity = open(uffizi).get()
        val icon = activity.view<ImageView>(R.id.imgFavouriteItemFinalPageTransparent)
        assertEquals(R.drawable.ic_favorites_off, shadowOf(icon.drawable).createdFromResId)
        // The first toggle switches the icon on at once and adds an InfoFavouriteView to the
        // layout.
        icon.performClick()
        assertEquals(R.drawable.ic_favorites_on, shadowOf(icon.drawable).createdFromResId)
        assertTrue(activity.findViewById<View>(R.id.infoFavourite) is InfoFavouriteView)
        drainBackground()
        // Room refuses blocking queries on the main thread, so the read runs through background()
        // once queued disk work has drained.
        assertTrue(background { CoreManager.database.getGuideDao().getFavouritePage("uffizi-gallery", "en") }!!.isFavourite)

        // Two more toggles (off, then on again) must not add a second info view; later toggles
        // show a Snackbar.
        icon.performClick()
        icon.performClick()
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.rootView).let { root -> (0 until root.childCount).count { root.getChildAt(it) is InfoFavouriteView } })
        // Recursively lists a view and all of its descendants, so the Snackbar layout can be found
        // anywhere under the decor view.
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        eventually { views(activity.window.decorView).any { it is Snackbar.SnackbarLayout } }
    }

    @Test
    fun headerAndButtonFollowThePageContent() {
        insertExampleRows()
        // No images, no call to action and latitude 0: the header image, gallery, book button and
        // map card all stay hidden.
        sql("""UPDATE guide_page SET images = NULL, callToAction = NULL WHERE slug = 'uffizi-gallery';
            UPDATE what_to_see_page SET latitude = 0 WHERE slug = 'uffizi-gallery';
            """)
        val activity = open(uffizi).get()
        assertEquals(View.GONE, activity.view<ImageView>(R.id.imgBackgroundItemFinalPage).visibility)
        assertEquals(View.GONE, activity.view<RecyclerView>(R.id.rvImagesToShow).visibility)
        assertEquals(View.GONE, activity.view<View>(R.id.btnBookTour).visibility)
        assertEquals(View.GONE, activity.view<CardView>(R.id.mapContainer).visibility)
    }

    /**
     * Inside apply, activity resolves to the model's activity property, not to this function.
     * Duration 1500 and language code 205 are rendered below as "1 days" and "Portuguese".
     */
    private fun activity(name: String, min: Double, official: Double, reviews: Int, rating: Double) = LocalActivityModel().apply {
        activity.name = name
        activity.minPrice = CorePriceModel().apply { eur = min }
        activity.officialPrice = CorePriceModel().apply { eur = official }
        activity.numReviews = reviews
        activity.rating = rating
        activity.duration = 1500
        activity.langId = 205
    }

    @Test
    fun relatedActivitiesShowPricesRatingsAndReplaceTheirRows() {
        // A plain Activity, given AppTheme, hosts the view, so no guide page or database is
        // involved.
        val view = RelatedActivitiesView(Robolectric.buildActivity(android.app.Activity::class.java).setup().get().also { it.setTheme(R.style.AppTheme) })
        view.setData(listOf(activity("Discounted", 30.0, 40.0, 12, 9.0), activity("Plain", 25.5, 25.5, 2, 6.0), activity("Free", 0.0, 0.0, 3, 9.5)))
        val rows = view.findViewById<LinearLayout>(R.id.relatedActivitiesView)
        fun text(row: Int, id: Int) = rows.getChildAt(row).findViewById<TextView>(id)
        // Discount from min 30 against official 40: (40 - 30) / 40 = 25%, shown as "(-25%)" with
        // the old price struck through.
        assertEquals("(-25%)", text(0, R.id.tvDiscount).text)
        assertEquals("40", text(0, R.id.tvOldPrice).text)
        assertTrue(text(0, R.id.tvOldPrice).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertEquals("30", text(0, R.id.tvNewPrice).text)
        // A rating of 9.0 is shown as "9 / 10".
        assertEquals("9 / 10", text(0, R.id.tvRating).text)
        assertEquals("12 reviews", text(0, R.id.tvNumberComments).text)
        assertEquals("1 days", text(0, R.id.tvDuration).text)
        assertEquals("Portuguese", text(0, R.id.tvLangInfo).text)
        // Equal min and official prices hide the discount. A price of 25.5 keeps two decimals, and
        // with two reviews the row shows the novelty label instead of a rating.
        assertEquals(View.GONE, text(1, R.id.tvDiscount).visibility)
        assertEquals("25.50", text(1, R.id.tvNewPrice).text)
        assertEquals(View.VISIBLE, text(1, R.id.tvNovelty).visibility)
        assertEquals(View.GONE, text(1, R.id.tvRating).visibility)
        // A price of 0 shows "Free" and hides the currency sign.
        assertEquals("Free", text(2, R.id.tvNewPrice).text)
        assertEquals(View.GONE, text(2, R.id.tvNewPriceCurrency).visibility)

        // A second setData replaces the earlier rows instead of adding to them, leaving one row.
        view.setData(listOf(activity("Only", 10.0, 0.0, 0, 0.0)))
        assertEquals(1, rows.childCount)
        assertFalse(text(0, R.id.tvName).text.isEmpty())
    }

    @Test
    fun galleryShowsItsImagesAndReportsTaps() {
        val gallery = GalleryView(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        val recycler = gallery.findViewById<RecyclerView>(R.id.rvImagesToShowDown)
        // An empty image list hides the recycler.
        gallery.setData(GalleryModel(emptyList()))
        assertEquals(View.GONE, recycler.visibility)

        var tapped: Pair<Int, String>? = null
        // The listener gets the position, the full image URL and a third argument that is ignored
        // here.
        gallery.onGalleryClickListener = { position, url, _ -> tapped = position to url }
        gallery.setData(GalleryModel(listOf(GalleryImageModel("gallery/duomo.jpg"), GalleryImageModel("gallery/arno.jpg"))))
        assertEquals(View.VISIBLE, recycler.visibility)
        // Without measure and layout the recycler creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        recycler.measure(0, 0); recycler.layout(0, 0, 1000, 400)
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The relative image path is expanded under the CDN folder for country "italia" and city
        // "florencia".
        assertEquals(1 to "${base}cdn/italia/florencia/gallery/arno.jpg", tapped)
    }
}
