/*
 * Computes the gamma function at half-integers, Gamma(x/2) for an int x, from factorials and
 * double factorials.
 */
package mittelwert;

public class GammaFunktion 
	{
	/**
	 * Berechnet die Gammafunktion an der Stelle x/2 für ganzzahlige x.	
	 * @param x
	 * @return ergebnis
	 */
	public double Gamma(int x) 
		{
		double ergebnis = 0;
		
		if (x == 0) 
			{
			// x = 0 is a pole of the gamma function; 0 is returned there.
			return 0;
			}
		else if (x == 1) 
			{
			ergebnis = Math.sqrt(Math.PI);
			return ergebnis;
			}
		else if (x == 2) 
			{
			ergebnis = 1;
			return ergebnis;
			}
		else if ((x % 2) == 0) 
			{
			// For even x, Gamma(x/2) = ((x-2)/2)!, e.g. x = 6 gives 2! = 2 = Gamma(3).
			ergebnis = Fakultaet((x-2)/2);
			return ergebnis;
			}
		else 
			{
			// For odd x, with n = (x-1)/2, the result is (2n-1)!!/2^n times sqrt(pi); x = 5 gives
			// 3/4 sqrt(pi).
			ergebnis = Spezial((x-1)/2)*Math.sqrt(Math.PI);
			return ergebnis;
			}
		}

	/**
	 * Hilfsfunktion für halbzahlige Argumente: (2n-1)!! / 2^n.	
	 * @param n
	 * @return Ergebnis
	 */
	private double Spezial(int n) 
		{
		double Ergebnis = 1;
		for (int i = 1; i <= 2*n-1; i = i + 2) 
			{
			Ergebnis = Ergebnis * i;
			}
		Ergebnis = Ergebnis/Math.pow(2, n);
		return Ergebnis;
		}
	
	/**
	 * Fakultaet-Funktion
	 * @param n
	 * @return Ergebnis
	 */
	private double Fakultaet(int n) 
		{
		if(n < 0)
			{
			return 0;
			}
		else if (n == 0)
			{
			return 1;
			}
		else if (n == 1)
			{
			return 1;
			}
		else if (n == 2)
			{
			return 2;
			}
		else
			{
			return n*Fakultaet(n-1);
			}
		}
	}
