/*
 * Stand-in for one of the Motorola handset's key-light regions (com.motorola.funlight), a device:
 * it keeps its colour and lights nothing.
 */
package com.motorola.funlight;

public class Region {

	private int color;

	public void setColor(int color) {
		this.color = color;
	}
}
