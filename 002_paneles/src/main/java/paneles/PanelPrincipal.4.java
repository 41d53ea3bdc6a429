package paneles;

import conexionBD.ConexionDB;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.PatternSyntaxException;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.RowFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import utiles.AbreFichero;
import utiles.Base64Coder;
import utiles.MetodosGlobales;

public class PanelPrincipal extends JFrame {

	/**
	 * Permite llamar al sistema de logs para depuracion
	 */
	private static final Logger LOGGER = Logger.getLogger(PanelPrincipal.class);
	/**
	 * Indica la ruta donde se encuentra el programa
	 */
	private static String rutaDelPrograma;

	/**
	 * JCheckBox que permite configurar si no el inicio de sesion deben recordarse
	 * los credenciales de acceso
	 */
	public JCheckBox jCheckRecordarCredenciales;
	/**
	 * Representa un campo de texto para escribir el usuario para el inicio de
	 * sesion
	 */
	public JTextField campoUsuario;
	/**
	 * Representa un campo de texto oculto para escribir la contrasenia para el
	 * inicio de sesion
	 */
	public JPasswordField campoContrasenia;
	/**
	 * JFrame del apartado de inicio de sesion
	 */
	public JFrame frLogin;
	/**
	 * Elemento de JMenu que permite eliminar los credenciales para inicio de sesion
	 */
	public JMenuItem jMenuItemEliminarCredenciales;
	/**
	 * Elemento de JMenu que permite ejecutar el inicio de sesion
	 */
	public JMenuItem jMenuItemIniciarSesion;
	/**
	 * Elemento de JMenu que permite ejecutar asignar el usuario a otro ordenador
	 */
	public JMenuItem jMenuItemAsignarCuenta;
	/**
	 * Objeto que ordena una JTabla
	 */
	public TableRowSorter<TableModel> sorter;
	/**
	 * Representa un campo de texto para filtrar las filas de la tabla
	 */
	public JTextField filterText;
	/**
	 * JFrame del apartado del registro
	 */
	public JFrame frameRegistro;
	/**
	 * JButton para registrarse en la base de datos con un clic
	 */
	public JButton jbregistrarse;
	/**
	 * JButton para cancelar el registro en la base de datos con un clic
	 */
	public JButton jbregistroCancel;
	/**
	 * Validar el usuario que se esta intentado registrar
	 */
	public JButton validarUsuario;
	/**
	 * Etiqueta del campo para el 'correo electronico' en el proceso de registro
	 */
	private JLabel etiquetaEmail;
	/**
	 * Campo para el 'correo electronico' en el proceso de registro
	 */
	private JTextField campoEmail;
	/**
	 * JCheckBox para aceptar las condiciones del proceso de registro
	 */
	public JCheckBox chkAceptaCondiciones;
	/**
	 * Texto de las condiciones del proceso de registro
	 */
	public JTextPane textoCondiciones;
	/**
	 * Usuario que se intentara registrar en la base de datos
	 */
	public JTextField userRegistro;
	/**
	 * Contrasenia del usuario que se intentara registrar en la base de datos
	 */
	public JPasswordField passRegistro;
	/**
	 * Contiene todos los elementos que se mostraran por pantalla en castellano o
	 * ingles
	 */
	public ResourceBundle recursos;
	/**
	 * Representa un JLabel de informacion sobre el registro
	 */
	public JLabel sinRegistro;

	/**
	 * Sirve para abrir el JFrame de inicio de sesion
	 */
	public void MostrarFrameInicioSesion() {
		frLogin.setVisible(true);
	}

	/**
	 * Sirve para cerrar el JFrame de inicio de sesion
	 */
	public void CerrarFrameInicioSesion() {
		campoContrasenia.setText("");
		campoUsuario.setText("");
		jCheckRecordarCredenciales.setSelected(false);
		frLogin.setVisible(false);
	}

