package it.tellatec.falkontre.fatturazioneelettronica.datasource.dao;

import android.content.Context;
import android.database.Cursor;

import it.tellatec.falkontre.fatturazioneelettronica.datasource.FatturazioneSqlHelper;
import it.tellatec.falkontre.fatturazioneelettronica.model.bean.ComuneBean;
import it.tellatec.falkontre.fatturazioneelettronica.model.bean.ProvinciaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe che gestisce l`estrapolazione dati relativi a comune e provincia
 */
public class Province_e_comuniDAO {


    /**
     * Stays null until open() is called. Every lookup below needs it.
     */
    FatturazioneSqlHelper dbHelper;
    Context ctx;

    public Province_e_comuniDAO (Context appCtx){
        this.ctx = appCtx;
    }

    /**
     * Metodo che apre il db
     */
    public void open(){
        dbHelper = new FatturazioneSqlHelper(ctx);
    }

    /**
     * Chiude la connessione al db; una nuova interrogazione la riapre
     */
    public void close(){
        dbHelper.close();
    }

    /**
     * ritorna la lista di tutte le provincie ordinate per ordine alfabetico
     * @return lista di province
     */
    public List<ProvinciaBean> getProvinceList (){
        // Returns every province sorted by nome, ascending. The list is empty when the table is
        // empty.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("Select * from province ORDER BY nome ASC",null);
        List<ProvinciaBean> province = new ArrayList<ProvinciaBean>();
        while (cursor.moveToNext()){
            ProvinciaBean provincia = new ProvinciaBean(cursor);
            province.add(provincia);
        }
        cursor.close();
        return province;
    }

    /**
     *
     * @param idProvincia
     * @return restituisce il nome di una provincia tramite l`id
     */
    public String getProvinciaName(int idProvincia){
        String where = "id_provincia = ?";
        String[] whereArgs = new String[]{
                String.valueOf(idProvincia)
        };
        Cursor cursor = dbHelper.getReadableDatabase().query("province",null,where,whereArgs,null,null,null);
        String name = null;
        // If several rows share the id, the last one wins. Returns null when none match.
        while(cursor.moveToNext()){
            ProvinciaBean provincia = new ProvinciaBean(cursor);
            name = provincia.getNome();
        }
        cursor.close();
        return name;
    }

    /**
     *
     * @param idProvincia
     * @return ritorna i comuni di una provincia tramite l`id della provincia
     */
    public List<ComuneBean> getComuniOfProvincia(int idProvincia){
        String where = "id_provincia = ?";
        String[] whereArgs = new String[]{
                String.valueOf(idProvincia)
        };
        // Returns an empty list when the province has no comuni or the id is unknown.
        Cursor cursor = dbHelper.getReadableDatabase().query("comuni",null,where,whereArgs,null,null,null);
        List<ComuneBean> comuni = new ArrayList <ComuneBean>();
        while(cursor.moveToNext()){
            ComuneBean comune = new ComuneBean(cursor);
            comuni.add(comune);
        }
        cursor.close();
        return comuni;
    }

    /**
     *
     * @param sigla
     * @return nome provincia dopo aver passato la sua sigla
     */
    public String getProvinciaNameFromSigla(String sigla){
        String where = "sigla = ?";
        String[] whereArgs = new String[]{
                sigla
        };
        // Exact match on sigla. Returns null when no province has it. If several rows match, the
        // last one wins.
        Cursor cursor = dbHelper.getReadableDatabase().query("province",null,where,whereArgs,null,null,null);
        String name = null;
        while(cursor.moveToNext()){
            ProvinciaBean provincia = new ProvinciaBean(cursor);
            name = provincia.getNome();
        }
        cursor.close();
        return name;
    }

    /**
     * restituisce la sigla di una provincia dato in input il nome della provincia
     * @param nome
     * @return
     */
    public String getProvinciaSiglaFromNome(String nome){
        // Returns null when no province has that name.
        String where = "nome = ?";
        String[] whereArgs = new String[]{
                nome
        };
        Cursor cursor = dbHelper.getReadableDatabase().query("province",null,where,whereArgs,null,null,null);
        String sigla = null;
        while(cursor.moveToNext()){
            ProvinciaBean provincia = new ProvinciaBean(cursor);
            sigla = provincia.getSigla();
        }
        cursor.close();
        return sigla;
    }

    /**
     * ritorna l`id della provincia dato un un nome preciso della stessa
     * @param nome
     * @return
     */
    public int getProvinciaIdFromNome(String nome){
        String where = "nome = ?";
        String[] whereArgs = new String[]{
                nome
        };
        Cursor cursor = dbHelper.getReadableDatabase().query("province",null,where,whereArgs,null,null,null);
        // Returns 0 when no province has that name, so a caller cannot tell that apart from a row
        // whose id is 0. With duplicate names the last row wins.
        int id = 0;
        while(cursor.moveToNext()){
            ProvinciaBean provincia = new ProvinciaBean(cursor);
            id = provincia.getId();
        }
        cursor.close();
        return id;
    }
}
