/*
 * Density of Student's t distribution with 2(n-1) degrees of freedom, n read from
 * Koordinatenwerte at each call, computed with GammaFunktion.
 */
package mittelwert;

public class T_Formel 
	{
	private GammaFunktion gamma = new GammaFunktion();

	/**
	 * Dichte der t-Verteilung an der Stelle t.
	 */
	public double ft(double t) 
		{
		int df = 2 * (Koordinatenwerte.Stichprobenumfang - 1);
		// Gamma(x) liefert Γ(x/2)
		return gamma.Gamma(df + 1) / (Math.sqrt(df * Math.PI) * gamma.Gamma(df))
				* Math.pow(1 + t * t / df, -(df + 1) / 2.0);
		}
	}
