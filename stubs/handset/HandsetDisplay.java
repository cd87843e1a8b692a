/*
 * Stand-in for the Motorola handset's screen: a full-screen canvas is told it is 20 rows (the
 * soft-key bar) shorter than the screen, and then draws on the whole screen.
 */
package handset;

import java.awt.Graphics;

import org.microemu.EmulatorContext;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

public class HandsetDisplay extends J2SEDeviceDisplay {

	static final int SOFT_BAR_HEIGHT = 20;

	public HandsetDisplay(EmulatorContext context) {
		super(context);
	}

	public int getFullHeight() {
		// Only javax.microedition.lcdui asks on behalf of a full-screen canvas; the window keeps
		// all the rows.
		if (new Throwable().getStackTrace()[1].getClassName().startsWith("javax.microedition.lcdui.")) {
			return super.getFullHeight() - SOFT_BAR_HEIGHT;
		}
		return super.getFullHeight();
	}

	public void repaint(int x, int y, int width, int height) {
		super.repaint(0, 0, getFullWidth(), getFullHeight());
	}

	public void paintDisplayable(Graphics g, int x, int y, int width, int height) {
		// A full-screen canvas starts at the screen's top-left, not at the normal paintable area.
		Rectangle paintable = isFullScreenMode() ? getDisplayPaintable() : new Rectangle(0, 0, 0, 0);
		g.translate(-paintable.x, -paintable.y);
		super.paintDisplayable(g, 0, 0, getFullWidth(), getFullHeight());
		g.translate(paintable.x, paintable.y);
	}
}
