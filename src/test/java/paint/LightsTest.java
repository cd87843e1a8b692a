package paint;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

import com.motorola.funlight.FunLight;
import com.motorola.funlight.Region;

/** Without the phone, so that the program's own light task doesn't set the same regions meanwhile. */
public class LightsTest {

	@Test
	public void theOtherVersionsLightTaskBlinksTheKeysAndTheCircle() throws Exception {
		LightBlinkTask task = new LightBlinkTask();
		Field colour = Region.class.getDeclaredField("color");
		colour.setAccessible(true);
		int[] seen = new int[4];
		for (int i = 0; i < 4; i += 2) {
			task.run();
			seen[i] = colour.getInt(FunLight.getRegion(2));
			seen[i + 1] = colour.getInt(FunLight.getRegion(4));
		}
		assertEquals(0, seen[0] + seen[1]);
		assertEquals(0xffffff, seen[2]);
		assertEquals(0xffffff, seen[3]);
	}
}
