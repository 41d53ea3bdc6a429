package paneles;

import Hilos.HiloCargarTablaESR;
import Hilos.HiloCargarTablaHDLoader;
import Hilos.HiloCargarTablaOPLHdd;
import Hilos.HiloCargarTablaOPLRed;
import Hilos.HiloCargarTablaOPLUsb;
import Hilos.HiloCargarTablaPCSX2;
import Hilos.HiloCargarTablaUSBExtreme;
import conexionBD.ConexionDB;
import constantes.Constantes;
import controlador.Controlador;
import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;
import javax.mail.MessagingException;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.RowFilter;
import javax.swing.border.BevelBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import utiles.AbreFichero;
import utiles.AdministrarBDSinConexion;
import utiles.Base64Coder;
import utiles.CorreoElectronico;
import utiles.MenuScroller;
import utiles.MetodosGlobales;

/**
 * The main window keeps its widgets as fields, mostly public, so the controller can read and
 * change them directly. Until assigned, every reference field is null and every boolean is false.
 *
 * Main window. It builds the menus, the listing tabs and the status bar, then restores the check
 * states from config/config.properties under the program path.
 *
 * Main application window. The menu items, buttons and tab panes are public so that Controlador,
 * the loading threads and other screens can reach them, and every action source is wired to the
 * same Controlador in controlador().
 *
 * Panel que se ejecutara una vez el usuario ha entrado en su sesion. Aqui podra
 * realizar diferentes operaciones.
 *
 * Main application window, which also owns the system tray icon and the close confirmation shared
 * by the tray exit item and the window close button.
 *
 * Main window that holds one table model, one loaded flag and one info vector per listing.
 */
public class PanelPrincipal extends JFrame {

	/**
	 * JFrame is Serializable, so changing this value makes instances serialized with the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Static so the tray icon stays reachable without a window reference; there is one per
	 * process.
	 */
	public static TrayIcon 			trayIcon;
	public SystemTray 				tray;
	public MenuItem 				aboutItem;
	/**
	 * Package-private, so only classes in this package reach the controller through the window.
	 */
	Controlador 					control;
	public JMenuBar 				jMenuBar;
	public JMenu					jMenuArchivo, jMenuEdicion, jMenuAcciones, jMenuAyuda, jMenuEstiloVisual, jMenuConfiguracion, jMenuIdioma, jMenuModoSinConexion, jMenuMiCuenta;
	private JMenu					jMenuFiltrarResultados;
	public JLabel					jlabelMenuBarModoSinConexion;									
	ButtonGroup						grupocheckIdioma;
	public JLabel					jLabelMargenIzquierdo, jLabelMargenDerecho;
	public JPanel					jPanelIzquierdo, jPanelDerecho;
	public JMenuItem				jMenuItemSalir;
	public JMenuItem 				jMenuItemConfigurar;
	public JMenuItem 				jMenuItemAcercaDe;
	public JMenuItem				jMenuItemRegistrarse;
	public JMenuItem				jMenuItemComprobarActualizaciones;
	public JMenuItem				jMenuItemReportarError;
	public JMenuItem				jMenuItemInfoCuenta;
	public JMenuItem				jMenuItemManualDeAplicacion;
	private JMenuItem				jMenuItemHistorialCambios, jMenuItemRestablecerConfiguracion, jMenuItemPersonalizarNotificaciones;
	public JCheckBoxMenuItem		jCheckBoxMenuItemFiltrarPorEUR, jCheckBoxMenuItemFiltrarPorUSA, jCheckBoxMenuItemFiltrarPorJAP;
									// Grupo y JCheckBoxMenuItem para los estilos visuales
	ButtonGroup 					grupoCheckEstilo;
	public JCheckBoxMenuItem 		jcheckBoxEstiloTinylaft, jcheckBoxEstiloMetal, jcheckBoxEstiloInfoNode, jcheckBoxEstiloNapkin, jcheckBoxEstiloNimROD, jcheckBoxEstiloSistemaOperativo,jcheckBoxEstiloSeaGlass, jcheckBoxEstiloSkin;
	public JPanel					jPanelCabecera;
	public JLabel					jLabelCabecera;     						// Label que muestra los filtros
	/**
	 * Typed on TableModel rather than on one concrete model, so the same sorter field can hold a
	 * sorter for any of the seven tables.
	 */
	public TableRowSorter<TableModel> sorter;
	public  JScrollPane 			scrollHDLoader;
	public  JScrollPane 			scrollUSBExtreme;
	public  JScrollPane 			scrollESR;
	public  JScrollPane 			scrollOPLHdd;
	public  JScrollPane 			scrollOPLUsb;
	public  JScrollPane 			scrollOPLRed;
	public  JScrollPane 			scrollPCSX2;
	public JFrame					frbusca;
	public JButton 					btcerrarBusqueda;
	/**
	 * Each flag starts false; one per listing, matching the seven tables below.
	 */
	public boolean 					tablacargadaHDLoader, tablacargadaUSBExtreme, tablacargadaESR, tablacargadaOPLHdd, tablacargadaOPLUsb, tablacargadaOPLRed, tablacargadaPCSX2;
	public 	JFrame 					frSinConexion;
	public JButton					jbGuardarConfiguracion, jbCancelarConfiguracion;
	public ButtonGroup				grupoOpciones;
	private JRadioButton			jRadioButtonNinguno, jRadioButtonCompleto, jRadioButtonParcial;
	public JTabbedPane				jTabbedPaneModoSinConexion;
	private JPanel 					jPanelConfigModoSinConexion;
	private JLabel 					jLabelAyudaToggleON, jLabelAyudaToggleOFF;
	private JTextArea 				jTextAreaDescripcionElementosSelec;
	public JToggleButton			jToggleHDLoader, jToggleUSBExtreme, jToggleESR, jToggleOPLHdd, jToggleOPLUsb, jToggleOPLRed, jTogglePCSX2;
	private JPanel					jPanelElementosSelec;
	public JLabel					jLabelInfoUser;								// Etiqueta que muestra al usuario su nombre y fecha de registro
	public JSplitPane				jSplitPaneLogo;
	public JSplitPane				jSplitPaneInfoUsuarioyListado;
	public JLabel 					jLabelTotalJuegos;;							// Muestra el total de juegos en la tabla seleccionada.
	public JLabel 					jLabelFechaListado;					// Muestra la fecha del listado añadido.
	/**
	 * Holds one String per line of listing information; each listing has its own Vector below.
	 */
	public Vector<String> 			informacionListadoHDLoader;					// Un vector donde cargamos la info del listado para permitir su consulta
	public Vector<String> 			informacionListadoUSBExtreme;
	public Vector<String> 			informacionListadoESR;
	public Vector<String> 			informacionListadoOPLHdd;
	public Vector<String> 			informacionListadoOPLUsb;
	public Vector<String> 			informacionListadoOPLRed;
	public Vector<String> 			informacionListadoPCSX2;
	public JSplitPane				jSplitPaneBarraDeEstado;
	public JToggleButton			botonAdministrar;
	public JFrame					frameInformacionCuenta;
	public JFrame					frameAsignarCuenta;

	public JPanel jPanelHDL; // @jve:decl-index=0:visual-constraint="13,463"
	public JPanel jPanelUSB;
	public JPanel jPanelESR;
	public JPanel jPanelOPL; // Abuelo 
	public JPanel jPanelOPLHdd; // Dentro de jPanelOPL
	public JPanel jPanelOPLUsb; // Dentro de jPanelOPL
	public JPanel jPanelOPLRed; // Dentro de jPanelOPL
	public JPanel jPanelPCSX2;
	public JCheckBoxMenuItem chkIngles; // @jve:decl-index=0:visual-constraint="342,323"
	public JCheckBoxMenuItem chkEspanol;
	public JCheckBoxMenuItem chkFrances;
	public JCheckBoxMenuItem chkAleman;
	public JCheckBoxMenuItem jchLeyenda;
	public JCheckBoxMenuItem jchconservarUltimoTab;

	public PanelPrincipal() {
		this.setName("PanelPrincipal");

		// Se captura la ruta del programa.
		PanelPrincipal.rutaDelPrograma=MetodosGlobales.ConvertirRuta();

		// Indicamos el archivo properties al que debe apuntar el bundle(recursos) y la referencia regional del sistema por defecto(del SO).
		recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault()); 
		this.setMinimumSize(new Dimension(800, 600)); // Tamaño mínimo 800x600

		// Listener de los eventos de la ventana.
		this.addWindowListener(new EscuchaVentana());

		// Captura la ruta de la imagen
		ClassLoader classLoader = PanelPrincipal.class.getClassLoader(); // Captura el cargador de clases actual
		// getResource returns null when the file is not found, so every image path under imagenes/
		// used in this constructor must exist on the classpath.
		URL url = classLoader.getResource("imagenes/Icono.png"); // Recoge el recurso dirigido por su ruta de la imagen
		this.setIconImage(new ImageIcon(url).getImage()); //Asigna el icono generado al recurso accedido	

		/*
		 * Sorter inicial, todavía sin modelo
		 * */
		TableModel model = null;
		// The sorter starts with a null model. A model has to be set on it before it can sort or
		// filter any rows.
		sorter= new TableRowSorter<TableModel>(model);

		this.setTitle(recursos.getString("TituloAplicacion")); 
		this.setSize(new Dimension(538, 396));
		// The window opens maximized. Once it is restored, the 800x600 minimum still limits how
		// small it can be dragged.
		this.setExtendedState(JFrame.MAXIMIZED_BOTH);

		//Barra de menus
		jMenuBar = new JMenuBar();

		//Asignación a los frames de la instancia del jMenuBar
		this.setJMenuBar(jMenuBar);

		// Menu Archivo
		jMenuArchivo = new JMenu(recursos.getString("tituloJmenu1"));
		jMenuArchivo.setMnemonic(KeyEvent.VK_A);

		//Menu Edicion
		jMenuEdicion = new JMenu(recursos.getString("tituloJmenu2"));
		jMenuEdicion.setMnemonic(KeyEvent.VK_E);

		//Menu acciones
		jMenuAcciones = new JMenu(recursos.getString("tituloJmenu3"));

		//Menu Estilo Visual
		jMenuEstiloVisual = new JMenu(recursos.getString("tituloJmenu5"));

		//Agrega menu scroller hacia el menu "Estilo Visual" para facilitar la navegación sino cabe el contenido en la ventana
		MenuScroller.setScrollerFor(jMenuEstiloVisual, 4, 500, 0, 1);

		//Menu configuración
		jMenuConfiguracion = new JMenu(recursos.getString("tituloJmenu6"));
		jMenuConfiguracion.setMnemonic(KeyEvent.VK_C);

		// Menu Ayuda
		jMenuAyuda = new JMenu(recursos.getString("tituloJmenu4"));
		jMenuAyuda.setMnemonic(KeyEvent.VK_Y);

		//Menu Mi Cuenta
		jMenuMiCuenta= new JMenu(recursos.getString("tituloJmenuMiCuenta"));
		jMenuMiCuenta.setEnabled(false);
		jMenuItemInfoCuenta = new JMenuItem(recursos.getString("tituloJmenuItemInformacion"));
		jMenuItemInfoCuenta.setActionCommand("VerInfoCuenta");
		jMenuItemAsignarCuenta= new JMenuItem(recursos.getString("tituloJmenuItemAsignarCuenta"));
		jMenuItemAsignarCuenta.setEnabled(false);
		jMenuItemAsignarCuenta.setActionCommand("AsignarCuenta");

