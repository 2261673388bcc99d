/*
 * Asks the user for a cycle and then, in a second dialog, for one or more of that cycle's panels.
 * For each checked panel it reads the runs not rated from the database and shows them under a
 * fixed-width header in a text window. getPanelsViaDialog stores the chosen cycle and the panel
 * checkboxes in fields, and getDataFromDb reads them back, so it must only run after that method
 * has returned true. Database errors from either step are only logged, and the wait cursor is
 * always restored.
 */
package org.renvivel.ohs.phrs.actions;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import org.apache.log4j.Logger;
import org.renvivel.ohs.core.gui.baseaction.ActionSuperclass;
import org.renvivel.ohs.core.gui.widgets.SimpleInputDialog;
import org.renvivel.ohs.core.gui.widgets.TextDisplayWidget;
import org.renvivel.ohs.core.utilities.ObjectIOException;
import org.renvivel.ohs.dbase.phase1.Phase1SelectStmt;
import org.renvivel.ohs.dfs.Cycle;
import org.renvivel.ohs.persistence.DBdataHelper;
import org.renvivel.ohs.persistence.ObjectNotFoundException;
import org.renvivel.ohs.phrs.common.SimpleGuiUtil;

/**
 *  Shows list of runs not rated.
 */

public class ShowNotRatedRun extends ActionSuperclass
{

//////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////    attributes                /////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////

    private JFrame                  parentFrame_;
    /**
     * Holds one checkbox per panel name, in the order the database returned them; it stays null
     * until the panel dialog has run once, and getDataFromDb reads only the checked state of these
     * boxes.
     */
    private JCheckBox[]             panelBoxes_ = null;
    /**
     * Holds the cycle picked in the most recent dialog; it is null when that pick was cancelled.
     */
    private Cycle                   cycleObj_ = null;

//////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////    constants               /////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////

    static private final String rcsid =
      "$Id: ShowNotRatedRun.java,v 1.17 2005/02/11 10:31:49 rroe Exp $";
    static private Logger             stdlog_ = Logger.getLogger(ShowNotRatedRun.class);

//////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////   methods                  ///////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////


//---------------------------------   constructor    ---------------------------------------------

    /**
     * Constructor
     *
     * @param parentFrame the parent frame
     * @param name        the action's name
     */
    public ShowNotRatedRun(JFrame parentFrame, String name)
    {
        super(parentFrame, name);
        parentFrame_ = parentFrame;
    }

//---------------------------------   actions    --------------------------------------------------

    /**
     *  Asks for cycle and panels, then shows the runs not rated.
     */
    public void actionPerformedImpl(ActionEvent ae)
    {
        // The cursor is saved so the finally block can put it back whether the report succeeds,
        // fails or is skipped.
        Cursor cursor = parentFrame_.getCursor();

        parentFrame_.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ));
        try
        {
            // The report is built only when a cycle was chosen and the panel dialog was closed
            // with OK.
            if(getPanelsViaDialog()) getDataFromDb();
        }
        catch(ObjectIOException ioe)
        {
            // No dialog tells the user about the failure; it appears only in the log.
            stdlog_.error("Wrong selection of panel values", ioe);
            return;
        }
        catch(ObjectNotFoundException onfe)
        {
            stdlog_.error("Wrong selection of panel values", onfe);
            return;
        }
        finally
        {
            parentFrame_.setCursor(cursor);
        }
    }

