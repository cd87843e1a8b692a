/*
 * Drives the paint canvas with keypad presses and dialog commands on the running phone, then
 * checks DMain's fields and the pixels of its picture and of a painted screen. Each test starts
 * from Phone.start, which resets the shared DMain and returns the menu to root with focus. Key
 * strings follow the root order new, save, open, settings, tools, color. 0 moves focus between
 * menu and picture, 5 selects or places a point, and * switches between small and large step.
 */
package paint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class DrawingTest {

	/**
	 * Colours as 0xRRGGBB. GREY is a waiting shape's preview on the painted screen, WHITE is the
	 * empty picture, and RED is what dm.R = 200 (0xc8) draws.
	 */
	static final int GREY = 0xc0c0c0, WHITE = 0xffffff, RED = 0xc80000;

	/** From the root menu's first item: opens tools and chooses the tool at that index. */
	static void choose(DMain dm, int tool) throws InterruptedException {
		// From new (index 0), 44 wraps to color and then to tools, and 5 opens it at index 0. Each
		// 6 moves one item right. For example, choose(dm, 2) presses 445665, which picks
		// TOOL_RECT. tool can be at most 6, the length of the string.
		Phone.press(dm, "445" + "666666".substring(0, tool) + "5");
	}

	/** Is that colour anywhere in the box? */
	static boolean shows(Image img, int x, int y, int w, int h, int colour) {
		// Returns on the first match, so a zero width or height always gives false.
		for (int i = x; i < x + w; i++) {
			for (int j = y; j < y + h; j++) {
				if (Phone.pixel(img, i, j) == colour) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void cursorMovesBySmallOrLargeStepsAndWrapsPastTheEdges() throws Exception {
		DMain dm = Phone.start();
		// 0 gives the picture focus. 9 then moves both axes by the small step of 5, and each 6
		// moves x by 5: (0,0) to (5,5) to (15,5).
		Phone.press(dm, "0966");
		assertEquals(15, dm.x);
		assertEquals(5, dm.y);
		// * switches to the large step of 10, so 7 takes (15,5) to (5,15).
		Phone.press(dm, "*7");
		assertEquals(5, dm.x);
		assertEquals(15, dm.y);
		// left past 0 wraps to the right edge; up past 0 wraps to just above the menu bar
		Phone.press(dm, "12");
		assertEquals(DMain.width, dm.x);
		assertEquals(DMain.height - OSM.bgh_height, dm.y);
		// From the right edge, one more step right wraps x to 0.
		Phone.press(dm, "6");
		assertEquals(0, dm.x);
		// down past the bottom wraps to the top
		Phone.press(dm, "*888");
		assertEquals(DMain.height - 1, dm.y);
		Phone.press(dm, "8");
		assertEquals(0, dm.y);
	}

	@Test
	public void cursorStopsAtTheEdgeWhileAShapeWaitsForItsSecondPoint() throws Exception {
		DMain dm = Phone.start();
		choose(dm, 1);
		// The cursor goes to (10,5), and 5 fixes the line's first point, so the line now waits for
		// its second.
		Phone.press(dm, "0965");
		assertTrue(dm.needConf);
		Phone.press(dm, "1111");
		assertEquals(0, dm.x);
		assertEquals(0, dm.y);
		// While a shape waits, the cursor stops at width and height instead of wrapping as the
		// free cursor does.
		Phone.press(dm, "*" + "999999999999999999999999");
		assertEquals(DMain.width, dm.x);
		assertEquals(DMain.height, dm.y);
	}

	@Test
	public void pencilJoinsEachPointToTheLastAndTheSamePointTwiceEndsTheStroke() throws Exception {
		DMain dm = Phone.start();
		dm.R = 200;
		// Four small diagonal steps reach (20,20), where 5 puts the first point. The next press
		// goes to (40,20), so (30,20) lies on the segment between them.
		Phone.press(dm, "099995");
		Phone.press(dm, "66665");
		assertEquals(RED, Phone.pixel(dm.img, 30, 20));
		// A second 5 at (40,20) adds no point and ends the stroke.
		Phone.press(dm, "5");
		Pencil stroke = (Pencil) dm.shapes.elementAt(0);
		assertEquals(2, stroke.getPointCount());
		// A point at (40,30) starts a second shape and leaves the ended stroke at two points.
		Phone.press(dm, "885");
		assertEquals(2, dm.shapes.size());
		assertEquals(2, stroke.getPointCount());
	}

	/** First 5 at (20,20), a grey preview to (60,60), second 5 draws it in the current colour. */
	static DMain twoPointShape(int tool, int x, int y) throws Exception {
		DMain dm = Phone.start();
		dm.R = 200;
		choose(dm, tool);
		// First point at (20,20), then * and four large steps reach (60,60). Each caller's (x,y)
		// lies on its outline: (40,40) is the line's middle, (40,20) is on the rectangle's top
		// edge, and (20,40) is the ellipse's leftmost point.
		Phone.press(dm, "099995*9999");
		assertTrue(dm.needConf);
		// The preview shows only on the painted screen; dm.img stays white until the second 5.
		assertEquals(GREY, Phone.pixel(Phone.screen(dm), x, y));
		assertEquals(WHITE, Phone.pixel(dm.img, x, y));
		Phone.press(dm, "5");
		assertFalse(dm.needConf);
		assertEquals(RED, Phone.pixel(dm.img, x, y));
		return dm;
	}

	@Test
	public void lineFollowsTheCursorInGreyThenIsDrawn() throws Exception {
		assertTrue(twoPointShape(1, 40, 40).shapes.lastElement() instanceof Line);
	}

	@Test
	public void rectangleFollowsTheCursorInGreyThenIsDrawn() throws Exception {
		assertTrue(twoPointShape(2, 40, 20).shapes.lastElement() instanceof Rect);
	}

	@Test
	public void ellipseFollowsTheCursorInGreyThenIsDrawn() throws Exception {
		assertTrue(twoPointShape(3, 20, 40).shapes.lastElement() instanceof Ellipse);
	}

	@Test
	public void toolCannotChangeWhileAShapeWaits() throws Exception {
		DMain dm = Phone.start();
		choose(dm, 2);
		// 0 and 5 fix the rectangle's first point at (0,0). Back in the menu, 6 and 5 try to pick
		// the next tool, but curtool stays TOOL_RECT.
		Phone.press(dm, "05065");
		assertEquals(DMain.TOOL_RECT, dm.curtool);
		// The second point finishes the rectangle, after which the same presses do pick
		// TOOL_ELLIPSE.
		Phone.press(dm, "05");
		assertFalse(dm.needConf);
		Phone.press(dm, "05");
		assertEquals(DMain.TOOL_ELLIPSE, dm.curtool);
	}

	@Test
	public void normalizeRectGivesTopLeftThenBottomRight() {
		// Left, top, right, bottom. Each of the four corner orders must give this box.
		int[] box = { 10, 5, 30, 40 };
		assertArrayEquals(box, Rect.NormalizeRect(10, 5, 30, 40));
		assertArrayEquals(box, Rect.NormalizeRect(30, 5, 10, 40));
		assertArrayEquals(box, Rect.NormalizeRect(10, 40, 30, 5));
		assertArrayEquals(box, Rect.NormalizeRect(30, 40, 10, 5));
	}

	@Test
	public void textFollowsTheCursorInGreyUntilFivePlacesIt() throws Exception {
		DMain dm = Phone.start();
		dm.R = 200;
		choose(dm, 4);
		DGetString box = (DGetString) Phone.current(DGetString.class);
		box.setString("Hi");
		Phone.command(box, Command.OK);
		Phone.current(DMain.class);
		// Five large diagonal steps reach (50,50). The glyphs' exact pixels aren't pinned, so the
		// colour is searched for in a 20x20 box there.
		Phone.press(dm, "*99999");
		assertTrue(shows(Phone.screen(dm), 50, 50, 20, 20, GREY));
		Phone.press(dm, "5");
		assertFalse(dm.needConf);
		assertEquals("Hi", ((Text) dm.shapes.lastElement()).content);
		assertTrue(shows(dm.img, 50, 50, 20, 20, RED));
	}

	@Test
	public void textExitLeavesNoTextWaiting() throws Exception {
		DMain dm = Phone.start();
		choose(dm, 4);
		Phone.command((DGetString) Phone.current(DGetString.class), Command.EXIT);
		Phone.current(DMain.class);
		assertFalse(dm.needConf);
		Phone.press(dm, "5");
		assertEquals(0, dm.shapes.size());
		// Painting with no text waiting must not throw.
		Phone.screen(dm);
	}

	@Test
	public void colourOkSetsTheDrawingColourAndCancelKeepsIt() throws Exception {
		DMain dm = Phone.start();
		Phone.press(dm, "455");
		DSetColor colour = (DSetColor) Phone.current(DSetColor.class);
		// The sliders use their own scale: 32 comes out as R 255 and 16 as B 127. Reopening the
		// dialog shows the slider kept at 32.
		colour.cmpnts[0].setValue(32);
		colour.cmpnts[2].setValue(16);
		Phone.command(colour, Command.OK);
		Phone.current(DMain.class);
		assertEquals(255, dm.R);
		assertEquals(0, dm.G);
		assertEquals(127, dm.B);
		Phone.press(dm, "5");
		colour = (DSetColor) Phone.current(DSetColor.class);
		assertEquals(32, colour.cmpnts[0].getValue());
		colour.cmpnts[0].setValue(0);
		Phone.command(colour, Command.EXIT);
		Phone.current(DMain.class);
		assertEquals(255, dm.R);
	}

	@Test
	public void settingsOkSetsTheStepsAndExitKeepsThem() throws Exception {
		DMain dm = Phone.start();
		// From new, three 6 presses reach settings.
		Phone.press(dm, "6665");
		DSettings settings = (DSettings) Phone.current(DSettings.class);
		settings.txtSStep.setString("7");
		settings.txtBStep.setString("20");
		Phone.command(settings, Command.OK);
		Phone.current(DMain.class);
		// With steps 7 and 20, one small step and one large step take x from 0 to 27.
		Phone.press(dm, "06*6");
		assertEquals(27, dm.x);
		Phone.press(dm, "05");
		settings = (DSettings) Phone.current(DSettings.class);
		settings.txtSStep.setString("1");
		Phone.command(settings, Command.EXIT);
		Phone.current(DMain.class);
		assertEquals(7, dm.sm_step);
	}

	@Test
	public void anEmptyStepFieldShowsAnAlertOverTheFormAndSetsNoStep() throws Exception {
		DMain dm = Phone.start();
		Phone.press(dm, "6665");
		DSettings settings = (DSettings) Phone.current(DSettings.class);
		// An empty small step with a valid large step is still refused: b_step keeps its default
		// of 10.
		settings.txtSStep.setString("");
		settings.txtBStep.setString("20");
		Phone.command(settings, Command.OK);
		Phone.current(Alert.class);
		assertEquals(10, dm.b_step);
		// the other version's settings form
		PreferencesForm preferences = new PreferencesForm(5, 10);
		preferences.largeStepField.setString("");
		Phone.show(preferences);
		Phone.command(preferences, Command.OK);
		Phone.current(Alert.class);
	}

	@Test
	public void newPictureClearsThePictureAndResetsToolColourCursorAndSteps() throws Exception {
		DMain dm = Phone.start();
		choose(dm, 1);
		dm.R = 200;
		dm.sm_step = 7;
		// With step 7, 9 then 5 fix (7,7). After *, 9 then 5 draw the line to (17,17).
		Phone.press(dm, "095*95");
		// Back in the menu, 44 reaches the last tools item, which leads to root, and root's first
		// item starts a new picture.
		Phone.press(dm, "0" + "445" + "5");
		assertEquals(0, dm.shapes.size());
		assertEquals(WHITE, Phone.pixel(dm.img, 20, 20));
		assertEquals(DMain.TOOL_PENCIL, dm.curtool);
		assertEquals(0, dm.R);
		assertEquals(0, dm.x);
		assertEquals(5, dm.sm_step);
		assertTrue(dm.smallStep);
	}
}
