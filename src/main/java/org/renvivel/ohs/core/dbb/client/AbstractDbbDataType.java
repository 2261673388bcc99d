package org.renvivel.ohs.core.dbb.client;

import org.apache.log4j.Logger;

/**
 * Base of the data types, with their log.
 */
public abstract class AbstractDbbDataType implements DbbDataType
{
    protected static Logger stdlog_ = Logger.getLogger(AbstractDbbDataType.class);
}
