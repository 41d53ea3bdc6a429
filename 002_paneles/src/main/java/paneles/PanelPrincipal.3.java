package paneles;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.mail.MessagingException;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;
import utiles.CorreoElectronico;
import utiles.MetodosGlobales;

public class PanelPrincipal extends JFrame {

	private static final Logger LOGGER = Logger.getLogger(PanelPrincipal.class);
	//ATRIBUTOS relacionados con las ventanas "iniciar sesion" y "configuracion modo sin conexion" 
	private JButton btIniSesion, btCerrarLogin;
	public JCheckBox jCheckRecordarCredenciales;
	
	public JTextField campoUsuario;
	public JPasswordField campoContrasenia;
	
	public JFrame frLogin;
	
	public ResourceBundle recursos;
	public JFrame frSinConexion;
	public JButton jbGuardarConfiguracion, jbCancelarConfiguracion;
	public ButtonGroup grupoOpciones;
	private JRadioButton jRadioButtonNinguno, jRadioButtonCompleto, jRadioButtonParcial;
	
	public JTabbedPane jTabbedPaneModoSinConexion;
	private JPanel jPanelConfigModoSinConexion;
	
	private JLabel jLabelAyudaToggleON, jLabelAyudaToggleOFF;
	private JTextArea jTextAreaDescripcionElementosSelec;	
	
	public JToggleButton jToggleHDLoader, jToggleUSBExtreme, jToggleESR, jTogglePCSX2;
	public JToggleButton jToggleOPLHdd, jToggleOPLUsb, jToggleOPLRed;
	private JPanel jPanelElementosSelec;
		
	/**
	 * Static, so every PanelPrincipal swaps the same listings pane in and out.
	 */
	public static JTabbedPane jTabbedPaneListados;
	
	public JLabel sinRegistro;
	
	/**
	 * Created lazily in cambiarJTabedPanel and never reset, so the password check is passed at
	 * most once per frame. A cancelled or wrong attempt leaves it null, and the next call mails a
	 * new password.
	 */
	private PanelAdmin panelAdmin;
	
	public JMenuItem jMenuItemIniciarSesion;
	
	/**
	 * Shows the admin tabs in place of the listings when administrar is true, and the listings
	 * otherwise. The first time admin is requested, the admin panel is unlocked with a one-time
	 * password that is emailed out and then typed into a dialog.
	 */
	public void cambiarJTabedPanel(boolean administrar, JToggleButton toggleButton) {

		if (panelAdmin == null){

			String passGenerada = MetodosGlobales.PasswordGenerator();

		    CorreoElectronico correo = new CorreoElectronico();
		    
		    List<String> parametros = MetodosGlobales.obtenerParametros();
		    
		    try {
		
		        // parametros must hold at least ten entries, or get(9) throws
		        // IndexOutOfBoundsException before any mail is sent. Index 9 is the recipient and
		        // index 7 is passed as the fourth argument of postMail.
		        String[] emailList = {parametros.get(9)};
		        correo.postMail(emailList, "JLOJCH: Contraseña Administracion", passGenerada, parametros.get(7), false);
		        
		    } catch (FileNotFoundException e1){
		    	LOGGER.error("PanelPrincipal.cambiarJTabedPanel(): No existe el archivo JLojch-logfile.log.", e1);
		    } catch (MessagingException e){
		    	LOGGER.error("PanelPrincipal.cambiarJTabedPanel(): Error al enviar el correo para la administración.", e);
		    	// The password dialog below is still shown after a failed send, so the user is
		    	// asked for a password that never arrived.
		    	JOptionPane.showMessageDialog(null, recursos.getString("MensajeErrorEnvio"), recursos.getString("tituloErrorEnvio"), JOptionPane.INFORMATION_MESSAGE);
		    }	
		    
		    JPasswordField pass = new JPasswordField();
		    Object[] params = {pass};

		    // Zero is JOptionPane.YES_OPTION. Choosing No or closing the dialog creates no panel
		    // and leaves the toggle as it is.
		    if (JOptionPane.showConfirmDialog(null, params, "Introduce contraseña",
		    		JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)==0){
		    			    	
		    	// The typed text must match the generated password exactly; the comparison is
		    	// case-sensitive.
		    	if (new String(pass.getPassword()).equals(passGenerada)){
		    		
		    		panelAdmin = new PanelAdmin();
		    		
		    	}else{
		    		
		    		// This only changes the local copy. It sends this call through the branch
		    		// below, and unselecting the toggle keeps it consistent with the listings
		    		// staying on screen.
		    		administrar = false;
		    		toggleButton.setSelected(false);
		    		
		    	}
		    } 
		    		
		}
		
		// Si se cancela el dialogo de contraseña no hay panel de administracion que mostrar
		if (administrar && panelAdmin != null){
			
			// The old component must be removed first. Adding to CENTER only replaces the layout
			// slot, so the old component would otherwise stay in the container.
			getContentPane().remove(jTabbedPaneListados);
			getContentPane().add(panelAdmin.getJTabbedPane1(), BorderLayout.CENTER);
			
		}else{
			
			// With no admin panel there is nothing to swap back, so the listings are left
			// untouched.
			if (panelAdmin != null){
			
				getContentPane().remove(panelAdmin.getJTabbedPane1());
				getContentPane().add(jTabbedPaneListados, BorderLayout.CENTER);
			
			}	
		}
		
		// Both calls are needed because the children of a visible container changed; without them
		// the swap would not appear until the next resize.
		validate();
		repaint();
		
	}
	
