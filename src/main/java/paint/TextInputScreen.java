/*
 * Text box of up to 50 characters. Exit returns to the canvas; any other command builds a TextTool
 * at the canvas cursor in the current colour, adds it to the element list, draws it into the
 * buffer and returns.
 */
package paint;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class TextInputScreen extends TextBox implements CommandListener {

	public TextInputScreen() {
		super("Enter text", "",50,TextField.ANY);
		setupCommands();
	}

	public void commandAction(Command cmd, Displayable disp) {
			if (cmd.getCommandType() == Command.EXIT)
			{
				CMain.display.setCurrent(PaintCanvas.instance);
			}
			else {
				// OK places the text even when it is empty.
				TextTool textTool = new TextTool(getString(),PaintCanvas.instance.redValue,PaintCanvas.instance.greenValue,PaintCanvas.instance.blueValue,
					PaintCanvas.instance.cursorX,PaintCanvas.instance.cursorY);
				PaintCanvas.instance.elements.addElement(textTool);
				textTool.draw(PaintCanvas.instance.drawBuffer.getGraphics());
				CMain.display.setCurrent(PaintCanvas.instance);
			}
	}

	private void setupCommands(){
		setCommandListener(this);
		addCommand(new Command("Exit", Command.EXIT, 1));
		addCommand(new Command("OK",Command.OK,1));
	}
} // TextInputScreen class
