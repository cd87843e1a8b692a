package paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest {

	@Test
	public void menuMovesWithWrapAroundOpensToolsMarksTheChosenToolAndLeadsBack() throws Exception {
		DMain dm = Phone.start();
		// root: new, save, open, settings, tools, color
		Phone.press(dm, "666666");
		assertEquals(0, dm.osm.getSelectedIndex());
		Phone.press(dm, "4");
		assertEquals(5, dm.osm.getSelectedIndex());
		Phone.press(dm, "45");
		assertEquals("tools", dm.osm.getCurMenu());
		assertEquals(0, dm.osm.getSelectedIndex());
		Phone.press(dm, "665");
		assertEquals(DMain.TOOL_RECT, dm.curtool);
		assertEquals(2, dm.osm.currsel);
		// the last tools item leads back to root
		Phone.press(dm, "4445");
		assertEquals("root", dm.osm.getCurMenu());
		assertEquals(DMain.TOOL_RECT, dm.curtool);
	}

	@Test
	public void zeroSwitchesToThePictureAndPoundHidesAndShowsTheMenu() throws Exception {
		DMain dm = Phone.start();
		Phone.press(dm, "0");
		assertFalse(dm.osm.getFocus());
		// 6 now moves the cursor, not the menu
		Phone.press(dm, "6");
		assertEquals(0, dm.osm.getSelectedIndex());
		assertEquals(5, dm.x);
		Phone.press(dm, "#");
		assertFalse(dm.osm_visible);
		Phone.press(dm, "#");
		assertTrue(dm.osm_visible);
		assertTrue(dm.osm.getFocus());
	}

	@Test
	public void aLetterSplitBetweenTwoReadsOfTheMenuFileStaysWhole() throws Exception {
		// In the test menu file, byte 100 falls inside the "с" of "настройки".
		DMain.locale = "_ru";
		PaintCanvas.localeSuffix = "_ru";
		try {
			assertEquals("настройки", new OSMParser().Find("root").getAction(3));
			assertEquals("настройки", new MenuLoader().findItem("root").getSubmenu(3));
		} finally {
			DMain.locale = "";
			PaintCanvas.localeSuffix = "_en";
		}
	}
}
