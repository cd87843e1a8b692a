package paint;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class SaveForm extends Form implements CommandListener
{
	TextField fileNameField;
	public SaveForm()
	{
		super("Save file");
		try
		{
			initUi();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Exit returns to the canvas. OK passes the typed name, which may be empty, to SaveFile;
	 * this form doesn't switch the display itself.
	 */
	public void commandAction(Command c, Displayable d)
	{
		if (c.getCommandType() == Command.EXIT)
			CMain.display.setCurrent(DMain.inst);
		else
		{
			DMain.inst.SaveFile(fileNameField.getString());
		}
	}

	private void initUi() throws Exception
	{
		// Up to 25 characters; NON_PREDICTIVE asks the phone not to let text prediction alter the
		// name.
		fileNameField = new TextField("File name:", "", 25, TextField.NON_PREDICTIVE);
		setCommandListener(this);
		addCommand(new Command("Exit", Command.EXIT, 1));
		addCommand(new Command("OK", Command.OK, 1));

		append(fileNameField);
	}
}
