/*
 * Static helpers shared across the game: reading strings, PNG images and raw files out of packed
 * binary resources, little-endian stream readers and writers, integer geometry and random numbers,
 * progress-bar and debug drawing, image rescaling, and string splitting and replacing. Packed
 * files go through loadLib, which only records the resource name, then readBuffer, which reopens
 * that resource on every call and skips the entries before the requested one. getFile and
 * getBuffer park the result in the shared filestream or filebuff fields until closeFile or
 * closeAll drops them. Every multi-byte value read or written by the stream helpers is
 * little-endian; only the PNG chunk fields inside getImg are big-endian.
 */
package common;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CGlobals
{
  /**
   * The four ASCII letters of the PNG palette chunk type, packed big-endian, which is the byte
   * order getHEADER compares in.
   */
  public final static int PLT_MASK = ('P' << 24) | ('L' << 16) | ('T' << 8) | 'E';

  /**
   * Second byte of the library header, overwritten by readBuffer on each call.
   */
  static byte num_files;

  
  public static void DBG(String dbgString)
  {
    System.out.println(dbgString);
  }

  /**
   * Reads a string table: a 4-byte little-endian count, then for each string a 2-byte
   * little-endian length followed by that many bytes, each widened to one char. When in is null
   * the named resource is opened and closed here; a stream passed in by the caller is left open
   * for the caller. A failure inside one string keeps the characters read so far and moves on to
   * the next string.
   */
  public static String[] loadString(String resourseFile, InputStream in)
  {
    InputStream is = null;
    try
    {
      if (in != null)
        is = in;
      else
        is = "".getClass().getResourceAsStream(resourseFile);
    }
    catch (Exception ioe)
    {
       ioe.getMessage();
    }

    DataInputStream dis = new DataInputStream(is);
    int nrString = 0;

    try
    {
      // Count is little-endian: bytes 03 00 00 00 give 3 strings.
      nrString = dis.readUnsignedByte();
      nrString += dis.readUnsignedByte() << 8;
      nrString += dis.readUnsignedByte() << 16;
      nrString += dis.readUnsignedByte() << 24;
    }
    catch (IOException ex)
    {
    }

    String[] stringuri = new String[nrString];

    for (int i=0; i<nrString; i++)
    {
      StringBuffer strB = new StringBuffer();
      int nrCar = 0;
      try
      {
        byte[] byteTmp = new byte[2];
        
        for (int ii=0; ii<2; ii++)
                byteTmp[ii] = dis.readByte();
                
                // Length bytes are combined starting from the higher index, so bytes 05 01 give
                // 0x0105 = 261 characters.
                for (int ii=1; ii>=0; ii--)
            nrCar = (nrCar << 8) + (byteTmp[ii]&0xff);
        for (int ii=0; ii<nrCar; ii++)
        {
          short c = readUnsignedByte(dis);

          // Folds a negative read into the 0..255 range before the char cast.
          if (c < 0) c += 256;
          strB.append((char)c);
        }

      }
      catch (Exception e)
      {
        System.out.println("ex "+e);
      }
      stringuri[i] = strB.toString();

    }
    if (in == null)
      try {is.close();} catch (Exception ex){}
    is = null;
    return stringuri;
  }

  /**
   * Returns the first index where four consecutive bytes, read big-endian, equal header, or -1 if
   * none match.
   */
  static int getHEADER(int header, byte[] pngTemp)
  {
    for (int i = 0; i < pngTemp.length; i++)
    {
      long actualValue = 0;
      for (int j = i; j < i + 4; j++)
      {
        actualValue += (pngTemp[j] & 0xFF) << (8 * (3 - (j - i)));
      }
      if (actualValue == header)
      {
        return i;
      }
    }
    return -1;
  }

  // RETURNS IMAGE FILE FROM LIB
  public static Image getImg(InputStream is, int image_id, int plt_number)
  {
    // Library layout: one count byte, then a 4-byte little-endian offset per image measured from
    // the start of the stream, then at each offset a 2-byte length and the PNG bytes. When
    // plt_number is above zero, one byte and a run of palettes follow the PNG, each the size of
    // the PNG's PLTE data plus its 4-byte CRC. Palette plt_number replaces the embedded one before
    // decoding. Any exception is printed and yields null.
    try
    {
      // PNG number is encoded in one RAW byte.
      byte numImages = (byte) is.read();
      System.out.println("sunt " +
          numImages + " poze");

      // go to "image_id" from zero spinned
      new DataInputStream(is).skipBytes(4 * image_id);
      // read the file offset as a INT from library
      int image_offset = readInt(is);
      // Offsets count from the stream start, but 1 count byte, image_id skipped entries and this
      // 4-byte entry are already consumed, so the skip below subtracts 1 + 4 + 4 * image_id; for
      // image 2 at offset 100 that skips 100 - 13 = 87 bytes.
      System.out.println("image offset = " +
          image_offset);

      // jump to the image
      new DataInputStream(is).skipBytes(image_offset - (1 + 4 + (4 * image_id)));
      // read the image size as a SHORT from library
      int image_len = readShort(is);

      System.out.println("image len = " +
          image_len);

      byte[] imageTemp = new byte[image_len];
      // read the image in PNG format
      new DataInputStream(is).readFully(imageTemp);
      // Palette 0 decodes the PNG exactly as stored.
      if (plt_number == 0)
      {
        Image image = Image.createImage(imageTemp, 0, imageTemp.length);
        imageTemp = null;
        System.gc();
        return image;
      }
      else    // if we want the image with different palette
      {
        // seek the palette(PLTE) chunk header in PNG file
        int plt_offset = getHEADER(PLT_MASK, imageTemp) - 4;

        // compute the palette size
        int nb_colors = (
            (imageTemp[plt_offset + 3] & 0xFF) +
            ( (imageTemp[plt_offset + 2] & 0xFF) << 8) +
            ( (imageTemp[plt_offset + 1] & 0xFF) << 16) +
            ( (imageTemp[plt_offset] & 0xFF) << 24)) / 3;

        // goto the palette
        new DataInputStream(is).skipBytes(1); // palette number, not used now
        // Each stored palette holds 3 * nb_colors RGB bytes plus a 4-byte CRC, so with 16 colours
        // palette 3 starts 2 * 52 = 104 bytes in, and palette 1 needs no skip.
        new DataInputStream(is).skipBytes( (plt_number - 1) * ( (3 * nb_colors) + 4));
        // plt_offset was moved back 4 bytes onto the big-endian chunk length, which divided by 3
        // gave nb_colors. Adding 8 steps over that length and the chunk type to the colour data,
        // and the copy then overwrites the data and the CRC that follows it.
        plt_offset += 8;

        // overwrite the old palette with the new one
        for (int i = 0; i < ( (3 * nb_colors) + 4); i++)
          imageTemp[plt_offset + i] = readByte(is);

        // CREATE new image
        Image image = Image.createImage(imageTemp, 0, image_len);

        return image;
      }
    }
    catch (Exception e)
    {
      System.out.println("eroare fisier de resurse "+e.toString());
      e.printStackTrace();
      return null;
    }
  }

  static boolean loaded_all = false;

  static String
      libname = "";
  /**
   * Resource stream held only while readBuffer runs.
   */
  static InputStream lib_is = null;

  /**
   * Bytes of the last entry loaded by getBuffer; cleared by closeFile and closeAll.
   */
  static byte[] filebuff;
  /**
   * Memory stream over the last entry loaded by getFile.
   */
  static InputStream filestream = null;

  /**
   * Replaces filestream with a memory stream over entry index of the current library.
   */
  public static void getFile(int index)
  {
    filestream = new ByteArrayInputStream(readBuffer(index));
  }

  public static void getBuffer(int index)
  {
    filebuff = readBuffer(index);
  }

  /**
   * Reopens libname on every call, skips the first header byte, stores the entry count in
   * num_files, then skips each preceding entry by its 4-byte little-endian length before reading
   * the requested entry byte by byte. Entry 0 therefore skips nothing. loadLib must have set the
   * name first. Any exception is logged; if it happened before the buffer was allocated, null is
   * returned.
   */
  public static byte[] readBuffer(int index)
  {
    byte[] buff = null;
    int length;
    try
    {
      lib_is = CMIDlet.pMIDlet.getClass().
          getResourceAsStream(libname);
      readByte(lib_is);
      num_files = readByte(lib_is);
      for (int i = 0; i < index; i++)
      {
        length = readInt(lib_is);
        if (length < 0)
          length += 65536;
        try
        {
          new DataInputStream(lib_is).skipBytes(length);
        }
        catch (IOException ex)
        {
        }
      }
      length = readInt(lib_is);
      if (length < 0)
        length += 65536;

      buff = new byte[length];
      for (int j = 0; j < length; j++)
      {
        try
        {
          buff[j] = (byte) lib_is.read();
        }
        catch (IOException ex2)
        {
        }
      }
      // Closing here means the next call starts again from the beginning of the resource.
      lib_is.close();
      lib_is = null;
      System.gc();
    }
    catch (Exception ex)
    {
      System.out.println("readBuffer failed on lib name="+libname+" ex:"+ex.toString());
    }
    return buff;
  }

  /**
   * Only records the resource name; nothing is opened until readBuffer, and the flag argument is
   * not stored.
   */
  public static void
      loadLib(String library, boolean _loaded_all)
  {
    libname = library;
  }
  /**
   * Drops both the buffer and the stream whatever index is passed; closing a null filestream
   * throws into the empty catch.
   */
  public static void closeFile(int index)
  {
    filebuff = null;
    try {filestream.close();} catch (Exception ex){}
    filestream = null;
    System.gc();
  }

  /**
   * Same release as closeFile, also dropping the library stream reference.
   */
  public static void closeAll()
  {
    lib_is = null;
    System.gc();
    filebuff = null;
    try {filestream.close();} catch (Exception ex){}
    filestream = null;
    System.gc();
  }

  /**
   * Collects bytes until a carriage return, then consumes one more byte as the expected line feed;
   * the terminator is not included. End of stream also ends the line, so the bytes "ab\r\ncd"
   * yield "ab" and then "cd".
   */
  public static String readLine(InputStream is)
  {
    StringBuffer line = new StringBuffer();

    try
    {
      byte[] b = new byte[1];

      while (is.read(b) != -1)
      {
        if (b[0] == (byte) '\r')   // expects from developer to enter rn
        {
          is.read(b);
          break;
        }
        line.append(new String(b));
      }
    }
    catch (IOException e)
    {
      System.err.println("error reading in readLine:\n" + e.toString());
    }

    System.err.println("strread(" + line.toString() + ")");
    return line.toString();
  }

  /**
   * dump methods
   */

  public static void writeByte(OutputStream out, byte val)
  {
    try
    {
      out.write(val);
    }
    catch (IOException ex)
    {
    }
  }

  /**
   * Low byte first: 0x1234 is written as 34 12.
   */
  public static void writeShort(OutputStream out, short val)
  {
    byte[] buf = new byte[2];

    buf[0] = (byte) (val & 0x00FF);
    buf[1] = (byte) ( (val >> 8) & 0x00FF);

    try
    {
      out.write(buf);
    }
    catch (IOException ex)
    {
    }
  }

  /**
   * Four bytes, lowest first, matching readInt.
   */
  public static void writeInt(OutputStream out, int val)
  {
    byte[] buf = new byte[4];

    buf[0] = (byte) (val & 0x000000FF);
    buf[1] = (byte) ( (val >> 8) & 0x000000FF);
    buf[2] = (byte) ( (val >> 16) & 0x000000FF);
    buf[3] = (byte) ( (val >> 24) & 0x000000FF);

    try
    {
      out.write(buf);
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Eight bytes, lowest first, matching readLong.
   */
  public static void writeLong(OutputStream out, long val)
  {
    byte[] buf = new byte[8];
    buf[0] = (byte) ( (val) & 0x00000000000000FF);
    buf[1] = (byte) ( (val >> 8) & 0x00000000000000FF);
    buf[2] = (byte) ( (val >> 16) & 0x00000000000000FF);
    buf[3] = (byte) ( (val >> 24) & 0x00000000000000FF);
    buf[4] = (byte) ( (val >> 32) & 0x00000000000000FF);
    buf[5] = (byte) ( (val >> 40) & 0x00000000000000FF);
    buf[6] = (byte) ( (val >> 48) & 0x00000000000000FF);
    buf[7] = (byte) ( (val >> 56) & 0x00000000000000FF);

    try
    {
      out.write(buf);
    }
    catch (IOException ex)
    {
    }
  }

  /**
   * Bits selected by SizeMask in two header values choose the field width. Only h_b2 set reads one
   * byte, only h_b1 set reads two, and both set reads four and keeps the low 16 bits. Neither set
   * logs a message and returns -1 without reading. signed chooses sign extension for the one- and
   * two-byte cases.
   */
  public static short ReadVariableFormat(InputStream is, int h_b1, int h_b2, int SizeMask, boolean signed)
  {
    if ( ( (h_b1 & SizeMask) == 0) && ( (h_b2 & SizeMask) != 0))
    {
      if (signed)
        return readByte(is);
      else
        return readUnsignedByte(is);
    }
    else if ( ( (h_b1 & SizeMask) != 0) && ( (h_b2 & SizeMask) == 0))
    {
      if (signed)
        return readShort(is);
      else
        return (short) readUShort(is);
    }
    else if ( ( (h_b1 & SizeMask) != 0) && ( (h_b2 & SizeMask) != 0))
    {
      if (signed)
        return (short) readInt(is);
      else
        return (short) readInt(is);
    }
    else
    {
      System.out.println("ReadVariableFormat -> invalid params");
      return -1;
    }
  }

  /**
   * read() returns -1 at end of stream, which this cast keeps as -1; an IO error returns 0.
   */
  public static byte readByte(InputStream is)
  {
    byte retval = 0;

    try
    {
      retval = (byte) is.read();
    }
    catch (Exception ex)
    {
    }
    return retval;
  }

  /**
   * Returns 0..255, or -1 at end of stream since read() is not masked.
   */
  public static short readUnsignedByte(InputStream is)
  {
    short retval = 0;

    try
    {
      retval = (short) is.read();
    }
    catch (Exception ex)
    {
    }

    return retval;
  }

  /**
   * Low byte first, then truncated to short, so FF FF gives -1.
   */
  public static short readShort(InputStream is)
  {
    int retval = 0;

    try
    {
      retval = is.read();
      retval |= is.read() << 8;
    }
    catch (Exception ex)
    {
    }
    return (short) retval;
  }

  /**
   * Same byte order as readShort but kept as an int, so FF FF gives 65535.
   */
  public static int readUShort(InputStream is)
  {
    int retval = 0;

    try
    {
      retval |= is.read();
      retval |= is.read() << 8;
    }
    catch (Exception ex)
    {
    }

    return retval;
  }

  /**
   * Bytes combined lowest first: 78 56 34 12 gives 0x12345678.
   */
  public static int readInt(InputStream is)
  {
    int retval = 0;

    try
    {
      retval = is.read();
      retval += is.read() << 8;
      retval += is.read() << 16;
      retval += is.read() << 24;
    }
    catch (Exception ex)
    {
    }

    return retval;
  }

  /**
   * Each byte is widened to long before shifting, so the upper four land above bit 31 instead of
   * wrapping as an int shift would.
   */
  public static long readLong(InputStream is)
  {
    long retval = 0;

    try
    {
      retval = is.read();
      retval += (long) is.read() << 8;
      retval += (long) is.read() << 16;
      retval += (long) is.read() << 24;

      retval += (long) is.read() << 32;
      retval += (long) is.read() << 40;
      retval += (long) is.read() << 48;
      retval += (long) is.read() << 56;
    }
    catch (Exception ex)
    {
    }
    return retval;
  }

  /**
   * Approximates sqrt(dx * dx + dy * dy) with shifts and adds: the terms give (246 * max + 102 *
   * min) >> 8, about 0.96 * max + 0.40 * min. For dx = 3 and dy = 4 that is (984 + 306) >> 8 = 5.
   */
  public static int distance(int dx, int dy)
  {
    int min;
    int max;

    if (dx < 0) dx = -dx;
    if (dy < 0) dy = -dy;
    if (dx < dy)
    {
      min = dx;
      max = dy;
    }
    else
    {
      min = dy;
      max = dx;
    }
    return (((max<<8)+(max<<3) -(max<<4)-(max<<1) +
             (min<<7)-(min<<5)+(min<<3)-(min<<1) )>> 8);
  }
  /**
   * True when a1 or a2 lies strictly inside (x1, x2), or x1..x2 lies strictly inside a1..a2. A
   * shared endpoint alone does not count, so (0, 5) against (5, 9) gives false.
   */
  public static boolean intersectSide(int x1, int x2, int a1, int a2)
  {
    if ( ( (x1 < a1) && (x2 > a1)) ||
        ( (x1 < a2) && (x2 > a2)) ||
        ( (x1 > a1) && (x2 < a2))
        )
      return true;
    else
      return false;
  }

  /**
   * Seeded from the clock once, when the class loads.
   */
  public static Random randomizer = new Random(System.currentTimeMillis());

  /**
   * The remainder keeps the sign of nextInt, so abs maps it into 0..limit-1; limit must not be
   * zero.
   */
  public static int randInt(int limit)
  {
    return Math.abs(randomizer.nextInt() % limit);
  }

  /**
   * Result lies in low..high-1 when high > low.
   */
  public static int randInt(int low, int high)
  {
    return low + randInt(high - low);
  }

  /**
   * Range is -(limit-1)..limit-1, with the sign taken from nextInt.
   */
  public static int randSignInt(int limit)
  {
    return randomizer.nextInt() % limit;
  }

  public static int signe(int value)
  {
    if (value > 0)
    {
      return 1;
    }
    else if (value < 0)
    {
      return -1;
    }
    else
    {
      return 0;
    }
  }
  /**
   * Draws a one-pixel frame two pixels outside the bar, then fills width * percent / 100 columns,
   * each dark on the lower half and light on the upper half. With splitSize above zero, every
   * splitSize-th column is left empty to form segments: splitSize 4 skips columns 3, 7, 11 and so
   * on.
   */
  public static void paintProgressBar(Graphics g, int x, int y, int width, int height, int percent, int splitSize)
  {
    g.setColor(CDef.PROGRESSBAR_BORDER_COLOR);
    g.drawLine(x-1,y-2,x+width+1,y-2);
    g.drawLine(x-1,y+height+2,x+width+1,y+height+2);
    g.drawLine(x-2,y-1,x-2,y+height+1);
    g.drawLine(x+width+2,y-1,x+width+2,y+height+1);

    // Integer math truncates: width 50 at 33 percent fills 16 columns.
    int sz = width*percent/100;



    for(int kk=0;kk<sz;kk++)
    {
      if(splitSize<=0||kk%splitSize != (splitSize -1))
      {
        g.setColor(CDef.PROGRESSBAR_FILL_COLOR_DARK);
        g.drawLine(x + kk, y+height/2, x + kk, y + height);
        g.setColor(CDef.PROGRESSBAR_FILL_COLOR_LIGHT);
        g.drawLine(x + kk, y, x + kk, y+height/2);
      }
    }
  }

  /**
   * Wraps drawRegion so that a failing call logs every argument with tileID and paints a red block
   * of the source size at the destination instead of throwing.
   */
  public static void DrawRegionDBG(Graphics g, int tileID,
                                   Image img, int fx, int fy, int fw,
                                   int fh,  int fflags, int tox,
                                   int toy, int toflags)
  {
    try
    {
      g.drawRegion(img, fx, fy, fw,
                       fh,  fflags, tox,
                       toy, toflags);
    }
    catch (Exception ex){
      System.out.println("DrawRegionDBG failed with:"+ex.toString()
               +"\ntileid:"+tileID+" fx:"+fx+" fy:"+fy+" fw:"+fw+" fh:"+fh+" fflags:"+fflags+" tox:"+tox+" toy:"+toy+" toflags:"+
                         toflags);
      g.setColor(0xFF0000);
      g.fillRect(tox,toy,fw,fh);
      // Leaves black as the current colour after the error block.
      g.setColor(0x000000);
    }

  }
  /**
   * Bounds are inclusive on all four sides.
   */
  public static boolean PointInRect(int px,int py,int rXmin,int rYmin,
        int rXmax,int rYmax)
  {
    if (px<rXmin) return false;
    if (px>rXmax) return false;
    if (py<rYmin) return false;
    if (py>rYmax) return false;
    return true;
  }
  /**
   * Skips rectangles lying wholly off screen, then draws 5-pixel L-shaped marks at each corner.
   * The marks blink with the game frame: in frames 0-4 of every 10, when not paused, they are
   * bright red and sit one pixel further out; otherwise they are dark red at the given corners.
   */
  public static void DrawRectangleCorners(Graphics g,int nx1,int ny1,
      int nx2, int ny2)
  {
    if (nx1 > CDef.screenWidth) return;
    if (nx2 < 0) return;
    if (ny1 > CDef.screenHeight) return;
    if (ny2 < 0) return;

    int cornerlen = 5;
    boolean offs = false;
    if ((CGame._gameFrame%10)<5 && !CGame.paused)
    {
      g.setColor(0xff0000);
      offs = true;
    }
    else
    {
      g.setColor(0x880000);
    }

    int x1 = nx1;
    int y1 = ny1;
    int x2 = nx2;
    int y2 = ny2;

    if (offs)
    {
      x1--;y1--;
      x2++;y2++;
    }

    g.drawLine(x1,y1, x1+cornerlen, y1);
    g.drawLine(x1,y1, x1, y1+cornerlen);
    g.drawLine(x2,y1, x2-cornerlen, y1);
    g.drawLine(x2,y1, x2, y1+cornerlen);
    g.drawLine(x2-cornerlen,y2, x2, y2);
    g.drawLine(x2,y2-cornerlen, x2, y2);
    g.drawLine(x1,y2, x1+cornerlen, y2);
    g.drawLine(x1,y2-cornerlen, x1, y2);
  }
  //Nearest-neighbour rescale
  public static int[] reescalaArray(int[] ini, int x,int y, int x2, int y2)
  {
    // Each target pixel takes the source pixel at (xx * x / x2, yy * y / y2), truncated, so
    // halving a 4-wide row copies source columns 0 and 2. The source must hold x * y pixels in
    // row-major order.
    int[] out=new int[x2*y2];
    for (int yy=0;yy<y2;yy++)
    {
      int dy=yy*y/y2;
      for (int xx=0;xx<x2;xx++)
      {
        int dx=xx*x/x2;
        out[(x2*yy)+xx]=ini[(x*dy)+dx];
      }
    }
    return out;
  }
  /**
   * Reads all pixels of src as ARGB, rescales them with reescalaArray and builds a new image with
   * alpha kept; optimize only clears the local array references early.
   */
  public static Image resizeImage (Image src, int newWidth, int newHeight, boolean optimize)
  {
    int[] rgb=new int[src.getWidth()*src.getHeight()];
    src.getRGB(rgb,0,src.getWidth(),0,0,src.getWidth(),src.getHeight());
    int[] rgb2=reescalaArray(rgb,src.getWidth(),src.getHeight(),newWidth,newHeight);
    if (optimize) rgb=null;
    Image out=Image.createRGBImage(rgb2,newWidth,newHeight,true);
    if (optimize) rgb2=null;
    return out;
  }
  /**
   * Copies the text between non-overlapping matches, scanning left to right, so replacing "aa" in
   * "aaa" with "b" gives "ba".
   */
  public static String replace(String _text, String _searchStr, String _replacementStr)
  {
    // String buffer to store str
    StringBuffer sb = new StringBuffer();

    // Search for search
    int searchStringPos = _text.indexOf(_searchStr);
    int startPos = 0;
    int searchStringLength = _searchStr.length();

    // Iterate to add string
    while (searchStringPos != -1)
    {
      sb.append(_text.substring(startPos, searchStringPos))
          .append(_replacementStr);
      startPos = searchStringPos + searchStringLength;
      searchStringPos = _text.indexOf(_searchStr, startPos);
    }

    // Create string
    sb.append(_text.substring(startPos, _text.length()));

    return sb.toString();
  }
/**
 * Counts separator matches first to size the array, then cuts between them. Adjacent or trailing
 * separators give empty strings, so "a,,b," split on "," gives "a", "", "b", "". The scan steps
 * one character past each match start. An empty separator returns an empty string followed by one
 * entry per character.
 */
public static String[] split(String in,String ch)
{
  String[] out;
  if(!ch.equals(""))
  {
    int idx=0;
    int cnt=0;
    while(idx!=-1)
    {
      idx=in.indexOf(ch,idx);
      if(idx!=-1)
      {
        cnt++;
        idx++;
      }
    }
    out=new String[cnt+1];
    idx=0;
    cnt=0;
    int pos=0;
    while(idx!=-1)
    {
      idx=in.indexOf(ch,idx);
      if(idx!=-1)
      {
        out[cnt]=in.substring(pos,idx);
        idx++;
        pos=idx;
        cnt++;
      }
    }
    out[cnt]=in.substring(pos);
  }
  else
  {
    out=new String[in.length()+1];
    out[0]="";
    for(int i=1;i<=in.length();i++)
    {
      out[i]=""+in.charAt(i-1);
    }

  }
  return out;
}

}
