/*
 * Loads ListadoOPLHDD offline or juegosoplhdd from the server into p.tableOPLHdd, then stores the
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
 * Hilo que carga el listado de Open PS2 Loader HDD en su tabla del panel principal.
 */
public class HiloCargarTablaOPLHdd extends HiloCargarTabla {

	public HiloCargarTablaOPLHdd(PanelPrincipal padre) {
		// Same eight columns as the USB and RED loaders, so all three share the OPL constants and
		// column widths; region and estado, second and fourth, become labels in cargar.
		super(padre, "ListadoOPLHDD", "juegosoplhdd", "nombre,region,discoid,estado,versionopl,modo,observaciones,caratula",
				Constantes.COLUMNA_FILTRO_REGION_OPL, Constantes.COLUMNA_FILTRO_REGION_OPL_MSC);
	}

	JTable getTabla() {
		return p.tableOPLHdd;
	}

	void cargado(DefaultTableModel modelo, Vector<String> informacion) {
		p.modeloOPLHdd = modelo;
		p.informacionListadoOPLHdd = informacion;
		p.tablacargadaOPLHdd = true;
	}

	void anchoColumnas(JTable tabla, int ancho) {
		MetodosGlobales.setAnchoColumnasOPL(tabla, ancho);
	}
}