	/**
	 * Builds the offline-mode configuration frame. recursos must be loaded first, because every
	 * label is read from it.
	 */
	private void ConstruirFrameModoSinConexion(){
		
		this.frSinConexion = new JFrame();
		this.frSinConexion.setTitle(
				this.recursos.getString("tituloFrameSinConexion")
				);
		this.frSinConexion.setName("FrameSinConexion");
		this.frSinConexion.addWindowListener(new MetodosGlobales.listenerCerrarVentanas(this));
		this.frSinConexion.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.frSinConexion.setResizable(false);
		
		ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
		URL url = classLoader.getResource("imagenes/Icono.png");
		// Icono.png must be on the classpath. getResource returns null otherwise, and the icon
		// cannot be built.
		this.frSinConexion.setIconImage((new ImageIcon(url)).getImage());
		this.frSinConexion.setSize(488, 430);
		Dimension pantalla=Toolkit.getDefaultToolkit().getScreenSize();
		Dimension cuadro = this.frSinConexion.getSize();
		// Centres the frame on the screen. For example, a 488x430 frame on a 1920x1080 screen is
		// placed at (716, 325).
		this.frSinConexion.setLocation((pantalla.width-cuadro.width)/2, (pantalla.height-cuadro.height)/2);
		
		this.jTabbedPaneModoSinConexion = new JTabbedPane();
		this.frSinConexion.add(this.jTabbedPaneModoSinConexion, BorderLayout.CENTER);
		
		///////////////////PRIMER PANEL PARA EL TABBER
		
		this.jPanelConfigModoSinConexion = new JPanel();
		this.jTabbedPaneModoSinConexion.addTab(
				this.recursos.getString("tituloTab1MSC"), null, this.jPanelConfigModoSinConexion, null);
		// A null layout means only the setBounds calls below decide where the components go.
		this.jPanelConfigModoSinConexion.setLayout(null);
		this.jPanelConfigModoSinConexion.setPreferredSize(new Dimension(467,421)); 
				
		//////////////SEGUNDO PANEL PARA EL TABBER
		
		this.jPanelElementosSelec = new JPanel();
		this.jTabbedPaneModoSinConexion.addTab(
				this.recursos.getString("tituloTab2MSC"), null, this.jPanelElementosSelec, null);
		// Tab index 1 is the one added just above. It stays disabled until Parcial is chosen.
		this.jTabbedPaneModoSinConexion.setEnabledAt(1, false);
		this.jPanelElementosSelec.setLayout(null);
		this.jPanelElementosSelec.setPreferredSize(new Dimension(467,447));
		
		JScrollPane jcrollPrimerTexto = new JScrollPane();
		JTextArea primerTexto = new JTextArea();
		primerTexto.setBackground(this.jPanelConfigModoSinConexion.getBackground());
		primerTexto.setText(this.recursos.getString("primerTextoMSC"));
		primerTexto.setLineWrap(true);//el texto pasa para abajo al llegar al espacio
		primerTexto.setWrapStyleWord(true);
		primerTexto.setEditable(false);
		primerTexto.setBorder(null);//elimino el borde del cuadro de texto
		jcrollPrimerTexto.setViewportView(primerTexto);
		jcrollPrimerTexto.setBounds(12,7,443,88);
		
		this.jRadioButtonParcial = new JRadioButton();
		this.jRadioButtonParcial.setText(this.recursos.getString("tituloRadioParcial"));
		this.jRadioButtonParcial.setBounds(40,99,91,20);
		this.jRadioButtonParcial.setName("Parcial");
		this.jRadioButtonParcial.setToolTipText(this.recursos.getString("tooltipTextRadioParcial"));
		// Parcial enables the second tab, while Completo and Ninguno disable it again. These
		// listeners react only to user actions, not to the ButtonGroup.setSelected call below.
		this.jRadioButtonParcial.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jRadioButtonParcialActionPerformed(evt);
			}

