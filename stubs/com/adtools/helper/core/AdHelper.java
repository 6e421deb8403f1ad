/*
 * Stand-in for the ad helper SDK, which cannot run here; the app only constructs it.
 */
package com.adtools.helper.core;

public class AdHelper {
}
