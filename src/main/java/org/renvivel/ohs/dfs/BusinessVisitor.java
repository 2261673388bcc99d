package org.renvivel.ohs.dfs;

/**
 * An operation applied to business objects through their accept method.
 */
public interface BusinessVisitor
{
    public Object visit(Queue q, Object o);
}
