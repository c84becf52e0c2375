/*
 * Stacked three-line list rows on top of CustomList: each element holds a title, a country line, a
 * content line and an optional image. append adds an element to the inherited elements vector,
 * repaints and returns its index, which SetImagePart later uses to swap that row's image.
 * drawElement clips to the row, paints the focus background and an optional 3D border, then hands
 * off to drawFancyElement, which puts the image on the left and three lines of text in shrinking
 * fonts to its right. Every row is three theme-font lines tall.
 */
package com.selbelor.shadepicker;

import com.selbelor.nokia.uihelpers.CustomList;
import com.selbelor.nokia.uihelpers.IElement;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FancyCustomList extends CustomList {

    /**
     * Creates a new instance of FancyCustomList
     */
    public FancyCustomList(String title) {
        super(title, 3);
    }

    /**
     * The result is size() - 1 after the add, so the third call on an empty list returns 2; keep
     * it for SetImagePart.
     */
    public final int append(String aTitlePart,String countryPart,String aContentPart, Image aImagePart) {
        
        elements.addElement(new FancyElement(aTitlePart,countryPart,aContentPart,aImagePart));
        repaint();

        return elements.size() - 1;

    }

  /**
   * Country, content and image stay null here, so drawFancyElement draws only the title for these
   * rows.
   */
  public final int append(String aTitlePart)
  {
      System.out.println("here append..");

      elements.addElement(new FancyElement(aTitlePart));
      repaint();
        System.out.println("here append 2..");

      return elements.size() - 1;
  }

    /**
     * Id must be a value returned by append; any other index makes elementAt throw
     * ArrayIndexOutOfBoundsException.
     */
    public void SetImagePart(Image im, int Id) {
        FancyElement element = (FancyElement) elements.elementAt(Id);
        element.setImagePart(im);
        repaint();
    }

    protected void drawElement(Graphics g, int elementNo, int yOfs, boolean focused) {
        FancyElement element = (FancyElement) elements.elementAt(elementNo);
        int hg = element.getHeight();
        // Clipping to this row keeps the focus fill and the full-width separator from spilling
        // into neighbouring rows.
        g.setClip(0, yOfs, width, hg);
        if (focused) {
            g.setColor(theme.getBackgroundColorFocused());
            // The fill is inset by the margin at top and bottom: with a 45 px row and a 2 px
            // margin it covers 41 px starting at yOfs + 2.
            g.fillRect(0, yOfs + theme.getBackgroundMarginTopAndBottom(), width, hg - 2 * theme.getBackgroundMarginTopAndBottom());
        }
        // 3D border, drawn only where the Nokia UI API is available
        if (theme.getBorderType() == 1) {
            // On devices without the Nokia UI classes, Class.forName throws ClassNotFoundException
            // and the border is skipped.
            try {
                Class.forName("com.nokia.mid.ui.DirectUtils");
                Class.forName("com.nokia.mid.ui.DirectGraphics");
                DirectGraphics gg = DirectUtils.getDirectGraphics(g);
                // The border stops short of the scroll bar and its right margin.
                int wdt = width - theme.getScrollBarMarginRight() - theme.getScrollBarWidth();
                gg.setARGBColor(theme.getBorderColorDark());
                // A dark line on the row's second-to-last pixel row and a light one on the last
                // give the groove effect. The colour set through DirectGraphics is the colour the
                // plain fillRect calls use.
                g.fillRect(0, yOfs + hg - 2, wdt, 1);
                gg.setARGBColor(theme.getBorderColorLight());
                g.fillRect(0, yOfs + hg - 1, wdt, 1);
            } catch (ClassNotFoundException ex) {
                // no-op
            }
        }
        // This is the text indent for image-less rows; drawFancyElement replaces it when the row
        // has an image.
        int x0 = theme.getTextOnlyMarginLeft();

        drawFancyElement(element, g, x0, yOfs, hg, focused);
    }

  /**
   * Each line is anchored at its bottom edge, and yOfs moves down by each font's height first.
   * With a 15 px theme font, a 16 px medium font and a 12 px small font, the bottoms fall at
   * y0+15, y0+31 and y0+43.
   */
  private void drawFancyElement(FancyElement element, Graphics g, int x0, int y0, int height, boolean focused) {
        
        int yOfs = y0;
        Image im = element.getImagePart();
        int imW = 0;
        // Zero here, so the three text lines sit directly on top of one another.
        int captionMargin = 0;
        if (im != null) {

            // The image is centred vertically in the row, and the text starts after it: a 4 px
            // image margin, a 40 px image and a 6 px text margin put the text at x = 50.
            x0 = theme.getImageMarginLeft();
            g.drawImage(im, x0, yOfs + height / 2, Graphics.LEFT | Graphics.VCENTER);
            imW = im.getWidth();

            x0 += imW + theme.getTextMarginLeftAndRight();

        }
        g.setColor(focused ? theme.getTextColorFocused() : theme.getTextColor());

        g.setFont(element.getFont());
        int labelHeight = element.getFont().getHeight();
        yOfs += labelHeight + captionMargin;
        g.drawString(element.getTitlePart(),  x0,yOfs , Graphics.LEFT | Graphics.BOTTOM);

        Font mediam=element.getMediamFont();
        g.setFont(mediam);
        int CountryHeight = mediam.getHeight();
        yOfs += CountryHeight + captionMargin;

  // drawString throws NullPointerException on a null string. For title-only rows this stops
  // drawing here, so their content line and white separator are never drawn.
  try {
      g.drawString(element.getCountryPart(), x0,yOfs , Graphics.LEFT | Graphics.BOTTOM);

        Font smallFont = element.getSmallFont();
        g.setFont(smallFont);
        int captionHeight = smallFont.getHeight();
        yOfs += captionHeight + captionMargin;

        g.drawString(element.getContentPart(), x0,yOfs , Graphics.LEFT | Graphics.BOTTOM);
        g.setColor(0xffffff);
        // White separator on the row's last line, inside its clip, across the whole screen width.
        g.drawLine(0,y0+height-1,MMITMainMidlet.GetScreenWidth(),y0+height-1);
   }catch(NullPointerException mex){

   }
       
    }

    /**
     * Row data for FancyCustomList. It reads theme and repaint from the enclosing list, so it only
     * works as an element of that list.
     */
    protected class FancyElement implements IElement {

        protected String titlePart;
        protected String contentPart;
        protected String countryPart;
        protected String timePart;
        protected Image imagePart;
        protected boolean selected = false;

        public FancyElement(String aTitlePart, String aCountry, String aContentPart, Image aMainImagePart) {
            titlePart = aTitlePart;
            contentPart=aContentPart;
            countryPart=aCountry;
            imagePart = aMainImagePart;
        }
    
        public FancyElement(String aTitlePart)
        {
        titlePart=aTitlePart;
        }

        public Image getImagePart() {
            return imagePart;
        }

        /**
         * Repaints the enclosing list, so a new image shows at once.
         */
        public void setImagePart(Image img) {
            imagePart = img;
            repaint();
        }

        public String getStringPart() {
            return titlePart;
        }

          public String getTitlePart() {
              return titlePart;
          }

        public String getCountryPart()
        {
          return countryPart;
        }

        public String getContentPart()
        {
          return contentPart;
        }

        public String getTimePart()
        {
            return timePart;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Three theme-font heights, fixed per row, whatever the medium and small fonts used for
         * the lower lines measure.
         */
        public int getHeight() {
            return theme.getFont().getHeight() * 3;
        }

        public int getTextColor() {
            return theme.getTextColor();
        }

        public Font getSmallFont()
        {
        return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        }

        public Font getMediamFont()
        {
        return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        }

        public Font getFont() {
            return theme.getFont();
        }

        public String getTruncatedText() {
            return titlePart;
        }

        /**
         * maxWidth is ignored; the full title is always returned.
         */
        public String getTruncatedText(int maxWidth) {
            return titlePart;
        }

        public Vector getWrappedText() {
            return null;
        }

        public void resetCaches() {
            // nothing here
        }
    }
}
