// Stand-in for the Odeeo SDK's AdUnit (one audio ad placement); not the vendor's code.
// Available shortly after creation (onAvailabilityChanged(true) on the main looper); showAd plays it through:
// onShow, onImpression (payable amount 0), onReward for the rewarded types, onClose; then available again.
package io.odeeo.sdk;

import android.app.Activity;

import io.odeeo.sdk.callbackData.AdData;
import io.odeeo.sdk.callbackData.ImpressionData;

public class AdUnit {
    public enum PlacementType {
        AudioBannerAd, RewardedAudioBannerAd, AudioIconAd, RewardedAudioIconAd
    }

    public enum CloseReason {
        AdCompleted
    }

    public enum ErrorShowReason {
        NoAd, AnotherAdPlaying
    }

    public enum StateChangeReason {
    }

    private static volatile boolean sPlaying;

    private final PlacementType mPlacementType;
    private final String mPlacementId;
    private volatile AdListener mListener;
    private volatile boolean mAvailable;

    public AdUnit(Activity activity, PlacementType placementType, String placementId) {
        mPlacementType = placementType;
        mPlacementId = placementId;
        OdeeoSDK.post(() -> setAvailable(true));
    }

    private void setAvailable(boolean available) {
        mAvailable = available;
        AdListener l = mListener;
        if (l != null) l.onAvailabilityChanged(available, new AdData());
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public boolean isAdAvailable() {
        return mAvailable;
    }

    /**
     * Empty in this stub, so offsets and size change nothing on screen, while the Odeeo SDK uses
     * them to place and size its icon.
     */
    public void setIconPosition(AdPosition position, int xOffset, int yOffset) {
    }

    public void setIconSize(int size) {
    }

    public void setBannerPosition(AdPosition position) {
    }

    /**
     * No audio plays in this stub: the whole show sequence is queued on the main looper at once.
     */
    public void showAd() {
        if (!mAvailable || sPlaying) {
            final ErrorShowReason reason = sPlaying ? ErrorShowReason.AnotherAdPlaying : ErrorShowReason.NoAd;
            OdeeoSDK.post(() -> {
                AdListener l = mListener;
                if (l != null) l.onShowFailed(mPlacementId, reason, "stand-in: " + reason);
            });
            return;
        }
        mAvailable = false;
        sPlaying = true;
        final boolean rewarded = mPlacementType == PlacementType.RewardedAudioBannerAd
                || mPlacementType == PlacementType.RewardedAudioIconAd;
        OdeeoSDK.post(() -> {
            AdListener l = mListener;
            if (l != null) l.onShow();
        });
        OdeeoSDK.post(() -> {
            AdListener l = mListener;
            if (l != null) l.onImpression(new ImpressionData(0, mPlacementType));
        });
        if (rewarded) {
            OdeeoSDK.post(() -> {
                AdListener l = mListener;
                if (l != null) l.onReward(1f);
            });
        }
        OdeeoSDK.post(() -> {
            sPlaying = false;
            AdListener l = mListener;
            if (l != null) l.onClose(CloseReason.AdCompleted);
        });
        OdeeoSDK.post(() -> setAvailable(true));
    }
}
