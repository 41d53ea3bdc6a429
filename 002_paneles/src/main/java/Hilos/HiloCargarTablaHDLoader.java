/*
 * Loads ListadoHDLoader offline or the juegos table from the server into p.tableHDLoader, then
 * stores the model, status texts and loaded flag on the panel.
 */
package Hilos;

import constantes.Constantes;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import paneles.PanelPrincipal;

import utiles.MetodosGlobales;

/**
 * Hilo que carga el listado de HDLoader/HDAdvance en su tabla del panel principal.
 */
public class HiloCargarTablaHDLoader extends HiloCargarTabla {

	public HiloCargarTablaHDLoader(PanelPrincipal padre) {
		// Because the table is juegos, cargar reads the fourth column, hdloader, through
		// getIDHDLoader; eight columns put NombreRegion at index 8 offline, which the _MSC
		// constant must equal.
		super(padre, "ListadoHDLoader", "juegos", "nombre,region,soporte,hdloader,modo,parche,observaciones,caratula",
				Constantes.COLUMNA_FILTRO_REGION_HDL, Constantes.COLUMNA_FILTRO_REGION_HDL_MSC);
	}

	JTable getTabla() {
		return p.tableHDLoader;
	}

	void cargado(DefaultTableModel modelo, Vector<String> informacion) {
		p.modeloHDLoader = modelo;
		p.informacionListadoHDLoader = informacion;
		p.tablacargadaHDLoader = true;
	}

	void anchoColumnas(JTable tabla, int ancho) {
		MetodosGlobales.setAnchoColumnas(tabla, ancho);
	}
}
