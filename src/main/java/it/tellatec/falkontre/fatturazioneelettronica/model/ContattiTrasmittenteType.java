package it.tellatec.falkontre.fatturazioneelettronica.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

@Order(elements = {"Telefono", "Email"})
public class ContattiTrasmittenteType {

    @Element (name = "Telefono")
    protected String telefono;
    @Element (name = "Email")
    protected String email;

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
