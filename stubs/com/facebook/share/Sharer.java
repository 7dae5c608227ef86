// Stand-in for the Facebook SDK's Sharer (facebook-share); own code.
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
