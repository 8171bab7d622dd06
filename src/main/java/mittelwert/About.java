/*
 * Builds a fixed-size, modal, screen-centred dialog that shows three centred text lines above a
 * logo and a close button. The constructor runs initialize(), which pulls in the content pane.
 * Each getter creates its component on the first call and caches it in a field, so later calls
 * return the same instance. The close button does not dispose the dialog: it calls threadRun(true)
 * on Graph_Fehler2 and Graph_Verteilungen, then hides the dialog.
 */
package mittelwert;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Hier wird das ausgewählte Thema, der/die Bearbeiter und das aktuellste Semester angezeigt.
 * <br>Außerdem ist der Button "Schließen" zum Beenden vorhanden
 */
public class About extends JDialog implements Runnable 
	{
	private static final long serialVersionUID = 1L;
	private JLabel Semester;
	private JLabel Thema;
	private JLabel Bearbeiter;
	private JPanel Panel2;
	//------------------------
	private JPanel aboutContentPane = null; 
	/**
	 * Created lazily in getPanel1(); null means the panel has not been built yet.
	 */
	private JPanel Panel1 = null;
	private JButton Schließen;
	private JLabel Logo_Label = null;
	
	
	/**
	 * Initialisiert die Klasse und ruft damit "initialize()" auf.
	 */
	public About() 
		{
		super();
		initialize();
		}

	/**
	 * Bereitet alles auf in den Panels und auf dem Rahmen.
	 */
	private void initialize() 
		{
		this.setSize(300, 275);
		this.setResizable(false);
		// Being modal, setVisible(true) on this dialog blocks the calling thread until the close
		// button hides it again.
		this.setModal(true);
		this.setTitle("About");
		// This call triggers the lazy construction of all panels and of the button.
		this.setContentPane(getAboutContentPane());
		
		Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the window from its fixed 300 x 275 size, which is why it must follow setSize.
		// On a 1920 x 1080 screen this gives (1920-300)/2 = 810 and (1080-275)/2 = 402 after
		// integer division.
		this.setLocation((screensize.width-this.getSize().width)/2, 
						 (screensize.height-this.getSize().height)/2);
		}

	/**
	 * Initialisiert "aboutContentPane" und gibt diese zurück.
	 * @return Das Panel: "aboutContentPane" 
	 */
	private JPanel getAboutContentPane() 
		{
		if (aboutContentPane == null) 
			{
			aboutContentPane = new JPanel();
			aboutContentPane.setLayout(new BorderLayout());
			aboutContentPane.add(getPanel2(), BorderLayout.NORTH);
			aboutContentPane.add(getPanel1(), BorderLayout.CENTER);
			// Adding the same panel again first removes it from this container. With a null
			// constraint BorderLayout puts it in CENTER, so the layout ends up as after the
			// previous line.
			aboutContentPane.add(getPanel1(), null);
			}
		return aboutContentPane;
		}
	
	/**
	 * Bereitet die Teile in "Panel2" auf.
	 * @return Gibt "Panel2" zurück.
	 */
	private JPanel getPanel2() 
		{
		if (Panel2 == null) 
			{
			Semester = new JLabel();
			Semester.setFont(new Font("Dialog", Font.ITALIC, 12));
			Semester.setText("HTW-Aalen E/TI SS 2006");
			Semester.setHorizontalAlignment(SwingConstants.CENTER);
			//-------------------------------------------------------------------------
			Thema = new JLabel();
			Thema.setFont(new Font("Dialog", Font.BOLD, 14));
			Thema.setText("Vergleich zweier Mittelwerte:");
			Thema.setHorizontalAlignment(SwingConstants.CENTER);
			//-------------------------------------------------------------------------
			Bearbeiter = new JLabel();
			Bearbeiter.setFont(new Font("Dialog", Font.ITALIC, 12));
			Bearbeiter.setText("Studienarbeit - Muster Max");
			Bearbeiter.setHorizontalAlignment(SwingConstants.CENTER);
			//-------------------------------------------------------------------------
			GridLayout gridLayout = new GridLayout();
			// The default column count is 0, so three rows stack the three labels in one column,
			// top to bottom in the order added.
			gridLayout.setRows(3);
			Panel2 = new JPanel();
			// In the NORTH region BorderLayout uses only this preferred height of 60; the width
			// stretches to the dialog.
			Panel2.setPreferredSize(new Dimension(162, 60));
			Panel2.setLayout(gridLayout);
			Panel2.add(Thema, null);
			Panel2.add(Bearbeiter, null);
			Panel2.add(Semester, null);
			}
		return Panel2;
		}
	
	/**
	 * Bereitet die Teile in "Panel1" auf.
	 * @return Gibt "Panel1" zurück.
	 */
	private JPanel getPanel1() {
		if (Panel1 == null) {
			Logo_Label = new JLabel();
			Logo_Label.setBounds(new Rectangle(72, 27, 160, 86));
			try
				{
				// Loaded from the classpath root. On an IOException the trace is printed and the
				// label stays without an icon, but the dialog still opens.
				Logo_Label.setIcon(new ImageIcon(ImageIO.read(About.class.getResourceAsStream("/images/logo2.png"))));
				}
			catch (IOException e)
				{
				e.printStackTrace();
				}
			Panel1 = new JPanel();
			// With a null layout the children appear only through their explicit bounds: the logo
			// at 72,27 sized 160x86 and the button at 100,125 sized 100x25.
			Panel1.setLayout(null);
			Panel1.setPreferredSize(new Dimension(100, 50));
			Panel1.add(getSchließen(), null);
			Panel1.add(Logo_Label, null);
			}
		return Panel1;
		}
	
	/**
	 * Bereitet den Button "Schließen" auf, einschließlich der Aktion.
	 * @return Gibt "Schließen" zurück.
	 */
	private JButton getSchließen() 
		{
		if (Schließen == null) 
			{
			Schließen = new JButton();
			Schließen.setText("Schlie\u00dfen");
			Schließen.setSize(new Dimension(100, 25));
			// VK_UNDEFINED leaves the button without a keyboard mnemonic.
			Schließen.setMnemonic(KeyEvent.VK_UNDEFINED);
			Schließen.setLocation(new Point(100, 125));
			// Each click prints a trace line, calls threadRun(true) on both graph classes, then
			// hides the dialog, which ends the modal block of whoever opened it. The components
			// stay cached for the next showing.
			Schließen.addActionListener (new ActionListener() { public void actionPerformed(ActionEvent e) { System.out.println("actionPerformed()");
				
			//Threads wieder aufwecken
			Graph_Fehler2.threadRun(true);
			// The previous call does not hold this one up: Graph_Fehler2.threadRun catches any
			// exception itself, for example when no panel has been created yet.
			Graph_Verteilungen.threadRun(true);	
			
			//About Box schließen
			setVisible(false);
			} });
			}
		return Schließen;
		}

	/**
	 * Thread-Aktion
	 */
	public void run() 
		{
		}
	}
