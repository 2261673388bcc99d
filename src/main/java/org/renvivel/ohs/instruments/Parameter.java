package org.renvivel.ohs.instruments;

import java.io.Serializable;

/**
 * One parameter of an instrument package. Its value starts as the default value, and each type
 * checks a value in its own way.
 */
public abstract class Parameter implements Serializable
{
    static final long serialVersionUID = -2230963528604415764L;

    private ParamMetaData pmd_ ;
    private String value_ ;

    public Parameter(ParamMetaData pmd)
        {
        pmd_ = pmd ;
        value_ = pmd.getDefaultValue() ;
        }
    public String getParameterName()
        {
        return pmd_.getName() ;
        }
    public String getDefaultValue()
        {
        return pmd_.getDefaultValue() ;
        }
    public String getRange()
        {
        return pmd_.getRange() ;
        }
    public String getValue()
        {
        return value_ ;
        }
    public void setValue(String value)
        {
        value_ = value ;
        }
    /**
     * A range that is not of the form "min..max" sets no limit. Both limits are included.
     */
    protected boolean inRange(double v)
        {
        String range = getRange() ;
        int dots = (range == null) ? -1 : range.indexOf("..") ;
        if(dots < 0) return true ;
        return v >= Double.parseDouble(range.substring(0, dots))
            && v <= Double.parseDouble(range.substring(dots + 2)) ;
        }
    public abstract String getToolTipText() ;
    public abstract char getDBTypeCode() ;
    public abstract boolean verifyValue(String value) ;
}
