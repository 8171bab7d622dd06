/*
 * Renders Graph_Fehler2 into an off-screen image and checks its pixels. The topmost red pixel just
 * left of the Δµ line locates the type II error curve. That curve must sink as n grows and match a
 * β computed with pt and qt, and the red curve must lie above the blue one when both are shown.
 * Each test starts from reset settings with Δµ = 2, fixed axis bounds and arrows off, and borrows
 * its pixel helpers from Graph_VerteilungenTest.
 */
package mittelwert;

import static mittelwert.Graph_VerteilungenTest.anzahl;
import static mittelwert.Graph_VerteilungenTest.farbe;
import static mittelwert.Graph_VerteilungenTest.spalte;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class Graph_Fehler2Test 
	{
	private Graph_Fehler2 graph;

	@BeforeEach
	void erzeuge() 
		{
		Koordinatenwerte.zurücksetzen();
		Koordinatenwerte.Mittelwertunterschied = 2;
		graph = new Graph_Fehler2();
		graph.setAchsenGrenzen(-10f, 20f, -0.2f, 1.2f, 2f, 0.2f);
		graph.visible_pfeil = false;
		}

	private BufferedImage male() 
		{
		BufferedImage bild = new BufferedImage(graph.width, graph.height, BufferedImage.TYPE_INT_RGB);
		// Painting into a BufferedImage's Graphics needs no window, so the panel is drawn with its
		// current bounds and settings.
		graph.paint(bild.getGraphics());
		return bild;
		}

	/** Oberste Zeile der Farbe knapp links der Δµ-Linie: je höher β, desto kleiner. */
	private static int zeile(BufferedImage bild, Color farbe) 
		{
		// Three columns left, because the Δµ column itself carries the vertical marker line.
		int x = spalte(Koordinatenwerte.Mittelwertunterschied) - 3;
		for (int y = 0; y < bild.getHeight(); y++)
			if (farbe(bild, x, y) == (farbe.getRGB() & 0xFFFFFF))
				return y;
		return -1;
		}

	@Test
	void fehlerZweiterArtFaelltMitN() 
		{
		int zeile10 = zeile(male(), Color.RED);
		Koordinatenwerte.Stichprobenumfang = 20;
		int zeile20 = zeile(male(), Color.RED);
		// A larger row number means lower on screen, so β must shrink at n = 20. zeile10 > 0 also
		// rejects the −1 returned when no red pixel is found.
		assertTrue(zeile10 > 0 && zeile20 > zeile10, zeile10 + " " + zeile20);
		// 3 Pixel links von Δµ = 2 ist x = 1.895, β = pt(qt(0.975; 18) - 1.895·√5/2; 18) ≈ 0.493,
		// die x-Achse liegt in Zeile 171 und 1 sind 200/1.4 Pixel.
		assertEquals(171 - 0.493 * 200 / 1.4, zeile10, 2);
		}

	@Test
	void beiZweiKurvenLiegt99UeberDen95() 
		{
		Koordinatenwerte.umschalter = true;
		BufferedImage bild = male();
		int rot = zeile(bild, Color.RED), blau = zeile(bild, Color.BLUE);
		assertTrue(rot > 0 && blau > rot, rot + " " + blau);
		}

	@Test
	void rasterUndAchsenGrenzen() 
		{
		assertTrue(anzahl(male(), Color.LIGHT_GRAY) > 0);
		Koordinatenwerte.zeichneRaster = false;
		assertEquals(0, anzahl(male(), Color.LIGHT_GRAY));

		// Untergrenze 0 wird -1: die x-Achse liegt in der Mitte, Zeile 100.
		graph.setAchsenGrenzen(-10f, 20f, 0, 1, 2f, 0.2f);
		BufferedImage bild = male();
		// With bounds −0.2 to 1.2 over 200 rows, zero sat at 1.2/1.4·200 ≈ 171. After the change
		// the black axis (0) is at row 100, and row 171 must no longer be black.
		assertEquals(0, farbe(bild, 600, 100));
		assertTrue(farbe(bild, 600, 171) != 0);
		}
	}
