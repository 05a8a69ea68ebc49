/*
 * Option pricing helpers in a Black-Scholes form with a carry term b: a price, the greeks, and a
 * Newton search for implied volatility that calls price and vega repeatedly. In every formula x
 * sits where the underlying price goes and s where the strike goes, t is time, r is the rate and c
 * is the volatility. The class holds no state.
 */
package com.quadetec.android.quadetec.data.warrant;

public class BlackScholes {
	// Calculate Implied Volatility
	public double impliedVolatility(boolean callput, double x, double s, double t, double r, double b, double ca, int z) {
	    double iv = 1.0;
	    double viv = 0.0;
	    int cc = 0;
	
	    if (ca == 0.0) {
	        iv = 0.0;
	    } else {
	        // Newton steps start from 1.0 and stop when a step changes iv by at most 0.00001, when
	        // iv leaves 0..5, or after 10001 passes. r fills both the rate and carry slots of
	        // price and vega, and this method's b is passed as price's multiplier z and scales
	        // vega in the same way.
	        while ((Math.abs(iv - viv) > 0.00001) && (iv >= 0.0) && (iv <= 5.0) && (cc <= 10000)) {
	            viv = iv;
	            iv = iv + (ca - price(callput, x, s, t, r, r, iv, b)) / (vega(x, s, t, r, r, iv) * b);
	            cc = cc + 1;
	        }
	        // A search that ended at or beyond either bound reports 0 rather than the edge value.
	        if ((iv <= 0.0) || (iv >= 5.0)) {
	            iv = 0.0;
	        }
	    }
	    return iv;
	}
	
	// Calculate Put/Call Price
	public double price(boolean callput, double x, double s, double t, double r, double b, double c, double z) {	    
	    double t_ = Math.sqrt(t);
	    double N1;
	    
	    // Zero volatility or zero time pushes N1 and N2 to 1000000, where normalCdf gives 1. A
	    // call then becomes e^((b−r)t)·x − e^(−rt)·s and a put becomes 0.
	    if (c * t_ == 0.0) {
	        N1 = 1000000;
	    } else {
	        N1 = (Math.log(x / s) + (Math.pow(c, 2) / 2 + b) * t) / (c * t_);
	    }
	    double N2 = N1 - c * t_;
	    double p;    
	    if (callput == true) {
	        p = Math.exp((b - r) * t) * x * normalCdf(N1) - Math.exp(-r * t) * s * normalCdf(N2);
	    } else {
	        p = Math.exp(-r * t) * s * normalCdf(-N2) - Math.exp((b - r) * t) * x * normalCdf(-N1);
	    }
	    return p * z;
	}
	
	// Normal Distribution
	public double normalDensity(double z) {
	    double z_ = Math.abs(z);
	    double q1 = 1 / (Math.sqrt(2 * Math.PI));
	    double q2 = Math.exp(-Math.pow(z_, 2) / 2);
	    double f =  q1 * q2;
	    return f;
	}
	
	// Normal Cumulative Distribution
	private double normalCdf(double x) {
	    // Polynomial approximation in k. At x = 0, k is 1, q sums to 1.2533141 and the density is
	    // 0.3989423, so f comes out at 0.5000. Negative x uses N(−x) = 1 − N(x).
	    double k = 1 / (1 + 0.2316419 * Math.abs(x));
		double z = normalDensity(x);
		double a1 = 0.31938153;
		double a2 = -0.356563782;
		double a3 = 1.781477937;
		double a4 = -1.821255978;
		double a5 = 1.330274429;
		double q = a1 * k + a2 * Math.pow(k, 2) + a3 * Math.pow(k, 3) + a4 * Math.pow(k, 4) + a5 * Math.pow(k, 5);
		double f =  1.0 - z * q;
		
		if (x < 0)
	      f = 1.0 - f;
	    
	    return f;
	}
	
	// Vega, delta of volatility
	public double vega(double x, double s, double t, double r, double b, double c) {
	    double t_ = Math.sqrt(t);
	    double er = Math.exp((b - r) * t);
	    // A c or t of 0 divides by zero here, which in double arithmetic gives infinity or NaN
	    // rather than an exception.
	    double N1 = (Math.log(x / s) + (Math.pow(c, 2) / 2 + b) * t) / (c * t_);
	    double z = normalDensity(N1);
	    double v = z * (t_ * x) * er;
	    return v;
	}
	
	// Delta, change of price per unit of spot price
	public double delta(boolean callput, double x, double s, double t, double r, double b, double c) {
	    double t_ = Math.sqrt(t);
	    double er = Math.exp((b - r) * t);
	    double N1 = (Math.log(x / s) + (Math.pow(c, 2) / 2 + b) * t) / (c * t_);
	    if (callput)
	        return er * normalCdf(N1);
	    return er * (normalCdf(N1) - 1);
	}
	
	// Rho, delta of interest
	public double rho(boolean callput, double x, double s, double t, double r, double b, double c) {
	    double t_ = Math.sqrt(t);
	    double er2 = Math.exp((b - r) * t);
	    double N1 = (Math.log(x / s) + (Math.pow(c, 2) / 2 + b) * t) / (c * t_);
	    double rho;
	    
	    if(callput)
	        rho = er2 * normalCdf(N1);
	    else
	        rho = er2 * (normalCdf(N1) - 1);
	    return rho;
	}
	
	// Theta
	public double theta(boolean callput, double x, double s, double t, double r, double b, double c) {
	    double t_ = Math.sqrt(t);
	    // Unlike the other greeks, N1 here discounts s by e^(−rt) and leaves b out.
	    double N1 = (Math.log(x / (1 / Math.exp(r * t) * s)) + c * c * t / 2) / (c * t_);
	    double N2 = N1 - c * t_;
	    double z1 = normalDensity(N1);
	    double z2 = normalCdf(N2);
	    double T1 = z1 * x * c / (2 * t_);
	    double theta;
	    
	    if(callput)
	        theta = -T1 - r * s * Math.exp(-r * t) * z2;
	    else
	        theta = -T1 + r * s * Math.exp(-r * t) * normalCdf(-N2);
	    return theta;
	}
	
	// Gamma, delta of spot price
	public double gamma(double x, double s, double t, double r, double b, double c) {
	    double z = normalDensity((Math.log(x / s) + (Math.pow(c, 2) / 2 + b) * t) / (c * Math.sqrt(t)));
	    double t_ = Math.sqrt(t);
	    double e = Math.exp((b - r) * t);
	    double q = x * c * t_;
	    double g = e * z / q;
	    return g;
	}
}
