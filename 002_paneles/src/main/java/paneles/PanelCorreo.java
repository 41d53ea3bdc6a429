/*
 * Shows a fixed-size window where the user enters a reply address and a message of at most 700
 * characters and sends it to support, optionally with the contents of the application log. The
 * constructor builds the form and hands the frame to a Controlador, whose action listener reacts
 * to the send and cancel buttons through their action commands. Enviar() first calls
 * validaciones(), which also fills datosCorreo, then starts a background thread and sends the mail
 * directly. If sending fails, it opens the default mail client with a prefilled mailto link
 * instead. The remaining-character counter is kept in step with the message label by a key
 * listener and is reset whenever the form is cleared.
 */
package paneles;

import Hilos.HiloEnviarCorreoDB;

import controlador.Controlador;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.mail.MessagingException;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

import utiles.CorreoElectronico;
import utiles.JOptionPaneAutoClose;
import utiles.MetodosGlobales;

public class PanelCorreo extends javax.swing.JFrame {
    // Loggers
    private static final Logger LOGGER = Logger.getLogger(PanelCorreo.class);
    private static final long serialVersionUID = 1L;
	private JPanel jPanelPrincipal;
	private JButton btEnviar;
	private JTextField jTextFieldEmail;
	private JPanel jPanelNorte;
	private JCheckBox jCheckBoxAdjuntarLog;
	private JLabel jLabelMensaje;
	private JPanel jPanelSur;
	private JPanel jPanelCentral;
	private JLabel jLabelEmail;
	private JTextArea jTextAreaMensaje;
	private JButton btCancelarEnvio;
	Controlador control;
	/**
	 * Holds the form values under the keys "email" and "texto"; a fresh map is built on every
	 * validaciones() call and is read by Enviar() afterwards.
	 */
	TreeMap<String, String> datosCorreo;
	/**
	 * Remaining characters, 700 minus the message length; can go negative. Its old value is also
	 * used to find the number inside the label text.
	 */
	int caracteres;
	// Recursos para la internalización.
    public ResourceBundle recursos = java.util.ResourceBundle.getBundle("Idioma", Locale.getDefault());
    
