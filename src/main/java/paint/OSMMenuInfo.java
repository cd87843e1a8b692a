/*
 * Holds one parsed menu: its header, its image path, its submenu count and the action string for
 * each item, looked up by index.
 */
package paint;

public class OSMMenuInfo
{
  private String header;
  private String image;
  private int subm_cnt;
  private String[] act;


  public OSMMenuInfo(String _hdr,String _img,String _scnt,String[] _act)
  {
    header = _hdr;
    image = _img;
    // The count arrives as text, so a non-numeric value makes the constructor throw
    // NumberFormatException.
    subm_cnt = Integer.parseInt(_scnt);
    act = _act;
  }
  public String getAction(int index)
  {
    return act[index];
  }
  public String getHeader()
  {
    return header;
  }
  public String getImagePath()
  {
    return image;
  }
  public int getSubmenuCount()
  {
    return subm_cnt;
  }
}
