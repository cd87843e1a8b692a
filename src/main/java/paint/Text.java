/*
 * A text shape drawn in a small, plain, proportional font at (x1, y1), in its own colour.
 * drawPreview moves the text to the cursor and draws it in grey, then puts the colour components
 * back; the position stays moved.
 */
package paint;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Text extends Shape
{
  String content;
  Font fnt;
  
  public Text(String cont,int _r,int _g,int _b,int _x,int _y)
  {
    super(DMain.TOOL_TEXT);
    content = cont;
    r = _r;
    g = _g;
    b=_b;
    this.x1 = _x;
    this.y1=_y;
    fnt = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  }
  public void draw(Graphics gr)
  {
    // Unlike the other shapes, draw leaves the graphics colour and font set to this text's values.
    gr.setColor(r,g,b);
    gr.setFont(fnt);
    gr.drawString(content,this.x1,this.y1,0);
  }
  public void drawPreview(Graphics gr,int tx2,int ty2)
  {
    int tr=r;
    int tg=g;
    int tb=b;
    // The grey is set only for this call; the saved components are restored after drawing.
    r=0xc0;g=0xc0;b=0xc0;
    x1=tx2;
    y1=ty2;
    draw(gr);
    r=tr;
    g=tg;
    b=tb;
  }
  public boolean isPreviewed()
  {
    return false;
  }
}
