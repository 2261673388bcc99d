/*
 * Starts the proposal review desktop program. main loads the user's phrs.cfg settings, runs the
 * login check for the viewpro role, asks for a working cycle and opens the frame. The frame shows
 * five database views in tabs, each built from fixed SQL, and a menu whose actions work on those
 * views. The cycle chosen at start is passed to the letter actions and to the two distribution
 * commands, and both distribution commands reload every view when they finish. Closing the window
 * goes through ExitPanel instead of disposing the frame.
 */
package org.renvivel.ohs.phrs.viewpro;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;
import org.renvivel.ohs.apps.OHSApplication;
import org.renvivel.ohs.core.dbb.client.DbbView;
import org.renvivel.ohs.core.utilities.OHSConfig;
import org.renvivel.ohs.dfs.Cycle;
import org.renvivel.ohs.phrs.actions.ReplaceFigure;
import org.renvivel.ohs.phrs.actions.ScheduleAction;
import org.renvivel.ohs.phrs.actions.SendCCNotifyToReferees;
import org.renvivel.ohs.phrs.actions.SendLetterToUsers;
import org.renvivel.ohs.phrs.actions.SendRCNotifyToReferees;
import org.renvivel.ohs.phrs.actions.SetCutOffAboveAction;
import org.renvivel.ohs.phrs.actions.SetCutOffBelowAction;
import org.renvivel.ohs.phrs.actions.SetProposalStatusToSubmit;
import org.renvivel.ohs.phrs.actions.ShowNotRatedRun;
import org.renvivel.ohs.phrs.common.CalendarDate;
import org.renvivel.ohs.phrs.common.CycleConvertType;
import org.renvivel.ohs.phrs.common.CycleSteps;
import org.renvivel.ohs.phrs.common.ExitPanel;
import org.renvivel.ohs.phrs.common.LoginVerify;
import org.renvivel.ohs.phrs.common.SimpleGuiUtil;
import org.renvivel.ohs.phrs.distribution.ProgDistributionManagerImpl;

/**
 * The proposal review tool: views of the users, programmes, runs, proposals and cycles, and the
 * actions on them in its menu.
 */
public class ViewPro extends JFrame
{
    /** the role a user needs to work with ViewPro */
    public static final String REQUIRED_ROLE = "viewpro";

    private static Logger stdlog_ = Logger.getLogger(ViewPro.class);

    /**
     * Static, so every caller of the two accessors below shares it; it stays null until
     * setCurrentDirectory is called.
     */
    private static String currentDirectory_ = null;

    final DbbView users_ = new DbbView(
            "SELECT id AS \"Login\", surname AS \"Surname\", email AS \"Email\", country_code AS \"Country\" FROM users ORDER BY id");

    final DbbView programmes_ = new DbbView(
            "SELECT id AS \"DB ID\", proposal_code AS \"Code\", cycle_id AS \"Cycle\", panel AS \"Panel\","
            + " opc_subpanel AS \"Subpanel\", is_large AS \"Large\" FROM programme ORDER BY id");

    /**
     * The alias Run ID matches ModPropertyRunAction.RUN_ID_COLUMN, and Scheduled and Status are
     * the column names passed to the run actions below, so any change to an alias must be matched
     * there.
     */
    final DbbView runs_ = new DbbView(
            "SELECT r.id AS \"Run ID\", p.proposal_code AS \"Programme\", r.telescope AS \"Telescope\","
            + " r.instrument AS \"Instrument\", r.status AS \"Status\", r.scheduled AS \"Scheduled\""
            + " FROM run r JOIN programme p ON p.id = r.programme_id ORDER BY r.id");

    final DbbView proposals_ = new DbbView(
            "SELECT id AS \"Id\", status AS \"Status\" FROM proposal_submission ORDER BY id");

    final DbbView cycles_ = new DbbView(
            "SELECT id AS \"Cycle\", step AS \"Step\", start_date AS \"Date\" FROM cycle ORDER BY id");

