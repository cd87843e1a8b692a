/*
 * Freehand shape made of an ordered point list drawn as connected segments in its own colour. The
 * static currentPencilIndex holds the position, in the canvas element list, of the stroke still
 * receiving points, with -1 meaning none.
 */
package paint;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class PencilTool extends Shape {
		
		static int currentPencilIndex = -1;
		private Vector points;
		public class Point {
			int x,y;
			public Point(int newX,int newY) {
				x = newX;
				y = newY;
			}
		}

		public PencilTool(int colorRed, int colorGreen, int colorBlue) {
			super(PaintCanvas.pencilToolType);
			points = new Vector();
			red = colorRed;
			green = colorGreen;
			blue = colorBlue;
		}

		public void addPoint(int x,int y) {
			points.addElement(new Point(x,y));
		}

		public Point getPoint(int index) {
			return (Point) points.elementAt(index);
		}

		public void draw(Graphics g) {
			int lastRed, lastGreen, lastBlue;
			// With a single point no segment is drawn either, because the loop starts at the
			// second point.
			if (points.size() == 0) return; //nothing to draw
			lastRed = g.getRedComponent();
			lastGreen = g.getGreenComponent();
			lastBlue = g.getBlueComponent();
			g.setColor(red,green,blue);
			Point lastPoint = (Point) points.elementAt(0);
			Point currentPoint;
			for (int i = 1; i < points.size(); i++) {
				currentPoint = (Point)points.elementAt(i);
				g.drawLine(lastPoint.x,lastPoint.y,currentPoint.x,currentPoint.y);
				lastPoint = currentPoint;
			}
			g.setColor(lastRed,lastGreen,lastBlue);
		} //draw()
		/**
		 * Pencil shapes are never previewed at the cursor, so this does nothing.
		 */
		public void drawAt(Graphics g,int posX,int posY) {}

		public int pointCount() {
			return points.size();
		}

		public boolean isMovable() {
			return false;
		}
} // end PencilTool
