/*
 * An image shape cut from a picture file. Load reads the whole file, decodes it through
 * ScalableJPGImage with sizes 128 and 96, and keeps a width-by-height area starting at (x2, y2) as
 * img. draw places that area with its top-left corner at (x1, y1), and while the shape is
 * previewed drawPreview moves that corner to the cursor.
 */
package paint;

import com.motorola.extensions.ScalableJPGImage;
import com.motorola.io.FileConnection;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ImageTool extends Shape
{
  String path;
  Image img;
  boolean finished;
  boolean loadFailed;
  int width;
  int height;

  public ImageTool(String imgpath,int w,int h,int _x1,int _y1,int _x2,int _y2)
  {
    super(DMain.TOOL_IMAGE);
    path = imgpath;
    width = w;
    height = h;
    this.x2 = _x2;
    this.y2 = _y2;
    this.x1=_x1;
    this.y1=_y1;
  }
  public void Load()
  {
    FileConnection fc = null;
    DataInputStream dis = null;
    try
    {
      fc = (FileConnection) Connector.open(path);
      if (!fc.exists())
      {
        // A missing file sets loadFailed and clears img. Any other failure is caught below,
        // leaving img as it was and storing the message in DMain.inst.excmsg.
        loadFailed = true;
        img=null;
        return;
      }
      // The buffer is sized from fileSize, so readFully reads the whole file in one call.
      byte[] data = new byte[(int) fc.fileSize()];
      dis = fc.openDataInputStream();
      dis.readFully(data);
      Image fimg = ScalableJPGImage.createImage(data,0,data.length,128,96).getImage();
      this.img = Image.createImage(fimg,x2,y2,width,height,Sprite.TRANS_NONE);
    }
    catch (Exception ex)
    {
      DMain.inst.excmsg = ex.getMessage();
    }
    finally
    {
      // Both streams are closed even after a failure, and errors while closing are ignored.
      try
      {
        if (dis != null) dis.close();
        if (fc != null) fc.close();
      }
      catch (IOException ex)
      {
      }
    }
  }
  public void draw(Graphics gr)
  {
    if (img!=null) gr.drawImage(img,x1,y1,0);
  }
  public void drawPreview(Graphics gr,int tx2,int ty2)
  {
    if (isPreviewed()) { x1=tx2; y1=ty2; }
    draw(gr);
  }
  public boolean isPreviewed()
  {
    return !finished;
  }

}