    public ViewPro(Cycle cycle)
    {
        super("ViewPro - cycle " + cycle.getLabel());
        // Converters are keyed by column alias, so "Cycle" must match the AS name in the SQL of
        // programmes_ and cycles_.
        programmes_.setDataType("Cycle", CycleConvertType.getInstance());
        cycles_.setDataType("Cycle", CycleConvertType.getInstance());
        cycles_.setDataType("Step", new CycleSteps());
        cycles_.setDataType("Date", new CalendarDate());

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Users", users_);
        tabs.addTab("Programmes", programmes_);
        tabs.addTab("Runs", runs_);
        tabs.addTab("Proposals", proposals_);
        tabs.addTab("Cycles", cycles_);
        getContentPane().add(tabs);
        reloadViews();

        JMenuBar bar = new JMenuBar();
        JMenu file = bar.add(new JMenu("File"));
        file.add(new AbstractAction("Forget stored login")
        {
            public void actionPerformed(ActionEvent e)
            {
                LoginVerify.resetLoginFile();
            }
        });
        file.add(new AbstractAction("Exit")
        {
            public void actionPerformed(ActionEvent e)
            {
                ExitPanel.exitAction();
            }
        });
        JMenu runs = bar.add(new JMenu("Runs"));
        // Each run action gets the runs view and the name of the column that shows the property it
        // changes.
        runs.add(new ScheduleAction(this, runs_, "Mark scheduled", "Scheduled"));
        runs.add(new SetCutOffAboveAction(this, runs_, "Set above cut-off", "Status"));
        runs.add(new SetCutOffBelowAction(this, runs_, "Set below cut-off", "Status"));
        JMenu proposals = bar.add(new JMenu("Proposals"));
        proposals.add(new SetProposalStatusToSubmit(this, proposals_, "Set status to submit"));
        proposals.add(new ReplaceFigure(this, programmes_, "Replace figure"));
        proposals.add(new ShowNotRatedRun(this, "Show runs not rated"));
        JMenu letters = bar.add(new JMenu("Letters"));
        // The letter actions are bound to the cycle chosen at start, each with its own settings
        // key, and they work on the users view.
        letters.add(new SendLetterToUsers(cycle, this, users_, "Send letter to users", "phrs.letter.users"));
        letters.add(new SendCCNotifyToReferees(cycle, this, users_, "Comment-card notification", "phrs.letter.commentCards"));
        letters.add(new SendRCNotifyToReferees(cycle, this, users_, "Report-card notification", "phrs.letter.reportCards"));
        JMenu distribution = bar.add(new JMenu("Distribution"));
        distribution.add(new AbstractAction("Distribute to subpanels")
        {
            public void actionPerformed(ActionEvent e)
            {
                // Both distribution entries share one handler, and the flag chooses subpanels
                // (false) or referees (true).
                distribute(cycle, false);
            }
        });
        distribution.add(new AbstractAction("Distribute to referees")
        {
            public void actionPerformed(ActionEvent e)
            {
                distribute(cycle, true);
            }
        });
        setJMenuBar(bar);
        // This turns off the default close, and the listener below sends the close button to the
        // same exit path as File > Exit.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent e)
            {
                ExitPanel.exitAction();
            }
        });
        setSize(900, 600);
    }

    void reloadViews()
    {
        users_.reload();
        programmes_.reload();
        runs_.reload();
        proposals_.reload();
        cycles_.reload();
    }

    /** Distributes the working cycle's programmes to its subpanels, or to its referees, and shows the views again. */
    private void distribute(Cycle cycle, boolean toReferees)
    {
        // The period is the cycle id written in decimal; for example, cycle id 105 gives "105". It
        // is passed both to the manager constructor and to the distribution call.
        String period = String.valueOf(cycle.getCycleId());
        // The success text is set first and is replaced only if the distribution throws, so one
        // dialog reports either outcome.
        String message = "Programmes of cycle " + cycle.getLabel() + " distributed to " + (toReferees ? "referees" : "subpanels");
        try
        {
            ProgDistributionManagerImpl manager = new ProgDistributionManagerImpl(period);
            if (toReferees)
            {
                manager.distributeAllToReferees(period);
            }
            else
            {
                manager.distributeToPanels(period);
            }
        }
        catch (Exception e)
        {
            message = "Distribution failed: " + e.getMessage();
            stdlog_.error(message, e);
        }
        // Views reload after both success and failure, before the message dialog is shown.
        reloadViews();
        JOptionPane.showMessageDialog(this, message);
    }

    public static String getCurrentDirectory()
    {
        return currentDirectory_;
    }

    public static void setCurrentDirectory(String directory)
    {
        currentDirectory_ = directory;
    }

    /**
     * Reads the settings file phrs.cfg of the user's configuration folder, logs the user in, asks
     * the working cycle and opens the main window.
     */
    public static void main(String[] args) throws IOException
    {
        // Added first, so the login check, the cycle dialog and the frame all run with phrs.cfg
        // loaded.
        OHSConfig.getInstance().addParamfile(OHSApplication.getOhsUserConfigDirPath() + File.separator + "phrs.cfg");
        LoginVerify.stdLoginCheck("ViewPro: log in with your user id", null, new String[] { REQUIRED_ROLE });
        // The parent is null because the main window does not exist yet.
        Cycle cycle = SimpleGuiUtil.getCycleViaDialog(null);
        // If the cycle choice is cancelled, the program exits with status 0 before any frame is
        // built.
        if (cycle == null)
        {
            System.exit(0);
        }
        new ViewPro(cycle).setVisible(true);
    }
}
