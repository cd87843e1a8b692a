/*
 * A straight line shape. Built from one point, it is a preview drawn in grey whose end follows the
 * cursor through drawPreview. set2, or the seven-argument constructor, fixes the end point, and
 * after that the line is drawn in its own colour.
 */
package paint;

import javax.microedition.lcdui.Graphics;

public class Line extends Shape
{
  private boolean finished = false;

  public Line(int _x1,int _y1,int _r,int _g,int _b)
  {
    super(DMain.TOOL_LINE);
    x1 = _x1;
    y1 = _y1;
    r = _r;
    g = _g;
    b = _b;
  }
  public Line(int _x1,int _y1,int _x2,int _y2,int _r,int _g,int _b)
  {
    this(_x1,_y1,_r,_g,_b);
    x2 = _x2;
    y2 = _y2;
    finished = true;
  }
  public void draw(Graphics gr)
  {
    // The current colour is saved here and restored after drawing, so drawing a line does not
    // change the colour for later drawing.
    int lr = gr.getRedComponent();
    int lg = gr.getGreenComponent();
    int lb = gr.getBlueComponent();
    if (!isPreviewed()) gr.setColor(r, g, b);
    else gr.setColor(0xc0,0xc0,0xc0);
    gr.drawLine(x1,y1,x2,y2);                     
    gr.setColor(lr,lg,lb);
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
