/*
 * A form for editing the small and big cursor steps. On OK both fields are parsed and stored in
 * DMain.inst.sm_step and b_step, and the drawing screen is shown again. Exit returns without
 * storing anything.
 */
package paint;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class DSettings extends Form implements CommandListener
{
  TextField txtSStep;
  TextField txtBStep;
  TextField txtGridSize;
  /**
   * sstep and bstep fill the fields with the current steps as decimal text.
   */
  public DSettings(int sstep,int bstep)
  {
    super("Настройки");
    this.setCommandListener(this);
    this.addCommand(new Command("Выход",Command.EXIT,1));
    this.addCommand(new Command("OK",Command.OK,2));
    // Each field is NUMERIC and holds at most three characters, which limits how large a step can
    // be entered.
    txtSStep = new TextField("Малый шаг курсора",Integer.toString(sstep),3,TextField.NUMERIC);
    txtBStep = new TextField("Большой шаг курсора",Integer.toString(bstep),3,TextField.NUMERIC);
    txtGridSize = new TextField("Шаг сетки","5",3,TextField.NUMERIC);
    this.append(txtSStep);
    this.append(txtBStep);
    this.append(txtGridSize);
  }
  public void commandAction(Command command, Displayable displayable)
  {
    //---------------------------------------------------------
    // Ответ на сообщение(Command) - перейти обратно в рисование
    //---------------------------------------------------------
    if (command.getCommandType()==Command.EXIT)
    {
      CMain.display.setCurrent(DMain.inst);
    }
    else //OK
    {
      // Both fields must hold a number. An empty field shows an alert over the form, and neither
      // step is stored.
      int ss, bs;
      try
      {
        ss = Integer.parseInt(txtSStep.getString());
        bs = Integer.parseInt(txtBStep.getString());
      }
      catch (NumberFormatException ex)
      {
        DMain.ShowAlert("Error", ex.getMessage());
        return;
      }
      DMain.inst.sm_step = ss;
      DMain.inst.b_step = bs;
      CMain.display.setCurrent(DMain.inst);
    }
    //---------------------------------------------------------

  }
}
