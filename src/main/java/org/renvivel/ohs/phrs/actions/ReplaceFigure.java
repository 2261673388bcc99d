/*
 * Lets a user replace one of the figures stored for a proposal with a file from disk.
 * actionPerformedImpl checks the view's selection and calls showProposalsAndFigures, which loads
 * the proposal behind the first selected row and lists its received figure names in a
 * SingleListBox. The box's OkAction asks for a figure file, confirms, stores the file zipped into
 * that figure's picture row and deletes the proposal's output row. It also remembers the chooser's
 * directory in ViewPro. CancelAction only hides the box. parentFrame_ owns every dialog and
 * carries the wait cursor throughout.
 */
package org.renvivel.ohs.phrs.actions;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;
import org.renvivel.ohs.core.dbb.client.DbbView;
import org.renvivel.ohs.core.gui.baseaction.ActionSuperclass;
import org.renvivel.ohs.core.gui.widgets.SingleListBox;
import org.renvivel.ohs.core.utilities.ObjectIOException;
import org.renvivel.ohs.dbase.phase1.OpcDbaseMgr;
import org.renvivel.ohs.dbase.phase1.Phase1SelectStmt;
import org.renvivel.ohs.dfs.ObsProgramme;
import org.renvivel.ohs.persistence.Config;
import org.renvivel.ohs.persistence.DBdataHelper;
import org.renvivel.ohs.persistence.ObjectNotFoundException;
import org.renvivel.ohs.phrs.viewpro.ViewPro;

/**  Action for replacing the received figures.
 *
 */
public class ReplaceFigure extends ActionSuperclass {
    //** Parent Frame */
    private JFrame parentFrame_ = null;
    
    /** DB view */
    private DbbView view_ = null;    
    
    /** proposal code */
    private String proposalCode_ = null;

    private static final String rcsid ="$Id: ReplaceFigure.java,v 1.14 2005/02/11 10:31:49 devuser1 Exp $";
    
    private static Logger stdlog_ = Logger.getLogger(ReplaceFigure.class);    
    
    /**
     * jf is passed to the superclass and also kept in parentFrame_, which owns the dialogs and
     * shows the wait cursor.
     */
    public ReplaceFigure(JFrame jf , DbbView view,  String name) {
        
        super(jf, name);
        
        parentFrame_ = jf;        
        view_ = view;
    }
    
   
    
    public void actionPerformedImpl(ActionEvent e) {
        
        
        // A null or empty selection, or a first index above the view's row count, ends the action
        // with a message before any database access.
        int selectedRows[] = view_.getSelectedRows();

        if ((selectedRows == null) ||
            (selectedRows.length == 0) ||
            (selectedRows[0] > view_.getRows()))  {

            JOptionPane.showMessageDialog(parentFrame_ , "No rows selected");            
            return;
        }
        
        // The previous cursor is kept so the finally block can restore it whether the figures load
        // or an exception is thrown.
        Cursor cursor = parentFrame_.getCursor();
        parentFrame_.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        long proposalID = -1;    
                       
        
        try {            
            
            // Any exception from loading the proposal or its figures is shown with its message and
            // logged, and no list box is opened.
            showProposalsAndFigures(selectedRows );
                       
        } catch (Exception se) {
            
            String msg = "Error while showing proposal missing figure: id "  + proposalID;
            
            JOptionPane.showMessageDialog(parentFrame_, msg + "\n message: " + se.getMessage());

            stdlog_.error(msg, se);
            
            
        } finally {
            parentFrame_.setCursor(cursor);
        }        
    }
       
    
    /** Displays the list of received figures of the first selected proposal,
     *  from which the user picks the figure to replace.
     */
    protected void showProposalsAndFigures(int selRows[]) throws ObjectIOException, ObjectNotFoundException {
        
        DefaultListModel dfl = new DefaultListModel();
        
        // Only the first selected row is used. Its "DB ID" column holds an Integer table id, which
        // Config maps to the unique id that OpcDbaseMgr looks objects up by.
        long tableId = ((Integer) view_.getValueAt(selRows[0],"DB ID")).longValue();
       
        ObsProgramme project = (ObsProgramme)(OpcDbaseMgr.getInstance().getObj(Config.getCfg().tableToUniqueId(tableId, ObsProgramme.class), ObsProgramme.class));
        
        proposalCode_ = project.getProposalCode();
              
        // Each returned name becomes one entry in the list model. An empty array gives an empty
        // list box.
        String[] figures =  getAllFigMsg(project);
         
        stdlog_.debug("figures for proposal " + project.getProposalCode() + " are " + figures);
         
        for (int i = 0; i < figures.length; i++) dfl.addElement(figures[i]);
        
             
        SingleListBox slb = null;
       
        slb = new SingleListBox(parentFrame_, dfl);
       
        slb.setMainTitle("Figure(s)");
       
        // Both listeners keep the list box so they can hide it. OkAction performs the actual
        // replacement, and CancelAction changes nothing in the database.
        OkAction okAction = new OkAction(slb);
       
        CancelAction cancelAction = new CancelAction(slb);
       
        slb.setOkAction(okAction);
       
        slb.setCancelAction(cancelAction);
       
        slb.setTitle("Replace");
        slb.setOkLabel("Replace");
        slb.show();      
        
    }
    
