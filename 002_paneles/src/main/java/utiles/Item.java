package utiles;

import java.util.Objects;

/**
 * Elemento de un JComboBox: un identificador, que es lo que se guarda en la configuración,
 * y una descripción, que es lo que se muestra.
 */
public class Item {

	private final String id;
	private final String descripcion;

	public Item(String id, String descripcion) {
		this.id = id;
		this.descripcion = descripcion;
	}

	public String getId() {
		return id;
	}

	/**
	 * Dos elementos son iguales si tienen el mismo id, sin mirar la descripción: así
	 * JComboBox.setSelectedItem(new Item(idGuardado, "")) selecciona el elemento guardado.
	 * El id puede ser null si la clave falta en la configuración.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof Item && Objects.equals(id, ((Item) obj).id);
	}

	@Override
	public int hashCode() {
		// Uses only id, matching equals; a null id hashes to 0.
		return Objects.hashCode(id);
	}

	// El combo usa el renderer por defecto, que muestra toString().
	@Override
	public String toString() {
		// Only the description is shown; the id never appears in the combo.
		return descripcion;
	}
}
