/*
 * Accepts a pixel position as exactly two integers. Each number goes through the integer list and
 * range check, and then the tokens are counted.
 */
package org.renvivel.ohs.instruments;

import java.util.StringTokenizer;

public class PixelParameter extends IntListParameter
{
    static final long serialVersionUID = -5062713948830411739L;


    public PixelParameter(ParamMetaData pmd)
        {
        super(pmd) ;
        }
    public String getToolTipText()
        {
        return "Enter a pixel position: x y" ;
        }
    public char getDBTypeCode()
        {
        return 'p' ;
        }
    /**
     * Exactly two integers, each within the range when one is given.
     */
    public boolean verifyValue(String value)
        {
        // Short-circuiting keeps null and blank values away from the tokenizer. For example, "5 7"
        // passes, while "5" and "5 7 9" fail the count.
        return super.verifyValue(value) && new StringTokenizer(value).countTokens() == 2 ;
        }
}
