/*
 * Lists the files in a fixed picture folder whose names end with the given filter, and lets the
 * user go back to drawing, open the selected file or delete it. The constructor registers the
 * commands and then fills the list through LoadList. A delete rebuilds the list the same way. When
 * pnt is true, opening passes the name to DMain.inst.LoadFile. Otherwise it shows a DImagePrev of
 * the file, and exiting also clears DMain.inst.needConf.
 */
package paint;

import com.motorola.io.FileConnection;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class DOpenFile extends List implements CommandListener
{

  String filt;
  boolean pnt;

  public DOpenFile(String filter, boolean _pnt)
  {
    super("Открыть " + filter, List.IMPLICIT);
    filt = filter;
    pnt = _pnt;
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      LoadList();
    }
    catch (IOException ex)
    {
      DMain.ShowAlert("Error - LoadList", ex.getMessage());
    }
  }

  void LoadList() throws IOException
  {
    // The list is cleared first so that a reload after a delete does not add every entry a second
    // time.
    deleteAll();
    String root = "file:///a/mobile/picture/";
    FileConnection fc = (FileConnection) Connector.open(root);
    // A missing folder leaves the list empty instead of raising an error.
    if (!fc.exists())
    {
      fc.close();
      return;
    }
    String[] files = fc.list();
    for (int i = 0; i < files.length; i++)
    {
      // This is a case-sensitive suffix match, so the filter ".jpg" keeps "a.jpg" but not "a.JPG".
      if (files[i].endsWith(filt))
      {
        append(getFileName(files[i]), null);
      }
    }
    fc.close();
  }

  public void commandAction(Command command, Displayable displayable)
  {
    //---------------------------------------------------------
    // Ответ на сообщение(Command) - перейти обратно в рисование
    //---------------------------------------------------------
    if (command.getCommandType() == Command.EXIT)
    {
      // Leaving the image list leaves no image waiting to be placed.
      if (!pnt) DMain.inst.needConf = false;
      CMain.display.setCurrent(DMain.inst);
    }
    // An empty list has no file to open or delete.
    else if (this.getSelectedIndex() < 0) return;
    else if (command.getCommandType() == Command.OK || command == List.SELECT_COMMAND)
    {
      if (pnt) 
      {
        DMain.inst.LoadFile(this.getString(this.getSelectedIndex()));
      }
      else
      {
        try
        {
          CMain.display.setCurrent(new DImagePrev("file:///a/mobile/picture/" + this.getString(this.getSelectedIndex())));
        }
        catch (IOException ex)
        {
          DMain.ShowAlert("Error - DImagePrev", ex.getMessage());
        }
      }
      return;
    }
    else // Удалить
    {
      String file = "file:///a/mobile/picture/" + this.getString(this.getSelectedIndex());
      try
      {
        DMain.inst.DeleteFile(file);
        // The list is rebuilt so the deleted file disappears.
        LoadList();
      }
      catch (IOException ex)
      {
        DMain.ShowAlert("Error - LoadList", ex.getMessage());
      }

    }
    //---------------------------------------------------------
  }

  String getFileName(String fullPath)
  {
    // With no '/', lastIndexOf returns -1 and the whole name is kept; "x/y.png" gives "y.png".
    int lind = fullPath.lastIndexOf('/');
    return fullPath.substring(lind + 1, fullPath.length());
  }

  private void jbInit() throws Exception
  {
    this.setCommandListener(this);
    this.addCommand(new Command("Выход", Command.EXIT, 1));
    this.addCommand(new Command("OK", Command.OK, 1));
    // This ITEM command matches neither EXIT nor OK, so commandAction handles it in its final
    // branch, which deletes the file.
    this.addCommand(new Command("Удалить",Command.ITEM,2));
  }

}
