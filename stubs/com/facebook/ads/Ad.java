package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network: an ad, as the listener's callbacks receive it.
 */
public interface Ad {
}
