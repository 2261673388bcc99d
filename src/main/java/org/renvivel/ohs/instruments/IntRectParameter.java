/*
 * Checks the corners of a rectangle as exactly four integers. The list check is reused for each
 * number, and then the tokens are counted.
 */
package org.renvivel.ohs.instruments;

import java.util.StringTokenizer;

public class IntRectParameter extends IntListParameter
{
    static final long serialVersionUID = 3390682451872206177L;


    public IntRectParameter(ParamMetaData pmd)
        {
        super(pmd) ;
        }
    public String getToolTipText()
        {
        return "Enter the corners of a rectangle: x1 y1 x2 y2" ;
        }
    public char getDBTypeCode()
        {
        return 'r' ;
        }
    /**
     * Exactly four integers, each within the range when one is given.
     */
    public boolean verifyValue(String value)
        {
        // The list check runs first and rejects null or blank values before tokenizing. For
        // example, "1 2 3" passes it but fails the count of 4.
        return super.verifyValue(value) && new StringTokenizer(value).countTokens() == 4 ;
        }
}
