/*
 * Holds one user record: name, password, MAC, admin flag, email, ban flag and registration date.
 * Each field starts with a preset value, and only the setters change it.
 */
package beans;

import java.util.Date;

/*
 * Esta clase se fundamenta en los datos basicos de un registro de usuario.
 */
public class Usuario {
	/**
	 * user and mac start as readable placeholder texts rather than null. admin is a text value,
	 * starting as NO, not a boolean.
	 */
	private String user = "USUARIO NO ENCONTRADO";
	private String pass = "";
	private String mac = "MAC FALLIDA";
	private String admin = "NO";
	private String email;
	private boolean baneado = false;
	/**
	 * Stays null until setFechaRegistro is called, so toString then prints null for the date.
	 */
	private Date fechaRegistro = null;
	
	public Usuario() {
		this.email = "";
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getUser() {
		return this.user;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getPass() {
		return this.pass;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getMac() {
		return this.mac;
	}

	public void setAdmin(String admin) {
		this.admin = admin;
	}

	public String getAdmin() {
		return this.admin;
	}
	
	public void setBaneado(boolean baneado) {
		this.baneado = baneado;
	}
	
	public boolean isBaneado() {
		return this.baneado;
	}
	
	public void setFechaRegistro(Date fechaRegistro) {
		this.fechaRegistro = fechaRegistro;
	}
	
	public Date getFechaRegistro() {
		return this.fechaRegistro;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public String getEmail() {
		return this.email;
	}
	
	@Override
	public String toString() {
		// The text includes the stored password alongside the other fields.
		return "Nombre: " + this.getUser() + "\nContraseña: " + this.getPass() +
				"\n¿Es Admin? " + this.getAdmin() + "\n¿Esta baneado? " + this.isBaneado() +
				"\nFecha de Registro:" + this.getFechaRegistro() + "\nEmail:" + this.getEmail();
	}
}
