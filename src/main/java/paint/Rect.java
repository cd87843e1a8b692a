/*
 * A rectangle given by two opposite corners. Built from one point, it is a grey preview whose
 * second corner follows the cursor through drawPreview. set2, or the full constructor, fixes that
 * corner, and after that the rectangle is drawn in its own colour. The static NormalizeRect is
 * also used by Ellipse.
 */
package paint;

import javax.microedition.lcdui.Graphics;

public class Rect extends Shape
{
  private boolean finished;

  public Rect(int _x1,int _y1,int _r,int _g,int _b)
  {
    super(DMain.TOOL_RECT);
    x1 = _x1;
    y1 = _y1;
    r = _r;
    g = _g;
    b = _b;
  }
  public Rect(int _x1,int _y1,int _x2,int _y2,int _r,int _g,int _b)
  {
    this(_x1,_y1,_r,_g,_b);
    x2 = _x2;
    y2 = _y2;
    finished = true;
  }

  /**
   * Returns top-left then bottom-right, so (10,40,30,5) gives {10,5,30,40} and (30,5,10,5) gives
   * {10,5,30,5}.
   */
  public static int[] NormalizeRect(int _x1, int _y1, int _x2, int _y2) {
    if (_x1>_x2 && _y1<=_y2) return new int[] { _x2, _y1, _x1, _y2 };
    if (_x1<=_x2 && _y1>_y2) return new int[] { _x1, _y2, _x2, _y1 };
    if (_x1>_x2 && _y1>_y2) return new int[] { _x2, _y2, _x1, _y1 };
    return new int[] {_x1,_y1,_x2,_y2};
  }
  public void draw(Graphics gr)
  {
    int lr = gr.getRedComponent();
    int lg = gr.getGreenComponent();
    int lb = gr.getBlueComponent();
    if (!isPreviewed()) gr.setColor(r, g, b);
    else gr.setColor(192,192,192);
    int[] nr = NormalizeRect(x1,y1,x2,y2);
    // After normalising, the width and height are never negative: corners (30,40) and (10,5) give
    // a 20 by 35 rectangle at (10,5).
    gr.drawRect(nr[0],nr[1],nr[2]-nr[0],nr[3]-nr[1]);
    // The caller's colour is restored so that drawing this rectangle does not change later
    // drawing.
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
