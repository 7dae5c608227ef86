/*
 * Builds a LevelPlay native ad view and attaches it over an activity's content. Invoking the
 * instance as a (Boolean) -> Boolean posts renderNativeAd onto the content root. That method
 * inflates the native layout and fills the title, body, advertiser, icon and call-to-action from
 * the IsNativeAd's readyAd. It then sizes and places the view using AdConfig padding and location
 * settings and registers it with the SDK. Attaching moves readyAd into nativeAd and clears
 * readyAd, so each loaded ad is rendered at most once; the close button hides it through
 * AdConfig.hideNative.
 */
package ad.levelplay

import ad.splash.AdConfig
import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.prefs.DisplayUtil
import com.example.ad_lib.R
import com.example.ad_lib.ad.ironSource.IsNativeAd
import com.ironsource.mediationsdk.ads.nativead.LevelPlayMediaView
import com.ironsource.mediationsdk.ads.nativead.NativeAdLayout
import security.StringDecryptor

class NativeAdRenderer(
    private val activity: Activity,
    private val ad: IsNativeAd
) : (Boolean) -> Boolean {
    companion object {
        fun renderNativeAd(activity: Activity, ad: IsNativeAd, group: ViewGroup) {
            val inflater = ContextCompat.getSystemService(activity, LayoutInflater::class.java)
            // If the inflater is null, the cast throws, because null cannot be cast to the
            // non-null NativeAdLayout.
            val adView = inflater?.inflate(R.layout.wsdk_layout_native, null) as NativeAdLayout
            val title = adView.findViewById<TextView>(R.id.ad_title)!!
            val advertiser = adView.findViewById<TextView>(R.id.ad_advertiser)!!
            val body = adView.findViewById<TextView>(R.id.ad_body)!!
            val iconView = adView.findViewById<ImageView>(R.id.ad_app_icon)!!
            val mediaView = adView.findViewById<LevelPlayMediaView>(R.id.ad_media)!!
            val cta = adView.findViewById<TextView>(R.id.ad_call_to_action)!!
            val closeBtn = adView.findViewById<ImageView>(R.id.iv_ad_close)!!
            closeBtn.setOnClickListener { onCloseClicked(it) }
            title.text = ad.readyAd?.title ?: ""
            body.text = ad.readyAd?.body ?: ""
            advertiser.text = ad.readyAd?.advertiser ?: ""
            // textHeight is in dp and starts at 56; it gains 20 only when body text is shown, and
            // the advertiser line adds nothing.
            var textHeight = 56
            if (TextUtils.isEmpty(ad.readyAd?.advertiser)) {
                advertiser.visibility = View.GONE
            } else {
                advertiser.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(ad.readyAd?.body)) {
                body.visibility = View.GONE
            } else {
                textHeight += 20
                body.visibility = View.VISIBLE
            }
            cta.text = ad.readyAd?.callToAction ?: StringDecryptor.decrypt("", "")
            val icon = ad.readyAd?.icon
            if (icon != null) {
                if (icon.drawable != null) {
                    iconView.setImageDrawable(icon.drawable)
                    iconView.visibility = View.VISIBLE
                } else {
                    iconView.visibility = View.GONE
                }
            } else {
                iconView.visibility = View.GONE
            }
            adView.titleView = title
            adView.iconView = iconView
            adView.mediaView = mediaView
            adView.callToActionView = cta
            adView.bodyView = body
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // Paddings are given relative to a 750x1334 reference screen
            val adWidth =
                DisplayUtil.getWindowWidth(activity) - DisplayUtil.getWindowWidth(
                    activity
                ) * AdConfig.mNativeLeftRightPadding / 750
            // Worked example: a 1080 px window with mNativeLeftRightPadding 60 gives 1080 -
            // 1080*60/750 = 1080 - 86 = 994 px, because integer division drops the fraction.
            layoutParams.width = adWidth
            // Media takes about 0.523 of the width, plus textHeight+61 dp for the text and button;
            // at 994 px wide with a body shown, that is 519.862 px plus dp2px(137), truncated to
            // Int.
            layoutParams.height =
                (adWidth * 0.523 + DisplayUtil.dp2px(textHeight + 5 + 56, activity)).toInt()
            // The same reference-screen scaling applies vertically; a 2400 px window height with
            // padding 100 gives 240000/1334 = 179 px.
            val tbMargin =
                DisplayUtil.getWindowHeight(activity) * AdConfig.mNativeTopBottomPadding / 1334
            // Location 0 anchors the ad to the bottom, and any other value anchors it to the top,
            // with the margin on that edge.
            if (AdConfig.mNativeLocation == 0) {
                layoutParams.bottomMargin = tbMargin
                layoutParams.gravity = Gravity.CENTER or Gravity.BOTTOM
            } else {
                layoutParams.topMargin = tbMargin
                layoutParams.gravity = Gravity.CENTER or Gravity.TOP
            }
            adView.layoutParams = layoutParams
            // The view is added and registered only if readyAd is still non-null at this point;
            // otherwise the inflated view is dropped.
            ad.readyAd?.let {
                group.addView(adView)
                adView.registerNativeAdViews(it)
                ad.isShowing = true
                // Moving the ad into nativeAd marks it consumed, so a second invoke before a new
                // load attaches nothing.
                ad.nativeAd = ad.readyAd
                ad.readyAd = null
            }
        }

        fun onCloseClicked(view: View?) {
            AdConfig.hideNative()
        }
    }

    /**
     * Rendering is posted to the content root's queue, so it runs later on the UI thread; the
     * removed argument is ignored and true is always returned.
     */
    override fun invoke(removed: Boolean): Boolean {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!
        root.post {
            renderNativeAd(activity, ad, root)
        }
        return true
    }

}
