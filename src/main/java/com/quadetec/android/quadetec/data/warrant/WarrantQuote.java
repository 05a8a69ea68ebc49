/*
 * Holds one warrant quote with its underlying, prices, Greeks and a packed flags word. The getters
 * decode flags into option type, exercise style and ProveType. getRiskLevel bands the implied
 * volatility, and getCategory looks up a BrokerRecord in BrokerCache when code is all digits.
 */
package com.quadetec.android.quadetec.data.warrant;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;

public class WarrantQuote
{
	CommodityData underlying;
    String code;float last;float open;float high;float low;float bid;float ask;
    /**
     * Stored as a short; getRatio masks it to 0 to 65535.
     */
    short ratio;
    float delta;
    float gamma;
    float vega;
    float theta;
    float impliedVolatility;
    float rho;
    
    /**
     * Bits 12 and up give the option type, bits 8 to 11 the exercise style and bits 4 to 7 the
     * ProveType.
     */
    int flags;
    String category;
    String issuer;
	float leverage;
    
    
    public CommodityData getUnderlying(){
    	return underlying;
    }

    public float getBid()
    {
        return bid;
    }

    public float getAsk()
    {
        return ask;
    }

    public float getLast()
    {
        return last;
    }

    public float getDelta()
    {
        return delta;
    }

    public float getGamma()
    {
        return gamma;
    }

    public float getHigh()
    {
        return high;
    }

    public float getLow()
    {
        return low;
    }

    public float getImpliedVolatility()
    {
        return impliedVolatility;
    }

    public float getOpen()
    {
        return open;
    }

    public float getTheta()
    {
        return theta;
    }

    public int getRatio()
    {
        return ratio & 0xFFFF;
    }

    /**
     * An unrecognised value maps to OptionType.NONE, not null as in WarrantEntry.getOptionKind.
     */
    public OptionType getOptionType()
    {
        switch(flags >> 12)
        {
        case 1: // '\001'
            return OptionType.CALL;

        case 2: // '\002'
            return OptionType.PUT;
        }
        return OptionType.NONE;
    }

    /**
     * For example, flags 0x1210 decodes as CALL, EUROPEAN and NORMAL; values other than 1 or 2 in
     * bits 8 to 11 return null.
     */
    public ExerciseStyle getExerciseStyle()
    {
    	switch((flags >> 8) & 15)
		{
		case 1:
		    return ExerciseStyle.AMERICAN;

		case 2:
		    return ExerciseStyle.EUROPEAN;
		}
		return null;
    }

    public ProveType getProveType()
    {
    	switch((flags >> 4) & 15)
		{
		case 1:
		    return ProveType.NORMAL;

		case 2:
		    return ProveType.UPDOWN;
    
		case 3:
		    return ProveType.CATTLEPROVE;
		
		case 4:
		    return ProveType.BEARPROVE;	
		
		default:
		
		}
		return null;
    }

    public RiskLevel getRiskLevel()
    {
        // NaN gives null. Otherwise, for example, 0.05 is GREEN, 0.2 is YELLOW and 0.5 is RED.
        return Float.isNaN(impliedVolatility) ? null : impliedVolatility < 0.1 ? RiskLevel.GREEN : impliedVolatility <= 0.3 ? RiskLevel.YELLOW : RiskLevel.RED;
    }

    public BrokerRecord getCategory()
    {
        // Needs a non-empty, all-digit code, so "0123" looks up broker 123; any other code gives
        // null.
        return code != null && !code.equals("") && isNumericCode(code) ? BrokerCache.getBroker(Integer.valueOf(code).intValue()) : null;
    }

    /**
     * Scans from the last character down and returns false at the first non-digit. It returns true
     * when every character is 0 to 9, which includes the empty string.
     */
    private boolean isNumericCode(String s)
    {
    	boolean flag = false;
    	int i = s.length();
    	do{
    		if(--i < 0){
    			flag = true;
    			break;
    		}
    		else{
    			char c = s.charAt(i);
    			if(c < 48 || c > 57){
    			  flag = false;
    			  break;	
    			}
    		}
    	}while(true);	
        return flag;
    }

	public float getRho() {
		return rho;
	}

	public float getVega() {
		return vega;
	}

	public float getLeverage() {
		return leverage;
	}

}
