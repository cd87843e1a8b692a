/*
 * Text shape drawn in a small plain proportional font at its position with anchor 0, which MIDP
 * treats as top-left; drawAt does nothing, and the shape is never movable.
 */
package paint;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextTool extends Shape {
	String text;
	Font font;

	public TextTool(String word,int r, int g, int b, int x, int y) {
		super(PaintCanvas.textToolType);
		text = word;
		red = r;
		green = g;
		blue = b;
		posX = x;
		posY = y;
		font = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	}

	public void draw(Graphics g) {
		g.setColor(red,green,blue);
		g.setFont(font);
		g.drawString(text,posX,posY,0);
	}

	public void drawAt(Graphics g, int posx,int posy) {}
	public boolean isMovable() { return false; }
}
