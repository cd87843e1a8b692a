/*
 * Main drawing canvas. Keys move a cursor, and the select key builds shapes into the shapes
 * vector. Each committed shape is also drawn onto the off-screen image img, so paint only has to
 * blit it. Lines, rectangles and ellipses are added on the first select with needConf set,
 * previewed while it holds, and completed on the second select; text and images are created on
 * other screens and then placed here. Serialize and Deserialize write and read the shapes as
 * 8-byte records with per-type payloads in a fixed picture folder. Setting img to null makes paint
 * rebuild it from shapes.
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

public class DMain extends Canvas {
	static int width, height;
	private int softbar_h = 20; //Soft bar height
	static String locale = "";
	String excmsg; //Exception text
	int curtool; //Current choosen tool
	int x, y;
	int R, G, B;
	/**
	 * Deserialize matches each record's type byte against these codes.
	 */
	static int TOOL_NONE = 0, TOOL_PENCIL = 1, TOOL_LINE = 2,
			   TOOL_RECT = 3, TOOL_ELLIPSE = 4, TOOL_TEXT = 5,
			   TOOL_IMAGE = 6;
	Vector shapes; // Main data
	Image img, imgCur; // For draw
	OSM osm; //On Screen Menu
	boolean osm_visible;
	boolean osm_focus;
	boolean smallStep;
	boolean needConf; //Waiting for the second point of the current shape
	/**
	 * Cursor steps in pixels for small and big moves; the star key picks which one applies.
	 */
	int sm_step = 5;
	int b_step = 10;

	/**
	 * Set in the constructor; the other screens reach the canvas through it.
	 */
	static DMain inst;

	public DMain() {

		super();
		smallStep = true;
		inst = this;
		setFullScreenMode(true);
		width = getWidth();
		// Height is the reported height plus softbar_h, so the image is 20 pixels taller than
		// getHeight().
		height = getHeight() + softbar_h;
		img = Image.createImage(width, height);
		shapes = new Vector(); //Creating vector of shapes
		try {
			imgCur = Image.createImage("/cursor.png");
		} catch (IOException ex) {  }
		osm = new OSM("tools");
		osm_visible = true;
		osm_focus = true;
		osm.setFocus(osm_focus);
		curtool = TOOL_PENCIL;
	}

	/**
	 * Any IOException is ignored, so a failed delete is silent.
	 */
	public void DeleteFile(String file) { //Deleting file
		FileConnection fc;
		try {
			fc = (FileConnection) Connector.open(file);
			fc.delete();
			fc.close();
		} catch (IOException ex) {  }
	}

	/**
	 * Each record has one unsigned byte each for type, x1, x2, y1, y2, r, g and b, then a payload:
	 * pencil has a 2-byte count and byte pairs, text a writeUTF string, image two shorts and a UTF
	 * path. pointer counts bytes read against the file size; a pencil with 3 points uses 8+2+6 =
	 * 16 bytes.
	 */
	public void Deserialize(String file, boolean clear) {
		DataInputStream dis = null;
		FileConnection fc = null;
		String root = "/a/mobile/picture/";
		try {
			fc = (FileConnection) Connector.open("file://" + root + file);
			dis = fc.openDataInputStream();
			int size = (int) fc.fileSize();
			int pointer = 0;
			// With clear false, the loaded shapes are appended to the current picture.
			if (clear) {
				ResetData();
			}
			while (pointer < size) {
				int type = dis.readUnsignedByte();
				int x1 = dis.readUnsignedByte();
				int x2 = dis.readUnsignedByte();
				int y1 = dis.readUnsignedByte();
				int y2 = dis.readUnsignedByte();
				int r = dis.readUnsignedByte();
				int g = dis.readUnsignedByte();
				int b = dis.readUnsignedByte();
				pointer += 8;
				if (type == TOOL_ELLIPSE) {
					shapes.addElement(new Ellipse(x1, y1, x2, y2, r, g, b)); //type 4
				} else if (type == TOOL_LINE) {
					shapes.addElement(new Line(x1, y1, x2, y2, r, g, b)); //type 2
				} else if (type == TOOL_PENCIL) {
					shapes.addElement(new Pencil(r, g, b)); //type 1
				} else if (type == TOOL_RECT) {
					shapes.addElement(new Rect(x1, y1, x2, y2, r, g, b)); //type 3
				} else if (type == TOOL_TEXT) {
					shapes.addElement(new Text("", r, g, b, x1, y1)); //type 5
				}
				if (type == TOOL_PENCIL) {
					int pointcount = dis.readUnsignedShort();
					pointer += 2;
					for (int i = 0;i < pointcount;i++) {
						int px = dis.readUnsignedByte();
						int py = dis.readUnsignedByte();
						pointer += 2;
						((Pencil) shapes.lastElement()).AddPoint(px, py);
					}
				} else if (type == TOOL_TEXT) {
					String cont = dis.readUTF();
					((Text) shapes.lastElement()).content = cont;
					// writeUTF data is a 2-byte length prefix followed by the encoded bytes.
					pointer += cont.getBytes("UTF-8").length + 2;
				} else if (type == TOOL_IMAGE) {
					int imgw = dis.readUnsignedShort();
					int imgh = dis.readUnsignedShort();
					pointer += 4;
					String path = dis.readUTF();
					pointer += path.getBytes("UTF-8").length + 2;
					// x2,y2 carry the crop's top-left corner in the source image, in the same
					// argument order DImagePrev uses.
					ImageTool it = new ImageTool(path, imgw, imgh, x1, y1, x2, y2);
					it.Load();
					shapes.addElement(it);
				}
			}
		} catch (IOException ex) {
			// Shapes read before the error stay in the vector.
			excmsg = "Err:" + ex.getMessage();
		} finally {
			try {
				if (dis != null) {
					dis.close();
				}
				if (fc != null) {
					fc.close();
				}
			} catch (IOException ex) {
			}
		}
		// A null img makes paint rebuild the image from the loaded shapes.
		img = null;
		repaint();
	}

	public void LoadFile(String file) { //Load a picture and show it
		inst.Deserialize(file,true);
		CMain.display.setCurrent(inst);
	}

	/**
	 * Gives the select key its meaning. With menu focus it runs the chosen menu item, but only if
	 * can_proceed. Otherwise it acts on the current tool at the cursor.
	 */
	private void ProceedSelect(boolean can_proceed) {
		if (osm_focus && can_proceed) { //Menu item selected
			osm_select();
		} else if (!osm_focus) { //Draw a tool
			if (curtool == TOOL_ELLIPSE) {
				if (!needConf) {
					shapes.addElement(new Ellipse(x, y, R, G, B));
					needConf = true;
				} else {
					Ellipse e = (Ellipse) shapes.lastElement();
					e.set2(x, y);
					e.draw(img.getGraphics());
					needConf = false;
				}
			} else if (curtool == TOOL_LINE) {
				if (!needConf) {
					shapes.addElement(new Line(x, y, R, G, B));
					needConf = true;
				} else {
					((Line) shapes.lastElement()).set2(x, y);
					((Line) shapes.lastElement()).draw(img.getGraphics());
					needConf = false;
				}
			} else if (curtool == TOOL_PENCIL) {
				// Pencil.index is the vector position of the stroke being extended; -1 starts a
				// new Pencil.
				int ind = Pencil.index;
				if (ind < 0) {
					shapes.addElement(new Pencil(R, G, B));
					ind = shapes.size() - 1;
				}
				Pencil p = (Pencil) shapes.elementAt(ind);
				if (p.getPointCount() >= 1) {
					Pencil.Point lastp = p.GetPoint(p.getPointCount() - 1);
					// Selecting the same point twice ends the stroke, so the next select starts a
					// new Pencil.
					if (lastp.X == x && lastp.Y == y) {
						Pencil.index = -1;
						return;
					}
				}
				p.AddPoint(x, y);
				p.draw(img.getGraphics());
				Pencil.index = ind;
			} else if (curtool == TOOL_RECT) {
				if (!needConf) {
					shapes.addElement(new Rect(x, y, R, G, B));
					needConf = true;
				} else {
					Rect r = (Rect) shapes.lastElement();
					r.set2(x, y);
					r.draw(img.getGraphics());
					needConf = false;
				}
			} else if (curtool == TOOL_TEXT) {//If added text
				// needConf is set by the menu's text item and cleared by DGetString's Exit, so the
				// last shape is the Text that screen added.
				if (needConf) {
					Text t = (Text) shapes.lastElement();
					t.x1 = x;
					t.y1 = y;
					t.draw(img.getGraphics());
					needConf = false;
					osm_focus = false;
					osm_visible = true;
				}

			} else if (curtool == TOOL_IMAGE) {
				if (needConf) {
					ImageTool it = (ImageTool) shapes.lastElement();
					it.x1 = x;
					it.y1 = y;
					it.draw(img.getGraphics());
					needConf = false;
					osm_focus = false;
					osm_visible = true;
				}
			}
		}
	}

	/**
	 * Restores every drawing setting to its start value, including the pencil stroke and menu
	 * selection.
	 */
	void ResetData() { //New image
		shapes = new Vector();
		img = Image.createImage(DMain.width, DMain.height);
		B = G = R = y = x = 0;
		needConf = false;
		smallStep = true;
		sm_step = 5;
		b_step = 10;
		curtool = TOOL_PENCIL;
		osm_focus = true;
		osm_visible = true;
		Pencil.index = -1;
		osm.currsel = 0;
	}

	public void SaveFile(String file) {
		// The .pnt suffix matches the filter DOpenFile is given when loading.
		Serialize(file + ".pnt");
		CMain.display.setCurrent(inst);
	}

	public void Serialize(String file) {
		DataOutputStream dos = null;
		FileConnection fc = null;
		String root = "/a/mobile/picture/";
		try {
			String fpath = "file://" + root + file;
			fc = (FileConnection) Connector.open(fpath);

			// An existing file is deleted through a second connection and then created again, so
			// the new data doesn't mix with the old.
			if (fc.exists()) {
				DeleteFile(fpath);
			}
			fc.create();

			fc.setHidden(false);
			fc.setReadable(true);
			fc.setWriteable(true);

			dos = fc.openDataOutputStream();
			for (int i = 0; i < shapes.size();i++) {
				Shape sh = (Shape) shapes.elementAt(i);
				int type = sh.getType();
				dos.writeByte(type);
				// writeByte keeps only the low 8 bits, so an x of 300 is saved as 44 and read back
				// as 44.
				dos.writeByte(sh.x1);
				dos.writeByte(sh.x2);
				dos.writeByte(sh.y1);
				dos.writeByte(sh.y2);
				dos.writeByte(sh.r);
				dos.writeByte(sh.g);
				dos.writeByte(sh.b);
				if (type == TOOL_PENCIL) {
					//Add points of Pencil
					Pencil p = (Pencil) sh;
					// Stored as an unsigned short, matching readUnsignedShort in Deserialize.
					dos.writeShort(p.getPointCount());
					for (int j = 0;j < p.getPointCount();j++) {
						Pencil.Point pnt = p.GetPoint(j);
						dos.writeByte(pnt.X);
						dos.writeByte(pnt.Y);
					}
				} else if (type == TOOL_TEXT) {
					Text t = (Text) sh;
					dos.writeUTF(t.content);
				} else if (type == TOOL_IMAGE) {
					ImageTool it = (ImageTool) sh;
					dos.writeShort(it.width);
					dos.writeShort(it.height);
					dos.writeUTF(it.path);
				}
			}
		} catch (IOException ex) {
			excmsg = "IO: " + ex.getMessage();
		} catch (Exception ex2) {
			excmsg = ex2.getMessage();
		} finally {
			try {
				if (dos != null) {
					dos.close();
				}
				if (fc != null) {
					fc.close();
				}
			} catch (IOException ex) {
			}
		}
	}

	static void ShowAlert(String title,String text) { //For some alerts
		Alert a = new Alert(title, text, null, AlertType.INFO);
		// The alert stays until the user dismisses it.
		a.setTimeout(Alert.FOREVER);
		CMain.display.setCurrent(a);
	}


	protected void keyPressed(int keyCode) {
		// The menu sees every key first; its result only gates the select key.
		boolean can_proceed = osm.keyPressed(keyCode);
		switch (keyCode) {
			case Canvas.KEY_NUM1: {
				if (osm_focus) {
					break;
				}
				// While needConf is set, the cursor stops at the edges so the second point stays
				// on screen. Otherwise it wraps to the opposite side. Going up from y=3 by 5 gives
				// -2, which wraps to height - OSM.bgh_height.
				y -= (smallStep) ? sm_step : b_step;
				if (y < 0) {
					if (needConf) {
						y = 0;
					} else {
						y = height - OSM.bgh_height;
					}
				}
				x -= (smallStep) ? sm_step : b_step;
				if (x < 0) {
					if (needConf) {
						x = 0;
					} else {
						x = width;
					}
				}
				break;
			}
			case Canvas.KEY_NUM2: {
				if (osm_focus) {
					break;
				}
				y -= (smallStep) ? sm_step : b_step;
				if (y < 0) {
					if (needConf) {
						y = 0;
					} else {
						y = height - OSM.bgh_height;
					}
				}
				break;
			}
			case Canvas.KEY_NUM3: {
				if (osm_focus) {
					break;
				}
				y -= (smallStep) ? sm_step : b_step;
				if (y < 0) {
					if (needConf) {
						y = 0;
					} else {
						y = height - OSM.bgh_height;
					}
				}
				x += (smallStep) ? sm_step : b_step;
				if (x > width) {
					if (needConf) {
						x = width;
					} else {
						x = 0;
					}
				}
				break;
			}
			case Canvas.KEY_NUM4: {
				if (osm_focus) {
					break;
				}
				x -= (smallStep) ? sm_step : b_step;
				if (x < 0) {
					if (needConf) {
						x = 0;
					} else {
						x = width;
					}
				}
				break;
			}
			case Canvas.KEY_NUM5:
			// Handled exactly like key 5.
			case -10: { //Select key
				ProceedSelect(can_proceed);
				break;
			}
			case Canvas.KEY_NUM6: {
				if (osm_focus) {
					break;
				}
				x += (smallStep) ? sm_step : b_step;
				if (x > width) {
					if (needConf) {
						x = width;
					} else {
						x = 0;
					}
				}
				break;
			}
			case Canvas.KEY_NUM7: {
				if (osm_focus) {
					break;
				}
				x -= (smallStep) ? sm_step : b_step;
				if (x < 0) {
					if (needConf) {
						x = 0;
					} else {
						x = width;
					}
				}
				y += (smallStep) ? sm_step : b_step;
				if (y > height) {
					if (needConf) {
						y = height;
					} else {
						y = 0;
					}
				}
				break;
			}
			case Canvas.KEY_NUM8: {
				if (osm_focus) {
					break;
				}
				y += (smallStep) ? sm_step : b_step;
				if (y > height) {
					if (needConf) {
						y = height;
					} else {
						y = 0;
					}
				}
				break;
			}
			case Canvas.KEY_NUM9: {
				if (osm_focus) {
					break;
				}
				x += (smallStep) ? sm_step : b_step;
				if (x > width) {
					if (needConf) {
						x = width;
					} else {
						x = 0;
					}
				}
				y += (smallStep) ? sm_step : b_step;
				if (y > height) {
					if (needConf) {
						y = height;
					} else {
						y = 0;
					}
				}
				break;
			}
			case Canvas.KEY_NUM0: { //Switch focus between menu and canvas
				osm_focus = !osm_focus;
				osm.setFocus(osm_focus);
				break;
			}
			case Canvas.KEY_STAR: {
				smallStep = !smallStep; //big step or small
				break;
			}
			case Canvas.KEY_POUND: { //show osm
				osm_visible = !osm_visible;
				osm_focus = osm_visible;
				osm.setFocus(osm_focus);
				break;
			}
		}
		repaint();
		// With any other tool, every key press ends a pending pencil stroke.
		if (curtool != TOOL_PENCIL) {
			Pencil.index = -1;
		}
	}

	/**
	 * Dispatches on the menu's name and then on the selected index.
	 */
	void osm_select() { //When you select an item from the on screen menu
		String mnu = osm.getCurMenu();
		if (mnu.compareTo("root") == 0) { //Root menu choosed
			switch (osm.getSelectedIndex()) {
				case 0: {
					ResetData();
					repaint();
					break;
				}
				case 1: { //saving
					SaveForm fname = new SaveForm();
					CMain.display.setCurrent(fname);
					break;
				}
				case 2: { //Loading
					DOpenFile openfile = new DOpenFile(".pnt",true);
					CMain.display.setCurrent(openfile);
					break;
				}
				case 3: { //Settings
					DSettings settings = new DSettings(sm_step,b_step);
					CMain.display.setCurrent(settings);
					break;
				}
			}
		} else if (mnu.compareTo("color") == 0) { //Color menu choosed
			if (osm.getSelectedIndex() == 0) {//Setting color
				DSetColor setcol = new DSetColor(R,G,B);
				CMain.display.setCurrent(setcol);
			}
		} else if (mnu.compareTo("tools") == 0) { //Tools menu choosed
			// Tool changes are ignored while a shape waits for its second point, so
			// ProceedSelect's cast of the last shape still matches curtool.
			if(needConf)
				return;
			switch (osm.getSelectedIndex()) {
				case 0: { //Pencil
					curtool = TOOL_PENCIL;
					break;
				}
				case 1: { //Line
					curtool = TOOL_LINE;
					break;
				}
				case 2: { //Rectangle
					curtool = TOOL_RECT;
					break;
				}
				case 3: { //Ellipse
					curtool = TOOL_ELLIPSE;
					break;
				}
				case 4: { //Text
					curtool = TOOL_TEXT;
					CMain.display.setCurrent(new DGetString());
					osm_visible = false;
					osm_focus = false;
					osm.setFocus(osm_focus);
					// needConf is set before the Text exists; DGetString's OK adds it, and
					// ProceedSelect then places it.
					needConf = true;
					break;
				}
				case 5: { //Image
					curtool = TOOL_IMAGE;
					osm_visible = false;
					osm_focus = false;
					osm.setFocus(osm_focus);
					CMain.display.setCurrent(new DOpenFile(".jpg",false));
					needConf = true;
					break;
				}
			}
		}
	}

	protected void paint(Graphics gr) {
		if(img==null){
			img = Image.createImage(width, height);
			for(int i=0;i<shapes.size();i++)
				((Shape)shapes.elementAt(i)).draw(img.getGraphics());
			// This pass skipped the blit, so a second paint is needed to show the rebuilt image.
			repaint();
		} else //Drawing image for quick draw
			gr.drawImage(img, 0, 0, 0);
		if(osm_visible)
			osm.paint(gr);
		if(!osm_focus)
			gr.drawImage(imgCur,x-imgCur.getWidth()/2,y-imgCur.getHeight()/2,0);
		if(needConf)
		{
			Shape sh = (Shape)(shapes.lastElement());
			// The unfinished last shape is drawn straight to the screen, not into img, so it
			// follows the cursor until confirmed.
			sh.drawPreview(gr,x,y);
		}
	}
}
