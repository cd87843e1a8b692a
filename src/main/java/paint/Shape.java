package paint;

import javax.microedition.lcdui.Graphics;

/**
 * Base for drawn items. type holds a DMain tool constant, and each subclass gives the coordinates
 * and r,g,b their meaning.
 */
public abstract class Shape
{
  protected int type;

  protected int x1,y1,x2,y2;
  protected int r,g,b;
  // The same parts under the other version's names (PaintCanvas and its shapes).
  protected int posX,posY,width,height;
  protected int red,green,blue;
  public Shape(int _type)
  {
    type = _type;
  }
  public abstract void draw(Graphics g);
  // Each shape overrides one of drawPreview and drawAt, and one of isPreviewed and isMovable.
  public void drawPreview(Graphics g,int tx2,int ty2)
  {
    drawAt(g,tx2,ty2);
  }
  public void drawAt(Graphics g,int x,int y)
  {
    drawPreview(g,x,y);
  }
  public int getType()
  {
    return type;
  }
  public int getLayer()
  {
    return type;
  }
  public boolean isPreviewed()
  {
    return isMovable();
  }
  public boolean isMovable()
  {
    return isPreviewed();
  }
}
