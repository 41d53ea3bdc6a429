/*
 * Loads ListadoUSBExtreme offline or juegosusbextreme from the server into p.tableUSBExtreme, then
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
 * Hilo que carga el listado de USBExtreme/USBAdvance en su tabla del panel principal.
 */
public class HiloCargarTablaUSBExtreme extends HiloCargarTabla {

	public HiloCargarTablaUSBExtreme(PanelPrincipal padre) {
		// Six columns: region and estado, second and fourth, become labels, and NombreRegion falls
		// at index 6 offline and 8 online, the two values the region constants must hold.
		super(padre, "ListadoUSBExtreme", "juegosusbextreme", "nombre,region,soporte,estado,observaciones,caratula",
				Constantes.COLUMNA_FILTRO_REGION_USBEXTREME, Constantes.COLUMNA_FILTRO_REGION_USBEXTREME_MSC);
	}

	JTable getTabla() {
		return p.tableUSBExtreme;
	}

	void cargado(DefaultTableModel modelo, Vector<String> informacion) {
		p.modeloUSBExtreme = modelo;
		p.informacionListadoUSBExtreme = informacion;
		p.tablacargadaUSBExtreme = true;
	}

	void anchoColumnas(JTable tabla, int ancho) {
		MetodosGlobales.setAnchoColumnasUSBExtreme(tabla, ancho);
	}
}
