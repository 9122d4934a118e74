/*
 * Empty interface that the accept listener checks activities against.
 */
package com.drabedex.widget.battery.eula;

interface EulaHost
{

}