	/**
	 * Sirve para realizar el inicio de sesion, comprobando las credenciales en la
	 * base de datos y cargando los datos del usuario
	 */
	public void iniciarSesion() {
		// Compruebo si inicia sesion con algun usuario logueado o contrasenia vacia
		if (validacionesIniciarSesion()) {
			Connection con = null;
			try {
				con=ConexionDB.conexion();

				//Estas lineas de codigo son para codificar la contrasenia referente
				//a usuario que queremos buscar en base de datos en MD5
		        MessageDigest md = MessageDigest.getInstance("MD5");
		        md.update(String.valueOf(campoContrasenia.getPassword()).getBytes());
		        byte[] output = md.digest();
		        String md5Pass=MetodosGlobales.bytesToHex(output);

				// Obtengo los datos del usuario cuyas credenciales coinciden
				PreparedStatement psLogin = con.prepareStatement("SELECT User,Pass,Baneado,MAC,Admin,FechaRegistro,email FROM usuarios "
						+ "WHERE User=? AND Pass=?");
				psLogin.setString(1, campoUsuario.getText());
				psLogin.setString(2, md5Pass);
				ResultSet rs = psLogin.executeQuery();

				if (rs.first()) {//Compruebo que nos devuelva un resultado
					// Guardo la MAC del ordenador actual antes de cargar los datos del usuario
					String macActual = PantallaBienvenida.usuario.getMac();

					// Cargo los datos del usuario
					PantallaBienvenida.usuario.setUser(rs.getString("User"));
					PantallaBienvenida.usuario.setPass(rs.getString("Pass"));
					PantallaBienvenida.usuario.setBaneado(rs.getBoolean("Baneado"));
					PantallaBienvenida.usuario.setMac(rs.getString("MAC"));
					PantallaBienvenida.usuario.setAdmin(rs.getString("Admin"));
					PantallaBienvenida.usuario.setFechaRegistro(rs.getDate("FechaRegistro"));
					PantallaBienvenida.usuario.setEmail(rs.getString("email"));
					// Si la MAC de la cuenta no coincide con la del ordenador actual
					if (!macActual.equalsIgnoreCase(PantallaBienvenida.usuario.getMac())) {
						jMenuItemAsignarCuenta.setEnabled(true);//Active el MenuItem que asigna la cuenta a otro ordenador distinto al actual
					}
					restaurarPanelInfo();

					// Comprobamos si seleccino la opcion de recordar la contrasenia
					// Compruebo tambien si la MAC actual es distinta de la guardada en la base de datos.
					// MetodosGlobales.EncontrarMac() asi obtengo la mac del ordenador actual
					if (jCheckRecordarCredenciales.isSelected()) {
						if (MetodosGlobales.EncontrarMac().compareToIgnoreCase(rs.getString("MAC")) != 0) {
							// Hago visible la opcion de eliminar usuario y contrasenia del fichero de
							// configuracion del programa
							jMenuItemEliminarCredenciales.setEnabled(true);
							// Modifico el archivo de configuracion del programa para que inserte las
							// credenciales de acceso
							String archivo = rutaDelPrograma + "config/config.properties";
							AbreFichero f = null;
							f = new AbreFichero(new FileInputStream(archivo));
							f.setElemProp("LoginUsuario", Base64Coder.encodeString(PantallaBienvenida.usuario.getUser()));
							f.setElemProp("LoginContrasenia",
									PantallaBienvenida.usuario.getPass());
						} else {
							JOptionPane.showMessageDialog(null,
									this.recursos.getString("MensajeErrorCredenciales"),
									this.recursos.getString("tituloErrorCredenciales"), JOptionPane.INFORMATION_MESSAGE);
						}
					}

					rs.close();
				
					if (ConexionDB.getEstadoBD()) {
						comprobarEstadoUsuario();
					}
					CerrarFrameInicioSesion();
					if (jMenuItemIniciarSesion.getText()
					.compareToIgnoreCase(this.recursos.getString("titulojMenuItem16")) == 0) {//Significa que todavia no se inicio sesion en este programa
						PantallaBienvenida
						.getNotificacion(
								new ImageIcon(PantallaBienvenida.class.getResource("/imagenes/info.png")))
								.withTitle(this.recursos.getString("tituloNotificacionInicioSesionOK"))
								.withMessage(this.recursos.getString("mensajeNotificacionInicioSesionOK")
										+ PantallaBienvenida.usuario.getUser() + "-->")
								.showNotification();
						sinRegistro.setVisible(false);
					} else {
						PantallaBienvenida
						.getNotificacion(
								new ImageIcon(PantallaBienvenida.class.getResource("/imagenes/info.png")))
								.withTitle(this.recursos.getString("tituloNotificacionCambioSesionOK"))
								.withMessage(this.recursos.getString("mensajeNotificacionInicioSesionOK")
										+ PantallaBienvenida.usuario.getUser() + "-->")
								.showNotification();
					}
					jMenuItemIniciarSesion.setText(this.recursos.getString("titulojMenuItem16Dos"));
					frLogin.setTitle(this.recursos.getString("titulofrLoginOtraCuenta"));
				} else {
					JOptionPane.showMessageDialog(null, this.recursos.getString("MensajeErrorUserPassInvalidos"),
							this.recursos.getString("tituloErrorUserPassInvalidos"), JOptionPane.ERROR_MESSAGE);
				}
			} catch (SQLException e) {
				LOGGER.error("PanelPrincipal.iniciarSesion(): La consulta está mal formada.",e);	
			} catch (FileNotFoundException e) {
				LOGGER.error("PanelPrincipal.iniciarSesion(): No existe el archivo config.properties.",e);	
			} catch (NoSuchAlgorithmException e) {
				LOGGER.error("PanelPrincipal.iniciarSesion(): El sistema no permite codificar la contraseña en MD5.",e);	
			}finally {
				ConexionDB.liberaConexion(con);
			}
		}
	}

