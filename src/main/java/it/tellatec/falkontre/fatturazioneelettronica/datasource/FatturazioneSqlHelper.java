/*
 * Creates and versions the app's SQLite database. onCreate builds four tables, fills province from
 * a fixed list and fills comuni by running 18 SQL scripts from the assets. onUpgrade adds the
 * causale column to FatturaElettronica for databases at version 1 or 2.
 */
package it.tellatec.falkontre.fatturazioneelettronica.datasource;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * SQLiteOpenHelper calls onCreate or onUpgrade on the first getReadableDatabase or
 * getWritableDatabase call, not in the constructor.
 */
public class FatturazioneSqlHelper extends SQLiteOpenHelper {

    /**
     * onCreate writes the table names as literals rather than using these constants, so changing a
     * constant does not rename the table it creates.
     */
    public static final String DB_NAME = "fatture.db";
    public static final String FATTURAELETTRONICA_TABLE = "FatturaElettronica";
    public static final String USER_PROFILE_TABLE = "user_profile";
    public static final String PROVINCE_TABLE = "province";
    public static final String COMUNI_TABLE = "comuni";
    /**
     * Kept only so onCreate can reach the AssetManager.
     */
    private Context ctx;
    /**
     * When this rises above the version stored in the database file, onUpgrade runs with the
     * stored value as oldVersion.
     */
    private static final int DATABASE_VERSION = 3; // increase when making db changes



