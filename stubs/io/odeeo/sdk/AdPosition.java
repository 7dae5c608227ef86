// Stand-in for the Odeeo SDK's AdPosition (where an audio icon or banner sits on screen); not the vendor's code.
package io.odeeo.sdk;

public enum AdPosition {
    BottomLeft, TopRight
}
