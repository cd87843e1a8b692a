/*
 * Shows three numeric fields, at most three characters each, filled with the given red, green and
 * blue values. OK writes the parsed and clamped values into the colour fields of the shared
 * PaintCanvas instance and returns the display to that canvas.
 */
package paint;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class ColorForm extends Form implements CommandListener
{
	/**
	 * Set on the first successful OK and never cleared, so isConfirmed tells whether any OK on
	 * this form got past parsing.
	 */
	private boolean confirmed;
	TextField redField;
	TextField greenField;
	TextField blueField;
	public ColorForm(int r, int g, int b)
	{
		super("Color");
		redField = new TextField("Red", Integer.toString(r), 3, TextField.NUMERIC);
		greenField = new TextField("Green", Integer.toString(g), 3, TextField.NUMERIC);
		blueField = new TextField("Blue", Integer.toString(b), 3, TextField.NUMERIC);
		setCommandListener(this);
		addCommand(new Command("Cancel", Command.EXIT, 1));
		addCommand(new Command("OK", Command.OK, 1));
		append(redField);
		append(greenField);
		append(blueField);
	}

	/**
	 * Cancel returns without changing the colour. OK parses each field, clamps it to 0..255 and
	 * stores it on the canvas; an empty field shows an alert over the form before anything is
	 * stored.
	 */
	public void commandAction(Command c, Displayable d)
	{
		if (c.getCommandType() == Command.EXIT)
			CMain.display.setCurrent(PaintCanvas.instance);
		else
		{
			// All three fields are parsed before anything is stored, so a failure in the blue
			// field leaves the canvas colour unchanged.
			int r, g, b;
			try
			{
				r = Integer.parseInt(redField.getString());
				g = Integer.parseInt(greenField.getString());
				b = Integer.parseInt(blueField.getString());
			}
			catch (NumberFormatException e)
			{
				PaintCanvas.showAlert("Error", e.getMessage());
				return;
			}
			confirmed = true;
			// A three-character numeric field can hold -99 to 999, so both ends need clamping: 300
			// becomes 255 and -7 becomes 0.
			if(r>255) r = 255;
			if(g>255) g = 255;
			if(b>255) b = 255;
			if(r<0) r = 0;
			if(g<0) g = 0;
			if(b<0) b = 0;
			PaintCanvas.instance.redValue = r;
			PaintCanvas.instance.greenValue = g;
			PaintCanvas.instance.blueValue = b;
			
			CMain.display.setCurrent(PaintCanvas.instance);
		}
	}

	public boolean isConfirmed()
	{
		return confirmed;
	}
}