    public PanelCorreo() {
		super();
		
		setTitle(recursos.getString("tituloPanelCorreo"));
		setName("FrameEnviarCorreo");
		// The icon is loaded from the classpath through the class loader of PanelPrincipal.
		ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
		URL url = classLoader.getResource("imagenes/Icono.png");
		
		// Tamaño y posicón la ventana (en el centro)
		setIconImage(new ImageIcon(url).getImage());
		Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
		this.setSize(600,250);
		Dimension cuadro = this.getSize();
		// Centers using the 600x250 size set above, e.g. a 1920x1080 screen gives (660, 415);
		// pack() later replaces the size but keeps this corner.
		this.setLocation((pantalla.width-cuadro.width)/2, (pantalla.height-cuadro.height)/2);
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		// Permitir cerrar la ventana haciendo clic a la X con el Listener.
		this.addWindowListener(new MetodosGlobales.listenerCerrarVentanas(this));
		
		this.setResizable(false);
		
		BorderLayout thisLayout = new BorderLayout();
		getContentPane().setLayout(thisLayout);
			{
				jPanelPrincipal = new JPanel();
				getContentPane().add(jPanelPrincipal, BorderLayout.NORTH);
				BorderLayout jPanel1Layout = new BorderLayout();
				jPanelPrincipal.setLayout(jPanel1Layout);
				jPanelPrincipal.setPreferredSize(new java.awt.Dimension(532, 204));
				{
					jPanelNorte = new JPanel();
					FlowLayout jPanelNorteLayout = new FlowLayout(FlowLayout.CENTER);
					jPanelPrincipal.add(jPanelNorte, BorderLayout.NORTH);
					jPanelNorte.setLayout(jPanelNorteLayout);
					jPanelNorte.setPreferredSize(new java.awt.Dimension(532, 45));
					{
						jLabelEmail = new JLabel();
						jPanelNorte.add(jLabelEmail);
						BoxLayout jLabelEmailLayout = new BoxLayout(jLabelEmail,BoxLayout.Y_AXIS);
						jLabelEmail.setLayout(jLabelEmailLayout);
						jLabelEmail.setText(recursos.getString("tituloEmail"));
						jLabelEmail.setPreferredSize(new java.awt.Dimension(230, 14));
					}
					{
						jTextFieldEmail = new JTextField();
						jTextFieldEmail.setBackground(Color.orange);
						jPanelNorte.add(jTextFieldEmail);
						jTextFieldEmail.setPreferredSize(new java.awt.Dimension(220, 30));
					}
				}
				{
					jPanelCentral = new JPanel();
					jPanelPrincipal.add(jPanelCentral, BorderLayout.CENTER);
					{
						jLabelMensaje = new JLabel();
						jPanelCentral.add(jLabelMensaje);
						jLabelMensaje.setText(recursos.getString("tituloMensajeCorreo"));
						jLabelMensaje.setPreferredSize(new java.awt.Dimension(528, 13));
					}
					{
						jTextAreaMensaje = new JTextArea();
						jTextAreaMensaje.setForeground(Color.blue);
						jTextAreaMensaje.setWrapStyleWord(true);
						jTextAreaMensaje.setLineWrap(true);
						// Starts at 700, the same upper limit that validaciones() enforces.
						caracteres=700;
						jTextAreaMensaje.addKeyListener(new KeyListener(){
							public void keyTyped(KeyEvent e) {
							}
							// Replaces the previous count in the label with the new one, e.g.
							// after typing 12 characters "700" becomes "688". This relies on the
							// label still containing the old number, which is why every reset sets
							// both the label text and the counter back to 700.
							public void keyReleased(KeyEvent e) {
								String caracteresAnriguos= String.valueOf(getCaracteres());
								setCaracteres(700 - jTextAreaMensaje.getText().length());
								jLabelMensaje.setText(jLabelMensaje.getText().replace(caracteresAnriguos, String.valueOf(getCaracteres())));
								// A negative count means the text is over the limit, so the label
								// turns red; validaciones() will reject it.
								if (getCaracteres()<0){
									jLabelMensaje.setForeground(Color.red);
								} else {
									// A null foreground makes Swing use the inherited default
									// color again.
									jLabelMensaje.setForeground(null);
								}
							}
							public void keyPressed(KeyEvent e) {
							}});
						JScrollPane barradesplazamiento = new JScrollPane(jTextAreaMensaje);
						barradesplazamiento.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
						jPanelCentral.add(barradesplazamiento);
						barradesplazamiento.setPreferredSize(new java.awt.Dimension(341, 99));
					}
				}
				{
					jPanelSur = new JPanel();
					jPanelPrincipal.add(jPanelSur, BorderLayout.SOUTH);
					FlowLayout jPanel3Layout = new FlowLayout();
					jPanelSur.setLayout(jPanel3Layout);
					jPanelSur.setPreferredSize(new java.awt.Dimension(532, 42));
					{
						btEnviar = new JButton();
						jPanelSur.add(btEnviar);
						BorderLayout btEnviarLayout = new BorderLayout();
						btEnviar.setLayout(btEnviarLayout);
						btEnviar.setText(recursos.getString("titulobtEnviar"));
						btEnviar.setPreferredSize(new java.awt.Dimension(103, 28));
						// The action command lets the shared listener tell the send button apart
						// from the cancel button.
						btEnviar.setActionCommand("EnviarCorreo");
						btEnviar.addActionListener(control);
					}
					{
						btCancelarEnvio = new JButton();
						jPanelSur.add(btCancelarEnvio);
						btCancelarEnvio.setText(recursos.getString("titulobotoncancelar"));
						btCancelarEnvio.setPreferredSize(new java.awt.Dimension(106, 29));
						btCancelarEnvio.setActionCommand("AnularEnvio");
						btCancelarEnvio.addActionListener(control);
					}
					{
						jCheckBoxAdjuntarLog = new JCheckBox();
						jCheckBoxAdjuntarLog.setSelected(true);
						// Added straight to the content pane without a constraint, so BorderLayout
						// puts the checkbox in CENTER, below jPanelPrincipal in NORTH, rather than
						// inside jPanelSur.
						getContentPane().add(jCheckBoxAdjuntarLog);
						jCheckBoxAdjuntarLog.setText(recursos.getString("tituloCheckEnviarLog"));
					}
				}
			}
			pack();
			// Created only after every component exists and the frame is packed, receiving this
			// frame.
			new Controlador(this);
	}

	public void setCaracteres(int car) {
		this.caracteres=car;
	}

	public int getCaracteres() {
		return caracteres;
	}
	
    // Asigna el controlador a los botones del panel.
    public void controlador(Controlador ctr){
        control=ctr;
        btEnviar.addActionListener(control);
		btCancelarEnvio.addActionListener(control);
    }
    