    /**
     * Maps the proposal's unique id back to its table id, reverses the mapping made in
     * showProposalsAndFigures, and returns one string per row of the received-figures select.
     */
    protected String [] getAllFigMsg(ObsProgramme prop ) throws ObjectNotFoundException, ObjectIOException {
        
        long proposalId =Config.getCfg().uniqueToTableId(prop.getId());
        
        String[] it = DBdataHelper.getInstance().readStringArray(Phase1SelectStmt.selReceivedFigures(proposalId));
        
        // An empty result is returned as is.
        if (it.length == 0) {
           return it;
        }
        
        StringBuffer buffer = new StringBuffer();        
        for (int i = 0;i < it.length ;i ++ ) {
        buffer.append(it[i]+"\n");
        }
        buffer.toString();
        
        
        return it;
        
    }

    // filter for figure files
    class FileFilterForFigures extends FileFilter {
        
        private final ReplaceFigure owner ;
        FileFilterForFigures(ReplaceFigure rf) { owner = rf;}     
          
        //Accept all directories and all jpg, jpeg, tif, tiff, png, pdf or ps files.
        public boolean accept(File f) {
            // Directories are accepted so the user can still navigate into them in the chooser.
            if (f.isDirectory()) {
                return true;
            }
            
            String extension = getExtension(f);
            if (extension == null) {
                return false;
            }
            // The extension is already lower case, so "PLOT.PNG" passes just like "plot.png".
            if (extension.equals("jpg") ||
                extension.equals("jpeg") ||
                extension.equals("tif") ||
                extension.equals("tiff") ||
                extension.equals("png") ||
                extension.equals("pdf") ||
                extension.equals("ps")) {
                
                return true;
            } else {
                return false;
            }
        }
        
        //The description of this filter
        public String getDescription() {
            return "Figure files";
        }
        
        public String getExtension(File f) {
            return getExtension(f.getName());
        }
        
        /**
         * Takes the text after the last dot and lowercases it, so "scan.v2.TIFF" gives "tiff". A
         * name without a dot gives null, which accept rejects.
         */
        public String getExtension(String s) {
            
            int idx = s.lastIndexOf('.');
            if ( idx<0 ) return null;
            return s.substring(idx+1).toLowerCase();
        }
    }
             
    /**
     * Only hides the list box. No figure or database row is touched.
     */
    public class CancelAction implements ActionListener {
        
        SingleListBox dialog_ = null;
        
        public CancelAction(SingleListBox dialog) {
            dialog_ = dialog;
        }
        
        
        public void actionPerformed(ActionEvent e) {
            
            dialog_.setVisible(false);
            
        }
    }
   
    
    public class OkAction implements ActionListener {
        
