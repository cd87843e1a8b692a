/*
 * An ellipse given by two corners of its bounding box. Built from one point, it is a preview drawn
 * in grey whose second corner follows the cursor through drawPreview. set2, or the full
 * constructor, fixes that corner, and after that the ellipse is drawn in its own colour.
 */
package paint;

import javax.microedition.lcdui.Graphics;

public class Ellipse extends Shape
{
  private boolean finished;

  public Ellipse(int _x1,int _y1,int _r,int _g,int _b)
  {
    super(DMain.TOOL_ELLIPSE);
    x1 = _x1;
    y1 = _y1;
    r = _r;
    g = _g;
    b = _b;
  }
  public Ellipse(int _x1,int _y1,int _x2,int _y2,int _r,int _g,int _b)
  {
    this(_x1,_y1,_r,_g,_b);
    x2 = _x2;
    y2 = _y2;
    finished = true;
  }
  public void draw(Graphics gr)
  {
    int lr = gr.getRedComponent();
    int lg = gr.getGreenComponent();
    int lb = gr.getBlueComponent();
    if (!isPreviewed()) gr.setColor(r, g, b);
    else gr.setColor(192,192,192);
    // NormalizeRect keeps the arc's width and height non-negative, whichever corner was placed
    // first.
    int[] nr = Rect.NormalizeRect(x1,y1,x2,y2);
    gr.drawArc(nr[0],nr[1],nr[2]-nr[0],nr[3]-nr[1],0,360);
    // The saved colour is restored so that later drawing is not affected.
    gr.setColor(lr, lg, lb);
  }
  public void drawPreview(Graphics gr,int tx2,int ty2)
  {
    if (isPreviewed())
    {
      x2 = tx2;
      y2 = ty2;
    }
    draw(gr);
  }
  public boolean isPreviewed()
  {
    return !finished;
  }
  public void set2(int _x2,int _y2)
  {
    x2 = _x2;
    y2 = _y2;
    finished=true;
  }
}
