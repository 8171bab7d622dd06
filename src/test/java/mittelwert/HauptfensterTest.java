/*
 * Drives a real window, so a display is needed. The first test sets n to 30 through the spinner
 * and checks that the shared setting follows and that the chart changes. It also checks that the
 * refitted y-axis keeps the dark grey curve out of the top six rows. The second test checks that
 * the drawing threads stop after dispose and that two start again when the window is shown.
 */
package mittelwert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Braucht einen Bildschirm (Xvfb). */
class HauptfensterTest 
	{
	private BufferedImage vorher, nachher;
	private Hauptfenster fenster;

	@Test
	void stichprobenumfangAendertWerteUndGrafik() throws Exception 
		{
		// All Swing work runs inside invokeAndWait, so the assertions afterwards see finished
		// results on the test thread.
		SwingUtilities.invokeAndWait(() -> {
			Hauptfenster fenster = new Hauptfenster();
			fenster.setVisible(true);
			vorher = Graph_VerteilungenTest.male(fenster.getGraph_Verteilungen());
			fenster.getStichprobenumfang().setValue(30);
			nachher = Graph_VerteilungenTest.male(fenster.getGraph_Verteilungen());
			fenster.dispose();
		});
		assertEquals(30, Koordinatenwerte.Stichprobenumfang);
		// Reads the top-left 857×465 pixels as one row-major array, 857 entries per row.
		int[] punkte = nachher.getRGB(0, 0, 857, 465, null, 0, 857);
		assertFalse(Arrays.equals(vorher.getRGB(0, 0, 857, 465, null, 0, 857), punkte));
		// Die Spitze der t-Kurve (0.769 bei n = 30) passt unter die angepasste y-Achse.
		for (int i = 0; i < 857 * 6; i++)
			assertFalse((punkte[i] & 0xFFFFFF) == (Color.DARK_GRAY.getRGB() & 0xFFFFFF), "Zeile " + i / 857);
		}

	@Test
	void schliessenBeendetUndZeigenStartetZeichenThreads() throws Exception 
		{
		SwingUtilities.invokeAndWait(() -> {
			fenster = new Hauptfenster();
			fenster.setVisible(true);
			fenster.dispose();
		});
		assertEquals(0, warteAufZeichenThreads(0));
		SwingUtilities.invokeAndWait(() -> fenster.setVisible(true));
		assertEquals(2, warteAufZeichenThreads(2));
		SwingUtilities.invokeAndWait(() -> fenster.dispose());
		}

	/** Zählt bis zu 2 s lang die Threads in Graph_*.run, bis es anzahl sind. */
	private static long warteAufZeichenThreads(long anzahl) throws InterruptedException 
		{
		long gezaehlt = -1;
		// Polls at most 20 times at 100 ms. It returns the last count, so a mismatch after 2 s
		// fails the assertion.
		for (int i = 0; i < 20 && gezaehlt != anzahl; i++, Thread.sleep(100))
			gezaehlt = Thread.getAllStackTraces().values().stream().filter(stapel -> Arrays.stream(stapel)
					.anyMatch(e -> e.getClassName().startsWith("mittelwert.Graph_") && e.getMethodName().equals("run"))).count();
		return gezaehlt;
		}
	}
