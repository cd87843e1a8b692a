/*
 * Rectangle outline shape. Until it is sized by setSize or the seven-argument constructor, it
 * draws in grey and drawAt resizes it on each draw. After that it draws in its own colour.
 */
package paint;

import javax.microedition.lcdui.Graphics;

public class RectShape extends Shape
{
	public RectShape(int x,int y,int r, int g, int b)
	{
		super(PaintCanvas.rectToolType);
		this.posX = x;
		this.posY = y;
		this.red = r;
		this.green = g;
		this.blue = b;
	}
	public RectShape(int x,int y,int w,int h,int r, int g, int b)
	{
		this(x,y,r,g,b);
		width = w; height = h; sized = true;
	}
	public void setSize(int w,int h)
	{
		this.width = w;
		this.height = h;
		sized = true;
	}
	public void draw(Graphics g)
	{
		// Saves and then restores the Graphics colour, so later drawing is unaffected.
		int r=g.getRedComponent(),gr=g.getGreenComponent(),b=g.getBlueComponent();
		if(isMovable())
			g.setColor(192,192,192);
		else
			g.setColor(this.red,this.green,this.blue);
		g.drawRect(posX,posY,width,height);
		g.setColor(r,gr,b);
	}
	public void drawAt(Graphics g, int x, int y)
	{
		if(isMovable())
		{
			// The x and y arguments become the width and height, not a new position.
			this.width = x;
			this.height = y;
		}
		draw(g);
	}
	private boolean sized;
	public boolean isMovable()
	{
		return !sized;
	}
}
