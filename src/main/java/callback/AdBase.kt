package callback

// The ad.callback types under the names IsNativeAd, OdeeoBusiness and the odeeo ads use
typealias AdBase = ad.callback.AdBase2
typealias BaseAd = ad.callback.AdBase2
typealias AdListener = ad.callback.AdListener2
