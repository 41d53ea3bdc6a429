package paneles;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

import utiles.AbreFichero;
import utiles.MenuScroller;
import utiles.MetodosGlobales;

/**
 * Main window. It builds the menus, the listing tabs and the status bar, then restores the check
 * states from config/config.properties under the program path.
 */
public class PanelPrincipal extends JFrame {
	private final static Logger LOGGER = Logger.getLogger(PanelPrincipal.class);
	//Componentes y variables globales
	private static String rutaDelPrograma;
	public JPanel jPanelHDL; // @jve:decl-index=0:visual-constraint="13,463"
	public JPanel jPanelUSB;
	public JPanel jPanelESR;
	public JPanel jPanelOPL; // Abuelo 
	public JPanel jPanelOPLHdd; // Dentro de jPanelOPL
	public JPanel jPanelOPLUsb; // Dentro de jPanelOPL
	public JPanel jPanelOPLRed; // Dentro de jPanelOPL
	public JPanel jPanelPCSX2;
	public JButton botonActualizar;
	public JMenuBar jMenuBar;
	public JMenu jMenuArchivo;
	public JMenu jMenuEdicion;	
	public JMenu jMenuAcciones;
	public JMenu jMenuAyuda;
	public JMenu jMenuEstiloVisual;	
	public JMenu jMenuConfiguracion;
	public JMenu jMenuIdioma;
	public JMenu jMenuModoSinConexion;
	public JMenu jMenuMiCuenta;
	private JMenu jMenuFiltrarResultados;
	public JLabel jlabelMenuBarModoSinConexion;	
	ButtonGroup grupocheckIdioma;
	public JCheckBoxMenuItem chkIngles; // @jve:decl-index=0:visual-constraint="342,323"
	public JCheckBoxMenuItem chkEspanol;
	public JCheckBoxMenuItem chkFrances;
	public JCheckBoxMenuItem chkAleman;
	public JCheckBoxMenuItem jchLeyenda;
	public JCheckBoxMenuItem jchconservarUltimoTab;
	public JLabel jLabelMargenIzquierdo;
	public JLabel jLabelMargenDerecho;
	public JPanel jPanelIzquierdo;
	public JPanel jPanelDerecho;
	public JMenuItem jMenuItemCargarDatos;
	public JMenuItem jMenuItemSalir;	
	public JMenuItem jMenuItemConfigurar;	
	public JMenuItem jMenuItemAcercaDe;
	public JMenuItem jMenuItemAnadirJuego;
	public JMenuItem jMenuItemBuscarEnTabla;
	public JMenuItem jMenuItemEliminarCredenciales;
	public JMenuItem jMenuItemRegistrarse;
	public JMenuItem jMenuItemIniciarSesion;	
	public JMenuItem jMenuItemComprobarActualizaciones;
	public JMenuItem jMenuItemReportarError;
	public JMenuItem jMenuItemModificarMisJuegos;
	public JMenuItem jMenuItemBorrarMisJuegos;
	public JMenuItem jMenuItemInfoCuenta;
	public JMenuItem jMenuItemAsignarCuenta;
	public JMenuItem jMenuItemManualDeAplicacion;
	private JMenuItem jMenuItemHistorialCambios;
	private JMenuItem jMenuItemRestablecerConfiguracion;
	private JMenuItem jMenuItemPersonalizarNotificaciones;
	public JCheckBoxMenuItem jCheckBoxMenuItemFiltrarPorEUR;
	public JCheckBoxMenuItem jCheckBoxMenuItemFiltrarPorUSA;
	public JCheckBoxMenuItem jCheckBoxMenuItemFiltrarPorJAP;
	/**
	 * This item is static, so it holds the item created by the most recently constructed window.
	 */
	public static JCheckBoxMenuItem jcheckBoxModoSinConexion;
	ButtonGroup grupoCheckEstilo;
	public JCheckBoxMenuItem jcheckBoxEstiloTinylaft;
	public JCheckBoxMenuItem jcheckBoxEstiloMetal;
	public JCheckBoxMenuItem jcheckBoxEstiloInfoNode;
	public JCheckBoxMenuItem jcheckBoxEstiloNapkin;
	public JCheckBoxMenuItem jcheckBoxEstiloNimROD;	
	public JCheckBoxMenuItem jcheckBoxEstiloSistemaOperativo;	
	public JCheckBoxMenuItem jcheckBoxEstiloSeaGlass;
	public JCheckBoxMenuItem jcheckBoxEstiloSkin;
	public JPanel jPanelCabecera;	
	public JLabel jLabelCabecera;
	public TableRowSorter<TableModel> sorter;
	public JTable tableHDLoader;
	public JScrollPane scrollHDLoader;
	public JTable tableUSBExtreme;
	public JScrollPane scrollUSBExtreme;
	public JTable tableESR;
	public JScrollPane scrollESR;	
	public JTable tableOPLHdd;
	public JScrollPane scrollOPLHdd;	
	public JTable tableOPLUsb;
	public JScrollPane scrollOPLUsb;
	public JTable tableOPLRed;
	public JScrollPane scrollOPLRed;
	public JTable tablePCSX2;
	public JScrollPane scrollPCSX2;	
	public JButton btcerrarBusqueda;
	public boolean tablacargadaHDLoader;
	public boolean tablacargadaUSBExtreme;
	public boolean tablacargadaESR;
	public boolean tablacargadaOPLHdd;
	public boolean tablacargadaOPLUsb;
	public boolean tablacargadaOPLRed;
	public boolean tablacargadaPCSX2;	
	public ResourceBundle recursos;
	public JLabel jLabelInfoUser;
	public JSplitPane jSplitPaneLogo;
	public JLabel jLabelTotalJuegos;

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
		// KeyStroke.getKeyStroke(String) expects the upper-case key name, so the key text for
		// Escape is upper-cased before parsing. The F1, F5 and F9 shortcuts parse their key text
		// directly.
		jMenuItemSalir.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.getKeyText(KeyEvent.VK_ESCAPE).toUpperCase())); //Añade acceso directo al item Salir del menu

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
		jMenuFiltrarResultados = new JMenu(recursos.getString("tituloJMenuFiltrarResultados").toString());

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


}
