package it.tellatec.falkontre.fatturazioneelettronica.datasource.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import it.tellatec.falkontre.fatturazioneelettronica.datasource.FatturazioneSqlHelper;
import it.tellatec.falkontre.fatturazioneelettronica.model.bean.UserProfileBean;

/**
 * Classe che gestisce l`interazione tra l'entita user profile e tutto cio che le ruota attorno (interrogazioni/inserimento/cancellazione)
 */
public class UserDAO {

    /**
     * Null until open() is called. Both methods need it.
     */
    FatturazioneSqlHelper dbHelper;
    Context ctx;

    public UserDAO(Context appCtx){
        this.ctx=appCtx;
    }

    public void open(){
        dbHelper=new FatturazioneSqlHelper(ctx);
    }

    /**
     * Closes the helper's connection. A later query opens it again.
     */
    public void close(){
        dbHelper.close();
    }

    /**
     * inserisce i dati passati nella tabella FatturaElettronica
     * @param insertData
     * @return  id assegnato
     */
    public int insertInvoice(ContentValues insertData){
        // Writes insertData into FatturaElettronica exactly as given. Unlike
        // FatturaDAO.insertInvoice, no regime_fiscale is added. The returned id is the
        // connection's last inserted rowid.
        dbHelper.getWritableDatabase().insert("FatturaElettronica",null,insertData);
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select last_insert_rowid() as idInvoice",null);
        cursor.moveToNext();
        int id = cursor.getInt(cursor.getColumnIndex("idInvoice"));
        cursor.close();
        return id ;
    }

    /**
     * ritorna l`oggetto userData con le informazioni dell`emittente
     * @return UserProfileBean
     */
    public UserProfileBean getUserData(){
        // Only the first row is used. Returns null when user_profile is empty.
        Cursor profileDataCursor = dbHelper.getReadableDatabase().rawQuery("Select * from user_profile",null);
        UserProfileBean userData = null;
        if (profileDataCursor.moveToNext()){
            userData = new UserProfileBean(profileDataCursor);
        }
        profileDataCursor.close();
        return userData;
    }
}
