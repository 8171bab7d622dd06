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

	@Test
	void stichprobenumfangAendertWerteUndGrafik() throws Exception 
		{
		SwingUtilities.invokeAndWait(() -> {
			Hauptfenster fenster = new Hauptfenster();
			fenster.setVisible(true);
			vorher = Graph_VerteilungenTest.male(fenster.getGraph_Verteilungen());
			fenster.getStichprobenumfang().setValue(30);
			nachher = Graph_VerteilungenTest.male(fenster.getGraph_Verteilungen());
			fenster.dispose();
		});
		assertEquals(30, Koordinatenwerte.Stichprobenumfang);
		int[] punkte = nachher.getRGB(0, 0, 857, 465, null, 0, 857);
		assertFalse(Arrays.equals(vorher.getRGB(0, 0, 857, 465, null, 0, 857), punkte));
		// Die Spitze der t-Kurve (0.769 bei n = 30) passt unter die angepasste y-Achse.
		for (int i = 0; i < 857 * 6; i++)
			assertFalse((punkte[i] & 0xFFFFFF) == (Color.DARK_GRAY.getRGB() & 0xFFFFFF), "Zeile " + i / 857);
		}
	}
