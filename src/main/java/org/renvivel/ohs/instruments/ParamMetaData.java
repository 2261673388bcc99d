package org.renvivel.ohs.instruments;

import java.io.Serializable;

/**
 * The description of one parameter in an instrument package: its name, type, default value and
 * range.
 */
public class ParamMetaData implements Serializable
{
    static final long serialVersionUID = 4170925311583629013L;

    private String name_ ;
    private String type_ ;
    private String defaultValue_ ;
    private String range_ ;

    public ParamMetaData(String name, String type, String defaultValue, String range)
        {
        name_ = name ;
        type_ = type ;
        defaultValue_ = defaultValue ;
        range_ = range ;
        }
    public String getName()
        {
        return name_ ;
        }
    public String getType()
        {
        return type_ ;
        }
    public String getDefaultValue()
        {
        return defaultValue_ ;
        }
    /**
     * "min..max" for the numeric types, the allowed words for the keyword types, or null.
     */
    public String getRange()
        {
        return range_ ;
        }
}
