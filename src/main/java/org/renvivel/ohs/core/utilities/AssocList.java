package org.renvivel.ohs.core.utilities;

import java.io.Serializable;
import java.util.Vector;

/**
 * An ordered list of label and value pairs, such as the choices offered for a field.
 */
public class AssocList implements Serializable
{
    private Vector labels_ = new Vector();
    private Vector values_ = new Vector();

    /** @return this list, so that calls can be chained */
    public AssocList add(String label, Object value)
    {
        labels_.addElement(label);
        values_.addElement(value);
        return this;
    }
}
