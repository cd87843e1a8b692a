/*
 * Line shape whose width and height fields hold the end point, not a size. A line made on the
 * canvas starts movable, follows the cursor through drawAt and becomes fixed in finishAt, while
 * the seven-argument constructor builds an already fixed line when a picture is loaded.
 */
package paint;

import javax.microedition.lcdui.Graphics;

public class LineTool extends Shape {

	private boolean fixed = false;

	public LineTool(int startX,int startY,int colorRed, int colorGreen, int colorBlue) {
		super(PaintCanvas.lineToolType);
		posX = startX;
		posY = startY;
		red = colorRed;
		green = colorGreen;
		blue = colorBlue;
	}
	public LineTool(int startX, int startY, int width, int height, int colorRed, int colorGreen, int colorBlue) {
		this(startX,startY,colorRed,colorGreen,colorBlue);
		this.width = width;
		this.height = height;
		fixed = true;
	}

	public void draw(Graphics g) {
		int lastRed, lastGreen, lastBlue;
		lastRed = g.getRedComponent();
		lastGreen = g.getGreenComponent();
		lastBlue = g.getBlueComponent();
		// A movable line is previewed in grey, and the graphics colour in use before the call is
		// restored afterwards.
		if (!isMovable()) g.setColor(red,green,blue);
		else g.setColor(192,192,192);
		g.drawLine(posX,posY,width,height);
		g.setColor(lastRed,lastGreen,lastBlue);
	}
	public void drawAt(Graphics g,int posx, int posy) {
		if (isMovable()) {
			this.width = posx;
			this.height = posy;
		}
		draw(g);
	}

	public boolean isMovable() {
		return !fixed;
	}

	public void finishAt(int endX,int endY) {
		width = endX;
		height = endY;
		fixed = true;
	}
}// end LineTool class
