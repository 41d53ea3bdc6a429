/*
 * Loads ListadoOPLUSB offline or juegosoplusb from the server into p.tableOPLUsb, then stores the
 * model, status texts and loaded flag on the panel.
 */
package Hilos;

import constantes.Constantes;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import paneles.PanelPrincipal;

import utiles.MetodosGlobales;

/**
 * Hilo que carga el listado de Open PS2 Loader USB en su tabla del panel principal.
 */
public class HiloCargarTablaOPLUsb extends HiloCargarTabla {

	public HiloCargarTablaOPLUsb(PanelPrincipal padre) {
		// Differs from the other two OPL loaders only in its names; columns from index 8 on are
		// hidden, keeping NombreRegion in the model for the region filter without showing it.
		super(padre, "ListadoOPLUSB", "juegosoplusb", "nombre,region,discoid,estado,versionopl,modo,observaciones,caratula",
				Constantes.COLUMNA_FILTRO_REGION_OPL, Constantes.COLUMNA_FILTRO_REGION_OPL_MSC);
	}

	JTable getTabla() {
		return p.tableOPLUsb;
	}

	void cargado(DefaultTableModel modelo, Vector<String> informacion) {
		p.modeloOPLUsb = modelo;
		p.informacionListadoOPLUsb = informacion;
		p.tablacargadaOPLUsb = true;
	}

	void anchoColumnas(JTable tabla, int ancho) {
		MetodosGlobales.setAnchoColumnasOPL(tabla, ancho);
	}
}
