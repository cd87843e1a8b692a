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
  public Shape(int _type)
  {
    type = _type;
  }
  public abstract void draw(Graphics g);
  public abstract void drawPreview(Graphics g,int tx2,int ty2);
  public int getType()
  {
    return type;
  }
  public abstract boolean isPreviewed();
}
