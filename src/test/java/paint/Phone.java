package paint;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.IntConsumer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * The program as the README's start command runs it (CMain on the handset stand-in), in
 * MicroEmulator's headless mode: started once per test class, with a picture folder of its own.
 * Keys and commands reach the screens on the phone's event thread, as the phone delivers them.
 */
final class Phone {

	static final File ROOT = new File("target/phone-" + System.nanoTime());
	static final File PICTURES = new File(ROOT, "a/mobile/picture");

	static DMain start() throws Exception {
		if (DMain.inst == null) {
			PICTURES.mkdirs();
			System.setProperty("phone.root", ROOT.getPath());
			Headless.main(new String[] { "--appclassloader", "system", "--device",
					"org/microemu/device/default/handset.xml", "paint.CMain" });
			current(DMain.class);
		}
		final DMain dm = DMain.inst;
		run(() -> {
			dm.ResetData();
			dm.osm.MakeSelection("root");
			dm.osm.setFocus(true);
		});
		show(dm);
		return dm;
	}

	/** Shows the screen on the phone and waits until it is shown. */
	static void show(final Displayable screen) throws InterruptedException {
		run(() -> CMain.display.setCurrent(screen));
		current(screen.getClass());
	}

	/** Runs the action on the phone's event thread and waits for it. */
	static void run(final Runnable action) throws InterruptedException {
		final RuntimeException[] failure = new RuntimeException[1];
		final CountDownLatch done = new CountDownLatch(1);
		CMain.display.callSerially(() -> {
			try {
				action.run();
			} catch (RuntimeException e) {
				failure[0] = e;
			}
			done.countDown();
		});
		if (!done.await(10, TimeUnit.SECONDS)) {
			throw new AssertionError("the phone does not answer");
		}
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	/** Waits until the shown screen is of that class, and returns it. */
	static Displayable current(Class screen) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			Displayable d = CMain.display == null ? null : CMain.display.getCurrent();
			if (screen.isInstance(d)) {
				return d;
			}
			Thread.sleep(10);
		}
		throw new AssertionError(screen.getName() + " is not shown: " + CMain.display.getCurrent());
	}

	/** Presses the keypad keys named by the characters, e.g. "0665". */
	static void press(DMain dm, String keys) throws InterruptedException {
		press(dm::keyPressed, keys);
	}

	static void press(DImagePrev crop, String keys) throws InterruptedException {
		press(crop::keyPressed, keys);
	}

	/** Keys for any screen, e.g. press(crop::keyPressed, "52") for the other version's. */
	static void press(IntConsumer screen, String keys) throws InterruptedException {
		for (int i = 0; i < keys.length(); i++) {
			final char key = keys.charAt(i);
			run(() -> screen.accept(key));
		}
	}

	/** A command of that type (OK, EXIT, ITEM) given to the screen. */
	static void command(CommandListener screen, int type) throws InterruptedException {
		run(() -> screen.commandAction(new Command("", type, 1), (Displayable) screen));
	}

	/** The colour of one pixel, as 0xRRGGBB. */
	static int pixel(Image img, int x, int y) {
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	/** What the screen shows: DMain painted into an image of the whole screen. */
	static Image screen(DMain dm) throws InterruptedException {
		Image shot = Image.createImage(DMain.width, DMain.height);
		run(() -> dm.paint(shot.getGraphics()));
		return shot;
	}
}
