/*
 * Draws a chart of the difference between two sample means on a fixed 857×465 pixel canvas,
 * reading sample size, standard deviation, confidence level, Δµ and the mode switch from the
 * static fields of Koordinatenwerte. When umschalter is false, paint fills four curve arrays
 * (normal densities at 0 and Δµ, scaled t densities at 0 and Δµ) and shades the areas beyond the
 * critical t value. When it is true, paint draws 20 simulated 95% and 99% intervals with their
 * mean differences, taken from the static sample arrays that gibZufallszahlenaus fills. Axis
 * limits are static and mapped to pixels by calcPosX and calcPosY. A thread started in the
 * constructor calls repaint every 100 ms.
 */
package mittelwert;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class Graph_Verteilungen extends JPanel implements Runnable {

	private static final long serialVersionUID = -8029634734071358144L;

	/**
	 * Shows or hides the two normal-density curves and their legend entry in curve mode; it is
	 * public, so other code toggles it directly.
	 */
	public boolean visible_norm = true;
	/**
	 * These limits are static although read through this, so setAchsenGrenzen on any instance
	 * changes them for every instance; with the defaults, y = 0 maps to pixel row 400 and x = 0 to
	 * column 286.
	 */
	private static float xMin = -10f, xMax = 20f, yMin = -0.112f, yMax = 0.70f, xStep = 2f, yStep = 0.1f, xNull = 0f,
			yNull = 0f;
	/**
	 * Set to 857 by 465 in the constructor; all drawing uses these values instead of the
	 * component's current size, so resizing the panel does not rescale the chart.
	 */
	public int width, height;
	private Font fontBeschriftung;
	private FontMetrics fmBeschriftung;
	public Graphics g;

	/**
	 * Pixel coordinates of the four curves, one entry per pixel column, rebuilt by Berechne_1 to
	 * Berechne_4 on every curve-mode paint; arrays 3 and 4 also give the upper edges of the shaded
	 * areas.
	 */
	private int[] xWerte_1;
	private int[] yWerte_1;
	private int[] xWerte_2;
	private int[] yWerte_2;
	private int[] xWerte_3;
	private int[] yWerte_3;
	private int[] xWerte_4;
	private int[] yWerte_4;

	private static double[] fZufallszahlenX_1; // x-Wert des Mittelwerts der Gaußglocke der Nullverteilung
	private static double[] fZufallszahlenX_2; // x-Wert des Mittelwerts der Gaußglocke, wenn Mittelwert falsch
	private static double fZufallszahlenX_20[][]; // 2D Array mit 20 Listen an Zufallsdaten (je Stichprobenumfang
													// Werte) bei einem Unterschied Delta_µ
	private static double fZufallszahlenX_Null[][]; // 2D Array mit 20 Listen an Zufallsdaten (je Stichprobenumfang Werte) mit Delta_µ = 0 
	/**
	 * Per-sample standard deviations (divisor n−1) of the Δµ = 0 and the Δµ samples; the two
	 * arrays below hold each pair's mean difference and combined spread, which feed the interval
	 * bounds.
	 */
	private static double[] sigmaZufallszahlen_1;
	private static double[] sigmaZufallszahlen_2;
	private static double differenzZufall_Gesamt[];
	private static double sigmaZufall_Gesamt[];

	/**
	 * Supplies the density ft used by T_Verteilung and berechne_max.
	 */
	private T_Formel t_verteilung_1 = new T_Formel();

	/**
	 * Offscreen buffer, created anew on each update call.
	 */
	private Image image = null;

	private static Thread thread;
	/**
	 * The most recently constructed panel; threadRun notifies on its monitor.
	 */
	private static Graph_Verteilungen instance;
	/**
	 * volatile, so a change made on another thread stops the repaint loop after its current sleep.
	 */
	private volatile boolean keepRunning = true;

	public Graph_Verteilungen() {
		super();

		instance = this;
		this.fontBeschriftung = new Font("Dialog", Font.BOLD, 12);
		// Metrics are taken once here and reused for label widths and heights in beschrifteAchsen.
		this.fmBeschriftung = this.getFontMetrics(this.fontBeschriftung);
		this.width = 857;
		this.height = 465;
		// Runs before gibZufallszahlenaus, which reads Stichprobenumfang, Standartabweichung and
		// Mittelwertunterschied, so the samples use the values in place after this call.
		Koordinatenwerte.zurücksetzen();

		gibZufallszahlenaus();

		// The thread starts last, so its first repaint sees the font, size and sample arrays
		// already set.
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void update(Graphics gr) { // für das Zeichnen des Bildes
		// Painting into a new image of the fixed panel size and copying it with one drawImage
		// shows each frame at once instead of building it visibly on screen.
		image = createImage(this.width, this.height);
		Graphics gr2 = image.getGraphics();

		paint(gr2);
		gr.drawImage(image, 0, 0, this);
	}

	@Override
	public void paint(Graphics gr) {
		Color hintergrund = new Color(0xDCDC00);
		gr.setColor(hintergrund);
		gr.fillRect(0, 0, this.width, this.height);

		if (Koordinatenwerte.zeichneRaster) {
			this.ZeichneRaster(gr);
		}

		gr.setColor(Color.BLACK);
		// Two 2-pixel black rules separated by a 2-pixel background gap along the bottom edge.
		gr.drawLine(0, this.height - 9, this.width, this.height - 9);
		gr.drawLine(0, this.height - 8, this.width, this.height - 8);
		gr.setColor(hintergrund);
		gr.drawLine(0, this.height - 7, this.width, this.height - 7);
		gr.drawLine(0, this.height - 6, this.width, this.height - 6);
		gr.setColor(Color.BLACK);
		gr.drawLine(0, this.height - 5, this.width, this.height - 5);
		gr.drawLine(0, this.height - 4, this.width, this.height - 4);

		gr.setColor(Color.BLACK);
		// The Δµ marker is split: it runs from y = 10 down to height−26 and resumes from height−12
		// to the bottom, leaving a gap around the legend baseline at height−15.
		gr.drawLine(calcPosX(Koordinatenwerte.Mittelwertunterschied), this.height - 26,
				calcPosX(Koordinatenwerte.Mittelwertunterschied), 10);
		gr.drawLine(calcPosX(Koordinatenwerte.Mittelwertunterschied), this.height,
				calcPosX(Koordinatenwerte.Mittelwertunterschied), this.height - 12);

		gr.drawString("\u0394\u00B5", calcPosX(Koordinatenwerte.Mittelwertunterschied) + 5, 15);

		// Interval mode reads the static sample arrays, which gibZufallszahlenaus must have
		// filled; the constructor does this.
		if (Koordinatenwerte.umschalter == true) {
			ZeichneVertrauen_95_99(gr);
			ZeichneMittelwert(gr);
		} else {

			// Curves must be recomputed before shading, because schraffiere_Fehler and
			// schraffiere_Vertr read yWerte_4 and yWerte_3; the null curves are centred at 0 and
			// the others at Δµ.
			Berechne_1(0);
			Berechne_2(Koordinatenwerte.Mittelwertunterschied);
			Berechne_3(0);
			Berechne_4(Koordinatenwerte.Mittelwertunterschied);

			// Blue area first, then the yellow tails over it, then the critical lines, and the
			// curves last so they stay visible on top of the fill.
			schraffiere_Fehler(gr);
			schraffiere_Vertr(gr);
			Zeichne_Vertrauen(gr);

			if (visible_norm) {
				// 1. zu legende "normal" Verteilung
				gr.setColor(Color.BLUE);
				drawPolylineFat(xWerte_1, yWerte_1, 1, gr);
				drawPolylineFat(xWerte_2, yWerte_2, 1, gr);
			}

			// 2. zu legende "t" Verteilung
			gr.setColor(Color.DARK_GRAY);
			drawPolylineFat(xWerte_3, yWerte_3, 1, gr);

			gr.setColor(Color.RED);
			drawPolylineFat(xWerte_4, yWerte_4, 1, gr);

		}

		// Legend, axes and labels come after all content so nothing covers them.
		Zeichne_Legende(gr);
		gr.setColor(Color.black);
		ZeichneKoordinatensystem(gr);
		beschrifteAchsen(gr);

	}

	private void ZeichneKoordinatensystem(Graphics gr) {
		// The x-axis is three pixels thick (rows y0−1 to y0+1) across the full x range.
		gr.drawLine(calcPosX(this.xMin), calcPosY(yNull), calcPosX(this.xMax), calcPosY(yNull));
		gr.drawLine(calcPosX(this.xMin), calcPosY(yNull) + 1, calcPosX(this.xMax), calcPosY(yNull) + 1);
		gr.drawLine(calcPosX(this.xMin), calcPosY(yNull) - 1, calcPosX(this.xMax), calcPosY(yNull) - 1);

		// Right arrowhead: fans of lines from the tip back 15 px, spread 2 to 4 px above and below
		// the axis.
		gr.drawLine(calcPosX(this.xMax), calcPosY(yNull), (calcPosX(this.xMax)) - 15, (calcPosY(yNull)) - 4);
		gr.drawLine(calcPosX(this.xMax), calcPosY(yNull), (calcPosX(this.xMax)) - 15, (calcPosY(yNull)) - 3);
		gr.drawLine(calcPosX(this.xMax), calcPosY(yNull), (calcPosX(this.xMax)) - 15, (calcPosY(yNull)) - 2);

		gr.drawLine(calcPosX(this.xMax), calcPosY(yNull), (calcPosX(this.xMax)) - 15, (calcPosY(yNull)) + 4);
		gr.drawLine(calcPosX(this.xMax), calcPosY(yNull), (calcPosX(this.xMax)) - 15, (calcPosY(yNull)) + 3);
		gr.drawLine(calcPosX(this.xMax), calcPosY(yNull), (calcPosX(this.xMax)) - 15, (calcPosY(yNull)) + 2);

		// The y-axis runs from 10 px below the yMax row to 30 px above the yMin row; with the
		// defaults that is pixel rows 10 to 435.
		gr.drawLine(calcPosX(xNull), calcPosY(this.yMax) + 10, calcPosX(xNull), calcPosY(this.yMin) - 30);
		gr.drawLine(calcPosX(xNull) - 1, calcPosY(this.yMax) + 10, calcPosX(xNull) - 1, calcPosY(this.yMin) - 30);
		gr.drawLine(calcPosX(xNull) + 1, calcPosY(this.yMax) + 10, calcPosX(xNull) + 1, calcPosY(this.yMin) - 30);

		// Upward arrowhead at the top of the y-axis, built the same way.
		gr.drawLine(calcPosX(xNull), calcPosY(this.yMax) + 10, (calcPosX(xNull)) - 4, (calcPosY(this.yMax) + 10) + 15);
		gr.drawLine(calcPosX(xNull), calcPosY(this.yMax) + 10, (calcPosX(xNull)) - 3, (calcPosY(this.yMax) + 10) + 15);
		gr.drawLine(calcPosX(xNull), calcPosY(this.yMax) + 10, (calcPosX(xNull)) - 2, (calcPosY(this.yMax) + 10) + 15);
		gr.drawLine(calcPosX(xNull), calcPosY(this.yMax) + 10, (calcPosX(xNull)) + 4, (calcPosY(this.yMax) + 10) + 15);
		gr.drawLine(calcPosX(xNull), calcPosY(this.yMax) + 10, (calcPosX(xNull)) + 3, (calcPosY(this.yMax) + 10) + 15);
		gr.drawLine(calcPosX(xNull), calcPosY(this.yMax) + 10, (calcPosX(xNull)) + 2, (calcPosY(this.yMax) + 10) + 15);
	}

	private void beschrifteAchsen(Graphics gr) {
		gr.setColor(Color.BLACK);
		gr.setFont(this.fontBeschriftung);
		final int LETZTER_X_WERT_MAX_MOEGLICHE_GROESSE = 45;
		int zeilenhoehe = this.fmBeschriftung.getHeight();
		int ascent = this.fmBeschriftung.getAscent();
		int textbreite = 0;
		String beschriftung = "";
		// Labels are rounded to one more decimal place than getAnzahlDezimalstellen reports for
		// the step.
		int anzahlNachkommastellenX = Koordinatenwerte.getAnzahlDezimalstellen(this.xStep);
		int anzahlNachkommastellenY = Koordinatenwerte.getAnzahlDezimalstellen(this.yStep);

		gr.drawString("x", this.width - 15, this.height - 35);

		// X Achse rechts von Null
		for (float x = this.xStep; Koordinatenwerte.rundeWert(x, 5) < this.xMax; x += this.xStep) {
			// The loop test rounds the accumulated float to 5 decimals so error from repeated
			// addition does not add or drop a tick; the defaults give labels 2, 4, …, 18.
			beschriftung = String.valueOf(Koordinatenwerte.rundeWert(x, anzahlNachkommastellenX + 1));
			textbreite = this.fmBeschriftung.stringWidth(beschriftung);
			// Labels whose left edge would fall within 45 px of the right border are skipped; the
			// arrowhead and the x label are drawn in that region.
			if (calcPosX(x) - textbreite / 2 < this.width - LETZTER_X_WERT_MAX_MOEGLICHE_GROESSE) {
				gr.drawString(beschriftung, calcPosX(x) - textbreite / 2, calcPosY(yNull) + zeilenhoehe);
			}
		}

		// X Achse links von Null
		for (float x = -this.xStep; Koordinatenwerte.rundeWert(x, 5) > this.xMin; x -= this.xStep) {
			// The defaults give −2, −4, −6, −8; a label whose left edge would be at or left of
			// column 0 is skipped.
			beschriftung = String.valueOf(Koordinatenwerte.rundeWert(x, anzahlNachkommastellenX + 1));
			textbreite = this.fmBeschriftung.stringWidth(beschriftung);
			if (calcPosX(x) - textbreite / 2 > 0) {
				gr.drawString(beschriftung, calcPosX(x) - textbreite / 2, calcPosY(yNull) + zeilenhoehe);
			}
		}

		// Y Achse, nur wenn bei t-Verteilung
		if (Koordinatenwerte.umschalter == false) {
			// Y labels stop one step below yMax and are right-aligned 2 px left of the y-axis,
			// vertically centred on their row by subtracting half the line height and adding the
			// ascent.
			for (float y = this.yStep; Koordinatenwerte.rundeWert(y, 5) < this.yMax - this.yStep; y += this.yStep) {
				// nur Werte ungleich Null beschriften
				if (y != yNull) {
					beschriftung = String.valueOf(Koordinatenwerte.rundeWert(y, anzahlNachkommastellenY + 1));
					// ermittle die Größe des Textes
					textbreite = this.fmBeschriftung.stringWidth(beschriftung);
					// zeichne den Text relativ zum Nullpunkt
					gr.drawString(beschriftung, calcPosX(xNull) - textbreite - 2, calcPosY(y) - zeilenhoehe / 2 + ascent);
				}
			}
		}
	}

	/**
	 * Samples one x value per pixel column: column i maps to xMin + i·(xMax−xMin)/width, so with
	 * the defaults each column spans 30/857 ≈ 0.035 units and column 0 is x = −10; the normal
	 * density is centred at 0.
	 */
	public void Berechne_1(float diff) {
		// Grafik in entsprechender Breite zeichnen

		double xWert = 0;
		double yWert;

		xWerte_1 = new int[this.width];
		yWerte_1 = new int[this.width];

		for (int i = 0; i < this.width; i++) {
			xWert = this.xMin + i * ((this.xMax - this.xMin) / this.width);
			yWert = Normalverteilung(xWert, 0);

			// Values are clamped to one unit outside the axis range before mapping, so far-off
			// heights land near the border; because calcPosX inverts the column formula,
			// xWerte_1[i] is about i.
			xWerte_1[i] = calcPosX((Math.min(Math.max(xWert, this.xMin - 1), this.xMax + 1)));
			yWerte_1[i] = calcPosY((Math.min(Math.max(yWert, this.yMin - 1), this.yMax + 1)));
		}
	}

	/**
	 * Same sampling as Berechne_1, with the normal density centred at diff.
	 */
	public void Berechne_2(float diff) {
		// Grafik in entsprechender Breite zeichnen

		double xWert = 0;
		double yWert;

		xWerte_2 = new int[this.width];
		yWerte_2 = new int[this.width];

		for (int i = 0; i < this.width; i++) {
			xWert = this.xMin + i * ((this.xMax - this.xMin) / this.width);
			yWert = Normalverteilung(xWert, diff);

			xWerte_2[i] = calcPosX((Math.min(Math.max(xWert, this.xMin - 1), this.xMax + 1)));
			yWerte_2[i] = calcPosY((Math.min(Math.max(yWert, this.yMin - 1), this.yMax + 1)));

		}
	}

	/**
	 * Same sampling, filling the null t curve from T_Verteilung centred at 0.
	 */
	public void Berechne_3(float diff) {
		// Grafik in entsprechender Breite zeichnen

		double xWert = 0;
		double yWert;

		xWerte_3 = new int[this.width];
		yWerte_3 = new int[this.width];

		for (int i = 0; i < this.width; i++) {
			xWert = this.xMin + i * ((this.xMax - this.xMin) / this.width);
			yWert = T_Verteilung(xWert);

			xWerte_3[i] = calcPosX((Math.min(Math.max(xWert, this.xMin - 1), this.xMax + 1)));
			yWerte_3[i] = calcPosY((Math.min(Math.max(yWert, this.yMin - 1), this.yMax + 1)));

		}
	}

	public void Berechne_4(float diff) {
		// Grafik in entsprechender Breite zeichnen

		double xWert = 0;
		double yWert;

		xWerte_4 = new int[this.width];
		yWerte_4 = new int[this.width];

		for (int i = 0; i < this.width; i++) {
			xWert = this.xMin + i * ((this.xMax - this.xMin) / this.width);
			// Shifting the argument by diff moves the curve right by diff; for example, diff = 3
			// puts the value T_Verteilung gives at 0 over x = 3.
			yWert = T_Verteilung(xWert - diff);

			xWerte_4[i] = calcPosX((Math.min(Math.max(xWert, this.xMin - 1), this.xMax + 1)));
			yWerte_4[i] = calcPosY((Math.min(Math.max(yWert, this.yMin - 1), this.yMax + 1)));

		}
	}

	// Hier Vertrauensbereich markieren
	// Bei Input: Stichprobenumfang und Vertrauensniveau
	private void Zeichne_Vertrauen(Graphics gr) {
		double t_value;
		// The quantile level V + (1−V)/2 leaves (1−V)/2 in each tail, so V = 0.95 gives 0.975; the
		// degrees of freedom are 2(n−1), so n = 10 gives 18; skaliere_x then converts the t value
		// to x units.
		t_value = StatFunctions.qt(Koordinatenwerte.Vertrauensniveau + (1 - Koordinatenwerte.Vertrauensniveau) / 2,
				2 * (Koordinatenwerte.Stichprobenumfang - 1), true);
		double wert = Koordinatenwerte.skaliere_x(t_value);

		gr.setColor(Color.YELLOW);

		// Each critical line is 2 px wide, widening outward (+1 on the right, −1 on the left), and
		// runs from 3 px above the baseline up to 1/15 of the y range below yMax.
		gr.drawLine(calcPosX(wert), calcPosY(0) - 3, calcPosX(wert),
				calcPosY(this.yMax - (this.yMax - this.yMin) / 15));
		gr.drawLine(calcPosX(wert) + 1, calcPosY(0) - 3, calcPosX(wert) + 1,
				calcPosY(this.yMax - (this.yMax - this.yMin) / 15));

		gr.setColor(Color.YELLOW);

		gr.drawLine(calcPosX(-wert), calcPosY(0) - 3, calcPosX(-wert),
				calcPosY(this.yMax - (this.yMax - this.yMin) / 15));
		gr.drawLine(calcPosX(-wert) - 1, calcPosY(0) - 3, calcPosX(-wert) - 1,
				calcPosY(this.yMax - (this.yMax - this.yMin) / 15));
	}

	// Zeichnen der Legende, abhängig vom Umschalter
	private void Zeichne_Legende(Graphics gr) {

		// Legend colours match the drawn items: interval mode lists the row colours chosen in
		// ZeichneVertrauen_95_99, curve mode the curve colours set in paint; text sits at fixed x
		// offsets on baseline height−15.
		gr.setFont(new Font("Dialog", Font.BOLD, 12));
		if (Koordinatenwerte.umschalter == true) {
			gr.setColor(Color.WHITE);
			gr.drawString("Differenz der Mittelwerte", 10, this.height - 15);
			gr.setColor(Color.BLUE);
			gr.drawString("95%-Vertrauensbereich", 160, this.height - 15);
			gr.setColor(Color.RED);
			gr.drawString("99%-Vertrauensbereich", 310, this.height - 15);
			gr.setColor(Color.GRAY);
			gr.drawString("\u0394\u00B5 nicht enthalten", 455, this.height - 15);

			gr.setColor(Color.YELLOW);
			gr.drawString("Fehler 2. Art", 572, this.height - 15);
			gr.setColor(Color.CYAN);
			gr.drawString("Fehler 2. Art und \u0394\u00B5 nicht enthalten", 650, this.height - 15);
		} else {
			gr.setColor(Color.RED);
			gr.drawString("Verteilung der Differenz der Stichprobenmittelwerte", 10, this.height - 15);
			gr.setColor(Color.DARK_GRAY);
			gr.drawString("Verteilung, falls kein Unterschied", 380, this.height - 15);
			if (visible_norm) {
				gr.setColor(Color.BLUE);
				gr.drawString("Normalverteilung der Einzelwerte", 658, this.height - 15);
			}
			
		}

	}

	private double Normalverteilung(double x, float Mittelwert) {
		// Gaussian density with mean Mittelwert and standard deviation
		// Koordinatenwerte.Standartabweichung; at the mean with σ = 1 it is 1/√(2π) ≈ 0.399,
		// inside the default yMax of 0.70.
		return (1.0 / (Math.sqrt(2 * Math.PI) * Koordinatenwerte.Standartabweichung)
				* Math.exp((-Math.pow(x - Mittelwert, 2))
						/ (2 * Math.pow(Koordinatenwerte.Standartabweichung, 2))));
	}

	private double T_Verteilung(double x) {
		// Evaluates ft at the rescaled point and multiplies by √(n/2)/σ; for example, n = 10 and σ
		// = 2 give √5/2 ≈ 1.118. berechne_max repeats this formula at x = 0.
		return (t_verteilung_1.ft(Koordinatenwerte.skaliere_t(x)) * Math.sqrt(Koordinatenwerte.Stichprobenumfang / 2.0)
				* (1.0f / Koordinatenwerte.Standartabweichung));
	}

	private int calcPosX(double x) {
		// Linear map with scale width/(xMax−xMin), measured back from the right border, so xMax
		// maps to width and xMin to 0; with the defaults the scale is 857/30 ≈ 28.57 and x = 0
		// gives 857 − (int)571.33 = 286.
		return this.width - ((int) ((this.width / (this.xMax - this.xMin) * this.xMax) -
				(this.width / (this.xMax - this.xMin) * x)));

	}

	private int calcPosY(double y) {
		// Flips the direction for screen rows, so yMax maps to 0 and yMin to height; with the
		// defaults the scale is 465/0.812 ≈ 572.66 and y = 0 gives (int)400.86 = 400.
		return (int) ((this.height / (this.yMax - this.yMin) * this.yMax) -
				(this.height / (this.yMax - this.yMin) * y));
	}

	/**
	 * Zeichnet eine dickere Linie zwischen zwei Punkten.
	 * 
	 * @param x1 x-Wert des Startpunktes
	 * @param y1 y-Wert des Startpunktes
	 * @param x2 x-Wert des Endpunktes
	 * @param y2 y-Wert des Endpunktes
	 * @param radius Linienbreite (Radius des zeichnenden Kreises)
	 * @param g Grafikobjekt, auf das gezeichnet wird
	 */
	private void drawLineFat(int x1, int y1, int x2, int y2, int radius, Graphics g) {
		// Identical end points draw a single disc.
		if (x2 == x1 && y2 == y1) {
			g.fillOval(x1 - radius, y1 - radius, 2 * radius, 2 * radius);
		} else {
			// Steps one pixel at a time along the axis with the larger extent and stamps a disc of
			// diameter 2·radius at each step, so both steep and flat segments stay free of gaps.
			if (Math.abs(x2 - x1) >= Math.abs(y2 - y1)) {
				// x ist Scan-Richtung
				double m = (double) (y2 - y1) / (double) (x2 - x1);
				// f(x) = m * x + t
				// y1 = m * x1 + t
				// => t = y1 - m * x1
				double t = -(m * x1) + y1;
				// The end point itself is not stamped; in a polyline the next segment's first disc
				// covers it.
				for (int x = x1; x != x2; x += Math.signum(x2 - x1)) {
					int y = (int) Math.round(m * x + t);
					g.fillOval(x - radius, y - radius, 2 * radius, 2 * radius);
				}
			} else {
				// y ist Scan-Richtung
				double m = (double) (x2 - x1) / (double) (y2 - y1);
				// f(y) = m * y + t
				// x1 = m * y1 + t
				// => t = x1 - m * y1
				double t = -(m * y1) + x1;
				for (int y = y1; y != y2; y += Math.signum(y2 - y1)) {
					int x = (int) Math.round(m * y + t);
					g.fillOval(x - radius, y - radius, 2 * radius, 2 * radius);
				}
			}
		}
	}

	/**
	 * Zeichnet einen Linienzug mit dickeren Linien.
	 * 
	 * @param xPunkte Feld mit den x-Werten der Punkte des Linienzuges
	 * @param yPunkte Feld mit den y-Werten der Punkte des Linienzuges
	 * @param radius Linienbreite (Radius des zeichnenden Kreises)
	 * @param g Grafikobjekt, auf das gezeichnet wird
	 */
	private void drawPolylineFat(int[] xPunkte, int[] yPunkte, int radius, Graphics g) {
		// Sichergehen, dass Feld nicht leer ist,
		// und Feldgrenzen beachten:
		int ende = Math.min(xPunkte.length, yPunkte.length);
		// Uses the shorter of the two arrays; a single point becomes one disc, and empty arrays
		// draw nothing.
		if (ende > 1) {
			for (int i = 0; i < ende - 1; i++) {
				drawLineFat(xPunkte[i], yPunkte[i], xPunkte[i + 1], yPunkte[i + 1], radius, g);
			}
		} else if (ende > 0) {
			drawLineFat(xPunkte[0], yPunkte[0], xPunkte[0], yPunkte[0], radius, g);
		}
	}

	public void ZeichneRaster(Graphics gr) {
		gr.setColor(Color.LIGHT_GRAY);
		// Horizontal lines start at yMin and step by yStep, so with the defaults they fall at
		// −0.112, −0.012, 0.088 and so on.
		for (float i = this.yMin; i <= this.yMax; i += this.yStep) {
			gr.drawLine(calcPosX(this.xMin), calcPosY(i), calcPosX(this.xMax), calcPosY(i));
		}

		// Vertical lines run from xMin + xStep while below xMax, giving −8, −6, …, 18 with the
		// defaults.
		for (float i = this.xMin + this.xStep; i < this.xMax; i += this.xStep) {
			gr.drawLine(calcPosX(i), calcPosY(this.yMin), calcPosX(i), calcPosY(this.yMax));
		}
	}

	public void setAchsenGrenzen(float pXMin, float pXMax, float pYMin, float pYMax, float pXStep, float pYStep) {

		// A zero minimum is replaced by −1, so neither lower limit is ever exactly 0; maximums and
		// steps are taken as given, and since all six values are static, every instance sees the
		// change.
		if (pXMin == 0)
			this.xMin = -1;
		else
			this.xMin = pXMin;

		if (pYMin == 0)
			this.yMin = -1;
		else
			this.yMin = pYMin;

		this.xMax = pXMax;
		this.yMax = pYMax;
		this.xStep = pXStep;
		this.yStep = pYStep;
	}

	// schraffiere den Vertrauensbereich
	private void schraffiere_Vertr(Graphics gr) {

		double t_value;

		// Same critical value as in Zeichne_Vertrauen.
		t_value = StatFunctions.qt(Koordinatenwerte.Vertrauensniveau + (1 - Koordinatenwerte.Vertrauensniveau) / 2,
				2 * (Koordinatenwerte.Stichprobenumfang - 1), true);
		double wert = Koordinatenwerte.skaliere_x(t_value);

		gr.setColor(Color.YELLOW);
		// Column i indexes yWerte_3 directly because Berechne_3 stores one entry per pixel column;
		// each vertical line runs from just above the baseline to the null t curve, covering the
		// left tail up to −wert and the right tail from +wert.
		for (int i = 0; i < calcPosX(-wert); i++) {
			gr.drawLine(i, calcPosY(0) - 1, i, yWerte_3[i] + 1);
		}
		for (int i = calcPosX(wert) + 1; i < this.width; i++) {
			gr.drawLine(i, calcPosY(0) - 1, i, yWerte_3[i]);

		}

	}

	// schraffiere Fehler der 2.Art
	private void schraffiere_Fehler(Graphics gr) {

		double t_value;

		t_value = StatFunctions.qt(Koordinatenwerte.Vertrauensniveau + (1 - Koordinatenwerte.Vertrauensniveau) / 2,
				2 * (Koordinatenwerte.Stichprobenumfang - 1), true);
		double wert = Koordinatenwerte.skaliere_x(t_value);

		// Shades in light blue the area under the shifted curve yWerte_4 from the left border up
		// to the upper critical value; paint runs this before schraffiere_Vertr, so the yellow
		// tails cover it where the two overlap.
		gr.setColor(new Color(0xAAAAFF));
		for (int i = 0; i < calcPosX(wert); i++) {
			gr.drawLine(i, calcPosY(0) - 1, i, yWerte_4[i] + 1);
		}

	}

	public double berechne_max() {
		// Gives the same value T_Verteilung(0) would, the height of the null t curve at x = 0.
		return t_verteilung_1.ft(Koordinatenwerte.skaliere_t(0)) * Math.sqrt(Koordinatenwerte.Stichprobenumfang / 2.0)
				* (1.0f / Koordinatenwerte.Standartabweichung);

	}

	// Berechne Zufallszahlen
	public void gibZufallszahlenaus() {

		// All arrays are static and replaced on each call; the 20 outer entries are the 20 rows
		// drawn in interval mode, and the inner length is the sample size at call time.
		fZufallszahlenX_1 = new double[20];
		fZufallszahlenX_2 = new double[20];
		fZufallszahlenX_20 = new double[20][Koordinatenwerte.Stichprobenumfang];
		fZufallszahlenX_Null = new double[20][Koordinatenwerte.Stichprobenumfang];
		sigmaZufallszahlen_1 = new double[20];
		sigmaZufallszahlen_2 = new double[20];
	    differenzZufall_Gesamt = new double[20];
	    sigmaZufall_Gesamt = new double[20];
		
		RandomNumberGenerator fuerzufallszahlen = new RandomNumberGenerator();

		double mittelwertZufall1 = 0;
		double mittelwertZufall2 = 0;
		double sigma1 = 0;
		double sigma2 = 0;

		// Zufallszahlen mit Delta_µ = 0
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < Koordinatenwerte.Stichprobenumfang; j++) {
				// Each draw is cast to float before it is stored, so the samples keep only float
				// precision.
				fZufallszahlenX_Null[i][j] = (float) fuerzufallszahlen.nextGaussian(0.0, Koordinatenwerte.Standartabweichung);
				mittelwertZufall1 = mittelwertZufall1 + fZufallszahlenX_Null[i][j];
			}
			// The sum is reset after each sample so the next mean starts from zero.
			fZufallszahlenX_1[i] = mittelwertZufall1 / Koordinatenwerte.Stichprobenumfang;
			mittelwertZufall1 = 0;
		}

		// Zufallszahlen mit Delta_µ != 0
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < Koordinatenwerte.Stichprobenumfang; j++) {
				// Drawn around the Mittelwertunterschied current at call time; later changes to it
				// do not move these samples until this method runs again.
				fZufallszahlenX_20[i][j] = (float) fuerzufallszahlen.nextGaussian(Koordinatenwerte.Mittelwertunterschied, Koordinatenwerte.Standartabweichung);
				mittelwertZufall2 = mittelwertZufall2 + fZufallszahlenX_20[i][j];
			}
			fZufallszahlenX_2[i] = mittelwertZufall2 / Koordinatenwerte.Stichprobenumfang;
			mittelwertZufall2 = 0;
		}

		// Sigma Null
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < Koordinatenwerte.Stichprobenumfang; j++) {
				sigma1 = sigma1 + Math.pow(((fZufallszahlenX_Null[i][j]) - fZufallszahlenX_1[i]), 2.0);
			}
			// Sample standard deviation with divisor n−1; with a sample size of 1 this is 0/0 and
			// yields NaN.
			sigmaZufallszahlen_1[i] = Math.sqrt(sigma1 / (Koordinatenwerte.Stichprobenumfang - 1));
			sigma1 = 0.0;
		}

		// Sigma Delta_µ != 0
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < Koordinatenwerte.Stichprobenumfang; j++) {
				sigma2 = sigma2 + Math.pow(((fZufallszahlenX_20[i][j]) - fZufallszahlenX_2[i]), 2.0);
			}
			sigmaZufallszahlen_2[i] = Math.sqrt(sigma2 / (Koordinatenwerte.Stichprobenumfang - 1));
			sigma2 = 0.0;
		}

		// Bildung der Differenzen und sigma Gesamt
		for (int i = 0; i < 20; i++) {
			// The difference is the second sample's mean minus the null sample's mean.
			differenzZufall_Gesamt[i] = fZufallszahlenX_2[i] - fZufallszahlenX_1[i];
			// Square root of the mean of the two variances; for example, 1.0 and 1.2 give
			// √1.22 ≈ 1.105.
			sigmaZufall_Gesamt[i] = Math.sqrt((Math.pow(sigmaZufallszahlen_1[i], 2) + Math.pow(sigmaZufallszahlen_2[i], 2)) / 2.0);

		}

	}

	private void ZeichneMittelwert(Graphics gr) {

		// Punkte als Diagramm
		for (int e = 1; e <= 20; e++) {
			// Row e sits 19·e px above the baseline row, so with the defaults e = 1 is pixel row
			// 381 and e = 20 is row 20; each mean difference becomes a white 7 px square centred
			// there.
			int xPos = calcPosX(differenzZufall_Gesamt[e - 1]);
			int yPos = calcPosY(yNull) - e * 19;
			// Größe eines Punktes im plot
			int size = 7;
			gr.setColor(Color.WHITE);
			gr.fillRect(xPos - (size / 2), yPos - (size / 2), size, size);
		}
	}

	private void ZeichneVertrauen_95_99(Graphics gr) {
		for (int j = 1; j <= 20; j++) {

			gr.setColor(Color.RED);
			// Colour rules, each later one overriding the earlier: gray if the interval excludes
			// Δµ, cyan if its lower bound is below 0, yellow if the lower bound is below 0 and the
			// upper bound exceeds Δµ. With Δµ = 3: [1, 4] stays red, [4, 6] turns gray, [−1, 2]
			// cyan and [−1, 4] yellow.
			if ((Koordinatenwerte.getUntergrenze_99((float) sigmaZufall_Gesamt[j - 1], (float) differenzZufall_Gesamt[j - 1]) > Koordinatenwerte.Mittelwertunterschied)
					|| (Koordinatenwerte.getObergrenze_99((float) sigmaZufall_Gesamt[j - 1],
							(float) differenzZufall_Gesamt[j - 1]) < Koordinatenwerte.Mittelwertunterschied)) {
				gr.setColor(Color.GRAY);
			}

			if ((Koordinatenwerte.getUntergrenze_99((float) sigmaZufall_Gesamt[j - 1],
					(float) differenzZufall_Gesamt[j - 1]) < 0)) {
				gr.setColor(Color.CYAN);
			}

			if ((Koordinatenwerte.getUntergrenze_99((float) sigmaZufall_Gesamt[j - 1], (float) differenzZufall_Gesamt[j - 1]) < 0)
					&& (Koordinatenwerte.getObergrenze_99((float) sigmaZufall_Gesamt[j - 1],
							(float) differenzZufall_Gesamt[j - 1]) > Koordinatenwerte.Mittelwertunterschied)) {
				gr.setColor(Color.YELLOW);
			}

			// The 99% interval is drawn on the two pixel rows below the row centre (+1, +2) and
			// the 95% interval on the two rows above (−1, −2), so both stay visible where they
			// overlap.
			gr.drawLine(calcPosX(Koordinatenwerte.getUntergrenze_99((float) sigmaZufall_Gesamt[j - 1], (float) differenzZufall_Gesamt[j - 1])),
					(calcPosY(yNull) - j * 19) + 1,
					calcPosX(Koordinatenwerte.getObergrenze_99((float) sigmaZufall_Gesamt[j - 1], (float) differenzZufall_Gesamt[j - 1])),
					(calcPosY(yNull) - j * 19) + 1);

			gr.drawLine(calcPosX(Koordinatenwerte.getUntergrenze_99((float) sigmaZufall_Gesamt[j - 1], (float) differenzZufall_Gesamt[j - 1])),
					(calcPosY(yNull) - j * 19) + 2,
					calcPosX(Koordinatenwerte.getObergrenze_99((float) sigmaZufall_Gesamt[j - 1], (float) differenzZufall_Gesamt[j - 1])),
					(calcPosY(yNull) - j * 19) + 2);

			// The 95% bounds get the same colour rules, starting from blue.
			gr.setColor(Color.BLUE);
			if ((Koordinatenwerte.getUntergrenze_95((float) sigmaZufall_Gesamt[j - 1], (float) differenzZufall_Gesamt[j - 1]) > Koordinatenwerte.Mittelwertunterschied)
					|| (Koordinatenwerte.getObergrenze_95((float) sigmaZufall_Gesamt[j - 1],
							(float) differenzZufall_Gesamt[j - 1]) < Koordinatenwerte.Mittelwertunterschied)) {
				gr.setColor(Color.GRAY);
			}
			if ((Koordinatenwerte.getUntergrenze_95((float) sigmaZufall_Gesamt[j - 1],
					(float) differenzZufall_Gesamt[j - 1]) < 0)) {
				gr.setColor(Color.CYAN);
			}

			if ((Koordinatenwerte.getUntergrenze_95((float) sigmaZufall_Gesamt[j - 1], (float) differenzZufall_Gesamt[j - 1]) < 0)
					&& (Koordinatenwerte.getObergrenze_95((float) sigmaZufall_Gesamt[j - 1],
							(float) differenzZufall_Gesamt[j - 1]) > Koordinatenwerte.Mittelwertunterschied)) {
				gr.setColor(Color.YELLOW);
			}

			gr.drawLine(calcPosX(Koordinatenwerte.getUntergrenze_95((float) sigmaZufall_Gesamt[j - 1], (float) differenzZufall_Gesamt[j - 1])),
					(calcPosY(yNull) - j * 19) - 1,
					calcPosX(Koordinatenwerte.getObergrenze_95((float) (sigmaZufall_Gesamt[j - 1]), (float) (differenzZufall_Gesamt[j - 1]))),
					(calcPosY(yNull) - j * 19) - 1);
			gr.drawLine(calcPosX(Koordinatenwerte.getUntergrenze_95((float) sigmaZufall_Gesamt[j - 1], (float) differenzZufall_Gesamt[j - 1])),
					(calcPosY(yNull) - j * 19) - 2,
					calcPosX(Koordinatenwerte.getObergrenze_95((float) sigmaZufall_Gesamt[j - 1], (float) differenzZufall_Gesamt[j - 1])),
					(calcPosY(yNull) - j * 19) - 2);

		}
	}

	// Threadfunktion
	@Override
	public void run() {
		// Requests a repaint about ten times a second; an interrupt is ignored, and the loop
		// continues while keepRunning is true.
		do {
			repaint();

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		} while (keepRunning);
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// Wieder im Fenster: die beim Entfernen beendete Schleife neu starten.
		if (!keepRunning) {
			keepRunning = true;
			thread = new Thread(this);
			thread.start();
		}
	}

	@Override
	public void removeNotify() {
		// Aus dem Fenster entfernt: run() endet nach dem laufenden sleep.
		keepRunning = false;
		super.removeNotify();
	}

	public static void threadRun(boolean awakeThread) {
		if (awakeThread)
			try {
				// notify requires holding the object's monitor, hence the synchronized block; if
				// no panel has been constructed yet, instance is null, synchronized throws
				// NullPointerException and the catch swallows it.
				synchronized (instance) {
					instance.notify();
				}
			} catch (Exception e) {
			}
	}

}
