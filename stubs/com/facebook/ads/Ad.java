// Stand-in for the ad SDK's Ad (no network): what a loaded ad is to its listener.
package com.facebook.ads;

public interface Ad {
}
