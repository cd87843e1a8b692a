/*
 * A timer task that sets two lighting regions to white while isOn is true and to black otherwise,
 * each time it runs. The constructor sets region 1 to white and keeps regions 2 and 4 for run to
 * update.
 */
package paint;

import com.motorola.funlight.FunLight;
import com.motorola.funlight.Region;

import java.util.TimerTask;

public class FunlightsTask extends TimerTask
{
  Region circle;
  Region keys;
  boolean isOn;
  public FunlightsTask()
  {
    //---------------------------
    // Подготовка фоновой подсветки ------
    FunLight.getRegion(1).setColor(0xffffff);
    FunLight.getControl();
    keys = FunLight.getRegion(2);
    circle = FunLight.getRegion(4);
    //-----------------------------------------
  }
  public void run()
  {
    if (isOn)
    {
      keys.setColor(0xffffff);
      circle.setColor(0xffffff);
    }
    else
    {
      keys.setColor(0x000000);
      circle.setColor(0x000000);
    }
  }

}
