package com.hp.a.help;

import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.JPanel;

/**
 * One component of a grid bag panel with its place in the grid.
 */
class LayoutRow extends GridBagConstraints {
    private final Component component;

    /**
     * Anchored west; every other constraint keeps GridBagConstraints' defaults.
     */
    LayoutRow(Component component, int gridx, int gridy) {
        this.component = component;
        this.gridx = gridx;
        this.gridy = gridy;
        this.anchor = WEST;
    }

    void addTo(JPanel panel) {
        panel.add(component, this);
    }
}