    /**
     * Does nothing when validation fails, since validaciones() has already shown its error
     * dialogs. Otherwise the thread and the direct send below both run. The direct send blocks the
     * calling thread, and the form is only cleared and hidden when it succeeds.
     */
    public void Enviar(){
    	if (validaciones()){
    		// The log is read even when the checkbox is off. The thread gets the form data, this
    		// frame, the checkbox state and the log text.
    		HiloEnviarCorreoDB hilo = new HiloEnviarCorreoDB(datosCorreo, this, jCheckBoxAdjuntarLog.isSelected(), leerLog());
    		hilo.start();
    		CorreoElectronico correo= new CorreoElectronico();
    		List<String> parametros = MetodosGlobales.obtenerParametros();
    		try {
    			// The support recipient is the tenth entry (index 9) of the global parameter list.
    			String[] emailList= {parametros.get(9)};
    			// The last argument tells postMail whether to attach the log. A missing log file
    			// surfaces here as FileNotFoundException, handled below.
    			correo.postMail(emailList, "JLOJCH: Sugerencia o Error", datosCorreo.get("texto"), datosCorreo.get("email"), jCheckBoxAdjuntarLog.isSelected());
    			new JOptionPaneAutoClose(recursos.getString("tituloCorreoEnviado"), recursos.getString("MensajeCorreoEnviado"), JOptionPane.INFORMATION_MESSAGE, 3);
    			// Vaciar el formulario.
    			jTextAreaMensaje.setText("");
    			jTextFieldEmail.setText("");
    			// Restores the original label text and the counter, so counting starts again from 700.
    			jLabelMensaje.setText(recursos.getString("tituloMensajeCorreo"));
    			setCaracteres(700);
    			//Cerrar el panel.
    			setVisible(false);
    		} catch (FileNotFoundException e1) {
				LOGGER.error("PanelCorreo.Enviar(): No existe el archivo JLojch-logfile.log.", e1);
				// Error si no encuentra el log para adjuntar.
				JOptionPane.showMessageDialog(null, recursos.getString("mensajeLogFileNoEncontrado")+ System.getProperty("java.io.tmpdir") + "/LOG.", recursos.getString("tituloLogFileNoEncontrado"), javax.swing.JOptionPane.ERROR_MESSAGE);
	        } catch (MessagingException e) {
	        	LOGGER.error("PanelCorreo.Enviar(): Error al enviar el correo al soporte.", e);
	        	JOptionPane.showMessageDialog(null, recursos.getString("MensajeErrorEnvio"), recursos.getString("tituloErrorEnvio"), javax.swing.JOptionPane.WARNING_MESSAGE);
	        	// Abrir la aplicación de correo predeterminada para enviar el mensaje manualmente.
			    String texto;
				try {
					// Forma simple sin log.
					texto = "mailto:soporte@correo.example?subject=JLOJCH%20Sugerencia%20o%20Error&body=" + percentEncode(datosCorreo.get("texto"));
					// Si se quiere en log.
					if (jCheckBoxAdjuntarLog.isSelected()){
						// With the log, the log text, including its header, is appended after the
						// message before encoding.
						texto = "mailto:soporte@correo.example?subject=JLOJCH%20Sugerencia%20o%20Error&body=" + percentEncode(datosCorreo.get("texto") + leerLog());
					}
					// Abriendo la interfaz de usuario para enviar correo.
					Desktop.getDesktop().mail(new URI(texto));
				} catch (IOException e1) {
					LOGGER.error("PanelCorreo.Enviar(): No se puede abrir la aplicación de correo predeterminada para enviar el mail manualmente.", e1);
				} catch (URISyntaxException e1) {
					LOGGER.error("PanelCorreo.Enviar(): URL de envío manual mal creada.", e1);
				}
	        }
    	}
    }
    
