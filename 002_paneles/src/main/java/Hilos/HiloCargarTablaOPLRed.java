/*
 * Loads ListadoOPLRED offline or juegosoplred from the server into p.tableOPLRed, then stores the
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
 * Hilo que carga el listado de Open PS2 Loader RED (SMB) en su tabla del panel principal.
 */
public class HiloCargarTablaOPLRed extends HiloCargarTabla {

	public HiloCargarTablaOPLRed(PanelPrincipal padre) {
		// Online the query appends AñadidoPor, ModificadoPor and NombreRegion at indexes 8, 9 and
		// 10, so COLUMNA_FILTRO_REGION_OPL must be 10 while the _MSC one is 8.
		super(padre, "ListadoOPLRED", "juegosoplred", "nombre,region,discoid,estado,versionopl,modo,observaciones,caratula",
				Constantes.COLUMNA_FILTRO_REGION_OPL, Constantes.COLUMNA_FILTRO_REGION_OPL_MSC);
	}

	JTable getTabla() {
		return p.tableOPLRed;
	}

	void cargado(DefaultTableModel modelo, Vector<String> informacion) {
		p.modeloOPLRed = modelo;
		p.informacionListadoOPLRed = informacion;
		p.tablacargadaOPLRed = true;
	}

	void anchoColumnas(JTable tabla, int ancho) {
		MetodosGlobales.setAnchoColumnasOPL(tabla, ancho);
	}
}
