/*
 * Stores, updates, deletes and looks up invoice rows in the FatturaElettronica SQLite table,
 * turning each result row into a FatturaBean. Every method goes through the one
 * FatturazioneSqlHelper that open() creates, so open() must be called before any query, and
 * close() releases that helper's connection. Insert, update and most searches tie rows to a fiscal
 * regime through the regime_fiscale column. Date searches build a different WHERE clause and
 * argument array for each interval kind, then run one shared query. The autocomplete list reads
 * recipient details back from earlier invoices.
 */
package it.tellatec.falkontre.fatturazioneelettronica.datasource.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import it.tellatec.falkontre.fatturazioneelettronica.activity.SearchInvoiceActivity;
import it.tellatec.falkontre.fatturazioneelettronica.datasource.FatturazioneSqlHelper;
import it.tellatec.falkontre.fatturazioneelettronica.model.bean.FatturaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Classe che gestisce l'interazione tra l'entita invoice e tutto cio che le ruota attorno (interrogazioni/inserimento/cancellazione)
 */
public class FatturaDAO {

    /**
     * Null until open() runs. Every data method dereferences it, so calling one before open()
     * throws a NullPointerException.
     */
    FatturazioneSqlHelper dbHelper;
    Context ctx;

    public FatturaDAO(Context appCtx){
        this.ctx=appCtx;
    }

    /**
     * Each call replaces the helper with a new one built on the stored context.
     */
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
     * inserisce un oggetto invoice dentro il database
     * @param insertData
     * @param regimeFiscale
     * @return ritorna l`Id dell`oggetto appena inserito
     */
    public int insertInvoice(ContentValues insertData, String regimeFiscale){
        // Writes the regime into the caller's ContentValues, so the caller's object keeps this
        // extra key after the call.
        insertData.put("regime_fiscale",regimeFiscale);
        dbHelper.getWritableDatabase().insert("FatturaElettronica",null,insertData);
        // last_insert_rowid() is tracked per connection. It reports the row just inserted because
        // the helper's readable and writable handles are normally the same database object.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select last_insert_rowid() as idInvoice",null);
        cursor.moveToNext();
        int id = cursor.getInt(cursor.getColumnIndex("idInvoice"));
        cursor.close();
        return id ;
    }

    /**
     * aggiorna una fattura tramite il suo Id
     * @param insertData
     * @param invoiceId
     * @param regimeFiscale
     */
    public void updateInvoiceById(ContentValues insertData, int invoiceId, String regimeFiscale){
        String where = "_id = ?";
        String[] whereArgs = new String[]{
                String.valueOf(invoiceId)
        };
        // As in insertInvoice, the regime is added to the caller's values, so an update also
        // overwrites the invoice's regime. An id with no matching row changes nothing.
        insertData.put("regime_fiscale",regimeFiscale);
        dbHelper.getWritableDatabase().update("FatturaElettronica",insertData,where,whereArgs);

    }

    /**
     * ritorna le ultime 5 fatture dentro una lista
     * @param regimeFiscale
     * @return List
     */
    public List<FatturaBean> getLastFiveInvoices (String regimeFiscale){
        dbHelper.getWritableDatabase();
        // Rows come highest id first, so the list starts with the most recent insert. Fewer than
        // five matching rows give all of them, and none gives an empty list.
        Cursor c = dbHelper.getReadableDatabase().rawQuery("Select * from FatturaElettronica where regime_fiscale = ? ORDER BY _id DESC limit 5",
               new String[] {regimeFiscale});
        List<FatturaBean> fatture = new ArrayList<>();
        while(c.moveToNext()){
            FatturaBean fattura = new FatturaBean(c);
            fatture.add(fattura);
        }
        c.close();
        return fatture;
    }

    /**
     * permette di cancellare una fattura dal database in base al suo Id
     * @param invoiceId
     */
    public void deleteInvoiceById(int invoiceId){
        String where = "_id=?";
        String[] whereArgs = new String[]{
                String.valueOf(invoiceId)
        };

        // Deleting an id that has no row leaves the table unchanged and raises no error.
        dbHelper.getWritableDatabase().delete("FatturaElettronica",where,whereArgs);
    }

    /**
     * ritorna un oggetto invoice dopo aver passato il suo Id
     * @param invoiceId
     * @return oggetto invoice
     */
    public FatturaBean getInvoiceById(int invoiceId){
        String where =  "_id = ?";
        String[] whereArgs = new String[]{
                String.valueOf(invoiceId)
        };
        Cursor cursor = dbHelper.getReadableDatabase().query("FatturaElettronica",null,where,whereArgs,null,null,null);
        cursor.moveToNext();
        FatturaBean fattura = new FatturaBean(cursor);
        cursor.close();
        return fattura;
    }

