/*
 * Text-entry screen for the text tool. OK adds a Text shape with the canvas's current colour and
 * cursor to DMain.inst.shapes and returns to the canvas. Exit returns without adding anything.
 */
package paint;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class DGetString extends TextBox implements CommandListener {

	public DGetString() {
		super("Введите текст", "", 50, TextField.ANY);
		jbInit();
	}
	public void commandAction(Command command, Displayable displayable) {
		if(command.getCommandType()==Command.EXIT)
		{
			// No text waits to be placed.
			DMain.inst.needConf = false;
			CMain.display.setCurrent(DMain.inst);
		}
		else
		{
			Text txt = new Text(this.getString(),DMain.inst.R,DMain.inst.G,DMain.inst.B,DMain.inst.x,DMain.inst.y);
			// needConf is still true here, so DMain's next select takes this last shape and moves
			// it to the cursor.
			DMain.inst.shapes.addElement(txt);

			CMain.display.setCurrent(DMain.inst);
		}
	}
	private void jbInit() {
	this.setCommandListener(this);
		this.addCommand(new Command("Выход",Command.EXIT, 1));
		this.addCommand(new Command("OK",Command.OK, 1));
	}
}
