package paint;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the whole menu description for the current locale, e.g. "/osm/menut_en.dat" for the "_en"
 * suffix. The chunks are gathered and decoded once, with the platform's default encoding, so a
 * character split between two chunks stays whole.
 */
public class MenuLoader {

	String text = "";
		
	public MenuLoader() {
		//load menu from file
		InputStream stream = getClass().getResourceAsStream("/osm/menut" + PaintCanvas.localeSuffix + ".dat");
		DataInputStream dis = new DataInputStream(stream);
		byte[] buffer = new byte[100];
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int bytesRead;
		try {
			bytesRead = dis.read(buffer);
			while (bytesRead > 0) {
				bytes.write(buffer,0,bytesRead);
				bytesRead = dis.read(buffer);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			bytes.write(buffer,0,buffer.length);
		}
		text = text + new String(bytes.toByteArray());
		try { dis.close(); }
		catch (IOException e) {}
	} //constructor

	/**
	 * A section runs from "[name]" up to the next "[". Its keys are written as "key = value;" and
	 * submenus is a comma-separated list. Returns null when the section is missing, and the key
	 * search starts just after the section header.
	 */
	public MenuItem findItem(String name) {
		int itemStart = text.indexOf("[" + name + "]");
		if (itemStart < 0) return null;
		int itemEnd = text.length() - 1;
		int headerEnd = itemStart + name.length() + 2;
		itemStart = text.indexOf("[",itemStart + 1);
		if (itemStart >= 0) itemEnd = itemStart;
		itemStart = skipWhitespace(headerEnd);
		//locate keywords
		String[] keywords = {"image","submenu_count","submenus"};        
		String[] keyValues = new String[keywords.length];
		for (int i = 0; i < keywords.length; i++) {
			//locate the keyword
			int keyIndex = text.indexOf(keywords[i],itemStart);
			if (keyIndex >= 0 && keyIndex <= itemEnd) {
				int valueStart = keyIndex + keywords[i].length();
				//read value for the current keyword
				valueStart = skipWhitespace(valueStart);
				// Skips the single separator character after the key and any whitespace around it.
				valueStart = skipWhitespace(valueStart + 1);
				int valueEnd = text.indexOf(";",valueStart);
				keyValues[i] = text.substring(valueStart,valueEnd);
			}
		}
		int count = Integer.parseInt(keyValues[1]);
		String[] submenus = new String[count];
		int prev = 0, current;
		String submenusStr = keyValues[2];
		for (int i = 0; i < submenus.length; i++) {
			current = submenusStr.indexOf(",",prev);
			if (current < 0) current = submenusStr.length();
			submenus[i] = submenusStr.substring(prev,current);
			prev = current + 1;
		}
		return new MenuItem(name,keyValues[0],keyValues[1],submenus);
	} //findItem()

	/**
	 * Returns the first index at or after from that is not a tab, space, CR or LF.
	 */
	int skipWhitespace(int from) {
		for (int i = from; (text.charAt(i) == '\t') || (text.charAt(i) == ' ') || (text.charAt(i) == '\r') || (text.charAt(i) == '\n'); i++)
			from = i + 1;
		return from;//skip all whitespaces at the beginning
	} //skipWhitespace()
} // MenuLoader class
