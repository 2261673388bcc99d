package org.renvivel.ohs.dfs;

/**
 * A user serving as referee in one cycle, in a panel and one of its subpanels; an OPC member
 * also referees large programmes of other panels.
 */
public class Referee extends StorableObject
{
    private EsoUser user_;
    private String refereeAcronym_;
    private String panel_;
    private int subpanel_;
    private boolean opcMember_;

    public EsoUser getUser()
    {
        return user_;
    }

    public void setUser(EsoUser user)
    {
        user_ = user;
    }

    public String getRefereeAcronym()
    {
        return refereeAcronym_;
    }

    public void setRefereeAcronym(String refereeAcronym)
    {
        refereeAcronym_ = refereeAcronym;
    }

    public String getPanel()
    {
        return panel_;
    }

    public void setPanel(String panel)
    {
        panel_ = panel;
    }

    public int getSubpanel()
    {
        return subpanel_;
    }

    public void setSubpanel(int subpanel)
    {
        subpanel_ = subpanel;
    }

    public boolean isOpcMember()
    {
        return opcMember_;
    }

    public void setOpcMember(boolean opcMember)
    {
        opcMember_ = opcMember;
    }
}
