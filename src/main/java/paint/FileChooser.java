package paint;

import com.motorola.io.FileConnection;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Lists files in the picture folder whose names end with fileType. When opensPicture is true the
 * chosen file opens as the picture; otherwise it goes to cropping as an image layer.
 */
public class FileChooser extends List implements CommandListener
{
	public FileChooser(String fileType, boolean opensPicture)
	{
		super("Open File", Choice.IMPLICIT);
		this.fileType = fileType;
		this.opensPicture = opensPicture;
		try
		{
			initCommands();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			refresh();
		}
		catch (IOException e)
		{
			PaintCanvas.showAlert("Error - LoadList", e.getMessage());
		}
	}

	boolean opensPicture;
	String fileType;
	
	void refresh() throws IOException
	{
		// Cleared first so a refresh after a delete doesn't duplicate entries; a missing folder
		// leaves the list empty.
		deleteAll();
		FileConnection directory = (FileConnection)Connector.open("file:///a/mobile/picture/");
		if(!directory.exists())
		{
			directory.close();
			return;
		}
		String[] files = directory.list();
		for(int i=0;i<files.length;++i)
		{
			if(files[i].endsWith(fileType))
				this.append(fileName(files[i]), null);
		}
		directory.close();
	}
	
	public void commandAction(Command c, Displayable d)
	{
		if(c.getCommandType() == Command.EXIT)
			CMain.display.setCurrent(PaintCanvas.instance);
		// An empty list has no file to open or delete.
		else if(getSelectedIndex() < 0)
			return;
		else if(c.getCommandType() == Command.OK || c == SELECT_COMMAND)
		{
			if(opensPicture)
				PaintCanvas.instance.openPicture(getString(getSelectedIndex()));
			else
			{
				try
				{
					CMain.display.setCurrent(new CropCanvas("file:///a/mobile/picture/" + getString(getSelectedIndex())));
				}
				catch(IOException e)
				{
					PaintCanvas.showAlert("Error - CropCanvas", e.getMessage());
				}
			}
		}
		else
		{
			// Only Delete reaches this branch; after deleting, the list is rebuilt, and an
			// IOException shows an alert.
			String fileName = "file:///a/mobile/picture/" + getString(getSelectedIndex());
			try
			{
				PaintCanvas.instance.deleteFile(fileName);
				refresh();
			}
			catch(IOException e)
			{
				PaintCanvas.showAlert("Error - LoadList", e.getMessage());
			}
		}
	}

	/**
	 * Keeps the text after the last '/', e.g. "a/b.jpg" gives "b.jpg"; a name without '/' comes
	 * back whole.
	 */
	String fileName(String fullFilename)
	{
		return fullFilename.substring(fullFilename.lastIndexOf('/')+1, fullFilename.length());
	}
	
	private void initCommands() throws Exception
	{
			setCommandListener(this);
			addCommand(new Command("Exit", Command.EXIT, 1));
			addCommand(new Command("OK", Command.OK, 1));
			addCommand(new Command("Delete", Command.ITEM, 2));
	}
}
