package paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void startShowsTheCanvasWithTheMenuBarAlongTheBottomOfTheScreen() throws Exception {
		DMain dm = Phone.start();
		assertEquals(dm, CMain.display.getCurrent());
		assertEquals("root", dm.osm.getCurMenu());
		assertTrue(dm.osm.getFocus());
		// The handset reports 200 rows for the full-screen canvas and shows all 220.
		assertEquals(200, dm.getHeight());
		assertEquals(220, DMain.height);
		// Right of the 116-pixel bar image, OSM fills the bar's last row in its own colour.
		assertEquals(0xa5cdf7, Phone.pixel(Phone.screen(dm), 150, 219));
	}
}