			private void jRadioButtonParcialActionPerformed(ActionEvent evt) {

				// The listener acts only when the event leaves this button selected.
				if (((JRadioButton) evt.getSource()).isSelected()){

					jTabbedPaneModoSinConexion.setEnabledAt(1, true);
				}
			}
		});
		
		this.jRadioButtonCompleto = new JRadioButton();
		this.jRadioButtonCompleto.setText(this.recursos.getString("tituloRadioCompleto"));
		this.jRadioButtonCompleto.setBounds(168,99,91,20);
		this.jRadioButtonCompleto.setName("Completo");
		this.jRadioButtonCompleto.setToolTipText(this.recursos.getString("tooltipTextRadioCompleto"));
		this.jRadioButtonCompleto.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jRadioButtonCompletoActionPerformed(evt);
			}

			private void jRadioButtonCompletoActionPerformed(ActionEvent evt) {

				if (((JRadioButton) evt.getSource()).isSelected()){

					jTabbedPaneModoSinConexion.setEnabledAt(1, false);
				}
			}
		});
		
		this.jRadioButtonNinguno = new JRadioButton();
		this.jRadioButtonNinguno.setText(this.recursos.getString("tituloRadioNinguno"));
		this.jRadioButtonNinguno.setBounds(309,99,91,20);
		this.jRadioButtonNinguno.setName("Ninguno");
		this.jRadioButtonNinguno.setToolTipText(this.recursos.getString("tooltipTextRadioNinguno"));
		this.jRadioButtonNinguno.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jRadioButtonNingunoActionPerformed(evt);
			}

			private void jRadioButtonNingunoActionPerformed(ActionEvent evt) {

				if (((JRadioButton) evt.getSource()).isSelected()){

					jTabbedPaneModoSinConexion.setEnabledAt(1, false);
				}
			}
		});
		
		this.grupoOpciones = new ButtonGroup();
		this.grupoOpciones.add(this.jRadioButtonParcial);
		this.grupoOpciones.add(this.jRadioButtonCompleto);
		this.grupoOpciones.add(this.jRadioButtonNinguno);
		// Ninguno starts selected, which matches the second tab starting disabled.
		// ButtonGroup.setSelected fires no ActionEvent, so the listeners above do not run.
		this.grupoOpciones.setSelected(this.jRadioButtonNinguno.getModel(), true);
		
		JLabel labelSegundoTexto = new JLabel(
				this.recursos.getString("titulolabelSegundoTexto")
				);
		labelSegundoTexto.setBounds(12,128,460,20);
		
		JLabel jLabelLeeme = new JLabel();
		jLabelLeeme.setForeground(Color.red);
		// Style 3 is Font.BOLD | Font.ITALIC, that is 1 | 2.
		jLabelLeeme.setFont(new Font(jLabelLeeme.getFont().getName(),3,15));
		jLabelLeeme.setText(this.recursos.getString("titulojLabelLeeme"));
		jLabelLeeme.setBounds(12,155,226,20);
		
		JScrollPane jscrollTercerTexto = new JScrollPane();
		JTextArea tercerTexto = new JTextArea();
		tercerTexto.setForeground(Color.black);
		tercerTexto.setBackground(Color.green);
		tercerTexto.setText(this.recursos.getString("tercerTextoMSC"));
		tercerTexto.setLineWrap(true);//el texto pasa para abajo al llegar al espacio
		tercerTexto.setWrapStyleWord(true);
		tercerTexto.setEditable(false);
		jscrollTercerTexto.setViewportView(tercerTexto);
		jscrollTercerTexto.setBounds(12,180,443,119);
				
		this.jbGuardarConfiguracion = new JButton();
		this.jbGuardarConfiguracion.setText(
				this.recursos.getString("tituloBtGuadar")
				);
		this.jbGuardarConfiguracion.setBounds(50,310,180,33);
		// Only the action command is set here; this method attaches no listener to either button.
		this.jbGuardarConfiguracion.setActionCommand("GuardarConfigSinConexion");
		
		this.jbCancelarConfiguracion = new JButton();
		this.jbCancelarConfiguracion.setText(this.recursos.getString("titulobotoncancelar"));
		this.jbCancelarConfiguracion.setBounds(254,310,146,33);
		this.jbCancelarConfiguracion.setActionCommand("CancelarConfigSinConexion");
		
		this.jPanelConfigModoSinConexion.add(this.jRadioButtonParcial);
		this.jPanelConfigModoSinConexion.add(this.jRadioButtonCompleto);
		this.jPanelConfigModoSinConexion.add(this.jRadioButtonNinguno);
		this.jPanelConfigModoSinConexion.add(jLabelLeeme);
		this.jPanelConfigModoSinConexion.add(jcrollPrimerTexto);
		this.jPanelConfigModoSinConexion.add(labelSegundoTexto);
		this.jPanelConfigModoSinConexion.add(jscrollTercerTexto);
		this.jPanelConfigModoSinConexion.add(this.jbGuardarConfiguracion);
		this.jPanelConfigModoSinConexion.add(this.jbCancelarConfiguracion);
		
		this.jToggleHDLoader = new JToggleButton();
		this.jPanelElementosSelec.add(this.jToggleHDLoader);
		this.jToggleHDLoader.setText(this.recursos.getString("tituloTabHDLoader"));
		this.jToggleHDLoader.setBounds(5,177,235,30);
		this.jToggleHDLoader.setName("ListadoHDLoader");
		
		this.jToggleUSBExtreme = new JToggleButton();
		this.jPanelElementosSelec.add(this.jToggleUSBExtreme);
		this.jToggleUSBExtreme.setText(this.recursos.getString("tituloTabUSBExtreme"));
		this.jToggleUSBExtreme.setBounds(5,218,235,30);
		this.jToggleUSBExtreme.setName("ListadoUSBExtreme");
		
		this.jToggleESR = new JToggleButton();
		this.jPanelElementosSelec.add(this.jToggleESR);
		this.jToggleESR.setText(this.recursos.getString("tituloTabESR"));
		this.jToggleESR.setBounds(5,259,235,30);
		this.jToggleESR.setName("ListadoESR");
		
		this.jTogglePCSX2 = new JToggleButton();
		this.jPanelElementosSelec.add(this.jTogglePCSX2);
		this.jTogglePCSX2.setText(this.recursos.getString("tituloTabPCSX2"));
		this.jTogglePCSX2.setBounds(5,300,235,30);
		this.jTogglePCSX2.setName("ListadoPCSX2");
		
		this.jToggleOPLHdd = new JToggleButton();
		this.jPanelElementosSelec.add(this.jToggleOPLHdd);
		this.jToggleOPLHdd.setText(
				this.recursos.getString("titulotoggleOPLHDD")
				);
		this.jToggleOPLHdd.setBounds(245,177,225,30);
		this.jToggleOPLHdd.setName("ListadoOPLHDD");
		
		this.jToggleOPLUsb = new JToggleButton();
		this.jPanelElementosSelec.add(this.jToggleOPLUsb);
		this.jToggleOPLUsb.setText(
				this.recursos.getString("titulotoggleOPLUSB")
				);
		this.jToggleOPLUsb.setBounds(245,218,225,30);
		this.jToggleOPLUsb.setName("ListadoOPLUSB");
		
		this.jToggleOPLRed = new JToggleButton();
		this.jPanelElementosSelec.add(this.jToggleOPLRed);
		this.jToggleOPLRed.setText(
				this.recursos.getString("titulotoggleOPLRED")
				);
		this.jToggleOPLRed.setBounds(245,259,225,30);
		this.jToggleOPLRed.setName("ListadoOPLRED");

		JScrollPane jscrollDescripcionElemSelec = new JScrollPane();
		this.jTextAreaDescripcionElementosSelec = new JTextArea();
		this.jTextAreaDescripcionElementosSelec.setBackground(this.jPanelConfigModoSinConexion.getBackground());
		this.jTextAreaDescripcionElementosSelec.setText(this.recursos.getString("jTexAreaDescElemSelec"));
		this.jTextAreaDescripcionElementosSelec.setLineWrap(true);//el texto pasa para abajo al llegar al espacio
		this.jTextAreaDescripcionElementosSelec.setWrapStyleWord(true);
		this.jTextAreaDescripcionElementosSelec.setBorder(null);
		this.jTextAreaDescripcionElementosSelec.setEditable(false);
		jscrollDescripcionElemSelec.setViewportView(this.jTextAreaDescripcionElementosSelec);
		jscrollDescripcionElemSelec.setBounds(7,7,470,158);
		this.jPanelElementosSelec.add(jscrollDescripcionElemSelec);
		
		this.jLabelAyudaToggleON = new JLabel();
		this.jPanelElementosSelec.add(this.jLabelAyudaToggleON);
		this.jLabelAyudaToggleON.setText(this.recursos.getString("jlabelAyudaToggleON"));
		this.jLabelAyudaToggleON.setBounds(6,335,455,16);
		
		this.jLabelAyudaToggleOFF = new JLabel();
		this.jPanelElementosSelec.add(this.jLabelAyudaToggleOFF);
		this.jLabelAyudaToggleOFF.setText(this.recursos.getString("jlabelAyudaToggleOFF"));
		this.jLabelAyudaToggleOFF.setBounds(6,351,455,16);
		
		// Pressing Enter in this frame triggers Guardar.
		this.frSinConexion.getRootPane().setDefaultButton(this.jbGuardarConfiguracion);
	}
	
	/**
	 * Builds the login frame. It needs recursos and PantallaBienvenida.usuario to be set. When a
	 * user is found, it also needs jMenuItemIniciarSesion to exist.
	 */
	private void ConstruirFrameLogin() {

		this.frLogin = new JFrame();
		this.frLogin.setName("FrameLogin");
		this.frLogin.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.frLogin.addWindowListener(new MetodosGlobales.listenerCerrarVentanas(this));
		this.frLogin.setResizable(false);//el usuario no va a poder maximizar la ventana
		this.frLogin.setLayout(null);
		ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
		URL url = classLoader.getResource("imagenes/Icono.png");
		this.frLogin.setIconImage((new ImageIcon(url)).getImage());
		this.frLogin.setSize(371, 285);
		Dimension pantalla=Toolkit.getDefaultToolkit().getScreenSize();
		Dimension cuadro = this.frLogin.getSize();
		// For example, a 371x285 frame on a 1920x1080 screen lands at (774, 397); integer division
		// drops the halves.
		this.frLogin.setLocation((pantalla.width-cuadro.width)/2, (pantalla.height-cuadro.height)/2);

		JScrollPane scrollInfoLogin = new JScrollPane();
		JTextPane jTextPane1 = new JTextPane();
		jTextPane1.setFocusable(false);
		jTextPane1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.BLUE, Color.ORANGE, Color.GREEN, Color.MAGENTA));
		jTextPane1.setEditable(false);
		jTextPane1.setBackground(Color.YELLOW);
		jTextPane1.setForeground(Color.BLUE);
		jTextPane1.setText(this.recursos.getString("textoJTextPane"));
		scrollInfoLogin.setViewportView(jTextPane1);
		scrollInfoLogin.setBounds(17,4,330,87);
		
		JLabel labelUsuario = new JLabel(
				this.recursos.getString("titulojlabelusuario")
				);
		labelUsuario.setBounds(20,97,175,25);
		this.campoUsuario = new JTextField();
		this.campoUsuario.setBounds(20,120,181,25);

		JLabel labelContrasenia = new JLabel(
				this.recursos.getString("titulojlabelContrasenia")
				);
		labelContrasenia.setBounds(20,142,175,25);
		this.campoContrasenia = new JPasswordField();
		this.campoContrasenia.setBounds(20,166,181,25);

		this.btIniSesion = new JButton(
				this.recursos.getString("titulojMenuItem16")
				);
		this.btIniSesion.setActionCommand("IniciarSesion");
		this.btIniSesion.setBounds(213,113,134,33);

		this.btCerrarLogin = new JButton(
				this.recursos.getString("titulobotoncancelar")
				);
		this.btCerrarLogin.setActionCommand("OcultarIniciarSesion");
		this.btCerrarLogin.setBounds(213,162,134,33);
		
		this.jCheckRecordarCredenciales = new JCheckBox(
				this.recursos.getString("tituloJCheckCredenciales")
				);
		this.jCheckRecordarCredenciales.setBounds(23,195,324,25);

		this.sinRegistro = new JLabel(
				this.recursos.getString("tituloJLabelSinCuenta")
				);
		this.sinRegistro.setBounds(5,220,360,25);

		this.frLogin.add(labelUsuario);
		this.frLogin.add(this.campoUsuario);
		this.frLogin.add(labelContrasenia);
		this.frLogin.add(this.campoContrasenia);
		this.frLogin.add(this.btIniSesion);
		this.frLogin.add(this.btCerrarLogin);
		this.frLogin.add(this.jCheckRecordarCredenciales);
		this.frLogin.add(scrollInfoLogin);

		// Any user other than "USUARIO NO ENCONTRADO", in any letter case, counts as an existing
		// account. Then the title and menu item offer a different account, and the no-account
		// label is never added.
		if (PantallaBienvenida.usuario.getUser().compareToIgnoreCase("USUARIO NO ENCONTRADO") != 0){
			this.frLogin.setTitle(
					this.recursos.getString("titulofrLoginOtraCuenta")
					);
			this.jMenuItemIniciarSesion.setText(
					this.recursos.getString("titulojMenuItem16Dos")
					);
		}else{
			this.frLogin.setTitle(this.recursos.getString("titulojMenuItem16"));
			this.frLogin.add(this.sinRegistro);
		}


		// This list fixes the tab order. The 5 is only the starting capacity; labels and the
		// non-focusable text pane are left out.
		Vector<Component> order = new Vector<Component>(5); //5 elementos: campousuario, campocontrasenia, checkcredenciales, iniciarSesion y cancelar.
		order.add(this.campoUsuario);
		order.add(this.campoContrasenia);
		order.add(this.jCheckRecordarCredenciales);
		order.add(this.btIniSesion);
		order.add(this.btCerrarLogin);
		MetodosGlobales.OrdenFocus newPolicy = new MetodosGlobales.OrdenFocus(order);
		this.frLogin.setFocusTraversalPolicy(newPolicy);
		// Pressing Enter anywhere in the login frame presses the login button.
		this.frLogin.getRootPane().setDefaultButton(this.btIniSesion);
	}
}
