package constantes;

import ch.swingfx.twinkle.window.Positions;

import java.awt.Color;

/**
 * Esta clase se almacenan constantes.
 * 
 * 
 */
public final class Constantes
{
	/**
	 * Private constructor so the class is never instantiated; it only holds static constants.
	 */
	private Constantes() {
	}

	// JTable columnas:
	public static final int COLUMNA_TABLA_1 = 1;
	public static final int COLUMNA_TABLA_2 = 2;
	public static final int COLUMNA_TABLA_3 = 3;
	public static final int COLUMNA_TABLA_4 = 4;
	public static final int COLUMNA_TABLA_5 = 5;
	public static final int COLUMNA_TABLA_6 = 6;
	public static final int COLUMNA_TABLA_7 = 7;
	public static final int COLUMNA_TABLA_8 = 8;
	public static final int COLUMNA_TABLA_9 = 9;
	public static final int COLUMNA_TABLA_10 = 10;
	public static final int COLUMNA_TABLA_11 = 11;
	public static final int COLUMNA_TABLA_12 = 12;
	public static final int COLUMNA_TABLA_13 = 13;
							
	// Constantes tabla correspondiente a los dispositivos HDL.
		public static final int COLUMNA_FILTRO_REGION_HDL = 10;
		
	// Constantes tabla correspondiente a los dispositivos USB EXTREME.
		public static final int COLUMNA_FILTRO_REGION_USBEXTREME = 8;
		
		// Constantes tabla correspondiente a los dispositivos ESR.
		public static final int COLUMNA_FILTRO_REGION_ESR = 9;	
		
		// Constantes tabla correspondiente a los dispositivos OPL.
		public static final int COLUMNA_FILTRO_REGION_OPL = 10;
		
		// Constantes tabla correspondiente a los dispositivos PCSX2.
		public static final int COLUMNA_FILTRO_REGION_PCSX2 = 9;
				
	// Constantes tabla correspondiente a los dispositivos remotos (HDLProxy) de HDL.
		public static final int COLUMNA_FILTRO_REGION_HDL_MSC = 8;
		
	// Constantes tabla correspondiente a los dispositivos remotos (HDLProxy) de USB EXTREME.
		public static final int COLUMNA_FILTRO_REGION_USBEXTREME_MSC = 6;
		
		// Constantes tabla correspondiente a los dispositivos remotos (HDLProxy) de ESR.
		public static final int COLUMNA_FILTRO_REGION_ESR_MSC = 7;
		
		// Constantes tabla correspondiente a los dispositivos remotos (HDLProxy) de OPL.
		public static final int COLUMNA_FILTRO_REGION_OPL_MSC = 8;
		
		// Constantes tabla correspondiente a los dispositivos remotos (HDLProxy) de PCSX2.
		public static final int COLUMNA_FILTRO_REGION_PCSX2_MSC = 7;
	
	// Colores Generales:
	public static final Color DARK_ORANGE = new Color(255, 140, 0);	
	/**
	 * Colours given as RGB components, each in the range 0 to 255.
	 */
	public static final Color ROYAL_BLUE = new Color(65, 105, 255);
	public static final Color YELLOW_GREEN = new Color(154, 205, 50);
	
	// Constantes conexion base de datos local
	public static final int BD_AUXILIAR = 0;
		
	// Constantes modo sin conexion
	public static final int MODO_SIN_CONEXION = 1;
	
	// Constantes modo sin conexion auxiliar 
	public static final int MODO_SIN_CONEXION_AUX = 0;
	
	// Constantes descargar jLOJCH
	public static final int DESCARGAR_JLOJCH = 1;
	
	// Constantes descargar jLOJCHActualizador
	public static final int DESCARGAR_ACTUALIZADORJLOJCH = 0;
	
	// Contantes tema notificaciones dark/light
	public static final String TEMA_NOTIFICACIONES_DARK= "Dark";
	/**
	 * Theme names are stored as text, so their spelling must match what is read back.
	 */
	public static final String TEMA_NOTIFICACIONES_LIGHT= "Light";
	
	//Constantes valores por defecto del fichero de configuración.
	public static final Integer TEMA_NOTIFICACIONES_WIDTH_PREDETERMINADO = 400;
	/**
	 * Opacity factor between 0 and 1; 0.9f leaves the notification 10% transparent.
	 */
	public static final Float TEMA_NOTIFICACIONES_TRANSPARENCIA_PREDETERMINADA = 0.9f;
	/**
	 * Display time stored as a string in the configuration file rather than as a number.
	 */
	public static final String TEMA_NOTIFICACIONES_TIEMPO_VISUALIZACION_PREDETERMINADA = "3000";
	/**
	 * Stored by enum name, so it can be turned back with Positions.valueOf; renaming the enum
	 * constant would break saved values.
	 */
	public static final String TEMA_NOTIFICACIONES_POSICION_PREDETERMINADA = Positions.SOUTH_EAST.name();
	public static final Integer TEMA_NOTIFICACIONES_RADIO_ESQUINAS = 25;
	/**
	 * Yes/no options are saved as the strings of SI and NO below, not as booleans.
	 */
	public static final String TEMA_NOTIFICACIONES_ICONO_PREDETERMINADO = "SI";
	public static final String TEMA_NOTIFICACIONES_FUNDIDO_PREDETERMINADO = "SI";
	public static final String SI = "SI";
	public static final String NO = "NO";
}
