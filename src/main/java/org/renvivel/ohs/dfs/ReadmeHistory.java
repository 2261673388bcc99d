package org.renvivel.ohs.dfs;

import java.io.Serializable;

/**
 * One entry of a Readme's history.
 */
public class ReadmeHistory implements Serializable
{
}
