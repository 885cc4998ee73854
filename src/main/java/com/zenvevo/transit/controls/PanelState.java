/*
 * Three panel positions; the gesture listener treats any value other than OPEN as not open.
 */
package com.zenvevo.transit.controls;

public enum PanelState
{
	CLOSED, PEEKING, OPEN

}
