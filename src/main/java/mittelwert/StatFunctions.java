/*
 * Quantile and distribution function of Student's t distribution, taken from commons-math3.
 */
package mittelwert;

import org.apache.commons.math3.distribution.TDistribution;

public class StatFunctions 
	{
	/**
	 * Quantil der t-Verteilung mit df Freiheitsgraden, für die untere (lowerTail) oder obere
	 * Wahrscheinlichkeit p.
	 */
	public static double qt(double p, int df, boolean lowerTail) 
		{
		return new TDistribution(df).inverseCumulativeProbability(lowerTail ? p : 1 - p);
		}

	/**
	 * Verteilungsfunktion der t-Verteilung mit df Freiheitsgraden an der Stelle t.
	 */
	public static double pt(double t, int df) 
		{
		return new TDistribution(df).cumulativeProbability(t);
		}
	}
