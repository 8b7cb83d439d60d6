/*
 * Loads a bitmap font from a binary sprite description and an image, then draws text by cutting
 * each glyph's rectangle out of that image. loadFont fills the parallel module arrays and
 * per-glyph y offsets, so it must run before any drawing or measuring. drawString and
 * substringWidth map character code c to glyph index c-33 and advance the pen by glyph width plus
 * CFONT_SPACING. getTextFragment wraps text to a pixel width using substringWidth, and drawText
 * draws the resulting lines one below another, recording text_lines and after_drawText_y.
 */
package common;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class CFont 
{
	public Image fontImg=null;
	private boolean DEBUG = false;

	public int 			moduleNo = 0;
		
	/**
	 * Parallel arrays where entry i is the source rectangle in fontImg for character code 33+i.
	 */
	public short		moduleX[] = null;
	public short		moduleY[] = null;
	public short		moduleW[] = null;
	public short		moduleH[] = null;
	/**
	 * Per-glyph vertical offset added to the draw y, using the same index as moduleX.
	 */
	public short		fmodule_oy[] = null;

	public static final int CFONT_LEFT   = 0x00;
	public static final int CFONT_CENTER = 0x01;
	public static final int CFONT_RIGHT  = 0x02;
	
	public static final int CFONT_TOP    = 0x00;
	public static final int CFONT_BOTTOM = 0x04;
	
	/**
	 * Pen advance for a space or any undrawable character; CFONT_SPACING is added after each drawn
	 * glyph, so -1 overlaps neighbours by one pixel.
	 */
	public int CFONT_SPACESIZE   = 5;
	public int CFONT_SPACING     = -1;

	public int LETTER_A_HEIGHT = 10; 
	
	public CFont() { // Ctor
		fontImg=null;
		System.gc();
	}
	public CFont(int letterSpacing, int 			spaceSize) {
		this.fontImg=null;
		System.gc();
		this.CFONT_SPACESIZE = spaceSize;
		this.CFONT_SPACING = letterSpacing;
	}
	  

	//to init fonts on startup
	void loadFont(String sprite, String image, InputStream in, Image 			imgToUse  )
	{
	  // A supplied image is used as is and no resource is loaded; a failed load leaves fontImg
	  // null without reporting anything.
	  if(imgToUse == null) {
	    try {
	      fontImg = Image.createImage( image );
	    } catch( Exception e ) {
	    } ;
	  } else fontImg = imgToUse;
	  InputStream is = null;

        try {
			if (in != null) is = in;
			else
				is = getClass().getResourceAsStream(sprite);
			// Without a stream, loading ends quietly and every array stays null.
			if (is == null) throw new Exception("File Does Not Exist");
		} catch (Exception e) {
			return;
		}
		
		// Only format version 32 is read; any other value returns before the arrays are built.
		int version = CGlobals.readUnsignedByte(is);
		if (version != 32) {
			CGame.DBG("CFont::load() -> wrong file version\nAccepts version 1 but version is:"+version);
			return;
		}
		
		int flagsA = CGlobals.readShort(is);
		int flagsB1 = CGlobals.readShort(is);
		// flagsB1 and flagsB2 are passed to every ReadVariableFormat call below and choose how
		// each value is encoded.
		int flagsB2 = CGlobals.readUShort(is);
		System.out.println("FLAGS MOTHERFUCKER");
		System.out.println(""+flagsA);
		System.out.println(""+flagsB1);
		System.out.println(""+flagsB2);
		System.out.println("END OF FLAGS");
		
		int imageNo = CGlobals.readUnsignedByte( is );
		System.err.println( "img no="+imageNo );
		moduleNo = CGlobals.readUShort( is );
		System.err.println( "modules="+moduleNo );
		
		moduleX = new short[moduleNo];
		moduleY = new short[moduleNo];
		moduleW = new short[moduleNo];
		moduleH = new short[moduleNo];
		
		// Each module record is four values in the order x, y, width, height.
		for( int i = 0; i < moduleNo; ++i )
		{
			moduleX[ i ] = CGlobals.ReadVariableFormat(is,flagsB1,flagsB2, 1,false);
			moduleY[ i ] = CGlobals.ReadVariableFormat( is,flagsB1,flagsB2, 1,false);
			moduleW[ i ] = CGlobals.ReadVariableFormat( is,flagsB1,flagsB2, 1,false);
			moduleH[ i ] = CGlobals.ReadVariableFormat( is,flagsB1,flagsB2, 1,false);
		}

		int fmoduleNo = CGlobals.readUShort( is );
		System.err.println( "fmodules="+fmoduleNo );

		fmodule_oy = new short[fmoduleNo];

		// Each frame module record holds three values; the first two are read only to advance the
		// stream, and the third becomes the y offset.
		for( int i = 0; i < fmoduleNo; ++i )
		{
			CGlobals.ReadVariableFormat( is,flagsB1,flagsB2, 2,false);
			CGlobals.ReadVariableFormat( is,flagsB1,flagsB2, 4,true);
			fmodule_oy[ i ] = CGlobals.ReadVariableFormat( is,flagsB1,flagsB2, 4,true);
		}

		// After closing, LETTER_A_HEIGHT takes the height of module 32 when more than 32 modules
		// exist, which is the glyph for code 65, 'A'.
		try {
			is.close();
		} catch (Exception e) {  CGame.DBG("CFont::could not close InputStream"); }

	// store font letter height 
	if(moduleNo>32)		  
	  LETTER_A_HEIGHT = moduleH[32];

		
	}
	  
	public void drawString( Graphics g, String text, int x, int y, int 			anchor ) {
		if(text.equals("")) return;
		String newtext = text;
		int alignOffset = 0;
		// CFONT_LEFT is 0, so this holds only when the center or right bit is set; alignOffset is
		// then the full width, halved for center, e.g. width 40 centered gives posx = x - 20.
		if ( (anchor & (CFONT_LEFT | CFONT_CENTER | CFONT_RIGHT)) != 0 )
		{
		        alignOffset = substringWidth( newtext );
			if( ( anchor & CFONT_CENTER ) != 0 )
				alignOffset = alignOffset/2;
		}
		int lenght=anchor-alignOffset;
		int num_space=0;
                int posx;
		// An anchor above 10 is treated as a line width: drawing starts at x - anchor/2, spaces
		// are counted, and lenght holds the remaining pixels to spread.
		if (anchor>10){
		   posx = x - anchor/2;
            	   for(int index=text.indexOf(" "); index>=0;index=text.indexOf(" ",index+1))
                  num_space++;
		}else
		   posx = x - alignOffset;
		int posy = y;
	        // The bottom flag lifts the text by the height of 'A'.
	        if ((anchor & CFONT_BOTTOM) != 0) 
			posy -= LETTER_A_HEIGHT;
		
		for( int ii = 0; ii < newtext.length(); ++ii )
		{
			int cod = newtext.charAt(ii) ;
			// Codes from 33 to 32+moduleNo are glyphs; space, control characters and anything
			// beyond advance by CFONT_SPACESIZE instead.
			if(cod >= 33 && cod < (33+moduleNo)) { //cannot draw < 32 removes also unsupported chars
		    		    cod -= 33; //index offset
	                            try{
					  // The y adds the glyph's offset and moduleH[0], so every glyph is placed
					  // against the same reference height.
					  g.drawRegion(fontImg, moduleX[cod], moduleY[cod], moduleW[cod], moduleH[cod], Sprite.TRANS_NONE, posx, posy + fmodule_oy[cod] + moduleH[0], 0); 	
					  posx += moduleW[cod]+CFONT_SPACING;
				    }
				    catch(Exception ex)
				    {
					System.out.println("CFont::drawString exception; cod:"+cod+" exc:"+ex+"\nx:"+moduleX[cod]+" y:"+moduleY[cod]+" w:"+moduleW[cod]+" h:"+moduleH[cod]);
				    }
			}
			else {
			   // Each extra gap takes lenght/num_space and then shrinks both, spreading the rest
			   // over later spaces, e.g. 12 pixels over 3 spaces gives 4, then 8/2 = 4, then 4/1 =
			   // 4.
			   if(cod==32 && anchor>4 && num_space>0 && alignOffset>lenght){
                                    posx +=CFONT_SPACESIZE+(lenght/num_space);
                                    lenght -=(lenght/num_space);
                                    num_space--;
                             }else
                              posx +=CFONT_SPACESIZE;
			}
		}
	}
	/**
	 * Draws one module by its raw index nr, with no 33 offset; anchor is ignored.
	 */
	public void drawString( Graphics g, int 			nr, int x, int y, int 			anchor ) {
		try{
 		  g.drawRegion(fontImg, moduleX[nr], moduleY[nr], moduleW[nr], moduleH[nr], Sprite.TRANS_NONE, x, y + fmodule_oy[nr] + 
		  						moduleH[0], 0); 	

		}catch(Exception ex)
		{
		    System.out.println("CFont::drawString char exception-> "+nr+" module:"+moduleNo+" exc:"+ex);	
		}
	} 
	
	//this method take fragment of the text according given width
	public String[] getTextFragment(final String text, final int width, final String separator,final char c) {
		
		// last_index marks the start of the current line, last_c the position just after the
		// latest break candidate, and cc the character found there.
		int index = 0;
		int last_index = 0;
		int last_c = 0;
		Vector v = new Vector();
		char cc = 0;
		
		while ( index < text.length())
		{
			// At a separator, if the text through it is too wide, the line is cut at the previous
			// candidate, with last_c-1 dropping a trailing space.
			if( separator.indexOf(text.charAt(index)) >= 0)  {
			    if(this.substringWidth(text.substring(last_index,index+1))> width){
				 if(cc==' ')
				   v.addElement(text.substring(last_index,last_c-1));
				 else
				   v.addElement(text.substring(last_index,last_c));
				 last_index = last_c;
				 last_c = index+1;
				 cc = text.charAt(index);
			    }else{
				 last_c = index+1;
				 cc = text.charAt(index);
			   }
			}
			else if (c==text.charAt(index)){
			    if(this.substringWidth(text.substring(last_index,index+1))> width){
				 v.addElement(text.substring(last_index,last_c));
				 last_index = last_c;
				 last_c = index+1;
			    } 
			    v.addElement(text.substring(last_index,index));
			    last_index = index+1;
			    last_c = index+1;
			    cc = text.charAt(index);
			}
			index++;
		} //while
		// The leftover tail gets the same width check once more before being added as the final
		// line.
		if(this.substringWidth(text.substring(last_index,index))> width){
				 if(cc==' ')
				   v.addElement(text.substring(last_index,last_c-1));
				 else
				   v.addElement(text.substring(last_index,last_c));
				 last_index = last_c;
				 last_c = index;
		}
		v.addElement(text.substring(last_index,text.length()));
		text_lines = v.size();
		String str[] = new String[v.size()];
		
		for(int j =0;j<v.size();j++)
		   str[j] = (String)v.elementAt(j);
		   
		v.removeAllElements();	     	
		v = null;
		
		return str;
	}
	
	/**
	 * Wraps each non-null text in turn and joins all lines in order; null entries add nothing.
	 */
	public String[] getTextsFragment(final String[] texts, final int width, final String separator,char c) {
	
		Vector strings = new Vector();				
		String[] ss;
		
		for( int i = 0; i < texts.length; i++ ) {
			if( texts[i] != null ) {
				ss = getTextFragment(texts[i], width, separator,c);
				for(int j = 0; j < ss.length; j++)
					strings.addElement(ss[j]);						
				}
			}
			String str[] = new String[strings.size()];
			for(int i =0; i<strings.size(); ++i) 
				str[i] = (String)strings.elementAt(i);
				
			text_lines = strings.size();
			strings.removeAllElements();
		    strings = null;
			
			return str;
		}
	public int after_drawText_y =0;
	public int text_lines = 0;
  
	public void drawText(final Graphics g,final String text, final int x, final int y, final int width, final int height, final String separator,final char c, final int anchor) {

		String[] str = getTextFragment(text, width, separator,c);
		drawText(g,str, x,y,height,anchor);
		
	}
	//after drawing, after_drawText_y holds the y just below the last line
	public void drawText(final Graphics g,final String[] str, final int x, int y, final int height,final  int 			anchor ) {
		int kk;
		for(kk =0;kk<str.length;++kk){
			drawString( g, str[kk], x, y+kk*height, anchor);			
		}
		// e.g. three lines of height 12 starting at y 50 leave after_drawText_y at 86.
		after_drawText_y = y  + (kk)*height;
	}
		
	public int  substringWidth(final String text) {
		
		// The loop also returns 0 for any empty string.
		if(text == "") return 0;
		
		String newtext = text;
		int alignOffset = 0;
		
		for (int ii = 0; ii < newtext.length(); ++ii) {
			int 			cod = newtext.charAt(ii);
			// Uses the same per-character advances as drawString, so "AB" measures width(A) +
			// width(B) + 2 × CFONT_SPACING.
			if((cod >= 33) && (cod < (moduleNo + 33))) { //cannot draw < 32 removes also unsupported chars
				cod -= 33;
				alignOffset += moduleW[cod]+CFONT_SPACING;
			}else alignOffset += CFONT_SPACESIZE;
		}
		return alignOffset;
	}
	
}
