/*
 * Holds no fields or behaviour; it has only an empty public constructor.
 */
package com.drabedex.widget.battery;

// пустой холдер
public final class EmptyHolder {

	public EmptyHolder() {
	}
}
