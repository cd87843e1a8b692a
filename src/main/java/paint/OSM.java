package paint;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu bar at the bottom of the screen. selind is the highlighted item, and currsel is the item
 * remembered as chosen while the current menu's header equals markedMenu.
 */
public class OSM
{
  OSMParser parser = new OSMParser();
  OSMMenuInfo curmenu;
  private Image bg;  
  private short selind;
  private boolean focus;
  short currsel;
  static short bgh_height = 16;
  String markedMenu;

  public OSM(String markedMenuName)
  {
    markedMenu = markedMenuName;
    MakeSelection("root");
  }
  /**
   * Returns false only when label names a menu that Find returns, which then becomes current. A
   * null, empty or unknown label counts as a final action: it returns true and records selind as
   * currsel inside markedMenu.
   */
  public boolean MakeSelection(String label)
  {
    if (label==null || label=="")
    {
      if (markedMenu.compareTo(curmenu.getHeader())==0) currsel = selind;
      return true;
    }
    OSMMenuInfo found = parser.Find(label);
    if (found==null)
    {
      if (markedMenu.compareTo(curmenu.getHeader())==0) currsel = selind;
      return true;
    }
    curmenu = found;
    try
    {
      // If the image fails to load, the previous bg stays in place.
      bg = Image.createImage("/osm/" + curmenu.getImagePath());
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
    // Opening a menu always starts at its first item.
    selind = 0;
    return false;
  }
  public String getCurMenu()
  {
    return curmenu.getHeader();
  }

  public boolean getFocus()
  {
    return focus;
  }
  public short getSelectedIndex()
  {
    return selind;
  }

  // false - открыто подменю
  public boolean keyPressed(int keyCode)
  {
    // Keys are ignored while unfocused, and true means no submenu was opened.
    if (!focus) return true;
    int subcnt = curmenu.getSubmenuCount();
    int newsel;
    switch (keyCode)
    {
      case Canvas.KEY_NUM4: //LEFT
        // Left wraps from the first item to the last, so with 4 items, left at 0 gives 3. Right
        // wraps from the last item to the first.
        newsel = this.getSelectedIndex() - 1;
        if (newsel < 0)
        {
          newsel = curmenu.getSubmenuCount() - 1;
        }
        setSelectedIndex((short) newsel);

        break;
      case Canvas.KEY_NUM6: //RIGHT
        newsel = this.getSelectedIndex() + 1;
        if (newsel >= subcnt)
        {
          newsel = 0;
        }
        setSelectedIndex((short) newsel);

        break;

      case Canvas.KEY_NUM5: //SELECT
      // Key code -10 is handled the same as key 5.
      case -10:
        return this.MakeSelection(this.curmenu.getAction(selind));
    }
    return true;
  }

  public void paint(Graphics g)
  {
    if (bg == null) return;
    // The bar takes the bottom bgh_height rows of the screen, 16 by default.
    int ypos = DMain.height - bgh_height;
    g.drawImage(bg, 0, ypos, 0);
    // если картинка не полная длина экрана - следует дорисовать
    if (bg.getWidth() < DMain.width)
    {
      g.setColor(165, 205, 247);
      g.fillRect(bg.getWidth(), ypos, DMain.width - bg.getWidth(), bgh_height);
      g.setColor(0, 0, 0);
      g.drawLine(bg.getWidth(), ypos, DMain.width, ypos);
      g.drawLine(bg.getWidth(), ypos + 1, DMain.width, ypos + 1);
    }
    //Рисуем текущий пункт
    g.setColor(174, 174, 174);
    // 116 pixels are split evenly among the items, so 4 items give 29 each and item 2 spans
    // 58..87. The item count must be non-zero.
    int selwidth = 116 / curmenu.getSubmenuCount();
    g.drawLine(selind*selwidth,ypos,selwidth+selind*selwidth,ypos);
    g.drawLine(selind*selwidth,ypos+1,selwidth+selind*selwidth,ypos+1);
    // ----- рисуем меню, в которое включены и чем заняты = глобальный указатель на менюшку
    if (currsel >= 0 && markedMenu.compareTo(curmenu.getHeader())==0)
    {
      g.setColor(246,142,85);
      int oldss = g.getStrokeStyle();
      g.setStrokeStyle(Graphics.DOTTED);
      g.drawLine(currsel*selwidth,ypos,selwidth+currsel*selwidth,ypos);
      g.drawLine(currsel*selwidth,ypos+1,selwidth+currsel*selwidth,ypos+1);
      g.setStrokeStyle(oldss);      
    }

    if (focus)
    {
      g.setColor(0, 0, 0);
      // A two-pixel black strip at the right edge marks focus.
      g.fillRect(DMain.width - 2, ypos, 2, bgh_height);
    }
  }

  public void setFocus(boolean value)
  {
    this.focus = value;
  }

  public void setSelectedIndex(short index)
  {
    this.selind = index;
  }

}
