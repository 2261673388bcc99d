package org.renvivel.ohs.phrs.distribution;

/**
 * interface for the distribution of programmes to referees
 */
public interface ProgDistributionManager
{
}
