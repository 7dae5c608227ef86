// Stand-in for the Odeeo SDK's AdData (handed with availability changes; nothing in it is read); not the vendor's code.
package io.odeeo.sdk.callbackData;

public class AdData {
}
