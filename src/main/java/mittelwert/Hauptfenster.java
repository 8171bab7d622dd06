/*
 * The main window: Graph_Verteilungen above Graph_Fehler2 at their fixed sizes, a row of controls
 * that set the static fields of Koordinatenwerte and the public switches of the panels, and a
 * menu that opens About. The charts repaint themselves from their own threads.
 */
package mittelwert;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

/**
 * Hauptfenster mit den beiden Grafiken und den Bedienelementen.
 */
public class Hauptfenster extends JFrame 
	{
	private static final long serialVersionUID = 1L;
	private JPanel hauptContentPane = null;
	private JPanel Steuerung = null;
	// Graph_Verteilungen zuerst: sein Konstruktor setzt die Koordinatenwerte zurück.
	private Graph_Verteilungen graph_Verteilungen = null;
	private Graph_Fehler2 graph_Fehler2 = null;
	private JSpinner Stichprobenumfang = null;
	private JSpinner Standartabweichung = null;
	private JSpinner Vertrauensniveau = null;
	private JSpinner Mittelwertunterschied = null;
	private JCheckBox Umschalter = null;
	private JCheckBox Raster = null;
	private JCheckBox Normalverteilung = null;
	private JCheckBox Pfeile = null;
	private JButton NeueStichproben = null;

	public static void main(String[] args) 
		{
		// Builds and shows the window on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(new Runnable() { public void run() { new Hauptfenster().setVisible(true); } });
		}

	public Hauptfenster() 
		{
		super();
		this.setTitle("Vergleich zweier Mittelwerte");
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The frame is not resizable; pack below sizes it from the charts' fixed preferred sizes.
		this.setResizable(false);
		this.setContentPane(getHauptContentPane());
		this.setJMenuBar(getMenu());
		// pack comes after the content pane and menu are set, so the frame fits charts, controls
		// and menu together. setLocationRelativeTo(null) then centres that final size.
		this.pack();
		this.setLocationRelativeTo(null);
		}

	private JPanel getHauptContentPane() 
		{
		if (hauptContentPane == null) 
			{
			hauptContentPane = new JPanel();
			hauptContentPane.setLayout(new BorderLayout());
			// The add order also fixes the build order: getGraph_Verteilungen runs before
			// getGraph_Fehler2, and both run before the controls, which take their start values
			// from Koordinatenwerte and the panels.
			hauptContentPane.add(getGraph_Verteilungen(), BorderLayout.NORTH);
			hauptContentPane.add(getGraph_Fehler2(), BorderLayout.CENTER);
			hauptContentPane.add(getSteuerung(), BorderLayout.SOUTH);
			}
		return hauptContentPane;
		}

	/**
	 * Package-private so tests can paint the panel the window shows. Like every getter here, it
	 * creates its component on the first call and returns the same instance afterwards.
	 */
	Graph_Verteilungen getGraph_Verteilungen() 
		{
		if (graph_Verteilungen == null) 
			{
			graph_Verteilungen = new Graph_Verteilungen();
			// The panel's own width and height become its preferred size, which BorderLayout and
			// pack honour.
			graph_Verteilungen.setPreferredSize(new Dimension(graph_Verteilungen.width, graph_Verteilungen.height));
			}
		return graph_Verteilungen;
		}

	Graph_Fehler2 getGraph_Fehler2() 
		{
		if (graph_Fehler2 == null) 
			{
			// Makes graph_Verteilungen exist first even when this getter is reached earlier,
			// keeping the construction order the field comment asks for.
			getGraph_Verteilungen();
			graph_Fehler2 = new Graph_Fehler2();
			graph_Fehler2.setPreferredSize(new Dimension(graph_Fehler2.width, graph_Fehler2.height));
			}
		return graph_Fehler2;
		}

	private JPanel getSteuerung() 
		{
		if (Steuerung == null) 
			{
			Steuerung = new JPanel();
			Steuerung.setLayout(new FlowLayout(FlowLayout.LEFT));
			Steuerung.add(new JLabel("n:"));
			Steuerung.add(getStichprobenumfang());
			Steuerung.add(new JLabel("\u03c3:"));
			Steuerung.add(getStandartabweichung());
			Steuerung.add(new JLabel("Vertrauensniveau %:"));
			Steuerung.add(getVertrauensniveau());
			Steuerung.add(new JLabel("\u0394\u00b5:"));
			Steuerung.add(getMittelwertunterschied());
			Steuerung.add(getUmschalter());
			Steuerung.add(getRaster());
			Steuerung.add(getNormalverteilung());
			Steuerung.add(getPfeile());
			Steuerung.add(getNeueStichproben());
			}
		return Steuerung;
		}

	JSpinner getStichprobenumfang() 
		{
		if (Stichprobenumfang == null) 
			{
			// Ab n = 2, da die Standardabweichung einer Stichprobe durch n-1 teilt.
			Stichprobenumfang = new JSpinner(new SpinnerNumberModel(Koordinatenwerte.Stichprobenumfang, 2, 100, 1));
			// Writes the new n into the shared settings before refitting the y-axis, so the
			// berechne_max call in passeAchsenAn runs after the update.
			Stichprobenumfang.addChangeListener(e -> {
				Koordinatenwerte.Stichprobenumfang = (Integer) Stichprobenumfang.getValue();
				passeAchsenAn();
			});
			}
		return Stichprobenumfang;
		}

	private JSpinner getStandartabweichung() 
		{
		if (Standartabweichung == null) 
			{
			// The float start value widens to the double constructor, so the spinner yields Double
			// values. That is why the listener casts and calls floatValue.
			Standartabweichung = new JSpinner(new SpinnerNumberModel(Koordinatenwerte.Standartabweichung, 0.5, 5.0, 0.5));
			Standartabweichung.addChangeListener(e -> {
				Koordinatenwerte.Standartabweichung = ((Double) Standartabweichung.getValue()).floatValue();
				passeAchsenAn();
			});
			}
		return Standartabweichung;
		}

	private JSpinner getVertrauensniveau() 
		{
		if (Vertrauensniveau == null) 
			{
			// The spinner works in whole percent. The start value 0.95 becomes 95 through
			// Math.round, and a pick of 97 is stored back as 97 / 100f = 0.97. Unlike n and σ,
			// this change does not call passeAchsenAn.
			Vertrauensniveau = new JSpinner(new SpinnerNumberModel(Math.round(Koordinatenwerte.Vertrauensniveau * 100), 90, 99, 1));
			Vertrauensniveau.addChangeListener(e -> Koordinatenwerte.Vertrauensniveau = (Integer) Vertrauensniveau.getValue() / 100f);
			}
		return Vertrauensniveau;
		}

	private JSpinner getMittelwertunterschied() 
		{
		if (Mittelwertunterschied == null) 
			{
			// Innerhalb der x-Achse, da Graph_Fehler2 seine Kurve über die Pixelspalte von Δµ liest.
			Mittelwertunterschied = new JSpinner(new SpinnerNumberModel(Koordinatenwerte.Mittelwertunterschied, -9.0, 19.0, 0.5));
			// Stored without an axis refit, like the confidence level.
			Mittelwertunterschied.addChangeListener(e -> Koordinatenwerte.Mittelwertunterschied = ((Double) Mittelwertunterschied.getValue()).floatValue());
			}
		return Mittelwertunterschied;
		}

	private JCheckBox getUmschalter() 
		{
		if (Umschalter == null) 
			{
			// Each check box starts from the current setting or panel switch and writes its state
			// back on every click.
			Umschalter = new JCheckBox("Vertrauensbereiche", Koordinatenwerte.umschalter);
			Umschalter.addActionListener(e -> Koordinatenwerte.umschalter = Umschalter.isSelected());
			}
		return Umschalter;
		}

	private JCheckBox getRaster() 
		{
		if (Raster == null) 
			{
			Raster = new JCheckBox("Raster", Koordinatenwerte.zeichneRaster);
			Raster.addActionListener(e -> Koordinatenwerte.zeichneRaster = Raster.isSelected());
			}
		return Raster;
		}

	private JCheckBox getNormalverteilung() 
		{
		if (Normalverteilung == null) 
			{
			Normalverteilung = new JCheckBox("Normalverteilung", getGraph_Verteilungen().visible_norm);
			Normalverteilung.addActionListener(e -> getGraph_Verteilungen().visible_norm = Normalverteilung.isSelected());
			}
		return Normalverteilung;
		}

	private JCheckBox getPfeile() 
		{
		if (Pfeile == null) 
			{
			Pfeile = new JCheckBox("Pfeile", getGraph_Fehler2().visible_pfeil);
			Pfeile.addActionListener(e -> getGraph_Fehler2().visible_pfeil = Pfeile.isSelected());
			}
		return Pfeile;
		}

	private JButton getNeueStichproben() 
		{
		if (NeueStichproben == null) 
			{
			NeueStichproben = new JButton("Neue Stichproben");
			// Draws new samples; they show up when the chart's own thread next repaints.
			NeueStichproben.addActionListener(e -> getGraph_Verteilungen().gibZufallszahlenaus());
			}
		return NeueStichproben;
		}

	private JMenuBar getMenu() 
		{
		JMenuBar menu = new JMenuBar();
		JMenu hilfe = new JMenu("Hilfe");
		JMenuItem about = new JMenuItem("About");
		// Each click opens a new About window.
		about.addActionListener(e -> new About().setVisible(true));
		hilfe.add(about);
		menu.add(hilfe);
		return menu;
		}

	/**
	 * Setzt die y-Achse von Graph_Verteilungen so, dass die Spitze der t-Kurve hineinpasst. Die
	 * y-Achse wird dabei im Verhältnis der Anfangswerte gestreckt, so dass die x-Achse an ihrer
	 * Stelle bleibt.
	 */
	private void passeAchsenAn() 
		{
		// Adds 25% headroom above the curve's peak, with 0.70 as a floor. With a peak of 0.44 the
		// result is 0.55, so yMax stays 0.70, faktor is 1 and the y step is 0.1. With a peak of
		// 0.769 (n = 30) yMax becomes 0.961, faktor ceil(1.373) = 2 and the step 0.2.
		float yMax = (float) Math.max(0.70, getGraph_Verteilungen().berechne_max() * 1.25);
		float faktor = (float) Math.ceil(yMax / 0.70);
		// −0.16 is −0.112/0.70 from the start axes, e.g. −0.154 for yMax 0.961. The x range
		// −10..20 and x step 2 never change here.
		getGraph_Verteilungen().setAchsenGrenzen(-10, 20, -0.16f * yMax, yMax, 2, Koordinatenwerte.rundeWert(0.1f * faktor, 1));
		}
	}
