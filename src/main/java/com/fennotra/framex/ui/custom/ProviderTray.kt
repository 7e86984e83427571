/*
 * Builds a tray of provider icons in two rows, one for streaming offers and one for rental offers,
 * and hides each icon whose provider id bit is not set in the current filter. Construction
 * inflates the layout, checks that both rows exist, and then builds the icons. rebuildIcons()
 * creates one ImageView per StreamingProvider value with the current imageStyle, records it in
 * images, and reapplies visibility. updateVisibility() walks that same list, so the filter and
 * renter changes work on whatever icons the last rebuild made. A new style shows only after a
 * rebuild.
 */
package com.fennotra.framex.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.layoutbinding.LinearRowBinding
import app.streaming.ProviderFilter
import app.streaming.StreamingProvider
import com.fennotra.framex.R

class ProviderTray(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var binding: LinearRowBinding? = null

    private val largeStyle = R.style.ProvidersTray_ProviderImage_Large
    /**
     * Public so a host can assign it to imageStyle before calling rebuildIcons().
     */
    val largerStyle = R.style.ProvidersTray_ProviderImage_Larger
    var imageStyle = R.style.ProvidersTray_ProviderImage
    private var filter: ProviderFilter = ProviderFilter(0)
    private var rentersEnabled = true
    private val images = ArrayList<ImageView>()

    init {
        removeAllViews()
        val view = LayoutInflater.from(context).inflate(R.layout.cv_provider_tray, this, false)
        addView(view)
        // Binds the child views; the id of the first missing one is reported
        var missingId = R.id.container_renters
        val renters = ViewBindings.findChildViewById<LinearLayout>(view, R.id.container_renters)
        var streamers: LinearLayout? = null
        if (renters != null) {
            missingId = R.id.container_streamers
            streamers = ViewBindings.findChildViewById(view, R.id.container_streamers)
        }
        if (renters == null || streamers == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The inflated root serves as both the binding root and trayLayout. The cast throws if the
        // layout root is not a LinearLayout.
        val root = view as LinearLayout
        binding = LinearRowBinding(root, renters, streamers, root)
        // The property initializers above have already run, so images, filter and imageStyle are
        // ready here.
        rebuildIcons()
    }

    /**
     * This throws only if construction did not finish, because init is the only place that assigns
     * binding.
     */
    private fun getBinding(): LinearRowBinding = binding!!

    fun alignEnd() = getBinding().trayLayout.setGravity(Gravity.END)

    fun updateVisibility() {
        // This hides the renters row as a whole, while the icons inside it still get their own
        // visibility below.
        getBinding().renters.visibility = if (rentersEnabled) View.VISIBLE else View.GONE
        images.forEach { imageView ->
            if (imageView.tag is Int) {
                // The filter holds one bit per provider id
                val visible = (filter.bits and (1 shl (imageView.tag as Int))) != 0
                imageView.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * imageStyle only takes effect when an ImageView is created, so the icons must be rebuilt.
     */
    fun useLargeStyle() {
        imageStyle = largeStyle
        rebuildIcons()
    }

    fun rebuildIcons() {
        // Both rows and the list are cleared first, so repeated rebuilds do not duplicate icons.
        getBinding().streamers.removeAllViews()
        getBinding().renters.removeAllViews()
        images.clear()
        StreamingProvider.values().forEach { provider ->
            ImageView(context, null, 0, imageStyle).apply {
                setImageResource(provider.iconResId)
                tag = provider.id
                images.add(this)
                // 1: streaming offers, 2: rental offers
                if (provider.offerType == 1) {
                    getBinding().streamers.addView(this)
                } else if (provider.offerType == 2) {
                    getBinding().renters.addView(this)
                }
            }
        }
        // New icons start visible, so the current filter and renter setting are applied at once.
        updateVisibility()
    }

    fun setHorizontal() {
        getBinding().trayLayout.orientation = LinearLayout.HORIZONTAL
    }

    fun setFilter(
        bit: ProviderFilter
    ) {
        // When the new filter equals the current one, the visibility pass is skipped.
        if (filter == bit) return
        filter = bit
        updateVisibility()
    }

    fun setRentersEnabled(
        enabled: Boolean
    ) {
        // When the value is unchanged, the visibility pass is skipped.
        if (rentersEnabled == enabled) return
        rentersEnabled = enabled
        updateVisibility()
    }
}