		// Item del menu ayuda para mostrar el manual de la aplicación
		jMenuItemManualDeAplicacion = new JMenuItem(recursos.getString("tituloJmenuItemAyudaYFuncionalidades"));
		jMenuItemManualDeAplicacion.setActionCommand("MostrarManual");
		jMenuItemManualDeAplicacion.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.getKeyText(KeyEvent.VK_F1)));
		//Agregar un icono al componente JMenuItem
		url = classLoader.getResource("imagenes/UserManual.png"); // Recoge el recurso dirigido por su ruta del icono del jMenuItem
		jMenuItemManualDeAplicacion.setIcon(new ImageIcon(url));

		jMenuItemHistorialCambios = new JMenuItem(recursos.getString("tituloJmenuItemHistorialVersion"));
		jMenuItemHistorialCambios.setActionCommand("MostrarHistorico");

		// Item del menu archivo para cargar los datos de las tablas
		jMenuItemCargarDatos = new JMenuItem(recursos.getString("titulojMenuItem1"));
		jMenuItemCargarDatos.setActionCommand("Cargar");
		jMenuItemCargarDatos.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.getKeyText(KeyEvent.VK_F5)));
		jMenuItemCargarDatos.setToolTipText(recursos.getString("ToolTipTextjMenuItem1")); 

		//jMenuEstiloVisual JCheckBox para los distintos estilos visuales
		//jMenuEstiloVisualItems
		grupoCheckEstilo = new ButtonGroup();
		url = classLoader.getResource("imagenes/EstiloTinylaf.png"); 
		jcheckBoxEstiloTinylaft = new JCheckBoxMenuItem(recursos.getString("titulojcheckBoxEstilo1"),new ImageIcon(url)); 
		jcheckBoxEstiloTinylaft.setIconTextGap(5);
		jcheckBoxEstiloTinylaft.setActionCommand("Estilo1"); 

		url = classLoader.getResource("imagenes/EstiloMetal.png"); 
		jcheckBoxEstiloMetal = new JCheckBoxMenuItem(recursos.getString("titulojcheckBoxEstilo2"),new ImageIcon(url)); 
		jcheckBoxEstiloMetal.setIconTextGap(5);
		jcheckBoxEstiloMetal.setActionCommand("Estilo2"); 		 

		url = classLoader.getResource("imagenes/EstiloInfonode.png"); 
		jcheckBoxEstiloInfoNode = new JCheckBoxMenuItem(recursos.getString("titulojcheckBoxEstilo3"),new ImageIcon(url)); 		 
		jcheckBoxEstiloInfoNode.setIconTextGap(5);
		jcheckBoxEstiloInfoNode.setActionCommand("Estilo3"); 

		url = classLoader.getResource("imagenes/EstiloNakin.png"); 
		jcheckBoxEstiloNapkin = new JCheckBoxMenuItem(recursos.getString("titulojcheckBoxEstilo4"),new ImageIcon(url)); 
		jcheckBoxEstiloNapkin.setIconTextGap(5);
		jcheckBoxEstiloNapkin.setActionCommand("Estilo4"); 

		url = classLoader.getResource("imagenes/EstiloNinROD.png"); 
		jcheckBoxEstiloNimROD = new JCheckBoxMenuItem(recursos.getString("titulojcheckBoxEstilo5"),new ImageIcon(url)); 		 
		jcheckBoxEstiloNimROD.setIconTextGap(5);
		jcheckBoxEstiloNimROD.setActionCommand("Estilo5"); 

		//Establece el item Estilo Sistema Operativo, el cual concatena el nombre del sistema operativo con la versión al lado del label traducido
		jcheckBoxEstiloSistemaOperativo=new JCheckBoxMenuItem(recursos.getString("titulojcheckBoxEstilo6")+" "+MetodosGlobales.getNombreYDistribucionSO()); 
		jcheckBoxEstiloSistemaOperativo.setActionCommand("Estilo6"); 


		url = classLoader.getResource("imagenes/EstiloSeaGlass.png"); 
		jcheckBoxEstiloSeaGlass = new JCheckBoxMenuItem(recursos.getString("titulojcheckBoxEstilo7"),new ImageIcon(url)); 		 
		jcheckBoxEstiloSeaGlass.setIconTextGap(5);
		jcheckBoxEstiloSeaGlass.setActionCommand("Estilo7"); 

		url = classLoader.getResource("imagenes/EstiloSkin.png"); 
		jcheckBoxEstiloSkin = new JCheckBoxMenuItem(recursos.getString("titulojcheckBoxEstilo8"),new ImageIcon(url)); 
		jcheckBoxEstiloSkin.setIconTextGap(5);
		jcheckBoxEstiloSkin.setActionCommand("Estilo8"); 

		//Se añaden los CheckBox al grupo para hacer los radiobutton="Solo uno seleccionado a la vez"
		grupoCheckEstilo.add(jcheckBoxEstiloTinylaft);
		grupoCheckEstilo.add(jcheckBoxEstiloMetal);
		grupoCheckEstilo.add(jcheckBoxEstiloInfoNode);
		grupoCheckEstilo.add(jcheckBoxEstiloNapkin);
		grupoCheckEstilo.add(jcheckBoxEstiloNimROD);
		grupoCheckEstilo.add(jcheckBoxEstiloSistemaOperativo); 
		grupoCheckEstilo.add(jcheckBoxEstiloSeaGlass);
		grupoCheckEstilo.add(jcheckBoxEstiloSkin); 		 

		//jMenuArchivo 
		//Item del menu archivo para salir de la aplicación
		jMenuItemSalir = new JMenuItem(recursos.getString("titulojMenuItem2"));
		jMenuItemSalir.setToolTipText(recursos.getString("ToolTipTextjMenuItem2")); 
		jMenuItemSalir.setActionCommand("Salir");
		// By key code: the key text of Escape depends on the language ("ESC" in German, "Echap" in
		// French) and does not parse as a key name.
		jMenuItemSalir.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)); //Añade acceso directo al item Salir del menu

		//Item del menu Configuración para activar el modo sin conexion
		jMenuModoSinConexion = new JMenu(recursos.getString("tituloJmenu8"));

		//jMenuItemModoSinConexion
		jcheckBoxModoSinConexion = new JCheckBoxMenuItem(recursos.getString("titulojcheckBoxModoSinConexion"));
		jcheckBoxModoSinConexion.setToolTipText(recursos.getString("ToolTipTextjcheckBoxModoSinConexion")); 
		jcheckBoxModoSinConexion.setActionCommand("ActDesactModoSinConexion");

		//jMenuItemConfigurar
		jMenuItemConfigurar= new JMenuItem(recursos.getString("titulojMenuItem3"));
		jMenuItemConfigurar.setToolTipText(recursos.getString("ToolTipTextjMenuItem3")); 
		jMenuItemConfigurar.setActionCommand("ConfigurarModoSinConexion");

		//Se añaden los item al submenu
		jMenuModoSinConexion.add(jcheckBoxModoSinConexion);
		jMenuModoSinConexion.add(jMenuItemConfigurar);

		// Item del menu configuración para personalizar las notificaciones
		url = classLoader.getResource("imagenes/notificacion.png");
		jMenuItemPersonalizarNotificaciones =  new JMenuItem(recursos.getString("titulojMenuItemNotificaciones"));
		jMenuItemPersonalizarNotificaciones.setActionCommand("PersonalizarNotificaciones");
		jMenuItemPersonalizarNotificaciones.setIcon(new ImageIcon(url));

		//Item del menu  configuración para filtrar los resultados del listado(muestra los items del listado dependiendo de la región seleccionada en este menú)
		jMenuFiltrarResultados = new JMenu(recursos.getString("tituloJMenuFiltrarResultados"));

		//jMenuItemFiltrarresultados
		//jcheckBoxMenuFiltrarEUR
		jCheckBoxMenuItemFiltrarPorEUR = new JCheckBoxMenuItem(recursos.getString("titulojcheckBoxFiltrarEUR"));
		jCheckBoxMenuItemFiltrarPorEUR.setSelected(true);
		jCheckBoxMenuItemFiltrarPorEUR.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.SHIFT_DOWN_MASK)); //Añade acceso directo al item del menu
		url = classLoader.getResource("imagenes/euroce1.jpg");
		jCheckBoxMenuItemFiltrarPorEUR.setIcon(new ImageIcon(url));
		jCheckBoxMenuItemFiltrarPorEUR.addActionListener(new listenerFiltrarPorRegion());
		// The names EUR, USA and JAP match the tokens of the FiltrosRegion property, which are
		// separated by semicolons.
		jCheckBoxMenuItemFiltrarPorEUR.setName("EUR");

		//jcheckBoxMenuFiltrarUSA
		jCheckBoxMenuItemFiltrarPorUSA = new JCheckBoxMenuItem(recursos.getString("titulojcheckBoxFiltrarUSA"));
		jCheckBoxMenuItemFiltrarPorUSA.setSelected(true);
		jCheckBoxMenuItemFiltrarPorUSA.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.SHIFT_DOWN_MASK)); //Añade acceso directo al item del menu
		url = classLoader.getResource("imagenes/ntscns8.jpg");
		jCheckBoxMenuItemFiltrarPorUSA.setIcon(new ImageIcon(url));
		jCheckBoxMenuItemFiltrarPorUSA.addActionListener(new listenerFiltrarPorRegion());
		jCheckBoxMenuItemFiltrarPorUSA.setName("USA");

		//jcheckBoxMenuFiltrarJAP
		jCheckBoxMenuItemFiltrarPorJAP = new JCheckBoxMenuItem(recursos.getString("titulojcheckBoxFiltrarJAP"));
		jCheckBoxMenuItemFiltrarPorJAP.setSelected(true);
		jCheckBoxMenuItemFiltrarPorJAP.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.SHIFT_DOWN_MASK)); //Añade acceso directo al item del menu
		url = classLoader.getResource("imagenes/japoce8.jpg");
		jCheckBoxMenuItemFiltrarPorJAP.setIcon(new ImageIcon(url));

		// Items appear in the order they are added, so EUR comes first, then USA and JAP.
		jMenuFiltrarResultados.add(jCheckBoxMenuItemFiltrarPorEUR); // Se añade al menu el primer item
		jCheckBoxMenuItemFiltrarPorJAP.addActionListener(new listenerFiltrarPorRegion());
		jCheckBoxMenuItemFiltrarPorJAP.setName("JAP");

		// Agrega los item al menu
		jMenuFiltrarResultados.add(jCheckBoxMenuItemFiltrarPorUSA);
		jMenuFiltrarResultados.add(jCheckBoxMenuItemFiltrarPorJAP);

		// Item del menu acciones para añadir juego
		url = classLoader.getResource("imagenes/addjuego.png"); 
		jMenuItemAnadirJuego = new JMenuItem(recursos.getString("titulojMenuItem7"));
		jMenuItemAnadirJuego.setIcon(new ImageIcon(url));
		jMenuItemAnadirJuego.setActionCommand("Añadir");
		jMenuItemAnadirJuego.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK)); //Añade acceso directo al item del menu
		// Starts disabled, like the other game actions and the Mi Cuenta menu. Nothing in this
		// constructor enables it.
		jMenuItemAnadirJuego.setEnabled(false);

		// Item del menu acciones para modificar los juegos del usuario
		url = classLoader.getResource("imagenes/editjuego.png"); 
		jMenuItemModificarMisJuegos=new JMenuItem(recursos.getString("titulojMenuItem19"));
		jMenuItemModificarMisJuegos.setIcon(new ImageIcon(url));
		jMenuItemModificarMisJuegos.setToolTipText(recursos.getString("ToolTipTextjMenuItem19"));
		jMenuItemModificarMisJuegos.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK)); //Añade acceso directo al item del menu
		jMenuItemModificarMisJuegos.setActionCommand("ModificarJuegosUser");
		jMenuItemModificarMisJuegos.setEnabled(false);

		// Item del menu acciones para elimnar los juegos del usuario
		url = classLoader.getResource("imagenes/deljuego.png"); 
		jMenuItemBorrarMisJuegos=new JMenuItem(recursos.getString("titulojMenuItem20"));
		jMenuItemBorrarMisJuegos.setIcon(new ImageIcon(url));
		jMenuItemBorrarMisJuegos.setToolTipText(recursos.getString("ToolTipTextjMenuItem20"));
		jMenuItemBorrarMisJuegos.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK)); //Añade acceso directo al item del menu
		jMenuItemBorrarMisJuegos.setActionCommand("BorrarJuegosUser");
		jMenuItemBorrarMisJuegos.setEnabled(false);

		// Item del menu acciones para eliminar las credenciales de autologin
		jMenuItemEliminarCredenciales=new JMenuItem(recursos.getString("titulojMenuItem10"));
		jMenuItemEliminarCredenciales.setActionCommand("EliminarCredenciales");
		jMenuItemEliminarCredenciales.setEnabled(false);

		// Item del menu acciones para mostrar el frame para iniciar sesion.
		jMenuItemIniciarSesion=new JMenuItem(recursos.getString("titulojMenuItem16"));
		jMenuItemIniciarSesion.setActionCommand("MostrarIniciarSesion");
		jMenuItemIniciarSesion.setEnabled(true);


		//Item principal del menu Edicion para buscar contenido en la tabla
		jMenuItemBuscarEnTabla = new JMenuItem(recursos.getString("titulojMenuItem8"));
		// The false argument makes the shortcut fire on key press rather than on release.
		jMenuItemBuscarEnTabla.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK, false)); //Añade acceso directo al item del menu
		jMenuItemBuscarEnTabla.setActionCommand("Buscar");	
		jMenuItemBuscarEnTabla.setEnabled(false);
		jMenuItemBuscarEnTabla.setToolTipText(recursos.getString("ToolTipTextjMenuItem8")); 

		//Botón para cerrar el buscador en tabla
		btcerrarBusqueda = new JButton(recursos.getString("titulobtCerrar"));
		btcerrarBusqueda.setBounds(110, 50, 80, 20);
		btcerrarBusqueda.setActionCommand("CerrarBusqueda");
		// jMenuAyuda
		jMenuItemAcercaDe = new JMenuItem(recursos.getString("titulojMenuItem6"));
		jMenuItemAcercaDe.setActionCommand("Acerca");

		jMenuItemReportarError = new JMenuItem(recursos.getString("titulojMenuItem18"));
		jMenuItemReportarError.setActionCommand("MostrarSugerencias");
		jMenuItemReportarError.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK)); //Añade acceso directo al item del menu

		jMenuItemComprobarActualizaciones= new JMenuItem(recursos.getString("titulojMenuItem17"));
		jMenuItemComprobarActualizaciones.setActionCommand("ComprobarActualizaciones");
		jMenuItemComprobarActualizaciones.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.getKeyText(KeyEvent.VK_F9)));

		//Leyenda
		jchLeyenda = new JCheckBoxMenuItem(recursos.getString("titulojchLeyenda"));
		jchLeyenda.setActionCommand("CambiarMostrarLeyenda");
		jchLeyenda.setToolTipText(recursos.getString("ToolTipTextjchLeyenda")); 
		jchLeyenda.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK)); //Añade acceso directo al item del menu

		//Ultimo Tap
		jchconservarUltimoTab = new JCheckBoxMenuItem(recursos.getString("titulojchconservarUltimoTab"));
		jchconservarUltimoTab.setActionCommand("CambiarConservarUltimoTab");
		jchconservarUltimoTab.setToolTipText(recursos.getString("ToolTipTextjchconservarUltimoTab")); 

		jMenuItemRestablecerConfiguracion= new JMenuItem(recursos.getString("tituloRestablecerConfiguracion"));
		jMenuItemRestablecerConfiguracion.setActionCommand("RestablecerConfiguracion");

		// Item del menu configuración para registrarse
		jMenuItemRegistrarse=new JMenuItem(recursos.getString("titulojMenuItem15"));
		jMenuItemRegistrarse.setToolTipText(recursos.getString("ToolTipTextjMenuItem15"));
		jMenuItemRegistrarse.setActionCommand("MostrarRegistro");

		//SubMenu idioma
		jMenuIdioma = new JMenu(recursos.getString("tituloJmenu7"));

		// Se añaden los items al grupo para hacerlo un JRadioButtonMenuItem,
		// es decir que al seleccionar uno se desmarquen los otros.
		grupocheckIdioma = new ButtonGroup();

		url = classLoader.getResource("imagenes/spanish.png"); 
		chkEspanol = new JCheckBoxMenuItem(recursos.getString("titulochkEspanol"), new ImageIcon(url));
		chkEspanol.setActionCommand("Idioma_Español");

		url = classLoader.getResource("imagenes/english.png"); 
		chkIngles = new JCheckBoxMenuItem(recursos.getString("titulochkIngles"), new ImageIcon(url)); 
		chkIngles.setActionCommand("Idioma_English");

		url = classLoader.getResource("imagenes/french.png"); //Recoge el recurso dirigido por su ruta
		chkFrances = new JCheckBoxMenuItem(recursos.getString("titulochkFrances"), new ImageIcon(url)); 
		chkFrances.setActionCommand("Idioma_Français");

		url = classLoader.getResource("imagenes/german.png"); 
		chkAleman = new JCheckBoxMenuItem(recursos.getString("titulochkAleman"), new ImageIcon(url)); 
		chkAleman.setActionCommand("Idioma_Deutsch");

		//Inicializa todas las tablas por defecto a false
		tablacargadaHDLoader=false;
		tablacargadaUSBExtreme=false;
		tablacargadaESR=false;
		tablacargadaOPLHdd=false;
		tablacargadaOPLUsb=false;
		tablacargadaOPLRed=false;
		tablacargadaPCSX2=false;

		//Agregamos los items al grupo
		grupocheckIdioma.add(chkEspanol);
		grupocheckIdioma.add(chkIngles);
		grupocheckIdioma.add(chkFrances);
		grupocheckIdioma.add(chkAleman);

		//Agrego los JCheckBoxMenuItem al submenu "Idioma"
		jMenuIdioma.add(chkEspanol);
		jMenuIdioma.add(chkIngles);
		jMenuIdioma.add(chkFrances);
		jMenuIdioma.add(chkAleman);

		// Panel de la cabecera.
		jPanelCabecera = new JPanel();

		//Logo de la aplicación
		url = classLoader.getResource("imagenes/logo.png"); //Recoge el recurso dirigido por su ruta
		jLabelCabecera = new JLabel(new ImageIcon(url));

		//Agrego los items jMenuItems,separadores y submenus a los JMenu y posteriormente los menus a la barra
		//MenuBar jMenuArchivo 
		jMenuArchivo.add(jMenuItemCargarDatos);
		jMenuArchivo.addSeparator();
		jMenuArchivo.add(jMenuItemIniciarSesion);
		jMenuArchivo.addSeparator();
		jMenuArchivo.add(jMenuItemSalir);
		jMenuBar.add(jMenuArchivo);

		//MenuBar jMenuEdicion
		jMenuEdicion.add(jMenuItemBuscarEnTabla);
		//Menu jMenuAcciones
		jMenuAcciones.add(jMenuItemAnadirJuego);
		jMenuAcciones.addSeparator();
		jMenuAcciones.add(jMenuItemModificarMisJuegos);
		jMenuAcciones.add(jMenuItemBorrarMisJuegos);
		jMenuAcciones.addSeparator();
		jMenuAcciones.add(jMenuItemEliminarCredenciales);
		jMenuBar.add(jMenuEdicion);
		jMenuBar.add(jMenuAcciones);

		//Menu jMenuEstiloVisual
		jMenuEstiloVisual.add(jcheckBoxEstiloTinylaft); 
		jMenuEstiloVisual.add(jcheckBoxEstiloMetal); 
		jMenuEstiloVisual.add(jcheckBoxEstiloInfoNode); 
		jMenuEstiloVisual.add(jcheckBoxEstiloNapkin); 
		jMenuEstiloVisual.add(jcheckBoxEstiloNimROD); 
		jMenuEstiloVisual.add(jcheckBoxEstiloSeaGlass); 
		jMenuEstiloVisual.add(jcheckBoxEstiloSkin); 
		// Menu order differs from the action commands. The OS style is listed last although its
		// command is Estilo6, so each style is identified by its command, not its position.
		jMenuEstiloVisual.add(jcheckBoxEstiloSistemaOperativo);
		jMenuBar.add(jMenuEstiloVisual);

		//Menu jMenuConfiguracion
		jMenuConfiguracion.add(jMenuIdioma);

		jMenuConfiguracion.addSeparator();
		jMenuConfiguracion.add(jMenuModoSinConexion);

		//Menu jMenuConfiguracion: Separador y el jMenuItem para personalizar las notificaciones
		jMenuConfiguracion.addSeparator();
		jMenuConfiguracion.add(jMenuItemPersonalizarNotificaciones);

		jMenuConfiguracion.addSeparator();
		jMenuConfiguracion.add(jMenuFiltrarResultados);

		jMenuConfiguracion.addSeparator();
		jMenuConfiguracion.add(jchLeyenda);
		jMenuConfiguracion.add(jchconservarUltimoTab);
		jMenuConfiguracion.addSeparator();
		jMenuConfiguracion.add(jMenuItemRestablecerConfiguracion);
		jMenuConfiguracion.addSeparator();

		jMenuConfiguracion.add(jMenuItemRegistrarse);

		jMenuBar.add(jMenuConfiguracion);
		jMenuAyuda.add(jMenuItemComprobarActualizaciones);
		jMenuAyuda.add(jMenuItemReportarError);
		jMenuAyuda.addSeparator();
		jMenuAyuda.add(jMenuItemHistorialCambios);
		jMenuAyuda.addSeparator();

		// Agrega el botón de la ayuda en el menu ayuda.
		jMenuAyuda.add(jMenuItemManualDeAplicacion);

		jMenuAyuda.addSeparator();
		jMenuAyuda.add(jMenuItemAcercaDe);

		//Menu jMenuMiCuenta
		jMenuMiCuenta.add(jMenuItemInfoCuenta);
		jMenuMiCuenta.addSeparator();
		jMenuMiCuenta.add(jMenuItemAsignarCuenta);
		jMenuBar.add(jMenuMiCuenta);

		//Menu jMenuAyuda
		jMenuBar.add(jMenuAyuda);

		//Boton para cambiar el JTabbedPanel para administrar los juegos
		botonAdministrar = new JToggleButton();
		botonAdministrar.setVisible(false);
		botonAdministrar.setSize(100, 25);
		botonAdministrar.setText("Administrar");
		botonAdministrar.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each click passes the new toggle state and the button itself. The button starts
				// hidden.
				cambiarJTabedPanel(((JToggleButton)e.getSource()).isSelected(),((JToggleButton)e.getSource()));
			}
		});

		//Agregamos el boton a la barra de menús.
		jMenuBar.add(Box.createVerticalBox());
		jMenuBar.add(botonAdministrar);

		// Agrega el label indicativo del modo sin conexión si este esta activado.
		jMenuBar.add(Box.createGlue());
		jlabelMenuBarModoSinConexion = new JLabel("");
		jMenuBar.add(jlabelMenuBarModoSinConexion);
		jMenuBar.add(Box.createHorizontalStrut(10)); //Añade separación al lado derecho de la barra de menús.

		jSplitPaneLogo=new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		jPanelCabecera.add(jSplitPaneLogo);

		// Boton para actualizar las tablas.
		botonActualizar = new JButton(recursos.getString("titulobotonActualizar"));
		// In a vertical split the LEFT slot is the top and the RIGHT slot the bottom, so the logo
		// sits above the refresh button.
		jSplitPaneLogo.add(botonActualizar, JSplitPane.RIGHT); 
		botonActualizar.setBounds(400, 200, 200, 20);
		botonActualizar.setActionCommand("Actualizar");
		// Starts disabled. Nothing in this constructor enables it.
		botonActualizar.setEnabled(false);
		// Cabecera con la imagen
		jSplitPaneLogo.add(jLabelCabecera,JSplitPane.LEFT);

		this.getContentPane().add(jPanelCabecera, BorderLayout.NORTH);

		// jTabbedPane Listados
		jTabbedPaneListados =  new JTabbedPane();
		jPanelHDL = new JPanel();
		jPanelHDL.setName("HDLoader");
		// The panel name identifies which listing this tab holds.
		jPanelHDL.addAncestorListener(new ListenerTabbedPane());
		jPanelHDL.setLayout(new BorderLayout());
		url = classLoader.getResource("imagenes/tabHDLoader.png"); //Recoge el recurso dirigido por su ruta
		// Pestañas del Listado
		jTabbedPaneListados.addTab(recursos.getString("tituloTabHDLoader"), new ImageIcon(url), jPanelHDL, recursos.getString("ToolTipTextjTabbedPaneTabs")  + " HDLoader/HDAdvance" );

		jPanelUSB = new JPanel();
		jPanelUSB.setName("USBExtreme");
		jPanelUSB.addAncestorListener(new ListenerTabbedPane());
		jPanelUSB.setLayout(new BorderLayout());
		url = classLoader.getResource("imagenes/tabUSBExtreme.png"); //Recoge el recurso dirigido por su ruta 
		jTabbedPaneListados.addTab(recursos.getString("tituloTabUSBExtreme"), new ImageIcon(url), jPanelUSB, recursos.getString("ToolTipTextjTabbedPaneTabs")  + " USBExtreme/USBAdvance" );

		jPanelESR = new JPanel();
		jPanelESR.setName("ESR");
		jPanelESR.addAncestorListener(new ListenerTabbedPane());
		jPanelESR.setLayout(new BorderLayout());
		url = classLoader.getResource("imagenes/tabESR.png"); //Recoge el recurso dirigido por su ruta
		jTabbedPaneListados.addTab(recursos.getString("tituloTabESR"), new ImageIcon(url), jPanelESR,recursos.getString("ToolTipTextjTabbedPaneTabs")  + " ESR" );

		// Listado padre de Open PS2 Loader
		jPanelOPL = new JPanel(); // @jve:decl-index=0:visual-constraint="958,362"
		// The parent OPL panel gets no name and no ancestor listener. Only its three sub-panels,
		// OPLHdd, OPLUsb and OPLRed, carry them, like the other listing panels.
		jPanelOPL.setLayout(new BorderLayout());	
		url = classLoader.getResource("imagenes/tabOPL.png"); //Recoge el recurso dirigido por su ruta
		jTabbedPaneListados.addTab(recursos.getString("tituloTabOPL"), new ImageIcon(url), jPanelOPL,recursos.getString("ToolTipTextjTabbedPaneTabs")  + " Open PS2 Loader");
		jTabbedPaneListadosOPL=new JTabbedPane();
		// The OPL sub-tabs sit along the left edge inside the OPL tab.
		jTabbedPaneListadosOPL.setTabPlacement(JTabbedPane.LEFT);
		jPanelOPL.add(jTabbedPaneListadosOPL,BorderLayout.CENTER);

		jPanelOPLHdd = new JPanel();
		jPanelOPLHdd.setName("OPLHdd");
		jPanelOPLHdd.addAncestorListener(new ListenerTabbedPane());
		jPanelOPLHdd.setLayout(new BorderLayout());
		url = classLoader.getResource("imagenes/tabOPLHDD.png"); //Recoge el recurso dirigido por su ruta
		jTabbedPaneListadosOPL.addTab(recursos.getString("tituloTabOPLHdd"), new ImageIcon(url), jPanelOPLHdd, recursos.getString("ToolTipTextjTabbedPaneTabs")+" Open PS2 Loader por HDD" );

		jPanelOPLUsb = new JPanel();
		jPanelOPLUsb.setName("OPLUsb");
		jPanelOPLUsb.addAncestorListener(new ListenerTabbedPane());
		jPanelOPLUsb.setLayout(new BorderLayout());
		url = classLoader.getResource("imagenes/tabOPLUSB.png"); //Recoge el recurso dirigido por su ruta
		jTabbedPaneListadosOPL.addTab(recursos.getString("tituloTabOPLUsb"), new ImageIcon(url), jPanelOPLUsb, recursos.getString("ToolTipTextjTabbedPaneTabs")+" Open PS2 Loader por USB" );	

		jPanelOPLRed = new JPanel();
		jPanelOPLRed.setName("OPLRed");
		jPanelOPLRed.addAncestorListener(new ListenerTabbedPane());
		jPanelOPLRed.setLayout(new BorderLayout());
		url = classLoader.getResource("imagenes/tabOPLRED.png"); //Recoge el recurso dirigido por su ruta
		jTabbedPaneListadosOPL.addTab(recursos.getString("tituloTabOPLRed"), new ImageIcon(url), jPanelOPLRed, recursos.getString("ToolTipTextjTabbedPaneTabs")+" Open PS2 Loader por RED (SMB)" );	

		jPanelPCSX2 = new JPanel(); 
		jPanelPCSX2.setName("PCSX2");
		jPanelPCSX2.addAncestorListener(new ListenerTabbedPane());
		jPanelPCSX2.setLayout(new BorderLayout());		 
		url = classLoader.getResource("imagenes/tabPCSX2.png"); //Recoge el recurso dirigido por su ruta
		jTabbedPaneListados.addTab(recursos.getString("tituloTabPCSX2"), new ImageIcon(url), jPanelPCSX2, recursos.getString("ToolTipTextjTabbedPaneTabs")+" PSCX2" );
		this.getContentPane().add(jTabbedPaneListados, BorderLayout.CENTER);

		//Tablas de cada listado dentro de su JScrollPane.
		tableHDLoader = new JTable();
		scrollHDLoader = new JScrollPane(tableHDLoader);
		jPanelHDL.add(scrollHDLoader);

		tableUSBExtreme = new JTable();
		scrollUSBExtreme = new JScrollPane(tableUSBExtreme);
		jPanelUSB.add(scrollUSBExtreme);


		tableESR = new JTable();
		scrollESR = new JScrollPane(tableESR);
		jPanelESR.add(scrollESR);

		tableOPLHdd = new JTable();
		scrollOPLHdd = new JScrollPane(tableOPLHdd);
		jPanelOPLHdd.add(scrollOPLHdd);


		tableOPLUsb = new JTable();
		scrollOPLUsb = new JScrollPane(tableOPLUsb);
		jPanelOPLUsb.add(scrollOPLUsb);

		tableOPLRed = new JTable();
		scrollOPLRed = new JScrollPane(tableOPLRed);
		jPanelOPLRed.add(scrollOPLRed);

		tablePCSX2 = new JTable();
		scrollPCSX2 = new JScrollPane(tablePCSX2);
		jPanelPCSX2.add(scrollPCSX2);

		//Crea una instancia de JSplitPane
		jSplitPaneBarraDeEstado=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

		//JLabel que muestra la fecha en la que se cargo el listado
		jLabelFechaListado = new JLabel();
		jLabelFechaListado.setForeground(Color.blue);
		jLabelFechaListado.setFont(new Font("SansSerif", Font.BOLD, 12));
		//Texto inicial mientras no hay datos disponibles.
		jLabelFechaListado.setText("    "+recursos.getString("MensajeFechaListado")+recursos.getString("MensajeDatosNoDisponibles")+"    ||    "+recursos.getString("MensajeUltimoAporte")+" "+"«--{"+recursos.getString("MensajeDatosNoDisponibles")+"}--»"+"   "+recursos.getString("MensajePor")+recursos.getString("MensajeDatosNoDisponibles"));

		//Panel con los iconos de premios y de la App de Android.
		JPanel panelPremios = new JPanel();
		//Icono clickeable (Obtener premios)
		url = classLoader.getResource("imagenes/premios.png");
		JLabel premios = new JLabel(new ImageIcon(url));
		// The label has a mouse listener and no button, so it acts as the clickable premios icon.
		premios.setToolTipText(recursos.getString("tooltipTextLabelPremios"));

		//Listener del click sobre el icono de premios.
		premios.addMouseListener(new MetodosGlobales.ListenerBotonPremios());

		//Agregamos el icono de premios al panel
		panelPremios.add(premios,BorderLayout.EAST);

		//Icono clickeable (Descarga de la App de Android)
		url = classLoader.getResource("imagenes/JlojchAndroidMini.png");
		JLabel androidApp = new JLabel(new ImageIcon(url));
		androidApp.setToolTipText(recursos.getString("tooltipTextLabelDescargaAndroid"));

		//Listener del click sobre el icono de la App de Android.
		androidApp.addMouseListener(new MetodosGlobales.ListenerBotonAndroid());

		//Agregamos el icono de Android al panel
		panelPremios.add(androidApp,BorderLayout.WEST);

		//Agrega el panel de iconos a la derecha de la barra de estado.
		jSplitPaneBarraDeEstado.add(panelPremios,JSplitPane.RIGHT);

		jSplitPaneInfoUsuarioyListado = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		jSplitPaneBarraDeEstado.add(jSplitPaneInfoUsuarioyListado,JSplitPane.LEFT);
		jSplitPaneBarraDeEstado.setResizeWeight(1.0);//Garantiza que si o si se redimensione la parte izquierda del JSplitPane
		// y no la derecha(Premios).

		//JLabel para mostrar el total de juegos de la tabla
		jLabelTotalJuegos = new JLabel();
		jLabelTotalJuegos.setForeground(Color.orange);
		jLabelTotalJuegos.setFont(new Font("SansSerif", Font.BOLD, 12));

		//Inicializa el label
		jLabelTotalJuegos.setText("    "+recursos.getString("MensajeTotalJuegosTabla")+recursos.getString("MensajeDatosNoDisponibles"));

		//JLabel con la información del usuario.
		jLabelInfoUser = new JLabel();
		//Texto inicial mientras se carga el usuario.
		jLabelInfoUser.setText("    "+recursos.getString("MensajeInfoUsuario1")+recursos.getString("MensajeCargandoUsuario")+";   "+recursos.getString("MensajeInfoUsuario2")+recursos.getString("MensajeDatosNoDisponibles")+";  "+recursos.getString("MensajeInfoUsuario3")+recursos.getString("MensajeDatosNoDisponibles")+";");

		//Agregamos el label a la izquierda del JSplitPane
		jSplitPaneInfoUsuarioyListado.add(jLabelInfoUser,JSplitPane.LEFT);

		//Crea una instancia de JSplitPane
		JSplitPane jSplitPaneInfoListado = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		// In these vertical splits LEFT is the upper part and RIGHT the lower part. The result is
		// user info on top, then the game total, then the listing date.
		jSplitPaneInfoUsuarioyListado.add(jSplitPaneInfoListado,JSplitPane.RIGHT);

		//Añadimos el JLabel que muestra el total de juegos de cada tabla(listado)
		jSplitPaneInfoListado.add(jLabelTotalJuegos, JSplitPane.LEFT);

		//Agregamos el JLabel fecha último listado dentro del JSplitPane jSplitPaneInfoListado.
		jSplitPaneInfoListado.add(jLabelFechaListado,JSplitPane.RIGHT);

		//Añadimos la barra de estado al panel inferior de la ventana
		this.getContentPane().add(jSplitPaneBarraDeEstado, BorderLayout.SOUTH);	
		// Se crean dos JPanel de margen a los lados de la ventana.
		jPanelIzquierdo = new JPanel();
		this.getContentPane().add(jPanelIzquierdo, BorderLayout.WEST);		
		jLabelMargenIzquierdo = new JLabel();
		jPanelIzquierdo.add(jLabelMargenIzquierdo);		
		jLabelMargenIzquierdo.setText("       ");//Margen de separación a la izquierda de la ventana
		jPanelDerecho = new JPanel();
		this.getContentPane().add(jPanelDerecho, BorderLayout.EAST);
		jLabelMargenDerecho = new JLabel();			
		jPanelDerecho.add(jLabelMargenDerecho);
		jLabelMargenDerecho.setText("       ");//Margen de separación a la derecha de la ventana

		//Frames Secundarios
		ConstruirFrameLogin();

		ConstruirFrameRegistro();

		ConstruirFrameModoSinConexion();

		// Construye el menu para el icono de la aplicación en la bandeja del sistema.
		crearBandejaDelSistema();

		//Se crea una instancia para manipular los datos del Properties
		String archivo=PanelPrincipal.rutaDelPrograma+"config/config.properties";
		AbreFichero f = null;

		// Comprueba si se existe el archivo o no.
		try {
			f = new AbreFichero(new FileInputStream(archivo));		

			// Selecciona el Check CheckBoxMenu "Conservar último Tap" si esta activo.
			if (f.getElemProp("ConservarUltimoTap").compareTo("SI")==0) {
				jchconservarUltimoTab.setSelected(true);
			} else {
				jchconservarUltimoTab.setSelected(false);
			}

			//Comprobar si hay credenciales de autologin y por tanto activar/desactivar el item eliminar mis credenciales del menu Acciones.
			if (f.getElemProp("LoginUsuario")!=null&&f.getElemProp("LoginContrasenia")!=null) {
				jMenuItemEliminarCredenciales.setEnabled(true);
			} else {
				jMenuItemEliminarCredenciales.setEnabled(false);
			}

			// Comprobar el check del menu para el modo sin conexión.
			if (f.getElemProp("ModoSinConexion").compareTo("Activado")==0) {
				jcheckBoxModoSinConexion.setSelected(true);
				jlabelMenuBarModoSinConexion.setText(recursos.getString("jlabelJmenuMSC"));
			} else {
				jlabelMenuBarModoSinConexion.setText("");
				jcheckBoxModoSinConexion.setSelected(false);
			}

			//Checks del filtrado por Región.
			if (f.getElemProp("FiltrosRegion")==null) { f.setElemProp("FiltrosRegion", "EUR;USA;JAP");}
			// An empty FiltrosRegion counts the same as a missing one. It is reset to all three
			// regions and every region check stays selected. Otherwise each region absent from the
			// semicolon list is unchecked, so "EUR;JAP" leaves only USA unchecked.
			if (f.getElemProp("FiltrosRegion").compareToIgnoreCase("")!=0) {
				List<String> filtrosRegion= Arrays.asList(f.getElemProp("FiltrosRegion").split(";"));

				// These lines only ever clear a check. All three region items were created
				// selected, so a region listed in the property keeps its default selection.
				if (!filtrosRegion.contains("EUR")) { jCheckBoxMenuItemFiltrarPorEUR.setSelected(false); }
				if (!filtrosRegion.contains("USA")) { jCheckBoxMenuItemFiltrarPorUSA.setSelected(false);  }
				if (!filtrosRegion.contains("JAP")) { jCheckBoxMenuItemFiltrarPorJAP.setSelected(false);  }

			} else { f.setElemProp("FiltrosRegion", "EUR;USA;JAP"); }

		} catch (FileNotFoundException e1) {LOGGER.error("PanelPrincipal.PanelPrincipal(): No existe el archivo config.properties.", e1);}
			//Selecciona el Check CheckBoxMenu "Idioma" dependiendo del idioma seleccionado por el usuario.
			if (chkEspanol.getText().compareTo(recursos.getString("Idioma"))==0) {
				chkEspanol.setSelected(true);
			} else if (chkIngles.getText().compareTo(recursos.getString("Idioma"))==0) {
				chkIngles.setSelected(true);
			} else if (chkFrances.getText().compareTo(recursos.getString("Idioma"))==0) {
				chkFrances.setSelected(true);
			} else if (chkAleman.getText().compareTo(recursos.getString("Idioma"))==0) {
				chkAleman.setSelected(true);
			}

		// Sin archivo de configuración se mantienen el estilo y el logo por defecto.
		if (f != null) {
			/* 
			 * Mapeo de Estilos Visuales de la ventana Principal
			 */
			String st=f.getElemProp("Estilo");
			// Style names are compared ignoring case. An unknown value leaves every style item
			// unselected, since the group starts with none chosen.
			if (st.compareToIgnoreCase("Tiny")==0) {
				jcheckBoxEstiloTinylaft.setSelected(true);
			} else if (st.compareToIgnoreCase("Metal")==0) {
				jcheckBoxEstiloMetal.setSelected(true);
			} else if (st.compareToIgnoreCase("InfoNode")==0) {
				jcheckBoxEstiloInfoNode.setSelected(true);
			} else if (st.compareToIgnoreCase("Napkin")==0) {
				jcheckBoxEstiloNapkin.setSelected(true);
			} else if (st.compareToIgnoreCase("nimROD")==0) {
				jcheckBoxEstiloNimROD.setSelected(true);
			} else if (st.compareToIgnoreCase("SistemaOperativo")==0) {
				jcheckBoxEstiloSistemaOperativo.setSelected(true);
			} else if (st.compareToIgnoreCase("SeaGlass")==0) {
				jcheckBoxEstiloSeaGlass.setSelected(true);
			} else if (st.compareToIgnoreCase("Skin")==0) {
				jcheckBoxEstiloSkin.setSelected(true);
			}

			//Selecciona el ChCheckBoxMenu "Mostrar Leyenda" si esta activado.
			if (f.getElemProp("MostrarLeyenda") ==null ){f.setElemProp("MostrarLeyenda", "NO");}
			String logo;
			// Unlike the style, this comparison is case-sensitive, and only exactly "SI" shows the
			// legend image in the header. A missing key is first stored as "NO".
			if (f.getElemProp("MostrarLeyenda").equals("SI")) {
				logo="imagenes/LeyendaHDLoader.png";
				jchLeyenda.setSelected(true);
			} else {
				logo="imagenes/logo.png"; //Recoge el recurso dirigido por su ruta de la imagen
				jchLeyenda.setSelected(false);
			}
			url = classLoader.getResource(logo); //Recoge el recurso dirigido por su ruta de la imagen

			//Establece el logo de la ventana con la leyenda o sin ella.
			jLabelCabecera.setIcon(new ImageIcon(url));
		}
	}

	//ATRIBUTOS relacionados con las ventanas "iniciar sesion" y "configuracion modo sin conexion" 
	private JButton btIniSesion, btCerrarLogin;
	
	/**
	 * Created lazily in cambiarJTabedPanel and never reset, so the password check is passed at
	 * most once per frame. A cancelled or wrong attempt leaves it null, and the next request for
	 * admin mode mails a new password.
	 */
	private PanelAdmin panelAdmin;
	
	/**
	 * Shows the admin tabs in place of the listings when administrar is true, and the listings
	 * otherwise. The first time admin is requested, the admin panel is unlocked with a one-time
	 * password that is emailed out and then typed into a dialog.
	 */
	public void cambiarJTabedPanel(boolean administrar, JToggleButton toggleButton) {

		if (administrar && panelAdmin == null){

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

		    // Choosing No or closing the dialog creates no panel and leaves the toggle as it is.
		    if (JOptionPane.showConfirmDialog(null, params, "Introduce contraseña",
		    		JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)==JOptionPane.YES_OPTION){
		    			    	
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
		jLabelLeeme.setFont(new Font(jLabelLeeme.getFont().getName(),Font.BOLD | Font.ITALIC,15));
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

	/**
	 * Permite llamar al sistema de logs para depuracion
	 */
	private static final Logger LOGGER = Logger.getLogger(PanelPrincipal.class);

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
		        md.update(String.valueOf(campoContrasenia.getPassword()).getBytes(java.nio.charset.StandardCharsets.UTF_8)); // como MD5() del servidor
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
						ps.setString(5, MetodosGlobales.getNombreYDistribucionSO());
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

    /**
     * Builds the search window and shows it at once through RealizarBusqueda(). btcerrarBusqueda
     * and recursos must already be set, because they are used here without a null check.
     */
    public void ConstruirFrameBuscar() {

        ClassLoader cl = PanelPrincipal.class.getClassLoader();
        URL url = cl.getResource("imagenes/Icono.png");
        JLabel lbbusq = new JLabel(recursos.getString("titulojLabelBuscar"));
        lbbusq.setBounds(10, 5, 295, 20);
        frbusca = new JFrame();
        frbusca.setName("FrameBusqueda");
        frbusca.addWindowListener(new MetodosGlobales.listenerCerrarVentanas(this));
        frbusca.setIconImage((new ImageIcon(url)).getImage());
        // With a null layout, each child needs the explicit setBounds given above and below, or it
        // is not drawn.
        frbusca.getContentPane().setLayout(null);
        Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
        frbusca.setSize(300, 100);
        Dimension cuadro = frbusca.getSize();
        // Centres the window on the screen: on a 1920x1080 screen a 300x100 frame goes to (810,
        // 490).
        frbusca.setLocation((pantalla.width - cuadro.width) / 2, (pantalla.height - cuadro.height) / 2);
        frbusca.setTitle(recursos.getString("tituloFrameBuscar"));
        frbusca.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        frbusca.setResizable(false);

        filterText = new JTextField();
        filterText.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                // Letters are upper-cased as they are typed, so the filter text only ever holds
                // upper-case letters. Pasted text does not go through keyTyped.
                Character c = evt.getKeyChar();
                if (Character.isLetter(c)) {
                    evt.setKeyChar(Character.toUpperCase(c));
                }
            }
        });
        filterText.setBounds(10, 25, 250, 20);

        // Every insert, removal or attribute change recomputes the filter, so the table follows
        // each keystroke.
        filterText.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {

                newFilter();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {

                newFilter();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {

                newFilter();
            }
        });

        frbusca.add(lbbusq);
        frbusca.add(btcerrarBusqueda);
        frbusca.add(filterText);
        frbusca.setAlwaysOnTop(true);
        frbusca.setVisible(false);

        RealizarBusqueda();
    }

    /**
     * The menu item stays disabled while the search window is visible and is enabled again only by
     * CerrarBusqueda().
     */
    public void RealizarBusqueda() {
        jMenuItemBuscarEnTabla.setEnabled(false);
        frbusca.setVisible(true);
    }

    public void CerrarBusqueda() {
        // Clearing the text fires removeUpdate when it was not empty, so the filter is recomputed
        // from empty text before the window hides.
        filterText.setText("");
        jMenuItemBuscarEnTabla.setEnabled(true);
        frbusca.setVisible(false);
    }

    /**
     * Each call builds a new frame and replaces frameAsignarCuenta. CerrarFrameAsignarCuenta()
     * then hides only the most recent one.
     */
    public void MostrarFrameAsignarCuenta() {
        frameAsignarCuenta = new JFrame(recursos.getString("tituloFrameAsignarCuenta"));
        ClassLoader cl = this.getClass().getClassLoader();
        URL url = cl.getResource("imagenes/Icono.png");
        frameAsignarCuenta.setIconImage((new ImageIcon(url)).getImage());

        Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
        frameAsignarCuenta.setSize(450, 300);
        Dimension cuadro = frameAsignarCuenta.getSize();
        frameAsignarCuenta.setLocation((pantalla.width - cuadro.width) / 2, (pantalla.height - cuadro.height) / 2);
        frameAsignarCuenta.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frameAsignarCuenta.setResizable(false);

        JScrollPane scroll = new JScrollPane();

        final JTextArea textoInformacion = new JTextArea();

        scroll.setViewportView(textoInformacion);
        frameAsignarCuenta.getContentPane().add(scroll, BorderLayout.NORTH);
        // The text area is north and the button is south, both with the same width of 369.
        scroll.setPreferredSize(new Dimension(369, 205));

        textoInformacion.setText(MessageFormat.format(recursos.getString("textoInformativoAsignarCuenta"),
                PantallaBienvenida.usuario.getUser()));
        textoInformacion.setLineWrap(true);
        textoInformacion.setWrapStyleWord(true);
        textoInformacion.setCaretPosition(0);

        final JButton realizarCambio = new JButton();
        realizarCambio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The error dialog is shown only when comprobarMac accepts the current MAC and
                // that MAC is not the "MAC FALLIDA" marker. In every other case the user row is
                // updated.
                if (MetodosGlobales.comprobarMac(MetodosGlobales.getMAC())
                        && !MetodosGlobales.getMAC().equalsIgnoreCase("MAC FALLIDA")) {
                    JOptionPane.showMessageDialog(null, recursos.getString("MensajeOrdenadorAsignado"),
                            recursos.getString("tituloOrdenadorAsignado"), JOptionPane.ERROR_MESSAGE);

                } else {
                    Connection conexion = ConexionDB.conexion();
                    StringBuilder query = new StringBuilder();
                    query.append("UPDATE usuarios set MAC = ?");
                    query.append(", sistemaOperativo = ?");
                    query.append(" WHERE user = ?");
                    PreparedStatement pstmt;
                    try {
                        pstmt = conexion.prepareStatement(query.toString());
                        // String.valueOf turns a null return into the text "null" instead of
                        // throwing in setString.
                        pstmt.setString(1, String.valueOf(MetodosGlobales.getMAC()));
                        pstmt.setString(2, String.valueOf(MetodosGlobales.getNombreYDistribucionSO()));
                        pstmt.setString(3, String.valueOf(PantallaBienvenida.usuario.getUser()));
                        pstmt.executeUpdate();
                        pstmt.close();
                        JOptionPane.showMessageDialog(null,
                                MessageFormat.format(recursos.getString("MensajeCambioOrdenadorRealizado"),
                                        PantallaBienvenida.usuario.getUser()),
                                recursos.getString("tituloCambioOrdenadorRealizado"), JOptionPane.QUESTION_MESSAGE);

                        // doClick fires the item's listeners synchronously on this thread, so the
                        // Controlador's credential action runs before the frame is hidden.
                        if (jMenuItemEliminarCredenciales.isEnabled()) {
                            jMenuItemEliminarCredenciales.doClick();
                        }

                        CerrarFrameAsignarCuenta();

                    } catch (SQLException e) {
                        LOGGER.error("PanelPrincipal.MostrarFrameAsignarCuenta(): Error al cambiar la asignación de cuenta.", e);
                    } finally {
                        // Runs on success and on SQLException, so the connection always goes back
                        // to ConexionDB.
                        ConexionDB.liberaConexion(conexion);
                    }
                }
            }
        });

        frameAsignarCuenta.getContentPane().add(realizarCambio, BorderLayout.SOUTH);
        realizarCambio.setText(recursos.getString("botonRealizarCambio"));
        realizarCambio.setPreferredSize(new Dimension(369, 47));

        // Pressing Enter in this frame triggers realizarCambio.
        frameAsignarCuenta.getRootPane().setDefaultButton(realizarCambio);
        frameAsignarCuenta.setVisible(true);
    }

    private void CerrarFrameAsignarCuenta() {
        frameAsignarCuenta.setVisible(false);
    }

    /**
     * Must run after every listed component exists, because a null field throws
     * NullPointerException. Swing keeps duplicate listeners, so a second call would make each
     * event reach the Controlador twice.
     */
    public void controlador(Controlador ctr) {
        this.control = ctr;
        this.jMenuItemCargarDatos.addActionListener(control);

        this.jMenuItemSalir.addActionListener(control);

        this.jMenuItemConfigurar.addActionListener(control);

        this.jMenuItemAcercaDe.addActionListener(control);

        this.jMenuItemAnadirJuego.addActionListener(control);

        this.jMenuItemBuscarEnTabla.addActionListener(control);

        this.jMenuItemEliminarCredenciales.addActionListener(control);

        this.jcheckBoxModoSinConexion.addActionListener(control);

        this.jMenuItemPersonalizarNotificaciones.addActionListener(control);

        this.jcheckBoxEstiloMetal.addActionListener(control);
        this.jcheckBoxEstiloInfoNode.addActionListener(control);
        this.jcheckBoxEstiloNapkin.addActionListener(control);
        this.jcheckBoxEstiloNimROD.addActionListener(control);
        this.jcheckBoxEstiloSistemaOperativo.addActionListener(control);
        this.jcheckBoxEstiloSeaGlass.addActionListener(control);
        this.jcheckBoxEstiloSkin.addActionListener(control);
        this.jcheckBoxEstiloTinylaft.addActionListener(control);

        this.jMenuItemRegistrarse.addActionListener(control);
        this.jMenuItemIniciarSesion.addActionListener(control);
        this.jMenuItemComprobarActualizaciones.addActionListener(control);
        this.jMenuItemReportarError.addActionListener(control);
        this.jMenuItemModificarMisJuegos.addActionListener(control);
        this.jMenuItemBorrarMisJuegos.addActionListener(control);
        this.jMenuItemInfoCuenta.addActionListener(control);
        this.jMenuItemAsignarCuenta.addActionListener(control);
        this.jMenuItemManualDeAplicacion.addActionListener(control);
        this.jMenuItemHistorialCambios.addActionListener(control);

        this.btcerrarBusqueda.addActionListener(control);
        this.botonActualizar.addActionListener(control);

        this.btIniSesion.addActionListener(control);
        this.btCerrarLogin.addActionListener(control);

        this.jchLeyenda.addActionListener(control);
        this.jchconservarUltimoTab.addActionListener(control);

        this.jMenuItemRestablecerConfiguracion.addActionListener(control);

        this.chkAceptaCondiciones.addActionListener(control);

        this.jbregistrarse.addActionListener(control);

        this.jbregistroCancel.addActionListener(control);

        this.validarUsuario.addActionListener(control);

        this.chkEspanol.addActionListener(control);
        this.chkIngles.addActionListener(control);
        this.chkFrances.addActionListener(control);
        this.chkAleman.addActionListener(control);

        this.jbGuardarConfiguracion.addActionListener(control);

        this.jbCancelarConfiguracion.addActionListener(control);

    }

    // Lanza el hilo de carga que corresponde a la pestaña seleccionada
    public void cargarTabla() {
        // The enabled state of jMenuItemCargarDatos picks the wording: enabled means a first load,
        // disabled means a refresh.
        if (jMenuItemCargarDatos.isEnabled()) {
            PantallaCargando.setMensaje(recursos.getString("MensajeCargandoDatos"));
        } else {
            PantallaCargando.setMensaje(recursos.getString("MensajeActualizandoDatos"));
        }
        // The loading screen is shown before the index checks. An unmatched index, such as -1 when
        // nothing is selected, starts no thread.
        PantallaCargando.mostrarCargando();
        // Index map: 0 HDLoader, 1 USBExtreme, 2 ESR, 3 OPL (sub-tab 0 Hdd, 1 Usb, 2 Red), 4
        // PCSX2. Reordering the tabs changes which loader runs.
        if (jTabbedPaneListados.getSelectedIndex() == 0) {
            HiloCargarTablaHDLoader hilo = new HiloCargarTablaHDLoader(this);
            // Each loader gets this window and runs at maximum priority, off the event dispatch
            // thread.
            hilo.setPriority(Thread.MAX_PRIORITY);
            hilo.start();
        } else if (jTabbedPaneListados.getSelectedIndex() == 1) {
            HiloCargarTablaUSBExtreme hilo = new HiloCargarTablaUSBExtreme(this);
            hilo.setPriority(Thread.MAX_PRIORITY);
            hilo.start();
        } else if (jTabbedPaneListados.getSelectedIndex() == 2) {
            HiloCargarTablaESR hilo = new HiloCargarTablaESR(this);
            hilo.setPriority(Thread.MAX_PRIORITY);
            hilo.start();
        } else if (jTabbedPaneListados.getSelectedIndex() == 3) {
            if (jTabbedPaneListadosOPL.getSelectedIndex() == 0) {
                HiloCargarTablaOPLHdd hilo = new HiloCargarTablaOPLHdd(this);
                hilo.setPriority(Thread.MAX_PRIORITY);
                hilo.start();
            } else if (jTabbedPaneListadosOPL.getSelectedIndex() == 1) {
                HiloCargarTablaOPLUsb hilo = new HiloCargarTablaOPLUsb(this);
                hilo.setPriority(Thread.MAX_PRIORITY);
                hilo.start();
            } else if (jTabbedPaneListadosOPL.getSelectedIndex() == 2) {
                HiloCargarTablaOPLRed hilo = new HiloCargarTablaOPLRed(this);
                hilo.setPriority(Thread.MAX_PRIORITY);
                hilo.start();
            }
        } else if (jTabbedPaneListados.getSelectedIndex() == 4) {
            HiloCargarTablaPCSX2 hilo = new HiloCargarTablaPCSX2(this);
            hilo.setPriority(Thread.MAX_PRIORITY);
            hilo.start();
        }
    }

    /**
     * The listener reads the tab order by index: 0 HDLoader, 1 USBExtreme, 2 ESR, 3 HddOSD, 4
     * PCSX2. Adding or reordering tabs breaks every index check in mouseClicked.
     */
    public static JTabbedPane jTabbedPaneListados;
    /**
     * The name of the selected sub-tab's component chooses the current OPL table.
     */
    public static JTabbedPane jTabbedPaneListadosOPL;

    /**
     * The notes window is created lazily on the first click on PCSX2 notes and kept for later
     * clicks.
     */
    public JFrame frameNotasyConfiguracion;
    JEditorPane editorNotasyConfiguracion;

    /**
     * Clase que detecta que evento se ha producido en las tablas del panel
     */
    public class PanelMouseListener extends MouseAdapter implements MouseMotionListener {

        /**
         * Método que se encarga de capturar los eventos de clicar en la tabla.
         * Obtiene el objeto que ha sido utilizado, la ubicacion exacta del
         * cursor, la columna y fila en la que se encuentra el cursor y
         * realizara una accion determinada dependiendo de en que parte se
         * encuentre.
         * 
         * @param e
         *            { Evento producido en el panel }
         */
        public void mouseClicked(MouseEvent e) {
            // comprobaremos si el usuario ha hecho doble click en las tablas
            // HDLoader, HddOSD o PCSX2
            int x, y, fila;

            // Only a double click on tab 0, 3 or 4 opens the edit panel. Any other click,
            // including a double click on tabs 1 or 2, goes to the link handling below.
            if (e.getClickCount() == 2
                    && (jTabbedPaneListados.getSelectedIndex() == 0
                            || jTabbedPaneListados.getSelectedIndex() == 3 || jTabbedPaneListados
                            .getSelectedIndex() == 4)) {
                // el usuario decide modificar el juego o bien el estado de este
                // comprobaremos primero si el usuario no al iniciar sesion
                // encontro informacion alguna
                if (PantallaBienvenida.usuario.getUser().equals("USUARIO NO ENCONTRADO")
                        || PantallaBienvenida.usuario.isBaneado() || !ConexionDB.getEstadoBD()) {
                    return;
                }
                // solo si el estado del juego es
                // unknow, notOK,InGame,Menu or Intro
                // Se lanzara un mensaje que indique sobre que juego se va a modificar
                // A cell that is not a named label (a plain text column, or "????" for no region)
                // holds no state, so the double click is ignored.
                Object celdaClicada = ((JTable) e.getSource()).getValueAt(
                        ((JTable) e.getSource()).rowAtPoint(e.getPoint()),
                        ((JTable) e.getSource()).columnAtPoint(e.getPoint()));
                if (!(celdaClicada instanceof JLabel) || ((JLabel) celdaClicada).getName() == null) {
                    return;
                }
                String hdloaderOestadoClicado = ((JLabel) celdaClicada).getName();
                // The comparison ignores case. Double clicks on any cell whose name is not one of
                // these five states do nothing.
                if (hdloaderOestadoClicado.compareToIgnoreCase("Sin Informacion") != 0
                        && hdloaderOestadoClicado.compareToIgnoreCase("NO VA") != 0
                        && hdloaderOestadoClicado.compareToIgnoreCase("DentroDelJuego") != 0
                        && hdloaderOestadoClicado.compareToIgnoreCase("Menus") != 0
                        && hdloaderOestadoClicado.compareToIgnoreCase("Intro") != 0) {
                    return;
                }
                String nombreJuegoAModificar = (String) ((JTable) e.getSource())
                        .getValueAt(
                                ((JTable) e.getSource()).rowAtPoint(e.getPoint()), 0);
                // The row is loaded only on YES. Choosing NO or closing the dialog changes
                // nothing.
                if (JOptionPane.showConfirmDialog(null, String.format(
                        recursos.getString("mensajeModJuegoClicado"), nombreJuegoAModificar),
                        recursos.getString("tituloModJuegoClicado"), JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                    // se recolectan los datos de la fila clicada
                    String nombreJuego = (String) ((JTable) e.getSource()).getValueAt(
                            ((JTable) e.getSource()).rowAtPoint(e.getPoint()), 0);
                    String SoporteoDiscoIDJuego = (String) ((JTable) e.getSource()).getValueAt(
                            ((JTable) e.getSource()).rowAtPoint(e.getPoint()), 2);

                    String ModooVersionOPLJuego = (String) ((JTable) e.getSource())
                            .getValueAt(
                                    ((JTable) e.getSource()).rowAtPoint(e.getPoint()), 4);

                    // parcheo HDL
                    String ParcheoModoJuego = "";
                    // Column 5 may hold either a JLabel with HTML text or a plain String.
                    if (((JTable) e.getSource()).getValueAt(
                            ((JTable) e.getSource()).rowAtPoint(e.getPoint()), 5) instanceof JLabel) {
                        ParcheoModoJuego = ((JLabel) ((JTable) e.getSource()).getValueAt(
                                ((JTable) e.getSource()).rowAtPoint(e.getPoint()), 5))
                                .getText();
                        // Column 5 text is expected to be wrapped as <html>...</html>. Cutting 6
                        // characters from the start and 7 from the end removes both tags. For
                        // example, "<html>a<br>b</html>" has length 19, so substring(6, 12) leaves
                        // "a<br>b". The <br> tags then become newlines for the patch field.
                        ParcheoModoJuego = ParcheoModoJuego.substring(6,
                                ParcheoModoJuego.length() - 7);
                        ParcheoModoJuego = ParcheoModoJuego.replace("<br>", "\n");
                    } else {
                        ParcheoModoJuego = (String) ((JTable) e.getSource()).getValueAt(
                                ((JTable) e.getSource()).rowAtPoint(e.getPoint()), 5);
                    }

                    String obsJuego = (String) ((JTable) e.getSource()).getValueAt(
                            ((JTable) e.getSource()).rowAtPoint(e.getPoint()), 6);
                    String caratulaJuego = "";

                    // The PCSX2 table has no column 7, so its cover stays empty here and is taken
                    // from column 6 instead.
                    if (jTabbedPaneListados.getSelectedIndex() != 4) {
                        caratulaJuego = (String) ((JTable) e.getSource())
                                .getValueAt(((JTable) e.getSource()).rowAtPoint(e.getPoint()),
                                        7);
                    }

                    // region
                    ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
                    ImageIcon iconEUR = new ImageIcon(classLoader.getResource(
                            "imagenes/euroce1.jpg"));
                    ImageIcon iconUSA = new ImageIcon(classLoader.getResource(
                            "imagenes/ntscns8.jpg"));
                    ImageIcon iconJAP = new ImageIcon(classLoader.getResource(
                            "imagenes/japoce8.jpg"));

                    String regionJuego = "";
                    String nombreRegion = "";
                    if (((JTable) e.getSource()).getValueAt(
                            ((JTable) e.getSource()).rowAtPoint(e.getPoint()),
                            1) instanceof JLabel) {
                        ImageIcon iconoRegionJuego = (ImageIcon) ((JLabel) ((JTable) e
                                .getSource()).getValueAt(((JTable) e.getSource()).rowAtPoint(e
                                .getPoint()), 1)).getIcon();

                        // A region is recognised only when the cell icon's Image equals one loaded
                        // here. The table icons must come from these same resource files. When no
                        // image matches, regionJuego and nombreRegion both stay empty.
                        if (iconEUR.getImage().equals(iconoRegionJuego.getImage())) {
                            regionJuego = "euroce1.jpg";
                            nombreRegion = MetodosGlobales.getIDRegion(regionJuego);
                        } else if (iconUSA.getImage().equals(iconoRegionJuego.getImage())) {
                            regionJuego = "ntscns8.jpg";
                            nombreRegion = MetodosGlobales.getIDRegion(regionJuego);
                        } else if (iconJAP.getImage().equals(iconoRegionJuego.getImage())) {
                            regionJuego = "japoce8.jpg";
                            nombreRegion = MetodosGlobales.getIDRegion(regionJuego);
                        }
                    } else {
                        // A region cell that is not a JLabel passes a null file name to
                        // getIDRegion.
                        regionJuego = null;
                        nombreRegion = MetodosGlobales.getIDRegion(regionJuego);
                    }

                    if (jTabbedPaneListados.getSelectedIndex() == 0) {
                        // HDLoader
                        PanelAnadirJuegoHDLoader panelAddHDL = new PanelAnadirJuegoHDLoader();
                        panelAddHDL.JtextNombre.setText(nombreJuego);
                        // Name, region and support identify the game, so they are shown but
                        // locked. Only the remaining fields can be edited.
                        panelAddHDL.JtextNombre.setEnabled(false);
                        Enumeration<AbstractButton> enu = panelAddHDL.grupoRegion
                                .getElements();
                        while (enu.hasMoreElements()) {
                            AbstractButton bt = enu.nextElement();
                            if (bt.getName() == nombreRegion) {
                                bt.setSelected(true);
                            }
                            // Every region button is disabled, whether or not it was selected.
                            bt.setEnabled(false);
                        }
                        panelAddHDL.comboSoporte.setSelectedItem(SoporteoDiscoIDJuego);
                        panelAddHDL.comboSoporte.setEnabled(false);

                        // A null mode falls back to the first option in the combo.
                        if (ModooVersionOPLJuego == null) {
                            panelAddHDL.comboModo.setSelectedIndex(0);
                        } else {
                            panelAddHDL.comboModo.setSelectedItem(ModooVersionOPLJuego);
                        }
                        panelAddHDL.JtextParche.setText(ParcheoModoJuego);
                        panelAddHDL.JtextAreaObser.setText(obsJuego);
                        panelAddHDL.JtextCaratula.setText(caratulaJuego);

                        panelAddHDL.setVisible(true);
                        return;

                    } else if (jTabbedPaneListados.getSelectedIndex() == 3) {
                        // HDDOSD
                        MetodosGlobales.setTablaOPLActual(MetodosGlobales
                                .getNombreTablaOPL(jTabbedPaneListadosOPL.getSelectedComponent()
                                        .getName()));

                        // The OPL sub-tab currently in view is recorded as the current table
                        // before this panel is created.
                        PanelAnadirJuegoOPL panelAddOPL = new PanelAnadirJuegoOPL();
                        panelAddOPL.JtextNombre.setText(nombreJuego);
                        panelAddOPL.JtextNombre.setEnabled(false);
                        Enumeration<AbstractButton> enu = panelAddOPL.grupoRegion
                                .getElements();
                        while (enu.hasMoreElements()) {
                            AbstractButton bt = enu.nextElement();
                            if (bt.getName() == nombreRegion) {
                                bt.setSelected(true);
                            }
                            bt.setEnabled(false);
                        }
                        panelAddOPL.JtextDiscoID.setText(SoporteoDiscoIDJuego);
                        panelAddOPL.JtextDiscoID.setEnabled(false);
                        if (ParcheoModoJuego == null) {
                            panelAddOPL.comboModo.setSelectedIndex(0);
                        } else {
                            panelAddOPL.comboModo.setSelectedItem(ParcheoModoJuego);
                        }
                        panelAddOPL.JtextAreaObser.setText(obsJuego);
                        panelAddOPL.JtextCaratula.setText(caratulaJuego);
                        // Filling from an image is disabled while an existing game is being
                        // edited.
                        panelAddOPL.jbRellenarDesdeImagen.setEnabled(false);
                        panelAddOPL.setVisible(true);

                        return;

                    } else if (jTabbedPaneListados.getSelectedIndex() == 4) {
                        // PCSX2

                        PanelAnadirJuegoPCSX2 panelAddPCSX2 = new PanelAnadirJuegoPCSX2();
                        panelAddPCSX2.jTextNombre.setText(nombreJuego);
                        panelAddPCSX2.jTextNombre.setEnabled(false);
                        Enumeration<AbstractButton> enu = panelAddPCSX2.grupoRegion
                                .getElements();
                        while (enu.hasMoreElements()) {
                            AbstractButton bt = enu.nextElement();
                            if (bt.getName() == nombreRegion) {
                                bt.setSelected(true);
                            }
                            bt.setEnabled(false);
                        }
                        panelAddPCSX2.jTextDiscoID.setText(SoporteoDiscoIDJuego);
                        panelAddPCSX2.jTextDiscoID.setEnabled(false);

                        // In the PCSX2 table, column 5 holds notes and column 6 holds cover art.
                        // So the values read above as patch and observations fill the notes and
                        // cover fields.
                        panelAddPCSX2.jTextAreaNotas.setText(ParcheoModoJuego);
                        panelAddPCSX2.jTextCaratula.setText(obsJuego);

                        panelAddPCSX2.jbRellenarDesdeImagen.setEnabled(false);
                        panelAddPCSX2.setVisible(true);

                        return;
                    }
                }
            } else {
                // click simple o en otra tabla. Se podra seleccionar en las
                // celdas con enlace el texto para abrir su URL.
                String uri = "";

                // leemos la posicion en la que se encuentra el elemento
                x = e.getPoint().x;
                y = e.getPoint().y;
                // The row comes from a fixed row height of 35 pixels, not from rowAtPoint. For
                // example, y = 80 gives row 2. If the tables' row height changes, clicks will map
                // to the wrong row.
                fila = y / 35;

                if (jTabbedPaneListados.getSelectedIndex() == 0) {
                    // HDLoader: se usan las columnas 5 (parche) y 7 (caratula)
                    Rectangle medidasColumnaParche = tableHDLoader.getCellRect(fila, 5, false), medidasColumnaCaratula = tableHDLoader
                            .getCellRect(fila, 7, false);
                    int inicioColParche, finColparche, inicioColCaratula, finColcaratula;

                    // obtenemos la posicion de las columnas de Parche y
                    // Caratula
                    inicioColParche = medidasColumnaParche.x;
                    finColparche = medidasColumnaParche.x + medidasColumnaParche.width;

                    inicioColCaratula = medidasColumnaCaratula.x;
                    finColcaratula = medidasColumnaCaratula.x + medidasColumnaCaratula.width;

                    // comprobaremos donde se ha realizado el click
                    if (x >= inicioColParche && x <= finColparche) {
                        // ha hecho click en parche
                        uri = (String) ((JTable) e.getSource()).getValueAt(fila, 5);
                    } else if (x >= inicioColCaratula && x <= finColcaratula) {
                        // ha hecho click en caratula
                        uri = (String) ((JTable) e.getSource()).getValueAt(fila, 7);
                    }
                } else if (jTabbedPaneListados.getSelectedIndex() == 1) {
                    // USBExtreme: se usan las columnas 4 (observaciones) y 5
                    // (caratula)
                    Rectangle medidasColumnaObservaciones = tableUSBExtreme.getCellRect(fila, 4,
                            false), medidasColumnaCaratula = tableUSBExtreme.getCellRect(fila, 5,
                            false);
                    int iniciColObservaciones, finColObservaciones, inicioColCaratula, finColCaratula;

                    // obtenemos la posicion de las columnas de Observaciones y
                    // Caratula
                    iniciColObservaciones = medidasColumnaObservaciones.x;
                    finColObservaciones = medidasColumnaObservaciones.x
                            + medidasColumnaObservaciones.width;

                    inicioColCaratula = medidasColumnaCaratula.x;
                    finColCaratula = medidasColumnaCaratula.x + medidasColumnaCaratula.width;

                    // comprobaremos donde se ha realizado el click
                    if (x >= iniciColObservaciones && x <= finColObservaciones) {
                        // ha hecho click en observaciones
                        uri = (String) ((JTable) e.getSource()).getValueAt(fila, 4);
                    } else if (x >= inicioColCaratula && x <= finColCaratula) {
                        // ha hecho click en caratula
                        uri = (String) ((JTable) e.getSource()).getValueAt(fila, 5);
                    }
                } else if (jTabbedPaneListados.getSelectedIndex() == 2) {
                    // ESR: se usa la columna 6 (caratula)
                    Rectangle medidasColumnaCaratula = tableESR.getCellRect(fila, 6, false);
                    int inicioColCaratula, finColCaratula;

                    // obtenemos la posicion de la columnas Caratula
                    inicioColCaratula = medidasColumnaCaratula.x;
                    finColCaratula = medidasColumnaCaratula.x + medidasColumnaCaratula.width;

                    // comprobaremos donde se ha realizado el click
                    if (x >= inicioColCaratula && x <= finColCaratula) {
                        // ha hecho click en caratula
                        uri = (String) ((JTable) e.getSource()).getValueAt(fila, 6);
                    }
                } else if (jTabbedPaneListados.getSelectedIndex() == 3) {
                    // HddOSD: se usan las columnas 6 (observaciones) y 7
                    // (caratula)
                    Rectangle medidasColumnaObservaciones = tableOPLHdd.getCellRect(fila, 6,
                            false), medidasColumnaCaratula = tableOPLHdd.getCellRect(fila, 7, false);
                    int iniciColObservaciones, finColObservaciones, inicioColCaratula, finColCaratula;

                    // obtenemos la posicion de las columnas de Observaciones y
                    // Caratula
                    iniciColObservaciones = medidasColumnaObservaciones.x;
                    finColObservaciones = medidasColumnaObservaciones.x
                            + medidasColumnaObservaciones.width;

                    inicioColCaratula = medidasColumnaCaratula.x;
                    finColCaratula = medidasColumnaCaratula.x + medidasColumnaCaratula.width;

                    // comprobaremos donde se ha realizado el click
                    if (x >= iniciColObservaciones && x <= finColObservaciones) {
                        // ha hecho click en observaciones
                        uri = (String) ((JTable) e.getSource()).getValueAt(fila, 6);
                    } else if (x >= inicioColCaratula && x <= finColCaratula) {
                        // ha hecho click en caratula
                        uri = (String) ((JTable) e.getSource()).getValueAt(fila, 7);
                    }
                } else if (jTabbedPaneListados.getSelectedIndex() == 4) {
                    // PCSX2: la columna 5 (notas) se muestra en una ventana y
                    // la 6 (caratula) puede contener una URL
                    Rectangle medidasColumnaNotas = tablePCSX2.getCellRect(e.getPoint().y / 35, 5,
                            false), medidasColumnaCaratula = tablePCSX2.getCellRect(
                            e.getPoint().y / 35, 6, false);
                    int iniciColObservaciones, finColObservaciones, inicioColCaratula, finColCaratula;

                    // obtenemos la posicion de las columnas de Notas y
                    // Caratula
                    iniciColObservaciones = medidasColumnaNotas.x;
                    finColObservaciones = medidasColumnaNotas.x + medidasColumnaNotas.width;

                    inicioColCaratula = medidasColumnaCaratula.x;
                    finColCaratula = medidasColumnaCaratula.x + medidasColumnaCaratula.width;

                    // comprobamos donde se ha realizado el click
                    if (x >= iniciColObservaciones && x <= finColObservaciones) {
                        // Clicking the notes column opens the notes window instead of a link. A
                        // null uri skips the browser step below.
                        uri = null;

                        String texto = "";

                        if (((JTable) e.getSource()).getValueAt(fila, 5) instanceof JLabel) {
                            texto = ((JLabel) ((JTable) e.getSource()).getValueAt(fila, 5))
                                    .getText();
                        } else {
                            texto = (String) ((JTable) e.getSource()).getValueAt(fila, 5);
                        }
                        // Empty notes open no window.
                        if (!texto.isEmpty()) {
                            // The notes window is created once and then reused. Closing it
                            // disposes the window but keeps this reference, so later clicks refill
                            // the same frame and show it again.
                            if (frameNotasyConfiguracion != null) {
                                // se cambia el texto
                                editorNotasyConfiguracion.setText(texto);
                                // Resetting the caret shows the new notes from the top instead of
                                // keeping the old scroll position.
                                editorNotasyConfiguracion.setCaretPosition(0);
                            } else {
                                // hay que crearlo
                                JScrollPane scroll = new JScrollPane();
                                frameNotasyConfiguracion = new JFrame(
                                        recursos.getString("etiquetaTablaConfiguracionPCSX2"));
                                frameNotasyConfiguracion.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                                frameNotasyConfiguracion.setResizable(true);
                                frameNotasyConfiguracion.setAlwaysOnTop(true);

                                ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
                                URL url = classLoader.getResource("imagenes/Icono.png");

                                frameNotasyConfiguracion.setIconImage(new ImageIcon(url).getImage());

                                frameNotasyConfiguracion.setSize(500, 300);
                                Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize(), cuadro = frameNotasyConfiguracion
                                        .getSize();
                                // The window opens in the top right corner. On a screen 1920
                                // pixels wide it sits at x = 1920 - 500 = 1420, y = 0.
                                frameNotasyConfiguracion.setLocation(pantalla.width - cuadro.width,
                                        0);
                                editorNotasyConfiguracion = new JEditorPane();
                                editorNotasyConfiguracion.setEditable(false);
                                // HTML content type so that markup in the notes is rendered.
                                editorNotasyConfiguracion.setContentType("text/html");

                                editorNotasyConfiguracion.setText(texto);
                                editorNotasyConfiguracion.setCaretPosition(0);
                                scroll.setViewportView(editorNotasyConfiguracion);
                                frameNotasyConfiguracion.add(scroll);
                            }

                            if (!frameNotasyConfiguracion.isVisible()) {
                                frameNotasyConfiguracion.setVisible(true);
                            }
                        }
                    } else if (x >= inicioColCaratula && x <= finColCaratula) {
                        // ha hecho click en caratula
                        uri = (String) ((JTable) e.getSource()).getValueAt(fila, 6);
                    }
                }

                // An empty or null uri means the click was not on a link column.
                if (uri != null && uri.compareTo("") != 0) {
                    try {
                        // Only text containing "http" is opened. Any other non-empty text is
                        // ignored without a message.
                        if (uri.contains("http")) {
                            // se toma la URL desde "http" hasta el primer espacio
                            uri = uri.substring(uri.indexOf("http"));
                            String aux = uri;
                            uri = "";
                            // Characters are copied until the first space. If there is no space,
                            // the whole remainder is used.
                            for (int i = 0; i < aux.length(); i++) {
                                if (aux.charAt(i) == ' ') {
                                    break;
                                }
                                uri += aux.charAt(i);
                            }
                            // A malformed link or a missing browser is only logged. The user sees
                            // no dialog.
                            Desktop.getDesktop().browse(new URI(uri));
                        }
                    } catch (IOException e1) {
                        LOGGER.error(
                                "PanelPrincipal.PanelMouseListener(): No se puede abrir el navegador predeterminado.",
                                e1);
                    } catch (URISyntaxException e1) {
                        LOGGER.error(
                                "PanelPrincipal.PanelMouseListener(): La URL de las observaciones/caratula est\u00e1 mal formada.",
                                e1);
                    }
                }
            }
        }

    }

    /**
     * Clase interna que implementa {@link TableCellRenderer} para mostrar un
     * componente en una celda.
     */
    public class JComponentCellRenderer implements TableCellRenderer {
        /**
         * Devuelve el componente que se dibuja en la celda.
         * 
         * @param table
         *            { Tabla en donde se encuentra la celda }
         * @param value
         *            { Valor previamente insertado en esa celda }
         * @param isSelected
         *            { Parametro booleano que indica si la celda esta
         *            selecionada o no }
         * @param hasFocus
         *            { Parametro booleano que indica si la celda tiene el
         *            foco }
         * @param row
         *            { Fila de la tabla donde se encuentra la celda }
         * @param column
         *            { Columna de la tabla donde se encuentra la celda }
         * @return Devuelve el elemento obtenido de la tabla de tipo de datos
         *         {@link JComponent}
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            // The stored component is returned as it is, so every cell value in these tables must
            // be a JComponent. Selection and focus are ignored, so selected cells look the same as
            // the others.
            return (JComponent) value;
        }
    }

    public void Actualizar() {
        cargarTabla();
    }

	/**
	 * True while the window is shown, so the next tray click hides it. It is kept opposite to the
	 * state of the tray's "hide" checkbox.
	 */
	private static boolean swOcultarPrograma;

	/**
	 * When the tray is unsupported or the icon cannot be added, the method returns before any
	 * listener is attached, so the tray offers no actions.
	 */
	private void crearBandejaDelSistema() {

		// This is set before the support check, so the flag says "shown" even when no tray exists.
		swOcultarPrograma = true;

		// Check the SystemTray support
		if (!SystemTray.isSupported()) {
			LOGGER.info("SystemTray no es soportado.");
			return;
		}
		final PopupMenu popup = new PopupMenu();
		// createImage returns null for a missing resource, and TrayIcon rejects a null image, so
		// the icon file must be on the classpath.
		trayIcon = new TrayIcon(createImage("/imagenes/Icono.png", "tray icon"));
		tray = SystemTray.getSystemTray();

		// Create a popup menu components
		aboutItem = new MenuItem(recursos.getString("titulojMenuItem6"));
		final CheckboxMenuItem cb2 = new CheckboxMenuItem(
				recursos.getString("tituloMenuItemOcultar"));
		MenuItem exitItem = new MenuItem(recursos.getString("titulojMenuItem2"));

		// Add components to popup menu
		popup.add(aboutItem);
		popup.addSeparator();
		popup.add(cb2);
		popup.addSeparator();
		popup.add(exitItem);

		trayIcon.setPopupMenu(popup);
		trayIcon.setImageAutoSize(true);
		trayIcon.setToolTip(recursos.getString("trayToolTipTex")
				+ MetodosGlobales.getNombreYDistribucionSO());

		try {
			tray.add(trayIcon);
		} catch (AWTException e) {
			/**
			 * The application cannot add an icon to the tray.
			 */
			LOGGER.error("PanelPrincipal.crearBandejaDelSistema(): No se puede añadir un icono de aplicación en la bandeja del sistema.",
					e);
			return;
		}

		trayIcon.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (swOcultarPrograma) {
					// Setting the state in code fires no ItemEvent, so the flag has to be updated
					// here as well as in the checkbox listener.
					cb2.setState(true);
					setVisible(false);
					swOcultarPrograma = false;
				} else {
					cb2.setState(false);
					setVisible(true);
					swOcultarPrograma = true;
				}

			}

		});

		aboutItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// doClick runs the about action at once. Disabling the item meanwhile stops a
				// second about action from starting while the first is still open.
				aboutItem.setEnabled(false);
				jMenuItemAcercaDe.doClick();
				aboutItem.setEnabled(true);
			}
		});

		cb2.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				int cb2Id = e.getStateChange();
				if (cb2Id == ItemEvent.SELECTED) {
					swOcultarPrograma = false;
					setVisible(false);
				} else {
					swOcultarPrograma = true;
					setVisible(true);
				}
			}
		});

		exitItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// The exit flow is the same as EscuchaVentana.windowClosing, so a change to one
				// usually belongs in the other too.
				String archivo = rutaDelPrograma + "config/config.properties";

				AbreFichero file = null;

				/*
				 * DEFINIMOS ENTRADA
				 */
				try {
					file = new AbreFichero(new FileInputStream(archivo));
				} catch (FileNotFoundException e1) {
					LOGGER.error("PanelPrincipal.crearBandejaDelSistema(): No existe el fichero config.properties.",
							e1);
					// Without the file there is no choice to ask about or save: it just exits.
					System.exit(0);
				}

				// The property has three states. Absent or "SI" means ask before exiting, and "NO"
				// means exit without asking. Any other value does nothing.
				if (file.getElemProp("MostrarConfirmacionCerrarJLOJCH") == null) {
					JCheckBox checkbox = new JCheckBox(
							recursos.getString("casillaverifCerrarJLOJCH"));
					String message = recursos
							.getString("MensajeCerrarJLOJCH");
					Object[] params = { message, checkbox };

					final int op = JOptionPane.showConfirmDialog(new JFrame(),
							params,
							recursos.getString("tituloMensajeCerrarJLOJCH"),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.ERROR_MESSAGE);
					// The "don't show again" choice is stored whatever the answer, even when the
					// user declines to exit.
					boolean nomostrar = checkbox.isSelected();

					if (nomostrar) {
						file.setElemProp("MostrarConfirmacionCerrarJLOJCH",
								"NO");
					} else {
						file.setElemProp("MostrarConfirmacionCerrarJLOJCH",
								"SI");
					}

					if (op == JOptionPane.YES_OPTION) {
						// An offline mode other than empty or "Ninguno" hands the frame to
						// guardarBaseDeDatos instead of exiting here.
						if ((file.getElemProp("ConfigModoSinConexion")
								.compareTo("") != 0)
								&& (file.getElemProp("ConfigModoSinConexion")
										.compareTo("Ninguno") != 0)) {
							AdministrarBDSinConexion
									.guardarBaseDeDatos(PanelPrincipal.this);
						} else {
							System.exit(0);
						}
					}
				} else {
					if (file.getElemProp("MostrarConfirmacionCerrarJLOJCH")
							.compareTo("NO") == 0) {
						if ((file.getElemProp("ConfigModoSinConexion")
								.compareTo("") != 0)
								&& (file.getElemProp("ConfigModoSinConexion")
										.compareTo("Ninguno") != 0)) {
							AdministrarBDSinConexion
									.guardarBaseDeDatos(PanelPrincipal.this);
						} else {
							System.exit(0);
						}
					}
					if (file.getElemProp("MostrarConfirmacionCerrarJLOJCH")
							.compareTo("SI") == 0) {
						JCheckBox checkbox = new JCheckBox(
								recursos.getString("casillaverifCerrarJLOJCH"));
						String message = recursos
								.getString("MensajeCerrarJLOJCH");
						Object[] params = { message, checkbox };

						final int op = JOptionPane.showConfirmDialog(
								new JFrame(),
								params,
								recursos.getString("tituloMensajeCerrarJLOJCH"),
								JOptionPane.YES_NO_OPTION,
								JOptionPane.ERROR_MESSAGE);

						boolean nomostrar = checkbox.isSelected();

						if (nomostrar) {
							file.setElemProp("MostrarConfirmacionCerrarJLOJCH",
									"NO");
						} else {
							file.setElemProp("MostrarConfirmacionCerrarJLOJCH",
									"SI");
						}

						if (op == JOptionPane.YES_OPTION) {
							if ((file.getElemProp("ConfigModoSinConexion")
									.compareTo("") != 0)
									&& (file.getElemProp(
											"ConfigModoSinConexion")
											.compareTo("Ninguno") != 0)) {
								AdministrarBDSinConexion
										.guardarBaseDeDatos(PanelPrincipal.this);
							} else {
								System.exit(0);
							}
						}
					}
				}
			}
		});
	}

	/** Returns an Image, or null if the path was invalid. */
	protected static Image createImage(String path, String description) {
		URL imageURL = PanelPrincipal.class.getResource(path);

		if (imageURL == null) {
			LOGGER.error("Recurso no encontrado: " + path);
			return null;
		} else {
			return (new ImageIcon(imageURL, description)).getImage();
		}
	}

	public void setValorUserRegistro(boolean bol) {
		userRegistro.setEnabled(bol);
	}

	public void setValorPassRegistro(boolean bol) {
		passRegistro.setEnabled(bol);
	}

	public void setValorValidaUsuario(boolean bol) {
		validarUsuario.setEnabled(bol);
	}

	public void setValorCampoEmail(boolean bol) {
		campoEmail.setEnabled(bol);
	}

	/*
	 * Ajusto el menú en funcion del estado del usuario (baneado o no) activado
	 * o no.
	 */
	public void comprobarEstadoUsuario() {
		// This case-insensitive sentinel user name means nobody is logged in.
		if (PantallaBienvenida.usuario.getUser().compareToIgnoreCase(
				"USUARIO NO ENCONTRADO") != 0) {
			// El usuario ha iniciado sesión. Sino está baneado activamos todo el
			// menú.
			if (PantallaBienvenida.usuario.isBaneado() == false) {

				// The comparison is case-sensitive, so only exactly "SI" shows the admin button.
				if (PantallaBienvenida.usuario.getAdmin().compareTo("SI") == 0) {
					botonAdministrar.setVisible(true);
				} else {
					botonAdministrar.setVisible(false);
				}
				
				MetodosGlobales.activarJMenuItems(PanelPrincipal.this);
				
				
				

			} else { // El usuario ha iniciado sesión. Pero está baneado por lo
						// que desactivamos el menú excepto ayuda>Acerca De...
				MetodosGlobales.desactivarJMenuItems(PanelPrincipal.this, true);

				Object[] mensajes = {
						MetodosGlobales.getlabelPerfil(
								recursos.getString("MensajeBaneado"),
								"ElOtroLado.net"),
						recursos.getString("MensajeBaneado1") };

				JOptionPane.showMessageDialog(null, mensajes,
						recursos.getString("tituloMensajebaneado"),
						JOptionPane.WARNING_MESSAGE);
			}

		} else { // Si no ha iniciado sesión el usuario, desactivamos todo el
					// menú excepto Ayuda>Acerca De...
			MetodosGlobales.desactivarJMenuItems(PanelPrincipal.this, false);
			
		}
	}

	class EscuchaVentana implements WindowListener {
		public void windowIconified(WindowEvent evt) {

		}

		public void windowDeiconified(WindowEvent evt) {

		}

		public void windowOpened(WindowEvent evt) {

		}

		public void windowClosed(WindowEvent evt) {

		}

		public void windowActivated(WindowEvent evt) {

			// The tabs are left disabled while either edit panel is open, so that activating the
			// window does not re-enable them underneath it.
			if (!PanelModificarMisJuegos.estaMostrandose()
					&& (!PanelBorrarMisJuegos.estaMostrandose())) {
				jTabbedPaneListados.setEnabled(true);
				jTabbedPaneListadosOPL.setEnabled(true);
			}

			if (MetodosGlobales.getCargarTabla()) {
				// The flag is cleared before the reload, so one request causes one reload even if
				// activation fires again.
				MetodosGlobales.setCargarTabla(false);
				cargarTabla();
			}

		}

		public void windowDeactivated(WindowEvent evt) {
		}

		public void windowClosing(WindowEvent evt) {

			// This stays NO_OPTION on the "NO" path, where no dialog is shown.
			int op = JOptionPane.NO_OPTION;

			String archivo = rutaDelPrograma + "config/config.properties";

			AbreFichero file = null;

			/*
			 * DEFINIMOS ENTRADA
			 */
			try {
				file = new AbreFichero(new FileInputStream(archivo));
			} catch (FileNotFoundException e1) {
				LOGGER.error("PanelPrincipal.EscuchaVentana(): No existe el fichero config.properties.",
						e1);
				// Without the file there is no choice to ask about or save: it just exits.
				System.exit(0);
			}

			if (file.getElemProp("MostrarConfirmacionCerrarJLOJCH") == null) {
				JCheckBox checkbox = new JCheckBox(
						recursos.getString("casillaverifCerrarJLOJCH"));

				Object[] params = {
						recursos.getString("MensajeCerrarJLOJCH"), checkbox };

				op = JOptionPane.showConfirmDialog(new JFrame(), params,
						recursos.getString("tituloMensajeCerrarJLOJCH"),
						JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
				boolean nomostrar = checkbox.isSelected();

				if (nomostrar) {
					file.setElemProp("MostrarConfirmacionCerrarJLOJCH", "NO");
				} else {
					file.setElemProp("MostrarConfirmacionCerrarJLOJCH", "SI");
				}

				if (op == JOptionPane.YES_OPTION) {

					if ((file.getElemProp("ConfigModoSinConexion").compareTo(
							"") != 0)
							&& (file.getElemProp("ConfigModoSinConexion")
									.compareTo("Ninguno") != 0)) {
						AdministrarBDSinConexion
								.guardarBaseDeDatos(PanelPrincipal.this);
					} else {
						System.exit(0);
					}

				}
			} else {
				if (file.getElemProp("MostrarConfirmacionCerrarJLOJCH")
						.compareTo("NO") == 0) {
					if ((file.getElemProp("ConfigModoSinConexion").compareTo(
							"") != 0)
							&& (file.getElemProp("ConfigModoSinConexion")
									.compareTo("Ninguno") != 0)) {
						AdministrarBDSinConexion
								.guardarBaseDeDatos(PanelPrincipal.this);
					} else {
						System.exit(0);
					}
				}
				if (file.getElemProp("MostrarConfirmacionCerrarJLOJCH")
						.compareTo("SI") == 0) {
					JCheckBox checkbox = new JCheckBox(
							recursos.getString("casillaverifCerrarJLOJCH"));
					Object[] params = {
							recursos.getString("MensajeCerrarJLOJCH"),
							checkbox };

					op = JOptionPane
							.showConfirmDialog(
									new JFrame(),
									params,
									recursos.getString("tituloMensajeCerrarJLOJCH"),
									JOptionPane.YES_NO_OPTION,
									JOptionPane.ERROR_MESSAGE);

					boolean nomostrar = checkbox.isSelected();

					if (nomostrar) {
						file.setElemProp("MostrarConfirmacionCerrarJLOJCH",
								"NO");
					} else {
						file.setElemProp("MostrarConfirmacionCerrarJLOJCH",
								"SI");
					}

					if (op == JOptionPane.YES_OPTION) {

						if ((file.getElemProp("ConfigModoSinConexion")
								.compareTo("") != 0)
								&& (file.getElemProp("ConfigModoSinConexion")
										.compareTo("Ninguno") != 0)) {
							AdministrarBDSinConexion
									.guardarBaseDeDatos(PanelPrincipal.this);
						} else {
							System.exit(0);
						}

					}
				}
			}

			// JFrame applies its default close operation after the listeners run, so setting it
			// here keeps the window open for this close. This listener never sets it back.
			if (op != JOptionPane.YES_OPTION) {
				setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			}

		}
	}

	/**
	 * Paints every cell with the same fixed colours.
	 */
	public class MyRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		Color background;
		Color foreground;

		/*
		 * We are creating a custom MyRenderer class, which extends the
		 * DefaultTableCellRenderer.
		 */

		public MyRenderer(Color b, Color f) {
			background = b;
			foreground = f;
		}

		/*
		 * This is the only method that is needed to override. It is called
		 * when JTable is painting its cells.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// We call the superclass method first to set up default behavior.
			Component comp = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			// we set the background and foreground colors.
			comp.setBackground(background);
			// These are set after the superclass call, so they replace its selection colours and
			// selected rows look the same as the others.
			comp.setForeground(foreground);
			// return the Component to JTable
			return comp;
		}

	}

	//Configuracion menu principal
	public JButton botonActualizar;
	public JMenuItem jMenuItemCargarDatos;
	public JMenuItem jMenuItemAnadirJuego;
	public JMenuItem jMenuItemBuscarEnTabla;
	public JMenuItem jMenuItemModificarMisJuegos;
	public JMenuItem jMenuItemBorrarMisJuegos;
	/**
	 * It is static and read by cambiarAtributosPanel, so it must exist before any tab with an
	 * empty table is shown.
	 */
	public static JCheckBoxMenuItem jcheckBoxModoSinConexion;

	// Configuración para la pestaña 'HDLoader'
	public JTable tableHDLoader;
	public DefaultTableModel modeloHDLoader;
	// Configuración para la pestaña 'USBExtreme'
	public JTable tableUSBExtreme;
	public DefaultTableModel modeloUSBExtreme;
	// Configuración para la pestaña 'ESR'
	public JTable tableESR;
	public DefaultTableModel modeloESR;
	// Configuración para la pestaña 'OPL'
	public JTable tableOPLHdd;
	public DefaultTableModel modeloOPLHdd;
	public JTable tableOPLUsb;
	public DefaultTableModel modeloOPLUsb;
	public JTable tableOPLRed;
	public DefaultTableModel modeloOPLRed;
	// Configuración para la pestaña 'PCSX2'
	public JTable tablePCSX2;
	public DefaultTableModel modeloPCSX2;

	//*********************************************************************************************
	//*********************************************************************************************
	//**********					MÉTODOS DE CLASES INTERNAS				***************************
	//*********************************************************************************************
	//*********************************************************************************************

	//=============================================================================================
	//=============================================================================================
	//Clase para escuchar los tabbedPaneListener que monitorizaran los cambios a las pestañas del
	//tabbedPane
	//=============================================================================================
	//=============================================================================================
	public class ListenerTabbedPane implements  AncestorListener {

		/**
		 * ancestorAdded fires when this panel becomes visible, so this runs each time its tab is
		 * selected.
		 */
		public void ancestorAdded(AncestorEvent event) {
			comprobarEstadoUsuario();

			// The listener must only be attached to JPanels that have a name set, because the cast
			// and the name comparisons below throw on any other source or on a null name.
			JPanel jp = (JPanel) event.getSource();
			AbreFichero f = null; //Creamos esto aqui para evitar que me de posible error con el catch.
			// The file name is appended without a separator, so rutaDelPrograma must already end
			// in one.
			String archivo = rutaDelPrograma + "config/config.properties";

			// Only a missing file is caught. It is logged, and the panel-specific updates below
			// still run.
			try {
				//Objeto para abrir el fichero de propiedades para leer la configuración. Es el directorio relativo!!!!!
				f = new AbreFichero(new FileInputStream(archivo));
				/************************************************************************************
				 * NOTA: Se cambian a las pestaña de trabajo si así se ha profundo en el config.properties. *
				 ************************************************************************************/

				if (f.getElemProp("ConservarUltimoTap").compareToIgnoreCase("SI") == 0 &&
						jp.getName().compareToIgnoreCase("manual") != 0){
					//Si la opción es si y no es el manual de usuario.
					MetodosGlobales.cambiarTabDeArchivo(f);
				}
			} catch (FileNotFoundException e) {
				LOGGER.error("PanelPrincipal.ListenerTabbedPane(): No existe el fichero config.properties.", e);
			}

			if (jp.getName().compareToIgnoreCase("HDLoader") == 0){

				// Whenever a table has rows, its informacionListado vector must hold at least
				// three entries. Indices 0, 1 and 2 feed the user, total and date labels, and a
				// shorter vector makes Vector.get throw ArrayIndexOutOfBoundsException.
				if (tableHDLoader.getRowCount() != 0){
					cambiarAtributosPanel(true,
							informacionListadoHDLoader.get(0),
							informacionListadoHDLoader.get(1),
							informacionListadoHDLoader.get(2));

					//Activamos el sorter de este panel y desactivamos los de los otros paneles
					//para que así sea más rápida la aplicacion
					tableUSBExtreme.setRowSorter(null);
					tableESR.setRowSorter(null);
					tableOPLHdd.setRowSorter(null);
					tableOPLUsb.setRowSorter(null);
					tableOPLRed.setRowSorter(null);
					tablePCSX2.setRowSorter(null);
				}
				else{
					cambiarAtributosPanel(false, null, null, null);
				}

				//Cambiamos el sorter de la tabla
				cambiarSorterDeTabla(tableHDLoader, modeloHDLoader);

			}else if (jp.getName().compareToIgnoreCase("USBExtreme") == 0){

				if (tableUSBExtreme.getRowCount() != 0 ){
					cambiarAtributosPanel(true,
							informacionListadoUSBExtreme.get(0),
							informacionListadoUSBExtreme.get(1),
							informacionListadoUSBExtreme.get(2));

					//Activamos el sorter de este panel y desactivamos los de los otros paneles
					//para que así sea más rápida la aplicacion
					tableHDLoader.setRowSorter(null);
					tableESR.setRowSorter(null);
					tableOPLHdd.setRowSorter(null);
					tableOPLUsb.setRowSorter(null);
					tableOPLRed.setRowSorter(null);
					tablePCSX2.setRowSorter(null);
				}
				else{
					cambiarAtributosPanel(false, null, null, null);
				}

				//Cambiamos el sorter de la tabla
				cambiarSorterDeTabla(tableUSBExtreme, modeloUSBExtreme);

			}else if(jp.getName().compareToIgnoreCase("ESR") == 0){

				if (tableESR.getRowCount() != 0 ){

					cambiarAtributosPanel(true,
							informacionListadoESR.get(0),
							informacionListadoESR.get(1),
							informacionListadoESR.get(2));

					//Activamos el sorter de este panel y desactivamos los de los otros paneles
					//para que así sea más rápida la aplicacion
					tableHDLoader.setRowSorter(null);
					tableUSBExtreme.setRowSorter(null);
					tableOPLHdd.setRowSorter(null);
					tableOPLUsb.setRowSorter(null);
					tableOPLRed.setRowSorter(null);
					tablePCSX2.setRowSorter(null);
				}
				else{
					cambiarAtributosPanel(false, null, null, null);
				}

				//Cambiamos el sorter de la tabla
				cambiarSorterDeTabla(tableESR, modeloESR);

			}else if (jp.getName().compareToIgnoreCase("OPLHdd") == 0){

				if (tableOPLHdd.getRowCount() != 0){

					cambiarAtributosPanel(true,
							informacionListadoOPLHdd.get(0),
							informacionListadoOPLHdd.get(1),
							informacionListadoOPLHdd.get(2));

					//Activamos el sorter de este panel y desactivamos los de los otros paneles
					//para que así sea más rápida la aplicacion
					tableHDLoader.setRowSorter(null);
					tableUSBExtreme.setRowSorter(null);
					tableOPLUsb.setRowSorter(null);
					tableOPLRed.setRowSorter(null);
					tablePCSX2.setRowSorter(null);

				}
				else{
					cambiarAtributosPanel(false, null, null, null);
				}

				//Cambiamos el sorter de la tabla
				cambiarSorterDeTabla(tableOPLHdd, modeloOPLHdd);

			}else if(jp.getName().compareToIgnoreCase("OPLUsb") == 0){

				if(tableOPLUsb.getRowCount() != 0){
					cambiarAtributosPanel(true,
							informacionListadoOPLUsb.get(0),
							informacionListadoOPLUsb.get(1),
							informacionListadoOPLUsb.get(2));

					//Activamos el sorter de este panel y desactivamos los de los otros paneles
					//para que así sea más rápida la aplicacion
					tableHDLoader.setRowSorter(null);
					tableUSBExtreme.setRowSorter(null);
					tableOPLHdd.setRowSorter(null);
					tableOPLRed.setRowSorter(null);
					tablePCSX2.setRowSorter(null);

				}
				else{
					cambiarAtributosPanel(false, null, null, null);
				}
				//Cambiamos el sorter de la tabla
				cambiarSorterDeTabla(tableOPLUsb, modeloOPLUsb);

			}else if (jp.getName().compareToIgnoreCase("OPLRed") == 0){

				if (tableOPLRed.getRowCount() != 0){
					cambiarAtributosPanel(true,
							informacionListadoOPLRed.get(0),
							informacionListadoOPLRed.get(1),
							informacionListadoOPLRed.get(2));

					//Activamos el sorter de este panel y desactivamos los de los otros paneles
					//para que así sea más rápida la aplicacion
					tableHDLoader.setRowSorter(null);
					tableUSBExtreme.setRowSorter(null);
					tableOPLHdd.setRowSorter(null);
					tableOPLUsb.setRowSorter(null);
					tablePCSX2.setRowSorter(null);
				}
				else{
					cambiarAtributosPanel(false, null, null, null);
				}

				//Cambiamos el sorter de la tabla
				cambiarSorterDeTabla(tableOPLRed, modeloOPLRed);

			}else if (jp.getName().compareToIgnoreCase("PCSX2") == 0){

				if (tablePCSX2.getRowCount() != 0){
					cambiarAtributosPanel(true,
							informacionListadoPCSX2.get(0),
							informacionListadoPCSX2.get(1),
							informacionListadoPCSX2.get(2));

					//Activamos el sorter de este panel y desactivamos los de los otros paneles
					//para que así sea más rápida la aplicacion
					tableHDLoader.setRowSorter(null);
					tableUSBExtreme.setRowSorter(null);
					tableESR.setRowSorter(null);
					tableOPLHdd.setRowSorter(null);
					tableOPLUsb.setRowSorter(null);
					tableOPLRed.setRowSorter(null);

				}
				else{
					cambiarAtributosPanel(false, null, null, null);
				}

				//Cambiamos el sorter de la tabla
				cambiarSorterDeTabla(tablePCSX2, modeloPCSX2);

			}else if(jp.getName().compareToIgnoreCase("manual") == 0){
				//si es el panel del manual de usuario, desabilitmaos el menu cargarListado
				jMenuItemCargarDatos.setEnabled(false);
				jMenuItemBuscarEnTabla.setEnabled(false);
				botonActualizar.setEnabled(false);
				jMenuItemAnadirJuego.setEnabled(false);
				jMenuItemModificarMisJuegos.setEnabled(false);
				jMenuItemBorrarMisJuegos.setEnabled(false);
			}
		}

		public void ancestorMoved(AncestorEvent event) {
			//No se hace nada
		}

		public void ancestorRemoved(AncestorEvent event) {
			//No se hace nada			
		}

	}//FIN DE LA CLASE "ListenerTabbedPane"

	//*********************************************************************************************
	//*********************************************************************************************
	//**********			FIN DE MÉTODOS DE CLASES INTERNAS					*******************
	//*********************************************************************************************
	//*********************************************************************************************

	private void cambiarAtributosPanel(boolean cambiar, String infoUsuario, String totalJuegos, String fechaListado) {

		if(cambiar){
			//El usuario ha descargado el listado y se mostrarán los datos al usuario

			jMenuItemCargarDatos.setEnabled(false);
			botonActualizar.setEnabled(true);
			jMenuItemBuscarEnTabla.setEnabled(true);
			jLabelInfoUser.setText(infoUsuario);
			jLabelTotalJuegos.setText(totalJuegos);
			jLabelFechaListado.setText(fechaListado);

		}else{
			//El usuario no ha descargado el litado y se le mostrará información por defecto

			jMenuItemCargarDatos.setEnabled(true);
			botonActualizar.setEnabled(false);
			jMenuItemBuscarEnTabla.setEnabled(false);
			//Si está activo el modo sin conexion
			if (jcheckBoxModoSinConexion.isSelected()){
				//El usuario ha activado el modo sin conexion
				jLabelInfoUser.setText("    "+recursos.getString("MensajeBarraInfoMSC"));
				jLabelTotalJuegos.setText("    "+recursos.getString("MensajeTotalJuegosTabla")+""+recursos.getString("MensajeDatosNoDisponibles"));
				jLabelFechaListado.setText("    "+recursos.getString("MensajeBarraInfoMSC"));
			}else{
				/******************************************************************************************************+
				 * CASOS POSIBLES POSIBLES EN EL QUE SE LE PEDIRÁ AL USUSARIO LISTADO DE JUEGOS 
				 * Mensaje por defecto para que el usuario se descargue el listado... O el listado está vacío.
				 * Para no escribir el texto_defecto una y otra vez se dejan así los labels
				 */
				if(PantallaBienvenida.usuario.getUser().equals("USUARIO NO ENCONTRADO")){
					// A label that already shows the loading-user message is left unchanged rather
					// than replaced by the no-user text.
					if(!jLabelInfoUser.getText().contains(recursos.getString("MensajeCargandoUsuario"))){
						jLabelInfoUser.setText("    "+recursos.getString("MensajeInfoNoUsuario"));}
				}else{
					jLabelInfoUser.setText("    "+recursos.getString("MensajeInfoUsuario1")+" "+
							PantallaBienvenida.usuario.getUser()+";   "+
							recursos.getString("MensajeInfoUsuario2")+
							recursos.getString("MensajeDatosNoDisponibles")+"; "+
							recursos.getString("MensajeInfoUsuario3")+
							recursos.getString("MensajeDatosNoDisponibles")+";");
				}


				jLabelTotalJuegos.setText("    "+recursos.getString("MensajeTotalJuegosTabla")+""+recursos.getString("MensajeDatosNoDisponibles"));
				jLabelFechaListado.setText("    "+recursos.getString("MensajeFechaListado")+""+
						recursos.getString("MensajeDatosNoDisponibles")+"    ||    "+
						recursos.getString("MensajeUltimoAporte")+" \u00ab--{"+
						recursos.getString("MensajeDatosNoDisponibles")+"}--\u00bb   "+
						recursos.getString("MensajePor")+""+
						recursos.getString("MensajeDatosNoDisponibles"));
				
			}
		}
	}

	//==================================================================================================
	//Método que nos servirá para cambiar el sorter de una tabla dada
	//==================================================================================================
	private void cambiarSorterDeTabla(JTable tabla, DefaultTableModel mod){
		RowFilter<TableModel, Object> rf = null;

		// A new sorter is built on every call and stored in the shared field, so sorter always
		// belongs to the table of the most recently shown tab.
		sorter = new TableRowSorter<TableModel>(mod);

		// While filterText is null no search text exists, and only the region filter applies.
		if (filterText != null){

			List<RowFilter<Object, Object>> rfs = null;

			//Si el usuario ha hecho búsqueda, se cambia el sorter con el texto que se haya indicado. 
			rfs = new ArrayList<RowFilter<Object, Object>>(2);

			//creamos el filtro de búsqueda indicado por el usuario. Número de columna '0'
			rfs.add(RowFilter.regexFilter(filterText.getText(), 0));

			//creamos el filtro para la columna de la región. 
			rfs.add(RowFilter.regexFilter( crearExpresionFiltroRegion(), obtenerNumeroColumnaFiltroRegion() ));

			// A row stays visible only if it passes both the search filter and the region filter.
			rf = RowFilter.andFilter(rfs);
		}
		else{
			//El usuario no ha ejecutado uina búsqueda

			rf = RowFilter.regexFilter( crearExpresionFiltroRegion(), obtenerNumeroColumnaFiltroRegion() );
		}

		sorter.setRowFilter(rf);
		tabla.setRowSorter(sorter);
	}

	/**
	 * Concatenated directly with "config/config.properties", so it must end with a path separator.
	 */
	private static String rutaDelPrograma; //Variable para obtener la ruta donde se ejecuta el programa.
	
		
	
	/**
	 * Replaces element 0 of every existing listing vector with the "data unavailable" text. Each
	 * vector must already hold at least one element, or set(0) throws.
	 */
	private void restaurarPanelInfo() {
		
		jLabelInfoUser.setText("    " + recursos.getString("MensajeInfoUsuario1") + " " + PantallaBienvenida.usuario.getUser() +
		";   " + recursos.getString("MensajeInfoUsuario2") + recursos.getString("MensajeDatosNoDisponibles") + "; " +
		recursos.getString("MensajeInfoUsuario3") + recursos.getString("MensajeDatosNoDisponibles") + ";");

		if(informacionListadoHDLoader!=null) informacionListadoHDLoader.set(0, "    " + recursos.getString("MensajeInfoUsuario1") + " " + PantallaBienvenida.usuario.getUser() +
				";   " + recursos.getString("MensajeInfoUsuario2") + recursos.getString("MensajeDatosNoDisponibles") + "; " +
				recursos.getString("MensajeInfoUsuario3") + recursos.getString("MensajeDatosNoDisponibles") + ";");

		if(informacionListadoUSBExtreme!=null) informacionListadoUSBExtreme.set(0, "    " + recursos.getString("MensajeInfoUsuario1") + " " + PantallaBienvenida.usuario.getUser() +
				";   " + recursos.getString("MensajeInfoUsuario2") + recursos.getString("MensajeDatosNoDisponibles") + "; " +
				recursos.getString("MensajeInfoUsuario3") + recursos.getString("MensajeDatosNoDisponibles") + ";");

		if(informacionListadoESR!=null) informacionListadoESR.set(0, "    " + recursos.getString("MensajeInfoUsuario1") + " " + PantallaBienvenida.usuario.getUser() +
				";   " + recursos.getString("MensajeInfoUsuario2") + recursos.getString("MensajeDatosNoDisponibles") + "; " +
				recursos.getString("MensajeInfoUsuario3") + recursos.getString("MensajeDatosNoDisponibles") + ";");
		
		if(informacionListadoOPLHdd!=null) informacionListadoOPLHdd.set(0, "    " + recursos.getString("MensajeInfoUsuario1") + " " + PantallaBienvenida.usuario.getUser() +
				";   " + recursos.getString("MensajeInfoUsuario2") + recursos.getString("MensajeDatosNoDisponibles") + "; " +
				recursos.getString("MensajeInfoUsuario3") + recursos.getString("MensajeDatosNoDisponibles") + ";");
		
		if(informacionListadoOPLUsb!=null) informacionListadoOPLUsb.set(0, "    " + recursos.getString("MensajeInfoUsuario1") + " " + PantallaBienvenida.usuario.getUser() +
				";   " + recursos.getString("MensajeInfoUsuario2") + recursos.getString("MensajeDatosNoDisponibles") + "; " +
				recursos.getString("MensajeInfoUsuario3") + recursos.getString("MensajeDatosNoDisponibles") + ";");
		
		if(informacionListadoOPLRed!=null) informacionListadoOPLRed.set(0, "    " + recursos.getString("MensajeInfoUsuario1") + " " + PantallaBienvenida.usuario.getUser() +
				";   " + recursos.getString("MensajeInfoUsuario2") + recursos.getString("MensajeDatosNoDisponibles") + "; " +
				recursos.getString("MensajeInfoUsuario3") + recursos.getString("MensajeDatosNoDisponibles") + ";");
		
		if(informacionListadoPCSX2!=null) informacionListadoPCSX2.set(0, "    " + recursos.getString("MensajeInfoUsuario1") + " " + PantallaBienvenida.usuario.getUser() +
				";   " + recursos.getString("MensajeInfoUsuario2") + recursos.getString("MensajeDatosNoDisponibles") + "; " +
				recursos.getString("MensajeInfoUsuario3") + recursos.getString("MensajeDatosNoDisponibles") + ";");
		
	}
	
	
	
	
	
	/**
	 * Toggles one region, saves the list to config.properties and reapplies the filter to the
	 * current sorter.
	 */
	private class listenerFiltrarPorRegion implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The item's name is both the value stored in FiltrosRegion and the text matched in
			// the region column. The visible text is only used in notifications.
			String nombreFiltro = ((JCheckBoxMenuItem) e.getSource()).getName();
			String nombreVisual = ((JCheckBoxMenuItem) e.getSource()).getText();
			String archivo = rutaDelPrograma + "config/config.properties";
			try {
				AbreFichero fichero = new AbreFichero(new FileInputStream(archivo));
				// The saved value always ends in ";", and split drops trailing empty strings, so
				// "A;B;" reads back as two entries. remove() below drops only the first matching
				// entry.
				List<String> filtros = new LinkedList<String>(Arrays.asList(fichero.getElemProp("FiltrosRegion").split(";")));
				if (((JCheckBoxMenuItem) e.getSource()).isSelected()) {
					filtros.add(nombreFiltro); //Añadimos el filtro visto que está activado.
					PantallaBienvenida.getNotificacion(new ImageIcon(PantallaBienvenida.class.getResource("/imagenes/info.png"))).withTitle(
							recursos.getString("tituloNotificacionAjustes")).withMessage(MessageFormat.format(recursos.getString("mensajeNotificacionAplicadoFiltroRegionOn"), nombreVisual)).showNotification();
				}else {
					filtros.remove(nombreFiltro); //Quitamos el filtro visto que está desactivado.
					PantallaBienvenida.getNotificacion(new ImageIcon(PantallaBienvenida.class.getResource("/imagenes/info.png"))).withTitle(
							recursos.getString("tituloNotificacionAjustes")).withMessage(MessageFormat.format(recursos.getString("mensajeNotificacionAplicadoFiltroRegionOff"), nombreVisual)).showNotification();
				}
				String guardarFiltros="";
				// This runs after the click has already changed the box. If the last region was
				// just turned off, it is ticked again and re-added, so the saved list never ends
				// up without a region.
				if (!jCheckBoxMenuItemFiltrarPorEUR.isSelected() && !jCheckBoxMenuItemFiltrarPorUSA.isSelected() && !jCheckBoxMenuItemFiltrarPorJAP.isSelected()) {
					JOptionPane.showMessageDialog(null, recursos.getString("MensajeFiltrosNecesarios"), recursos.getString("tituloFiltrosNecesarios"), JOptionPane.WARNING_MESSAGE);
					((JCheckBoxMenuItem) e.getSource()).setSelected(true); //Es necesario al menos un filtro.
					filtros.add(nombreFiltro); //Añadimos el filtro visto que está activado, ya que es necesaria al menos una región.
				}
				for(int i=0; i<filtros.size(); i++) {
					String filtro = filtros.get(i);	
					// Each entry is followed by ";". For example, entries A and B are saved as
					// "A;B;".
					guardarFiltros += filtro + ";";			
				}
				fichero.setElemProp("FiltrosRegion", guardarFiltros); //Guardamos el filtro.
				RowFilter<TableModel, Object> rf = null;
				if(filterText != null) {
					List<RowFilter<Object,Object>> rfs = null;
					rfs = new ArrayList<RowFilter<Object,Object>>(2);
					// The typed text is treated as a regular expression on column 0. Both filters
					// must match for a row to show.
					rfs.add(RowFilter.regexFilter(filterText.getText(), 0));
					rfs.add(RowFilter.regexFilter(crearExpresionFiltroRegion(), obtenerNumeroColumnaFiltroRegion()));
					rf = RowFilter.andFilter(rfs);
				}else {
					rf = RowFilter.regexFilter(crearExpresionFiltroRegion(), obtenerNumeroColumnaFiltroRegion());
				}
				sorter.setRowFilter(rf);
			} catch (FileNotFoundException e1) {
				LOGGER.error("PanelPrincipal.listenerFiltrarPorRegion(): No existe el fichero config.properties.", e1);//Se escribe en el fichero Log del programa.
			}			
		}
	}
	
	
	/**
	 * Returns the region column of the visible listing. Offline mode puts it two columns earlier
	 * in every tab, for example 8 instead of 10. If no known tab or OPL subtab is selected, it
	 * returns 0, so the region filter then tests column 0.
	 */
	public int obtenerNumeroColumnaFiltroRegion() {
		int numeroColumnaFiltro=0;
		if(jTabbedPaneListados.getSelectedIndex()==0) {
			if(jcheckBoxModoSinConexion.isSelected()) {
				numeroColumnaFiltro=Constantes.COLUMNA_FILTRO_REGION_HDL_MSC;			
			}else {
				numeroColumnaFiltro=Constantes.COLUMNA_FILTRO_REGION_HDL;
			}
		}else if(jTabbedPaneListados.getSelectedIndex()==1) {
			if(jcheckBoxModoSinConexion.isSelected()) {
				numeroColumnaFiltro=Constantes.COLUMNA_FILTRO_REGION_USBEXTREME_MSC;			
			}else {
				numeroColumnaFiltro=Constantes.COLUMNA_FILTRO_REGION_USBEXTREME;
			}
		}else if(jTabbedPaneListados.getSelectedIndex()==2) {
			if(jcheckBoxModoSinConexion.isSelected()) {
				numeroColumnaFiltro=Constantes.COLUMNA_FILTRO_REGION_ESR_MSC;			
			}else {
				numeroColumnaFiltro=Constantes.COLUMNA_FILTRO_REGION_ESR;
			}
		}else if(jTabbedPaneListados.getSelectedIndex()==3) {
			// All three OPL subtabs share the same column layout.
			if(jTabbedPaneListadosOPL.getSelectedIndex()==0) {
				//OPL HDD
				if(jcheckBoxModoSinConexion.isSelected()) {
					numeroColumnaFiltro=Constantes.COLUMNA_FILTRO_REGION_OPL_MSC;			
				}else {
					numeroColumnaFiltro=Constantes.COLUMNA_FILTRO_REGION_OPL;
				}
			}else if(jTabbedPaneListadosOPL.getSelectedIndex()==1) {
				//OPL USB
				if(jcheckBoxModoSinConexion.isSelected()) {
					numeroColumnaFiltro=Constantes.COLUMNA_FILTRO_REGION_OPL_MSC;			
				}else {
					numeroColumnaFiltro=Constantes.COLUMNA_FILTRO_REGION_OPL;
				}
			}else if(jTabbedPaneListadosOPL.getSelectedIndex()==2) {
				//OPL Red
				if(jcheckBoxModoSinConexion.isSelected()) {
					numeroColumnaFiltro=Constantes.COLUMNA_FILTRO_REGION_OPL_MSC;			
				}else {
					numeroColumnaFiltro=Constantes.COLUMNA_FILTRO_REGION_OPL;
				}
				
			}
		}else if(jTabbedPaneListados.getSelectedIndex()==4) {
			if(jcheckBoxModoSinConexion.isSelected()) {
				numeroColumnaFiltro=Constantes.COLUMNA_FILTRO_REGION_PCSX2_MSC;			
			}else {
				numeroColumnaFiltro=Constantes.COLUMNA_FILTRO_REGION_PCSX2;
			}
		}
		return numeroColumnaFiltro;
	}
	
	public String crearExpresionFiltroRegion() {
		String regExp = "";
		if(jCheckBoxMenuItemFiltrarPorEUR.isSelected()) {
			regExp += jCheckBoxMenuItemFiltrarPorEUR.getName()+"|";
		}
		if(jCheckBoxMenuItemFiltrarPorUSA.isSelected()) {
			regExp += jCheckBoxMenuItemFiltrarPorUSA.getName()+"|";
		}
		if(jCheckBoxMenuItemFiltrarPorJAP.isSelected()) {
			regExp += jCheckBoxMenuItemFiltrarPorJAP.getName()+"|";
		}
		// SINREG is always appended, so rows marked SINREG pass every region filter and the
		// expression is never empty. For example, with the first and third boxes ticked it reads
		// "nameEUR|nameJAP|SINREG", using each box's name as given.
		regExp += "SINREG";
		return regExp;
	}
	

	public void resetearTablaCargada() {
		tablacargadaHDLoader=false;
		tablacargadaUSBExtreme=false;
		tablacargadaESR=false;
		tablacargadaOPLHdd=false;
		tablacargadaOPLUsb=false;
		tablacargadaOPLRed=false;
		tablacargadaPCSX2=false;
	}	
	
	
	public void resetearContenidoTablas() {
		// A null model is skipped, since its table has not been created yet.
		if(modeloHDLoader!=null) {
			// Clearing the data vector directly sends no event, so fireTableDataChanged is needed
			// to refresh the views.
			modeloHDLoader.getDataVector().removeAllElements();
			modeloHDLoader.fireTableDataChanged();
		}
		if(modeloUSBExtreme!=null) {
			modeloUSBExtreme.getDataVector().removeAllElements();
			modeloUSBExtreme.fireTableDataChanged();
		}	
		if(modeloESR!=null) {
			modeloESR.getDataVector().removeAllElements();
			modeloESR.fireTableDataChanged();
		}	
		if(modeloOPLHdd!=null) {
			modeloOPLHdd.getDataVector().removeAllElements();
			modeloOPLHdd.fireTableDataChanged();
		}
		if(modeloOPLUsb!=null) {
			modeloOPLUsb.getDataVector().removeAllElements();
			modeloOPLUsb.fireTableDataChanged();
		}
		if(modeloOPLRed!=null) {
			modeloOPLRed.getDataVector().removeAllElements();
			modeloOPLRed.fireTableDataChanged();
		}
		if(modeloPCSX2!=null) {
			modeloPCSX2.getDataVector().removeAllElements();
			modeloPCSX2.fireTableDataChanged();
		}
	}
}
