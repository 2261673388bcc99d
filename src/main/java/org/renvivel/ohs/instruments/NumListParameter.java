/*
 * Checks a list of numbers separated by white space. Each token goes through NumberParameter's
 * double parse and inclusive range check, and the list is stored with database type code 'N'.
 */
package org.renvivel.ohs.instruments;

import java.util.StringTokenizer;

public class NumListParameter extends NumberParameter
{
    static final long serialVersionUID = 2851097624471308816L;


    public NumListParameter(ParamMetaData pmd)
        {
        super(pmd) ;
        }
    public String getToolTipText()
        {
        return "Enter numbers separated by spaces" ;
        }
    public char getDBTypeCode()
        {
        return 'N' ;
        }
    /**
     * At least one number, and every one must pass the NumberParameter check.
     */
    public boolean verifyValue(String value)
        {
        // A blank value yields no tokens, so without this test the loop would accept it.
        if(value == null || value.trim().length() == 0) return false ;
        StringTokenizer tk = new StringTokenizer(value) ;
        // Stops at the first failing token. For example, "1.5 2e3 abc" fails on abc.
        while( tk.hasMoreTokens() )
            if(!super.verifyValue(tk.nextToken())) return false ;
        return true ;
        }
}
