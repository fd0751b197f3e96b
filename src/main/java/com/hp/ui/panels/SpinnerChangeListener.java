/*
 * Keeps one slot of an element panel's values array in step with a spinner: on each change it
 * stores the spinner's Integer at its index and passes the whole array, with the panel's item, to
 * the panel's listener through setValues.
 */
package com.hp.ui.panels;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SpinnerChangeListener implements ChangeListener {
  SpinnerChangeListener(ElementPanel owner, JSpinner spinner, int index) {
    this.owner = owner;
    this.spinner = spinner;
    this.index = index;
  }

  
  public void stateChanged(ChangeEvent event) {
    Integer value = (Integer) spinner.getValue();
    owner.values[index] = value;
    ElementPanel.getListener(owner).setValues(
      ElementPanel.getItem(owner),
      owner.values
    );
  }
  

  final JSpinner spinner;
  final ElementPanel owner;
  final int index;
}
