package it.tellatec.falkontre.fatturazioneelettronica.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

@Order(elements = {"DatiAnagrafici", "Sede"})
public class CedentePrestatoreType {

    @Element (name = "DatiAnagrafici")
    protected DatiAnagraficiCedenteType datiAnagrafici;
    @Element (name = "Sede")
    protected IndirizzoType sede;

    public void setDatiAnagrafici(DatiAnagraficiCedenteType value) {
        this.datiAnagrafici = value;
    }

    public void setSede(IndirizzoType value) {
        this.sede = value;
    }

}
