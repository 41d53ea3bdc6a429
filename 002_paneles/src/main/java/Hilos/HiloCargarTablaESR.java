/*
 * Loads ListadoESR offline or juegosesr from the server into p.tableESR, then stores the model,
 * status texts and loaded flag on the panel.
 */
package Hilos;

import constantes.Constantes;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import paneles.PanelPrincipal;

import utiles.MetodosGlobales;

/**
 * Hilo que carga el listado de ESR en su tabla del panel principal.
 */
public class HiloCargarTablaESR extends HiloCargarTabla {

	public HiloCargarTablaESR(PanelPrincipal padre) {
		// cargar turns the second and fourth columns, region and estado, into labels; with seven
		// columns NombreRegion lands at index 7 offline, the value COLUMNA_FILTRO_REGION_ESR_MSC
		// must hold.
		super(padre, "ListadoESR", "juegosesr", "nombre,region,versionesr,estado,probadopor,observaciones,caratula",
				Constantes.COLUMNA_FILTRO_REGION_ESR, Constantes.COLUMNA_FILTRO_REGION_ESR_MSC);
	}

	JTable getTabla() {
		return p.tableESR;
	}

	void cargado(DefaultTableModel modelo, Vector<String> informacion) {
		p.modeloESR = modelo;
		p.informacionListadoESR = informacion;
		p.tablacargadaESR = true;
	}

	void anchoColumnas(JTable tabla, int ancho) {
		MetodosGlobales.setAnchoColumnasESR(tabla, ancho);
	}
}
