/*
 * Normally distributed random numbers on java.util.Random.
 */
package mittelwert;

import java.util.Random;

public class RandomNumberGenerator 
	{
	private Random zufall = new Random();

	/**
	 * Normalverteilte Zufallszahl mit Mittelwert mean und Standardabweichung sd.
	 */
	public double nextGaussian(double mean, double sd) 
		{
		return mean + sd * zufall.nextGaussian();
		}
	}
