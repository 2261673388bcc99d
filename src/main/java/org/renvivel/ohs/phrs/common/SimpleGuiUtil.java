/*
 * Lets the user pick a cycle: a combo box of cycle labels, with the last one preselected, is shown
 * in a SimpleInputDialog, and the chosen index is mapped back to a Cycle.
 */
package org.renvivel.ohs.phrs.common;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.renvivel.ohs.core.gui.widgets.SimpleInputDialog;
import org.renvivel.ohs.dfs.Cycle;

/**
 * Dialogs shared by the phrs tools.
 */
public class SimpleGuiUtil
{
    /** @return the cycle the user chose, or null when cancelled */
    public static Cycle getCycleViaDialog(JFrame parent)
    {
        CycleConvertType cycles = CycleConvertType.getInstance();
        JComboBox box = new JComboBox(cycles.getCycleLabelArray());
        // With no labels this passes -1, which leaves nothing selected, and the check below then
        // returns null.
        box.setSelectedIndex(box.getItemCount() - 1);
        SimpleInputDialog dialog = new SimpleInputDialog(parent, "Cycle", "Select the cycle:", null, new Component[] { box });
        dialog.show();
        // Any choice other than 0 counts as a cancel; the index is used directly in getCycleList,
        // so the labels and the list must be in the same order.
        if (dialog.getUserChoice() != 0 || box.getSelectedIndex() < 0)
        {
            return null;
        }
        return cycles.getCycleList()[box.getSelectedIndex()];
    }
}
