/*
 * Builds, stores and, when editing, reloads an electronic invoice for the RF02 scheme from one
 * form. onCreate wires the fields: typing a known recipient name fills that recipient's other
 * fields, province and town come back from selector activities through onActivityResult, and the
 * date comes from a picker. On save, Saripaar validation sets isValid through the listener
 * callbacks. generateXml then turns decimal commas into dots and serialises the invoice model into
 * parsedXml, and bindDataFromForm copies the form and that XML into ContentValues for an insert or
 * an update. The fields provinciaBean and siglaProvincia carry the chosen province between these
 * steps; without premium activation an existing invoice can't be saved, and each new save sets a
 * limit flag.
 */
package it.tellatec.falkontre.fatturazioneelettronica.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alertdialogpro.AlertDialogPro;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.mobsandgeeks.saripaar.annotation.Size;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;

import it.tellatec.falkontre.fatturazioneelettronica.R;
import it.tellatec.falkontre.fatturazioneelettronica.datasource.dao.FatturaDAO;
import it.tellatec.falkontre.fatturazioneelettronica.datasource.dao.Province_e_comuniDAO;
import it.tellatec.falkontre.fatturazioneelettronica.datasource.dao.UserDAO;
import it.tellatec.falkontre.fatturazioneelettronica.model.AnagraficaType;
import it.tellatec.falkontre.fatturazioneelettronica.model.CedentePrestatoreType;
import it.tellatec.falkontre.fatturazioneelettronica.model.CessionarioCommittenteType;
import it.tellatec.falkontre.fatturazioneelettronica.model.ContattiTrasmittenteType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiAnagraficiCedenteType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiAnagraficiCessionarioType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiBeniServiziType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiBolloType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiCassaPrevidenzialeType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiGeneraliDocumentoType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiGeneraliType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiPagamentoType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiRiepilogoType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DatiTrasmissioneType;
import it.tellatec.falkontre.fatturazioneelettronica.model.DettaglioLinee;
import it.tellatec.falkontre.fatturazioneelettronica.model.DettaglioPagamentoType;
import it.tellatec.falkontre.fatturazioneelettronica.model.FatturaElettronicaBodyType;
import it.tellatec.falkontre.fatturazioneelettronica.model.FatturaElettronicaHeaderType;
import it.tellatec.falkontre.fatturazioneelettronica.model.FatturaElettronicaType;
import it.tellatec.falkontre.fatturazioneelettronica.model.IdFiscaleType;
import it.tellatec.falkontre.fatturazioneelettronica.model.IndirizzoType;
import it.tellatec.falkontre.fatturazioneelettronica.model.bean.FatturaBean;
import it.tellatec.falkontre.fatturazioneelettronica.model.bean.ProvinciaBean;
import it.tellatec.falkontre.fatturazioneelettronica.model.bean.UserProfileBean;
import it.tellatec.falkontre.fatturazioneelettronica.utils.Utilities;

import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Classe che genera la fattura del regime fiscale dei minimi (RF02)
 *
 */
public class CreazioneFatturaMinimiActivity extends ActionBarActivity implements Validator.ValidationListener {

    /**
     * Request code passed to startActivityForResult when the province selector opens;
     * onActivityResult checks results against it.
     */
    public static final int PROVINCIA = 1;
    /**
     * Request code for the town selector; onActivityResult treats any successful result whose code
     * is not PROVINCIA as a town, so this value is never compared there.
     */
    public static final int COMUNE = 2;

    /**
     * Accepts 1 to 12 integer digits whose first digit is not 0, optionally followed by a comma or
     * dot and one or two decimals: "1234,5" and "80.00" pass, while "0,50", "012" and "12.345"
     * fail.
     */
    private static final String REGEXDOTCOMMA = "(^(?!0)[0-9]{1,12}([,.][0-9]{1,2})?$)";
    /**
     * Same rule as REGEXDOTCOMMA, but an empty field and "0" (no expenses, as an edited invoice
     * shows them) also pass.
     */
    private static final String REGEXDOTCOMMAORZERO = "(^(?!0)[0-9]{1,12}([,.][0-9]{1,2})?$)|^0?$";

    /**
     * Serialised invoice written by generateXml and read by the save listener and by
     * bindDataFromForm; it is null after a failed write.
     */
    private String parsedXml;

    // REGION DATA FATTURA//
    private Calendar dataFatturaCal = Calendar.getInstance();
    //END REGION DATA FATTURA

    private BootstrapButton saveButton;

    /**
     * Row id of the invoice being edited, taken from the "id" extra; 0 means a new invoice, and
     * any value above 0 makes onCreate prefill the form and the save update that row.
     */
    private int idFattura = 0;

    /**
     * Has no validation annotations, so it may be left empty; it is trimmed both before storing
     * and before writing the XML.
     */
    private EditText e_causale = null;

    /**
     * Must be non-empty and match REGEXDOTCOMMA; it goes into the XML summary as typed and is not
     * computed from the other amounts.
     */
    @Pattern(regex = REGEXDOTCOMMA, message = "Il formato non è valido")
    @NotEmpty(message = "La somma dell'imponibile è obbligatorio")
    private EditText e_importoImponibile = null;

