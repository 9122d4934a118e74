/*
 * Stand-in for the AdMob SDK's ad request (com.google.ads).
 */
package com.google.ads;

public class c {
}
