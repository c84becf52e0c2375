/*
 * Fills a FancyCustomList with up to MAX_ITEMS rows taken from parallel arrays. It applies a theme
 * built from the parent MIDlet's Display and adds a back command that switches the display to the
 * score canvas. One constructor makes rows with name, country, score and the same thumbnail image.
 * The other makes title-only rows.
 */
package com.selbelor.shadepicker;

import com.selbelor.nokia.uihelpers.CustomList;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class FancyListView extends FancyCustomList implements CommandListener {
private final int MAX_ITEMS=10;   
/**
 * Slot k holds the thumbnail for row k. Only the slots of rows actually added are filled.
 */
public Image[] thumbnail=new Image[MAX_ITEMS];
private Command mbackCommand;

    
     public FancyListView(String title) {
    super(title);
    }

        // ADDING THE DATA TO BE DISPLAYED____
    public FancyListView(MIDlet parent,String aName[],String aCountry[],String aScore[]) {
      super("Top Players");

    setTheme(CustomList.createTheme(Display.getDisplay(parent)));
    
    int index=0;
    // index only advances past non-null names, so the first null name ends the rows. The remaining
    // iterations just re-check that same slot. If no null comes first, aName, aCountry and aScore
    // must each have at least MAX_ITEMS entries.
    for (int i=0;i<MAX_ITEMS;i++)
    {
            if(aName[index]!=null){
                // The same image path is loaded again for every row.
                thumbnail[index]=MMITMainMidlet.loadImage("gameImage/thumbnail.png");
                append(aName[index],aCountry[index],aScore[index] ,thumbnail[index]);
                index++;
            }
    }
    setFitPolicy(0);


    mbackCommand=new Command("back", Command.BACK, 1);
    addCommand(mbackCommand);
    setCommandListener(this);
    }

     /* get the objects connected with Fancy List View..*/
     public Vector getObjetcs()
     {
         return elements;
     }
    
    public FancyListView(MIDlet parent,String aName[]) {
      super("Top Players");

    setTheme(CustomList.createTheme(Display.getDisplay(parent)));
      System.out.println("here...............");
    int index=0;
    for (int i=0;i<MAX_ITEMS;i++)
    {
            // Same stop-at-first-null rule as the other constructor.
            if(aName[index]!=null){
                append(aName[index]);
                index++;
            }
    }
    setFitPolicy(0);


    mbackCommand=new Command("back", Command.BACK, 1);
    addCommand(mbackCommand);
    setCommandListener(this);
    }
 public  void image()
 {
 }
 /**
  * Only the back command is handled; any other command is ignored.
  */
 public void commandAction(Command c, Displayable d) {
        if(c==mbackCommand)
        {
            MainMIDlet.mMaintMidlet.mDisplay.setCurrent(MainMIDlet.mMaintMidlet.mScoreCanvas);
        }
    }
   
}
