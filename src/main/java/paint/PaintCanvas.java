/*
 * Full-screen drawing canvas that keeps every shape in the elements vector and also renders
 * finished shapes into an off-screen image, drawBuffer, which paint copies to the screen. Each key
 * goes first to the ImageViewer menu, then either triggers a menu action or moves a cursor and
 * applies the current tool. Two-point tools take one press to start a shape and another to finish
 * it, with shapeStarted marking the shape in progress. Pictures are saved as a flat binary record
 * list in a fixed pictures directory and loaded back into elements, after which paint rebuilds
 * drawBuffer from them.
 */
package paint;

import com.motorola.io.FileConnection;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PaintCanvas extends Canvas {
	
	/**
	 * Tool type codes, also written as the first byte of each saved record, so changing them
	 * changes how existing picture files are read back.
	 */
	static int noneToolType = 0;
	static int pencilToolType = 1;
	static int lineToolType = 2;
	static int rectToolType = 3;
	static int ellipseToolType = 4;
	static int textToolType = 5;
	static int imageToolType = 6;
	int currentTool;
	String errorMessage;
	static int canvasWidth;
	static int bufferHeight;
	Image drawBuffer; //buffer used for double buffering
	int cursorX,cursorY;//coordinates of the drawing cursor
	Image cursorImage;
	/**
	 * Set by the constructor; TextInputScreen and openPicture reach the canvas state through it.
	 */
	static PaintCanvas instance = null;
	static String localeSuffix = "_en";
	//for two-point tools (such as line)
	boolean shapeStarted;
	ImageViewer menu;
	int redValue, greenValue, blueValue;
	/**
	 * menuVisible decides whether the menu is painted, inMenu whether keys drive the menu or the
	 * cursor; key 0 can make them differ.
	 */
	boolean inMenu, menuVisible;//if true,menu responds (instead of the drawing)
	Vector elements;
	/**
	 * Cursor steps in pixels for the digit keys; stepSmall picks which one, and clearDrawing
	 * resets them to 5 and 10.
	 */
	int smallStepSize,largeStep;
	boolean stepSmall = true; //true - by pressing numbers move drawing mouse cursor by smallStepSize
	private int extraHeight = 20;

	public PaintCanvas () {
		smallStepSize = 5;
		largeStep = 10;
		instance = this;
		//show full screen
		setFullScreenMode(true);
		canvasWidth = this.getWidth();
		// The buffer, and the cursor's vertical range, reach extraHeight (20) pixels below the
		// visible screen.
		bufferHeight = this.getHeight() + extraHeight;
		drawBuffer = Image.createImage(canvasWidth,bufferHeight);
		elements = new Vector();

		try { cursorImage = Image.createImage("/cursor.png"); }
		catch (IOException e) {}

		menu = new ImageViewer();
		menuVisible = true;
		inMenu = true;
		menu.setCursorVisible(inMenu);
		currentTool = pencilToolType;
	}
	public void deleteFile(String path) {
		try {
			FileConnection fc;
			fc = (FileConnection) Connector.open(path);
			fc.delete();
			fc.close();
		} catch (IOException e) {}
	} //deleteFile()

	/**
	 * Reads the records written by writeFile: 8 unsigned bytes (type, x, width, y, height, red,
	 * green, blue), then data specific to the type, counting consumed bytes against the file size
	 * to know when to stop. With replaceCurrent false the loaded shapes are appended to the
	 * current drawing.
	 */
	public void loadPicture(String name,boolean replaceCurrent) {
		FileConnection fc = null;
		DataInputStream dis = null;
		String picturesDir = "/a/mobile/picture/";
		try {
			fc = (FileConnection) Connector.open("file://" + picturesDir + name);
			dis = fc.openDataInputStream();
			int fileSize = (int) fc.fileSize();
			int bytesRead = 0;
			// Clearing happens only after the file has been opened and sized, so a failure to open
			// leaves the current drawing as it was.
			if (replaceCurrent) clearDrawing();
			while (bytesRead < fileSize) { 
				// Each value is read unsigned, so it lies in 0 to 255.
				int layer = dis.readUnsignedByte();//shape type (tool type)
				int posX = dis.readUnsignedByte();
				int sizeX = dis.readUnsignedByte();
				int posY = dis.readUnsignedByte();
				int sizeY = dis.readUnsignedByte();
				int red = dis.readUnsignedByte();
				int green = dis.readUnsignedByte();
				int blue = dis.readUnsignedByte();
				// A rectangle record is exactly these 8 bytes; a pencil with 3 points adds 2 + 3 *
				// 2 = 8 more, 16 in total.
				bytesRead += 8;
				//collect shapes
				if (layer == ellipseToolType) elements.addElement(new OvalShape(posX,posY,sizeX,sizeY,red,green,blue));
				else if (layer == lineToolType) elements.addElement(new LineTool(posX,posY,sizeX,sizeY,red,green,blue));
				else if (layer == pencilToolType)elements.addElement(new PencilTool(red,green,blue));
				else if (layer == rectToolType) elements.addElement(new RectShape(posX,posY,sizeX,sizeY,red,green,blue));
				else if (layer == textToolType)elements.addElement(new TextTool("",red,green,blue,posX,posY));
				// The pencil was appended just above, so lastElement is the one receiving these
				// points.
				if (layer == pencilToolType){
					//pencil points
					int pointCount = dis.readUnsignedShort();
					bytesRead += 2;
					for (int i = 0; i < pointCount; i++) {
						int x = dis.readUnsignedByte();
						int y = dis.readUnsignedByte();
						bytesRead += 2;
						((PencilTool)elements.lastElement()).addPoint(x,y);
					}
				}
				else if (layer == textToolType) {
					String text = dis.readUTF();
					((TextTool)elements.lastElement()).text = text;
					// Adds the 2-byte UTF length prefix plus the text's UTF-8 bytes.
					bytesRead += text.getBytes("UTF-8").length + 2;
				}
				else if (layer == imageToolType) {
					int width = dis.readUnsignedShort();
					int height = dis.readUnsignedShort();
					String path = dis.readUTF();
					// Image records add two shorts (4 bytes, written from cropWidth and
					// cropHeight) and the path with its 2-byte length prefix, e.g. a 5-byte path
					// adds 4 + 5 + 2 = 11 bytes. Unlike other types, this layer is added only
					// after its data is read and load has been called.
					bytesRead += 4 + path.getBytes("UTF-8").length + 2;
					ImageLayer newImgLayer = new ImageLayer(path,width,height,posX,posY,sizeX,sizeY);
					newImgLayer.load();
					elements.addElement(newImgLayer);
				}
			} //while (not all file data was read)
		} catch (IOException e) {
			// Shapes read before the error stay in elements; the message is kept for key 7 to
			// show.
			errorMessage = "Err:" + e.getMessage();
		} finally {
			try {
				if (dis != null) dis.close();
				if (fc != null) fc.close();
			}
			catch (IOException ie1) {}
		}
		// A null buffer makes paint redraw every element into a fresh image, including any kept
		// from before when replaceCurrent is false.
		drawBuffer = null;
		repaint();
	} //loadPicture()

	public void openPicture(String name) {
		instance.loadPicture(name,true);
		CMain.display.setCurrent(instance);
	}

	/**
	 * Handles 5 or Call. In the menu it selects only when handleKey allowed it; on the picture it
	 * applies the current tool. Ellipse, line and rectangle take two presses: the first adds a
	 * shape at the cursor, the second fixes its size or end point and draws it into the buffer.
	 */
	private void applyTool(boolean menuSelect) {
		if (inMenu && menuSelect) {
			handleMenuSelection();
		}
		else if (!inMenu) {
			if (currentTool == ellipseToolType) {
				if (!shapeStarted) {
					//create ellipse shape and start transforming it
					elements.addElement(new OvalShape(cursorX,cursorY,redValue,greenValue,blueValue));
					shapeStarted = true;
				}
				else {
					OvalShape oval = (OvalShape) elements.lastElement();
					// Size is the signed offset from the start corner: start (10,20) and cursor
					// (40,25) give width 30 and height 5, and a cursor above or left of the start
					// gives negative values.
					oval.setSize(cursorX - oval.posX,cursorY - oval.posY);
					oval.draw(drawBuffer.getGraphics());
					shapeStarted = false;
				}
			}
			else if (currentTool == lineToolType) {
				if (!shapeStarted) {
					//create line shape and start transforming it
					elements.addElement(new LineTool(cursorX,cursorY,redValue,greenValue,blueValue));
					shapeStarted = true;
				}
				else {
					((LineTool) elements.lastElement()).finishAt(cursorX,cursorY);
					((LineTool) elements.lastElement()).draw(drawBuffer.getGraphics());
					shapeStarted = false;
				}
			}
			else if (currentTool == pencilToolType) {
				// A non-negative index means that pencil is still taking points, so consecutive
				// presses extend one stroke.
				int pencilIndex = PencilTool.currentPencilIndex;
				if (pencilIndex < 0) {
					elements.addElement(new PencilTool(redValue,greenValue,blueValue));
					pencilIndex = elements.size() - 1;
				}
				//add points to an existing pencil shape (interrupted pencil)
				PencilTool pencil = (PencilTool) elements.elementAt(pencilIndex);
				if (pencil.pointCount() >= 1) {
					//check the repeat and cancel the step
					PencilTool.Point lastPoint = pencil.getPoint(pencil.pointCount() - 1);
					// A second press on the same spot ends the stroke without adding a duplicate
					// point; the next press starts a new pencil.
					if (lastPoint.x == cursorX && lastPoint.y == cursorY) {
						PencilTool.currentPencilIndex = -1;
						return;
					}
				}
				pencil.addPoint(cursorX,cursorY);
				// The whole stroke is drawn into the buffer again after each new point.
				pencil.draw(drawBuffer.getGraphics());
				PencilTool.currentPencilIndex = pencilIndex;
			}
			else if (currentTool == rectToolType) {
				if (!shapeStarted) {
					//create rect shape and start transforming it
					elements.addElement(new RectShape(cursorX,cursorY,redValue,greenValue,blueValue));
					shapeStarted = true;
				}
				else {
					RectShape rect = (RectShape) elements.lastElement();
					rect.setSize(cursorX - rect.posX,cursorY - rect.posY);
					rect.draw(drawBuffer.getGraphics());
					shapeStarted = false;
				}
			}
			else if (currentTool == textToolType) {
				// The text shape itself is created by TextInputScreen when its command is
				// accepted, at the cursor position at that moment.
				TextInputScreen textScr = new TextInputScreen();
				CMain.display.setCurrent(textScr);
			}
			else if (currentTool == imageToolType) {
				//draw added image
				if (shapeStarted) {
					// shapeStarted was set when the image tool was chosen; the last element is the
					// image, which is moved to the cursor and drawn.
					ImageLayer img = (ImageLayer) elements.lastElement();
					img.posX = cursorX;
					img.posY = cursorY;
					img.draw(drawBuffer.getGraphics());
					shapeStarted = false;
				}
			}
		}
	}

	/**
	 * Resets the shape list, buffer, colour, cursor, steps, tool and menu state to their starting
	 * values and ends any pencil stroke.
	 */
	void clearDrawing() {
		elements = new Vector();
		drawBuffer = Image.createImage(canvasWidth,bufferHeight);
		redValue = greenValue = blueValue = 0;
		cursorX = cursorY = 0;
		shapeStarted = false;
		stepSmall = true;
		smallStepSize = 5;
		largeStep = 10;
		currentTool = pencilToolType;
		inMenu = true;
		menuVisible = true;
		PencilTool.currentPencilIndex = -1;
	}

	//save the drawing
	public void savePicture(String filename) {
		// Adds the .pnt extension that the open dialog filters on.
		writeFile(filename + ".pnt");
		CMain.display.setCurrent(PaintCanvas.instance);
	}

	/**
	 * Replaces any file of the same name, then writes each element as 8 bytes (type, x, width, y,
	 * height, red, green, blue) plus pencil points, text or image data. writeByte keeps the low 8
	 * bits, so only values 0 to 255 read back unchanged, e.g. 300 comes back as 44.
	 */
	public void writeFile(String fname)	{
		DataOutputStream dos = null;
		FileConnection fc = null;
		String picturesDir = "/a/mobile/picture/";//pictures directory
		try {
			String fileURL = "file://" + picturesDir + fname;
			fc = (FileConnection) Connector.open(fileURL);
			//delete previous file with same name
			if (fc.exists()) deleteFile(fileURL);
			fc.create();
			fc.setHidden(false);
			fc.setReadable(true);
			fc.setWriteable(true);
			dos = fc.openDataOutputStream();
			//write characteristics of all elements
			for (int i = 0; i < elements.size(); i++) {
				Shape s = (Shape) elements.elementAt(i);
				int layer = s.getLayer();
				dos.writeByte(layer);//shape type (tool type)
				dos.writeByte(s.posX);
				dos.writeByte(s.width);
				dos.writeByte(s.posY);
				dos.writeByte(s.height);
				dos.writeByte(s.red);
				dos.writeByte(s.green);
				dos.writeByte(s.blue);
				//now write additional information (points of a complex shape, text, etc.) for this shape
				if (layer == pencilToolType) {
					PencilTool pencil = (PencilTool)s;
					dos.writeShort(pencil.pointCount());
					for (int pi = 0; pi < pencil.pointCount(); pi++) {
						PencilTool.Point point = pencil.getPoint(pi);
						dos.writeByte(point.x);
						dos.writeByte(point.y);
					}
				}
				else if (layer == textToolType) {
					TextTool textTool = (TextTool)s;
					dos.writeUTF(textTool.text);
				}
				else if (layer == imageToolType) {
					ImageLayer imgLayer = (ImageLayer)s;
					dos.writeShort(imgLayer.cropWidth);
					dos.writeShort(imgLayer.cropHeight);
					dos.writeUTF(imgLayer.path);
				}
			}
		}
		catch (IOException e) {
			// Errors are not shown at once; the message is kept for key 7 to display.
			errorMessage = "IO: " + e.getMessage();
		}
		catch (Exception e1) {
			errorMessage = e1.getMessage();
		}
		finally {
			try {
				if (dos != null) dos.close();
				if (fc != null) fc.close();	
			}
			catch (IOException ie1) {}
		}//finally block
	} //writeFile()

	/**
	 * The alert stays until dismissed, after which the display returns to the screen that was
	 * current before it.
	 */
	static void showAlert(String title, String text) {
		Alert alert = new Alert(title, text, null, AlertType.INFO);
		alert.setTimeout(Alert.FOREVER);
		CMain.display.setCurrent(alert);
	}

	/**
	 * The menu sees every key first. Its return value decides whether 5 or Call selects a menu
	 * item.
	 */
	protected void keyPressed(int keyCode) {
		//if true, the menu will respond
		boolean menuSelectEnabled = menu.handleKey(keyCode);
		// Cursor moves act only when inMenu is false; every key ends with a repaint.
		switch (keyCode) {
			case -10: //'Call' key
			case KEY_NUM5:
				applyTool(menuSelectEnabled);
			break;
			// # ties focus to visibility: hiding the menu switches to the picture, showing it
			// switches back to the menu.
			case KEY_POUND: //hide/show menu
				menuVisible = !menuVisible;
				inMenu = menuVisible;
				menu.setCursorVisible(inMenu);
			break;
			case KEY_STAR:
				stepSmall = !stepSmall;
			break;
			// 0 switches focus without hiding the menu, so the menu can stay visible while
			// drawing.
			case KEY_NUM0://switch between menu and drawing
				inMenu = !inMenu;
				menu.setCursorVisible(inMenu);
			break;
			case KEY_NUM1://show help
				Alert alert = new Alert("Key Info","---------\nIn menu\n---------\n" + " 4,6 - prev./next menu item\n 5,'Call' - select menu item\n 0" +
					" - switch to picture\n # - hide menu and switch to picture\n---------\nOn the picture\n---------\n" +
					" 2,4,6,8 - move cursor\n 5 - set point for current tool\n * - switch cursor step (small/large)\n # - show menu and switch to menu\n 0 - switch to menu" +
					"\n\n\nTo interrupt pencil's line: press 5 to place the last pencil's point, then press 5 again in the same point to end input"
					, null, AlertType.INFO);
				alert.setTimeout(Alert.FOREVER);
				CMain.display.setCurrent(alert,this);
			break;
			case KEY_NUM6:
				if (!inMenu) {
					// The cursor is clamped to 0..canvasWidth and 0..bufferHeight; e.g. with the
					// large step at x = 235 on a 240-wide canvas, x becomes 245 and is clamped to
					// 240.
					cursorX += stepSmall ? smallStepSize : largeStep;
					if (cursorX > canvasWidth) cursorX = canvasWidth;
				}
			break;
			case KEY_NUM4:
				if (!inMenu) {
					cursorX -= stepSmall ? smallStepSize : largeStep;
					if (cursorX < 0) cursorX = 0;
				}
			break;
			case KEY_NUM2:
				if (!inMenu) {
					cursorY -= stepSmall ? smallStepSize : largeStep;
					if (cursorY < 0) cursorY = 0;
				}
			break;
			case KEY_NUM8:
				if (!inMenu) {
					cursorY += stepSmall ? smallStepSize : largeStep;
					if (cursorY > bufferHeight) cursorY = bufferHeight;
				}
			break;
			case KEY_NUM7:
				showAlert("ExcMsg/Log",errorMessage);
			break;
		}
		repaint();
		// Any key pressed while another tool is active ends the pencil stroke, so switching tools
		// and back starts a new stroke.
		if (currentTool != pencilToolType) PencilTool.currentPencilIndex = -1;
	}

	/**
	 * Acts on the selected index of the menu node shown: root gives new, save, open and
	 * preferences; color opens the colour form for index 0; tools sets currentTool.
	 */
	void handleMenuSelection() {
		String node = menu.getCurrentName();
		if (node.compareTo("root") == 0) {
			switch (menu.getSelected()) {
				case 0:
					//start a new drawing
					clearDrawing();
					repaint();
				break;
				case 1: //save
					SaveForm saveForm = new SaveForm();
					CMain.display.setCurrent(saveForm);
				break;
				case 2: //open
					FileChooser opener = new FileChooser(".pnt",true);
					CMain.display.setCurrent(opener);
				break;
				case 3: //preferences
					PreferencesForm prefForm = new PreferencesForm(smallStepSize,largeStep);
					CMain.display.setCurrent(prefForm);
				break;
			} //switch()
		} //if (node.compareTo("root") == 0)
		else if (node.compareTo("color") == 0) {
			if (menu.getSelected() == 0) {
				ColorForm colorForm = new ColorForm(redValue,greenValue,blueValue);
				CMain.display.setCurrent(colorForm);
			}
		}
		else if (node.compareTo("tools") == 0) {
			if (shapeStarted) return; //the shape hasn't been finished, so don't change the tool
			switch (menu.getSelected()) {
				case 0:
					currentTool = pencilToolType;
				break;
				case 1:
					currentTool = lineToolType;
				break;
				case 2:
					currentTool = rectToolType;
				break;
				case 3:
					currentTool = ellipseToolType;
				break;
				case 4:
					currentTool = textToolType;
				break;
				case 5://add image
					currentTool = imageToolType;
					// Choosing the image tool opens a .jpg chooser and moves focus to the picture,
					// so the next 5 press places the image.
					FileChooser imgOpener = new FileChooser(".jpg",false);
					CMain.display.setCurrent(imgOpener);
					shapeStarted = true;//the image is placed when the tool is applied
					inMenu = false;
					menuVisible = true;
				break;
			}
		}
	} //handleMenuSelection()

	protected void paint(Graphics g) {
		//rebuild the buffer from the elements (after loading)
		if (drawBuffer == null) {
			drawBuffer = Image.createImage(canvasWidth,bufferHeight);
			for (int i = 0; i < elements.size(); i++) ((Shape)elements.elementAt(i)).draw(drawBuffer.getGraphics());
			// This pass only rebuilds the buffer and asks for another repaint, which then copies
			// it to the screen.
			repaint();
		}
		else g.drawImage(drawBuffer,0,0,0);
		if (menuVisible) menu.paint(g);
		if (!inMenu) g.drawImage(cursorImage,cursorX - cursorImage.getWidth()/2, cursorY - cursorImage.getHeight()/2, 0);

		// The unfinished shape is previewed on the screen only, not in the buffer. Rectangles and
		// ellipses get the cursor offset from their start, other shapes the absolute cursor; e.g.
		// a rectangle at (10,20) with the cursor at (40,25) previews as 30 by 5.
		if (shapeStarted) {
			Shape s = (Shape) elements.lastElement();
			int x = 0;
			int y = 0;
			if (s.getLayer() == rectToolType || s.getLayer() == ellipseToolType) {
				x = s.posX;
				y = s.posY;
			}
			s.drawAt(g,cursorX - x,cursorY - y);
		}
	} //paint()
} // PaintCanvas class
