/*
 * A freehand shape made of points added in order. draw joins each point to the next with a line in
 * the shape's colour and then restores the previous colour. It has no preview: drawPreview does
 * nothing and isPreviewed is always false.
 */
package paint;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Pencil extends Shape
{
  private Vector points = new Vector();
  static int index = -1;
  public Pencil(int _r,int _g,int _b)
  {
    super(DMain.TOOL_PENCIL);
    r = _r;
    g = _g;
    b= _b;
  }
  public void AddPoint(int x,int y)
  {
    points.addElement(new Point(x, y));
  }
  public Point GetPoint(int index)
  {
    return (Point)points.elementAt(index);
  }
  public void draw(Graphics gr)
  {
    // With no points nothing is drawn and the colour is left alone.
    if (points.size()==0) return;
    int lr = gr.getRedComponent();
    int lg = gr.getGreenComponent();
    int lb = gr.getBlueComponent();
    gr.setColor(r, g, b);
    Point fpoint = (Point) points.elementAt(0);
    // The loop starts at the second point, so a single point draws nothing, and three points draw
    // two segments.
    for (int i = 1; i < points.size(); i++)
    {
      Point epoint = (Point) points.elementAt(i);
      gr.drawLine(fpoint.X, fpoint.Y, epoint.X, epoint.Y);
      fpoint = epoint;
    }
    gr.setColor(lr,lg,lb);
  }
  public void drawPreview(Graphics g,int tx2,int ty2)
  {
  }
  public int getPointCount()
  {
    return points.size();
  }
  public boolean isPreviewed()
  {
    return false;
  }
  public class Point
  {
    int X;
    int Y;
    public Point(int x,int y)
    {
      X = x;
      Y = y;
    }
  }
}
