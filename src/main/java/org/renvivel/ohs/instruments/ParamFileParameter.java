/*
 * Accepts parameter file names: a name that passes FilenameParameter's check and also ends in
 * .paf, stored with database type code 'P'.
 */
package org.renvivel.ohs.instruments;

public class ParamFileParameter extends FilenameParameter
{
    static final long serialVersionUID = 5296148071023357604L;


    public ParamFileParameter(ParamMetaData pmd)
        {
        super(pmd) ;
        }
    public String getToolTipText()
        {
        return "Enter the name of a parameter file (.paf)" ;
        }
    public char getDBTypeCode()
        {
        return 'P' ;
        }
    /**
     * A file name, as FilenameParameter checks it, ending in .paf.
     */
    public boolean verifyValue(String value)
        {
        // The parent check rejects null first, so endsWith never sees null. For example, "a.paf"
        // passes and "my file.paf" fails on the space.
        return super.verifyValue(value) && value.endsWith(".paf") ;
        }
}
