/*
 * Stand-in for the Facebook Audience Network SDK (no ad network is reachable here).
 * Only the members the app calls; no ad ever loads.
 */
package com.facebook.ads;

public class AdError {
}
