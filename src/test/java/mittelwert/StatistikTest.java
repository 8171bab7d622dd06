/*
 * Checks StatFunctions against known t quantiles and checks that qt and pt invert each other in
 * both tails. It checks that T_Formel gives the t density, read with fresh degrees of freedom on
 * each call, and that GammaFunktion hits exact values at whole and half arguments. Each test
 * starts from reset settings, so n = 10 gives 18 degrees of freedom.
 */
package mittelwert;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.apache.commons.math3.distribution.TDistribution;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * StatFunctions, T_Formel und GammaFunktion.
 */
class StatistikTest 
	{
	@BeforeEach
	void zurücksetzen() 
		{
		Koordinatenwerte.zurücksetzen();
		}

	@Test
	void qtUndPtSindBekanntUndZueinanderInvers() 
		{
		assertEquals(2.1009, StatFunctions.qt(0.975, 18, true), 1e-4);
		assertEquals(-2.1009, StatFunctions.qt(0.975, 18, false), 1e-4);
		assertEquals(0.5, StatFunctions.pt(0, 18), 1e-12);
		for (double p : new double[] { 0.05, 0.995 }) 
			{
			assertEquals(p, StatFunctions.pt(StatFunctions.qt(p, 7, true), 7), 1e-9);
			assertEquals(p, 1 - StatFunctions.pt(StatFunctions.qt(p, 7, false), 7), 1e-9);
			}
		}

	@Test
	void ftIstDieDichteDerTVerteilung() 
		{
		T_Formel formel = new T_Formel();
		// The t density at 0 for 18 degrees of freedom.
		assertEquals(0.39344, formel.ft(0), 1e-5);
		double summe = 0;
		// A Riemann sum over 12000 steps of 0.01. The tails beyond ±60 are too small to matter at
		// the 1e-3 tolerance.
		for (double t = -60; t < 60; t += 0.01) 
			{
			summe += formel.ft(t) * 0.01;
			}
		assertEquals(1, summe, 1e-3);
		// Freiheitsgrade werden bei jedem Aufruf aus Stichprobenumfang gelesen, auch für große n.
		for (int n : new int[] { 2, 100 }) 
			{
			Koordinatenwerte.Stichprobenumfang = n;
			TDistribution t = new TDistribution(2 * (n - 1));
			assertEquals(t.density(1.5), formel.ft(1.5), 1e-9);
			}
		}

	@Test
	void gammaAnGanzenUndHalbenStellen() 
		{
		GammaFunktion gamma = new GammaFunktion();
		// The argument is twice Γ's: Gamma(2) = Γ(1) = 1, Gamma(10) = Γ(5) = 24, Gamma(1) = Γ(1/2)
		// = √π and Gamma(5) = Γ(5/2) = ¾√π.
		assertEquals(1, gamma.Gamma(2), 1e-12);
		assertEquals(2, gamma.Gamma(6), 1e-12);
		assertEquals(24, gamma.Gamma(10), 1e-12);
		assertEquals(Math.sqrt(Math.PI), gamma.Gamma(1), 1e-12);
		assertEquals(0.75 * Math.sqrt(Math.PI), gamma.Gamma(5), 1e-12);
		assertEquals(15.0 / 8 * Math.sqrt(Math.PI), gamma.Gamma(7), 1e-12);
		}
	}
