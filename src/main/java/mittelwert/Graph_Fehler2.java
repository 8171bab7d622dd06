/*
 * Plots one or two curves against the mean difference on the x axis, under the caption for an
 * error of the second kind. Each curve is computed per pixel column from StatFunctions.qt and
 * StatFunctions.pt. Which curves appear, the level, the sample size, the marked difference and the
 * grid all come from static fields of Koordinatenwerte, read again on every paint. The constructor
 * computes both curves and starts a thread that calls repaint every 100 ms. paint recomputes the
 * curves and draws the background, grid, curves, axes, labels, the marker line and the arrows at
 * Mittelwertunterschied.
 */
package mittelwert;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class Graph_Fehler2 extends JPanel implements Runnable {

	private static final long serialVersionUID = -8029634734071358144L;

	/**
	 * Switches the arrows drawn by zeichne_Fehlerbeschr on or off.
	 */
	public boolean visible_pfeil = true;

	/**
	 * Axis ranges in data units. They are static and so shared by all instances; calcPosX and
	 * calcPosY map them to pixels.
	 */
	private static float xMin = -10;
	private static float xMax = 20;
	private static float yMin = -0.2f;
	private static float yMax = 1.2f;
	private static float xStep = 2;
	private static float yStep = 0.2f;
	private static float xNull = 0;
	private static float yNull = 0;

	public int width;
	public int height;

	private Font fontBeschriftung;
	private FontMetrics fmBeschriftung;

	public Graphics g;

	// Pixelkoordinaten der beiden Kurven

	private int xWerte_1[];

	private int yWerte_1[];

	private int xWerte_2[];

	private int yWerte_2[];

	private Image image = null;

	private static Thread thread;

	/**
	 * Last constructed panel; threadRun synchronizes and calls notify on it.
	 */
	private static Graph_Fehler2 instance;

	/**
	 * Loop condition of run(). It is volatile so that a change made on another thread is seen by
	 * the repaint thread.
	 */
	private volatile boolean keepRunning = true;

	public Graph_Fehler2() {
		instance = this;
		fontBeschriftung = new Font("Dialog", Font.BOLD, 12);
		fmBeschriftung = getFontMetrics(fontBeschriftung);
		// The curve arrays get one entry per pixel column of this width.
		width = 857;
		height = 200;

		// Both curves are computed before the thread starts, so yWerte_1 and yWerte_2 exist when
		// the first paint indexes them.
		Berechne_1();
		Berechne_2();

		// gestartet wird der Thread jeweils bei der Erzeugung des grafischen
		// Ausgabebereichs.
		thread = new Thread(this);
		thread.start();
	}

	public void update(Graphics g) {
		// Zeichnen ohne Flackern
		image = createImage(width, height);
		// Paints into a fresh offscreen image of width x height and copies it with one drawImage,
		// so the intermediate drawing steps never show.
		Graphics g2 = image.getGraphics();
		paint(g2);
		g.drawImage(image, 0, 0, this);
	}

	// Hier wird gezeichnet
	public void paint(Graphics g) {

		// Clear
		Color bg = new Color(0xDCDC00);
		g.setColor(bg);
		g.fillRect(0, 0, width, height);
		// Raster anzeigen
		if (Koordinatenwerte.zeichneRaster) {
			zeichneRaster(g);
		}

		// Kennlinie
		if (Koordinatenwerte.umschalter) {
			// When both curves are shown, curve 1 uses the 95% level and is blue, and curve 2 uses
			// the 99% level and is red, matching the legend drawn below.
			Berechne_1();

			g.setColor(Color.BLUE);
			drawPolylineFat(xWerte_1, yWerte_1, 1, g);

			Berechne_2();
			g.setColor(Color.RED);
			drawPolylineFat(xWerte_2, yWerte_2, 1, g);
		} else {
			// In single-curve mode Fehler_2 takes the level from
			// Koordinatenwerte.Vertrauensniveau, and the curve is drawn in red.
			Berechne_1();

			g.setColor(Color.RED);
			drawPolylineFat(xWerte_1, yWerte_1, 1, g);
		}

		// Kurve an der Stelle 0 mit der Hintergrundfarbe überdecken, dann Koordinatensystem zeichnen
		g.setColor(bg);
		// Fehler_2 returns 0 for x <= 0, so each curve jumps upward just right of the y axis. This
		// background-coloured line paints over that column, from just above the x axis to
		// calcPosY(2), which lies above the top edge. The axes are then drawn on top.
		g.drawLine((calcPosX(0) - 2), (calcPosY(0) - 1), (calcPosX(0) - 2), (calcPosY(2)));
		g.setColor(Color.black);
		zeichneKoordinatensystem(g);

		// Beschriftung Achsen
		beschrifteAchsen(g);

		g.setFont(new Font("Dialog", Font.BOLD, 12));

		// Hauptbeschriftung
		g.setColor(Color.black);
		g.drawString("Wahrscheinlichkeit,", 85, 10);
		g.drawString("dass Unterschied \u0394\u00b5", 85, 25);
		g.drawString("nicht erkannt wird", 85, 40);
		g.drawString("(Fehler 2. Art)", 85, 55);

		if (Koordinatenwerte.umschalter) {
			g.setColor(Color.RED);
			g.drawString("Fehler bei 99%", 150, 100);
			g.setColor(Color.BLUE);
			g.drawString("Fehler bei 95%", 150, 115);
		}

		g.setColor(Color.BLACK);
		// Draws a vertical marker at Mittelwertunterschied, from curve 1 up to the top edge. The
		// pixel column serves as the index into yWerte_1, because sample i of Berechne_1 lands on
		// column i. This needs calcPosX(Mittelwertunterschied) to fall within 0 to width-1.
		g.drawLine(calcPosX(Koordinatenwerte.Mittelwertunterschied),
				yWerte_1[calcPosX(Koordinatenwerte.Mittelwertunterschied)],
				calcPosX(Koordinatenwerte.Mittelwertunterschied), 0);

		zeichne_Fehlerbeschr(g);
	}

	private void zeichneKoordinatensystem(Graphics g) {
		// x-Achse
		g.drawLine(calcPosX(xMin), calcPosY(yNull), calcPosX(xMax), calcPosY(yNull));
		// Three adjacent lines make the x axis 3 pixels thick; the arrowhead strokes below reach
		// 15 px back from calcPosX(xMax).
		g.drawLine(calcPosX(xMin), calcPosY(yNull) + 1, calcPosX(xMax), calcPosY(yNull) + 1);
		g.drawLine(calcPosX(xMin), calcPosY(yNull) - 1, calcPosX(xMax), calcPosY(yNull) - 1);
		// Pfeilspitze
		g.drawLine(calcPosX(xMax), calcPosY(yNull), calcPosX(xMax) - 15, calcPosY(yNull) - 4);
		g.drawLine(calcPosX(xMax), calcPosY(yNull), calcPosX(xMax) - 15, calcPosY(yNull) - 3);
		g.drawLine(calcPosX(xMax), calcPosY(yNull), calcPosX(xMax) - 15, calcPosY(yNull) - 2);

		g.drawLine(calcPosX(xMax), calcPosY(yNull), calcPosX(xMax) - 15, calcPosY(yNull) + 4);
		g.drawLine(calcPosX(xMax), calcPosY(yNull), calcPosX(xMax) - 15, calcPosY(yNull) + 3);
		g.drawLine(calcPosX(xMax), calcPosY(yNull), calcPosX(xMax) - 15, calcPosY(yNull) + 2);

		// y-Achse
		g.drawLine(calcPosX(xNull), calcPosY(yMax), calcPosX(xNull), calcPosY(yMin) - 3);
		// The y axis is also 3 px wide and stops 3 px above calcPosY(yMin).
		g.drawLine(calcPosX(xNull) - 1, calcPosY(yMax), calcPosX(xNull) - 1, calcPosY(yMin) - 3);
		g.drawLine(calcPosX(xNull) + 1, calcPosY(yMax), calcPosX(xNull) + 1, calcPosY(yMin) - 3);
		// Pfeilspitze
		g.drawLine(calcPosX(xNull), calcPosY(yMax), calcPosX(xNull) - 4, calcPosY(yMax) + 15);
		g.drawLine(calcPosX(xNull), calcPosY(yMax), calcPosX(xNull) - 3, calcPosY(yMax) + 15);
		g.drawLine(calcPosX(xNull), calcPosY(yMax), calcPosX(xNull) - 2, calcPosY(yMax) + 15);

		g.drawLine(calcPosX(xNull), calcPosY(yMax), calcPosX(xNull) + 4, calcPosY(yMax) + 15);
		g.drawLine(calcPosX(xNull), calcPosY(yMax), calcPosX(xNull) + 3, calcPosY(yMax) + 15);
		g.drawLine(calcPosX(xNull), calcPosY(yMax), calcPosX(xNull) + 2, calcPosY(yMax) + 15);
	}

	// Beschrifte Achsen
	private void beschrifteAchsen(Graphics g) {
		g.setColor(Color.BLACK);
		// Schriftart für die Beschriftung setzen
		g.setFont(fontBeschriftung);
		// Line height and ascent are kept because a baseline at calcPosY(i) - height/2 + ascent
		// centres a label vertically on grid line i.
		int y_a = fmBeschriftung.getHeight();
		int ybesch = fmBeschriftung.getAscent();
		int xbesch = 0;
		String beschriftung = "";
		float wert = 0;

		// Berechne Anzahl der Nachkommastellen aus Schrittweite
		int anzahlNKommastellen_x = Koordinatenwerte.getAnzahlDezimalstellen(xStep);
		// Labels are rounded to one more decimal place than getAnzahlDezimalstellen reports for
		// the step.
		int anzahlNKommastellen_y = Koordinatenwerte.getAnzahlDezimalstellen(yStep);

		// Beschrifte x-Achse
		g.drawString("x", (width - 15), (this.height - 5));
		// i grows by repeated float addition and drifts from exact multiples of xStep, so the
		// bound is tested on rundeWert(i, 5). Labels start at xStep, so 0 gets none on the x axis.
		// With the defaults, 2, 4, ..., 18 are drawn.
		for (float i = xStep; Koordinatenwerte.rundeWert(i, 5) < xMax; i = i + xStep) {
			beschriftung = String.valueOf(Koordinatenwerte.rundeWert(i, anzahlNKommastellen_x + 1));

			// Zentriert
			xbesch = fmBeschriftung.stringWidth(beschriftung);
			// A label whose left edge reaches width - 45 is dropped, which keeps the space near
			// the arrow where "x" is written.
			if ((calcPosX(i) - xbesch / 2) < (width - 45)) {
				g.drawString(beschriftung, (calcPosX(i) - xbesch / 2), calcPosY(yNull) + y_a);
			}
			
		}
		for (float i = -xStep; Koordinatenwerte.rundeWert(i, 5) > xMin; i = i - xStep) {
			beschriftung = String.valueOf(Koordinatenwerte.rundeWert(i, anzahlNKommastellen_x + 1));

			// Zentriert
			xbesch = fmBeschriftung.stringWidth(beschriftung);
			// A negative label is skipped if it would start left of the panel.
			if ((calcPosX(i) - xbesch / 2) > 0) {
				g.drawString(beschriftung, (calcPosX(i) - xbesch / 2), calcPosY(yNull) + y_a);
			}			
		}

		// Beschriftung y-Achse

		for (float i = yMin + yStep; Koordinatenwerte.rundeWert(i, 5) < yMax; i = i + yStep) {
			// With the defaults, -0.2f + 0.2f is exactly 0, so the label where the x axis lies is
			// left out. The labels 0.2 to 1.0 are drawn right-aligned, 2 px left of the y axis.
			if (i != yNull) {
				beschriftung = String.valueOf(Koordinatenwerte.rundeWert(i, anzahlNKommastellen_y + 1));

				// Rechtsbündig
				xbesch = fmBeschriftung.stringWidth(beschriftung);
				g.drawString(beschriftung, calcPosX(xNull) - xbesch - 2,
						(calcPosY(i) - y_a / 2) + ybesch);
			}
		}
	}

	private void zeichne_Fehlerbeschr(Graphics g) {
		// Pixel rows of both curves at the marked difference, looked up by column index as in
		// paint.
		int a = yWerte_1[calcPosX(Koordinatenwerte.Mittelwertunterschied)];
		int b = yWerte_2[calcPosX(Koordinatenwerte.Mittelwertunterschied)];
		// Each arrow is a horizontal line from the y axis to the marker, with seven short strokes
		// forming its left head. The second arrow is drawn only when both curves are shown.
		if (visible_pfeil == true) {
			// Fehler bei 95%
			g.setColor(Color.BLACK);
			// waagerechter Strich
			g.drawLine(calcPosX(0), a, calcPosX(Koordinatenwerte.Mittelwertunterschied), a);
			// Pfeil links
			g.drawLine(calcPosX(0), a, calcPosX(0) + 10, a - 3);
			g.drawLine(calcPosX(0), a, calcPosX(0) + 10, a - 2);
			g.drawLine(calcPosX(0), a, calcPosX(0) + 10, a - 1);
			g.drawLine(calcPosX(0), a, calcPosX(0) + 10, a);
			g.drawLine(calcPosX(0), a, calcPosX(0) + 10, a + 3);
			g.drawLine(calcPosX(0), a, calcPosX(0) + 10, a + 2);
			g.drawLine(calcPosX(0), a, calcPosX(0) + 10, a + 1);

			// Fehler bei 99%
			if (Koordinatenwerte.umschalter) {
				g.setColor(Color.BLACK);
				// waagerechter Strich
				g.drawLine(calcPosX(0), b, calcPosX(Koordinatenwerte.Mittelwertunterschied), b);
				// Pfeil links
				g.drawLine(calcPosX(0), b, calcPosX(0) + 10, b - 3);
				g.drawLine(calcPosX(0), b, calcPosX(0) + 10, b - 2);
				g.drawLine(calcPosX(0), b, calcPosX(0) + 10, b - 1);
				g.drawLine(calcPosX(0), b, calcPosX(0) + 10, b);
				g.drawLine(calcPosX(0), b, calcPosX(0) + 10, b + 3);
				g.drawLine(calcPosX(0), b, calcPosX(0) + 10, b + 2);
				g.drawLine(calcPosX(0), b, calcPosX(0) + 10, b + 1);
			}
		}
	}

	//
	// Berechnen der Kurve für den Fehler 2. Art
	//
	public void Berechne_1() {
		double y1 = 0;
		// Each call allocates fresh arrays sized by width. Sample i sits at x = xMin +
		// i*(xMax-xMin)/width, so with the defaults the step is 30/857 ≈ 0.035 and the last sample
		// lies one step below xMax.
		xWerte_1 = new int[width];
		yWerte_1 = new int[width];

		for (int i = 0; i < width; i++) {
			double x1 = (xMin + i * ((xMax - xMin) / width));
			y1 = Fehler_2(x1, 1);
			// Values are clamped to one unit beyond each axis bound before conversion, which keeps
			// the pixel coordinates bounded. For example, a y of 5 is drawn as 2.2, above the top
			// edge.
			xWerte_1[i] = (calcPosX(Math.min(Math.max(x1, xMin - 1), xMax + 1)));
			yWerte_1[i] = (calcPosY(Math.min(Math.max(y1, yMin - 1), yMax + 1)));
		}
	}

	public void Berechne_2() {
		double y2 = 0;
		xWerte_2 = new int[width];
		yWerte_2 = new int[width];

		for (int i = 0; i < width; i++) {
			double x2 = (xMin + i * ((xMax - xMin) / width));
			// Samples exactly as in Berechne_1, but for the second level.
			y2 = Fehler_2(x2, 2);
			xWerte_2[i] = (calcPosX(Math.min(Math.max(x2, xMin - 1), xMax + 1)));
			yWerte_2[i] = (calcPosY(Math.min(Math.max(y2, yMin - 1), yMax + 1)));
		}
	}

	//
	// Berechnen der Fehler 2. Art für den jeweiligen Wert auf der x-Achse
	//
	private double Fehler_2(double x, int kurve) {
		double y = 0;

		// zweiseitiges Vertrauensintervall

		if (Koordinatenwerte.umschalter) {
			// kurve picks the level: 1 uses (1+0.95)/2 = 0.975 and 2 uses (1+0.99)/2 = 0.995.
			if (kurve == 1) {
				if (x <= 0) {
					y = 0;
				} else {
					double a = Koordinatenwerte.skaliere_t(x);
					// a is x rescaled by Koordinatenwerte.skaliere_t. The result is
					// StatFunctions.pt applied to qt(level) minus a, both with the parameter
					// 2(Stichprobenumfang-1), e.g. 18 for a sample size of 10.
					y = StatFunctions.pt(StatFunctions.qt((1 + 0.95f) / 2, 2 * (Koordinatenwerte.Stichprobenumfang - 1),
							true) - a, 2 * (Koordinatenwerte.Stichprobenumfang - 1));
				}
			}
			if (kurve == 2) {
				if (x <= 0) {
					y = 0;
				} else {
					double a = Koordinatenwerte.skaliere_t(x);
					y = StatFunctions.pt(StatFunctions.qt((1 + 0.99f) / 2, 2 * (Koordinatenwerte.Stichprobenumfang - 1),
							true) - a, 2 * (Koordinatenwerte.Stichprobenumfang - 1));
				}
			}
		} else {
			if (x <= 0) {
				y = 0;
			} else {
				double a = Koordinatenwerte.skaliere_t(x);
				// In single-curve mode kurve is ignored and the level is Vertrauensniveau + (1 -
				// Vertrauensniveau)/2; for example, 0.9 gives 0.95.
				y = StatFunctions.pt(StatFunctions.qt(Koordinatenwerte.Vertrauensniveau
						+ (1 - Koordinatenwerte.Vertrauensniveau) / 2, 2 * (Koordinatenwerte.Stichprobenumfang - 1),
						true) - a, 2 * (Koordinatenwerte.Stichprobenumfang - 1));
			}
		}

		return y;
	}

	private int calcPosX(double x) {
		// A linear map with scale width/(xMax-xMin) sends xMin to 0 and xMax to width. With the
		// defaults the scale is 857/30 ≈ 28.57, and x = 0 lands at 857 - 571 = 286.
		return (width - (int) ((width / (xMax - xMin)) * xMax - (width / (xMax - xMin)) * (x)));
	}

	private int calcPosY(double y) {
		// Pixel rows grow downward, with yMax mapped to 0 and yMin to height. With the defaults
		// the scale is 200/1.4 ≈ 142.86, so y = 0 is row (int)171.43 = 171.
		return ((int) ((height / (yMax - yMin)) * yMax - (height / (yMax - yMin)) * (y)));
	}

	private void drawLineFat(int x1, int y1, int x2, int y2, int r, Graphics g) {

		// einzelner Punkt
		if (x2 == x1 && y2 == y1) {
			// Each point is a filled circle of diameter 2r.
			g.fillOval((x1 - r), (y1 - r), 2 * r, 2 * r);
		}
		// eher waagerechte Linie: entlang x laufen
		else if (Math.abs(x2 - x1) >= Math.abs(y2 - y1)) {
			// Steps along the longer axis so the line has no gaps, rounding the other coordinate
			// from the line through the start point. From (0,0) to (4,2), k = 0.5 gives (0,0),
			// (1,1), (2,1), (3,2). The end point is not drawn here; in a polyline it starts the
			// next segment.
			double k = ((double) (y2 - y1)) / ((double) (x2 - x1));
			double d = -(k * x1) + y1;
			// signum yields a double, and the compound += converts back to int, stepping by +1 or
			// -1.
			for (int x = x1; x != x2; x += Math.signum(x2 - x1)) {
				int y = (int) Math.round(k * x + d);
				g.fillOval((x - r), (y - r), 2 * r, 2 * r);
			}
		}
		// eher senkrechte Linie: entlang y laufen
		else {
			double k = ((double) (x2 - x1)) / ((double) (y2 - y1));
			double d = -(k * y1) + x1;
			for (int y = y1; y != y2; y += Math.signum(y2 - y1)) {
				int x = (int) Math.round(k * y + d);
				g.fillOval((x - r), (y - r), 2 * r, 2 * r);
			}
		}
	}

	private void drawPolylineFat(int[] xs, int[] ys, int r, Graphics g) {
		// Uses the shorter array's length. A single point is drawn as a dot, and empty arrays draw
		// nothing.
		int n = Math.min(xs.length, ys.length);
		if (n > 1) {
			for (int i = 0; i < n - 1; i++) {
				drawLineFat(xs[i], ys[i], xs[i + 1], ys[i + 1], r, g);
			}
		}
		else if (n > 0) {
			drawLineFat(xs[0], ys[0], xs[0], ys[0], r, g);
		}
	}

	public void zeichneRaster(Graphics g) {
		g.setColor(Color.LIGHT_GRAY);
		// Querstreben
		for (float i = yMin; i <= yMax; i += yStep) {
			// Horizontal lines include yMin and yMax. Vertical lines run from xMin+xStep to below
			// xMax, which with the defaults puts them at -8, -6, ..., 18.
			g.drawLine(calcPosX(xMin), calcPosY(i), calcPosX(xMax), calcPosY(i));
		}
		// Längsstreben
		for (float i = xMin+xStep; i < xMax; i += xStep) {
			g.drawLine(calcPosX(i), calcPosY(yMin), calcPosX(i), calcPosY(yMax));
		}
	}
	
	//
	// Grenzen und Schrittweiten der Achsen einstellen
	//
	public void setAchsenGrenzen(float xmin, float xmax, float ymin, float ymax, float xstep, float ystep) {
		// A lower bound of 0 becomes -1 (xmin 0 gives xMin -1), so the axes at 0 do not sit on the
		// panel's left or bottom edge. Other values are stored as given, in static fields shared
		// by all instances.
		if (xmin == 0) {
			xMin = -1;
		} else
			xMin = xmin;

		if (ymin == 0) {
			yMin = -1;
		} else
			yMin = ymin;

		xMax = xmax;
		yMax = ymax;
		xStep = xstep;
		yStep = ystep;

	}

	public void run() {

		do {
			// Repaints every 100 ms for as long as keepRunning is true; an interrupt only cuts one
			// sleep short.
			repaint();

			try {

				Thread.sleep(100);

			} catch (InterruptedException e) {
			}

		} while (keepRunning);

	}

	public void addNotify() {
		super.addNotify();
		// Wieder im Fenster: die beim Entfernen beendete Schleife neu starten.
		if (!keepRunning) {
			keepRunning = true;
			thread = new Thread(this);
			thread.start();
		}
	}

	public void removeNotify() {
		// Aus dem Fenster entfernt: run() endet nach dem laufenden sleep.
		keepRunning = false;
		super.removeNotify();
	}

	public static void threadRun(boolean run) {

		// Only true has an effect: it wakes one thread waiting on the monitor of the last
		// constructed panel. Any exception is swallowed, including the one when no panel has been
		// created yet.
		if (run) {
			try {
				synchronized (instance) {
					instance.notify();
				}
			} catch (Exception e) {
			}
		}

	}

}
