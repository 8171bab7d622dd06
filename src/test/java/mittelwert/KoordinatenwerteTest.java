/*
 * Checks the helpers of Koordinatenwerte against hand-computed values after a reset to the
 * defaults n = 10 and σ = 2. It covers the t scaling and its inverse, the four confidence bounds,
 * and the rounding used for axis labels.
 */
package mittelwert;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KoordinatenwerteTest 
	{
	@BeforeEach
	void zurücksetzen() 
		{
		Koordinatenwerte.zurücksetzen();
		}

	@Test
	void skaliereTUndSkaliereXSindInvers() 
		{
		// T_Verteilung multipliziert mit √(n/2)/σ, für n = 10 und σ = 2 also √5/2.
		assertEquals(Math.sqrt(5) / 2, Koordinatenwerte.skaliere_t(1), 1e-12);
		Koordinatenwerte.Stichprobenumfang = 7;
		Koordinatenwerte.Standartabweichung = 0.5f;
		// The round trip must hold for other settings too, here n = 7 and σ = 0.5.
		assertEquals(-1.7, Koordinatenwerte.skaliere_x(Koordinatenwerte.skaliere_t(-1.7)), 1e-12);
		assertEquals(1.7, Koordinatenwerte.skaliere_t(Koordinatenwerte.skaliere_x(1.7)), 1e-12);
		}

	@Test
	void grenzenDerVertrauensbereiche() 
		{
		// 3 ∓ t(p; 18) · 2 · √(2/10)
		double wurzel = 2 * Math.sqrt(0.2);
		// 2.100922 and 2.878440 are qt(0.975; 18) and qt(0.995; 18). For the lower 95% bound that
		// gives 3 − 2.100922·0.894 ≈ 1.121.
		assertEquals(3 - 2.100922 * wurzel, Koordinatenwerte.getUntergrenze_95(2, 3), 1e-4);
		assertEquals(3 + 2.100922 * wurzel, Koordinatenwerte.getObergrenze_95(2, 3), 1e-4);
		assertEquals(3 - 2.878440 * wurzel, Koordinatenwerte.getUntergrenze_99(2, 3), 1e-4);
		assertEquals(3 + 2.878440 * wurzel, Koordinatenwerte.getObergrenze_99(2, 3), 1e-4);
		}

	@Test
	void beschriftungOhneRundungsrauschen() 
		{
		assertEquals(0, Koordinatenwerte.getAnzahlDezimalstellen(2));
		assertEquals(1, Koordinatenwerte.getAnzahlDezimalstellen(0.1f));
		assertEquals(1, Koordinatenwerte.getAnzahlDezimalstellen(0.2f));
		assertEquals(2, Koordinatenwerte.getAnzahlDezimalstellen(0.05f));
		// So wie die Schleifen in beschrifteAchsen die Schritte aufsummieren.
		float y = 0;
		for (int k = 1; k <= 10; k++) 
			{
			y += 0.1f;
			// Adding 0.1f repeatedly piles up float error. Rounding to two places must give back
			// exactly k/10f, so labels print as 0.1, 0.2, and so on.
			assertEquals(String.valueOf(k / 10f), String.valueOf(Koordinatenwerte.rundeWert(y, 2)));
			}
		// 2.349·100 = 234.9 rounds to 235, so the result is 2.35.
		assertEquals(2.35f, Koordinatenwerte.rundeWert(2.349f, 2));
		}
	}
