/*
 * Holds a single private boolean flag that starts out true.
 */
package com.drabedex.utils.state;

public final class StateHolder
{
	private boolean enabled = true;
}
