/*
 * MIDlet entry point: the constructor stores itself and its Display in static fields for the other
 * screens and starts a repeating timer task. startApp then shows the drawing canvas.
 */
package paint;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CMain extends MIDlet
{
	static Display display;
	DMain displayable = new DMain();
	Timer ft;
	static CMain instance;

	public CMain()
	{
		instance = this;
		display = Display.getDisplay(this);
		ft = new Timer();
		ft.schedule(new FunlightsTask(), 50, 200);
	}

	public void destroyApp(boolean unconditional) {  }

	public void pauseApp() {  }

	public static void quitApp()
	{
	      instance.destroyApp(true);
	      instance.notifyDestroyed();
	      instance = null;
    }

	public void startApp()
	{
		display.setCurrent(displayable);
	}

}