	/**
	 * Metodo que se utiliza para comprobar los campos del inicio de sesion
	 * 
	 * @return Devuelve true si todo esta bien y false si hubo algun error
	 */
	private boolean validacionesIniciarSesion() {
		boolean res = true;
		// Compruebo el nombre del usuario
		if (campoUsuario.getText().compareTo("") == 0) {
			JOptionPane.showMessageDialog(null, this.recursos.getString("MensajeUsuarioVacio"),
					this.recursos.getString("tituloUsuarioVacio"), JOptionPane.INFORMATION_MESSAGE);
			res = false;
		}
		// Compruebo la contrasenia
		if (campoContrasenia.getPassword().length == 0) {
			JOptionPane.showMessageDialog(null, this.recursos.getString("MensajeContraseniaVacia"),
					this.recursos.getString("tituloContraseniaVacia"), JOptionPane.INFORMATION_MESSAGE);
			res = false;
		} else if (PantallaBienvenida.usuario.getUser().compareToIgnoreCase(campoUsuario.getText()) == 0) {
			JOptionPane.showMessageDialog(null, this.recursos.getString("MensajeSesionActiva"),
					this.recursos.getString("tituloSesionActiva"), JOptionPane.INFORMATION_MESSAGE);
			res = false;
		}
		return res;
	}

	/**
	 * Metodo que filtra la informacion para la JTable teniendo en cuenta probar el
	 * filtro con la region introducida
	 */
	public void newFilter() {
		List<RowFilter<Object, Object>> rfs = null;
		RowFilter<Object, Object> af = null;
		try {
			rfs = new ArrayList<RowFilter<Object, Object>>(2);
			rfs.add(RowFilter.regexFilter(filterText.getText(), 0));
			rfs.add(RowFilter.regexFilter(crearExpresionFiltroRegion(), obtenerNumeroColumnaFiltroRegion()));
			af = RowFilter.andFilter(rfs);
		} catch (PatternSyntaxException e) {
			LOGGER.warn("PanelPrincipal.newFilter(): No se ha creado el filtro de búsqueda correctamente.", e);	
			return;
		}
		sorter.setRowFilter(af);
	}