    /**
     * Typing a name that exactly matches a stored recipient fills the other recipient fields
     * through the watcher set in onCreate.
     */
    @NotEmpty(message = "La denominazione del destinatario è obbligatoria")
    private MaterialAutoCompleteTextView e_denominazione;
    /**
     * Only a minimum is set, so any code of 6 or more characters passes, a 7-character one
     * included.
     */
    @Size(min = 6, message = "Il codice univoco deve essere di 6 caratteri")
    private EditText e_codiceIpaDestinatario;
    @NotEmpty(message = "Il progressivo invio è obbligatorio")
    private EditText e_progressivoInvio;
    /**
     * The length must be between 11 and 16 inclusive; the characters themselves are not checked.
     */
    @Size(min = 11, max = 16, message = "Il codice fiscale deve essere compreso tra 11 e 16 caratteri")
    private EditText e_codiceFiscale;
    @NotEmpty(message = "L'indirizzo del destinatario è obbligatorio")
    private EditText e_indirizzo;
    /**
     * Filled by the province selector, by a stored recipient or by a loaded invoice; at save time
     * its name is turned into a province code when no code was picked.
     */
    @NotEmpty(message = "Il campo provincia è obbligatorio")
    private EditText e_provincia;
    /**
     * Disabled on a new, empty form until a province is chosen; callListProvince clears it and
     * enables it.
     */
    @NotEmpty(message = "Il campo comune è obbligatorio")
    private EditText e_comune;
    /**
     * Exactly 5 characters are checked, and the characters are not required to be digits.
     */
    @NotEmpty(message = "IL CAP è obbligatorio")
    @Size(min = 5, max = 5, message = "IL CAP deve essere di 5 cifre")
    private EditText e_CAP;
    /**
     * Written as the contribution amount of the pension fund block, whose base is the fee in
     * e_compenso.
     */
    @NotEmpty(message = "L'importo da versare alla casse è obbligatorio")
    @Pattern(regex = REGEXDOTCOMMA, message = "Il formato non è valido")
    private EditText e_importoCassa;
    /**
     * Stored and written as the document number exactly as typed.
     */
    @NotEmpty(message = "Il numero della fattura è obbligatorio")
    private EditText e_numeroFattura;
    /**
     * Optional: an empty value or "0" means no expenses line in the XML, while a positive amount
     * adds a second line with nature N1.
     */
    @Pattern(regex = REGEXDOTCOMMAORZERO, message = "Il formato non è valido")
    private EditText e_spese_esenti = null;
    @NotEmpty(message = "La descrizione della voce da fatturare è obbligatoria")
    private EditText e_descrizioneOnorario;
    @NotEmpty(message = "Il compenso è obbligatorio")
    @Pattern(regex = REGEXDOTCOMMA, message = "Il formato non è valido")
    private EditText e_compenso;
    /**
     * Holds the date as dd-MM-yyyy; it is converted to yyyy-MM-dd for the database and for the
     * XML.
     */
    @NotEmpty(message = "La data della fattura è obbligatoria")
    private EditText e_dataFattura;
    /**
     * Feeds the document total, the payment amount and both the stored TotaleDocumento and
     * importoDovuto.
     */
    @NotEmpty(message = "L'importo della fattura è obbligatorio")
    @Pattern(regex = REGEXDOTCOMMA, message = "Il formato non è valido")
    private EditText e_importoFatturaApagare;


    /**
     * Saripaar validator over this activity's annotated fields; it reports back through
     * onValidationSucceeded and onValidationFailed.
     */
    private Validator validator;
    /**
     * Set by the validation callbacks and read straight after validator.validate() in the save
     * listener.
     */
    private boolean isValid = false;
    /**
     * Passed unchanged to the DAO insert or update; the XML itself always carries RF02.
     */
    private String regimeFiscale;
    private Province_e_comuniDAO proComDAO;
    /**
     * Set only from a province selector result; while it is null, the province id or code is
     * looked up from the province name instead.
     */
    private ProvinciaBean provinciaBean;
    /**
     * Province code written into the recipient address of the XML; null means it is looked up from
     * e_provincia's name before generateXml runs.
     */
    private String siglaProvincia;
    /**
     * Activation state read once in onCreate; when false, saving a new invoice sets
     * triggerLimitFlag, and saving an existing one is replaced by a warning dialog.
     */
    private boolean isActivated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Declared final so that the save listener and the prefill block share one DAO; each use
        // opens it and closes it around its own call.
        final FatturaDAO fatturaDAO = new FatturaDAO(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creazione_fattura_rf02);
        //Recupero lo stato di attivazione della versione premium dalle shared
        isActivated = Utilities.CheckActivation(getSharedPreferences("FATTURAZIONE_PREFERENCE", 0));

        // A missing extra yields 0, which means a new invoice.
        idFattura = getIntent().getIntExtra("id", 0);
        regimeFiscale = getIntent().getStringExtra("regimeFiscale");
        validator = new Validator(this);
        validator.setValidationListener(this);

