/*
 * Loads ListadoPCSX2 offline or juegospcsx2 from the server into p.tablePCSX2, then stores the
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
 * Hilo que carga el listado de PCSX2 en su tabla del panel principal.
 */
public class HiloCargarTablaPCSX2 extends HiloCargarTabla {

	public HiloCargarTablaPCSX2(PanelPrincipal padre) {
		// The fourth column, estado, is where enjuego, menus and intro become colored text in
		// getLabelEstado; with seven columns NombreRegion is index 7 offline and 9 online.
		super(padre, "ListadoPCSX2", "juegospcsx2", "nombre,region,discoid,estado,versionpcsx2,configuracion,caratula",
				Constantes.COLUMNA_FILTRO_REGION_PCSX2, Constantes.COLUMNA_FILTRO_REGION_PCSX2_MSC);
	}

	JTable getTabla() {
		return p.tablePCSX2;
	}

	void cargado(DefaultTableModel modelo, Vector<String> informacion) {
		p.modeloPCSX2 = modelo;
		p.informacionListadoPCSX2 = informacion;
		p.tablacargadaPCSX2 = true;
	}

	void anchoColumnas(JTable tabla, int ancho) {
		MetodosGlobales.setAnchoColumnasPCSX2(tabla, ancho);
	}
}
