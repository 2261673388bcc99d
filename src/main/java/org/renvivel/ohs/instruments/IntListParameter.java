/*
 * Checks a list of integers separated by white space. Each token goes through IntegerParameter's
 * parse and inclusive range check, and the list is stored with database type code 'I'.
 */
package org.renvivel.ohs.instruments;

import java.util.StringTokenizer;

public class IntListParameter extends IntegerParameter
{
    static final long serialVersionUID = -1958304157720640652L;


    public IntListParameter(ParamMetaData pmd)
        {
        super(pmd) ;
        }
    public String getToolTipText()
        {
        return "Enter integers separated by spaces" ;
        }
    public char getDBTypeCode()
        {
        return 'I' ;
        }
    /**
     * At least one integer, and every one must pass the IntegerParameter check.
     */
    public boolean verifyValue(String value)
        {
        // A blank value yields no tokens, so without this test the loop would accept it.
        if(value == null || value.trim().length() == 0) return false ;
        StringTokenizer tk = new StringTokenizer(value) ;
        // Stops at the first failing token. For example, "1 x 3" fails on x.
        while( tk.hasMoreTokens() )
            if(!super.verifyValue(tk.nextToken())) return false ;
        return true ;
        }
}
