package org.renvivel.ohs.dfs;

import org.renvivel.ohs.persistence.Config;

/**
 * An observing programme (a proposal) of one cycle, reviewed in a panel and one of its OPC
 * subpanels.
 */
public class ObsProgramme extends StorableObject
{
    private String proposalCode_;
    private String panel_;
    private int opcSubpanel_;
    private boolean large_;

    /** @return the programme's table id */
    public long getProposalID()
    {
        return Config.getCfg().uniqueToTableId(getId());
    }

    public String getProposalCode()
    {
        return proposalCode_;
    }

    public void setProposalCode(String proposalCode)
    {
        proposalCode_ = proposalCode;
    }

    public String getPanel()
    {
        return panel_;
    }

    public void setPanel(String panel)
    {
        panel_ = panel;
    }

    public int getOpcSubpanel()
    {
        return opcSubpanel_;
    }

    public void setOpcSubpanel(int opcSubpanel)
    {
        opcSubpanel_ = opcSubpanel;
    }

    public boolean isLarge()
    {
        return large_;
    }

    public void setLarge(boolean large)
    {
        large_ = large;
    }
}