	/**
	 * Crear todos los componentes del JFrameRegistro
	 */
	private void ConstruirFrameRegistro() {

		validarUsuario = new JButton(this.recursos.getString("titulobotonvalidaruser"));
		validarUsuario.setActionCommand("DisponibilidadUsuario");
		validarUsuario.setBounds(10, 414, 100, 20);
		validarUsuario.setEnabled(false);

		// Creo algunos JLabel
		JLabel us = new JLabel(this.recursos.getString("titulojlabelusuario"));
		JLabel pw = new JLabel(this.recursos.getString("titulojlabelContrasenia"));

		us.setBounds(12, 361, 90, 20);
		pw.setBounds(122, 361, 90, 20);

		// Creo algunos JTextField
		userRegistro = new JTextField();
		userRegistro.setBounds(8, 388, 100, 20);
		userRegistro.setEnabled(false);

		passRegistro = new JPasswordField();
		passRegistro.setBounds(120, 388, 100, 20);
		passRegistro.setEnabled(false);

		etiquetaEmail = new JLabel();
		etiquetaEmail.setText(this.recursos.getString("titulojlabelEmail"));
		etiquetaEmail.setBounds(234, 361, 180, 20);

		campoEmail = new JTextField();
		campoEmail.setBounds(230, 388, 189, 20);
		campoEmail.setEnabled(false);

		jbregistrarse = new JButton(this.recursos.getString("titulobotonRegistrase"));
		jbregistrarse.setEnabled(false);
		jbregistrarse.setActionCommand("Registrarse");
		jbregistrarse.setBounds(121, 430, 150, 20);

		jbregistroCancel = new JButton(this.recursos.getString("titulobotoncancelar"));
		jbregistroCancel.setActionCommand("AnularRegistro");
		jbregistroCancel.setBounds(282, 430, 136, 20);

		chkAceptaCondiciones = new JCheckBox(this.recursos.getString("titulochkaceptacondiciones"));
		chkAceptaCondiciones.setActionCommand("Condiciones");
		chkAceptaCondiciones.setBounds(5, 331, 576, 20);

		JScrollPane scrollRegistro = new JScrollPane();
		textoCondiciones = new JTextPane();
		textoCondiciones.setText(this.recursos.getString("titulojtextpanel"));
		textoCondiciones.setEditable(false);
		scrollRegistro.setViewportView(textoCondiciones);
		scrollRegistro.setBounds(10, 10, 409, 309);

		// Cargo la ruta de las imagenes
		ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
		URL url = classLoader.getResource("imagenes/Icono.png");

		// Construyo toda la ventanita con sus propiedades
		frameRegistro = new JFrame();
		frameRegistro.setName("FrameRegistro");
		frameRegistro.addWindowListener(new MetodosGlobales.listenerCerrarVentanas(this));
		frameRegistro.setIconImage(new ImageIcon(url).getImage());
		// Sin gestor de distribucion, los componentes usan posiciones absolutas
		frameRegistro.getContentPane().setLayout(null);
		// Centro la ventanita por pantalla
		Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
		// Por defecto le pongo tamaño de la ventanita
		frameRegistro.setSize(435, 486);
		// Saco la informacion sobre el JFrame
		Dimension cuadro = frameRegistro.getSize();
		frameRegistro.setLocation((pantalla.width - cuadro.width) / 2, (pantalla.height - cuadro.height) / 2);
		// Cambio el titulo de la ventanita
		frameRegistro.setTitle(this.recursos.getString("tituloFrameRegistro"));
		// Al cerrar la ventanita se libera
		frameRegistro.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Bloqueo la ventana para que no pueda ser agrandada
		frameRegistro.setResizable(false);
		// Añado todos los componentes a la ventanita
		frameRegistro.add(scrollRegistro);
		frameRegistro.add(us);
		frameRegistro.add(pw);
		frameRegistro.add(etiquetaEmail);
		frameRegistro.add(userRegistro);
		frameRegistro.add(passRegistro);
		frameRegistro.add(campoEmail);
		frameRegistro.add(jbregistrarse);
		frameRegistro.add(jbregistroCancel);
		frameRegistro.add(chkAceptaCondiciones);
		frameRegistro.add(validarUsuario);
		// Da al boton de registrarse la categoria de boton por defecto
		frameRegistro.getRootPane().setDefaultButton(jbregistrarse);
	}