    /**
     * Ejecuta las validaciones necesarias al pinchar en Enviar.
     * @return true si los datos del formulario son válidos
     */
    private boolean validaciones(){
		// Every check runs, so one email dialog and the length dialog can both appear. sw stops a
		// second email dialog when the field is already empty.
		boolean sw=true;
    	// The map is filled before checking, so it always reflects the current fields even when
    	// the result is false.
    	datosCorreo= new TreeMap<String, String>();
    	datosCorreo.put("email", jTextFieldEmail.getText());
    	datosCorreo.put("texto", jTextAreaMensaje.getText());
    	    	
		if (jTextFieldEmail.getText().isEmpty()){
			JOptionPane.showMessageDialog(null, recursos.getString("MensajeEmailRequerido"), recursos.getString("tituloEmailIncorrecto"), javax.swing.JOptionPane.ERROR_MESSAGE);
			sw=false;
		}
		if (!MetodosGlobales.comprobarEmail(jTextFieldEmail.getText())){
			if (sw){
				JOptionPane.showMessageDialog(null, recursos.getString("MensajeEmailIncorrecto"), recursos.getString("tituloEmailIncorrecto"), javax.swing.JOptionPane.ERROR_MESSAGE);
				sw=false;
			}
		}
		// The text is accepted only with 11 to 700 characters and no leading space. For example,
		// 10 characters are rejected, 11 pass, and 701 are rejected.
		if (jTextAreaMensaje.getText().length()<=10 || jTextAreaMensaje.getText().startsWith(" ") || jTextAreaMensaje.getText().length()>700){
			JOptionPane.showMessageDialog(null, recursos.getString("MensajeErrorMinCaracteres"), recursos.getString("tituloErrorMinCaracteres"), javax.swing.JOptionPane.ERROR_MESSAGE);
			sw=false;
		}
		return sw;
    }
    
    /**
     * Cierra este panel y limpia los campos del formulario.
     */
    public void CerrarFrameCorreo(){
    	// Hides the frame and resets the form exactly as a successful send does, so the counter
    	// and label start again from 700.
    	this.setVisible(false);
    	jTextAreaMensaje.setText("");
    	jTextFieldEmail.setText("");
    	jLabelMensaje.setText(recursos.getString("tituloMensajeCorreo"));
    	setCaracteres(700);
    }

    
    /**
     * Método para cambiar el texto del campo de email.
     * @param email
     */
    public void setTextjTextFieldEmail(String email){
    	jTextFieldEmail.setText(email);
    }

    /**
     * Codifica en UTF-8, sustituyendo los '+' por '%20' para poder abrir en el navegador.
     * 
     * @param s texto a codificar
     * @return el texto codificado, o null si falla la codificación
     */
    private static String percentEncode(String s) {
		try {
			// URLEncoder produces form encoding, where a space becomes '+'. Mail clients treat '+'
			// in a mailto body literally, so it is turned into %20. For example, "hola mundo"
			// gives "hola+mundo" and then "hola%20mundo". A real '+' in the input is already
			// encoded as %2B and is not affected.
			return URLEncoder.encode(s, "UTF-8").replaceAll("[+]", "%20");
		} catch (UnsupportedEncodingException ex) {
			LOGGER.error("PanelCorreo.percentEncode(): Error al codificar la URL manual.", ex);
		}
		return null;
	}
    
    /**
     * Comprueba que exista el LOG, lo lee y devuelve un String con el mismo.
     * 
     * @return el contenido del LOG precedido de una cabecera
     */
    private static String leerLog(){
    	// The header is always returned, so on a missing or unreadable file the result is just
    	// this header and never null.
    	String logJLojch="\n\nLog JLojch:\n\n";
    	File archivo = null;
	    FileReader fr = null;
	    BufferedReader br = null;
	    try {
	    	// Apertura del fichero y creacion de BufferedReader para poder
	        // hacer una lectura comoda (disponer del metodo readLine()).
	        archivo = new File (System.getProperty("java.io.tmpdir") + "/LOG/JLojch-logfile.log");
	        fr = new FileReader (archivo);
	        br = new BufferedReader(fr);
	        String linea;
	        while((linea = br.readLine())!= null){
	        	// Each line is rejoined with "\n", so the original line separators are replaced by
	        	// "\n".
	        	logJLojch+= linea + "\n";
	        }
	    } catch (FileNotFoundException e) {
        	LOGGER.error("PanelCorreo.LeerLog(): No se encuentra el archivo JLojch-logfile.log en la carpeta LOG de JLojch.", e);
        } catch (IOException e) {
        	LOGGER.error("PanelCorreo.LeerLog(): Fallo al escribir en el archivo LOG.", e);
        } finally{
        	try {                    
	            // fr stays null if opening failed, so the close is skipped in that case.
	            if( fr != null ){
	               fr.close();
	            }
	         } catch (Exception e2){
	        	 LOGGER.error("PanelCorreo.LeerLog(): Error al cerrar el fichero del LOG.", e2);
	         }
        }
	    return logJLojch;
    }
}
