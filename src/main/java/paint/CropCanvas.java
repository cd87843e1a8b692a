/*
 * Lets the user pick a rectangle on a JPEG file scaled to 128x96 and turns it into an image layer
 * on the paint canvas. The constructor reads the whole file and scales it. Keys move one corner at
 * a time, and 5 switches between the top-left and bottom-right corners. paint redraws the image, a
 * cursor on the active corner, the rectangle and its labels. "next" creates an ImageLayer from the
 * path, the crop origin and size, and the paint canvas cursor position, loads it and returns to
 * the canvas.
 */
package paint;

import com.motorola.extensions.ScalableJPGImage;
import com.motorola.io.FileConnection;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CropCanvas extends Canvas implements CommandListener {
	

	public CropCanvas(String path) throws IOException
	{
		this.path = path;
		FileConnection file = null;
		DataInputStream data = null;
		// A file that can't be read throws out of the constructor.
		try
		{
			cursor = Image.createImage("/cursor.png");
			file = (FileConnection)Connector.open(this.path);
			data = file.openDataInputStream();
			// The buffer is sized from the reported file size and filled completely, so the whole
			// JPEG is in memory before scaling.
			byte[] arr = new byte[(int)file.fileSize()];
			data.readFully(arr);
			background = ScalableJPGImage.createImage(arr, 0, arr.length, 128, 96).getImage();
		}
		finally
		{
			if (data != null) data.close();
			if (file != null) file.close();
		}
		halfCursor = cursor.getWidth()/2;
		// left and top hold where the cursor image is drawn, halfCursor before the corner they
		// mark, so -halfCursor puts the corner at 0,0. right and bottom hold the corner itself and
		// start at the full image size.
		top = left = -halfCursor;
		bottom = imageHeight = background.getHeight();
		right = imageWidth = background.getWidth();
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		setCommandListener(this);
		addCommand(new Command("exit",Command.EXIT,1));
		addCommand(new Command("next",Command.OK,1));
	}
	int halfCursor;
	Font font;
	String path;
	int left;
	int top;
	int right;
	int bottom;
	int imageWidth;
	int imageHeight;
	boolean editingTopLeft = true;
	Image cursor;
	Image background;
	public void commandAction(Command c, Displayable d)
	{
		if(c.getCommandType() == Command.EXIT)
			CMain.display.setCurrent(PaintCanvas.instance);
		else
		{
			// Origin is (left+halfCursor, top+halfCursor) and size is right and bottom minus that
			// origin. With a 16-pixel-wide cursor (halfCursor 8), left=-8 and right=128 give
			// origin x 0 and width 128.
			PaintCanvas.instance.elements.addElement(new ImageLayer(path, right - (left+halfCursor), bottom - (top+halfCursor),
					PaintCanvas.instance.cursorX, PaintCanvas.instance.cursorY, left + halfCursor, top + halfCursor));
				((ImageLayer)PaintCanvas.instance.elements.lastElement()).load();
			CMain.display.setCurrent(PaintCanvas.instance);
		}
	}

	protected void keyPressed(int keyCode)
	{
		int smallStepSize = PaintCanvas.instance.smallStepSize;
		switch (keyCode)
		{
			case KEY_NUM2: //up
				if (editingTopLeft)
				{
					top -= smallStepSize;
					// The top-left corner can't move above row 0.
					if(top+halfCursor < 0) top = -halfCursor;
				}
				else
				{
					bottom -= smallStepSize;
					// The bottom-right corner stops at the top-left one, at top+halfCursor.
					if(bottom < top+halfCursor) bottom = top+halfCursor;
				}
				break;
			case KEY_NUM4:
				if (editingTopLeft)
				{
					left -= 5;
					if(left+halfCursor < 0) left = -halfCursor;
				}
				else
				{
					right -= 5;
					if(right < left+halfCursor) right = left+halfCursor;
				}
				break;
			case KEY_NUM5:
				editingTopLeft = !editingTopLeft;
				break;
			case KEY_NUM6:
				if (editingTopLeft)
				{
					left += smallStepSize;
					// The top-left corner stops at the right edge, so the width never goes
					// negative.
					if(left+halfCursor > right) left = right - halfCursor;
				}
				else
				{
					right += 5;
					// The bottom-right corner stays inside the scaled image.
					if(right > imageWidth) right = imageWidth;
				}
				break;
			case KEY_NUM8:
				if (editingTopLeft)
				{
					top += smallStepSize;
					if(top+halfCursor > bottom) top = bottom - halfCursor;
				}
				else
				{
					bottom += 5;
					if(bottom > imageHeight) bottom = imageHeight;
				}
				break;
		}
		// Repaints after every key, including keys the switch ignores.
		this.repaint();
	}
	protected void paint(Graphics g)
	{
		g.setColor(0x00ffffff);
		// Clears to white first, because the scaled picture can be smaller than the drawing area.
		g.fillRect(0,0,PaintCanvas.canvasWidth,PaintCanvas.bufferHeight);
		g.drawImage(background, 0, 0, 0);
		// Either way the cursor's centre lands on the active corner.
		if (editingTopLeft)
			g.drawImage(cursor, left, top, 0);
		else
			g.drawImage(cursor, right - halfCursor, bottom - halfCursor, 0);
		g.setFont(font);
		// The first label gives the crop origin and the second the crop size, both as AxB.
		String leftT = Integer.toString(left+halfCursor)+"x"+Integer.toString(top+halfCursor);
		String rightB = Integer.toString(right - (left+halfCursor))+"x"+Integer.toString(bottom - (top+halfCursor));
		int x=0,y=0;
		int brw = font.stringWidth(rightB);
		int tlw = font.stringWidth(leftT);
		// put the size label below the position label when both don't fit on one line
		if(tlw+4+brw+left+1+halfCursor > PaintCanvas.canvasWidth) y=font.getHeight();
		else x=tlw+4;

		// The colour is still the white set above, so each label is drawn one pixel down and right
		// in white, then in black at its place, which keeps the text readable over the picture.
		g.drawString(leftT, left + 1 + halfCursor, top + 1 + halfCursor, 0);
		g.drawString(rightB, left + 1 + halfCursor + x, top + 1 + halfCursor + y, 0);
			g.setColor(0);
		g.drawString(leftT, left + halfCursor, top + halfCursor, 0);
		g.drawString(rightB, left + halfCursor + x, top + halfCursor + y, 0);

		g.setColor(0xc0c0c0);
		// The outline uses the same origin and size that commandAction passes to ImageLayer.
		g.drawRect(left + halfCursor, top + halfCursor, right - (left+halfCursor), bottom - (top + halfCursor));
	}
	
}