	/**
	 * Metodo que realiza el registro de un usuario en la base de datos
	 */
	public void realizarRegistro() {
		if (validarUsuario()) {
			Connection con = null;
			try {
				con=ConexionDB.conexion();
				String mac = PantallaBienvenida.usuario.getMac();
				if (mac.compareToIgnoreCase("MAC FALLIDA") != 0 && !mac.isEmpty()) {
					if (!MetodosGlobales.comprobarMac(mac)) {
						// Los datos introducidos se pasan como parametros de la consulta
						PreparedStatement ps = con.prepareStatement("INSERT INTO usuarios(user,pass,MAC,FechaRegistro,email,sistemaOperativo)"
								+ " VALUES(?,MD5(?),?,SYSDATE(),?,?)");
						ps.setString(1, userRegistro.getText());
						ps.setString(2, String.valueOf(passRegistro.getPassword()));
						ps.setString(3, mac);
						ps.setString(4, campoEmail.getText());
						ps.setString(5, String.valueOf(MetodosGlobales.getNombreYDistribucionSO()));
						ps.executeUpdate();
						ps.close();
						PantallaBienvenida.usuario.setUser(userRegistro.getText());
						PantallaBienvenida.usuario.setEmail(campoEmail.getText());
						PantallaBienvenida.usuario.setFechaRegistro(new Date());
						restaurarPanelInfo();
						jMenuItemIniciarSesion.setText(this.recursos.getString("titulojMenuItem16Dos"));
						frLogin.setTitle(this.recursos.getString("titulofrLoginOtraCuenta"));
						MetodosGlobales.activarJMenuItems(this);
						CerrarFrameRegistro();
						JOptionPane.showMessageDialog(new JFrame(), this.recursos.getString("MensajeRegistroOK"),
								this.recursos.getString("tituloRegistroOK"), JOptionPane.INFORMATION_MESSAGE);
					} else {
						JOptionPane.showMessageDialog(null, this.recursos.getString("MensajeEquipoRegistrado"),
								this.recursos.getString("tituloEquipoRegistrado"), JOptionPane.INFORMATION_MESSAGE);
					}
				} else {
					// Añado un mensaje de error si la mac está mal
					JLabel labelERROR = MetodosGlobales.getlabelPerfil(this.recursos.getString("MensajeRegistroFALLO"), "ElOtroLado.net");
					Object[] mensajes = { labelERROR, this.recursos.getString("MensajeRegistroFALLO1") };
					JOptionPane.showMessageDialog(null, mensajes, this.recursos.getString("tituloRegistroFALLO"),
							JOptionPane.ERROR_MESSAGE);
				}
			} catch (SQLException e) {
				LOGGER.error("PanelPrincipal.realizarRegistro(): La consulta está mal formada.",e);

				if (!ConexionDB.hayConexion()) {
					JOptionPane.showMessageDialog(this.getComponent(0),
							this.recursos.getString("MensajeErrorInsertRegistroUser"),
							this.recursos.getString("tituloMensajeBaseDatosOFF"), JOptionPane.ERROR_MESSAGE);
				} else {
					// Añado un mensaje de error de registro
					JLabel labelERROR = MetodosGlobales.getlabelPerfil(this.recursos.getString("MensajeRegistroFALLO"), "ElOtroLado.net");
					Object[] mensajes = { labelERROR, this.recursos.getString("MensajeRegistroFALLO1") };
					JOptionPane.showMessageDialog(null, mensajes, this.recursos.getString("tituloRegistroFALLO"),
							JOptionPane.ERROR_MESSAGE);
				}
			} finally {
				ConexionDB.liberaConexion(con);
			}
		}
	}

