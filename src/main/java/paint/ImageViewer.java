/*
 * Keeps a current menu taken from a MenuLoader tree, its bar image and a selected submenu index.
 * load switches menus, and handleKey moves the selection or opens the selected submenu. paint
 * draws the bar along the bottom of the canvas buffer area. load and handleKey return false only
 * when a new menu was loaded.
 */
package paint;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageViewer
{
	MenuLoader tree = new MenuLoader();
	MenuItem current;
	private Image image;
	private static short barHeight = 16;
	private boolean visible;
	private short selected;

	public ImageViewer()
	{
		// If "root" isn't found, current stays null.
		load("root");
	}

	public boolean load(String menuName)
	{
		// On a null, empty or unknown name the current menu and selection stay as they were.
		if (menuName == null || menuName == "")
			return true;

		MenuItem newItem = tree.findItem(menuName);
		if (newItem == null)
			return true;

		current = newItem;
		try
		{
			// An IOException is only printed, so the previous menu's image stays in place.
			image = Image.createImage("/osm/" + current.getImage());
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		selected = 0;
		return false;
	}

	public String getCurrentName()
	{
		return current.getName();
	}

	public boolean isCursorVisible()
	{
		return visible;
	}

	public short getSelected()
	{
		return selected;
	}

	/**
	 * Keys are ignored unless the cursor is visible. 4 and 6 move the selection with wrap-around,
	 * and 5 or -10 opens the selected submenu and returns load's result.
	 */
	public boolean handleKey(int keyNum)
	{
		if (visible == false)
			return true;

		int itemCount = current.getSubmenuCount();
		switch (keyNum)
		{
			case Canvas.KEY_NUM4:
				selected--;

				// With 3 submenus, pressing 4 at index 0 gives -1, which wraps to 2.
				if (selected < 0)
					selected = (short) (current.getSubmenuCount() - 1);

				setSelected(selected);
				break;
			case Canvas.KEY_NUM6:
				selected++;

				// Pressing 6 on the last submenu wraps back to 0.
				if (selected >= itemCount)
					selected = 0;

				setSelected(selected);
				break;
			case Canvas.KEY_NUM5:
			case -10:
				System.out.println("Selected: " + Integer.toString(selected));
				return load(current.getSubmenu(selected));

		}

		return true;
	}

	public void paint(Graphics g)
	{
		if(image == null)
			return;
		int top = PaintCanvas.bufferHeight-barHeight;
		g.drawImage(image, 0, top, 0);
		// When the image is narrower than the canvas, the rest of the bar is filled light blue
		// with a two-pixel black top line.
		if(image.getWidth()<PaintCanvas.canvasWidth)
		{
			g.setColor(165,205,247);
			g.fillRect(image.getWidth(),top,PaintCanvas.canvasWidth-image.getWidth(),barHeight);
			g.setColor(0,0,0);
			g.drawLine(image.getWidth(),top,PaintCanvas.canvasWidth,top);
			g.drawLine(image.getWidth(),top+1,PaintCanvas.canvasWidth,top+1);
		}
		g.setColor(174,174,174);
		int count = current.getSubmenuCount();
		// The selected submenu is underlined by a 116/count-wide segment. With 4 submenus the step
		// is 29, so selection 2 covers x 58 to 87.
		int step = 116/count;
		g.drawLine(selected*step,top,step+selected*step,top);
		g.drawLine(selected*step,top+1,step+selected*step,top+1);
		// A two-pixel black strip at the right edge shows that the cursor is visible.
		if(visible)
		{
			g.setColor(0,0,0);
			g.fillRect(PaintCanvas.canvasWidth-2, top, 2, barHeight);
		}
	}
	
	public void setCursorVisible(boolean b)
	{
		this.visible = b;
	}

	public void setSelected(short newSel)
	{
		this.selected = newSel;
	}
}