    public FatturazioneSqlHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        ctx = context;
    }





    /**
     * Runs only when the database file does not exist yet. SQLiteOpenHelper runs it inside a
     * transaction, so an uncaught SQL error rolls back the whole schema.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY column is an alias of SQLite's rowid.
        final String create_table_user_profile = "CREATE TABLE 'user_profile' (" +
                "  '_id' INTEGER PRIMARY KEY," +
                "  'codice_fiscale' TEXT NOT NULL," +
                "  'partita_iva' TEXT NOT NULL," +
                "  'nome' TEXT," +
                "  'cognome' TEXT," +
                "  'denominazione' TEXT," +
                "  'telefono' TEXT," +
                "  'email' TEXT," +
                "  'indirizzo' TEXT NOT NULL," +
                "  'CAP' TEXT NOT NULL," +
                "  'comune' TEXT NOT NULL," +
                "  'provincia' TEXT NOT NULL," +
                "  'regime_fiscale' TEXT NOT NULL," +
                "  'beneficiario' TEXT NOT NULL," +
                "  'IBAN' TEXT NOT NULL" +
                " );";

        final String create_table_province = "CREATE TABLE 'province'(" +
                "id int(11) NOT NULL," +
                "nome varchar(100) NOT NULL," +
                "sigla varchar(2) NOT NULL," +
                "PRIMARY KEY (id)" +
                ");";

        final String create_table_comuni = "CREATE TABLE 'comuni'(" +
                "id int(11) NOT NULL," +
                "nome varchar(100) NOT NULL," +
                "id_provincia int(11) NOT NULL," +
                "PRIMARY KEY (id)," +
                "FOREIGN KEY (id_provincia) REFERENCES province(id)" +
                ");";


        // Amounts and dates are all stored as TEXT. This table already includes causale, so new
        // installs do not need the upgrade step.
        final String fatturalettronica_create = "CREATE TABLE 'FatturaElettronica' (" +
                "'_id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "'progressivo' TEXT," +
                "'regime_fiscale' TEXT," +
                "'codiceDestinatario'TEXT," +
                "'codiceFiscaleDest'TEXT," +
                "'DenominazioneUfficio'TEXT," +
                "'Indirizzo'TEXT," +
                "'provincia'TEXT," +
                "'comune'TEXT," +
                "'CAP'TEXT," +
                "'dataFattura'TEXT," +
                "'numeroFattura'TEXT," +
                "'descrizionePrestazione'TEXT," +
                "'causale'TEXT," +
                "'compenso'TEXT," +
                "'speseEsenti'TEXT," +
                "'importoCassa'TEXT," +
                "'importoRitenuta'TEXT," +
                "'bollo'TEXT," +
                "'importoBollo'TEXT," +
                "'TotaleDocumento'TEXT," +
                "'imponibile'TEXT," +
                "'imposta'TEXT," +
                "'importoDovuto'TEXT," +
                "'xmlFattura'TEXT" +
                ");";

        // One INSERT with 109 VALUES rows, ids 1 to 109. Apostrophes in names are escaped by
        // doubling, as in 'Reggio nell''Emilia'.
        final String populateProvince = "INSERT INTO province(id, nome, sigla) VALUES" +
                "(1, 'Torino', 'TO')," +
                "(2, 'Vercelli', 'VC')," +
                "(3, 'Novara', 'NO')," +
                "(4, 'Cuneo', 'CN')," +
                "(5, 'Asti', 'AT')," +
                "(6, 'Alessandria', 'AL')," +
                "(7, 'Aosta', 'AO')," +
                "(8, 'Imperia', 'IM')," +
                "(9, 'Savona', 'SV')," +
                "(10, 'Genova', 'GE')," +
                "(11, 'La Spezia', 'SP')," +
                "(12, 'Varese', 'VA')," +
                "(13, 'Como', 'CO')," +
                "(14, 'Sondrio', 'SO')," +
                "(15, 'Milano', 'MI')," +
                "(16, 'Bergamo', 'BG')," +
                "(17, 'Brescia', 'BS')," +
                "(18, 'Pavia', 'PV')," +
                "(19, 'Cremona', 'CR')," +
                "(20, 'Mantova', 'MN')," +
                "(21, 'Bolzano / Bozen', 'BZ')," +
                "(22, 'Trento', 'TN')," +
                "(23, 'Verona', 'VR')," +
                "(24, 'Vicenza', 'VI')," +
                "(25, 'Belluno', 'BL')," +
                "(26, 'Treviso', 'TV')," +
                "(27, 'Venezia', 'VE')," +
                "(28, 'Padova', 'PD')," +
                "(29, 'Rovigo', 'RO')," +
                "(30, 'Udine', 'UD')," +
                "(31, 'Gorizia', 'GO')," +
                "(32, 'Trieste', 'TS')," +
                "(33, 'Piacenza', 'PC')," +
                "(34, 'Parma', 'PR')," +
                "(35, 'Reggio nell''Emilia', 'RE')," +
                "(36, 'Modena', 'MO')," +
                "(37, 'Bologna', 'BO')," +
                "(38, 'Ferrara', 'FE')," +
                "(39, 'Ravenna', 'RA')," +
                "(40, 'Forlì-Cesena', 'FC')," +
                "(41, 'Pesaro e Urbino', 'PU')," +
                "(42, 'Ancona', 'AN')," +
                "(43, 'Macerata', 'MC')," +
                "(44, 'Ascoli Piceno', 'AP')," +
                "(45, 'Massa-Carrara', 'MS')," +
                "(46, 'Lucca', 'LU')," +
                "(47, 'Pistoia', 'PT')," +
                "(48, 'Firenze', 'FI')," +
                "(49, 'Livorno', 'LI')," +
                "(50, 'Pisa', 'PI')," +
                "(51, 'Arezzo', 'AR')," +
                "(52, 'Siena', 'SI')," +
                "(53, 'Grosseto', 'GR')," +
                "(54, 'Perugia', 'PG')," +
                "(55, 'Terni', 'TR')," +
                "(56, 'Viterbo', 'VT')," +
                "(57, 'Rieti', 'RI')," +
                "(58, 'Roma', 'RM')," +
                "(59, 'Latina', 'LT')," +
                "(60, 'Frosinone', 'FR')," +
                "(61, 'Caserta', 'CE')," +
                "(62, 'Benevento', 'BN')," +
                "(63, 'Napoli', 'NA')," +
                "(64, 'Avellino', 'AV')," +
                "(65, 'Salerno', 'SA')," +
                "(66, 'L''Aquila', 'AQ')," +
                "(67, 'Teramo', 'TE')," +
                "(68, 'Pescara', 'PE')," +
                "(69, 'Chieti', 'CH')," +
                "(70, 'Campobasso', 'CB')," +
                "(71, 'Foggia', 'FG')," +
                "(72, 'Bari', 'BA')," +
                "(73, 'Taranto', 'TA')," +
                "(74, 'Brindisi', 'BR')," +
                "(75, 'Lecce', 'LE')," +
                "(76, 'Potenza', 'PZ')," +
                "(77, 'Matera', 'MT')," +
                "(78, 'Cosenza', 'CS')," +
                "(79, 'Catanzaro', 'CZ')," +
                "(80, 'Reggio di Calabria', 'RC')," +
                "(81, 'Trapani', 'TP')," +
                "(82, 'Palermo', 'PA')," +
                "(83, 'Messina', 'ME')," +
                "(84, 'Agrigento', 'AG')," +
                "(85, 'Caltanissetta', 'CL')," +
                "(86, 'Enna', 'EN')," +
                "(87, 'Catania', 'CT')," +
                "(88, 'Ragusa', 'RG')," +
                "(89, 'Siracusa', 'SR')," +
                "(90, 'Sassari', 'SS')," +
                "(91, 'Nuoro', 'NU')," +
                "(92, 'Cagliari', 'CA')," +
                "(93, 'Pordenone', 'PN')," +
                "(94, 'Isernia', 'IS')," +
                "(95, 'Oristano', 'OR')," +
                "(96, 'Biella', 'BI')," +
                "(97, 'Lecco', 'LC')," +
                "(98, 'Lodi', 'LO')," +
                "(99, 'Rimini', 'RN')," +
                "(100, 'Prato', 'PO')," +
                "(101, 'Crotone', 'KR')," +
                "(102, 'Vibo Valentia', 'VV')," +
                "(103, 'Verbania', 'VB')," +
                "(104, 'Olbia-Tempio', 'OT')," +
                "(105, 'Ogliastra', 'OG')," +
                "(106, 'Medio Campidano', 'VS')," +
                "(107, 'Carbonia-Iglesias', 'CI')," +
                "(108, 'Monza-Brianza', 'MB')," +
                "(109, 'Fermo', 'FM')";



        // province is filled before the comuni scripts run, so the province ids that comuni rows
        // reference already exist.
        db.execSQL(create_table_user_profile);
        db.execSQL(fatturalettronica_create);
        db.execSQL(create_table_province);
        db.execSQL(create_table_comuni);
        db.execSQL(populateProvince);
        AssetManager am = this.ctx.getAssets();
        String fileName = "";
        InputStream istr;
        String populateComuniQuery = "";

        // the municipalities are loaded from the asset files insert_comuni1.sql ... insert_comuni18.sql
        for (int i=1;i<=18;i++){
            // Builds "insert_comuni1.sql" to "insert_comuni18.sql".
            fileName = "insert_comuni" + i + ".sql";
            // Each asset is read whole into a string and passed to execSQL, which runs one
            // statement, so each file must hold a single statement.
            try {
                istr = am.open(fileName);
                populateComuniQuery = IOUtils.toString(istr);
                // Any error while closing the asset stream is ignored.
                IOUtils.closeQuietly(istr);
                db.execSQL(populateComuniQuery);
            } catch (IOException e) {
                // A missing or unreadable asset is skipped and the loop goes on with the next
                // file. An SQL error from execSQL is not an IOException, so it is not caught here
                // and aborts onCreate.
                e.printStackTrace();
            }
        }




    }



    /**
     * There is no break, so the cases fall through. From version 1 both cases run, and the second
     * ALTER fails because causale now exists, which the empty catch absorbs. From version 2 only
     * the second case runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // No case handles any other oldVersion, so such upgrades change nothing.
        switch(oldVersion) {
            case 1:
                try {
                    db.execSQL("ALTER TABLE FatturaElettronica ADD COLUMN causale TEXT");
                } catch (Exception e) {
                }
                // upgrade in case oldVersion is 1
                // add new column to existing table etc.
            case 2:
                // upgrade in case the oldVersion is 1 or 2
                try {
                    db.execSQL("ALTER TABLE FatturaElettronica ADD COLUMN causale TEXT");
                } catch (Exception e) {
                }

        }
    }

}