	/**
	 * Metodo que comprueba si el usuario introducido existe en la base de datos
	 */
	public void chequearUsuario() {
		if (!userRegistro.getText().isEmpty() && (userRegistro.getText().length() > 2) && (userRegistro.getText().length() <= 50)) {
			Connection con = null;
			try {
				con=ConexionDB.conexion();
				PreparedStatement psUsuario = con.prepareStatement("SELECT user FROM usuarios WHERE user=?");
				psUsuario.setString(1, userRegistro.getText());
				ResultSet rs = psUsuario.executeQuery();

				if (rs.next()) {
					JOptionPane.showMessageDialog(new JFrame(), this.recursos.getString("MensajeUsuarioNovalido"),
							this.recursos.getString("tituloUsuarioNoValido"), JOptionPane.ERROR_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(new JFrame(), this.recursos.getString("MensajeUsuarioDisponible"),
							this.recursos.getString("tituloMensajeUsuarioDisponible"),
							JOptionPane.INFORMATION_MESSAGE);
				}
				rs.close();
			} catch (SQLException e) {
				LOGGER.error("PanelPrincipal.chequearUsuario(): La consulta está mal formada.",e);
			} finally {
				ConexionDB.liberaConexion(con);
			}

		} else {
			JOptionPane.showMessageDialog(new JFrame(), this.recursos.getString("MensajeUsuarioInvalido"),
					this.recursos.getString("tituloUsuarioError"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Metodo que valida un usuario con una SELECTION
	 * 
	 * @return Devuelve true si todo esta correcto y false si hubo algun error
	 */
	public boolean validarUsuario() {
		boolean sw = true;
		// Compruebo que el usuario tenga entre 3 y 50 caracteres
		if (userRegistro.getText().length() <= 2 || userRegistro.getText().length() >= 51) {
			JOptionPane.showMessageDialog(new JFrame(), this.recursos.getString("MensajeUsuarioInvalido"),
					this.recursos.getString("tituloUsuarioError"), JOptionPane.ERROR_MESSAGE);
			sw = false;
		}
		// Compruebo si el password es vacio o mayor a un maximo de caracteres
		if (passRegistro.getPassword().length == 0 || passRegistro.getPassword().length >= 51) {
			JOptionPane.showMessageDialog(this.getComponent(0), this.recursos.getString("MensajeContraseniaVacia"),
					this.recursos.getString("tituloContraseniaVacia"), JOptionPane.ERROR_MESSAGE);
			sw = false;
		}
		// Compruebo si el formato del Email que existe en el campo de texto es correcto.
		//No pongo tampoco que no se pueda estar a vacio porque quizas el usuario no quiera dar su correo electronico.
		if (!campoEmail.getText().isEmpty() && !MetodosGlobales.comprobarEmail(campoEmail.getText())) {
			JOptionPane.showMessageDialog(this.getComponent(0), this.recursos.getString("MensajeEmailIncorrecto"),
					this.recursos.getString("tituloEmailIncorrecto"), JOptionPane.WARNING_MESSAGE);
			sw = false;
		}
		if (sw) {
			Connection con = null;
			try {
				con=ConexionDB.conexion();
				ResultSet rs = con.createStatement().executeQuery("SELECT user FROM usuarios ORDER BY user");
				while (rs.next()) {
					if (rs.getString(1).compareToIgnoreCase(userRegistro.getText()) == 0) {
						JOptionPane.showMessageDialog(new JFrame(), this.recursos.getString("MensajeUsuarioNovalido"),
								this.recursos.getString("tituloUsuarioNoValido"), JOptionPane.ERROR_MESSAGE);
						sw = false;
					}
				}
				rs.close();

			} catch (SQLException e) {
				LOGGER.error("PanelPrincipal.validarUsuario(): La consulta está mal formada.",e);
			} finally {
				ConexionDB.liberaConexion(con);
			}
		}
		return sw;
	}

	/**
	 * Hacer visible el JFRame de registro
	 */
	public void MostrarFrameRegistro() {
		frameRegistro.setVisible(true);
	}

	/**
	 * Esconder el JFRame de registro y hacer todas las operaciones vacias y
	 * defecto, es decir, con todos los JTextField vacios y deshabilitados
	 */
	public void CerrarFrameRegistro() {
		frameRegistro.setVisible(false);
		chkAceptaCondiciones.setSelected(false);
		jbregistrarse.setEnabled(false);
		userRegistro.setEnabled(false);
		userRegistro.setText("");
		passRegistro.setEnabled(false);
		passRegistro.setText("");
		campoEmail.setText("");
		campoEmail.setEnabled(false);
	}
}
