package org.renvivel.ohs.instruments;

import java.util.StringTokenizer;

public class KeywordParameter extends Parameter
{
    static final long serialVersionUID = 7712389040136285514L;


    public KeywordParameter(ParamMetaData pmd)
        {
        super(pmd) ;
        }
    public String getToolTipText()
        {
        return "Select a keyword" ;
        }
    public char getDBTypeCode()
        {
        return 'K' ;
        }
    /**
     * The value must be one of the space-separated keywords of the range. With no range nothing
     * passes.
     */
    public boolean verifyValue(String value)
        {
        String range = getRange() ;
        if(value == null || range == null) return false ;
        StringTokenizer tk = new StringTokenizer(range) ;
        while( tk.hasMoreTokens() )
            if(tk.nextToken().equals(value)) return true ;
        return false ;
        }
}
