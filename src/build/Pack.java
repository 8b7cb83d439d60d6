// Packs the parts in src/main/lib/menu and src/main/lib/xml into /common/menu.lib and /common/xml.lib,
// in CLib's order: one byte (ignored), the number of files, then per file its length (4 bytes,
// little-endian) and its bytes, as CGlobals.readBuffer reads them. A part is named after its
// CLib constant: GEMORO_PNG = gemoro.png; constants ending in _XML go to xml.lib, the others to menu.lib.
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * args[0] is the CLib source, args[1] the folder holding menu and xml, args[2] the output folder.
 */
public class Pack
{
  public static void main(String[] args) throws Exception
  {
    String clib = new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8");
    for (String lib : new String[] {"menu", "xml"})
    {
      // Keyed by the constant's number, so parts are written in ascending order. Two constants
      // with one number keep only the later name.
      TreeMap<Integer, String> parts = new TreeMap<Integer, String>();
      // For example "SPLASH_PNG = 3;" names the part splash.png.
      Matcher m = Pattern.compile("(\\w+)_(PNG|DAT|SPR|XML) = (\\d+);").matcher(clib);
      while (m.find())
        if (m.group(2).equals("XML") == lib.equals("xml"))
          parts.put(Integer.valueOf(m.group(3)), (m.group(1) + "." + m.group(2)).toLowerCase());

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(0);
      // Only the low byte of the count is written, so a lib holds at most 255 parts.
      out.write(parts.size());
      for (String name : parts.values())
      {
        byte[] part = Files.readAllBytes(Paths.get(args[1], lib, name));
        // Low byte first, so a length of 300 writes 2C 01 00 00.
        for (int i = 0; i < 4; i++)
          out.write(part.length >> (8 * i));
        out.write(part);
      }
      Files.createDirectories(Paths.get(args[2]));
      try (FileOutputStream file = new FileOutputStream(Paths.get(args[2], lib + ".lib").toFile()))
      {
        out.writeTo(file);
      }
    }
  }
}