        SingleListBox dialog_ = null;
        
        public OkAction(SingleListBox dialog) {
            dialog_ = dialog;
        }
        
        
        public void actionPerformed(ActionEvent e) {
            
            // The selection is read from the view again at OK time. The first row's DB ID chooses
            // the proposal whose picture is updated.
            int[] selRows = view_.getSelectedRows();
               
            if ((selRows == null) || (selRows.length == 0) || (selRows[0] > view_.getRows()))  {
 
               JOptionPane.showMessageDialog(parentFrame_ , "No rows selected");            
               return;
           }
                  
            int proposalId = ((Integer)view_.getValueAt(selRows[0],"DB ID")).intValue();
            Cursor cursor = parentFrame_.getCursor();
            parentFrame_.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
           
            // A null value means no figure is highlighted. The message is shown and the list box
            // stays open for another try.
            String itemName = dialog_.getSelMainValue();           
            
            if (itemName == null) {
                
                JOptionPane.showMessageDialog(parentFrame_ , "Please select a figure");
                
            } else {
                File file = null;
                 //Create a file chooser
                 String current = ViewPro.getCurrentDirectory();
                 
                 JFileChooser fc = null;
                 
                 // The chooser opens in the directory last remembered in ViewPro, or in its
                 // default directory when none is stored yet.
                 if (current == null) fc = new JFileChooser();
                 else
                     fc = new JFileChooser(current);                                  
                 
                 fc.setFileFilter(new FileFilterForFigures(ReplaceFigure.this));
                  int returnVal = fc.showSaveDialog(parentFrame_);                                
                 
                 if  (returnVal == JFileChooser.APPROVE_OPTION) { 
                     
                     // The source path is built from the chooser's current directory and the
                     // selected file's name.
                     String filePath = fc.getCurrentDirectory() + File.separator + fc.getSelectedFile().getName();
                     
                     int retVal = JOptionPane.showConfirmDialog(null, "Are you sure you want to replace the database picture " + itemName + " with " +  fc.getSelectedFile().getName() + " ?", "Confirm ?" , JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                     // Answering no restores the cursor and returns at once. The list box stays
                     // open and the directory is not remembered.
                     if (retVal != JOptionPane.YES_OPTION) { parentFrame_.setCursor(cursor); return; }
                     
                    
                     try {                    
                         
                         // The file is stored zipped in the picture row keyed by proposal id and
                         // figure name, then the proposal's output row is deleted. If the update
                         // throws, the delete is skipped. The finally block hides the list box
                         // either way.
                         DBdataHelper.getInstance().updateBinaryZippedStream(new File(filePath), Phase1SelectStmt.updatePicture(proposalId, itemName));
                         DBdataHelper.getInstance().execUpdate(Phase1SelectStmt.deleteProposalOutput(proposalId));
                                              
                    } catch (ObjectIOException e1) {
                        
                        String msg = "Error while retrieving picture from the database";
                        JOptionPane.showMessageDialog(parentFrame_ , msg);
                        stdlog_.error(msg, e1);                        
                        
                    }
                     finally {
                             dialog_.setVisible(false);
                         }
                 }
                    // This runs whether the chooser was approved or cancelled. A selected
                    // directory is remembered by its canonical path, and a selected file by its
                    // parent. An IOException from the canonical path is only logged.
                    try {
                        
                         file = fc.getSelectedFile();
                         if (file != null) {
                            if (file.isDirectory()) ViewPro.setCurrentDirectory(file.getCanonicalPath());
                           else ViewPro.setCurrentDirectory(file.getParent()); 
                          }
                     } catch(IOException e3) {stdlog_.error("", e3); }
               }
            // The cursor set to wait above is restored on every path that reaches the end of the
            // method.
            parentFrame_.setCursor(cursor);               
        }
        
       
        
    }

}
