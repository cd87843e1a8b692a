/*
 * Timer task that toggles FunLight regions 2 and 4 between white and black on each run, starting
 * with black because `on` begins false; the constructor first sets region 1 white and calls
 * getControl.
 */
package paint;

import com.motorola.funlight.FunLight;
import com.motorola.funlight.Region;

import java.util.TimerTask;

public class LightBlinkTask extends TimerTask {
		Region region2, region4;
		boolean on = false;
		public LightBlinkTask() {
			Region keyboard = FunLight.getRegion(1);
			keyboard.setColor(0xFFFFFF);
			FunLight.getControl();
			region2 = FunLight.getRegion(2);
			region4 = FunLight.getRegion(4);
		}

		public void run() {
			if (on) {
				region2.setColor(0xFFFFFF);
				region4.setColor(0xFFFFFF);
			}
			else {
				region2.setColor(0x000000);
				region4.setColor(0x000000);
			}
			on = !on;
		}
	} // end LightBlinkTask class
