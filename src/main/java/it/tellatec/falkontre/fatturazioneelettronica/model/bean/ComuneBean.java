/*
 * Holds one comune row read from an Android Cursor: its id, nome and id_provincia columns, which
 * stay fixed after construction because the class has only getters.
 */
package it.tellatec.falkontre.fatturazioneelettronica.model.bean;

import android.database.Cursor;

import java.io.Serializable;

public class ComuneBean implements Serializable {
    private int id;
    private String nome;
    private int idProvincia;

    public ComuneBean() {
    }

    /**
     * The cursor must already sit on a row; a missing column makes getColumnIndex return -1 and
     * the read fail.
     */
    public ComuneBean(Cursor comuneCursor) {
        id = comuneCursor.getInt(comuneCursor.getColumnIndex("id"));
        nome = comuneCursor.getString(comuneCursor.getColumnIndex("nome"));
        idProvincia = comuneCursor.getInt(comuneCursor.getColumnIndex("id_provincia"));
    }

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public int getIdProvincia() {
        return idProvincia;
    }
}
