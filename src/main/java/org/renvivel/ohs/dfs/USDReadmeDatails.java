package org.renvivel.ohs.dfs;

/**
 * Details of a Readme file kept by user support.
 */
public class USDReadmeDatails
{
}
