// Sustituto (stand-in) de com.javaswingcomponents.accordion.TabOrientation de la biblioteca
// JSCAccordion, que no se puede conseguir: solo la orientación que usa el programa (pestañas una
// debajo de otra).
package com.javaswingcomponents.accordion;

public enum TabOrientation {
	VERTICAL
}
