/*
 * Stand-in for the AdMob SDK's ad size (com.google.ads); a is the banner size.
 */
package com.google.ads;

public class f {
	public static final f a = new f();
}
