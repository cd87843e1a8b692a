package paint;

import com.motorola.extensions.ScalableJPGImage;
import com.motorola.io.FileConnection;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DImagePrev extends Canvas implements CommandListener {
	boolean editingTopLeft = true;
	/**
	 * Both images must load here, because the code after the try block reads their sizes. A file
	 * that can't be read throws out of the constructor.
	 */
	Image img, imgCur;
	Font fnt;
	String path;
	int x,y,right,bottom,imageWidth,imageHeight,halfCursor;
	public DImagePrev(String fp) throws IOException {
		path = fp;
        FileConnection fc = null;
        DataInputStream dis = null;
        try {
        	imgCur = Image.createImage("/cursor.png");
 			fc = (FileConnection)Connector.open(path);
 			dis = fc.openDataInputStream();
 			byte[] data = new byte[(int)fc.fileSize()];
 			dis.readFully(data);
 	        img = (ScalableJPGImage.createImage(data, 0, data.length, 128, 96)).getImage();
 		} finally {
 			if (dis != null) dis.close();
 			if (fc != null) fc.close();
 		}
 		halfCursor = imgCur.getWidth()/2; 
 		// x,y is where the cursor image's top-left is drawn, and the chosen corner is
 		// x+halfCursor, y+halfCursor. Starting at -halfCursor puts the corner at 0,0: with
 		// halfCursor=4, x=-4 gives corner 0.
 		x = y = -halfCursor;
 		// right,bottom is the bottom-right corner of the crop. It starts at the full image size,
 		// and imageWidth,imageHeight cap it when it grows.
 		right=imageWidth=img.getWidth();
 		bottom=imageHeight=img.getHeight();
		fnt = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		this.setCommandListener(this);
		this.addCommand(new Command("Выход",Command.EXIT, 1));
		this.addCommand(new Command("Далее",Command.OK, 1));
	}
	public void commandAction(Command command, Displayable displayable) {
		if(command.getCommandType()==Command.EXIT)
		{
			// No image waits to be placed.
			DMain.inst.needConf = false;
			CMain.display.setCurrent(DMain.inst);
		}
		else
		{
			// Gives the crop size (right minus left, bottom minus top), the main cursor as the
			// place to put it, and the crop's top-left corner.
			ImageTool it = new ImageTool(path,right-(x+halfCursor),bottom-(y+halfCursor),DMain.inst.x,DMain.inst.y,x+halfCursor,y+halfCursor);
			it.Load();
			DMain.inst.shapes.addElement(it);
			CMain.display.setCurrent(DMain.inst);
		}
	}
	/**
	 * While editingTopLeft, the keys move the top-left corner. Otherwise they move the bottom-right
	 * corner.
	 */
	protected void keyPressed(int keyCode) {
		int step = DMain.inst.sm_step;
		switch(keyCode){
			case Canvas.KEY_NUM2: {
				if(editingTopLeft){
					y-=step;
					if(y+halfCursor<0)
						y=-halfCursor;
				}
				else {
					bottom-=step;
					// The bottom-right corner stops at the top-left one, at y+halfCursor.
					if(bottom<y+halfCursor)
						bottom=y+halfCursor;
				}
				break;
			}
			case Canvas.KEY_NUM4: {
				if(editingTopLeft){
					x-=5;
					if(x+halfCursor<0)
						x=-halfCursor;
				}
				else {
					right-=5;
					if(right<x+halfCursor)
						right=x+halfCursor;
				}
				break;
			}
			case Canvas.KEY_NUM6: {
				if(editingTopLeft){
					x+=step;
					if(x+halfCursor>right)
						x=right-halfCursor;
				}
				else {
					right+=5;
					if(right>imageWidth)
						right=imageWidth;
				}
				break;
			}
			case Canvas.KEY_NUM8: {
				if(editingTopLeft){
					y+=step;
					if(y+halfCursor>bottom)
						y=bottom-halfCursor;
				}
				else {
					bottom+=5;
					if(bottom>imageHeight)
						bottom=imageHeight;
				}
				break;
			}
			case Canvas.KEY_NUM5: {
				// The 5 key switches which corner the other keys move.
				editingTopLeft = !editingTopLeft;
				break;
			}
			
		}
		repaint();
	}
	protected void paint(Graphics gr) {
		gr.setColor(0xffffff);
		gr.fillRect(0, 0, DMain.width, DMain.height);
		gr.drawImage(img, 0, 0, 0);
		if(editingTopLeft)
			gr.drawImage(imgCur, x, y, 0);
		else
			gr.drawImage(imgCur, right-halfCursor, bottom-halfCursor, 0);
		gr.setColor(192,192,192);
		// The grey outline shows the current crop area.
		gr.drawRect(x+halfCursor, y+halfCursor, right-(x+halfCursor), bottom-(y+halfCursor));
		gr.setFont(fnt);
		String s=Integer.toString(x+halfCursor)+"x"+Integer.toString(y+halfCursor);
		String s2=Integer.toString(right-(x+halfCursor))+"x"+Integer.toString(bottom-(y+halfCursor));
		int xoff=fnt.stringWidth(s)+4, yoff=0;
		// If the position and size labels don't fit on one line, the size label goes below the
		// position label.
		if(xoff+fnt.stringWidth(s2)+(x+1)+halfCursor>DMain.width)
		{
			yoff = fnt.getHeight();
			xoff = 0;
		}
		// Each label is drawn grey one pixel off, then black on top, which gives it a shadow.
		gr.drawString(s, x+1+halfCursor, y+1+halfCursor, 0);
		gr.drawString(s2, x+1+halfCursor+xoff, y+1+halfCursor+yoff, 0);
		gr.setColor(0);
		gr.drawString(s, x+halfCursor, y+halfCursor, 0);
		gr.drawString(s2, x+halfCursor+xoff, y+halfCursor+yoff, 0);
	}
}
