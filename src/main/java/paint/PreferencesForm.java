/*
 * Edits the small and large cursor steps of the shared PaintCanvas instance. OK parses both
 * fields, stores them and returns to the canvas, and Exit returns without storing anything.
 */
package paint;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class PreferencesForm extends Form implements CommandListener
{
	TextField smallStepField;
	TextField largeStepField;
	TextField gridStepField;
	public PreferencesForm(int smallStepSize, int largeStep)
	{
		super("Preferences");
		setCommandListener(this);
		addCommand(new Command("Exit", Command.EXIT, 1));
		addCommand(new Command("OK", Command.OK, 2));
		// The small and large step fields start with the values the caller passes in.
		smallStepField = new TextField("Small cursor step", Integer.toString(smallStepSize), 3, TextField.NUMERIC);
		largeStepField = new TextField("Large cursor step", Integer.toString(largeStep), 3, TextField.NUMERIC);
		gridStepField = new TextField("Grid step", "5", 3, TextField.NUMERIC);
		append(smallStepField);
		append(largeStepField);
		append(gridStepField);
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c.getCommandType() == Command.EXIT)
			CMain.display.setCurrent(PaintCanvas.instance);
		else
		{
			// The fields are NUMERIC with at most 3 characters, so values range from -99 to 999;
			// an empty field shows an alert over the form and applies nothing.
			int smallStepSize, largeStep;
			// Both values are parsed before either is stored, so a bad large-step field leaves the
			// small step unchanged as well.
			try
			{
				smallStepSize = Integer.parseInt(smallStepField.getString());
				largeStep = Integer.parseInt(largeStepField.getString());
			}
			catch (NumberFormatException e)
			{
				PaintCanvas.showAlert("Error", e.getMessage());
				return;
			}
			// The values are stored as parsed, with no clamping, so a step of 0 or a negative step
			// is kept.
			PaintCanvas.instance.smallStepSize = smallStepSize;
			PaintCanvas.instance.largeStep = largeStep;
			CMain.display.setCurrent(PaintCanvas.instance);
		}
	}
}
