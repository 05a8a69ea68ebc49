package com.quadetec.android.quadetec.data.fundamentals;

/**
 * One row of a branch net-volume ranking: the branch code (looked up in BrokerBranchCache for
 * its name) and the net volume already formatted for display.
 */
public class BranchRankingItem
{
   private final String branchCode;
   private final String amount;

   public BranchRankingItem(String branchCode, String amount)
   {
      this.branchCode = branchCode;
      this.amount = amount;
   }

   public String getBranchCode()
   {
      return this.branchCode;
   }

   public String getAmount()
   {
      return this.amount;
   }
}
