/*
 * Stand-in for the Motorola handset the program was written for, as a MicroEmulator device
 * (named by the descriptor org/microemu/device/default/handset.xml): the stock device with the
 * display of HandsetDisplay.
 */
package handset;

import org.microemu.device.DeviceDisplay;
import org.microemu.device.j2se.J2SEDevice;

public class Handset extends J2SEDevice {

	private HandsetDisplay display;

	public DeviceDisplay getDeviceDisplay() {
		if (display == null) {
			display = new HandsetDisplay(getEmulatorContext());
		}
		return display;
	}
}
