/*
 * Reads a menu description resource chosen by DMain.locale into one string and finds menus in it
 * by header. Find locates "[header]" and limits its search to the text before the next '['. Within
 * that section it reads the image, submenu_count and submenus values, each ending at ';'. It then
 * splits submenus at commas into as many actions as the count gives.
 */
package paint;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class OSMParser
{
  String full = "";
  public OSMParser()
  {
    InputStream is = this.getClass().getResourceAsStream("/osm/menut"+DMain.locale+".dat");
    DataInputStream dis = new DataInputStream(is);
    byte[] buf = new byte[100];
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    int read=-1;
    try
    {
      read = dis.read(buf);
      while (read > 0)
      {
        // The chunks of up to 100 bytes are gathered and decoded once, with the platform default
        // encoding, so a character split between two chunks stays whole.
        bytes.write(buf,0,read);
        read = dis.read(buf);

      }
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
      bytes.write(buf,0,buf.length);
    }
    full += new String(bytes.toByteArray());
    try
    {
      dis.close();
    }
    catch (IOException ex)
    {
    }
  }
  public OSMMenuInfo Find(String header)
  {
    // ----- [root]
    int hdr_index = full.indexOf("[" + header + "]");
    if (hdr_index < 0) return null; // not found
    // This skips the header and both brackets: for "[root]" found at index 0, start_at is 0 + 4 +
    // 2 = 6.
    int start_at = hdr_index + header.length() + 2;
    int max = full.length()-1;
    //----- Ищем максимум для иваний искомой менюшки
    int fin_index = full.indexOf("[",hdr_index+1);
    if (fin_index>=0) max = fin_index;

    start_at= skipSpaces(start_at);
    // ----- поиск параметров с конца хедера
    String[] std_params = new String[]{"image","submenu_count","submenus"};
    String[] values = new String[std_params.length];
    for (int i=0;i<std_params.length;i++)
    {
      int ind = full.indexOf(std_params[i],start_at);
      // A key found only past the bound belongs to a later menu, so its value is left null.
      if (ind<0 || ind > max) continue;
      ind+=std_params[i].length();
      ind = skipSpaces(ind);
      // A single character after the key and any spaces is taken to be '=' and skipped.
      ind++; // skip '='
      ind = skipSpaces(ind);
      int val_end = full.indexOf(";",ind);
      values[i] = full.substring(ind,val_end);
    }

    String[] act = new String[Integer.parseInt(values[1])];
    String s = values[2];
    int start = 0;
    int end = 0;
    // Split example: submenus "a,b" with a count of 2 gives "a", and then, since no comma follows,
    // end becomes the length and the second action is "b".
    for (int i=0;i<act.length;i++)
    {
      end = s.indexOf(",",start);
      if (end<0) end = s.length();
      act[i] = s.substring(start,end);
      start=end+1;
    }

    return new OSMMenuInfo(header,values[0],values[1],act);
  }

  /**
   * Returns the first index at or after index that is not a tab, space, carriage return or line
   * feed.
   */
  int skipSpaces(int index)
  {
    while (full.charAt(index)=='\t' || full.charAt(index)==' ' || full.charAt(index)=='\r' || full.charAt(index)=='\n') index++;
    return index;
  }
}
