/*
 * Callbacks for changes to a tracked option contract: its underlying quote, the row list for one
 * side, a single row, and the status of the contract or a row.
 */
package com.quadetec.android.quadetec.data.chain;

public abstract interface ChainListener
{
  public abstract void onQuoteUpdated(OptionContract contract);
  
  public abstract void onListUpdated(OptionContract contract, OptionType type);
  
  public abstract void onRowUpdated(OptionContract contract, OptionType type, QuoteRow row);
  
  public abstract void onContractStatusChanged(OptionContract contract);
  
  public abstract void onRowStatusChanged(OptionContract contract, OptionType type, QuoteRow row);
}
