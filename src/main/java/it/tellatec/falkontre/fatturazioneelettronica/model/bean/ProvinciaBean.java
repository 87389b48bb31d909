/*
 * Holds one provincia row read from an Android Cursor, keeping its id, nome and sigla; with only
 * getters, the values stay fixed once the constructor has read them.
 */
package it.tellatec.falkontre.fatturazioneelettronica.model.bean;

import android.database.Cursor;

import java.io.Serializable;

public class ProvinciaBean implements Serializable {
    private int id;
    private String nome;
    private String sigla;

    public ProvinciaBean() {
    }

    /**
     * The cursor must be positioned on a row that has the id, nome and sigla columns.
     */
    public ProvinciaBean(Cursor provinciaCursor) {
        id = provinciaCursor.getInt(provinciaCursor.getColumnIndex("id"));
        nome = provinciaCursor.getString(provinciaCursor.getColumnIndex("nome"));
        sigla = provinciaCursor.getString(provinciaCursor.getColumnIndex("sigla"));
    }

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public String getSigla() {
        return sigla;
    }
}