    /**
     * permette di ricercare una fattura tramite un numero determinato
     * @param numeroFattura
     * @return FatturaBean
     */
    public FatturaBean getInvoiceByNumeroFattura(String numeroFattura){
        // This is a substring match: searching 12 matches numbers 12, 112 and 120. With no ORDER
        // BY, the first row the cursor yields is returned and the rest are ignored.
        String where = "numeroFattura like ?";
        String[] whereArgs = new String[]{
                "%"+numeroFattura+"%"
        };
        Cursor cursor = dbHelper.getReadableDatabase().query("FatturaElettronica",null,where,whereArgs,null,null,null);
        // Stays null when nothing matches, so callers must check the result.
        FatturaBean fattura = null;
        if (cursor.moveToNext()){
             fattura = new FatturaBean(cursor);
        }
        cursor.close();
        return fattura;
    }


	/**
	 * ritorna un ArrayList di fatture data una data
	 * switchInterval: 0 dammi tutte le fatture a partire dal primo inserimento
	 *           1 dammi tutte le fatture a partire da una certa data 
	 *           2 dammi tutte le fatture fino a una certa data 
	 *           3 dammi tutte le fatture da una data inizio a una data fine 
	 *           4 dammi tutte le fatture a una certa data
	 */
    public ArrayList<FatturaBean> getInvoicesByDate(String dateStarted, String dateEnded, int switchInterval, String regimeFiscale, String recipientSearch ){
        String where = null;
        // Starts empty so that the default branch passes no arguments alongside its null where.
        String[] whereArgs = new String[]{};
        ArrayList<FatturaBean> listaFatture = new ArrayList<FatturaBean>();
        switch (switchInterval){
            // Each case has two variants. With an empty recipientSearch, only the date and regime
            // filters apply; otherwise a DenominazioneUfficio substring test is added first. The
            // argument order must follow the placeholders: recipient pattern, then dates, then
            // regime.
            case SearchInvoiceActivity.ALL:
                // recipientSearch must not be null, since equalsIgnoreCase is called on it. A
                // string of only spaces is not empty, so it takes the else branch. After trim it
                // becomes the pattern %%, which matches every non-null name.
                if(recipientSearch.equalsIgnoreCase("")) {
                    where = "regime_fiscale = ?";
                    whereArgs = new String[]{
                            regimeFiscale
                    };
                }
                else{
                    where = "DenominazioneUfficio like ? AND regime_fiscale = ?";
                    whereArgs = new String[]{
                            "%"+recipientSearch.trim()+"%",
                            regimeFiscale
                    };
                }


                break;
            // strftime('%Y-%m-%d', ?) reduces the argument to its day part, so a start value that
            // carries a time of day still compares by date. If the argument is not a date SQLite
            // recognises, strftime returns NULL and no row matches.
            case SearchInvoiceActivity.AFTER:
                if(recipientSearch.equalsIgnoreCase("")) {
                    where = "dataFattura >= strftime('%Y-%m-%d',?) AND regime_fiscale = ?";
                    whereArgs = new String[]{
                            dateStarted,
                            regimeFiscale
                    };
                }
                else{
                    where = "DenominazioneUfficio like ? AND dataFattura >= strftime('%Y-%m-%d',?) AND regime_fiscale = ?";
                    whereArgs = new String[]{
                            "%"+recipientSearch.trim()+"%",
                            dateStarted,
                            regimeFiscale
                    };
                }
                break;
            // Only dateEnded is used here and dateStarted is ignored. The bound is inclusive.
            case SearchInvoiceActivity.BEFORE:
                
                if(recipientSearch.equalsIgnoreCase("")) {
                    where = "dataFattura <= strftime('%Y-%m-%d',?) AND regime_fiscale = ?";
                    whereArgs = new String[]{
                            dateEnded,
                            regimeFiscale
                    };
                }
                else{
                    where = "DenominazioneUfficio like ? AND dataFattura <= strftime('%Y-%m-%d',?) AND regime_fiscale = ?";
                    whereArgs = new String[]{
                            "%"+recipientSearch.trim()+"%",
                            dateEnded,
                            regimeFiscale
                    };
                }
                break;
            // Keeps only invoices whose dataFattura equals the normalised start day exactly.
            // dateEnded is ignored.
            case SearchInvoiceActivity.EXACT:
                if(recipientSearch.equalsIgnoreCase("")) {
                    where = "dataFattura = strftime('%Y-%m-%d',?) AND regime_fiscale = ?";
                    whereArgs = new String[]{
                            dateStarted,
                            regimeFiscale
                    };
                }
                else{
                    where = "DenominazioneUfficio like ? AND dataFattura = strftime('%Y-%m-%d',?) AND regime_fiscale = ?";
                    whereArgs = new String[]{
                            "%"+recipientSearch.trim()+"%",
                            dateStarted,
                            regimeFiscale
                    };
                }
                break;
            // Both bounds are inclusive, and a start later than the end matches no rows.
            case SearchInvoiceActivity.BETWEEN:

                if(recipientSearch.equalsIgnoreCase("")) {
                    where = "dataFattura >= strftime('%Y-%m-%d',?) AND "
                            + "dataFattura <= strftime('%Y-%m-%d',?) AND "
                            + "regime_fiscale = ?";
                    whereArgs = new String[]{
                            dateStarted,
                            dateEnded,
                            regimeFiscale
                    };
                }
                else{
                    where = "DenominazioneUfficio like ? AND "
                            + "dataFattura >= strftime('%Y-%m-%d',?) AND "
                            + "dataFattura <= strftime('%Y-%m-%d',?) AND "
                            + "regime_fiscale = ?";
                    whereArgs = new String[]{
                            "%"+recipientSearch.trim()+"%",
                            dateStarted,
                            dateEnded,
                            regimeFiscale
                    };
                }
                break;
            // An unknown switchInterval leaves where null and whereArgs empty. The query then has
            // no filter and returns every invoice of every regime.
            default:
                break;
        }
        // The same query runs for all cases; only where and whereArgs differ.
        Cursor cursor = dbHelper.getReadableDatabase().query("FatturaElettronica",null,where,whereArgs,null,null,null);
        while (cursor.moveToNext()){
            FatturaBean fattura = new FatturaBean(cursor);
            listaFatture.add(fattura);
        }
        cursor.close();
        return listaFatture;
    }

