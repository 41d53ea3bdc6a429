package constantes;

/**
 * Esta clase se almacenan constantes.
 * 
 * 
 */
public final class ConstantesHDLoader 
{
	/**
	 * Private constructor; only static layout constants live here.
	 */
	private ConstantesHDLoader() {
	}

	     /**
	      * Variables panel añadir.
	      */
	     
			// Informacion panel paneArriba:                                                              	   JLabel nombre:
			//                                                                                                 X   Y   ancho  alto
				//PANEL                          WIDTH                        HEIGHT
				public static final  int PANEL_ANADIR_WIDTH = 600;
				public static final int PANEL_ANADIR_HEIGHT = 250;
				/**
				 * Divisor used to take half of a dimension, e.g. 600 / 2 = 300.
				 */
				public static final  int PANEL_ANADIR_MITAD_CUADRO = 2;
				//JLABEL NOMBRE
				public static final int PANEL_ANADIR_JLABEL_NOMBRE_X = 10;
				/**
				 * The text field starts at Y 23, exactly below the label at Y 3 with height 20.
				 */
				public static final int PANEL_ANADIR_JLABEL_NOMBRE_Y = 3;
				public static final int PANEL_ANADIR_JLABEL_NOMBRE_WIDTH = 70;
				public static final int PANEL_ANADIR_JLABEL_NOMBRE_HEIGHT = 20;
				//JTEXT NOMBRE
				public static final int PANEL_ANADIR_JTEXT_NOMBRE_X = 10;
				public static final int PANEL_ANADIR_JTEXT_NOMBRE_Y = 23;
				public static final int PANEL_ANADIR_JTEXT_NOMBRE_WIDTH = 350;
				public static final int PANEL_ANADIR_JTEXT_NOMBRE_HEIGHT = 25;
}
