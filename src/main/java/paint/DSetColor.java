/*
 * Lets the user pick a drawing colour on three gauges. On OK it scales the values back to 0–255,
 * writes them into DMain.inst.R, G and B, and returns to the drawing screen. Exit returns without
 * changing anything. isNewColor reports whether OK has been pressed at least once.
 */
package paint;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

/**
 * Three gauges for red, green and blue, each running from 0 to maxLevel rather than 0 to 255.
 */
public class DSetColor extends Form implements CommandListener
{
  Gauge[] cmpnts = new Gauge[3];
  String[] labels;
  private boolean newcolor;
  int maxLevel = 32;

  public DSetColor(int r,int g,int b)
  {
    super("Задать цвет");
    labels = new String[]{"Красный: ", "Зеленый: ", "Синий: "};
    // The starting values are scaled down with integer division, so r = 200 gives 32 * 200 / 255 =
    // 25.
    cmpnts[0] = new Gauge(labels[0], true, maxLevel, maxLevel * r / 255);
    cmpnts[1] = new Gauge(labels[1], true, maxLevel, maxLevel * g / 255);
    cmpnts[2] = new Gauge(labels[2], true, maxLevel, maxLevel * b / 255);
    this.setCommandListener(this);
    this.addCommand(new Command("Отмена",Command.EXIT,1));
    this.addCommand(new Command("OK",Command.OK,1));
    this.append(cmpnts[0]);
    this.append(cmpnts[1]);
    this.append(cmpnts[2]);
  }

  public void commandAction(Command command, Displayable displayable)
  {
    //---------------------------------------------------------
    // Ответ на сообщение(Command) - перейти обратно в рисование
    //---------------------------------------------------------
    if (command.getCommandType() == Command.EXIT)
    {
      CMain.display.setCurrent(DMain.inst);
    }
    else
    {
      newcolor = true;
      // Scaling back up loses precision: 25 gives 25 * 255 / 32 = 199, not 200, while 32 gives
      // exactly 255.
      int R = cmpnts[0].getValue() * 255 / maxLevel;
      int G = cmpnts[1].getValue() * 255 / maxLevel;
      int B = cmpnts[2].getValue() * 255 / maxLevel;
      // These clamps keep each component within 0–255 whatever value the gauge reports.
      if (R > 255) R = 255;
      if (G > 255) G = 255;
      if (B > 255) B = 255;
      if (R < 0) R = 0;
      if (G < 0) G = 0;
      if (B < 0) B = 0;
      DMain.inst.R = R;
      DMain.inst.G = G;
      DMain.inst.B = B;
      CMain.display.setCurrent(DMain.inst);
    }
    //---------------------------------------------------------

  }

  public boolean isNewColor()
  {
    return newcolor;
  }
}