        FatturaDAO fatturaDao = new FatturaDAO(getApplication());
        fatturaDao.open();
        // Rows of recipients used before; each row is split across seven parallel lists, so one
        // index gives every field of the same recipient.
        List<Map<String, String>> descriptionAutoCompleteList = fatturaDao.getDescriptionAutoCompleteList();
        fatturaDao.close();
        final ArrayList<String> denominazioneList = new ArrayList<>();
        final ArrayList<String> codiceIpaList = new ArrayList<>();
        final ArrayList<String> codiceFiscaleList = new ArrayList<>();
        final ArrayList<String> indirizzoList = new ArrayList<>();
        final ArrayList<String> provinciaList = new ArrayList<>();
        final ArrayList<String> comuneList = new ArrayList<>();
        final ArrayList<String> CAPList = new ArrayList<>();
        for (Map<String, String> stringStringMap : descriptionAutoCompleteList) {
            denominazioneList.add(stringStringMap.get("denominazione"));
            codiceIpaList.add(stringStringMap.get("codiceDestinatario"));
            codiceFiscaleList.add(stringStringMap.get("codiceFiscaleDest"));
            indirizzoList.add(stringStringMap.get("Indirizzo"));
            provinciaList.add(stringStringMap.get("provincia"));
            comuneList.add(stringStringMap.get("comune"));
            CAPList.add(stringStringMap.get("CAP"));
        }