    /**
     * ritorna l`xml generato dalla fattura
     * @param invoiceId
     * @return String dell`Xml
     */
    public String getXMLInvoice(int invoiceId){
        String where = "_id = ?";
        String[] whereArgs = new String[]{
                String.valueOf(invoiceId)
        };
        // Loads the whole row to build a bean, then returns only its XML field.
        Cursor cursor = dbHelper.getReadableDatabase().query("FatturaElettronica",null,where,whereArgs,null,null,null);
        cursor.moveToNext();
        FatturaBean fattura = new FatturaBean(cursor);
        cursor.close();
        return fattura.getXmlFattura();
    }

    /**
     * ritorna un oggetto popolato con le denominazioni dei clienti
     * @return Lista di Map<String,String>
     */
    public List<Map<String,String>> getDescriptionAutoCompleteList(){
        // These are the recipient fields copied into each autocomplete entry.
        String[] columns = new String[]{
                "DenominazioneUfficio",
                "codiceDestinatario",
                "codiceFiscaleDest",
                "Indirizzo",
                "provincia",
                "comune",
                "CAP"
        };
        // Grouping gives one entry per distinct recipient name. SQLite fills the other columns
        // from one row of that group, so a name saved with different addresses shows only one of
        // them.
        String groupBy = "DenominazioneUfficio";

        Cursor cursor = dbHelper.getReadableDatabase().query("FatturaElettronica",columns,null,null,groupBy,null,null,null);
        List<Map<String,String>> returnList = new ArrayList <>();
        while (cursor.moveToNext()){
            Map<String,String> returnMap = new HashMap<String,String>();
            // The name goes under the key denominazione rather than its column name. The other
            // keys match their columns, and a null column stays null in the map.
            returnMap.put("denominazione",cursor.getString(cursor.getColumnIndex("DenominazioneUfficio")));
            returnMap.put("codiceDestinatario",cursor.getString(cursor.getColumnIndex("codiceDestinatario")));
            returnMap.put("codiceFiscaleDest",cursor.getString(cursor.getColumnIndex("codiceFiscaleDest")));
            returnMap.put("Indirizzo",cursor.getString(cursor.getColumnIndex("Indirizzo")));
            returnMap.put("provincia",cursor.getString(cursor.getColumnIndex("provincia")));
            returnMap.put("comune",cursor.getString(cursor.getColumnIndex("comune")));
            returnMap.put("CAP",cursor.getString(cursor.getColumnIndex("CAP")));
            returnList.add(returnMap);
        }
        cursor.close();
        return returnList;
    }
}
