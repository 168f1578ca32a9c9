package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network: the error a failed load reports.
 */
public class AdError {
}