//---------------------------------   private methods    ---------------------------------------------

    /**
     *  Gets data from database and fills output text.
     */
    protected void getDataFromDb() throws ObjectIOException, ObjectNotFoundException
    {
        StringBuffer textBuf = new StringBuffer();
        // Relies on cycleObj_ set by getPanelsViaDialog; the same label is passed to the per-panel
        // query.
        String cycle = cycleObj_.getLabel();

				// write header
        textBuf.append("Runs not rated: cycle " +cycle +"\n\n");
        // Each column title is padded to a fixed width, e.g. the seven-character "RunID" title in
        // quotes gets 8 spaces to reach 15.
        textBuf.append(setStringLength("\"RunID\"", 15));
        textBuf.append(setStringLength("\"Panel\"", 12));
        textBuf.append(setStringLength("\"OPC Subpanel\"", 16));
        textBuf.append(setStringLength("\"Tel\"", 12));
        textBuf.append(setStringLength("\"Inst\"", 14));
        textBuf.append(setStringLength("\"Referee\"", 12));
        textBuf.append(setStringLength("\"Referee email\"", 30));
        textBuf.append(" \n");
        textBuf.append("--------------------------------------------"
                       +"----------------------------------------"
                       +"--------------------------\n");
        
        //get runs not rated per selected panel.
        for(int j=0; j<panelBoxes_.length; j++)
        {
          // Only checked panels contribute; with none checked the report holds just the header and
          // separator.
          if(panelBoxes_[j].isSelected())
          {
            String panel = panelBoxes_[j].getText();
            textBuf.append("Panel: " +panel +"\n\n");
            // Each returned string is taken as one ready-made row and appended unpadded, one per
            // line.
            String msg[] = DBdataHelper.getInstance().readStringArray(
                          Phase1SelectStmt.selRunNotRated(cycle, panel));
            for(int k=0; k<msg.length; k++)
            {
              textBuf.append(msg[k]);
              textBuf.append("\n");
            }
          }
        }

        //show dialog with text
        TextDisplayWidget w = new TextDisplayWidget(
                          "Referee distribution in cycle: " +cycle, true, false, true);
        w.setCurrentPathAsLast();
        w.setTextArea(textBuf.toString());
        w.setSize(new Dimension(600, 400));
        w.setVisible(true);
        stdlog_.debug(textBuf.toString());
    }

    /**
     *  Adds spaces for formatted output.
     */
    private String setStringLength(long string, int length)
    {
        // The numeric overloads turn the value into decimal text and reuse the String version for
        // padding.
        return setStringLength(String.valueOf(string), length);
    }

    /**
     *  @see #setStringLength(String, int).
     */
    private String setStringLength(int string, int length)
    {
        return setStringLength(String.valueOf(string), length);
    }

    /**
     *  @see #setStringLength(String, int).
     */
    private String setStringLength(boolean string, int length)
    {
        // A boolean is shown as "yes" or "no" before padding.
        String strVal = null;
        if(string) strVal = "yes";
        else strVal = "no";

        return setStringLength(strVal, length);
    }

    /**
     *  Adds spaces for formatted output.
     */
    private String setStringLength(String string, int length)
    {
        StringBuffer buf = new StringBuffer();

        // A zero or negative length gives an empty string for any input.
        if(length > 0)
        {
            int strLeng = 0;
            // strLeng stays 0 for null, so the padding loop adds the full length in spaces.
            if(string != null) strLeng = string.length();
            // Longer text is cut, e.g. "abcdef" with length 4 gives "abcd"; dist is then negative
            // and no spaces follow.
            if(length < strLeng)
            {
                buf.append(string.substring(0, length));
            }
            else
            {
                buf.append(string);
            }
            // dist is the number of spaces still needed; "ab" with length 5 gets 3.
            int dist = length - strLeng;
            for(int i=0; i<dist; i++) buf.append(" ");
        }

        return buf.toString();
    }

    /**
     *  Select cycle and panels via dialog.
     *
     *  @return true when something selected
     */
    public boolean getPanelsViaDialog() throws ObjectIOException, ObjectNotFoundException
    {
        boolean result = false;

        //get the cycle
        cycleObj_ = SimpleGuiUtil.getCycleViaDialog(parentFrame_);
        // On cancel the method returns before the panel boxes are rebuilt, so panelBoxes_ keeps
        // whatever a previous run left.
        if(cycleObj_ == null) return result;
        String cycle = cycleObj_.getLabel();

        //get panels
        JPanel panels = new JPanel();
        panels.setBorder(new EtchedBorder());
        String panelArray[] = DBdataHelper.getInstance().readStringArray(Phase1SelectStmt.selAllPanels(cycle));
        // The array is replaced on every call, so checks from an earlier dialog are not carried
        // over.
        panelBoxes_ = new JCheckBox[panelArray.length];
        for(int i=0; i<panelArray.length; i++)
        {
          panelBoxes_[i] = new JCheckBox(panelArray[i]);
          panels.add(panelBoxes_[i]);
        }

        // The panel of checkboxes is the dialog's only input component, so the boxes' state after
        // it closes is the user's selection.
        SimpleInputDialog dialog =
            new SimpleInputDialog(parentFrame_, "Panels for cycle " + cycle,
                                            "Select panel: ", null,
                                            new Component[] { panels });
         dialog.show();
         if ( dialog.getUserChoice() == JOptionPane.OK_OPTION )
         {
             // Any other choice returns false, so no report is built.
             result = true;
         }
        return result;
     }
}
