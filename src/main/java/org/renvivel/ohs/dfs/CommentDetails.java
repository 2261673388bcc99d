package org.renvivel.ohs.dfs;

/**
 * A comment attached to a Readme.
 */
public class CommentDetails
{
}
