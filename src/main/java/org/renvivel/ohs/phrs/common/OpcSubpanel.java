package org.renvivel.ohs.phrs.common;

import java.util.Vector;

import org.renvivel.ohs.core.utilities.ObjectIOException;
import org.renvivel.ohs.dbase.phase1.OpcDbaseMgr;
import org.renvivel.ohs.dbase.phase1.Phase1SelectStmt;
import org.renvivel.ohs.dfs.Referee;
import org.renvivel.ohs.dfs.StorableObject;
import org.renvivel.ohs.persistence.DBdataHelper;

/**
 * An OPC subpanel of a period (the cycle id): its panel letter, its number, its referees and
 * those of them who are OPC members. The subpanels are those of the period's referees.
 */
public class OpcSubpanel
{
    private final char panel_;
    private final int subpanel_;
    private final Vector referees_ = new Vector();
    private final Vector opcMembers_ = new Vector();

    private OpcSubpanel(char panel, int subpanel)
    {
        panel_ = panel;
        subpanel_ = subpanel;
    }

    public static char[] getPanelValues(String period) throws ObjectIOException
    {
        return String.join("", DBdataHelper.getInstance().readStringArray(Phase1SelectStmt.selPanels(period))).toCharArray();
    }

    public static int[] getSubpanelValues(String period) throws ObjectIOException
    {
        return DBdataHelper.getInstance().readIntArray(Phase1SelectStmt.selSubpanels(period));
    }

    /** @return the period's subpanels; each referee has one container, held by its subpanel's lists */
    public static OpcSubpanel[] getAllSubPanels(String period) throws ObjectIOException
    {
        StorableObject[] referees = OpcDbaseMgr.getInstance().getObj(null, Phase1SelectStmt.wcReferees(period), Referee.class);
        Vector subpanels = new Vector();
        OpcSubpanel last = null;
        for (int i = 0; i < referees.length; i++)
        {
            Referee referee = (Referee)referees[i];
            if (last == null || last.panel_ != referee.getPanel().charAt(0) || last.subpanel_ != referee.getSubpanel())
            {
                last = new OpcSubpanel(referee.getPanel().charAt(0), referee.getSubpanel());
                subpanels.addElement(last);
            }
            RefereeContainer container = new RefereeContainer(referee);
            last.referees_.addElement(container);
            if (referee.isOpcMember())
            {
                last.opcMembers_.addElement(container);
            }
        }
        return (OpcSubpanel[])subpanels.toArray(new OpcSubpanel[subpanels.size()]);
    }

    public char getPanel()
    {
        return panel_;
    }

    public int getSubpanel()
    {
        return subpanel_;
    }

    /** @return all referees of the subpanel, OPC members included */
    public RefereeContainer[] getReferees()
    {
        return (RefereeContainer[])referees_.toArray(new RefereeContainer[referees_.size()]);
    }

    public RefereeContainer[] getOpcMembers()
    {
        return (RefereeContainer[])opcMembers_.toArray(new RefereeContainer[opcMembers_.size()]);
    }
}
