package org.renvivel.ohs.phrs.actions;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.renvivel.ohs.core.dbb.client.DbbView;
import org.renvivel.ohs.core.gui.baseaction.ActionSuperclass;
import org.renvivel.ohs.dbase.phase1.OpcDbaseMgr;
import org.renvivel.ohs.dfs.ObsRun;
import org.renvivel.ohs.persistence.Config;

/**
 * Base of the actions that change one property of the runs selected in a view: once the user
 * confirms confirmMsg_, each run is loaded, changed by changeValue and saved, and the view shows
 * the new values.
 */
public abstract class ModPropertyRunAction extends ActionSuperclass
{
    /** the view column that holds the run ids */
    public static final String RUN_ID_COLUMN = "Run ID";

    private static Logger stdlog_ = Logger.getLogger(ModPropertyRunAction.class);

    protected String confirmMsg_ = "Confirm the change of the selected runs?";

    private JFrame parentFrame_;
    private DbbView view_;
    private String propertyName_;

    /**
     * @param propertyName the view column that shows the changed property
     */
    public ModPropertyRunAction(JFrame parentFrame, DbbView view, String name, String propertyName)
    {
        super(parentFrame, name);
        parentFrame_ = parentFrame;
        view_ = view;
        propertyName_ = propertyName;
    }

    protected abstract void changeValue(ObsRun run);

    public void actionPerformedImpl(ActionEvent e)
    {
        int[] rows = view_.getSelectedRows();
        if (rows.length == 0)
        {
            JOptionPane.showMessageDialog(parentFrame_, "No rows selected");
            return;
        }
        if (JOptionPane.showConfirmDialog(parentFrame_, confirmMsg_, getName(), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
        {
            return;
        }
        try
        {
            for (int i = 0; i < rows.length; i++)
            {
                long id = ((Integer)view_.getValueAt(rows[i], RUN_ID_COLUMN)).longValue();
                ObsRun run = (ObsRun)OpcDbaseMgr.getInstance().getObj(Config.getCfg().tableToUniqueId(id, ObsRun.class), ObsRun.class);
                changeValue(run);
                OpcDbaseMgr.getInstance().updateObj(run, ObsRun.class);
            }
        }
        catch (Exception ex)
        {
            stdlog_.error("runs not changed", ex);
            JOptionPane.showMessageDialog(parentFrame_, "Error: runs not changed\n" + ex.getMessage());
        }
        view_.reload();
        for (int i = 0; i < rows.length; i++)
        {
            stdlog_.info("run " + view_.getValueAt(rows[i], RUN_ID_COLUMN) + ": " + propertyName_ + " " + view_.getValueAt(rows[i], propertyName_));
        }
    }
}
