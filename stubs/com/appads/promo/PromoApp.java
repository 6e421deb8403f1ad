/*
 * Stand-in for the cross-promotion service, which cannot run here: it reports no promoted apps.
 */
package com.appads.promo;

public class PromoApp {
}
