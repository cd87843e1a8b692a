/*
 * Stand-in for the Motorola handset's key lights (com.motorola.funlight), a device: the regions
 * keep the colours they are given and light nothing.
 */
package com.motorola.funlight;

import java.util.Hashtable;

public class FunLight {

	private static final Hashtable regions = new Hashtable();

	public static synchronized Region getRegion(int id) {
		Integer key = new Integer(id);
		Region region = (Region) regions.get(key);
		if (region == null) {
			region = new Region();
			regions.put(key, region);
		}
		return region;
	}

	public static void getControl() {
	}
}
