package paint;

import com.motorola.extensions.ScalableJPGImage;
import com.motorola.io.FileConnection;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A picture cropped from a JPEG file and placed on the canvas; drawAt moves it to the given point
 * while fixed is false.
 */
public class ImageLayer extends Shape {
	String path; int cropWidth; int cropHeight;
	boolean fixed;
	public ImageLayer(String path, int width, int height, int cursorX, int cursorY, int left, int top)
	{
		super(PaintCanvas.imageToolType);
		this.path = path;
		this.cropWidth = width;
		this.cropHeight = height;
		// the inherited width/height hold the crop origin, cropWidth/cropHeight the crop size
		this.width = left;
		this.height = top;
		this.posX = cursorX;
		this.posY = cursorY;
	}
	Image image;
	public void load()
	{
		FileConnection file = null;
		DataInputStream data = null;
		try
		{
			file = (FileConnection)Connector.open(path);
			// A missing file sets loadFailed and leaves image null, so draw paints nothing.
			if(!file.exists())
			{
				loadFailed = true;
				image = null;
				return;
			}
			data = file.openDataInputStream();
			byte[] arr = new byte[(int)file.fileSize()];
			data.readFully(arr);
			// The JPEG is first scaled to 128x96, then the region starting at (width, height) with
			// size cropWidth x cropHeight is copied, so crop coordinates refer to the scaled
			// image.
			image = Image.createImage(
				ScalableJPGImage.createImage(arr, 0, arr.length, 128, 96).getImage(),
				width, height, cropWidth, cropHeight, Sprite.TRANS_NONE);
		}
		catch (Exception e)
		{
			// Other failures only record the message; image keeps its previous value.
			PaintCanvas.instance.errorMessage = e.getMessage();
		}
		finally
		{
			try
			{
				if (data != null) data.close();
				if (file != null) file.close();
			}
			catch (IOException e) {}
		}
	}
	public void draw(Graphics g)
	{
		if(image != null)
			g.drawImage(image, posX, posY, 0);
	}
	public void drawAt(Graphics g, int x, int y)
	{
		if(isMovable())
		{
			this.posX = x;
			this.posY = y;
		}
		draw(g);
	}
	boolean loadFailed;
	public boolean isMovable()
	{
		return !fixed;
	}
}