        // The adapter suggests names only; the other lists are read by index once the text matches
        // a stored name.
        ArrayAdapter denominazioneAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, denominazioneList);


        /**
         * Istanziare le view del layout
         */
        e_codiceIpaDestinatario = (EditText) findViewById(R.id.editText_codice_trasmissione);
        e_progressivoInvio = (EditText) findViewById(R.id.editText_progressivo_invio);
        e_codiceFiscale = (EditText) findViewById(R.id.editText_codice_fiscale);
        e_denominazione = (MaterialAutoCompleteTextView) findViewById(R.id.editText_denominazione_ufficio);
        e_indirizzo = (EditText) findViewById(R.id.editText_indirizzo);
        e_provincia = (EditText) findViewById(R.id.editText_provincia);
        e_comune = (EditText) findViewById(R.id.editText_comune);
        e_CAP = (EditText) findViewById(R.id.editText_CAP);
        e_dataFattura = (EditText) findViewById(R.id.edit_dataFattura);
        e_numeroFattura = (EditText) findViewById(R.id.edit_numeroFattura);
        e_causale = (EditText) findViewById(R.id.causale);
        e_descrizioneOnorario = (EditText) findViewById(R.id.edit_descrizione);
        e_compenso = (EditText) findViewById(R.id.edit_compenso);
        e_importoCassa = (EditText) findViewById(R.id.edit_importoCassa);
        e_importoFatturaApagare = (EditText) findViewById(R.id.edit_importoFatturaApagare);
        e_importoImponibile = (EditText) findViewById(R.id.edit_imponibileImporto);
        e_spese_esenti = (EditText) findViewById(R.id.edit_spese_non_imponibili);

        /**FINE ISTANZA VIEW*/

        if (e_provincia.getText().toString().equals("") && e_comune.getText().toString().equals("") && idFattura == 0) {
            e_comune.setEnabled(false);
        }

        // Suggestions appear once at least two characters are typed.
        e_denominazione.setThreshold(2);
        e_denominazione.setAdapter(denominazioneAdapter);

        //Listener della textview denominazione: compila i dati del destinatario gia' usato
        e_denominazione.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exact, case-sensitive match against the stored names; with duplicate names
                // indexOf returns the first row, and text that matches no row leaves the other
                // fields as they are.
                int i = denominazioneList.indexOf(e_denominazione.getText().toString());
                if (i >= 0) {
                    // The province now comes from the stored row, so a province picked earlier no
                    // longer holds: its code and id are looked up by name, as for a loaded invoice.
                    provinciaBean = null;
                    siglaProvincia = null;
                    String codiceIpa = codiceIpaList.get(i);
                    String codiceFiscale = codiceFiscaleList.get(i);
                    String indirizzo = indirizzoList.get(i);
                    String provincia = provinciaList.get(i);
                    String comune = comuneList.get(i);
                    String cap = CAPList.get(i);

                    e_codiceIpaDestinatario.setText(codiceIpa);
                    e_codiceFiscale.setText(codiceFiscale);
                    e_indirizzo.setText(indirizzo);
                    // setText fires neither the focus listener nor the click listener, so the
                    // province selector does not open and the town set just after is kept.
                    e_provincia.setText(provincia);
                    e_comune.setText(comune);
                    e_CAP.setText(cap);
                }
            }
        });

        //Recupero il bottone di salva fattura
        saveButton = (BootstrapButton) findViewById(R.id.saveButton);

        // Gaining focus also opens the selector, so reaching the field by keyboard opens the
        // province list as well.
        e_provincia.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    callListProvince();
                }
            }
        });
        // A click on a field that already has focus causes no focus change, so the click listener
        // covers that case.
        e_provincia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callListProvince();
            }
        });

        // As for the province, focus reached by keyboard opens the town list.
        e_comune.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    callListComune();
                }
            }
        });
        // Covers clicks on a town field that already has focus.
        e_comune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callListComune();

            }

        });

        //Listener del campo data
        e_dataFattura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the date held in dataFatturaCal, which starts as today and
                // then keeps the last date picked.
                new DatePickerDialog(CreazioneFatturaMinimiActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // Storing the choice in the calendar lets the next dialog reopen on it.
                        dataFatturaCal.set(Calendar.YEAR, year);
                        dataFatturaCal.set(Calendar.MONTH, monthOfYear);
                        dataFatturaCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        // Time.set takes day, month and year, with the month counted from 0 as the
                        // picker gives it; day 5 of month index 2 is formatted as "05-03-"
                        // followed by the year.
                        Time chosenDate = new Time();
                        chosenDate.set(dayOfMonth, monthOfYear, year);

                        long dtDob = chosenDate.toMillis(true);
                        CharSequence strDate = DateFormat
                                .format("dd-MM-yyyy",
                                        dtDob);

                        e_dataFattura.setText(strDate);

                    }
                }, dataFatturaCal.get(Calendar.YEAR), dataFatturaCal
                        .get(Calendar.MONTH), dataFatturaCal
                        .get(Calendar.DAY_OF_MONTH)).show();

            }
        });
        e_dataFattura.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Turning focus into a click makes focus by keyboard open the same picker.
                    e_dataFattura.performClick();
                }
            }
        });

        //Listener del bottoni di salva
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callbacks below set isValid during this call, so the check that follows
                // reads the result of this validation.
                validator.validate();
                if (isValid) {
                    // A province picked in the selector has already set the code; a province
                    // filled from a stored recipient or a loaded invoice leaves it null, so it is
                    // looked up by name.
                    if (siglaProvincia == null) {
                        proComDAO = new Province_e_comuniDAO(getApplicationContext());
                        proComDAO.open();
                        siglaProvincia = proComDAO.getProvinciaSiglaFromNome(e_provincia.getText().toString());
                        proComDAO.close();
                    }

                    //Generazione del file XML
                    generateXml();
                    // generateXml leaves parsedXml null when the XML could not be written: nothing
                    // is stored and the form stays open.
                    if (parsedXml == null) {
                        Toast.makeText(CreazioneFatturaMinimiActivity.this, "Generazione della fattura non riuscita", Toast.LENGTH_LONG).show();
                        return;
                    }

                    //Scrivo i dati della fattura sul database
                    fatturaDAO.open();
                    String esitoTitle;
                    // idFattura decides between updating that row and inserting a new one; both
                    // calls pass regimeFiscale.
                    if (idFattura > 0) {
                        esitoTitle = "Fattura aggiornata correttamente";
                        fatturaDAO.updateInvoiceById(bindDataFromForm(), idFattura, regimeFiscale);
                    } else {
                        esitoTitle = "Fattura creata correttamente";
                        fatturaDAO.insertInvoice(bindDataFromForm(), regimeFiscale);
                    }
                    fatturaDAO.close();
                    // Without activation, each successful save raises triggerLimitFlag in the same
                    // preferences file read at startup; commit writes it synchronously.
                    if(!isActivated) {
                        SharedPreferences.Editor editor = getSharedPreferences("FATTURAZIONE_PREFERENCE", 0).edit();
                        editor.putBoolean("triggerLimitFlag", true);
                        editor.commit();
                    }


                    AlertDialogPro.Builder builder1 = new AlertDialogPro.Builder(CreazioneFatturaMinimiActivity.this);
                    builder1.setTitle("Esito generazione fattura");
                    builder1.setMessage(esitoTitle);
                    // The dialog can't be cancelled and the back key is ignored, so OK is the only
                    // way out.
                    builder1.setCancelable(false);
                    builder1.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // NEW_TASK together with CLEAR_TASK empties the task, so back can't
                            // return to this form after saving.
                            Intent myIntent = new Intent(((Dialog) dialog).getContext(), MainListFatture.class);
                            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(myIntent);
                        }
                    });

                    AlertDialog alert11 = builder1.create();

                    alert11.show();
                } else {
                    // When validation fails nothing is generated or stored; the shake only draws
                    // attention to the errors already set on the fields.
                    YoYo.with(Techniques.Shake)
                            .duration(700)
                            .playOn(saveButton);

                }
            }
        });


        // Precompilazione del form
        if (idFattura > 0) {
            fatturaDAO.open();
            FatturaBean fatturaBean = fatturaDAO.getInvoiceById(idFattura);
            fatturaDAO.close();
            // The name goes first: the autocomplete watcher fills the recipient fields from a
            // stored row with that name, and the invoice's own values then replace them.
            e_denominazione.setText(fatturaBean.getDenominazioneCessComm());
            // These values replace whatever the autocomplete watcher filled in from a stored row
            // with the same name.
            e_codiceIpaDestinatario.setText(fatturaBean.getCodiceDestinatario());
            e_progressivoInvio.setText(fatturaBean.getProgressivoInvio());
            e_codiceFiscale.setText(fatturaBean.getCodicefiscaleCessComm());
            e_indirizzo.setText(fatturaBean.getIndirizzoCessComm());
            e_provincia.setText(fatturaBean.getProvinciaCessComm());
            e_comune.setText(fatturaBean.getComuneCessComm());
            e_CAP.setText(fatturaBean.getCapCessComm());
            // The date is stored as yyyy-MM-dd and shown as dd-MM-yyyy, the same format the picker
            // writes and bindDataFromForm parses.
            String dataFattura = fatturaBean.getDataFattura();
            String reformattedStr = null;
            try {

                SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
                reformattedStr = myFormat.format(fromUser.parse(dataFattura));


            } catch (ParseException e) {

                // If parsing fails, reformattedStr stays null and that null is what the date field
                // receives.
                e.printStackTrace();
            }

            e_dataFattura.setText(reformattedStr);

            e_numeroFattura.setText(fatturaBean.getNumeroFattura());
            e_causale.setText(fatturaBean.getCausale());
            e_descrizioneOnorario.setText(fatturaBean.getDescrizionePrestazione());
            e_compenso.setText(fatturaBean.getImportoCompenso());
            e_importoCassa.setText(fatturaBean.getImportoCassa());
            // A missing amount is shown as "0", which REGEXDOTCOMMAORZERO accepts and which
            // generateXml treats as no expenses line.
            if (fatturaBean.getSpeseEsenti() != null) {
                e_spese_esenti.setText(fatturaBean.getSpeseEsenti());
            } else {
                e_spese_esenti.setText("0");
            }
            e_importoImponibile.setText(fatturaBean.getImportoImponibile());
            e_importoFatturaApagare.setText(fatturaBean.getImportoFattura());

            // This runs after the save listener above was set, so it replaces it: without
            // activation an existing invoice can be viewed, but saving only shows the
            // dialog_expired_text message.
            if (!isActivated) {
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialogPro.Builder builder1 = new AlertDialogPro.Builder(CreazioneFatturaMinimiActivity.this);
                        builder1.setTitle("Attenzione!");
                        builder1.setMessage(R.string.dialog_expired_text);
                        builder1.setCancelable(false);
                        builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }

                });
            }

        }

    }

    @Override
    public void onBackPressed() {
        //avoid back key
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_help_user_profile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The "minimi" extra tells the help screen which form it serves; every item is also passed
        // on to the superclass.
        switch (item.getItemId()) {

            case R.id.action_help:
                Intent helpIntent = new Intent(CreazioneFatturaMinimiActivity.this, HelpCreazioneFattura.class);
                helpIntent.putExtra("minimi", true);
                CreazioneFatturaMinimiActivity.this.startActivity(helpIntent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A province result stores the whole bean, so callListComune can use its id and the save
        // can skip the name lookup; a cancelled selector changes nothing here.
        if (requestCode == PROVINCIA) {
            if (resultCode == RESULT_OK) {
                provinciaBean = (ProvinciaBean) data.getSerializableExtra("resultBean");
                e_provincia.setText(provinciaBean.getNome());
                siglaProvincia = provinciaBean.getSigla();
            }
        } else if (resultCode == RESULT_OK) {
            String comuneName = data.getStringExtra("resultComune");
            e_comune.setText(comuneName);
        }
    }

    @Override
    public void onValidationSucceeded() {
        isValid = true;
    }

    @Override
    public void onValidationFailed(List<ValidationError> validationErrors) {
        // Each reported error sets its view's error text; when one view fails several rules, each
        // setError replaces the one before, so the message of the last failed rule is shown. The
        // cast holds because every annotated field is an EditText or an autocomplete text view.
        isValid = false;
        for (ValidationError error : validationErrors) {
            TextView view = (TextView) error.getView();
            List<Rule> failedRules = error.getFailedRules();
            for (Rule failedRule : failedRules) {
                view.setError(failedRule.getMessage(getApplicationContext()));
            }
        }
    }

    /**
     * The town is cleared and enabled as soon as the selector opens, before any result, so even a
     * cancelled province choice leaves the town empty and it has to be chosen again.
     */
    private void callListProvince() {
        Intent startListProvincia = new Intent(CreazioneFatturaMinimiActivity.this, ProvinciaSelector.class);
        startActivityForResult(startListProvincia, PROVINCIA);
        //reset comune quando seleziono una provincia
        e_comune.setText("");
        //abilito il campo comune quando seleziono una provincia
        e_comune.setEnabled(true);
    }

    private void callListComune() {
        Intent startListComune = new Intent(CreazioneFatturaMinimiActivity.this, ComuneSelector.class);
        int provinciaIdFromNome;
        // With no bean from the selector, the province id comes from the name in e_provincia, as
        // after filling from a stored recipient or loading an invoice.
        if (provinciaBean == null) {
            proComDAO = new Province_e_comuniDAO(getApplicationContext());
            proComDAO.open();
            provinciaIdFromNome = proComDAO.getProvinciaIdFromNome(e_provincia.getText().toString());
            proComDAO.close();
            startListComune.putExtra("provinciaFK", provinciaIdFromNome);
        } else {
            startListComune.putExtra("provinciaFK", provinciaBean.getId());
        }
        // The chosen name comes back to onActivityResult in the "resultComune" extra.
        startActivityForResult(startListComune, COMUNE);
    }

    /**
     * BigDecimal accepts only a dot as the decimal separator, so "1234,5" becomes "1234.5"; the
     * fields themselves are rewritten, so afterwards both the form and the stored values hold the
     * dotted form.
     */
    private void convertComma2period() {
        e_compenso.setText(e_compenso.getText().toString().replace(",", "."));
        e_importoCassa.setText(e_importoCassa.getText().toString().replace(",", "."));
        e_importoImponibile.setText(e_importoImponibile.getText().toString().replace(",", "."));
        e_importoFatturaApagare.setText(e_importoFatturaApagare.getText().toString().replace(",", "."));
        e_spese_esenti.setText(e_spese_esenti.getText().toString().replace(",", "."));
    }

    /**
     * Reads the form after generateXml has run, so the amounts already use dots and xmlFattura
     * carries the XML just generated.
     */
    private ContentValues bindDataFromForm() {
        ContentValues insertData = new ContentValues();
        insertData.put("progressivo", e_progressivoInvio.getText().toString());

        //CESSIONARIO COMMITTENTE
        insertData.put("codiceDestinatario", e_codiceIpaDestinatario.getText().toString());
        insertData.put("codiceFiscaleDest", e_codiceFiscale.getText().toString());
        insertData.put("DenominazioneUfficio", e_denominazione.getText().toString());
        insertData.put("Indirizzo", e_indirizzo.getText().toString());
        insertData.put("provincia", e_provincia.getText().toString());
        insertData.put("comune", e_comune.getText().toString());
        insertData.put("CAP", e_CAP.getText().toString());

        //DATI FATTURA
        String reformattedStr = null;
        try {

            // The form shows dd-MM-yyyy while the database keeps yyyy-MM-dd; if parsing fails,
            // dataFattura is stored as null.
            SimpleDateFormat fromUser = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
            reformattedStr = myFormat.format(fromUser.parse(e_dataFattura.getText().toString()));


        } catch (ParseException e) {

            e.printStackTrace();
        }
        insertData.put("dataFattura", reformattedStr);
        insertData.put("numeroFattura", e_numeroFattura.getText().toString());
        insertData.put("causale", e_causale.getText().toString().trim());
        insertData.put("descrizionePrestazione", e_descrizioneOnorario.getText().toString());
        insertData.put("compenso", e_compenso.getText().toString());
        if (!e_spese_esenti.getText().toString().equals("") || !e_spese_esenti.getText().toString().equals("0")) {
            insertData.put("speseEsenti", e_spese_esenti.getText().toString());
        }
        insertData.put("importoCassa", e_importoCassa.getText().toString());
        // Fixed values for this scheme: no withholding, a stamp duty of 2.00 and no VAT, the same
        // values written into the XML.
        insertData.put("importoRitenuta", "0.00");
        insertData.put("bollo", "SI");
        insertData.put("importoBollo", "2.00");
        // The document total and the amount due both take the amount-to-pay field.
        insertData.put("TotaleDocumento", e_importoFatturaApagare.getText().toString());
        insertData.put("imponibile", e_importoImponibile.getText().toString());
        insertData.put("imposta", "0.00");
        insertData.put("importoDovuto", e_importoFatturaApagare.getText().toString());
        insertData.put("xmlFattura", parsedXml);

        return insertData;
    }

    /**
     * Builds the invoice model in order: header (transmitter, seller from the stored user profile,
     * recipient from the form), then body (general data, lines, summary, payment). It serialises
     * the model with Simple XML and rewrites the root element with a prefixed namespace. It must
     * run after validation, because the amount fields are parsed with BigDecimal.
     */
    private void generateXml() {
        UserProfileBean userData;
        UserDAO userDAO = new UserDAO(getApplicationContext());
        userDAO.open();
        userData = userDAO.getUserData();
        userDAO.close();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // A VAT rate of zero is used for the fund block, for each line and for the summary.
        String aliquotaIva = "0.00";
        // Fund rate read as text from preferences, with "4" as the default, which becomes 4.00
        // after setScale below.
        String aliquotaCassa = sharedPref.getString("key_aliquotaCassa", "4");
        // Runs first so that every BigDecimal below parses dot-separated values.
        convertComma2period();
        //inizio della generazione del file XML
        FatturaElettronicaType fattura = new FatturaElettronicaType();
        fattura.setVersione("1.1");
        FatturaElettronicaHeaderType header = new FatturaElettronicaHeaderType();
        FatturaElettronicaBodyType bodyType = new FatturaElettronicaBodyType();
        IdFiscaleType idTrasmittente = new IdFiscaleType();
        idTrasmittente.setIdPaese("IT");
        // The transmitter is identified by the user's codice fiscale, while the seller's VAT id
        // below uses the partita IVA.
        idTrasmittente.setIdCodice(userData.getCodiceFiscale());

        DatiTrasmissioneType datiTrasmissione = new DatiTrasmissioneType();
        datiTrasmissione.setIdTrasmittente(idTrasmittente);
        datiTrasmissione.setProgressivoInvio(e_progressivoInvio.getText().toString());
        datiTrasmissione.setFormatoTrasmissione("SDI11");
        datiTrasmissione.setCodiceDestinatario(e_codiceIpaDestinatario.getText().toString());

        ContattiTrasmittenteType contattiTrasmittenteType = new ContattiTrasmittenteType();
        contattiTrasmittenteType.setTelefono(userData.getTelefono());
        contattiTrasmittenteType.setEmail(userData.getEmail());

        datiTrasmissione.setContattiTrasmittenteType(contattiTrasmittenteType);
        header.setDatiTrasmissione(datiTrasmissione);

        IdFiscaleType cedenteFiscaleType = new IdFiscaleType();
        cedenteFiscaleType.setIdPaese("IT");
        cedenteFiscaleType.setIdCodice(userData.getPartitaIva());
        AnagraficaType anagraficaType = new AnagraficaType();
        anagraficaType.setNome(userData.getNome());
        anagraficaType.setCognome(userData.getCognome());
        IndirizzoType sedeAvvocato = new IndirizzoType();
        sedeAvvocato.setNazione("IT");
        sedeAvvocato.setIndirizzo(userData.getIndirizzo());
        sedeAvvocato.setCAP(userData.getCAP());
        sedeAvvocato.setComune(userData.getComune());
        sedeAvvocato.setProvincia(userData.getProvincia());
        CedentePrestatoreType cedentePrestatore = new CedentePrestatoreType();
        DatiAnagraficiCedenteType datiAnagraficiCedente = new DatiAnagraficiCedenteType();
        datiAnagraficiCedente.setAnagrafica(anagraficaType);
        datiAnagraficiCedente.setIdFiscaleIVA(cedenteFiscaleType);
        // The scheme code is fixed here, whatever regimeFiscale the intent carried.
        datiAnagraficiCedente.setRegimeFiscale("RF02");
        datiAnagraficiCedente.setCodiceFiscale(userData.getCodiceFiscale());
        cedentePrestatore.setDatiAnagrafici(datiAnagraficiCedente);
        cedentePrestatore.setSede(sedeAvvocato);

        DatiAnagraficiCessionarioType datiAnagraficiCessionario = new DatiAnagraficiCessionarioType();
        AnagraficaType anagraficaCessCommittente = new AnagraficaType();
        anagraficaCessCommittente.setDenominazione(e_denominazione.getText().toString());
        datiAnagraficiCessionario.setAnagrafica(anagraficaCessCommittente);
        datiAnagraficiCessionario.setCodiceFiscale(e_codiceFiscale.getText().toString());
        IndirizzoType sedeCessionarioCommittente = new IndirizzoType();
        sedeCessionarioCommittente.setNazione("IT");
        sedeCessionarioCommittente.setCAP(e_CAP.getText().toString());
        sedeCessionarioCommittente.setIndirizzo(e_indirizzo.getText().toString());
        sedeCessionarioCommittente.setComune(e_comune.getText().toString());
        // Set before this method by the selector or by the name lookup in the save listener.
        sedeCessionarioCommittente.setProvincia(siglaProvincia);
        CessionarioCommittenteType cessionarioCommittente = new CessionarioCommittenteType();
        cessionarioCommittente.setSede(sedeCessionarioCommittente);
        cessionarioCommittente.setDatiAnagrafici(datiAnagraficiCessionario);

        header.setCedentePrestatore(cedentePrestatore);
        header.setCessionarioCommittente(cessionarioCommittente);

        DatiGeneraliType datiGeneraliFattura = new DatiGeneraliType();
        DatiGeneraliDocumentoType datiGeneraliDocumentoType = new DatiGeneraliDocumentoType();
        datiGeneraliDocumentoType.setDivisa("EUR");
        datiGeneraliDocumentoType.setTipoDocumento("TD01");
        String reformattedStr = null;
        try {

            SimpleDateFormat fromUser = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Same conversion as in bindDataFromForm; if parsing fails, the document date is null.
            reformattedStr = myFormat.format(fromUser.parse(e_dataFattura.getText().toString()));


        } catch (ParseException e) {

            e.printStackTrace();
        }
        datiGeneraliDocumentoType.setData(reformattedStr);
        datiGeneraliDocumentoType.setNumero(e_numeroFattura.getText().toString());

        // FLOOR only drops digits beyond the second decimal; validated amounts have at most two,
        // so "1234.5" becomes 1234.50 with no change in value.
        datiGeneraliDocumentoType.setImportoTotaleDocumento(new BigDecimal(e_importoFatturaApagare.getText().toString()).setScale(2, RoundingMode.FLOOR));
        datiGeneraliDocumentoType.setCausale(e_causale.getText().toString().trim());
        DatiBolloType datiBolloType = new DatiBolloType();
        datiBolloType.setNumeroBollo("SI");
        // The double 2.00 is exactly 2, so this gives 2.00.
        datiBolloType.setImportoBollo(new BigDecimal(2.00).setScale(2, RoundingMode.FLOOR));

        datiGeneraliDocumentoType.setDatiBollo(datiBolloType);
        DatiCassaPrevidenzialeType datiCassaPrevidenzialeType = new DatiCassaPrevidenzialeType();
        datiCassaPrevidenzialeType.setTipoCassa("TC01");
        // A rate from preferences with more decimals is cut down, so "4.125" becomes 4.12.
        datiCassaPrevidenzialeType.setAlCassa(new BigDecimal(aliquotaCassa).setScale(2, RoundingMode.FLOOR));
        datiCassaPrevidenzialeType.setImponibileCassa(new BigDecimal(e_compenso.getText().toString()).setScale(2, RoundingMode.FLOOR));
        datiCassaPrevidenzialeType.setImportoContributoCassa(new BigDecimal(e_importoCassa.getText().toString()).setScale(2, RoundingMode.FLOOR));
        datiCassaPrevidenzialeType.setAliquotaIVA(new BigDecimal(aliquotaIva).setScale(2, RoundingMode.FLOOR));
        datiCassaPrevidenzialeType.setNatura("N2");
        datiGeneraliDocumentoType.setDatiCassaPrevidenziale(datiCassaPrevidenzialeType);

        datiGeneraliFattura.setDatiGeneraliDocumento(datiGeneraliDocumentoType);
        bodyType.setDatiGenerali(datiGeneraliFattura);
        final DatiBeniServiziType datiBeniServiziType = new DatiBeniServiziType();
        List<DettaglioLinee> listaDettaglio = new ArrayList<DettaglioLinee>();
        DettaglioLinee compensoDettaglioElement = new DettaglioLinee();
        // The fee is a single line with no quantity, so its unit price and total price are the
        // same amount.
        compensoDettaglioElement.setNumeroLinea(1);
        compensoDettaglioElement.setDescrizione(e_descrizioneOnorario.getText().toString());
        compensoDettaglioElement.setPrezzoUnitario(new BigDecimal(e_compenso.getText().toString()).setScale(2, RoundingMode.FLOOR));
        compensoDettaglioElement.setPrezzoTotale(new BigDecimal(e_compenso.getText().toString()).setScale(2, RoundingMode.FLOOR));
        compensoDettaglioElement.setAliquotaIVA(new BigDecimal(aliquotaIva).setScale(2, RoundingMode.FLOOR));
        compensoDettaglioElement.setNatura("N2");
        listaDettaglio.add(compensoDettaglioElement);
        if (!e_spese_esenti.getText().toString().equals("0") && !e_spese_esenti.getText().toString().equals("")) {
            DettaglioLinee speseEsentiElement = new DettaglioLinee();
            speseEsentiElement.setNumeroLinea(2);
            speseEsentiElement.setTipoCessionePrestazione("AC");
            speseEsentiElement.setDescrizione("Spese esenti");
            speseEsentiElement.setPrezzoUnitario(new BigDecimal(e_spese_esenti.getText().toString()).setScale(2, RoundingMode.FLOOR));
            speseEsentiElement.setPrezzoTotale(new BigDecimal(e_spese_esenti.getText().toString()).setScale(2, RoundingMode.FLOOR));
            speseEsentiElement.setAliquotaIVA(new BigDecimal("0.00").setScale(2, RoundingMode.FLOOR));
            speseEsentiElement.setNatura("N1");
            listaDettaglio.add(speseEsentiElement);
        }
        DatiRiepilogoType datiRiepilogoType = new DatiRiepilogoType();
        datiRiepilogoType.setAliquotaIVA(new BigDecimal(aliquotaIva).setScale(2, RoundingMode.FLOOR));
        // Taken as typed rather than summed from the lines; this method checks no total against
        // another.
        datiRiepilogoType.setImponibileImporto(new BigDecimal(e_importoImponibile.getText().toString()).setScale(2, RoundingMode.FLOOR));
        datiRiepilogoType.setImposta(new BigDecimal("0.00").setScale(2, RoundingMode.FLOOR));
        datiRiepilogoType.setNatura("N2");
        datiBeniServiziType.setDettaglioLinee(listaDettaglio);
        datiBeniServiziType.setDatiRiepilogo(datiRiepilogoType);
        final DatiPagamentoType datiPagamentoType = new DatiPagamentoType();
        // Fixed payment condition TP02 and method MP05, paid to the user's IBAN and beneficiary
        // for the amount-to-pay field.
        datiPagamentoType.setCondizioniPagamento("TP02");
        final DettaglioPagamentoType dettaglioPagamentoType = new DettaglioPagamentoType();
        dettaglioPagamentoType.setIban(userData.getIBAN());
        dettaglioPagamentoType.setBeneficiario(userData.getBeneficiario());

        dettaglioPagamentoType.setImportoPagamento(new BigDecimal(e_importoFatturaApagare.getText().toString()).setScale(2, RoundingMode.FLOOR));
        dettaglioPagamentoType.setModalitaPagamento("MP05");
        datiPagamentoType.setDettaglioPagamento(dettaglioPagamentoType);
        bodyType.setDatiBeniServizi(datiBeniServiziType);
        bodyType.setDatiPagamento(datiPagamentoType);

        fattura.setFatturaElettronicaHeader(header);
        fattura.setFatturaElettronicaBody(bodyType);


        // If writing fails, parsedXml is left null.
        Serializer ser = new Persister();
        try {
            Writer w = new StringWriter();
            ser.write(fattura, w);
            parsedXml = w.toString();

            StringBuffer sb = new StringBuffer();
            // The XML declaration and a stylesheet processing instruction are placed before the
            // serialised document.
            parsedXml = sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("\n")
                    .append("<?xml-stylesheet type=\"text/xsl\" href=\"fatturapa_v1.0.xsl\"?>").append("\n")
                    .append(parsedXml)
                    .toString();
            // \b prevents matches inside longer names such as FatturaElettronicaHeader and
            // FatturaElettronicaBody, so only the root's opening and closing tags get the p:
            // prefix.
            parsedXml = parsedXml.replaceAll("\\bFatturaElettronica\\b", "p:FatturaElettronica");
            // If the output carries this default namespace declaration, it becomes the p prefix;
            // the child elements, left without a prefix, are then in no namespace.
            parsedXml = parsedXml.replaceFirst("xmlns=\"http://www.fatturapa.gov.it/sdi/fatturapa/v1.0\"",
                    "xmlns:p=\"http://www.fatturapa.gov.it/sdi/fatturapa/v1.0\"");
        } catch (Exception e) {
            // The exception is printed, and the save listener then stores nothing.
            e.printStackTrace();
            parsedXml = null;
        }
        //fine della generazione del file XML
    }

}
