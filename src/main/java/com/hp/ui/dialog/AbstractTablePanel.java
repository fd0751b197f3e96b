package com.hp.ui.dialog;

public abstract class AbstractTablePanel {
    protected EditableTableModel model;
    protected boolean editable;

    /**
     * Constructor
     *
     * @param editable
     */
    protected AbstractTablePanel(boolean editable) {
        this.editable = editable;
    }

    /**
     * Create the table model
     *
     * @param columnNames
     * @param values
     */
    protected void initModel(String[] columnNames, Object[][] values) {
        model = new EditableTableModel(columnNames, values, editable);
    }

    /**
     * Make the table model again from the stored values
     */
    public abstract void reload();

    /**
     * Get the table model
     *
     * @return EditableTableModel
     */
    public EditableTableModel getModel() {
        return model;
    }

    /**
     * Get the row count
     *
     * @return int
     */
    public int getRowCount() {
        return model.getRowCount();
    }

    /**
     * Get the column count
     *
     * @return int
     */
    public int getColumnCount() {
        return model.getColumnCount();
    }

    /**
     * Set the cell value
     *
     * @param object
     * @param row
     * @param col
     */
    public void setCellValue(Boolean object, int row, int col) {
        model.setValueAt(object, row, col);
    }
}
