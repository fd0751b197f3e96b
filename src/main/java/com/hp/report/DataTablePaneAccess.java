package com.hp.report;

// marks the constructors of the DataTablePane renderers as package-internal
final class DataTablePaneAccess
{
  /**
   * Private and never called, so the class cannot be instantiated.
   */
  private DataTablePaneAccess()
  {
  }
}
