// Stand-in for the Odeeo SDK's AdListener (an audio ad unit's events); not the vendor's code.
package io.odeeo.sdk;

import io.odeeo.sdk.callbackData.AdData;
import io.odeeo.sdk.callbackData.ImpressionData;

public interface AdListener {
    void onAvailabilityChanged(boolean isAvailable, AdData adData);

    void onShow();

    void onShowFailed(String placementId, AdUnit.ErrorShowReason reason, String description);

    void onImpression(ImpressionData impressionData);

    void onMute(boolean isMuted);

    void onReward(float amount);

    void onClick();

    void onClose(AdUnit.CloseReason reason);

    void onRewardedPopupAppear();

    void onRewardedPopupClosed(AdUnit.CloseReason reason);

    void onPause(AdUnit.StateChangeReason reason);

    void onResume(AdUnit.StateChangeReason reason);
}
