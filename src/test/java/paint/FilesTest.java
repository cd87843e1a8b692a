package paint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class FilesTest {

	/**
	 * The shared canvas, reset before each test.
	 */
	DMain dm;

	@Before
	public void emptyPictureFolder() throws Exception {
		dm = Phone.start();
		// Phone.start creates the folder, so listFiles finds it.
		File[] files = Phone.PICTURES.listFiles();
		for (int i = 0; i < files.length; i++) {
			files[i].delete();
		}
	}

	/** A JPEG of this test's own: red left half, blue right half. */
	static void photo(String name) throws IOException {
		// Two flat halves keep the colour clear after JPEG compression and scaling.
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 32, 48);
		g.setColor(Color.BLUE);
		g.fillRect(32, 0, 32, 48);
		g.dispose();
		ImageIO.write(img, "jpg", new File(Phone.PICTURES, name));
	}

	static boolean red(int rgb) {
		// The thresholds allow for JPEG blurring. pixel has already masked off alpha, so rgb >> 16
		// is the red channel alone.
		return (rgb >> 16) > 200 && (rgb & 0xff) < 60;
	}

	static void touch(String name) throws IOException {
		new File(Phone.PICTURES, name).createNewFile();
	}

	static String[] items(DOpenFile list) {
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = list.getString(i);
		}
		return names;
	}

	/** Chooses the named file in the list shown, as 5 on it does. */
	static void choose(String name) throws Exception {
		DOpenFile list = (DOpenFile) Phone.current(DOpenFile.class);
		// A name not in the list gives index -1.
		list.setSelectedIndex(java.util.Arrays.asList(items(list)).indexOf(name), true);
		Phone.command(list, Command.OK);
	}

	static int[] pixels(Image img) {
		// One 0xAARRGGBB int per pixel, row by row.
		int[] rgb = new int[img.getWidth() * img.getHeight()];
		img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		return rgb;
	}

	void save(String name) throws Exception {
		// Waits for the form, submits the bare name, and then waits until the canvas is back.
		SaveForm form = (SaveForm) Phone.current(SaveForm.class);
		form.fileNameField.setString(name);
		Phone.command(form, Command.OK);
		Phone.current(DMain.class);
	}

	@Test
	public void saveWritesNamePntReplacingAFileOfThatNameAndExitSavesNothing() throws Exception {
		// root: new, save, ...; a line from the tools menu
		Phone.press(dm, "445650959");
		// The second 5 on the same point ends the line.
		Phone.press(dm, "5");
		// 0 and 44 lead out of tools to root, and 6 and 5 open save.
		Phone.press(dm, "0445" + "65");
		save("one");
		File one = new File(Phone.PICTURES, "one.pnt");
		// One line gives 8 bytes.
		assertEquals(8, one.length());
		Phone.press(dm, "5");
		Phone.command((SaveForm) Phone.current(SaveForm.class), Command.EXIT);
		Phone.current(DMain.class);
		// Reopens tools, picks line again, and draws a second line before saving.
		Phone.press(dm, "4445650995995" + "0445" + "65");
		save("one");
		// 16 bytes for two lines, in one file. Appending to the first save would give 24.
		assertEquals(16, one.length());
		assertEquals(1, Phone.PICTURES.list().length);
	}

	@Test
	public void savedPictureOpensAgainWithEveryShapeAsItWas() throws Exception {
		photo("photo.jpg");
		dm.R = 200;
		// pencil, line, rectangle, ellipse
		Phone.press(dm, "09956665" + "5");
		// Line tool: one small point, then * and two large steps for the second point.
		Phone.press(dm, "0445650" + "5*995");
		// Each 6 and 5 picks the next tool, rectangle and then ellipse, for a shape of the same
		// size.
		Phone.press(dm, "0650" + "5995");
		Phone.press(dm, "0650" + "5995");
		// text
		Phone.press(dm, "065");
		DGetString box = (DGetString) Phone.current(DGetString.class);
		box.setString("Hi");
		Phone.command(box, Command.OK);
		Phone.current(DMain.class);
		// Four moves left, then 5 places the text.
		Phone.press(dm, "44445");
		// image: the crop from (5,5) to (118,86) of the picture scaled to 128x96
		Phone.press(dm, "065");
		choose("photo.jpg");
		DImagePrev crop = (DImagePrev) Phone.current(DImagePrev.class);
		// 68 moves the first corner, 5 switches corners, and 4422 pulls the second corner left and
		// up.
		Phone.press(crop, "68" + "5" + "4422");
		Phone.command(crop, Command.OK);
		Phone.current(DMain.class);
		// Places the cropped image three steps up-left, so its red half covers (20,50).
		Phone.press(dm, "1115");
		assertFalse(dm.needConf);
		assertTrue(red(Phone.pixel(dm.img, 20, 50)));
		int[] before = pixels(dm.img);
		// Expected getType of each shape in drawing order: pencil, line, rectangle, ellipse, text,
		// image.
		int[] types = { 1, 2, 3, 4, 5, 6 };

		// The last tools item returns to root, where 6 and 5 open save.
		Phone.press(dm, "0" + "65" + "65");
		save("all");
		// 4 goes from save back to new, which empties the picture.
		Phone.press(dm, "45");
		assertEquals(0, dm.shapes.size());
		// Two 6 presses reach open.
		Phone.press(dm, "665");
		choose("all.pnt");
		Phone.current(DMain.class);
		Phone.screen(dm);
		int[] after = new int[dm.shapes.size()];
		for (int i = 0; i < after.length; i++) {
			after[i] = ((Shape) dm.shapes.elementAt(i)).getType();
		}
		assertArrayEquals(types, after);
		assertEquals("Hi", ((Text) dm.shapes.elementAt(4)).content);
		assertArrayEquals(before, pixels(dm.img));
	}

	@Test
	public void listShowsOnlyTheAskedEndingAndDeleteRemovesTheChosenFile() throws Exception {
		// Only the two .pnt files should be listed; the JPEG and the .txt must not be.
		touch("a.pnt");
		touch("b.pnt");
		photo("c.jpg");
		touch("d.txt");
		Phone.press(dm, "665");
		DOpenFile list = (DOpenFile) Phone.current(DOpenFile.class);
		java.util.List names = java.util.Arrays.asList(items(list));
		assertEquals(2, names.size());
		assertTrue(names.contains("a.pnt") && names.contains("b.pnt"));
		list.setSelectedIndex(names.indexOf("b.pnt"), true);
		// ITEM deletes the chosen file, both from the list and from disk.
		Phone.command(list, Command.ITEM);
		assertArrayEquals(new String[] { "a.pnt" }, items(list));
		assertFalse(new File(Phone.PICTURES, "b.pnt").exists());
	}

	@Test
	public void failedOpenKeepsThePicture() throws Exception {
		touch("gone.pnt");
		// Draws one line with the line tool.
		Phone.press(dm, "445650959" + "5");
		Phone.press(dm, "0445" + "665");
		// The file is removed while the list still shows it, so opening it fails.
		new File(Phone.PICTURES, "gone.pnt").delete();
		choose("gone.pnt");
		Phone.current(DMain.class);
		assertEquals(1, dm.shapes.size());
		assertEquals(DMain.TOOL_LINE, ((Shape) dm.shapes.elementAt(0)).getType());
	}

	@Test
	public void exitFromTheImageListOrTheCropScreenLeavesNoImageWaiting() throws Exception {
		photo("photo.jpg");
		// Five 6 presses reach the image tool, whose 5 opens the list of .jpg files.
		Phone.press(dm, "44566666" + "5");
		Phone.command((DOpenFile) Phone.current(DOpenFile.class), Command.EXIT);
		Phone.current(DMain.class);
		assertFalse(dm.needConf);
		// Picks the image tool again, this time to leave from the crop screen.
		Phone.press(dm, "05");
		choose("photo.jpg");
		Phone.command((DImagePrev) Phone.current(DImagePrev.class), Command.EXIT);
		Phone.current(DMain.class);
		assertFalse(dm.needConf);
		Phone.press(dm, "5");
		assertEquals(0, dm.shapes.size());
	}

	@Test
	public void cropCornersStopAtEachOtherAndAtThePicturesEdges() throws Exception {
		photo("photo.jpg");
		DImagePrev crop = new DImagePrev("file:///a/mobile/picture/photo.jpg");
		// neither corner passes the picture's edges
		Phone.press(crop, "42");
		// The first corner is the cursor's centre, x + halfCursor, and it stops at 0.
		assertEquals(0, crop.x + crop.halfCursor);
		assertEquals(0, crop.y + crop.halfCursor);
		// 5 switches to the second corner, which stops at the picture's scaled size of 128x96.
		Phone.press(crop, "5" + "86");
		assertEquals(128, crop.right);
		assertEquals(96, crop.bottom);
		// nor the other corner
		Phone.press(crop, "22222222222222222222" + "44444444444444444444444444");
		// The second corner is held at the first, which is at (0,0).
		assertEquals(0, crop.right);
		assertEquals(0, crop.bottom);
		// Moving the first corner right and down is held by the second at (0,0).
		Phone.press(crop, "5" + "68");
		assertEquals(0, crop.x + crop.halfCursor);
		assertEquals(0, crop.y + crop.halfCursor);
	}

	/** The other version's canvas, with the tests' menu file. */
	static PaintCanvas otherCanvas() throws InterruptedException {
		// PaintCanvas reads localeSuffix when it is built on the event thread. The suffix is set
		// back to "_en" afterwards.
		PaintCanvas.localeSuffix = "_ru";
		Phone.run(() -> new PaintCanvas());
		PaintCanvas.localeSuffix = "_en";
		return PaintCanvas.instance;
	}

	@Test
	public void openingListingAndCroppingLeaveNoFileOpen() throws Exception {
		photo("photo.jpg");
		String jpg = "file:///a/mobile/picture/photo.jpg";
		dm.shapes.addElement(new ImageTool(jpg, 10, 10, 0, 0, 0, 0));
		dm.Serialize("p.pnt");
		PaintCanvas pc = otherCanvas();
		// Each entry is one open file descriptor of this process.
		File fds = new File("/proc/self/fd");
		int before = 0;
		// Six rounds of every open, list and crop path. Counting starts after the first round, so
		// anything opened once on first use is not counted.
		for (int i = 0; i < 6; i++) {
			if (i == 1) {
				// what earlier tests left open is closed first
				System.gc();
				Thread.sleep(300);
				before = fds.list().length;
			}
			// The same file is read again each round, by DMain and by PaintCanvas.
			dm.Deserialize("p.pnt", false);
			new DOpenFile(".pnt", true);
			new DImagePrev(jpg);
			pc.loadPicture("p.pnt", false);
			new FileChooser(".pnt", true);
			new CropCanvas(jpg);
		}
		assertEquals(before, fds.list().length);
	}

	@Test
	public void anEmptyListOpensAndDeletesNothing() throws Exception {
		Phone.press(dm, "665");
		DOpenFile list = (DOpenFile) Phone.current(DOpenFile.class);
		// OK and ITEM with nothing to select must leave the list shown and throw nothing.
		Phone.command(list, Command.OK);
		Phone.command(list, Command.ITEM);
		assertEquals(list, CMain.display.getCurrent());
		// The same on an empty FileChooser must not throw.
		Phone.command(new FileChooser(".pnt", true), Command.OK);
	}

	@Test
	public void aJpgThatIsNoPictureShowsAnAlert() throws Exception {
		// An empty file named .jpg decodes to no image.
		touch("bad.jpg");
		Phone.press(dm, "44566666" + "5");
		choose("bad.jpg");
		Phone.current(Alert.class);
		// the other version's list and crop screen
		FileChooser chooser = new FileChooser(".jpg", false);
		Phone.show(chooser);
		Phone.command(chooser, Command.OK);
		Phone.current(Alert.class);
	}

	@Test
	public void theOtherVersionsCropCornersStopAtEachOtherAndTheCropLandsAtTheCursor() throws Exception {
		photo("photo.jpg");
		PaintCanvas pc = otherCanvas();
		Phone.show(pc);
		// root: ..., tools; tools: ..., image
		Phone.press(pc::keyPressed, "6666" + "5" + "66666" + "5");
		Phone.command((FileChooser) Phone.current(FileChooser.class), Command.OK);
		CropCanvas crop = (CropCanvas) Phone.current(CropCanvas.class);
		// The second corner is pulled far up and left, and stops half a cursor right and below the
		// first.
		Phone.press(crop::keyPressed, "68" + "5" + "22222222222222222222" + "44444444444444444444444444");
		assertEquals(crop.left + crop.halfCursor, crop.right);
		assertEquals(crop.top + crop.halfCursor, crop.bottom);
		Phone.press(crop::keyPressed, "68");
		Phone.command(crop, Command.OK);
		Phone.current(PaintCanvas.class);
		ImageLayer layer = (ImageLayer) pc.elements.lastElement();
		// The crop, 5 pixels wide, is kept as the layer's width.
		assertEquals(5, layer.width);
		// Two 6 presses and three 8 presses move the cursor to (10,15) in steps of 5. 5 then
		// places the layer there at the same size.
		Phone.press(pc::keyPressed, "66" + "888" + "5");
		assertEquals(10, layer.posX);
		assertEquals(15, layer.posY);
		assertEquals(5, layer.width);
		assertEquals(5, layer.height);
	}
}
