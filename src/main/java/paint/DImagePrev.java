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
	boolean mode1 = true;
	/**
	 * Both images must load here, because the code after the try block reads their sizes. A file
	 * that can't be read throws out of the constructor.
	 */
	Image img, imgCur;
	Font fnt;
	String path;
	int x,y,w,h,maxw,maxh,hcw;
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
 		hcw = imgCur.getWidth()/2; 
 		// x,y is where the cursor image's top-left is drawn, and the chosen corner is x+hcw,
 		// y+hcw. Starting at -hcw puts the corner at 0,0: with hcw=4, x=-4 gives corner 0.
 		x = y = -hcw;
 		// w,h is the bottom-right corner of the crop. It starts at the full image size, and
 		// maxw,maxh cap it when it grows.
 		w=maxw=img.getWidth();
 		h=maxh=img.getHeight();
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
			ImageTool it = new ImageTool(path,w-(x+hcw),h-(y+hcw),DMain.inst.x,DMain.inst.y,x+hcw,y+hcw);
			it.Load();
			DMain.inst.shapes.addElement(it);
			CMain.display.setCurrent(DMain.inst);
		}
	}
	/**
	 * In mode1 the keys move the top-left corner. Otherwise they move the bottom-right corner.
	 */
	protected void keyPressed(int keyCode) {
		int step = DMain.inst.sm_step;
		switch(keyCode){
			case Canvas.KEY_NUM2: {
				if(mode1){
					y-=step;
					if(y+hcw<0)
						y=-hcw;
				}
				else {
					h-=step;
					// The bottom-right corner stops at the top-left one, at y+hcw.
					if(h<y+hcw)
						h=y+hcw;
				}
				break;
			}
			case Canvas.KEY_NUM4: {
				if(mode1){
					x-=5;
					if(x+hcw<0)
						x=-hcw;
				}
				else {
					w-=5;
					if(w<x+hcw)
						w=x+hcw;
				}
				break;
			}
			case Canvas.KEY_NUM6: {
				if(mode1){
					x+=step;
					if(x+hcw>w)
						x=w-hcw;
				}
				else {
					w+=5;
					if(w>maxw)
						w=maxw;
				}
				break;
			}
			case Canvas.KEY_NUM8: {
				if(mode1){
					y+=step;
					if(y+hcw>h)
						y=h-hcw;
				}
				else {
					h+=5;
					if(h>maxh)
						h=maxh;
				}
				break;
			}
			case Canvas.KEY_NUM5: {
				// The 5 key switches which corner the other keys move.
				mode1 = !mode1;
				break;
			}
			
		}
		repaint();
	}
	protected void paint(Graphics gr) {
		gr.setColor(0xffffff);
		gr.fillRect(0, 0, DMain.width, DMain.height);
		gr.drawImage(img, 0, 0, 0);
		if(mode1)
			gr.drawImage(imgCur, x, y, 0);
		else
			gr.drawImage(imgCur, w-hcw, h-hcw, 0);
		gr.setColor(192,192,192);
		// The grey outline shows the current crop area.
		gr.drawRect(x+hcw, y+hcw, w-(x+hcw), h-(y+hcw));
		gr.setFont(fnt);
		String s=Integer.toString(x+hcw)+"x"+Integer.toString(y+hcw);
		String s2=Integer.toString(w-(x+hcw))+"x"+Integer.toString(h-(y+hcw));
		int xoff=fnt.stringWidth(s)+4, yoff=0;
		// If the position and size labels don't fit on one line, the size label goes below the
		// position label.
		if(xoff+fnt.stringWidth(s2)+(x+1)+hcw>DMain.width)
		{
			yoff = fnt.getHeight();
			xoff = 0;
		}
		// Each label is drawn grey one pixel off, then black on top, which gives it a shadow.
		gr.drawString(s, x+1+hcw, y+1+hcw, 0);
		gr.drawString(s2, x+1+hcw+xoff, y+1+hcw+yoff, 0);
		gr.setColor(0);
		gr.drawString(s, x+hcw, y+hcw, 0);
		gr.drawString(s2, x+hcw+xoff, y+hcw+yoff, 0);
	}
}
