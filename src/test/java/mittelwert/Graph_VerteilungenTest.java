/*
 * Pixel tests for Graph_Verteilungen, plus static helpers shared with the other test classes: male
 * paints a panel into an image, farbe reads RGB without alpha, anzahl counts pixels of one colour,
 * and spalte maps a data x to its column. Each test gets a new panel with the start axes −10..20
 * and −0.112..0.70; the shared settings are not reset here. The tests cover the critical lines and
 * the type II area, the 20 simulated confidence intervals and how often they cover Δµ, and the
 * grid, normal-curve and axis switches.
 */
package mittelwert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class Graph_VerteilungenTest 
	{
	private Graph_Verteilungen graph;

	@BeforeEach
	void erzeuge() 
		{
		graph = new Graph_Verteilungen();
		graph.setAchsenGrenzen(-10f, 20f, -0.112f, 0.70f, 2f, 0.1f);
		}

	/** Malt die Grafik wie ihr update in ein Bild. */
	static BufferedImage male(Graph_Verteilungen graph) 
		{
		BufferedImage bild = new BufferedImage(graph.width, graph.height, BufferedImage.TYPE_INT_RGB);
		graph.paint(bild.getGraphics());
		return bild;
		}

	static int farbe(BufferedImage bild, int x, int y) 
		{
		// Masks off the alpha byte so results compare with plain 0xRRGGBB constants.
		return bild.getRGB(x, y) & 0xFFFFFF;
		}

	static int anzahl(BufferedImage bild, Color farbe) 
		{
		int anzahl = 0;
		for (int x = 0; x < bild.getWidth(); x++)
			for (int y = 0; y < bild.getHeight(); y++)
				if (farbe(bild, x, y) == (farbe.getRGB() & 0xFFFFFF))
					anzahl++;
		return anzahl;
		}

	/** Pixelspalte von x bei den Standardachsen, wie calcPosX. */
	static int spalte(double x) 
		{
		// 857 columns span the 30 units from −10 to 20, and the cast truncates. Example: x = 0
		// gives 857 − (int) 571.33 = 286.
		return 857 - (int) (857 / 30f * 20f - 857 / 30f * x);
		}

	private static double kritischerWert() 
		{
		float v = Koordinatenwerte.Vertrauensniveau;
		// A two-sided quantile. At 0.95 it uses p = 0.975 and qt(0.975; 18) = 2.1009, which
		// skaliere_x turns into 2.1009·2/√5 ≈ 1.879 data units at the defaults.
		return Koordinatenwerte.skaliere_x(StatFunctions.qt(v + (1 - v) / 2, 2 * (Koordinatenwerte.Stichprobenumfang - 1), true));
		}

	private static int[] gelbeSpalten(BufferedImage bild, int zeile) 
		{
		// Columns of pure yellow in one row, in ascending order.
		return java.util.stream.IntStream.range(0, bild.getWidth())
				.filter(x -> farbe(bild, x, zeile) == 0xFFFF00).toArray();
		}

	@Test
	void kritischeLinienUndFehlerZweiterArt() 
		{
		// Zeile 100 liegt über der t-Kurve: dort ist nur die kritische Linie gelb.
		int rechts = spalte(kritischerWert()), links = spalte(-kritischerWert());
		int[] gelb95 = gelbeSpalten(male(graph), 100);
		// Each critical line is two pixels wide, so exactly four yellow columns are expected: left
		// of the left line's column and right of the right line's column.
		assertEquals(java.util.List.of(links - 1, links, rechts, rechts + 1),
				java.util.Arrays.stream(gelb95).boxed().toList());

		// Blaue Fläche links der oberen kritischen Linie unter der verschobenen t-Kurve.
		BufferedImage bild = male(graph);
		assertEquals(0xAAAAFF, farbe(bild, spalte(1), 397));
		assertEquals(0xAAAAFF, farbe(bild, rechts - 1, 397));
		assertEquals(0xFFFF00, farbe(bild, rechts + 3, 397));
		assertNotEquals(0xAAAAFF, farbe(bild, spalte(1), 200));

		Koordinatenwerte.Vertrauensniveau = 0.99f;
		int[] gelb99 = gelbeSpalten(male(graph), 100);
		// gelb99[3] is the right pixel of the right line at 99%. Both lines must lie outside their
		// 95% positions.
		assertEquals(spalte(kritischerWert()) + 1, gelb99[3]);
		assertTrue(gelb99[0] < gelb95[0] && gelb99[3] > gelb95[3]);
		}

	private static double[] feld(String name) throws Exception 
		{
		Field feld = Graph_Verteilungen.class.getDeclaredField(name);
		feld.setAccessible(true);
		// get(null) works only because the fields are static, and it reads the arrays left by the
		// latest gibZufallszahlenaus.
		return (double[]) feld.get(null);
		}

	/** Farbe einer Zeile nach den Regeln von ZeichneVertrauen_95_99. */
	private static Color erwarteteFarbe(float unten, float oben, Color grundfarbe) 
		{
		float dmu = Koordinatenwerte.Mittelwertunterschied;
		Color farbe = unten > dmu || oben < dmu ? Color.GRAY : grundfarbe;
		if (unten < 0)
			farbe = oben > dmu ? Color.YELLOW : Color.CYAN;
		return farbe;
		}

	/** Erste Spalte ab x, die nicht auf y-Achse oder Δµ-Linie liegt. */
	private static int innen(int x) 
		{
		// Skips the three columns around the y-axis (285–287 at the start axes) and the Δµ column,
		// whose lines would hide the interval colour.
		while (Math.abs(x - spalte(0)) <= 1 || x == spalte(Koordinatenwerte.Mittelwertunterschied))
			x++;
		return x;
		}

	@Test
	void zwanzigSimulierteVertrauensbereiche() throws Exception 
		{
		Koordinatenwerte.umschalter = true;
		Koordinatenwerte.Mittelwertunterschied = 1.5f;
		graph.gibZufallszahlenaus();
		BufferedImage bild = male(graph);
		double[] differenz = feld("differenzZufall_Gesamt"), sigma = feld("sigmaZufall_Gesamt");
		for (int j = 1; j <= 20; j++) 
			{
			float s = (float) sigma[j - 1], d = (float) differenz[j - 1];
			float u95 = Koordinatenwerte.getUntergrenze_95(s, d), o95 = Koordinatenwerte.getObergrenze_95(s, d);
			float u99 = Koordinatenwerte.getUntergrenze_99(s, d), o99 = Koordinatenwerte.getObergrenze_99(s, d);
			assertTrue(u99 < u95 && o99 > o95);
			// Interval j sits at row 400 − 19j, so j = 1 is row 381 and j = 19 is row 39. Its 95%
			// bar is one row above and its 99% bar one row below.
			int zeile = 400 - 19 * j;
			// Zeile 20 liegt unter der Pfeilspitze der y-Achse und der Beschriftung Δµ.
			if (j == 20)
				break;
			assertEquals(erwarteteFarbe(u95, o95, Color.BLUE).getRGB() & 0xFFFFFF, farbe(bild, innen(spalte(u95) + 1), zeile - 1), "Zeile " + j);
			assertEquals(erwarteteFarbe(u99, o99, Color.RED).getRGB() & 0xFFFFFF, farbe(bild, innen(spalte(u99) + 1), zeile + 1), "Zeile " + j);
			// The row between the two bars stays white, checked a little left of the midpoint d.
			assertEquals(0xFFFFFF, farbe(bild, innen(spalte(d) - 3), zeile));
			}
		}

	@Test
	void etwa95ProzentDerBereicheEnthaltenDeltaMu() throws Exception 
		{
		for (float sigma : new float[] { 1, 2 }) 
			{
			Koordinatenwerte.Standartabweichung = sigma;
			int enthalten = 0;
			for (int k = 0; k < 300; k++) 
				{
				graph.gibZufallszahlenaus();
				double[] differenz = feld("differenzZufall_Gesamt"), s = feld("sigmaZufall_Gesamt");
				for (int j = 0; j < 20; j++)
					if (Koordinatenwerte.getUntergrenze_95((float) s[j], (float) differenz[j]) <= 3
							&& Koordinatenwerte.getObergrenze_95((float) s[j], (float) differenz[j]) >= 3)
						enthalten++;
				}
			// 300 draws of 20 intervals give 6000 intervals, each checked against Δµ = 3. A
			// tolerance of 0.015 allows 90 intervals either way.
			assertEquals(0.95, enthalten / 6000.0, 0.015, "σ = " + sigma);
			}
		}

	@Test
	void rasterUndNormalverteilungSchalten() 
		{
		assertTrue(anzahl(male(graph), Color.LIGHT_GRAY) > 0);
		assertTrue(anzahl(male(graph), Color.BLUE) > 0);
		Koordinatenwerte.zeichneRaster = false;
		graph.visible_norm = false;
		assertEquals(0, anzahl(male(graph), Color.LIGHT_GRAY));
		assertEquals(0, anzahl(male(graph), Color.BLUE));
		}

	@Test
	void achsenGrenzenVerschiebenDieAchsen() 
		{
		// Untergrenze 0 wird -1: die x-Achse liegt bei 465/2, die y-Achse bei Spalte 857 - 857/21·20.
		graph.setAchsenGrenzen(0, 20, 0, 1, 2, 0.1f);
		BufferedImage bild = male(graph);
		// 465/2 is row 232, and the y-axis column is 857 − (int) 816.19 = 41.
		assertEquals(0, farbe(bild, 600, 465 / 2));
		assertEquals(0, farbe(bild, 857 - (int) (857 / 21f * 20f), 100));
		}
	}
