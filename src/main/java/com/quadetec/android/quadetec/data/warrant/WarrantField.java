/*
 * Maps each field to a numeric code through getFieldCode: VOLUME to SETTLE_DATE give 3 to 6,
 * HISTO_VOLATE gives 8 and IMPLY_VOLATE gives 9.
 */
package com.quadetec.android.quadetec.data.warrant;

public enum WarrantField
{

    VOLUME, DEAL_PRICE, STRIKE_PRICE, SETTLE_DATE, HISTO_VOLATE, IMPLY_VOLATE;
    
    final int getFieldCode()
    {
    	int i;
    	switch (this) {
		case VOLUME:
			i = 3;
			break;
		case DEAL_PRICE:
			i = 4;
			break;	
		case STRIKE_PRICE:
			i = 5;
			break;
		case SETTLE_DATE:
			i = 6;
			break;
		case HISTO_VOLATE:
			i = 8;
			break;
		case IMPLY_VOLATE:
			i = 9;
			break;
		// Never reached for the six declared constants; it lets i be definitely assigned.
		default:
			i = 0;
			break;
		}
		return i;
    }

}
