/*
 * Holds the settings that both charts read on every paint, and the helpers they share: the map
 * between data units and the t scale of the two-sample test, the labelling of the axes and the
 * bounds of the 95% and 99% confidence intervals of a mean difference.
 */
package mittelwert;

import java.math.BigDecimal;

public class Koordinatenwerte 
	{
	public static boolean zeichneRaster;
	/**
	 * false: Kurven, true: simulierte Vertrauensbereiche und beide Kurven des Fehlers 2. Art.
	 */
	public static boolean umschalter;
	public static int Stichprobenumfang;
	public static float Standartabweichung;
	public static float Vertrauensniveau;
	public static float Mittelwertunterschied;

	/**
	 * Setzt alle Werte auf ihre Anfangswerte zurück.
	 */
	public static void zurücksetzen() 
		{
		zeichneRaster = true;
		umschalter = false;
		Stichprobenumfang = 10;
		Standartabweichung = 2;
		Vertrauensniveau = 0.95f;
		Mittelwertunterschied = 3;
		}

	/**
	 * Rechnet eine Differenz der Mittelwerte in den Wert der t-Verteilung um: x·√(n/2)/σ.
	 */
	public static double skaliere_t(double x) 
		{
		return x * Math.sqrt(Stichprobenumfang / 2.0) / Standartabweichung;
		}

	/**
	 * Umkehrung von skaliere_t: t·σ/√(n/2).
	 */
	public static double skaliere_x(double t) 
		{
		return t * Standartabweichung / Math.sqrt(Stichprobenumfang / 2.0);
		}

	/**
	 * Anzahl der Nachkommastellen einer Schrittweite, z. B. 0.05 ergibt 2.
	 */
	public static int getAnzahlDezimalstellen(float wert) 
		{
		return Math.max(0, new BigDecimal(Float.toString(wert)).stripTrailingZeros().scale());
		}

	/**
	 * Rundet wert auf die angegebene Zahl von Nachkommastellen.
	 */
	public static float rundeWert(float wert, int stellen) 
		{
		double faktor = Math.pow(10, stellen);
		return (float) (Math.round(wert * faktor) / faktor);
		}

	public static float getUntergrenze_95(float sigma, float diff) 
		{
		return diff - halbeBreite(0.975, sigma);
		}

	public static float getObergrenze_95(float sigma, float diff) 
		{
		return diff + halbeBreite(0.975, sigma);
		}

	public static float getUntergrenze_99(float sigma, float diff) 
		{
		return diff - halbeBreite(0.995, sigma);
		}

	public static float getObergrenze_99(float sigma, float diff) 
		{
		return diff + halbeBreite(0.995, sigma);
		}

	/**
	 * Halbe Breite des Vertrauensbereichs: t(p; 2(n-1)) · sigma · √(2/n).
	 */
	private static float halbeBreite(double p, float sigma) 
		{
		return (float) (StatFunctions.qt(p, 2 * (Stichprobenumfang - 1), true) * sigma * Math.sqrt(2.0 / Stichprobenumfang));
		}
	}
