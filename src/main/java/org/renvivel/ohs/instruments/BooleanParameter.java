/*
 * Describes a flag parameter that accepts only the exact strings "T" and "F", with database type
 * code 'b'.
 */
package org.renvivel.ohs.instruments;

public class BooleanParameter extends Parameter
{
    static final long serialVersionUID = -1353698877273331851L;


    public BooleanParameter(ParamMetaData pmd)
        {
        super(pmd) ;
        }
    public String getToolTipText()
        {
        return "Set/Unset "+getParameterName() ;
        }
    public char getDBTypeCode()
        {
        return 'b' ;
        }
    public boolean verifyValue(String value)
        {
        if(value == null || value.length() <= 0)
            return false ;
        boolean   rc = true ;
        // Matching is case-sensitive and exact, so "t", "true" or " T" all fail; null and empty
        // input were already rejected above.
        if (! value.equals("T"))
            if (!value.equals("F")) rc = false;
        return rc ;
        }
}
